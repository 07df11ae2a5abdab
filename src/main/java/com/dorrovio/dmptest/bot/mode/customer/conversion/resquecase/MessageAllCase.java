package com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase;

import com.dorrovio.dmptest.bot.mode.customer.MessageApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for marking all of the user's messages read. Its arguments are fixed at construction.
 */
public class MessageAllCase extends BaseUseCase<MessageApi> {

    private int agentid;
    private String token;
    private String json;

    public MessageAllCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().messageAll(agentid, token, json);
    }
}
