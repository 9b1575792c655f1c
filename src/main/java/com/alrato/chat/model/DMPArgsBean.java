package com.alrato.chat.model;

/**
 * The analytics arguments a list reports with each item it shows.
 */
public class DMPArgsBean {
    public String dmg_args;

    public DMPArgsBean(String dmgArgs) {
        this.dmg_args = dmgArgs;
    }
}
