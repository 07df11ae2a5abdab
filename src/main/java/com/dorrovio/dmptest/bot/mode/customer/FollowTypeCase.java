package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the communication method list. Its arguments are fixed at construction.
 */
public class FollowTypeCase extends BaseUseCase<CustomerApi> {

    private int agentid;
    private String token;
    private String json;

    public FollowTypeCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().followType(agentid, token, json);
    }
}
