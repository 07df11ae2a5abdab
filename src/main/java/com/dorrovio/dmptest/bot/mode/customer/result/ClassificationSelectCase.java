package com.dorrovio.dmptest.bot.mode.customer.result;

import com.dorrovio.dmptest.bot.mode.customer.CustomerApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for the classification list of the SMS target picker. Its arguments are fixed at
 * construction.
 */
public class ClassificationSelectCase extends BaseUseCase<CustomerApi> {

    private int agentid;
    private String token;
    private String json;

    public ClassificationSelectCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().classificationSelect(agentid, token, json);
    }
}
