/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An attachment held in a file: local path, remote url, name and extension. Its JSON uses the keys
 * path, url, name and ext; subclasses add their own.
 */
public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String thumbPath;
    protected String url;
    protected String fileName;
    protected String extension;

    public FileAttachment() {
    }

    public FileAttachment(String json) {
        try {
            load(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            // not an attachment JSON: the attachment stays empty
        }
    }

    protected void load(JSONObject json) {
        path = json.optString("path", null);
        url = json.optString("url", null);
        fileName = json.optString("name", null);
        extension = json.optString("ext", null);
    }

    protected void save(JSONObject json) throws JSONException {
        json.putOpt("path", path);
        json.putOpt("url", url);
        json.putOpt("name", fileName);
        json.putOpt("ext", extension);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            save(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Set when a thumbnail has been downloaded (MsgService.downloadAttachment with thumb). */
    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getUrl() {
        return url;
    }

    /** The name given in the JSON, else the local file's name. */
    public String getFileName() {
        return fileName != null || path == null ? fileName : new File(path).getName();
    }

    /** The extension given in the JSON, else the one of the file name. */
    public String getExtension() {
        String name = getFileName();
        if (extension != null || name == null) {
            return extension;
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : null;
    }
}
