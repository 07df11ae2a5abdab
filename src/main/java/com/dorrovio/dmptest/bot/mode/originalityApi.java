package com.dorrovio.dmptest.bot.mode;

import com.dorrovio.dmptest.bot.mode.acount.request.BAllTypeResult;
import com.dorrovio.dmptest.bot.mode.acount.request.BFinancialResult;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit endpoints for the account's financial records. Unlike the other APIs these send no json.
 */
public interface originalityApi {
    //账户的财务记录
    @POST("api/account/settleType")
    Observable<BFinancialResult> accountSettleType(@Query("agentid") int agentid, @Query("token") String token);

    //全部结算类型
    @POST("api/account/allSettleType")
    Observable<BAllTypeResult> allSettleType(@Query("agentid") int agentid, @Query("token") String token);
}
