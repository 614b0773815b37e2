/*
 * Starts activities through one shared instance: public methods name the destination screen and
 * pass through private startActivity overloads into a single five-argument method that builds the
 * Intent. That method attaches optional extras and flags, chooses startActivity or
 * startActivityForResult for Activity callers, and then applies a slide-in animation. The instance
 * lives in a lazily initialised holder class.
 */
package com.pelviren.jingyushequ.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelviren.jingyushequ.R;
import com.pelviren.jingyushequ.ui.activity.LoginActivity;
import com.pelviren.jingyushequ.ui.activity.Main3Activity;

public class RouteManager {
    /**
     * Private so the only instance is the one Holder creates.
     */
    private RouteManager() {

    }

    public static RouteManager getInstance() {
        return Holder.routeManager;
    }

    private void startActivity( Context from, Class<?> target) {
        startActivity(from, target, -1, null, -1);
    }

    private void startActivity(Context from, Class<?> target, int flag) {
        startActivity(from, target, -1, null, flag);
    }

    private void startActivity(Context from, Class<?> target, Bundle bundle) {
        startActivity(from, target, -1, bundle, -1);
    }

    private void startActivity(Context from, Class<?> target, int requestCode, Bundle bundle) {
        startActivity(from, target, requestCode, bundle, -1);
    }

    private void startActivity(Context from, Class<?> target, Bundle bundle, int flag) {
        startActivity(from, target, -1, bundle, flag);
    }

    /**
     * A flag of -1 adds no flags and a null bundle adds no extras; the shorter overloads pass
     * these values to opt out.
     */
    private void startActivity(Context from, Class<?> target, int requestCode, Bundle bundle, int flag) {
        // A null context returns silently, so the caller gets neither an error nor any navigation.
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flag != -1) {
            intent.addFlags(flag);
        }
        // Activity callers also get slide_open_in_right as the enter animation and 0, meaning
        // none, as the exit animation; other contexts only start the intent.
        if (from instanceof Activity) {
            // The convenience overloads pass -1, which is not 0, so they reach
            // startActivityForResult with -1; only a request code of exactly 0 takes the plain
            // startActivity path.
            if (requestCode == 0) {
                from.startActivity(intent);
            } else {
                ((Activity) from).startActivityForResult(intent, requestCode);
            }
            ((Activity) from).overridePendingTransition(R.anim.slide_open_in_right, 0);
        } else {
            from.startActivity(intent);
        }
    }

    public void showLoginActivity(Activity from) {
        startActivity(from, LoginActivity.class);
    }
    public void showMain3Activity(Activity from) {
        startActivity(from, Main3Activity.class);
    }
    /**
     * Holder idiom: the JVM initialises Holder, and so creates the instance, on the first
     * getInstance call, and class initialisation runs only once even across threads.
     */
    private static class Holder {
        private static RouteManager routeManager = new RouteManager();
    }
}
