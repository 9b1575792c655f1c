/*
 * Titled recommendation with an image and a user list that starts empty.
 */
package com.alrato.chat.model;

import java.util.ArrayList;

public class RecommendUserBean {
    public String title = "";
    public String image = "";
    public ArrayList<HostInfoBean> recommend_users = new ArrayList<>();
}
