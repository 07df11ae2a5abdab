package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.mode.customer.result.CreateSmsResult;
import com.dorrovio.dmptest.bot.mode.customer.result.MessageDetailResult;
import com.dorrovio.dmptest.bot.mode.customer.result.MessageList;
import com.dorrovio.dmptest.bot.mode.customer.result.OriginalNumResult;
import com.dorrovio.dmptest.bot.mode.customer.result.SmsChoiceResult;
import com.dorrovio.dmptest.bot.mode.customer.result.SmsListResult;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints for the message inbox and the SMS campaigns, in the same query-string form
 * as ClueApi.
 */
public interface MessageApi {
    //站内信列表
    @POST("api/crm/message/list")
    Observable<MessageList> instationList(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //全部标为已读
    @POST("api/crm/message/readAll")
    Observable<CreateSmsResult> messageAll(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //站内信详情(标为已读)
    @POST("api/crm/message/detail")
    Observable<MessageDetailResult> messageDetail(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //按来源预估人数
    @POST("api/noticesms/guestCountByOriginal")
    Observable<OriginalNumResult> guestCountByOriginal(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //创建短信活动
    @POST("api/noticesms/create")
    Observable<CreateSmsResult> createSms(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //短信活动列表
    @POST("api/noticesms/list")
    Observable<SmsListResult> smsList(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //短信模板
    @POST("api/noticesms/template/list")
    Observable<SmsChoiceResult> smsTemplate(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //人群
    @POST("api/noticesms/crowd/list")
    Observable<SmsChoiceResult> smsCrowd(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);
}
