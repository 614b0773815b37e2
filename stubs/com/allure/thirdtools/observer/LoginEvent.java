/*
 * Stand-in for the third-party QQ/WeChat/Alipay login, share and pay wrapper, which is not served by
 * any registry: sign-in answers failed and pay answers unpaid. See README.md.
 */
package com.allure.thirdtools.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The observers that hear login, share and pay results, always on the main thread. */
public class LoginEvent {
    private static final LoginEvent instance = new LoginEvent();
    private final List<Observer> observers = new ArrayList<>();

    public interface Call {
        void on(Observer observer);
    }

    public static LoginEvent getDefault() {
        return instance;
    }

    public synchronized void register(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void dispatch(final Call call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Observer> copy;
                synchronized (LoginEvent.this) {
                    copy = new ArrayList<>(observers);
                }
                for (Observer observer : copy) {
                    call.on(observer);
                }
            }
        });
    }
}
