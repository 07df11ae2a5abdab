package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for one page of the SMS campaigns. Its arguments are fixed at construction.
 */
public class SmsListCase extends BaseUseCase<MessageApi> {

    private int agentid;
    private String token;
    private String json;

    public SmsListCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().smsList(agentid, token, json);
    }
}
