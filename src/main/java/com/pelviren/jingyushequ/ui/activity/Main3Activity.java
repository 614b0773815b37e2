/*
 * Hosts the main screen: a three-tab bottom bar of fragments, plus methods marked
 * @JavascriptInterface that JavaScript in a WebView can call once this object is added to it as an
 * interface. Those methods read the stored phone number, open pages, clear or measure the cache,
 * log out and start payments. Network and disk work runs on new threads. Cache clearing reports
 * back through the Handler, which shows its toast on the main thread. The activity registers with
 * LoginEvent in initView and unregisters in onDestroy, so the Observer login, share and pay
 * callbacks arrive between those two calls.
 */
package com.pelviren.jingyushequ.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.allure.thirdtools.PayManager;
import com.allure.thirdtools.bean.LoginResult;
import com.allure.thirdtools.bean.pay.WxPayBean;
import com.allure.thirdtools.listener.AliPayListener;
import com.allure.thirdtools.observer.LoginEvent;
import com.allure.thirdtools.observer.Observer;
import com.allure.thirdtools.observer.SimpleObserver;
import com.allure.thirdtools.pay.AliPayResult;
import com.allure.thirdtools.platform.LoginPlatform;
import com.allure.thirdtools.platform.PayPlatform;
import com.allure.thirdtools.platform.SharePlatform;
import com.pelviren.jingyushequ.R;
import com.pelviren.jingyushequ.Utils.APKVersionCodeUtils;
import com.pelviren.jingyushequ.Utils.CacheDataManager;
import com.pelviren.jingyushequ.Utils.NetworkAvailableUtils;
import com.pelviren.jingyushequ.Utils.SharedPreferencesUtil;
import com.pelviren.jingyushequ.Utils.StreamUtils;
import com.pelviren.jingyushequ.base.BaseActivity;
import com.pelviren.jingyushequ.bean.zfbbean;
import com.pelviren.jingyushequ.manager.RouteManager;
import com.pelviren.jingyushequ.manager.UserManager;
import com.pelviren.jingyushequ.ui.fragment.HomeFragment;
import com.pelviren.jingyushequ.ui.fragment.MeFragment;
import com.pelviren.jingyushequ.ui.fragment.ServiceFragment;
import com.google.gson.Gson;
import com.hjm.bottomtabbar.BottomTabBar;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Main3Activity extends BaseActivity implements Observer {
    private BottomTabBar mBottomTabBar;
    private String get_phone;
    /**
     * Uptime in milliseconds of the last back press that showed the exit hint; it stays 0 until
     * the first press.
     */
    private long mExitTime;
    /**
     * Created in initView from the "releaseSharedUser" preferences, so getPhone and alipay rely on
     * initView having run first.
     */
    private SharedPreferencesUtil spul;
    String text = "微信分享纯文本";
    String url = "https://www.baidu.com/";
    // 本地文件路径
    String picPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test.jpg";
    final String imgUrl = "http://segmentfault.com/img/bVkIvr";
    String musicUrl = "http://music.example/softdown/index.asp/0042515_05.ANDY.mp3";
    String videoUrl = "http://v.youku.com/v_show/id_XMjExOTcxNg==.html?f=1245977";
    SimpleObserver simpleObserver = new SimpleObserver() {
        @Override
        public void shareFailed(SharePlatform shareWechatFriend) {
            super.shareFailed(shareWechatFriend);
        }
    };

    @Override
    protected void initView() {
        // Registering first lets the callbacks below fire; onDestroy undoes this.
        LoginEvent.getDefault().register(this);
        mBottomTabBar = findViewById(R.id.bottom_tab_bar);
        WindowManager wm = getWindowManager();
        spul = new SharedPreferencesUtil(this, "releaseSharedUser");
        // The phone number is read once here, so getPhone returns this snapshot and does not see
        // later changes to the preferences.
        get_phone = spul.getValue("phone");
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Tab icons scale with the screen: a 1080x1920 display gives 90x80 pixel icons.
        int mWidth = width / 12;
        int mHeight = height / 24;
        mBottomTabBar.init(getSupportFragmentManager())
                .setImgSize(mWidth, mHeight)
                .setFontSize(8f)
                .setTabPadding(6f, 6f, 8f)
                .setChangeColor(Color.BLACK, Color.BLACK)
                .addTabItem("社区", R.drawable.home1, R.drawable.home, HomeFragment.class)
                .addTabItem("服务", R.drawable.service1, R.drawable.service, ServiceFragment.class)
                .addTabItem("个人", R.drawable.person1, R.drawable.person, MeFragment.class)
                .setTabBarBackgroundResource(R.color.white)
                .isShowDivider(false);
        boolean networkAvailable = NetworkAvailableUtils.isNetworkAvailable(Main3Activity.this);
        // Being offline only shows a hint; the tabs are still built.
        if (!networkAvailable) {
            show(Main3Activity.this,"网络连接失败");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main3;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    //获取手机号
    @JavascriptInterface
    public String getPhone() {
        return get_phone;
    }

    /**
     * Picks the target by connectivity: offline opens MainActivity and online opens
     * secondary_page, and both get the URL under "jump_url".
     */
    @JavascriptInterface
    public void jump(String system_url) {
        boolean networkAvailable = NetworkAvailableUtils.isNetworkAvailable(Main3Activity.this);
        if (!networkAvailable) {
            Intent intent = new Intent(Main3Activity.this, MainActivity.class);
            intent.putExtra("jump_url", system_url);
            startActivity(intent);
        } else {
            Intent intent = new Intent(Main3Activity.this, secondary_page.class);
            intent.putExtra("jump_url", system_url);
            startActivity(intent);
        }
    }

    @JavascriptInterface
    public void clear_record() {
        //清除缓存
        new Thread(new clearCache()).start();
    }

    @JavascriptInterface
    public void Get_information(String url) {
    }

    @JavascriptInterface
    public void show_hint(String content) {
        show(Main3Activity.this, content);
    }

    @JavascriptInterface
    public void outlogin() {
        // Logs out, then opens the login screen and finishes this activity so Back does not return
        // here.
        UserManager.logout(Main3Activity.this);
        RouteManager.getInstance().showLoginActivity(Main3Activity.this);
        finish();
    }

    @JavascriptInterface
    public void alipay(final String tape) {
        boolean networkAvailable = NetworkAvailableUtils.isNetworkAvailable(Main3Activity.this);
        if (!networkAvailable) {
            show(Main3Activity.this,"网络连接失败");
        } else {
            // Android forbids network I/O on the main thread, so the request runs on its own
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String id = spul.getValue("uid");
                        Log.d("uid", "run: " + id);
                        URL url1 = new URL("http://pay.example:88/ics/alipay/goAlipay/" + id + "/" + tape);
                        HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
                        connection.setRequestMethod("GET");
                        // Limits only the connect phase, to 3000 ms.
                        connection.setConnectTimeout(3000);
                        int responseCode = connection.getResponseCode();
                        // Only a 200 response is parsed; any other code is just logged.
                        if (responseCode == 200) {
                            InputStream inputStream = connection.getInputStream();
                            String data = StreamUtils.parseSteam(inputStream);
                            Gson gson = new Gson();
                            zfbbean zfbbean = gson.fromJson(data, zfbbean.class);
                            String msg = zfbbean.getMsg();
                            // On "success", the string form of data is passed to aliPay as the
                            // order string.
                            if (msg.equals("success")) {
                                Log.d("msg+++++++1", "run: " + zfbbean.getData().toString());
                                String data1 = zfbbean.getData().toString();
                                Log.d("msg+++++++4", "run: " + data1);
                                // The payment result reaches this listener, which only logs the
                                // order id and status.
                                PayManager.with(Main3Activity.this).aliPay(data1, new AliPayListener() {
                                    @Override
                                    public void aliPayResult(String payOrderId, AliPayResult aliPayResult) {
                                        Log.e("支付状态", payOrderId);
                                        Log.e("支付状态", aliPayResult.getResultStatus());
                                    }
                                });
                                // Closes this activity as soon as payment starts, without waiting
                                // for the result.
                                finish();
                            } else {
                                Log.d("msg+++++++2", "run: " + zfbbean.getMsg());
                            }
                        } else {
                            Log.d("msg+++++++3", "run: " + "失败了");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    //APP支付
    @JavascriptInterface
    public void payWechat(String count) {
        WxPayBean wxPayBean = new WxPayBean();
        PayManager.with(this).wxPay(wxPayBean);
    }


    /**
     * Clears the cache, waits 3 s, then sends message 0 only if the reported size starts with "0".
     * If it does not, no message is sent and no toast appears. An exception sends message 1.
     */
    class clearCache implements Runnable {
        @Override
        public void run() {
            try {
                CacheDataManager.clearAllCache(Main3Activity.this);
                Thread.sleep(3000);
                if (CacheDataManager.getTotalCacheSize(Main3Activity.this).startsWith("0")) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    //获取文件APP缓存大小
    private String totalCacheSize;

    /**
     * If reading the size throws, this returns the previous value, or null if none was ever
     * stored.
     */
    @JavascriptInterface
    public String getTotalCacheSize() {
        try {
            totalCacheSize = CacheDataManager.getTotalCacheSize(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalCacheSize;
    }

    /**
     * 获取版本号
     */
    @JavascriptInterface
    public String getVersionName() {
        String verName = APKVersionCodeUtils.getVerName(this);
        Log.d("aaaaaaaaaaaaa++++", "getVersionName: ");
        return verName;
    }

    /**
     * Built with the no-argument constructor during field setup on the main thread, so it handles
     * clearCache's messages on the main thread. Message 0 means success and also refreshes
     * totalCacheSize; message 1 means failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(Main3Activity.this, "清理完成", Toast.LENGTH_SHORT).show();
                try {
                    totalCacheSize = CacheDataManager.getTotalCacheSize(Main3Activity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 1) {
                Toast.makeText(Main3Activity.this, "清理失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Exits on a second press within 2000 ms. For example, a press at 10000 stores mExitTime;
        // a press at 11500 (gap 1500) exits, while one at 12500 (gap 2500) shows the hint again.
        // The first press always shows the hint, because mExitTime starts at 0.
        if ((SystemClock.uptimeMillis() - mExitTime) < 2000) {
            // onBackPressed runs on the UI thread, so runOnUiThread runs this at once and the
            // process ends right here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            });
            super.onBackPressed();
        } else {
            mExitTime = SystemClock.uptimeMillis();
            Toast.makeText(Main3Activity.this, "再点一次退出", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginEvent.getDefault().unregister(this);
    }

    @Override
    public void thirdLoginSuccess(Object data, LoginPlatform loginPlatform, LoginResult loginResult) {
        // Only the QQ and WeChat platforms show a toast; any other platform is ignored.
        switch (loginPlatform) {
            case PLATFORM_QQ:
                Toast.makeText(this, "token:" + loginResult.getBaseTokenBean().getAccessToken() + "\n昵称:" + loginResult.getBaseUserInfoBean().getNickname(), Toast.LENGTH_SHORT).show();
                Log.e("token", "access token received");
                Log.e("用户信息", loginResult.getBaseUserInfoBean().getNickname());
                break;
            case PLATFORM_WECHAT:
                Toast.makeText(this, "获取的Code:" + data.toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void thirdLoginFailed(Object data, LoginPlatform loginPlatform) {
        Toast.makeText(this, "登陆失败了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void thirdLoginCancel(LoginPlatform loginPlatform) {
        Toast.makeText(this, "登陆取消了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void shareSuccess(SharePlatform sharePlatform) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void shareFailed(SharePlatform sharePlatform) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void paySuccess(PayPlatform payPlatform) {
        // Shows a toast naming the platform that succeeded; other platforms are ignored.
        switch (payPlatform) {
            case PLATFORM_ALI:
                Toast.makeText(this, "支付宝成功", Toast.LENGTH_SHORT).show();
                break;
            case PLATFORM_WECHAT:
                Toast.makeText(this, "微信支付成功", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    @Override
    public void payFailed(PayPlatform payPlatform) {
        // Shows a toast naming the platform that failed; other platforms are ignored.
        switch (payPlatform) {
            case PLATFORM_ALI:
                Toast.makeText(this, "支付宝失败", Toast.LENGTH_SHORT).show();

                break;
            case PLATFORM_WECHAT:
                Toast.makeText(this, "微信支付失败", Toast.LENGTH_SHORT).show();

                break;
        }
    }
}
