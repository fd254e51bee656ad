/*
 * Lists cup sizes for the help screen, each row showing an icon, its size in ml and how many 125
 * ml glasses that equals. Rows come from two parallel arrays, one of icon resources and one of
 * size strings, and the icon array alone sets the row count.
 */
package com.example.ninesol.waterrinminder.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ninesol.waterrinminder.Activities.HelpActivity;
import com.example.ninesol.waterrinminder.R;
import com.example.ninesol.waterrinminder.Util.SharedPreferencesValues;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {

    private Context mContext;
    public Dialog LoginDialog;
    private SharedPreferencesValues sharedPreferencesValues;
    private String[] mDailyWaterWeight;
    private int[] mWaterIcon;


    /**
     * iconSize must be at least as long as iconList, and each of its entries must parse as a
     * number, or the bind throws.
     */
    public HelpAdapter( int[] iconList, String[] iconSize, HelpActivity helpActivity) {
        mWaterIcon = iconList;
        mDailyWaterWeight = iconSize;
        mContext = helpActivity;
    }

    @Override
    public int getItemCount() {
        return mWaterIcon.length;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.ivIcon.setImageResource(mWaterIcon[position]);
        holder.tvML.setText(mDailyWaterWeight[position]+"ml");
        String glass = mDailyWaterWeight[position];
        // One glass is taken as 125 ml, so "175" becomes 1.4 and "250" becomes 2.0, printed with
        // Float's default string form.
        glass = String.valueOf(Float.parseFloat(glass) / 125);
        holder.tvGlass.setText("Equivalent to "+glass+" Glass");

        Log.d("onBindViewHolder:", "ML"+ position + "Glass"+glass);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_help_item, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView tvML, tvGlass;
        public ImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            tvML = itemView.findViewById(R.id.tv_total_ml);
            tvGlass = itemView.findViewById(R.id.tv_total_glass);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
