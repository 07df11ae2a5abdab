package com.dorrovio.dmptest.bot.mode.wifi;

import com.dorrovio.dmptest.bot.mode.wifi.store.BStoreResult;
import com.dorrovio.dmptest.bot.mode.wifi.store.CrowdResult;
import com.dorrovio.dmptest.bot.mode.wifi.store.DeviceResult;
import com.dorrovio.dmptest.bot.mode.wifi.store.WifiAdResult;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints for WiFi ads, stores, devices and the visitor crowds. Every call is a POST whose
 * arguments all go in the query string; the payload is a JSON string in the "json" parameter.
 */
public interface WifiApi {
    //门店列表
    @POST("api/wifi/store/list")
    Observable<BStoreResult> store(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //Wifi广告列表
    @POST("api/wifi/ad/list")
    Observable<WifiAdResult> wifiAd(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //单个发送(测试)
    @POST("api/wifi/send/single")
    Observable<WifiAdResult> singleWifi(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //即时投放
    @POST("api/wifi/send/scene")
    Observable<WifiAdResult> sceneWifi(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //Wifi人群投放
    @POST("api/wifi/ad/add")
    Observable<WifiAdResult> addWifi(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //设备列表
    @POST("api/wifi/device/list")
    Observable<DeviceResult> device(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //访客人群列表
    @POST("api/wifi/crowd/list")
    Observable<CrowdResult> crowd(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //人群转换客户开关
    @POST("api/wifi/crowd/switch")
    Observable<CrowdResult> crowdSwitch(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);
}
