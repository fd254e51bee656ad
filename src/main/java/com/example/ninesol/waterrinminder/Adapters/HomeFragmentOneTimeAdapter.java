/*
 * Offers the same cup picker as HomeFragmentIconAdapter, but sized by a String array of labels.
 * Each row shows a label and the cup drawable at its position. A tap stores that position via
 * DbRepo.updateIconList, swaps HomeFragment.ivChangeWater to the "_r" drawable and calls
 * HomeFragment.visibilityOn.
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

public class HomeFragmentOneTimeAdapter extends RecyclerView.Adapter<HomeFragmentOneTimeAdapter.ViewHolder> {

    private Context mContext;
    private String[] mWeight;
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
     * Paired by index with iconList; each entry is the "_r" form of the same cup and is shown on
     * HomeFragment after a tap.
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
     * Only iconSize is kept, and the drawables come from the fixed field arrays, not the iconList
     * argument. The row count is iconSize's length and both arrays hold eight entries, so iconSize
     * must have at most eight labels or the bind throws.
     */
    public HomeFragmentOneTimeAdapter(int[] iconList, String[] iconSize, FragmentActivity activity) {
        mWeight = iconSize;
        mContext = activity;
    }

    @Override
    public int getItemCount() {
        return mWeight.length;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvQuantity.setText(mWeight[position]);
        holder.ivIcon.setImageResource(iconList[position]);

        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                DbRepo dbRepo = new DbRepo(mContext);
                // Stores the row position, 0 to 7, so the label order in iconSize must match the
                // cup order of both arrays.
                dbRepo.updateIconList(position);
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
