package com.dorrovio.dmptest.bot.ui.activity;

/**
 * Named only as the component of the SMS pickers' result intents; it is never started and shows
 * nothing.
 */
public class AddSmsActivity extends BaseActivity {
}
