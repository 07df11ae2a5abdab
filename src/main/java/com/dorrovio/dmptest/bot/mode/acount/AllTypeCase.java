/*
 * Use case whose observable calls allSettleType on baseTestClient, passing the agent id and token
 * fixed at construction.
 */
package com.dorrovio.dmptest.bot.mode.acount;

import com.dorrovio.dmptest.bot.mode.originalityApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

public class AllTypeCase extends BaseUseCase<originalityApi> {
    private int agentid;
    private String token;

    public AllTypeCase(int agentid, String token) {
        this.agentid = agentid;
        this.token = token;
    }

    @Override
    protected Observable buildUseCaseObservable() {

        // Uses baseTestClient, whereas AcountTypeCase builds its request from baseZhangClient.
        return baseTestClient().allSettleType(agentid, token);
    }
}
