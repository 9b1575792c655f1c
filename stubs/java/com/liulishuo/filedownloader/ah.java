/* Stand-in for FileDownloader (obfuscated name ah): makes download tasks. */
package com.liulishuo.filedownloader;

public final class ah {
    private static final ah INSTANCE = new ah();

    private ah() {
    }

    /** getImpl() */
    public static ah a() {
        return INSTANCE;
    }

    /** create(url) */
    public static a_2 a(String url) {
        return new a_2(url);
    }
}
