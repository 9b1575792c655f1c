/*
 * Holds two public booleans; the no-argument constructor leaves both false, the other sets them in
 * argument order.
 */
package com.alrato.chat.holder;

public final class FlagPair {
    public FlagPair() {

    }

    public FlagPair(boolean f1, boolean f2) {
        this.flag = f1;
        this.secondaryFlag = f2;
    }

    public boolean flag;
    public boolean secondaryFlag;
}
