package com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase;

import com.dorrovio.dmptest.bot.mode.customer.MessageApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for one message, which the server then marks read. Its arguments are fixed at construction.
 */
public class MessageDetailCase extends BaseUseCase<MessageApi> {

    private int agentid;
    private String token;
    private String json;

    public MessageDetailCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().messageDetail(agentid, token, json);
    }
}
