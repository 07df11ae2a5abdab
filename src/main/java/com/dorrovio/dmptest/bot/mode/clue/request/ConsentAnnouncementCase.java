/*
 * Use case that keeps an agent id, a token and an email from construction and builds its
 * observable by passing exactly those three values to consentAnnouncement on the client from
 * baseZhangClient.
 */
package com.dorrovio.dmptest.bot.mode.clue.request;

import com.dorrovio.dmptest.bot.mode.clue.ClueApi;
import com.dorrovio.dmptest.bot.network.BaseUseCase;

import rx.Observable;

public class ConsentAnnouncementCase extends BaseUseCase<ClueApi> {

    private int agentid;
    private String token;
    private String email;

    public ConsentAnnouncementCase(int agentid, String token, String email) {
        this.agentid = agentid;
        this.token = token;
        this.email = email;
    }

    @Override
    protected Observable buildUseCaseObservable() {
        return baseZhangClient().consentAnnouncement(agentid,token,email );
    }
}
