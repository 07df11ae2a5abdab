package com.dorrovio.dmptest.bot.mode.wifi.store;

import com.dorrovio.dmptest.bot.mode.wifi.WifiApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the WiFi ad to a WiFi crowd. Its arguments are fixed at construction.
 */
public class AddWifiCase extends BaseUseCase<WifiApi> {

    private int agentid;
    private String token;
    private String json;

    public AddWifiCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().addWifi(agentid, token, json);
    }
}
