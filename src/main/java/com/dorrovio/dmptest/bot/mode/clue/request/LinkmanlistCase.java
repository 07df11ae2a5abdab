package com.dorrovio.dmptest.bot.mode.clue.request;

import com.dorrovio.dmptest.bot.mode.clue.ClueApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for one page of a customer's contacts. Its arguments are fixed at construction.
 */
public class LinkmanlistCase extends BaseUseCase<ClueApi> {

    private int agentid;
    private String token;
    private String json;

    public LinkmanlistCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().linkmanlist(agentid, token, json);
    }
}
