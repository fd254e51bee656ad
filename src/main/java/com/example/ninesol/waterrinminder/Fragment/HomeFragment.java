/*
 * Shows the day's water intake as a wave gauge filled to the share of a target reached, a
 * horizontal list of stored drink records and a horizontal picker of cup sizes. onCreateView
 * inflates the layout, fills the static preference and view fields and wires the two buttons.
 * onViewCreated then seeds the cup table when the stored check flag is 0 and attaches the
 * adapters, so it relies on those fields being set first. Tapping the add button stores a record
 * for the selected cup, re-sums the recorded weights into preferences and redraws the gauge and
 * list. A congratulation dialog opens once the total meets the target, and the change button swaps
 * the buttons for the cup picker until visibilityOn swaps them back.
 */
package com.example.ninesol.waterrinminder.Fragment;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ninesol.waterrinminder.Adapters.HomeFragmentAdapter;
import com.example.ninesol.waterrinminder.Adapters.HomeFragmentIconAdapter;
import com.example.ninesol.waterrinminder.Adapters.HomeFragmentOneTimeAdapter;
import com.example.ninesol.waterrinminder.DB.DBVariables;
import com.example.ninesol.waterrinminder.DB.DbRepo;
import com.example.ninesol.waterrinminder.ProgressWave.WavaBezierProgress;
import com.example.ninesol.waterrinminder.R;
import com.example.ninesol.waterrinminder.Util.SharedPreferencesValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment {

    /**
     * Weights and times of drink records as returned by the repository, kept parallel by position
     * with final_icon_dr and handed together to HomeFragmentAdapter.
     */
    ArrayList<String> final_Weight_dr;
    ArrayList<String> final_Time_dr;
    /**
     * Static, so the static wavePrograssUpdate can read it; it is assigned in onCreateView and
     * must be set before that method or onViewCreated runs.
     */
    private static SharedPreferencesValues sharedPreferencesValues;
    /**
     * Static view references are overwritten by each onCreateView, so they point at the most
     * recently inflated layout.
     */
    public static WavaBezierProgress mWavaBezierProgress;
    public static ImageView ivAddWater, ivChangeWater;
    /**
     * Stays 0 in this class, so the gauge shows percent alone after clamping.
     */
    private static int progress = 0 ;
    private static float percent = 0;


    HomeFragmentAdapter homeFragmentAdapter;
    HomeFragmentOneTimeAdapter homeFragmentOneTimeAdapter;
    HomeFragmentIconAdapter homeFragmentIconAdapter;

    ArrayList<String> final_iconList;
    ArrayList<String> final_iconWeight;
    ArrayList<String> final_icon_dr;

    private String TAG = "123456";

    // Get Values from data base
    private ArrayList<Integer> dailyWaterIcon = new ArrayList<>();
    private ArrayList<String> dailyWaterWeight = new ArrayList<>();
    private ArrayList<String> dailyWaterTime = new ArrayList<>();

    ArrayList<String> checkedCup = null;

    private static RecyclerView rvDrinkRecord, rv_icon;

    /**
     * The three arrays are parallel: index i gives the normal icon, the alternate icon and the
     * size in millilitres. The index itself, not the drawable id, is what gets stored in the
     * database as the image value.
     */
    private int[] iconList = new int[]{
            R.drawable.icon_100ml,
            R.drawable.icon_150ml,
            R.drawable.icon_175ml,
            R.drawable.icon_250ml,
            R.drawable.icon_300ml,
            R.drawable.icon_500ml,
            R.drawable.icon_750ml,
            R.drawable.icon_1000ml
    };
    private int[] iconList_r = new int[]{
            R.drawable.icon_100ml_r,
            R.drawable.icon_150ml_r,
            R.drawable.icon_175ml_r,
            R.drawable.icon_250ml_r,
            R.drawable.icon_300ml_r,
            R.drawable.icon_500ml_r,
            R.drawable.icon_750ml_r,
            R.drawable.icon_1000ml_r
    };
    private String[] iconSize = new String[]{
            "100",
            "150",
            "175",
            "250",
            "300",
            "500",
            "750",
            "1000"
    };


    private OnFragmentInteractionListener mListener;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the fragment's argument bundle under ARG_PARAM1 and ARG_PARAM2.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        sharedPreferencesValues = new SharedPreferencesValues(getContext());
        mWavaBezierProgress = (WavaBezierProgress)view.findViewById(R.id.wavaBezierProgress);
        wavePrograssUpdate();

        // Change Visibility for icon & Icons List

        ivAddWater = (ImageView)view.findViewById(R.id.iv_add_water);
        ivChangeWater = (ImageView)view.findViewById(R.id.iv_change_water);
        rvDrinkRecord = (RecyclerView)view.findViewById(R.id.rv_water_record_list);
        rv_icon = (RecyclerView)view.findViewById(R.id.rv_icon_list);

        // getDataByCheck returns the selected cup, with element 0 the icon index and element 1 its
        // weight. An empty list means no cup is selected and the 100 ml icon is shown.
        DbRepo dbRepoCheck = new DbRepo(getContext());
        ArrayList<String> check = dbRepoCheck.getDataByCheck();
        Log.i(TAG, "Cup Check : "  + check);
        if (check.isEmpty()){
            ivChangeWater.setImageResource(iconList_r[0]);
        } else {
            // The stored index must parse as an integer within 0 to 7, or parseInt or the array
            // lookup throws.
            ivChangeWater.setImageResource(iconList_r[Integer.parseInt(check.get(0))]);
        }
        check.clear();

        ivAddWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DbRepo dbRepo = new DbRepo(getContext());
                // Reread on every tap so a cup chosen in the picker since the view was built takes
                // effect.
                checkedCup = dbRepo.getDataByCheck();


                Calendar cal = Calendar.getInstance();
                String min = String.format(Locale.US, "%02d", cal.get(Calendar.MINUTE));
                // The 24-hour field and the zero-padded minute, so 14:05 is stored as "14:05".
                int hour = cal.get(Calendar.HOUR_OF_DAY);

                Log.i(TAG, "checkedCup: " + checkedCup);
                DbRepo repo = new DbRepo(getContext());
                DBVariables drinkRecord = new DBVariables();

                // With no selected cup the first size is used, giving image "0", weight "100" and
                // the current time.
                if (checkedCup.isEmpty()){
                    dailyWaterIcon.add(iconList[0]);
                    dailyWaterWeight.add(iconSize[0]);
                    dailyWaterTime.add(hour + ":" + min);
                    // Set in DrinkRecord
                    drinkRecord.DrinkRecord_image = String.valueOf(0);
                    drinkRecord.DrinkRecord_weight = iconSize[0];
                    drinkRecord.DrinkRecord_time = hour + ":" + min;
                } else {
                    // Get Values from data base
                    dailyWaterIcon.add(iconList[Integer.parseInt(checkedCup.get(0))]);
                    dailyWaterWeight.add(checkedCup.get(1));
                    dailyWaterTime.add(hour + ":" + min);
                    // Set in DrinkRecord
                    drinkRecord.DrinkRecord_image = checkedCup.get(0);
                    drinkRecord.DrinkRecord_weight = checkedCup.get(1);
                    drinkRecord.DrinkRecord_time = hour + ":" + min;
                }

                Log.i(TAG, "inserted value: " + drinkRecord.DrinkRecord_image + "\t" + drinkRecord.DrinkRecord_weight + "\t" + drinkRecord.DrinkRecord_time);
                repo.insertDrinkRecord(drinkRecord);
                // The strings are already copied into drinkRecord, so clearing the list does not
                // affect the inserted row.
                checkedCup.clear();
                Log.i(TAG, "Clear: " + checkedCup);

                // All three lists are reloaded after the insert so the new record appears in the
                // list and in the total.
                final_icon_dr = repo.getIconDrinkRecord();
                final_Weight_dr = repo.getWeightDrinkRecord();
                final_Time_dr = repo.getTimeDrinkRecord();

                Log.i(TAG, "Drink Record Icon List: " + final_icon_dr);
                Log.i(TAG, "Drink Record Weight List: " + final_Weight_dr);
                Log.i(TAG, "Drink Record Time List: " + final_Time_dr);

                // SharedPrefrence Weight
                int sum = 0;
                // Sums every weight the repository returns; each must be an integer string. For
                // example, records of 250, 500 and 100 give a sum of 850.
                for (int i =0 ; i < final_Weight_dr.size(); i++){
                    sum = sum +Integer.parseInt(final_Weight_dr.get(i));
                }
                sharedPreferencesValues.setPrograssBar(sum);

                homeFragmentAdapter = new HomeFragmentAdapter(final_icon_dr, final_Weight_dr, final_Time_dr, getActivity());
                // With a sum of 2000 and a target of 2000 this gives 100, which opens the dialog;
                // any higher sum opens it again on each later tap.
                percent = sharedPreferencesValues.getPrograssBar() * 100 / sharedPreferencesValues.getTarget();
                if(percent >= 100) {
                    congratulationsDialogBox();
                }

                wavePrograssUpdate();
                // A new adapter replaces the old one instead of updating it, so the whole record
                // list is rebound.
                rvDrinkRecord.setAdapter(homeFragmentAdapter);

            }
        });

        ivChangeWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rv_icon.setVisibility(View.VISIBLE);
                ivChangeWater.setVisibility(View.INVISIBLE);
                ivAddWater.setVisibility(View.INVISIBLE);
            }
        });

        return  view;
    }
    /**
     * Recomputes percent from the stored progress and target, then clamps progress plus percent to
     * 0 to 100. A sum of 2500 against a target of 2000 gives 125, so the gauge is set to 100.
     */
    public static void wavePrograssUpdate() {
        percent = sharedPreferencesValues.getPrograssBar() * 100 / sharedPreferencesValues.getTarget();
        if (progress + percent > 100) {
            mWavaBezierProgress.setProgress(100);
        } else if (progress + percent < 0) {
            mWavaBezierProgress.setProgress(0);
        } else
        mWavaBezierProgress.setProgress((int) (progress + percent));
    }
    /**
     * Pressing the dialog's OK text dismisses the dialog first, then opens a chooser for sharing a
     * plain-text subject and message.
     */
    public void congratulationsDialogBox() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.congratulation_dialogbox);

        final TextView dialogButton = (TextView) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Start Drinking Water with \\\" Drink Water \\\" - Download here: https://play.google.com/store/apps/details?id=YOUR_APP_ID";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Drink Water");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        dialog.show();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        DbRepo repo = new DbRepo(getContext());
        // When open first time than it's value store in DB
        if (sharedPreferencesValues.getDbCheck() == 0) {
            DBVariables ilist = new DBVariables();
            for (int i =0; i<iconList.length ; i++)  {
                ilist.IconList_image = String.valueOf(i);
                ilist.IconList_weight = iconSize[i];
                ilist.IconList_check = 0;
                Log.i(TAG, "inserted value: " + ilist.IconList_image + "\t" + ilist.IconList_weight);
                repo.insertIconList(ilist);
                sharedPreferencesValues.setDbCheck(1);
            }
        }

        // Get List from Data Base

        final_iconList = repo.get_IconList();
        final_iconWeight = repo.getWeightList();
        Log.i(TAG, "Icon List: " + final_iconList);
        Log.i(TAG, "Weight List: " + final_iconWeight);

        // Recycler View of Drinking Water
        RecyclerView rcView = rvDrinkRecord;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcView.setLayoutManager(layoutManager);

        final_icon_dr = repo.getIconDrinkRecord();
        final_Weight_dr = repo.getWeightDrinkRecord();
        final_Time_dr = repo.getTimeDrinkRecord();
        Log.i(TAG, "Drink Record Icon List: " + final_icon_dr);
        Log.i(TAG, "Drink Record Weight List: " + final_Weight_dr);
        Log.i(TAG, "Drink Record Weight List: " + final_Time_dr);

        homeFragmentAdapter = new HomeFragmentAdapter(final_icon_dr, final_Weight_dr, final_Time_dr, getActivity());
        rcView.setAdapter(homeFragmentAdapter);

        // Recycler View of Icons
        RecyclerView rcView_icon = rv_icon;
        LinearLayoutManager layoutManagerIcon = new LinearLayoutManager(getActivity());
        layoutManagerIcon.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcView_icon.setLayoutManager(layoutManagerIcon);
        homeFragmentIconAdapter = new HomeFragmentIconAdapter(final_iconList,final_iconWeight,getActivity());
        rcView_icon.setAdapter(homeFragmentIconAdapter);

        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Forwards the uri only when a listener is set, and does nothing otherwise.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach makes onButtonPressed a no-op from then on.
        mListener = null;
    }

    /**
     * Reverses the change button's click by hiding the cup picker and showing both buttons again.
     * It uses the static view fields, so it needs onCreateView to have run.
     */
    public static void visibilityOn() {
        rv_icon.setVisibility(View.INVISIBLE);
        ivAddWater.setVisibility(View.VISIBLE);
        ivChangeWater.setVisibility(View.VISIBLE);
    }

    /**
     * Builds an auto-cancelling notification with the default sound, vibration and lights. The
     * fixed id 1 makes each call replace the previous notification.
     */
    public void notifyThis(String title, String message) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(getContext());
        b.setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.icon_150ml)
                .setTicker("{your tiny message}")
                .setContentTitle(title)
                .setContentText(message)
                .setContentInfo("INFO");
        NotificationManager nm = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(1, b.build());
    }

    /**
     * The only method passes a uri. Here it is called from onButtonPressed when mListener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
