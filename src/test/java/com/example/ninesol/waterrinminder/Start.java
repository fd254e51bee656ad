/*
 * Starts the app as Android would, with Robolectric as its host: the Application from the
 * manifest first, then the launcher intent, following each screen that finishes into the next.
 * Prints the screen the user sees. Run: mvn -q test -Dtest=Start
 */
package com.example.ninesol.waterrinminder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity;
        do {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        } while (activity.isFinishing() && intent != null);
        TextView name = activity.findViewById(R.id.tv_activity_name);
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + name.getText() + "\"");
    }
}
