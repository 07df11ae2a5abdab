/*
 * Wraps CustomerApi's charger call as a use case. The agent id, token and JSON payload given to
 * the constructor are forwarded unchanged to baseZhangClient's charger whenever the Observable is
 * built.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the person-in-charge list. Its arguments are fixed at construction.
 */
public class CustomerChargerCase extends BaseUseCase<CustomerApi> {

    private int agentid;
    private String token;
    private String json;

    public CustomerChargerCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().charger(agentid, token, json);
    }
}
