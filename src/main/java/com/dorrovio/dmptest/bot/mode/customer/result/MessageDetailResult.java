package com.dorrovio.dmptest.bot.mode.customer.result;

/**
 * Reply to a message-detail request: the one message, shaped like an inbox row.
 */
public class MessageDetailResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
    private MessageList.ResponseBean.DataBean response;

    public boolean isStatus() {
        return status;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public MessageList.ResponseBean.DataBean getResponse() {
        return response;
    }
}
