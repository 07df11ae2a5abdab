package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for one page of call totals per day. Its arguments are fixed at construction.
 */
public class CallTotalCase extends BaseUseCase<CustomerApi> {

    private int agentid;
    private String token;
    private String json;

    public CallTotalCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().callTotal(agentid, token, json);
    }
}
