package com.dorrovio.dmptest.bot.mode.wifi.store;

import com.dorrovio.dmptest.bot.mode.wifi.WifiApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for one page of the account's stores. Its arguments are fixed at construction.
 */
public class StoreCase extends BaseUseCase<WifiApi> {

    private int agentid;
    private String token;
    private String json;

    public StoreCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().store(agentid, token, json);
    }
}
