/*
 * Tests Main3Activity with a logged-in user. It covers the three bottom tabs and their web pages,
 * and the bridge methods pages call for phone, version, cache size and clearing, a centred hint,
 * opening another page online or offline, and logging out. It also covers both payment paths and
 * the first back press. setUp registers the phone with TestBackend and stores phone and uid in
 * "releaseSharedUser" before creating the activity, so the activity starts as that user.
 */
package com.pelviren.jingyushequ;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelviren.jingyushequ.Utils.SharedPreferencesUtil;
import com.pelviren.jingyushequ.event.LoginEvent;
import com.pelviren.jingyushequ.ui.activity.LoginActivity;
import com.pelviren.jingyushequ.ui.activity.Main3Activity;
import com.pelviren.jingyushequ.ui.activity.MainActivity;
import com.pelviren.jingyushequ.ui.activity.secondary_page;
import com.pelviren.jingyushequ.ui.fragment.HomeFragment;
import com.pelviren.jingyushequ.ui.fragment.MeFragment;
import com.pelviren.jingyushequ.ui.fragment.ServiceFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {
    private Main3Activity activity;
    /**
     * Reads and writes the same preferences file the activity uses for the user.
     */
    private SharedPreferencesUtil user;
    /**
     * Filled by onLoginEvent only while this test object is registered on the default bus.
     */
    private final List<LoginEvent> loginEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        user = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "releaseSharedUser");
        user.putValue("phone", "13612345678");
        // The uid comes from TestBackend's registration, so requests made with it match a user the
        // backend knows.
        user.putValue("uid", TestBackend.register("13612345678"));
        activity = Robolectric.setupActivity(Main3Activity.class);
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide; clearing them keeps the proxy set by the Alipay test
        // from reaching other tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loginEvents.add(event);
    }

    /**
     * Matches the exact class, because ServiceFragment and MeFragment extend HomeFragment and an
     * instanceof check would take either for the home page. The fragment must be showing, and its
     * view is the WebView that HomeFragment builds.
     */
    private <T extends Fragment> WebView page(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                assertFalse(fragment.isHidden());
                return (WebView) fragment.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private void offline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void tabsShowTheirPagesWithTheBridge() {
        // The tab row is the bar's third child, and each tab holds its label as its second child.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottom_tab_bar)).getChildAt(2);
        String[] names = {"社区", "服务", "个人"};
        String[] urls = {Constants.HOMEUrl, Constants.SERVICEUrl, Constants.MYUrl};
        List<Class<? extends Fragment>> types = new ArrayList<>();
        types.add(HomeFragment.class);
        types.add(ServiceFragment.class);
        types.add(MeFragment.class);
        // Walks the tabs from last to first, so the home tab is reached by switching back from
        // another tab.
        for (int i = 2; i >= 0; i--) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            assertEquals(names[i], ((TextView) tab.getChildAt(1)).getText().toString());
            tab.performClick();
            // Idling lets the fragment switch commit before the page is looked up.
            shadowOf(activity.getMainLooper()).idle();
            WebView web = page(types.get(i));
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            // The bridge object under "android" must be the activity itself, since its methods are
            // the ones the pages call.
            assertSame(activity, shadowOf(web).getJavascriptInterface("android"));
        }
    }

    @Test
    public void bridgeGivesPhoneAndVersion() {
        // The phone is the one stored in setUp.
        assertEquals("13612345678", activity.getPhone());
        assertEquals("1.0", activity.getVersionName());
    }

    @Test
    public void bridgeMeasuresAndClearsCache() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "page.cache"));
        out.write(new byte[4096]);
        out.close();
        // 4096 bytes is 4 KB, shown with two decimals and its unit as "4.00KB".
        assertEquals("4.00KB", activity.getTotalCacheSize());
        activity.clear_record();
        // Clearing completes asynchronously and is signalled by the "清理完成" toast.
        TestBackend.waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the size begins with 0, as "0K" does for anything under 1 KB.
        assertTrue(activity.getTotalCacheSize().startsWith("0"));
    }

    @Test
    public void bridgeShowsCentredHint() {
        activity.show_hint("缴费成功");
        // The hint is a custom-view toast centred on screen.
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message_toast);
        assertEquals("缴费成功", text.getText().toString());
    }

    @Test
    public void bridgeJumpOpensSecondPageOnlineAndMainActivityOffline() {
        // Online, jump opens secondary_page with the address in its intent; that page loads it,
        // titles itself with the app name, and its left title icon closes it.
        activity.jump("http://www.service.example:88/index.html#/notice");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(secondary_page.class.getName(), intent.getComponent().getClassName());
        secondary_page page = Robolectric.buildActivity(secondary_page.class, intent).setup().get();
        assertEquals("http://www.service.example:88/index.html#/notice", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(page.getString(R.string.app_name), ((TextView) page.findViewById(R.id.tv_title_content)).getText().toString());
        page.findViewById(R.id.iv_title_left).performClick();
        assertTrue(page.isFinishing());

        // Offline, the same call opens MainActivity instead, which loads the address the same way.
        offline();
        activity.jump("http://www.service.example:88/index.html#/help");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("http://www.service.example:88/index.html#/help", shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void bridgeOutloginClearsUserAndGoesToLogin() {
        EventBus.getDefault().register(this);
        try {
            // Unregistering in finally keeps this object off the default bus even if outlogin
            // throws.
            activity.outlogin();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Logging out removes the stored phone, posts one LoginEvent with isLogin false, starts
        // LoginActivity and finishes this screen.
        assertNull(user.getValue("phone"));
        assertEquals(1, loginEvents.size());
        assertFalse(loginEvents.get(0).isLogin);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayOrdersFromBackendAndEndsUnpaid() throws Exception {
        // Routes the JVM's plain HTTP traffic through TestBackend as a proxy, so the payment order
        // request reaches it; tearDown clears these settings.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(TestBackend.start()));
        activity.alipay("1");
        TestBackend.waitFor(() -> "支付宝失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order came from the backend, as its logged status starts with "ORDER", and the
        // payment still ends in the failure toast.
        assertTrue(ShadowLog.getLogsForTag("支付状态").get(0).msg.startsWith("ORDER"));

        ShadowToast.reset();
        // The backend reports uid "1" as an unknown user, and a new activity is built so that it
        // reads the changed uid.
        user.putValue("uid", "1");
        activity = Robolectric.setupActivity(Main3Activity.class);
        activity.alipay("1");
        TestBackend.waitFor(() -> !ShadowLog.getLogsForTag("msg+++++++2").isEmpty());
        assertEquals("run: 用户不存在", ShadowLog.getLogsForTag("msg+++++++2").get(0).msg);
        shadowOf(activity.getMainLooper()).idle();
        // With the toast record reset, null shows that an unknown user gets only the log line and
        // no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatPayEndsUnpaid() {
        // The WeChat result arrives through posted work, hence the idle before checking for
        // "微信支付失败".
        activity.payWechat("1");
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstBackShowsExitHint() {
        // The hint compares against uptime, which starts near zero under Robolectric.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The first back press shows the hint and leaves the activity open.
        activity.onBackPressed();
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
