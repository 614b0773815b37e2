/*
 * Checks the launch path under Robolectric. With no phone saved, LoginActivity stays open and
 * shows its phone field. Once a phone is stored in the "releaseSharedUser" preferences, a fresh
 * LoginActivity finishes itself and starts Main3Activity, which is then built from that same
 * intent.
 */
package com.pelviren.jingyushequ;

import android.content.Intent;
import android.widget.LinearLayout;

import com.pelviren.jingyushequ.Utils.SharedPreferencesUtil;
import com.pelviren.jingyushequ.ui.activity.LoginActivity;
import com.pelviren.jingyushequ.ui.activity.Main3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsLoginOrGoesOnToMainWhenLoggedIn() {
        // This test expects the online default address, which TestBackend.start would replace with
        // the local server's.
        assertEquals(Constants.baseUrlOfOnline, Constants.baseHostUrl);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.et_phone_number));
        assertFalse(login.isFinishing());

        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "releaseSharedUser").putValue("phone", "13800138000");
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(again.isFinishing());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the captured intent, so Main3Activity gets exactly what
        // LoginActivity sent.
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class, next).setup().get();
        // The test assumes the bar's third child is a LinearLayout; any other view type throws
        // ClassCastException here.
        LinearLayout tabs = (LinearLayout) ((LinearLayout) main.findViewById(R.id.bottom_tab_bar)).getChildAt(2);
        assertEquals(3, tabs.getChildCount());
    }
}
