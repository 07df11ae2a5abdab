package com.dorrovio.dmptest.bot.mode.wifi.store;

import com.dorrovio.dmptest.bot.mode.wifi.WifiApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the test send of a WiFi ad to one phone. Its arguments are fixed at construction.
 */
public class SingleWifiCase extends BaseUseCase<WifiApi> {

    private int agentid;
    private String token;
    private String json;

    public SingleWifiCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().singleWifi(agentid, token, json);
    }
}
