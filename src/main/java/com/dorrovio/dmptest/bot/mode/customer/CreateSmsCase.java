package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for creating an SMS campaign. Its arguments are fixed at construction.
 */
public class CreateSmsCase extends BaseUseCase<MessageApi> {

    private int agentid;
    private String token;
    private String json;

    public CreateSmsCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().createSms(agentid, token, json);
    }
}
