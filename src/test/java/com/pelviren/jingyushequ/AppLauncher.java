/*
 * Launches the app in Robolectric the way a device does and prints what appears. It starts a
 * BackendServer, points Constants.baseHostUrl at it, and resolves the launcher activity from the
 * package's launch intent. It then runs that activity through setup and walks the resulting view
 * tree to print each visible text.
 */
package com.pelviren.jingyushequ;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * Starts the app under Robolectric as a device would: MyApplication, then the manifest's launcher
 * activity, against the backend stand-in. Prints the screen that opened and the texts it shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Passing 0 lets the server pick a free port, and getPort reports the one picked.
        BackendServer backend = BackendServer.start(0);
        // Set before any activity is built, so requests the app forms from baseHostUrl go to this
        // server.
        Constants.baseHostUrl = "http://127.0.0.1:" + backend.getPort() + "/ics/user/";
        System.out.println("backend stand-in at " + Constants.baseHostUrl);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class name comes from the manifest's launcher entry, so changing the launcher
        // activity needs no change here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        backend.stop();
    }

    private static void print(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            // Empty fields print their hint in brackets, so input boxes show up too.
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
