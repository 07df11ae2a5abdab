package com.dorrovio.dmptest.bot.mode.customer.conversion;

import com.dorrovio.dmptest.bot.mode.customer.result.ConversionCallResult;
import com.dorrovio.dmptest.bot.mode.customer.result.ConversionDetailResult;
import com.dorrovio.dmptest.bot.mode.customer.result.ConversionListResult;
import com.dorrovio.dmptest.bot.mode.customer.result.CreatetaskResult;
import com.dorrovio.dmptest.bot.mode.customer.result.OwnCrowResult;
import com.dorrovio.dmptest.bot.mode.customer.result.SeedList;
import com.dorrovio.dmptest.bot.mode.customer.result.SupportAgentResult;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints for conversion tasks and crowds. Every call is a POST whose arguments all go
 * in the query string, the payload as a JSON string in "json".
 */
public interface ConversionApi {
    //转化任务列表
    @POST("api/crm/conversion/list")
    Observable<ConversionListResult> conversionList(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //开启转化任务
    @POST("api/crm/conversion/open")
    Observable<CreatetaskResult> conversionOpen(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //创建转化任务
    @POST("api/crm/conversion/add")
    Observable<CreatetaskResult> createTask(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //修改转化任务
    @POST("api/crm/conversion/update")
    Observable<CreatetaskResult> conversionUpdate(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //删除转化任务
    @POST("api/crm/conversion/delete")
    Observable<CreatetaskResult> conversionDelete(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //转化任务详情
    @POST("api/crm/conversion/detail")
    Observable<ConversionDetailResult> conversionDetail(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //转化任务的待拨打客户
    @POST("api/crm/conversion/customers")
    Observable<ConversionCallResult> conversionCall(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //站点是否支持代理
    @POST("api/crm/conversion/supportAgent")
    Observable<SupportAgentResult> supportAgent(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //到店人群
    @POST("api/segment/list")
    Observable<SeedList> segment(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //WiFi人群
    @POST("api/segment/wifi/list")
    Observable<SeedList> wifiSegment(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //广告点击人群
    @POST("api/segment/click/list")
    Observable<SeedList> addClick(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //自有人群
    @POST("api/segment/own/list")
    Observable<OwnCrowResult> ownCrowd(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //添加人群（crowdType 2 到店 / 3 WiFi / 4 广告）
    @POST("api/segment/add")
    Observable<CreatetaskResult> addCrowd(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);
}
