/*
 * Base class for the app's screens. onCreate makes the status bar transparent, registers with
 * EventBus, sets the layout from getContentView, adds the activity to AppManager and binds
 * ButterKnife. It then calls initView, initListener and initData, in that order. A single stored
 * toast and a lazily built loading dialog are shared across calls: showLoading and cancelLoading
 * meet through mDialog. initTitle fills a title bar found by fixed ids and sends taps to the
 * overridable onClickTitleLeft and onClickTitleRight. The two empty @Subscribe methods at the end
 * give EventBus handlers to find at register time; subclasses override them to get LoginEvent and
 * ClickEvent on the main thread.
 */
package com.pelviren.jingyushequ.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelviren.jingyushequ.R;
import com.pelviren.jingyushequ.Utils.AppManager;
import com.pelviren.jingyushequ.Utils.StatusBarUtil;
import com.pelviren.jingyushequ.event.ClickEvent;
import com.pelviren.jingyushequ.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The loading dialog and its two views are built together on the first showLoading, and
     * rebuilt if any of the three is null.
     */
    private ImageView ivLoading;
    private Dialog mDialog;
    private TextView tvLoading;
    /**
     * The toast currently shown by showToast; cancelToast sets it back to null.
     */
    private Toast toast;

    /**
     * Runs last in onCreate, after views and listeners are set up.
     */
    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Layout to inflate in onCreate; returning 0 skips setContentView, so ButterKnife then binds
     * against whatever content the window already has.
     */
    @LayoutRes
    protected abstract int getContentView();

    /**
     * Runs first of the three init hooks and after ButterKnife.bind, so bound fields are already
     * filled.
     */
    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, content is laid out under a transparent status bar that the window
        // draws itself; older versions use StatusBarUtil instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            //取消状态栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            //沉浸
            StatusBarUtil.setColor(this, Color.TRANSPARENT);
        }
        //注册EventBus
        EventBus.getDefault().register(this);
        int layoutId = getContentView();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        AppManager.getAppManager().addActivity(this);
        // Binding must follow setContentView so the views it looks up exist; the init hooks run
        // after it so they can use bound fields.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    /**
     * Unlike the String overload, this one runs on the calling thread, and any exception from
     * making or showing the toast is swallowed.
     */
    @SuppressLint({"ShowToast"})
    public void showToast(int message) {
        try {
            // cancelToast nulls this.toast, so a new toast is always made, and the old one is
            // hidden first. The int form takes a string resource id.
            cancelToast();
            if (this.toast == null) {
                this.toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            }
            this.toast.show();
        } catch (Exception e) {
        }
    }

    @SuppressLint({"ShowToast"})
    public void showToast(final String message) {
        // The UI thread is recognised by the thread name "main"; any other thread posts the same
        // steps through runOnUiThread.
        if ("main".equals(Thread.currentThread().getName())) {
            try {
                cancelToast();
                if (this.toast == null) {
                    this.toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
                }
                this.toast.show();
            } catch (Exception e) {
            }
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        BaseActivity.this.cancelToast();
                        if (BaseActivity.this.toast == null) {
                            BaseActivity.this.toast = Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT);
                        }
                        BaseActivity.this.toast.show();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    long mExitTime;


    /**
     * Hides the held toast and drops the reference; it does nothing when no toast is held.
     */
    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public void cancelLoading() {
        // Dismissal waits 500 ms on the main thread's queue, behind a showLoading posted before
        // it. mDialog is checked when the delay runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                // mDialog stays set after dismiss, so the next showLoading reuses the same dialog
                // and views.
                if (mDialog != null) {
                    BaseActivity.this.mDialog.dismiss();
                }
            }
        }, 500);
    }

    //显示居中土司
    public void show(Context mContext, String str) {
        // A fresh centered toast with a custom layout on every call; it is not stored in the toast
        // field, so cancelToast does not hide it.
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.showtoast, null);
        TextView showMessage = view.findViewById(R.id.tv_message_toast);
        showMessage.setText(str);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    //获取活动中的view
    public <T extends View> T getView(Activity act, int id) {
        // Searches only under the content frame of act's window; a missing id returns null, and
        // the type is inferred from the caller's assignment.
        return act.getWindow().getDecorView().findViewById(android.R.id.content).findViewById(id);
    }

    //加载动画
    public void showLoading() {
        // Passes the loading string resource as the message; calling the protected overload with
        // null hides the text line instead.
        showLoading(getString(R.string.loading));
    }

    protected void showLoading(final String message) {
        // Every step runs on the UI thread, so this may be called from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if (mDialog == null || tvLoading == null || ivLoading == null) {
                    View view = LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_loading, null, false);
                    tvLoading = view.findViewById(R.id.tvContent);
                    ivLoading = view.findViewById(R.id.ivLoading);
                    mDialog = new Dialog(BaseActivity.this, R.style.dialog_transparent);
                    mDialog.setCancelable(false);
                    mDialog.setContentView(view);
                    Window window = mDialog.getWindow();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Match-parent size with a 48-pixel top margin; setMargins takes raw pixels,
                    // not dp.
                    params.setMargins(0, 48, 0, 0);
                    if (window.getDecorView() != null) {
                        window.getDecorView().setLayoutParams(params);
                    }
                    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public void onDismiss(DialogInterface dialog) {
                            // Stops the frame animation on any dismissal, whether from
                            // cancelLoading, back or onDestroy; the drawable is cast to
                            // AnimationDrawable, so the layout's image must be one.
                            if (ivLoading.getDrawable() != null) {
                                ((AnimationDrawable) ivLoading.getDrawable()).stop();
                            }
                        }
                    });
                    mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // The dialog closes on back even though it is not cancelable, and
                            // returning false keeps default handling.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dialog.dismiss();
                            }
                            return false;
                        }
                    });
                }
                // Only null hides the text view; an empty string still shows it.
                if (message == null) {
                    tvLoading.setVisibility(View.GONE);
                } else {
                    tvLoading.setVisibility(View.VISIBLE);
                    tvLoading.setText(message);
                }
                // A repeat call while the dialog is visible only updates the text, so the
                // animation is not restarted.
                if (!mDialog.isShowing()) {
                    if (ivLoading.getDrawable() != null) {
                        ((AnimationDrawable) ivLoading.getDrawable()).start();
                    }
                    mDialog.show();
                }
            }
        });
    }

    protected final void initTitle(String centerText) {
        // The short overloads pass 0 for a missing icon and null for missing text, which the full
        // initTitle treats as hide.
        initTitle(0, null, centerText, null, 0);
    }

    protected final void initTitle(@DrawableRes int leftIconId, String centerText) {
        initTitle(leftIconId, null, centerText, null, 0);
    }

    protected final void initTitle(@DrawableRes int leftIconId, String centerText, String rightText) {
        initTitle(leftIconId, null, centerText, rightText, 0);
    }

    protected final void initTitle(@DrawableRes int leftIconId, String centerText, @DrawableRes int rightIconId) {
        initTitle(leftIconId, null, centerText, null, rightIconId);
    }

    protected final void initTitle(String leftText, String centerText, String rightText) {
        initTitle(0, leftText, centerText, rightText, 0);
    }

    /**
     * 初始化标题
     *
     * @param leftIconId  左图标id
     * @param leftText    左文字
     * @param centerText  中间文字
     * @param rightText   右文字
     * @param rightIconId 右图标id
     */
    protected final void initTitle(@DrawableRes int leftIconId, String leftText, String centerText, String rightText, @DrawableRes int rightIconId) {
        // lay_title must exist in the content view, since its padding is set directly; the five
        // child views are each optional and skipped when absent.
        LinearLayout linearLayout = findViewById(R.id.lay_title);
        // Because content draws under the status bar from Lollipop on, the title bar is pushed
        // down by the x80 dimension; older versions get no top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            linearLayout.setPadding(0, (int) getResources().getDimension(R.dimen.x80), 0, 0);
        } else {
            linearLayout.setPadding(0, 0, 0, 0);
        }
        ImageView ivLeft = findViewById(R.id.iv_title_left);
        ImageView ivRight = findViewById(R.id.iv_title_right);
        TextView tvLeft = findViewById(R.id.tv_title_left);
        TextView tvCenter = findViewById(R.id.tv_title_content);
        TextView tvRight = findViewById(R.id.tv_title_right);
        if (ivLeft != null) {
            // Icon id 0 hides the image; any other id shows it and sends taps to onClickTitleLeft,
            // the same handler the left text uses.
            if (leftIconId == 0) {
                ivLeft.setVisibility(View.GONE);
            } else {
                ivLeft.setVisibility(View.VISIBLE);
                ivLeft.setImageResource(leftIconId);
                ivLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickTitleLeft(v);
                    }
                });
            }
        }

        if (ivRight != null) {
            // Same rule on the right: 0 hides, any other id shows the icon and sends taps to
            // onClickTitleRight.
            if (rightIconId == 0) {
                ivRight.setVisibility(View.GONE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(rightIconId);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickTitleRight(v);
                    }
                });
            }
        }


        if (tvLeft != null) {
            // Null hides the left text; any string, even empty, shows it and makes it clickable.
            if (leftText == null) {
                tvLeft.setVisibility(View.GONE);
            } else {
                tvLeft.setVisibility(View.VISIBLE);
                tvLeft.setText(leftText);
                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickTitleLeft(v);
                    }
                });
            }
        }

        // The center text is display-only and gets no click listener.
        if (tvCenter != null) {
            if (centerText == null) {
                tvCenter.setVisibility(View.GONE);
            } else {
                tvCenter.setVisibility(View.VISIBLE);
                tvCenter.setText(centerText);
            }
        }

        if (tvRight != null) {
            if (rightText == null) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(rightText);
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickTitleRight(v);
                    }
                });
            }
        }


    }

    /**
     * The default left action closes the screen, which plays the slide-out from finish.
     */
    protected void onClickTitleLeft(View v) {
        finish();
    }

    /**
     * Does nothing by default; subclasses override it to react to the right icon or text.
     */
    protected void onClickTitleRight(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Glide requests tied to this activity run only between onResume and onPause.
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    public void finish() {
        super.finish();
        // Each finish plays no enter animation and slides this activity out to the right.
        overridePendingTransition(0, R.anim.slide_close_out_right);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog still open; a cancelLoading callback that fires later finds
        // mDialog null and does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }

        super.onDestroy();
        //解注册
        EventBus.getDefault().unregister(this);
        // Hands the activity back to AppManager, which received it in onCreate.
        AppManager.getAppManager().finishActivity(this);

    }

    /**
     * 登陆事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {

    }

    /**
     * 点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickEvent(ClickEvent clickEvent) {

    }

}
