/*
 * Runs a phone-and-verification-code login screen: initView sends an already logged-in user to
 * Main3Activity, and otherwise binds the inputs and buttons to onClick. The get-code and login
 * buttons first check the network and the phone format on the UI thread, then make a blocking GET
 * on a new worker thread. A successful login saves the phone and user id to shared preferences,
 * then opens Main3Activity and closes this screen. For the third-party login callbacks, the
 * activity registers with that library's LoginEvent in initData and unregisters in onDestroy. Two
 * back presses within two seconds end the process.
 */
package com.pelviren.jingyushequ.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allure.thirdtools.LoginManager;
import com.allure.thirdtools.bean.LoginResult;
import com.allure.thirdtools.observer.Observer;
import com.allure.thirdtools.platform.LoginPlatform;
import com.allure.thirdtools.platform.PayPlatform;
import com.allure.thirdtools.platform.SharePlatform;
import com.pelviren.jingyushequ.Constants;
import com.pelviren.jingyushequ.R;
import com.pelviren.jingyushequ.Utils.NetworkAvailableUtils;
import com.pelviren.jingyushequ.Utils.SharedPreferencesUtil;
import com.pelviren.jingyushequ.Utils.StreamUtils;
import com.pelviren.jingyushequ.Utils.StringUtils;
import com.pelviren.jingyushequ.base.BaseActivity;
import com.pelviren.jingyushequ.bean.Loginbean;
import com.pelviren.jingyushequ.event.LoginEvent;
import com.pelviren.jingyushequ.manager.RouteManager;
import com.pelviren.jingyushequ.manager.UserManager;
import com.pelviren.jingyushequ.widget.CountdownTextView;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, Observer {

    private ImageView mDelPhoneNumber;
    private EditText mEtPhoneNumber;
    private ImageView mIvLoginWeixin;
    private ImageView mIvLoginQq;
    private CountdownTextView mGetCode;
    /**
     * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
     * press always shows the hint, because the current time minus 0 is far above 2000.
     */
    private long mExitTime;
    private EditText mEtPhoneCode;
    private Button mBtnLogin;
    private TextView mUser_agreement;
    private InputStream in;
    private ImageView mIvLoginXinlang;
    /**
     * Shared by the get-code and login buttons and set only while offline. 0 means no offline tap
     * has happened yet, and the value is never reset to 0 afterwards.
     */
    long prelongTim = 0;// 记录上一次点击时的时间

    @Override
    protected void initView() {//初始化布局

        // finish() does not stop this method, so the views below are still looked up and wired
        // even when the screen is being closed.
        if (UserManager.isLogin(this)){
            RouteManager.getInstance().showMain3Activity(this);
            finish();
        }
        mEtPhoneNumber =  findViewById(R.id.et_phone_number);   //手机号输入框
        mDelPhoneNumber =  findViewById(R.id.del_phone_number);   //"X取消按钮"
        mDelPhoneNumber.setOnClickListener(this);
        mEtPhoneCode =  findViewById(R.id.et_phone_code);
        mGetCode =  findViewById(R.id.get_code);
        mGetCode.setOnClickListener(this);
        mBtnLogin =  findViewById(R.id.btn_login);
        mBtnLogin.setOnClickListener(this);
        mIvLoginQq =  findViewById(R.id.iv_login_qq);
        mIvLoginQq.setOnClickListener(this);
        mIvLoginWeixin =  findViewById(R.id.iv_login_weixin);
        mIvLoginWeixin.setOnClickListener(this);
        mUser_agreement = findViewById(R.id.user_agreement);
        mUser_agreement.setOnClickListener(this);
        mIvLoginXinlang = findViewById(R.id.iv_login_xinlang);
        mIvLoginXinlang.setOnClickListener(this);
    }

    @Override
    public void onLoginEvent(LoginEvent event) {
        super.onLoginEvent(event);
        // Any event that reports a login closes this screen, wherever the login happened.
        if (event.isLogin){
            finish();
        }
    }

    @Override
    protected void initListener() {//监听等待输入
        // Only afterTextChanged does work: the X icon tracks whether the phone field is empty, and
        // INVISIBLE keeps its space in the layout.
        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {//输入框输入前

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//输入框内容发生变化

            }

            @Override
            public void afterTextChanged(Editable s) {//输入框输入完整后

                if (s.length() > 0) {// 当输入框中有内容时，" X还原按钮"可见
                    mDelPhoneNumber.setVisibility(View.VISIBLE);

                } else {// 当输入框中没有内容时，" X还原按钮"不可见
                    mDelPhoneNumber.setVisibility(View.INVISIBLE);

                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData so login callbacks are no longer delivered to
        // this destroyed activity.
        com.allure.thirdtools.observer.LoginEvent.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {//引用布局
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // Registers this activity as the Observer for the third-party login results handled in
        // thirdLoginSuccess, thirdLoginFailed and thirdLoginCancel; it must stay paired with the
        // unregister in onDestroy.
        com.allure.thirdtools.observer.LoginEvent.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {//监听状态
        // Read once on the UI thread and made final so the worker threads below can capture it.
        final String phone = mEtPhoneNumber.getText().toString();
        switch (v.getId()) {
            case R.id.get_code://验证码
                // Offline taps choose a message from the gap since the previous offline tap. The
                // first ever shows 网络错误; a tap 25 s later (25000 > 20000) shows the timeout text;
                // a tap 5 s later shows the unavailable text. Each later tap moves prelongTim
                // forward, and no request is made.
                if (NetworkAvailableUtils.isNetworkAvailable(this) == false) {
                    if (prelongTim == 0) {
                        prelongTim = new Date().getTime();
                        show(this, "网络错误！");
                    } else {
                        long curLongTim = new Date().getTime();
                        Log.d("两次单击间隔时间", ": " + (curLongTim - prelongTim));
                        if ((curLongTim - prelongTim) > 20 * 1000) {
                            show(LoginActivity.this, "网络连接超时！请重试");
                        } else
                            show(LoginActivity.this, "当前网络不可用，请检查网络！");
                        prelongTim = curLongTim;
                    }
                    return;
                }


                // The format check runs before any loading indicator or thread, so a bad number
                // costs no request.
                if (!StringUtils.isMobile(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }


                // Every path inside the thread below, the catch included, calls cancelLoading, so
                // the indicator shown here is always taken down.
                showLoading();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The phone number is appended to the URL path, not sent as a query or
                            // body field, and the 10 s timeouts below make a dead server end in
                            // the catch branch.
                            URL url = new URL(Constants.baseHostUrl + "getNumYZM/" + phone);
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");//请求方式
                            conn.setConnectTimeout(10000);//连接超时
                            conn.setReadTimeout(10000);//读取超时
                            // Only HTTP 200 leads to reading the body; any other status shows 请求失败
                            // without reading it.
                            if (conn.getResponseCode() == 200) {
                                Log.d("login", "" + url);
                                String steam = StreamUtils.parseSteam(conn.getInputStream());
                                // Success is a plain substring test, so any body containing the
                                // text success anywhere counts as a sent code.
                                if (steam.contains("success")) {
                                    showToast("验证码已发送,请注意查收");
                                    // The get-code button's start() is reached only after the
                                    // server has confirmed a send.
                                    mGetCode.start();
                                    cancelLoading();
                                } else {
                                    showToast("验证码发送失败！");
                                    cancelLoading();
                                }
                            } else {
                                showToast("请求失败");
                                cancelLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("请求失败，请重试！");
                            cancelLoading();
                        }
                    }
                }).start();

                break;
            case R.id.iv_login_weixin://微信
                // Only WeChat starts a third-party login; its outcome comes back through the
                // Observer callbacks registered in initData.
                LoginManager.with(this).thirdLogin(LoginPlatform.PLATFORM_WECHAT);

                break;
            case R.id.iv_login_qq://QQ
                showToast("此登陆不开放哦");
                break;
            case R.id.btn_login://登陆
                // Same offline handling as the get-code button, sharing prelongTim, except that
                // the first offline tap shows the unavailable text.
                if (NetworkAvailableUtils.isNetworkAvailable(this) == false) {
                    if (prelongTim == 0) {
                        prelongTim = new Date().getTime();
                        show(this, "当前网络不可用，请检查网络！");
                    } else {
                        long curLongTim = new Date().getTime();
                        Log.d("两次单击间隔时间", ": " + (curLongTim - prelongTim));
                        if ((curLongTim - prelongTim) > 20 * 1000) {
                            show(LoginActivity.this, "网络连接超时！请重试");
                        } else
                            show(LoginActivity.this, "当前网络不可用，请检查网络！");
                        prelongTim = curLongTim;
                    }
                    return;
                }


                if (!StringUtils.isMobile(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // An empty code keeps focus in the code field and puts the cursor after whatever
                // text is already there.
                if (StringUtils.isEmpty(mEtPhoneCode.getText().toString())) {
                    showToast("请输入正确的验证码");
                    mEtPhoneCode.requestFocus();
                    mEtPhoneCode.setSelection(mEtPhoneCode.getText().toString().length());
                    return;
                }

                showLoading();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The code is read from the EditText on the worker thread, and both
                            // phone and code become path segments after login/.
                            URL url = new URL(Constants.baseHostUrl + "login/" + phone + "/" + mEtPhoneCode.getText().toString());
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");//请求方式
                            conn.setConnectTimeout(10000);//连接超时
                            conn.setReadTimeout(10000);//读取超时
                            // getConnectTimeout returns the 10000 set just above, so only the 200
                            // status decides this branch.
                            if (conn.getResponseCode() == 200 && conn.getConnectTimeout() <= 10000) {
                                String steam = StreamUtils.parseSteam(conn.getInputStream());
                                // If the body is not valid JSON, or status or usr is null, the
                                // exception goes to the catch branch and shows 请求失败，请重试！.
                                Loginbean bean = new Gson().fromJson(steam, Loginbean.class);
                                Loginbean.UsrBean usr = bean.getUsr();
                                // Status "0" means success; any other status shows the server's
                                // msg and leaves the user on this screen.
                                if (bean.getStatus().equals("0")) {
                                    showToast("" + bean.getMsg());
                                    cancelLoading();
                                    Intent i = new Intent(LoginActivity.this, Main3Activity.class);
                                    // The phone and the numeric id, converted with String.valueOf,
                                    // are stored under phone and uid in the releaseSharedUser
                                    // preferences. After that, Main3Activity starts and finish()
                                    // removes login from the back stack.
                                    SharedPreferencesUtil util = new SharedPreferencesUtil(LoginActivity.this,"releaseSharedUser" );
                                    util.putValue("phone", usr.getMobilePhone());
                                    util.putValue("uid", String.valueOf(usr.getId()));
                                    startActivity(i);
                                    finish();
                                } else {
                                    showToast(""+bean.getMsg());
                                    Log.e("", "run: "+bean.getMsg());
                                    cancelLoading();
                                }

                            } else {
                                showToast("请求失败");
                                cancelLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("请求失败，请重试！");
                            cancelLoading();
                        }
                    }
                }).start();

                break;
            case R.id.del_phone_number://（叉）
                // Clearing the text fires afterTextChanged with length 0, which hides the X icon
                // again.
                mEtPhoneNumber.setText("");
                break;

            case R.id.user_agreement:
                startActivity(new Intent(this,User_agreement_Activity.class));
                break;

            case R.id.iv_login_xinlang://新浪登陆
                showToast("此登陆不开放哦");

                break;
        }

    }

    @Override
    public void shareSuccess(SharePlatform mPlatform) {

    }

    @Override
    public void shareFailed(SharePlatform mPlatform) {

    }

    @Override
    public void thirdLoginSuccess(Object result, LoginPlatform tag, LoginResult loginResultBeen) {
        // For QQ the token and nickname are shown; for WeChat only the returned code is shown and
        // is not sent to the server here; any other platform does nothing.
        switch (tag) {
            case PLATFORM_QQ:
                Toast.makeText(this, "token:" + loginResultBeen.getBaseTokenBean().getAccessToken() + "\n昵称:" + loginResultBeen.getBaseUserInfoBean().getNickname(), Toast.LENGTH_SHORT).show();
                Log.e("用户信息", loginResultBeen.getBaseUserInfoBean().getNickname());
                break;
            case PLATFORM_WECHAT:
                Toast.makeText(this, "获取的Code:" + result.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void thirdLoginFailed(Object errMsg, LoginPlatform tag) {
        // Failure and cancel only show a toast; the screen stays open and no state changes.
        Toast.makeText(this, "登陆失败了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void thirdLoginCancel(LoginPlatform tag) {
        Toast.makeText(this, "登陆取消了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void paySuccess(PayPlatform mPlatform) {

    }

    @Override
    public void payFailed(PayPlatform mPlatform) {

    }

    /**
     * Reads the ANDROID_ID value from Settings.Secure through this activity's content resolver.
     */
    private String getAndroidId() {
        return Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for back key-down consumes it, so the default back behaviour never runs
        // on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {


            // A press at t shows the hint; a second at t+1500 ms ends the activity and the
            // process; a second at t+2500 ms shows the hint again and restarts the 2 s window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast("再按一下返回键退出");
                mExitTime = System.currentTimeMillis();
            } else {

                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
