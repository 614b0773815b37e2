/*
 * Keeps login state in the releaseSharedUser preference store and announces each change on
 * EventBus's default bus. login writes the phone and uid keys and then posts LoginEvent(true).
 * logout clears the store and posts LoginEvent(false). isLogin only checks whether a phone value
 * is present.
 */
package com.pelviren.jingyushequ.manager;

import android.app.Activity;
import android.content.Context;

import com.pelviren.jingyushequ.Utils.SharedPreferencesUtil;
import com.pelviren.jingyushequ.bean.Loginbean;
import com.pelviren.jingyushequ.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

public class UserManager {
    private static Context context;

    public static boolean isLogin(Activity from) {
        Object phone = new SharedPreferencesUtil(from, "releaseSharedUser").getValue("phone");
        return phone != null;
    }

    public void login(Activity from, Loginbean.UsrBean info) {
        SharedPreferencesUtil user = new SharedPreferencesUtil(from, "releaseSharedUser");
        user.putValue("phone", info.getMobilePhone());
        user.putValue("uid", String.valueOf(info.getId()));
        EventBus.getDefault().post(new LoginEvent(true));
    }

    public static void logout(Activity from) {
        // clear wipes every key in this store, not only phone and uid.
        new SharedPreferencesUtil(from, "releaseSharedUser").clear();
        EventBus.getDefault().post(new LoginEvent(false));
    }
}
