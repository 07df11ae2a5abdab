package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the estimated number of customers of the chosen sources. Its arguments are fixed at construction.
 */
public class GuestCountByOriginalCase extends BaseUseCase<MessageApi> {

    private int agentid;
    private String token;
    private String json;

    public GuestCountByOriginalCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().guestCountByOriginal(agentid, token, json);
    }
}
