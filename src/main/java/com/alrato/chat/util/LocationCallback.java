package com.alrato.chat.util;

/**
 * LocationHelper 的结果：先得到坐标，再得到城市名
 */
public interface LocationCallback {
    /** 定位得到坐标，userLocation 为 "纬度,经度" */
    default void onLocation(String userLocation) {
    }

    /** 城市接口返回的城市名 */
    default void onTextReady(String cityName) {
    }
}
