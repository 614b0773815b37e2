/*
 * Text view that, once start is called, disables itself and counts down from 60 one second at a
 * time, then restores its old text and enables itself again. All state changes run on the view's
 * UI thread, because start posts its work and each tick reposts itself.
 */
package com.pelviren.jingyushequ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时文本：start() 后禁用并每秒显示剩余秒数，结束后恢复原文字
 */
public class CountdownTextView extends TextView {
    private static final int SECONDS = 60;
    private CharSequence originalText;
    private int remaining;

    /**
     * Trace: remaining 60 shows "60秒后重新获取" and drops to 59, and so on down to remaining 1, which
     * shows the 1-second text and drops to 0. The next tick, 60 seconds after start, restores the
     * text and re-enables the view.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                setText(remaining + "秒后重新获取");
                remaining--;
                postDelayed(this, 1000);
            } else {
                setText(originalText);
                setEnabled(true);
            }
        }
    };

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 可在任意线程调用
     */
    public void start() {
        post(new Runnable() {
            @Override
            public void run() {
                // The enabled check makes a second start during a countdown do nothing, so
                // originalText is not overwritten with countdown text.
                if (isEnabled()) {
                    originalText = getText();
                    setEnabled(false);
                    remaining = SECONDS;
                    tick.run();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending ticks so none run after the view has left the window.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
