package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for one page of the customer or clue list. Its arguments are fixed at construction.
 */
public class CrmCusListCase extends BaseUseCase<CustomerApi> {

    private int agentid;
    private String token;
    private String json;

    public CrmCusListCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().cusList(agentid, token, json);
    }
}
