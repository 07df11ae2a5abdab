package com.dorrovio.dmptest.bot.mode.clue.result;

/**
 * Result of the SMS qualification query.
 */
public class AptitudeResult {
    private boolean status;
    private String errorcode;
    private String errormsg;
}
