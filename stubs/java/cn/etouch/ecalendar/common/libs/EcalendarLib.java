/*
 * Stand-in for the native cipher library (cn.etouch.ecalendar.common.libs.EcalendarLib) that
 * storage/UserInfoTable stores user fields through. The product's cipher is not reproduced: the
 * value passes through unchanged, so what is written reads back the same.
 */
package cn.etouch.ecalendar.common.libs;

import android.content.Context;

public final class EcalendarLib {
    private static EcalendarLib instance;

    private EcalendarLib() {
    }

    public static synchronized EcalendarLib getInstance() {
        if (instance == null) {
            instance = new EcalendarLib();
        }
        return instance;
    }

    public String doTheEncrypt(Context context, String value, int keyId) {
        return value;
    }

    /** Undoes doTheEncrypt with the same key id. */
    public String doTheSecrypt(Context context, String value, int keyId) {
        return value;
    }
}
