package com.dorrovio.dmptest.bot.util;

/**
 * The token the login stored; every request sends it.
 */
public class Token {
    private static String token;

    public static String gettoken() {
        return token;
    }

    public static void settoken(String value) {
        token = value;
    }
}
