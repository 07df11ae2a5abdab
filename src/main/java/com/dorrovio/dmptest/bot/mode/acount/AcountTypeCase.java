/*
 * Use case whose observable calls accountSettleType on baseZhangClient, passing the agent id and
 * token fixed at construction.
 */
package com.dorrovio.dmptest.bot.mode.acount;

import com.dorrovio.dmptest.bot.mode.originalityApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

public class AcountTypeCase extends BaseUseCase<originalityApi> {
    private int agentid;
    private String token;

    public AcountTypeCase(int agentid, String token) {
        this.agentid = agentid;
        this.token = token;
    }

    @Override
    protected Observable buildUseCaseObservable() {

        // Uses baseZhangClient, whereas AllTypeCase builds its request from baseTestClient.
        return baseZhangClient().accountSettleType(agentid, token);
    }
}
