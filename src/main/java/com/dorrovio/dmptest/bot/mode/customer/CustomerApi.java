package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.mode.clue.result.TransferCusResult;
import com.dorrovio.dmptest.bot.mode.customer.result.CallRecordDetailResult;
import com.dorrovio.dmptest.bot.mode.customer.result.CallTotalResult;
import com.dorrovio.dmptest.bot.mode.customer.result.ClassFollowResult;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmCusListResult;
import com.dorrovio.dmptest.bot.mode.customer.result.CrmDetailResult;
import com.dorrovio.dmptest.bot.mode.customer.result.FollowResult;
import com.dorrovio.dmptest.bot.mode.customer.result.FollowStatueResult;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints for customers, their classifications, follow-ups and call records. Like
 * ClueApi, every call is a POST whose payload is the JSON string in the "json" query parameter.
 */
public interface CustomerApi {
    //客户/线索列表
    @POST("api/crm/customer/list")
    Observable<CrmCusListResult> cusList(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //客户详情
    @POST("api/crm/customer/detail")
    Observable<CrmDetailResult> crmDetail(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //编辑客户
    @POST("api/crm/customer/update")
    Observable<TransferCusResult> crmUpdate(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //来源渠道、跟进状态、级别类型
    @POST("api/crm/customer/classification")
    Observable<ClassFollowResult> classification(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //短信筛选用的分类
    @POST("api/crm/customer/classificationSelect")
    Observable<FollowStatueResult> classificationSelect(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //沟通方式
    @POST("api/crm/customer/follow/type")
    Observable<ClassFollowResult> followType(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //负责人
    @POST("api/crm/customer/charger")
    Observable<ClassFollowResult> charger(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //跟进记录
    @POST("api/crm/customer/follow/list")
    Observable<FollowResult> followList(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //添加跟进
    @POST("api/crm/customer/follow/add")
    Observable<TransferCusResult> followWrite(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //通话统计
    @POST("api/crm/call/total")
    Observable<CallTotalResult> callTotal(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //通话记录
    @POST("api/crm/call/detail")
    Observable<CallRecordDetailResult> callDetail(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);
}
