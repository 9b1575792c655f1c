/*
 * Holds the single static list of download tasks, identified by download URL, and the methods that
 * look up and edit it. Every method is synchronized on the class. URLs are kept unique only by
 * addTask, and every lookup stops at the first match. Each setter follows one pattern: it finds
 * the task with the URL, changes one field, and reports whether the task was found.
 */
package com.alrato.chat.download;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 下载任务列表及查询方法
 * 集中管理所有下载任务，提供增删改查功能
 */
public final class DownloadTasks {
    /** 所有下载任务列表 */
    public static ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
    public static int maxRetries = 3;
    public static int maxConcurrent = 3;

    /** 生成下一个可用的通知ID(递增不重复) */
    public static synchronized int nextId() {
        // Starting from 49 makes the first id 50; after that the result is one more than the
        // largest id in use, so ids 50 and 57 give 58. An id freed by removing the largest task is
        // handed out again on the next call.
        int maxId = 49;
        for (DownloadTask task : tasks) {
            if (task.notificationId > maxId) {
                maxId = task.notificationId;
            }
        }
        return maxId + 1;
    }

    /** 根据下载URL查找任务(不存在时返回新建的空任务) */
    public static synchronized DownloadTask findByUrl(String url) {
        for (int i = 0; i < tasks.size(); i++) {
            // equals is called on each stored URL, so a null argument matches nothing and falls
            // through to the empty task.
            if (tasks.get(i).downloadUrl.equals(url)) {
                return tasks.get(i);
            }
        }
        // The returned task is not added to the list; callers get a non-null object whose fields
        // keep their defaults.
        return new DownloadTask();
    }

    /** 添加新下载任务（若已存在同URL的失败任务则重置为等待状态） */
    public static synchronized void addTask(DownloadTask newTask) {
        boolean found = false;
        for (DownloadTask existing : tasks) {
            // A duplicate URL never adds a second entry. An existing task in state 404 is reset to
            // state 0 with progress 0 of 1, a task in any other state is left untouched, and the
            // new task's own fields are discarded either way.
            if (existing.downloadUrl.equals(newTask.downloadUrl)) {
                found = true;
                if (existing.state == 404) {
                    existing.state = 0;
                    existing.currentProgress = 0;
                    existing.maxProgress = 1;
                }
                break;
            }
        }
        if (!found) {
            tasks.add(newTask);
        }
    }

    /** 设置指定任务的最大进度 */
    public static synchronized boolean setStatus(String url, int progress) {
        int i;
        for (i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).downloadUrl.equals(url)) {
                // Only maxProgress is written here; the state field is changed by setState.
                tasks.get(i).maxProgress = progress;
                break;
            }
        }
        // After a break, i is the match index and is less than size; a full scan leaves i equal to
        // size, so the result is false.
        return i < tasks.size();
    }

    /** 设置指定任务的本地文件路径 */
    public static synchronized boolean setFilePath(String url, String localPath) {
        int i;
        for (i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).downloadUrl.equals(url)) {
                // The local path is stored in the task's tag field.
                tasks.get(i).tag = localPath;
                break;
            }
        }
        return i < tasks.size();
    }

    /** 根据URL移除任务 */
    public static synchronized boolean removeByUrl(String url) {
        // size is read only once; the loop breaks right after the single remove, so the old count
        // is never used as an index, and i < size still tells whether a match was found.
        int size = tasks.size();
        int i;
        for (i = 0; i < size; i++) {
            if (tasks.get(i).downloadUrl.equals(url)) {
                tasks.remove(i);
                break;
            }
        }
        return i < size;
    }

    /** 更新指定URL任务的下载进度 */
    public static synchronized boolean setProgress(String url, int progress) {
        int i;
        for (i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).downloadUrl.equals(url)) {
                tasks.get(i).currentProgress = progress;
                break;
            }
        }
        return i < tasks.size();
    }

    /** 更新指定URL任务的状态 */
    public static synchronized boolean setState(String url, int state) {
        int i;
        for (i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).downloadUrl.equals(url)) {
                tasks.get(i).state = state;
                break;
            }
        }
        return i < tasks.size();
    }
}
