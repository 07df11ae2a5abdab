/*
 * Builds the sign-in request: the constructor keeps agent id, token and JSON payload, and
 * buildUseCaseObservable hands them unchanged to the login endpoint of LoginApi.
 */
package com.dorrovio.dmptest.bot.mode.login;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the sign-in request (json: email, password).
 */
public class LoginCase extends BaseUseCase<LoginApi> {

    private int agentid;
    private String token;
    private String json;

    public LoginCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        // Each call makes a new observable from the same stored fields, so every call sends an
        // identical request.
        return baseZhangClient().login(agentid, token, json);
    }
}
