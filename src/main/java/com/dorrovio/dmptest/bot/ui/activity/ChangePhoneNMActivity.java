package com.dorrovio.dmptest.bot.ui.activity;

/**
 * The other package's entry to the phone editor (its "flag" extra is the String "2"); it edits
 * and returns the number just as EditPhoneNMActivity does.
 */
public class ChangePhoneNMActivity extends EditPhoneNMActivity {
}
