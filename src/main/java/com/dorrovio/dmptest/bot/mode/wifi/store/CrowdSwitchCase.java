package com.dorrovio.dmptest.bot.mode.wifi.store;

import com.dorrovio.dmptest.bot.mode.wifi.WifiApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case that starts or stops converting a crowd into customers. Its arguments are fixed at construction.
 */
public class CrowdSwitchCase extends BaseUseCase<WifiApi> {

    private int agentid;
    private String token;
    private String json;

    public CrowdSwitchCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().crowdSwitch(agentid, token, json);
    }
}
