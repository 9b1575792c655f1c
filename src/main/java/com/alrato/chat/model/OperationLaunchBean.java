/*
 * Launch entry with link, image, title and description, all set to "" by the constructor so none
 * starts null.
 */
package com.alrato.chat.model;

/**
 * 运营启动位
 */
public class OperationLaunchBean extends BaseBean {

    public String link;
    public String image_url;
    public String title;
    public String desc;

    public OperationLaunchBean() {
        link = "";
        image_url = "";
        title = "";
        desc = "";
    }
}
