/* Stand-in for FileDownloader's listener (obfuscated name x): told on the main looper. */
package com.liulishuo.filedownloader;

public abstract class x {
    /** completed */
    protected void a(a_2 task) {
    }

    /** progress */
    protected void a(a_2 task, int soFarBytes, int totalBytes) {
    }

    /** error */
    protected void a(a_2 task, Throwable e) {
    }
}
