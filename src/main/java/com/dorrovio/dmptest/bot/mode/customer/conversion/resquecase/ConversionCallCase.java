package com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase;

import com.dorrovio.dmptest.bot.mode.customer.conversion.ConversionApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the customers a conversion task has to call. Its arguments are fixed at construction.
 */
public class ConversionCallCase extends BaseUseCase<ConversionApi> {

    private int agentid;
    private String token;
    private String json;

    public ConversionCallCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().conversionCall(agentid, token, json);
    }
}
