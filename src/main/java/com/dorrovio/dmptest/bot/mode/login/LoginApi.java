package com.dorrovio.dmptest.bot.mode.login;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints for signing in and for the home screen's data.
 */
public interface LoginApi {
    //登录
    @POST("loginuser/login")
    Observable<LoginResult> login(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //首页数据
    @POST("api/home/index")
    Observable<HomeResult> home(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);
}
