package com.dorrovio.dmptest.bot.mode.customer.result;

/**
 * Result of the classification list of the SMS target picker: the same rows as ClassFollowResult
 * (name, value, and check kept by the client).
 */
public class FollowStatueResult extends ClassFollowResult {
}
