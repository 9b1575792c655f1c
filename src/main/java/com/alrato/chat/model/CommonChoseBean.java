package com.alrato.chat.model;

/**
 * One row of a single-choice dialog.
 */
public class CommonChoseBean {
    public String title;
    public boolean isChosed;

    public CommonChoseBean(String title, boolean isChosed) {
        this.title = title;
        this.isChosed = isChosed;
    }
}
