/*
 * Turns Retrofit's two callbacks into onSuccess and onFailure(String) for subclasses; the Retrofit
 * methods are final, so that mapping always applies.
 */
package com.pelviren.jingyushequ.task;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelviren.jingyushequ.Utils.MyLog;

import retrofit2.Call;
import retrofit2.Response;

public abstract class Callback<T> implements retrofit2.Callback<T> {
    public abstract void onSuccess(@Nullable T response);

    public abstract void onFailure(@NonNull String message);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        // Only status 200 counts as success, and its body may be null; any other code, including
        // other 2xx codes, reports the fixed disconnect message.
        if (response.code() == 200) {
            onSuccess(response.body());
        } else {
            onFailure("似乎已断开互联网的连接");
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        MyLog.e("task", t.getMessage());
        // A ResultException passes its own message to the subclass; any other throwable is
        // replaced by the fixed message.
        if (t instanceof ResultException) {
            onFailure(t.getMessage());
        } else {
            onFailure("似乎已断开互联网的连接");
        }
    }
}
