/*
 * Wraps ConversionApi.addClick, the ad-click crowd list, as a use case. The constructor only
 * stores agentid, token and json, and buildUseCaseObservable passes them unchanged through
 * baseZhangClient(), so nothing is sent at construction.
 */
package com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase;

import com.dorrovio.dmptest.bot.mode.customer.conversion.ConversionApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the ad-click crowd list. Its arguments are fixed at construction.
 */
public class AddClickCase extends BaseUseCase<ConversionApi> {

    private int agentid;
    private String token;
    private String json;

    public AddClickCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().addClick(agentid, token, json);
    }
}
