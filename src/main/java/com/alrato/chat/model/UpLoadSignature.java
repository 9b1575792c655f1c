/*
 * Caches one upload signature for a fixed upload type. Values arrive through parseRawJson() or are
 * copied from another instance of the same type with clone(). isValid() then says whether the
 * signature can still be used.
 */
package com.alrato.chat.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadSignature {
    /**
     * Unix time in seconds; isValid() and parseRawJson() compare it against currentTimeMillis() /
     * 1000.
     */
    public long expire_at; // 秒级时间戳
    public String path;
    public String policy;
    public String signature;
    /**
     * Set once in the constructor. clone() uses it to refuse signatures issued for another upload
     * type.
     */
    public int type;

    public UpLoadSignature(int uploadType) {
        this.type = uploadType;
    }

    /**
     * Does nothing for null or a different type, and type itself is never copied.
     */
    public void clone(UpLoadSignature signature) {
        if (signature == null || signature.type != type) return;
        this.expire_at = signature.expire_at;
        this.path = signature.path;
        this.policy = signature.policy;
        this.signature = signature.signature;
    }

    /**
     * Needs a non-empty path and signature and an expire_at later than the current second. For
     * example, with expire_at 1000 and a current time of 999 s it is valid, but at 1000 s it is
     * not.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(signature) && expire_at > (System.currentTimeMillis() / 1000);
    }

    /**
     * Updates all four fields only when expire_at is present and still in the future; otherwise
     * the previous values stay. A non-numeric expire_at throws JSONException, which is printed,
     * and the fields are left unchanged. Missing path, policy or signature become "" through
     * optString.
     */
    public void parseRawJson(JSONObject rawData) {
        if (rawData == null) return;
        try {
            if (rawData.has("expire_at") && rawData.getLong("expire_at") > (System.currentTimeMillis() / 1000)) {
                this.expire_at = rawData.getLong("expire_at");
                this.path = rawData.optString("path");
                this.policy = rawData.optString("policy");
                this.signature = rawData.optString("signature");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
