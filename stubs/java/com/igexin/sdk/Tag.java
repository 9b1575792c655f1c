/*
 * Stand-in for the Getui push SDK's tag (com.igexin.sdk.Tag) given to PushManager.setTag.
 */
package com.igexin.sdk;

public class Tag {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
