package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the crowds of one kind that a campaign can be sent to. Its arguments are fixed at construction.
 */
public class SmsCrowdCase extends BaseUseCase<MessageApi> {

    private int agentid;
    private String token;
    private String json;

    public SmsCrowdCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().smsCrowd(agentid, token, json);
    }
}
