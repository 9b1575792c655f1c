/*
 * Asks the update service for the current app version and parses its XML reply. checkUpdate sends
 * a GET with package, device type and channel through HttpManager, and feeds the body to a SAX
 * parser with VersionXmlHandler. It stores the handler's result for getUpdateInfo and blocks for
 * the whole request.
 */
package com.alrato.chat.net2;

import android.content.Context;

import com.alrato.chat.util.AppInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public final class UpdateChecker {
    /**
     * Holds a default-constructed AppVersionInfo until a parse succeeds. A failed request or parse
     * leaves the previous value in place.
     */
    private AppVersionInfo updateInfo = new AppVersionInfo();

    public AppVersionInfo getUpdateInfo() {
        return updateInfo;
    }
    
    public void checkUpdate(Context c, String pkg) {
        String url = "https://updates.example/api/ckver";
        Hashtable<String,String> params = new Hashtable<String, String>();
        params.put("epid", "");
        params.put("pkg", pkg);
        params.put("dev", "android_phone");
        params.put("channel", AppInfo.getChannel(c));
        params.put("app_key", "");

        VersionXmlHandler versionXmlHandler = new VersionXmlHandler();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // VersionXmlHandler reads localName, which only a namespace-aware parser fills in
        factory.setNamespaceAware(true);
        try {
            String xml = HttpManager.getInstance().get(url, params);
            SAXParser parser = factory.newSAXParser();
            // getBytes uses the platform default charset. An empty body makes parse throw, and the
            // catch below absorbs it.
            InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
            parser.parse(inputStream, versionXmlHandler);
            updateInfo = versionXmlHandler.getInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
