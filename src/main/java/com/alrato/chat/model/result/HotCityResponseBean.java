/*
 * Wraps the hot city list inside data, starting empty.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.CityBean;

import java.util.ArrayList;

public class HotCityResponseBean extends RespStatusResultBean {
    public static class HotNational {
        public ArrayList<CityBean> hot_national = new ArrayList<>();
    }

    public HotNational data = new HotNational();
}
