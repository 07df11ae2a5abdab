package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for one page of call records. Its arguments are fixed at construction.
 */
public class CallDetailCase extends BaseUseCase<CustomerApi> {

    private int agentid;
    private String token;
    private String json;

    public CallDetailCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().callDetail(agentid, token, json);
    }
}
