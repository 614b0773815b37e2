/*
 * Drives LoginActivity through its views against TestBackend. It covers the phone field's clear
 * button, the checks on phone number, code and network, and requesting a code with the countdown
 * that follows. It also covers logging in with a wrong and then the right code, the third-party
 * login buttons, the user agreement screen and the first back press. Each test gets a fresh
 * activity created after the backend is started, so requests made from the screen have a server to
 * reach.
 */
package com.pelviren.jingyushequ;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelviren.jingyushequ.ui.activity.LoginActivity;
import com.pelviren.jingyushequ.ui.activity.Main3Activity;
import com.pelviren.jingyushequ.ui.activity.User_agreement_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Some messages use a custom toast view whose text lives in R.id.tv_message_toast rather than
     * in the toast's own text, so it is read from that view.
     */
    private static String centredToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message_toast)).getText().toString();
    }

    @Test
    public void clearButtonShowsWithTextAndClearsTheField() {
        View clear = activity.findViewById(R.id.del_phone_number);
        type(R.id.et_phone_number, "138");
        assertEquals(View.VISIBLE, clear.getVisibility());
        tap(R.id.del_phone_number);
        assertEquals("", ((EditText) activity.findViewById(R.id.et_phone_number)).getText().toString());
        // Clearing hides the button with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void refusesBadPhoneEmptyCodeAndNoNetwork() {
        // This number fails the phone check because its second digit is 2.
        type(R.id.et_phone_number, "12345678901");
        tap(R.id.get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(R.id.et_phone_number, "13812345678");
        // With a valid phone and an empty code, login is refused on the code.
        tap(R.id.btn_login);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.id.get_code);
        assertEquals("网络错误！", centredToast());
        // Offline, login reports the network although the code is still empty, so its network
        // check comes before its code check.
        tap(R.id.btn_login);
        assertEquals("当前网络不可用，请检查网络！", centredToast());
    }

    @Test
    public void requestsCodeAndCountsDown() throws Exception {
        final TextView getCode = activity.findViewById(R.id.get_code);
        type(R.id.et_phone_number, "13912345678");
        tap(R.id.get_code);
        // Waits for both the success toast and the disabled button, since the reply arrives
        // asynchronously.
        TestBackend.waitFor(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()) && !getCode.isEnabled());
        assertNotNull(TestBackend.code("13912345678"));
        // The first tick shows 60 as soon as the countdown starts.
        assertEquals("60秒后重新获取", getCode.getText().toString());
        // Sixty one-second ticks end the countdown; idling 61 seconds leaves a second's margin
        // before "获取验证码" is expected back.
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void loginShowsServerMsgThenStoresUserAndOpensMain() throws Exception {
        type(R.id.et_phone_number, "13712345678");
        tap(R.id.get_code);
        TestBackend.waitFor(() -> TestBackend.code("13712345678") != null);
        String code = TestBackend.code("13712345678");

        // Picks a code sure to differ from the real one: "111111" when the real code is "000000",
        // otherwise "000000".
        type(R.id.et_phone_code, code.equals("000000") ? "111111" : "000000");
        tap(R.id.btn_login);
        // The server's own message is shown as the toast, and the screen stays open.
        TestBackend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        type(R.id.et_phone_code, code);
        tap(R.id.btn_login);
        TestBackend.waitFor(activity::isFinishing);
        SharedPreferences prefs = activity.getSharedPreferences("releaseSharedUser", Context.MODE_PRIVATE);
        assertEquals("13712345678", prefs.getString("phone", null));
        // The stored uid must parse as a positive number; a missing uid falls back to "0", which
        // fails the check.
        assertTrue(Integer.parseInt(prefs.getString("uid", "0")) > 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void weChatLoginFailsAndQqAndSinaAreClosed() {
        tap(R.id.iv_login_weixin);
        // The WeChat failure toast comes from posted work, so the looper is idled first, while the
        // QQ and Sina toasts appear at once.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("登陆失败了", ShadowToast.getTextOfLatestToast());
        tap(R.id.iv_login_qq);
        assertEquals("此登陆不开放哦", ShadowToast.getTextOfLatestToast());
        // Resetting makes the last check prove Sina shows its own toast rather than reading QQ's.
        ShadowToast.reset();
        tap(R.id.iv_login_xinlang);
        assertEquals("此登陆不开放哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementOpensAndCloses() {
        tap(R.id.user_agreement);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(User_agreement_Activity.class.getName(), intent.getComponent().getClassName());
        // Builds the agreement screen from the very intent the login screen started.
        User_agreement_Activity agreement = Robolectric.buildActivity(User_agreement_Activity.class, intent).setup().get();
        assertNotNull(agreement.findViewById(R.id.ic_back_user_agreement));
        agreement.findViewById(R.id.ic_back_user_agreement).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void firstBackShowsExitHint() {
        // onKeyDown returns true, so the first back press is consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一下返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
