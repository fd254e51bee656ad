/*
 * Collects the user's weight, daily glass target, and sleep and wake times during onboarding. The
 * time dialogs write each chosen time to SharedPreferencesValues as soon as it is set. Weight and
 * target are read from the edit fields and saved only when Next is pressed, after which
 * HelpActivity opens and this screen finishes. The lb/kg spinner rewrites the weight field in
 * place whenever the user selects another unit, using a factor of 2.2. Empty or non-numeric field
 * text is not converted, and Next then asks for it with a toast.
 */
package com.example.ninesol.waterrinminder.Activities;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.ninesol.waterrinminder.Analytics.AnalyticsClass;
import com.example.ninesol.waterrinminder.R;
import com.example.ninesol.waterrinminder.Util.SharedPreferencesValues;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserInfoActivity extends AppCompatActivity {

    EditText etUserWeight, etTargetGlass;
    TextView tvSleep, tvWakeup, tvNext;
    Spinner spinner;

    AdRequest adRequest;
    AdView mAdView;

    /**
     * Static, yet reassigned on each onCreate. The listeners read it at the moment they fire.
     */
    private static SharedPreferencesValues sharedPreferencesValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);

        TextView tvActivityName = (TextView) findViewById(R.id.tv_activity_name);
        tvActivityName.setText("User Information");

        mAdView = (AdView)findViewById(R.id.adView);
        showBanner();

        sharedPreferencesValues = new SharedPreferencesValues(this);

        etTargetGlass = (EditText) findViewById(R.id.et_target_glass);
        etUserWeight = (EditText) findViewById(R.id.et_userweight);
        tvSleep = (TextView) findViewById(R.id.tv_sleep_time);
        tvWakeup = (TextView) findViewById(R.id.tv_wakeup_time);
        tvNext = (TextView) findViewById(R.id.tv_next);
        spinner = (Spinner) findViewById(R.id.spinner);

        AnalyticsClass analyticsClass = new AnalyticsClass(this);
        analyticsClass.sendScreenAnalytics(UserInfoActivity.this, "User Information Screen");

        // Position 0 is lb and position 1 is kg. The listener compares item text, so the labels
        // must stay exactly as written.
        List<String> categories = new ArrayList<String>();
        categories.add("lb");
        categories.add("kg");

        tvSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at 0:00 with is24HourView false, on a transparent window
                // background.
                TimePickerDialog Tp = new TimePickerDialog(UserInfoActivity.this, android.R.style.Theme_Holo_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        tvSleep.setText(String.format(Locale.US, "%d:%02d", hourOfDay, minute));
                        // The time becomes a float by joining hour and minute with a dot, the
                        // minute zero-padded. For example, 22:30 gives "22.30", parsed to 22.3, and
                        // 7:05 gives "7.05".
                        sharedPreferencesValues.setSleepTime(Float.parseFloat(String.format(Locale.US, "%d.%02d", hourOfDay, minute)));
                    }
                }, 00, 00, false);
                Tp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Tp.show();
            }
        });
        tvWakeup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerDialog Tp = new TimePickerDialog(UserInfoActivity.this, android.R.style.Theme_Holo_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        tvWakeup.setText(String.format(Locale.US, "%d:%02d", hourOfDay, minute));
                        // Stored in the same hour-dot-minute form as the sleep time.
                        sharedPreferencesValues.setWakeupTime(Float.parseFloat(String.format(Locale.US, "%d.%02d", hourOfDay, minute)));
                    }
                }, 00, 00, false);
                Tp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Tp.show();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The target is the number of glasses times 125, so 8 glasses become 1000.
                    int target = Integer.parseInt(String.valueOf(etTargetGlass.getText())) * 125;
                    sharedPreferencesValues.setTarget(target);
                    // Rounded to the nearest whole number in whatever unit the field currently
                    // shows, so 70.6 becomes 71. No unit is stored alongside it.
                    sharedPreferencesValues.setWeight(Math.round(Float.parseFloat(String.valueOf(etUserWeight.getText()))));
                } catch (NumberFormatException e) {
                    Toast.makeText(UserInfoActivity.this, "Please add Weight and Target", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(getApplicationContext(), HelpActivity.class));
                // Finishing removes this screen, so Back from HelpActivity does not return to it.
                UserInfoActivity.this.finish();
            }
        });

        // Spinner reports its initial selection (lb, or the unit restored after a recreation) on
        // its first layout. That first call finds the field already in that unit and converts
        // nothing.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                              boolean initialSelection = true;

                                              @Override
                                              public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                  float weigth = 0;
                                                  if (initialSelection) {
                                                      initialSelection = false;
                                                      return;
                                                  }
                                                  // Choosing lb multiplies the current text by 2.2 (70
                                                  // becomes 154.0), and choosing kg divides it (154
                                                  // becomes 70.0). The field keeps the result, so each
                                                  // selection converts again from what is shown.
                                                  // Empty or non-numeric text stays as it is.
                                                  try {
                                                      if (parent.getItemAtPosition(position).toString().equals("lb")){
                                                          weigth = (float) (Float.parseFloat(String.valueOf(etUserWeight.getText())) * 2.2);
                                                          etUserWeight.setText(String.valueOf(weigth));
                                                      }else {
                                                          weigth = (float) (Float.parseFloat(String.valueOf(etUserWeight.getText())) / 2.2);
                                                          etUserWeight.setText(String.valueOf(weigth));
                                                      }
                                                  } catch (NumberFormatException e) {
                                                  }
                                              }

                                              @Override
                                              public void onNothingSelected(AdapterView<?> arg0) {
                                              }
                                          }
        );
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Builds a request with two test-device entries and loads it into the banner looked up earlier
     * in onCreate.
     */
    private void showBanner(){
        adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.admob_banner_id)).build();
        mAdView.loadAd(adRequest);
    }

}
