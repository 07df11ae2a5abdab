package com.dorrovio.dmptest.bot.mode.customer.result;

/**
 * Whether a site supports agents ("obj"); when it does, the predicted-count checks are skipped.
 */
public class SupportAgentResult {
    private boolean status;
    private boolean obj;

    public boolean isObj() {
        return obj;
    }
}
