/*
 * Checks shared activity behaviour through Housing_activity and LoginActivity. It covers the
 * installed content layout and the loading dialog, which must show its text and run its animation
 * until cancelled. It also covers both toast overloads and destruction, which must take the
 * activity off the default EventBus and leave it finishing. Last, a LoginEvent must finish the
 * login screen only when it reports a login.
 */
package com.pelviren.jingyushequ;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelviren.jingyushequ.event.LoginEvent;
import com.pelviren.jingyushequ.ui.activity.Housing_activity;
import com.pelviren.jingyushequ.ui.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void housingOpensWithItsLayout() {
        Housing_activity housing = Robolectric.setupActivity(Housing_activity.class);
        // The content frame's first child is the root of the inflated layout, and that root's
        // first child is a TextView reading "房屋".
        ViewGroup root = (ViewGroup) ((ViewGroup) housing.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("房屋", ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void loadingDialogAnimatesUntilCancelled() {
        Housing_activity activity = Robolectric.setupActivity(Housing_activity.class);
        activity.showLoading();
        // Runs queued main-thread work before reading the latest dialog, so a dialog shown through
        // a posted task is found too.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.loading), ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) dialog.findViewById(R.id.ivLoading)).getDrawable();
        assertTrue(animation.isRunning());
        activity.cancelLoading();
        // Advances the looper by 500 ms before checking, so the test holds whether the dismissal
        // happens at once or is scheduled within that time; the animation must stop along with the
        // dialog.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
        assertFalse(animation.isRunning());
    }

    @Test
    public void toastsShowTheirText() {
        Housing_activity activity = Robolectric.setupActivity(Housing_activity.class);
        activity.showToast(R.string.loading);
        assertEquals(activity.getString(R.string.loading), ShadowToast.getTextOfLatestToast());
        activity.showToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destroyUnregistersAndFinishes() {
        ActivityController<Housing_activity> controller = Robolectric.buildActivity(Housing_activity.class).setup();
        Housing_activity activity = controller.get();
        // Registration happens during setup, so the activity is on the bus before any teardown.
        assertTrue(EventBus.getDefault().isRegistered(activity));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginEventFinishesLoginScreen() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // A LoginEvent carrying false must leave the login screen open; only true finishes it.
        EventBus.getDefault().post(new LoginEvent(false));
        assertFalse(login.isFinishing());
        EventBus.getDefault().post(new LoginEvent(true));
        assertTrue(login.isFinishing());
    }
}
