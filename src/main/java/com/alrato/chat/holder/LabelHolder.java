/*
 * Wraps one public String label; unlike its siblings here the class is not final.
 */
package com.alrato.chat.holder;

public class LabelHolder {
    public LabelHolder(String label) {
        this.label = label;
    }

    public String label;
}
