/*
 * Holds the sign-in reply: callers check isStatus, show getErrormsg on failure, and otherwise read
 * the user's ids, agent flag and token from getResponse.
 */
package com.dorrovio.dmptest.bot.mode.login;

/**
 * Result of the sign-in request: the user's ids and the token every later request sends.
 */
public class LoginResult {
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
        private String crmUserId;
        private String siteid;
        private String tencentid;
        /**
         * Primitive flag, so it reads as false when the reply leaves it out.
         */
        private boolean isCrmAgent;
        /**
         * Nothing in this class stores the token elsewhere; the caller must keep it for the
         * requests that follow sign-in.
         */
        private String token;

        public String getCrmUserId() {
            return crmUserId;
        }

        public String getSiteid() {
            return siteid;
        }

        public String getTencentid() {
            return tencentid;
        }

        public boolean isCrmAgent() {
            return isCrmAgent;
        }

        public String getToken() {
            return token;
        }
    }
}
