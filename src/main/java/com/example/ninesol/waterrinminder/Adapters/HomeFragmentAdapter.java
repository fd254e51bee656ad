/*
 * Shows the day's drink records on the home screen and lets the user edit or delete one. Three
 * parallel string lists of icon index, weight and time share an index; onBindViewHolder fills each
 * row and opens DrinkRecordDialog when the row is tapped. The dialog's save and delete paths
 * change the database through DbRepo and mutate the same lists. They then refresh the adapter,
 * re-sum every weight into SharedPreferencesValues and call HomeFragment.wavePrograssUpdate, so
 * the home wave follows the list.
 */
package com.example.ninesol.waterrinminder.Adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.ninesol.waterrinminder.DB.DbRepo;
import com.example.ninesol.waterrinminder.Fragment.HomeFragment;
import com.example.ninesol.waterrinminder.R;
import com.example.ninesol.waterrinminder.Util.SharedPreferencesValues;

import java.util.ArrayList;
import java.util.Locale;

public class HomeFragmentAdapter extends RecyclerView.Adapter<HomeFragmentAdapter.ViewHolder> {

    private Context mContext;
    public Dialog recordDialog;
    private SharedPreferencesValues sharedPreferencesValues;
    private ArrayList<String> mDailyWaterWeight;
    private ArrayList<String> mDailyWaterTime;
    private ArrayList<String> mWaterIcon;
    /**
     * Maps an icon index from 0 to 7 to its cup drawable; the order must match the index strings
     * held in mWaterIcon.
     */
    private int iconList[] = {
            R.drawable.icon_100ml,
            R.drawable.icon_150ml,
            R.drawable.icon_175ml,
            R.drawable.icon_250ml,
            R.drawable.icon_300ml,
            R.drawable.icon_500ml,
            R.drawable.icon_750ml,
            R.drawable.icon_1000ml
    };


    /**
     * The lists are stored by reference and edited in place by the dialog, so the caller sees its
     * deletions and edits. The row count comes from the weight list, so the time list must be at
     * least as long.
     */
    public HomeFragmentAdapter(ArrayList<String> final_icon_dr, ArrayList<String> final_weight_dr, ArrayList<String> final_time_dr, FragmentActivity activity) {
        mWaterIcon = final_icon_dr;
        mDailyWaterWeight = final_weight_dr;
        mDailyWaterTime = final_time_dr;
        mContext = activity;
        sharedPreferencesValues = new SharedPreferencesValues(activity);

    }

    @Override
    public int getItemCount() {
        return mDailyWaterWeight.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvQuantity.setText(mDailyWaterWeight.get(position));
        holder.tvTime.setText(mDailyWaterTime.get(position));

        Log.d("onBindViewHolder:", "" + position);

        // An icon entry that is not a number, or that falls outside 0..7, throws here and is
        // ignored. setImageResource is then never called, and the row keeps the image it already
        // had.
        try {
            holder.ivIcon.setImageResource(iconList[Integer.parseInt(mWaterIcon.get(position))]);
        }catch (Exception e){
            //defaultImage
        }

        // The listener captures the position from this bind. notifyDataSetChanged after an edit or
        // delete rebinds the visible rows, so each row gets a listener with its new position.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                DrinkRecordDialog(position,mDailyWaterWeight.get(position), mDailyWaterTime.get(position));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rv_items, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView tvTime, tvQuantity;
        public ImageView ivIcon;
        public CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvQuantity = itemView.findViewById(R.id.tv_water_quantity);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            cardView = itemView.findViewById(R.id.card_view_home_rv_item);
        }
    }

    /**
     * Builds a non-cancelable dialog prefilled with the record's weight and time, so it closes
     * only through save, delete or cancel. The same position indexes DbRepo's records and the
     * three lists, so both must keep records in the same order.
     */
    public void DrinkRecordDialog(final int position, String weight, String time) {
        recordDialog = new Dialog(mContext);
        recordDialog.setContentView(R.layout.daily_water_dialog);
        recordDialog.setCancelable(false);

        final TextView tvTime ;
        ImageView ivCopy , ivDelete;
        tvTime = recordDialog.findViewById(R.id.tv_time);
        ivCopy = recordDialog.findViewById(R.id.iv_copy);
        ivDelete = recordDialog.findViewById(R.id.iv_delete);
        final EditText etWaterWeight;
        etWaterWeight = recordDialog.findViewById(R.id.et_water_weight);

        final TextView save, cancel;
        save = recordDialog.findViewById(R.id.button5);
        cancel = recordDialog.findViewById(R.id.button6);

        etWaterWeight.setText(weight);
        tvTime.setText(time);

        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at 0:00 in 12-hour mode rather than at the record's time. The
                // chosen time changes only the label until save reads it back.
                TimePickerDialog Tp = new TimePickerDialog(
                        mContext,
                        android.R.style.Theme_Holo_Light_Dialog,
                        new TimePickerDialog.OnTimeSetListener() {
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // Minutes are zero-padded, so 9:05 is stored as "9:05".
                                tvTime.setText(String.format(Locale.US, "%d:%02d", hourOfDay, minute));
                            }
                        },
                        0,                  // Hour
                        0,                  // Minute
                        false                // Is 24 hour view
                );
                Tp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Tp.show();
            }
        });

        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DbRepo dbRepo = new DbRepo(mContext);
                dbRepo.deleteDrinkRecord(position);
                // The lists are trimmed at the same position as the database row so they stay
                // parallel. The icon removal sits in a try so that a shorter icon list does not
                // stop the delete.
                mDailyWaterWeight.remove(position);
                mDailyWaterTime.remove(position);
                try {
                    mWaterIcon.remove(position);
                }catch (Exception e){
                }
                notifyDataSetChanged();

                // Re-sums what remains rather than subtracting: with 250, 500 and 300 logged,
                // deleting the 300 stores 750 as progress. Every remaining weight must parse as an
                // int.
                int totalWeight = 0;

                for (int a = 0; a < mDailyWaterWeight.size(); a++) {
                    int lastWeight = Integer.parseInt(mDailyWaterWeight.get(a));
                    totalWeight = totalWeight + lastWeight;
                }
                sharedPreferencesValues.setPrograssBar(totalWeight);
                recordDialog.dismiss();
                // Called after setPrograssBar, so the update runs only after the new total is
                // stored.
                HomeFragment.wavePrograssUpdate();
            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String weight = String.valueOf(etWaterWeight.getText());
                String time = String.valueOf(tvTime.getText());

                // Only an empty entry is rejected and anything else is stored as typed, while the
                // sum below parses every weight as an int.
                if (weight.equals("")) {
                    Toast.makeText(mContext, "Please add Water", Toast.LENGTH_SHORT).show();
                } else {
                    DbRepo dbRepo = new DbRepo(mContext);
                    dbRepo.updateDrinkRecord(position,weight,time);

                    // The icon index is left unchanged on edit; only the weight and time are
                    // replaced.
                    mDailyWaterWeight.set(position, weight);
                    mDailyWaterTime.set(position, time);
                    notifyDataSetChanged();

                    int totalWeight = 0;

                    for (int a = 0; a < mDailyWaterWeight.size(); a++) {
                        int lastWeight = Integer.parseInt(mDailyWaterWeight.get(a));
                        totalWeight = totalWeight + lastWeight;
                    }
                    sharedPreferencesValues.setPrograssBar(totalWeight);
                    recordDialog.dismiss();
                    HomeFragment.wavePrograssUpdate();
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without touching the database or the lists.
                recordDialog.cancel();
            }
        });


        recordDialog.show();

    }

}
