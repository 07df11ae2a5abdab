/*
 * Tests a string or a list for null or zero length; a string holding only spaces counts as
 * non-empty.
 */
package com.dorrovio.dmptest.bot.util;

import java.util.List;

/**
 * Null-safe emptiness checks.
 */
public class IsEmpty {
    public static boolean string(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean list(List<?> list) {
        return list == null || list.isEmpty();
    }
}
