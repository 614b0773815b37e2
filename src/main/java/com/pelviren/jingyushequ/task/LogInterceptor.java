/*
 * OkHttp interceptor that logs each request's method and URL before sending it, then logs the
 * response code and body once the rest of the chain answers.
 */
package com.pelviren.jingyushequ.task;

import com.pelviren.jingyushequ.Utils.MyLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the response it gets.
 */
class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        MyLog.d("task", request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // peekBody copies at most 1 MiB without consuming the body, so later readers still get the
        // full response; a longer body is logged cut short. If proceed throws, no response line is
        // logged.
        MyLog.d("task", response.code() + " " + response.peekBody(1024 * 1024).string());
        return response;
    }
}
