/*
 * Holds the home-data reply: status and errormsg tell whether the request worked, and response
 * carries the user's name, unread count and consent flag.
 */
package com.dorrovio.dmptest.bot.mode.login;

/**
 * Result of the home data request: the user's name, unread message count and consent state.
 */
public class HomeResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
    private ResponseBean response;

    public boolean isStatus() {
        return status;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String name;
        /**
         * unread and consent are primitives, so a reply without them reads as 0 and false.
         */
        private int unread;
        private boolean consent;

        public String getName() {
            return name;
        }

        public int getUnread() {
            return unread;
        }

        public boolean isConsent() {
            return consent;
        }
    }
}
