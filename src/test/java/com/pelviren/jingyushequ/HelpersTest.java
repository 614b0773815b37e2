/*
 * Exercises helper classes under Robolectric: UserManager login and logout with the events they
 * post, and RouteManager's screen starts. It also covers PrefsUtils round trips for each value
 * type with its refusal of null arguments, StreamUtils decoding of multi-byte text with its null
 * result on a read error, and MyLog's handling of null messages and levels. The test object itself
 * subscribes to LoginEvent to record what UserManager posts.
 */
package com.pelviren.jingyushequ;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelviren.jingyushequ.Utils.MyLog;
import com.pelviren.jingyushequ.Utils.PrefsUtils;
import com.pelviren.jingyushequ.Utils.StreamUtils;
import com.pelviren.jingyushequ.bean.Loginbean;
import com.pelviren.jingyushequ.event.LoginEvent;
import com.pelviren.jingyushequ.manager.RouteManager;
import com.pelviren.jingyushequ.manager.UserManager;
import com.pelviren.jingyushequ.ui.activity.Housing_activity;
import com.pelviren.jingyushequ.ui.activity.LoginActivity;
import com.pelviren.jingyushequ.ui.activity.Main3Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Records each LoginEvent's isLogin in arrival order; it only fills while this object is
     * registered on the bus.
     */
    private final List<Boolean> logins = new ArrayList<>();

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        logins.add(event.isLogin);
    }

    @Test
    public void userManagerLogsInAndOut() {
        Activity activity = Robolectric.setupActivity(Housing_activity.class);
        Loginbean.UsrBean usr = new Loginbean.UsrBean();
        usr.setId(42);
        usr.setMobilePhone("13312345678");
        // Registers only after the activity and user bean exist, so the only events recorded are
        // those from login and logout.
        EventBus.getDefault().register(this);
        try {
            assertFalse(UserManager.isLogin(activity));
            new UserManager().login(activity, usr);
            assertTrue(UserManager.isLogin(activity));
            // UserManager stores the numeric id 42 as the string "42" under "uid" in the
            // "releaseSharedUser" preferences.
            assertEquals("42", activity.getSharedPreferences("releaseSharedUser", Context.MODE_PRIVATE).getString("uid", null));
            UserManager.logout(activity);
            assertFalse(UserManager.isLogin(activity));
        } finally {
            // Unregistering in finally keeps this object off the process-wide default bus even
            // when an assertion fails.
            EventBus.getDefault().unregister(this);
        }
        // Exactly two events are expected, true from login and then false from logout.
        assertEquals(2, logins.size());
        assertTrue(logins.get(0));
        assertFalse(logins.get(1));
    }

    @Test
    public void routeManagerOpensLoginAndMain() {
        Activity activity = Robolectric.setupActivity(Housing_activity.class);
        RouteManager.getInstance().showLoginActivity(activity);
        // getNextStartedActivity returns and removes the oldest recorded start, so the two checks
        // see the two starts in order.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        RouteManager.getInstance().showMain3Activity(activity);
        assertEquals(Main3Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void prefsUtilsWritesAndReadsEachTypeAndRefusesNulls() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(PrefsUtils.write(ctx, "city", "杭州"));
        assertEquals("杭州", PrefsUtils.read(ctx, "city", "none"));
        assertTrue(PrefsUtils.write(ctx, "pushOn", true));
        assertTrue(PrefsUtils.read(ctx, "pushOn", false));
        assertTrue(PrefsUtils.write(ctx, "scale", 1.5f));
        assertEquals(1.5f, PrefsUtils.read(ctx, "scale", 0f), 0f);
        assertTrue(PrefsUtils.write(ctx, "visits", 3));
        assertEquals(3, PrefsUtils.read(ctx, "visits", 0));
        assertTrue(PrefsUtils.write(ctx, "since", 9L));
        assertEquals(9L, PrefsUtils.read(ctx, "since", 0L));
        // A key never written gives back the supplied default, 7.
        assertEquals(7, PrefsUtils.read(ctx, "unset", 7));

        // A null context, key or String value each makes write return false, and the read that
        // follows shows the stored "杭州" was not overwritten.
        assertFalse(PrefsUtils.write(null, "city", "x"));
        assertFalse(PrefsUtils.write(ctx, null, "x"));
        assertFalse(PrefsUtils.write(ctx, "city", (String) null));
        assertFalse(PrefsUtils.write(ctx, null, 1));
        assertEquals("杭州", PrefsUtils.read(ctx, "city", "none"));
    }

    @Test
    public void streamUtilsKeepsCharactersAcrossBuffersAndGivesNullOnError() {
        StringBuilder text = new StringBuilder("a");
        // The text is "a" plus 1400 characters of three UTF-8 bytes each, 4201 bytes in all. With
        // the one-byte "a" first, a fixed chunk boundary such as byte 2048 lands inside a
        // character, so decoding each chunk on its own would corrupt the text.
        for (int i = 0; i < 700; i++) {
            text.append("社区");
        }
        assertEquals(text.toString(), StreamUtils.parseSteam(new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8))));
        // A stream whose every read throws must make parseSteam return null rather than pass on
        // the IOException.
        assertNull(StreamUtils.parseSteam(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("closed");
            }
        }));
    }

    @Test
    public void myLogWritesNullAsTextAndDebugAtInfo() {
        MyLog.e("helpers", (String) null);
        MyLog.debug("helpers", "step");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("helpers");
        // ShadowLog keeps entries in order, so index 0 is the error call, logged as the text
        // "null" at ERROR, and index 1 is the debug call, logged at INFO.
        assertEquals("null", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals(Log.INFO, logs.get(1).type);
    }
}
