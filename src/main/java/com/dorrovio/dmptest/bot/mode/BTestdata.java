/*
 * Holds one parent entry: its name in string and its child rows as detailbean objects, each
 * carrying only a name. UnLockAdapter reads both parts; LockAdapter reads only the name.
 */
package com.dorrovio.dmptest.bot.mode;

import java.util.ArrayList;

/**
 * Demo data of the unlock-platform lists: a parent name with its child rows.
 */
public class BTestdata {
    private String string;
    /**
     * The setter stores the given list as is, and the getter returns that same list.
     */
    private ArrayList<detailbean> detailbeen;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public ArrayList<detailbean> getDetailbeen() {
        return detailbeen;
    }

    public void setDetailbeen(ArrayList<detailbean> detailbeen) {
        this.detailbeen = detailbeen;
    }

    public static class detailbean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
