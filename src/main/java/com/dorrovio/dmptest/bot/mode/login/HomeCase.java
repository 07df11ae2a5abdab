/*
 * Builds the home-data request: the constructor stores agent id, token and JSON payload, and
 * buildUseCaseObservable passes them unchanged to the home endpoint of LoginApi.
 */
package com.dorrovio.dmptest.bot.mode.login;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the signed-in user's home data (json: crmUserId).
 */
public class HomeCase extends BaseUseCase<LoginApi> {

    private int agentid;
    private String token;
    private String json;

    public HomeCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // Built only from the stored fields, so one instance always sends the same request.
        return baseZhangClient().home(agentid, token, json);
    }
}
