/*
 * Shows a fixed row of eight cup choices on the home screen. Each row takes its label from
 * mIconSize and its drawable from iconList by position. Tapping a cup records that index through
 * DbRepo.updateIconList, shows the matching iconList_r drawable in HomeFragment's static
 * ivChangeWater and then calls HomeFragment.visibilityOn.
 */
package com.example.ninesol.waterrinminder.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ninesol.waterrinminder.DB.DbRepo;
import com.example.ninesol.waterrinminder.Fragment.HomeFragment;
import com.example.ninesol.waterrinminder.R;

import java.util.ArrayList;

public class HomeFragmentIconAdapter extends RecyclerView.Adapter<HomeFragmentIconAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<String> mIcon;
    private ArrayList<String> mIconSize;
    private String TAG = "123456";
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
     * Paired by index with iconList; each entry is the "_r" form of the same cup.
     */
    private int iconList_r[] = {
            R.drawable.icon_100ml_r,
            R.drawable.icon_150ml_r,
            R.drawable.icon_175ml_r,
            R.drawable.icon_250ml_r,
            R.drawable.icon_300ml_r,
            R.drawable.icon_500ml_r,
            R.drawable.icon_750ml_r,
            R.drawable.icon_1000ml_r,
    };

    /**
     * The row count is fixed by iconList, so iconWeightTest needs at least eight entries, one
     * label per cup in the same order.
     */
    public HomeFragmentIconAdapter(ArrayList<String> iconListTest, ArrayList<String> iconWeightTest, FragmentActivity activity) {
        mIcon = iconListTest;
        mIconSize = iconWeightTest;
        mContext = activity;
    }

    @Override
    public int getItemCount() {
        // Always 8, whatever the sizes of the lists passed in.
        return iconList.length;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvQuantity.setText(mIconSize.get(position));
        holder.ivIcon.setImageResource(iconList[position]);

        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                DbRepo dbRepo = new DbRepo(mContext);
                // The stored value is the array position, so iconList, iconList_r and any other
                // array indexed by that value must keep the same cup order.
                dbRepo.updateIconList(position);
                // ivChangeWater is a static view on HomeFragment, so it must already have been
                // assigned when the tap happens.
                HomeFragment.ivChangeWater.setImageResource(iconList_r[position]);
                HomeFragment.visibilityOn();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_rv_icon_item, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        public TextView tvTime, tvQuantity;
        public ImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvQuantity = itemView.findViewById(R.id.tv_icon_quantity);
        }
    }
}
