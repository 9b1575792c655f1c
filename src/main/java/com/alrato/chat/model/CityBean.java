/*
 * A city entry holding only its name.
 */
package com.alrato.chat.model;

public class CityBean {
    public String name;
}
