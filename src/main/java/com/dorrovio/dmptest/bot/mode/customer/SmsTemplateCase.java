package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the SMS templates of one kind. Its arguments are fixed at construction.
 */
public class SmsTemplateCase extends BaseUseCase<MessageApi> {

    private int agentid;
    private String token;
    private String json;

    public SmsTemplateCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().smsTemplate(agentid, token, json);
    }
}
