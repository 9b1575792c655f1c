/*
 * Callback for one image download started by OfflineStoryUtils.downloadImage, keeping the source
 * URL for logging and the local target path to hand back. The overload taking only the task passes
 * that path to the ChoiceListener through onSelect. The overload taking a Throwable logs the URL
 * and calls onCancel. Both skip the listener when it is null.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.util.ELog;

final class ImageDownloadListener extends com.liulishuo.filedownloader.x
{

    final String path;
    final String url;
    final ChoiceListener listener;

    ImageDownloadListener(String s, ChoiceListener choicelistener, String s1)
    {
        url = s;
        listener = choicelistener;
        path = s1;
    }

    protected final void a(com.liulishuo.filedownloader.a_2 task)
    {
        super.a(task);
        if (listener != null)
            listener.onSelect(path);
    }

    protected final void a(com.liulishuo.filedownloader.a_2 task, int i, int j)
    {
        super.a(task, i, j);
    }

    protected final void a(com.liulishuo.filedownloader.a_2 task, Throwable throwable)
    {
        super.a(task, throwable);
        ELog.d((new StringBuilder("\u4e0b\u8f7d\u56fe\u7247\u5931\u8d25url:")).append(url).toString());
        if (listener != null)
            listener.onCancel();
    }
}
