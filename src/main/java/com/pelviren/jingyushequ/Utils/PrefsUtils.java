/*
 * Stores and loads single typed values in private SharedPreferences, where each key gets its own
 * preferences file named after the key. That file holds one entry under the same key. Writes
 * commit synchronously and return whether the commit succeeded. The type of the data or default
 * argument selects the overload. A value must be read back with the same type it was written with.
 */
package com.pelviren.jingyushequ.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Convenient class to write/read simple data to preferencesof the application.
 *
 */
public class PrefsUtils {

    /*
     * WRITE STRING.
     */
    public static boolean write(Context ctx, String key, String data) {
        // Unlike the other writers, this one also rejects null data. A false return here means
        // nothing was written.
        if (ctx == null || key == null || data == null) {
            return false;
        }

        // The key doubles as the file name. For example, key "token" lands in a file named token,
        // under entry "token", so different keys never share a file.
        SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, data);
        // commit() writes to disk on the calling thread and returns whether it succeeded, which
        // becomes this method's result.
        return editor.commit();
    }

    /*
     * WRITE BOOLEAN.
     */
    public static boolean write(Context ctx, String key, boolean data) {
        if (ctx == null || key == null) {
            return false;
        }

        SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, data);
        return editor.commit();
    }

    /*
     * WRITE FLOAT.
     */
    public static boolean write(Context ctx, String key, float data) {
        if (ctx == null || key == null) {
            return false;
        }

        SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, data);
        return editor.commit();
    }

    /*
     * WRITE INT.
     */
    public static boolean write(Context ctx, String key, int data) {
        if (ctx == null || key == null) {
            return false;
        }

        SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, data);
        return editor.commit();
    }

    /*
     * WRITE LONG.
     */
    public static boolean write(Context ctx, String key, long data) {
        if (ctx == null || key == null) {
            return false;
        }

        SharedPreferences sp = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, data);
        return editor.commit();
    }

     /*
     * READ STRING.
     */

    public static String read(Context ctx, String key, String defaultValue) {
        // There is no null check here, so a null ctx throws. A key that was never written returns
        // defaultValue.
        SharedPreferences mPrefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        return mPrefs.getString(key, defaultValue);
    }

     /*
     * READ BOOLEAN.
     */

    public static boolean read(Context ctx, String key, boolean defaultValue) {
        SharedPreferences mPrefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        return mPrefs.getBoolean(key, defaultValue);
    }

    /*
     * READ FLOAT.
     */
    
    public static float read(Context ctx, String key, float defaultValue) {
        SharedPreferences mPrefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        return mPrefs.getFloat(key, defaultValue);
    }

     /*
     * READ INT.
     */

    public static int read(Context ctx, String key, int defaultValue) {
        // The literal type picks the overload. For example, write(ctx, "n", 5) stores an int, but
        // read(ctx, "n", 5L) calls getLong on it and SharedPreferences throws ClassCastException.
        SharedPreferences mPrefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        return mPrefs.getInt(key, defaultValue);
    }

     /*
     * READ LONG.
     */

    public static long read(Context ctx, String key, long defaultValue) {
        SharedPreferences mPrefs = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
        return mPrefs.getLong(key, defaultValue);
    }

}
