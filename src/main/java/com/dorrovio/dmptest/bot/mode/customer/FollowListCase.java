package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for one page of a customer's follow-ups. Its arguments are fixed at construction.
 */
public class FollowListCase extends BaseUseCase<CustomerApi> {

    private int agentid;
    private String token;
    private String json;

    public FollowListCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().followList(agentid, token, json);
    }
}
