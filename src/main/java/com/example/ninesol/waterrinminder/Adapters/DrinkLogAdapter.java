/*
 * Fills a RecyclerView with one row per logged day, read from three parallel string lists of date,
 * total and target that share an index. onCreateViewHolder inflates a row and the ViewHolder
 * caches its text views. onBindViewHolder writes the texts, derives a percentage from total and
 * target, and sets the row's wave progress through the static mWavaBezierProgressDrinkLog field.
 * That field ends up pointing at whichever row was created or bound last.
 */
package com.example.ninesol.waterrinminder.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ninesol.waterrinminder.Activities.DrinkLogActivity;
import com.example.ninesol.waterrinminder.ProgressWave.WavaBezierProgressDrinkLog;
import com.example.ninesol.waterrinminder.R;

import java.util.ArrayList;

public class DrinkLogAdapter extends RecyclerView.Adapter<DrinkLogAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mDate;
    private ArrayList<String> mTarget;
    private ArrayList<String> mTotal;
    public static WavaBezierProgressDrinkLog mWavaBezierProgressDrinkLog;
    private String TAG = "123456";



    /**
     * The lists are kept as passed, so later changes to them show up on the next bind. The row
     * count comes from mTotal, so the date and target lists must be at least as long.
     */
    public DrinkLogAdapter(ArrayList<String> date_dl, ArrayList<String> total_dl, ArrayList<String> target_dl, DrinkLogActivity drinkLogActivity) {
        mDate = date_dl;
        mTarget = target_dl;
        mTotal = total_dl;
        mContext = drinkLogActivity;
    }

    @Override
    public int getItemCount() {
        return mTotal.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTotal.setText(mTotal.get(position));
        holder.tvTarget.setText("/"+mTarget.get(position));
        holder.tvDate.setText(mDate.get(position));

        // The division is done in int before widening to float, so the fraction is truncated: a
        // total of 1250 and a target of 2000 give 125000/2000 = 62, shown as "62.0%". Both strings
        // must parse as ints and the target must not be 0, or the bind throws.
        float per = Integer.parseInt(mTotal.get(position)) * 100 /Integer.parseInt(mTarget.get(position));
        holder.tvPercentage.setText(per+"%");

        // Clamps the wave to 0..100 so a day over target still shows a full wave. The static field
        // is pointed at this row's own wave first, since recycled rows are bound out of order.
        mWavaBezierProgressDrinkLog = holder.itemView.findViewById(R.id.wavaBezierProgressLog);
        if (per>=100) {
            mWavaBezierProgressDrinkLog.setProgress(100);
        } else if (per<=0) {
            mWavaBezierProgressDrinkLog.setProgress(0);
        }  else {
            mWavaBezierProgressDrinkLog.setProgress((int) per);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_rv_list_item, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTotal, tvTarget, tvDate,tvPercentage;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPercentage = itemView.findViewById(R.id.tv_water_percentage);
            tvTotal = itemView.findViewById(R.id.tv_total);
            tvTarget = itemView.findViewById(R.id.tv_target);
            tvDate = itemView.findViewById(R.id.tv_date);
            // Also points the static wave field at each newly inflated row; the bind sets it again
            // for the row being bound.
            mWavaBezierProgressDrinkLog = itemView.findViewById(R.id.wavaBezierProgressLog);
        }
    }
}
