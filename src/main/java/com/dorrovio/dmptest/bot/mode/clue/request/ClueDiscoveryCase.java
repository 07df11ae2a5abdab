package com.dorrovio.dmptest.bot.mode.clue.request;

import com.dorrovio.dmptest.bot.mode.clue.ClueApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for one page of the discovered-clue search. Its arguments are fixed at construction.
 */
public class ClueDiscoveryCase extends BaseUseCase<ClueApi> {

    private int agentid;
    private String token;
    private String json;

    public ClueDiscoveryCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().discovery(agentid, token, json);
    }
}
