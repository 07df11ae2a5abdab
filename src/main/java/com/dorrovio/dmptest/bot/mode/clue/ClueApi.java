/*
 * Declares the Retrofit endpoints for leads, their contacts, the agreement, qualification status
 * and SMS calls, each returning an RxJava Observable of its result type. Every method is a POST
 * that carries its arguments in the query string: an agent id, a token, and either a JSON string
 * or, for consentAnnouncement, an email. Several write calls share TransferCusResult. linkmanadd
 * returns ChangeToClewResult, which AddContactActivity reads for its status and error message.
 */
package com.dorrovio.dmptest.bot.mode.clue;

import com.dorrovio.dmptest.bot.mode.clue.result.AgreeResult;
import com.dorrovio.dmptest.bot.mode.clue.result.AptitudeResult;
import com.dorrovio.dmptest.bot.mode.clue.result.ChangeToClewResult;
import com.dorrovio.dmptest.bot.mode.clue.result.DiscoverydetailResult;
import com.dorrovio.dmptest.bot.mode.clue.result.FindClueResult;
import com.dorrovio.dmptest.bot.mode.clue.result.LinkmalistResult;
import com.dorrovio.dmptest.bot.mode.clue.result.LinkmandetailResult;
import com.dorrovio.dmptest.bot.mode.clue.result.QualificationResult;
import com.dorrovio.dmptest.bot.mode.clue.result.SingureResult;
import com.dorrovio.dmptest.bot.mode.clue.result.TransferCusResult;
import com.dorrovio.dmptest.bot.mode.customer.result.ClassFollowResult;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ClueApi {
    //线索领取列表
    @POST("api/crm/customer/discovery/list")
    Observable<FindClueResult> discovery(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //线索的行业
    @POST("api/crm/customer/discovery/field")
    Observable<ClassFollowResult> discoveryfield(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //线索的注册年限
    @POST("api/crm/customer/discovery/regToYear")
    Observable<ClassFollowResult> discoveryyear(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //领取线索
    @POST("api/crm/customer/discovery/changeToClew")
    Observable<TransferCusResult> changeToClew(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //联系人列表
    @POST("api/crm/customer/linkman/list")
    Observable<LinkmalistResult> linkmanlist(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //编辑联系人
    @POST("api/crm/customer/linkman/update")
    Observable<TransferCusResult> linkmanupdate(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //线索详情
    @POST("api/crm/customer/discovery/detail")
    Observable<DiscoverydetailResult> discoverydetail(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //联系人详情
    @POST("api/crm/customer/linkman/detail")
    Observable<LinkmandetailResult> linkmandetail(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //协议
    @POST("loginuser/consentAnnouncement")
    Observable<AgreeResult> consentAnnouncement(@Query("agentid") int agentid, @Query("token") String token, @Query("email") String email);

    //线索转客户
    @POST("api/crm/customer/clewToCustomer")
    Observable<TransferCusResult> clewToCustomer(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //删除联系人
    @POST("api/crm/customer/linkman/delete")
    Observable<TransferCusResult> linkmandelete(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //添加联系人
    @POST("api/crm/customer/linkman/add")
    Observable<ChangeToClewResult> linkmanadd(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    //资质资格
    @POST("api/advertiserApp/getSmsQualificationStatus")
    Observable<AptitudeResult> aptitude(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);


    // 发送短信
    @POST("api/noticesms/send")
    Observable<QualificationResult> sendSms(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);

    // 短信签名
    @POST("api/advertiserApp/getSmsSignature")
    Observable<SingureResult> getSmsSignature(@Query("agentid") int agentid, @Query("token") String token, @Query("json") String json);
}
