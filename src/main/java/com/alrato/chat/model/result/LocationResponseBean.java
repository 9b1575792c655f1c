/*
 * Carries the CityBean results of a location search, starting empty.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.CityBean;

import java.util.ArrayList;

/**
 * 定位搜索
 */
public class LocationResponseBean extends RespStatusResultBean {
    public ArrayList<CityBean> data = new ArrayList<>();
}
