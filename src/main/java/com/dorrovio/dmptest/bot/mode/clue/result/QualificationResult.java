package com.dorrovio.dmptest.bot.mode.clue.result;

/**
 * Result of the SMS send call.
 */
public class QualificationResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
}
