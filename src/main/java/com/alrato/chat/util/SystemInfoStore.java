/*
 * Keeps a one-line JSON object of device identifiers in a file under the app's private files
 * folder. initInfoFile writes the imei, imsi and mac values once, only if the file is absent.
 * putInfo reads the whole object, sets one key and rewrites the file. readInfo returns the first
 * line, or "" when there is nothing to read.
 */
package com.alrato.chat.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.storage.SettingsManager;

public final class SystemInfoStore {

    /**
     * Resolved once, when the class loads. The app's private files folder, so the device ids are
     * not left where other apps can read them.
     */
    private static final String storageDir = BiBiApplication.getAppContext().getFilesDir().getPath() + "/system/";
    private static String infoFileName = "info";

    /**
     * Reads only the first line; the JSON is written without line breaks. An empty file makes
     * readLine return null, which becomes "".
     */
    public static String readInfo() {
        String info = "";
        File infoFile = new File(storageDir + infoFileName);
        if (infoFile.exists()) {
            try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(infoFile)))) {
                info = br.readLine();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return TextUtils.isEmpty(info) ? "" : info;
    }

    /**
     * Does nothing if the file already exists, so later identifier changes must go through
     * putInfo.
     */
    public static void initInfoFile(Context context) {
        File infoFile = new File(storageDir + infoFileName);
        if (!infoFile.exists()){
            JSONObject info = new JSONObject();
            try {
                info.put("imei",SettingsManager.getInstance(context).getImei());
                info.put("imsi",SettingsManager.getInstance(context).getImsi());
                info.put("mac",SettingsManager.getInstance(context).getMac());
            } catch (JSONException e){
                e.printStackTrace();
            }
            ELog.d("FileHelper", "initInfoFile info:" + info);

            String infoStr = info.toString();
            // A JSONObject always serialises to at least "{}", so this check always passes.
            if (!TextUtils.isEmpty(infoStr)) {
                File destFile = new File(storageDir);
                if (!destFile.exists()) {
                    destFile.mkdirs();
                }
                File file = new File(storageDir + infoFileName);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // FileOutputStream truncates the file, so the whole content is replaced.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    bos.write(infoStr.getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError oe) {

                }
            }
        }
    }

    /**
     * An empty or null value is ignored. An existing key is overwritten, and the other keys are
     * kept.
     */
    public static void putInfo(String key,String value) {
        if (!TextUtils.isEmpty(value)) {
            String localInfo = readInfo();
            JSONObject info = null;
            try {
                if (TextUtils.isEmpty(localInfo)){
                    info = new JSONObject();
                } else {
                    // If the stored text is not valid JSON this throws, info stays null, and
                    // nothing is written.
                    info = new JSONObject(localInfo);
                }
                info.put(key,value);
            } catch (JSONException e){
                e.printStackTrace();
            }
            if (info != null){
                File destFile = new File(storageDir);
                if (!destFile.exists()) {
                    destFile.mkdirs();
                }
                File file = new File(storageDir + infoFileName);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Rewrites the whole merged object, for example {"imei":"…","mac":"…","k":"v"}
                // after putInfo("k","v").
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    bos.write(info.toString().getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError oe) {

                }
            }
        }
    }
}
