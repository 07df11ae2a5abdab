package com.dorrovio.dmptest.bot.mode.clue.request;

import com.dorrovio.dmptest.bot.mode.clue.ClueApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the industries a discovered-clue search can filter by. Its arguments are fixed at construction.
 */
public class DiscoveryFieldCase extends BaseUseCase<ClueApi> {

    private int agentid;
    private String token;
    private String json;

    public DiscoveryFieldCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().discoveryfield(agentid, token, json);
    }
}
