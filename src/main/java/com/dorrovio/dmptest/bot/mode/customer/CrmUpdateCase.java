package com.dorrovio.dmptest.bot.mode.customer;

import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

/**
 * Use case for saving an edited customer or clue. Its arguments are fixed at construction.
 */
public class CrmUpdateCase extends BaseUseCase<CustomerApi> {

    private int agentid;
    private String token;
    private String json;

    public CrmUpdateCase(int agentid, String token, String json) {
        this.agentid = agentid;
        this.token = token;
        this.json = json;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().crmUpdate(agentid, token, json);
    }
}
