package com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase;

import com.dorrovio.dmptest.bot.mode.customer.conversion.ConversionApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for adding a crowd of a given type. Its arguments are fixed at construction.
 */
public class AddCrowdCase extends BaseUseCase<ConversionApi> {

    private int agentid;
    private String token;
    private String json;

    public AddCrowdCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().addCrowd(agentid, token, json);
    }
}
