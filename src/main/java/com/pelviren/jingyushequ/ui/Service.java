/*
 * Declares a Retrofit interface whose methods each build a form-encoded POST to a path relative to
 * the client's base URL. Each annotated field value goes into the request body, and each method
 * returns a Call that does nothing until the caller executes or enqueues it.
 */
package com.pelviren.jingyushequ.ui;

import com.pelviren.jingyushequ.bean.Loginbean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface Service {
    @FormUrlEncoded
    @POST("registerAndLogin")
    Call<Loginbean.UsrBean> loginByCode(@Field("mobilePhone")String mobilePhone, @Field("yzm") String code);

    @FormUrlEncoded
    @POST("user/followWechat")
    Call<Map<String,String>> followWechat(@Field("userId")String userId, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/communityTask")
    Call<Map<String,String>> communityTask(@Field("userId")String userId, @Field("code") String code);

    /**
     * The step count is a long, so it is sent as its decimal text, for example 8500 becomes
     * "8500".
     */
    @FormUrlEncoded
    @POST("daily/submitStep")
    Call<Map<String,String>> submitStep(@Field("userId")String userId, @Field("step") long step);

    @FormUrlEncoded
    @POST("getNumYZM")
    Call<Map<String,String>> getNumYZM(@Field("")String value);

}
