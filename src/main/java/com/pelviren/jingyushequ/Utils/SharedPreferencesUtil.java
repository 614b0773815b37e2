/*
 * Wraps one preferences file named at construction. It stores strings, reads them back with null
 * when absent, and clears the file. Every change commits synchronously.
 */
package com.pelviren.jingyushequ.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharedPreference存数据简单封装类
 */
public class SharedPreferencesUtil {
    private SharedPreferences sp = null;
    private SharedPreferences.Editor editor = null;
    private Context context = null;

    public SharedPreferencesUtil(Context context, String name) {
        this.context = context;
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void putValue(String key, String value) {
        // A fresh editor is taken for each write, so the one made in the constructor is never
        // used.
        editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getValue(String key) {
        return sp.getString(key, null);
    }

    public void clear() {
        editor = sp.edit();
        // Removes every key in this named file, including keys written through other instances
        // opened on the same name.
        editor.clear();
        editor.commit();
    }
}
