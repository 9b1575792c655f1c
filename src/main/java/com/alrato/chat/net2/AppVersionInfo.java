package com.alrato.chat.net2;

/**
 * 服务端的版本信息，由 VersionXmlHandler 从标签 vc、vn、vd、url、md5、f 读入
 */
public class AppVersionInfo {
    public int versionCode;
    public String versionName = "";
    public String description = "";
    public String url = "";
    public String md5 = "";
    /** 1 为强制更新 */
    public int forceUpdate;
}
