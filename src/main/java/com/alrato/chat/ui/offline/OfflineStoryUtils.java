/*
 * Static helpers for the offline story editor: they create blank messages, copy picked images and
 * recorded audio into a per-draft folder, load a saved draft from OfflineStoryTable, and turn a
 * story with its roles and messages into a parameter map. The file helpers share one layout,
 * OFFLINE_DIR followed by the draft's data id and a slash. Each of them first creates that folder,
 * replacing a plain file of the same name. The entry helpers use login state and a user preference
 * to decide between going straight to a new draft and asking for online or offline creation.
 */
package com.alrato.chat.ui.offline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineMsgBean.AudioAttachment;
import com.alrato.chat.model.OfflineMsgBean.ImageAttachment;
import com.alrato.chat.model.OfflineMsgBean.OfflineMessage;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.ui.base.dialog.CreateTypeDialog;
import com.alrato.chat.ui.base.picker.model.PickedPhoto;
import com.alrato.chat.uikit.common.util.string.StringUtil;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.PeacockConfig;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineStoryUtils
{
    /**
     * Builds an empty message of the given type for role i, stamped with the current time. Image
     * messages get an ImageAttachment, audio and avchat share an AudioAttachment, and text needs
     * none. Any other type is logged but still returned, with no attachment.
     */
    public static OfflineMessage createMessage(MsgTypeEnum msgtypeenum, int i)
    {
        OfflineMessage message = new OfflineMessage();
        message.msgType = msgtypeenum;
        message.roleIndex = i;
        message.time = System.currentTimeMillis();
        if (MsgTypeEnum.image == msgtypeenum)
            message.msgImage = new ImageAttachment();
        else
        if (MsgTypeEnum.audio == msgtypeenum || MsgTypeEnum.avchat == msgtypeenum)
            message.msgAudio = new AudioAttachment();
        else
        if (MsgTypeEnum.text != msgtypeenum)
            ELog.e("\u5f02\u5e38\u7c7b\u578b");
        return message;
    }

    /**
     * Copies the picked image into the folder for data id i under a fresh .jpg name and returns
     * that path with the width and height read from the file header. The source comes from the
     * file_path extra, or else from the first PickedPhoto in photo_list.
     */
    public static ImageFileInfo copyPickedImage(int i, Intent intent)
    {
        String s = "";
        if (intent.getExtras().containsKey("file_path"))
        {
            s = intent.getExtras().getString("file_path");
        } else
        {
            ArrayList arraylist = (ArrayList)intent.getExtras().getSerializable("photo_list");
            if (arraylist.size() > 0)
                s = ((PickedPhoto)arraylist.get(0)).getFilePath();
        }
        File file = new File(s);
        String s1 = (new StringBuilder()).append(PeacockConfig.OFFLINE_DIR).append(i).append("/").toString();
        File file1 = new File(s1);
        // For i = 12 the folder is OFFLINE_DIR + "12/"; an existing plain file at that path is
        // deleted so the folder can be created.
        if (file1.exists()){
        	if(!file1.isDirectory()){
        		file1.delete();  
            	file1.mkdirs();
        	}
        }else{
        	file1.mkdirs();
        }
        InputStream inputstream;
        try
        {
            // The added separator stops a sibling folder from matching. With folder .../12, a
            // source in .../123/ is still copied, while one in .../12/ is used in place and its
            // own path returned.
            if (!file.getAbsolutePath().startsWith(file1.getAbsolutePath() + File.separator))
            {
                inputstream = new FileInputStream(file);
                s = (new StringBuilder()).append(s1).append(StringUtil.get32UUID()).append(".jpg").toString();
                // once the source is open, a failed copy still returns the target path
                FileOutputStream fileoutputstream = null;
                try
                {
                    fileoutputstream = new FileOutputStream(s);
                    byte abyte0[] = new byte[1024];
                    do
                    {
                        int j = inputstream.read(abyte0);
                        if (j == -1)
                            break;
                        fileoutputstream.write(abyte0, 0, j);
                    } while (true);
                    inputstream.close();
                    fileoutputstream.close();
                }
                catch (IOException ioexception1)
                {
                    ioexception1.printStackTrace();
                }
                finally
                {
                    CommonUtils.closeQuietly(inputstream);
                    CommonUtils.closeQuietly(fileoutputstream);
                }
            }
        }catch(FileNotFoundException ioexception){
        	// If the source cannot be opened, the returned path is null.
        	s = null;
        	ioexception.printStackTrace();
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read, so decodeFile fills outWidth and
        // outHeight without allocating pixels and the size comes from options, not from the
        // bitmap.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(s, options);
        if (bitmap != null)
            bitmap.recycle();
        return new ImageFileInfo(s, options.outWidth, options.outHeight);
    }

    /**
     * Copies the audio file into the folder for data id i under a fresh .aac name and returns the
     * new path, or returns the source path when the file already lies inside that folder. Null is
     * returned only when the source cannot be opened; a failure after the target name is chosen is
     * logged and that name is still returned.
     */
    public static String copyAudioFile(int i, File file)
    {
        String s = (new StringBuilder()).append(PeacockConfig.OFFLINE_DIR).append(i).append("/").toString();
        File file1 = new File(s);
        if (file1.exists()){
        	if(!file1.isDirectory()){
        		file1.delete();  
        		file1.mkdirs();
        	}
        }else{
        	file1.mkdirs();
        }
        String s1 = null;
        InputStream inputstream;
        try
        {
            if (!file.getAbsolutePath().startsWith(file1.getAbsolutePath() + File.separator)){
                inputstream = new FileInputStream(file);
                s1 = (new StringBuilder()).append(s).append(StringUtil.get32UUID()).append(".aac").toString();
                FileOutputStream fileoutputstream = null;
                try {
                fileoutputstream = new FileOutputStream(s1);
                byte abyte0[] = new byte[1024];
                do
                {
                    int j = inputstream.read(abyte0);
                    if (j == -1)
                        break;
                    fileoutputstream.write(abyte0, 0, j);
                } while (true);
                inputstream.close();
                fileoutputstream.close();
                } finally {
                    CommonUtils.closeQuietly(inputstream);
                    CommonUtils.closeQuietly(fileoutputstream);
                }
            }else{
            	s1 = file.getAbsolutePath();
            }
        }
        catch (FileNotFoundException filenotfoundexception)
        {
            filenotfoundexception.printStackTrace();
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        return s1;
    }

    /**
     * Makes sure the folder OFFLINE_DIR + s exists, replacing a plain file of that name, and
     * returns it with a trailing slash; s = "12" gives OFFLINE_DIR + "12/".
     */
    public static String getStoryDirectory(String s)
    {
        String s1 = (new StringBuilder()).append(PeacockConfig.OFFLINE_DIR).append(s).toString();
        File file = new File(s1);
        if (file.exists()){
        	if(!file.isDirectory()){
        		file.delete();
        		file.mkdirs();
        	}
        }else{
        	file.mkdirs();
        }
        return (new StringBuilder()).append(s1).append("/").toString();
    }

    /**
     * Builds the publish parameters: cover, story_id, title, desc and background from the story,
     * tags as a JSON array, role_list with one entry per live role in list order, and msg_list.
     * Any exception is logged and the map is returned with the keys put before it, so a null
     * roleList leaves out role_list and msg_list.
     */
    public static HashMap<String, Object> buildPublishParams(Context context, OfflineStoryBean offlinestorybean, OfflineMsgBean offlinemsgbean)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        try
        {
            HashMap<Integer, JSONObject> hashmap;
            Iterator iterator;
            JSONArray jsonarray;
            Iterator iterator1;
            JSONArray jsonarray1;
            Iterator iterator2;
            params.put("cover", offlinestorybean.image);
            params.put("story_id", Long.valueOf(offlinestorybean.storyId));
            params.put("title", offlinestorybean.title);
            params.put("desc", offlinestorybean.desc);
            params.put("background", offlinestorybean.background);
            jsonarray = new JSONArray();
            if (offlinestorybean.tags != null)
            {
                for (int i = 0; i < offlinestorybean.tags.size(); i++)
                    jsonarray.put(((StoryTagBean)offlinestorybean.tags.get(i)).toJSONObject());

            }
            params.put("tags", jsonarray);
            // Role JSON is keyed by rolePosition, not by list index, because messages refer to
            // roles through roleIndex, which is matched against that position below.
            hashmap = new HashMap<Integer, JSONObject>();
            iterator = offlinemsgbean.roleList.iterator();
            jsonarray1 = new JSONArray();
            while (iterator.hasNext())
            {
                OfflineRoleBean offlinerolebean = (OfflineRoleBean)iterator.next();
                JSONObject jsonobject = buildRoleJson(context, offlinerolebean);
                jsonarray1.put(jsonobject);
                hashmap.put(Integer.valueOf(offlinerolebean.rolePosition), jsonobject);
            }
            
            // deleted roles are only looked up by messages, not listed
            iterator2 = offlinemsgbean.deletedRoleList.iterator();
            while (iterator2.hasNext())
            {
                OfflineRoleBean offlinerolebean1 = (OfflineRoleBean)iterator2.next();
                JSONObject deletedrolejson = buildRoleJson(context, offlinerolebean1);
                // A deleted role that shares a position with a live one replaces it in this lookup
                // map, while role_list keeps the live entry.
                hashmap.put(Integer.valueOf(offlinerolebean1.rolePosition), deletedrolejson);
            }
            params.put("role_list", jsonarray1);
            iterator1 = offlinemsgbean.messageList.iterator();
            JSONArray jsonarray2 = new JSONArray();
            // Each message becomes one JSON object. Image and audio messages without an uploaded
            // URL, and messages of any other type, are skipped, so msg_list can be shorter than
            // messageList.
            while (iterator1.hasNext()) {
                OfflineMessage offlinemessage = (OfflineMessage)iterator1.next();
                JSONObject jsonobject1 = new JSONObject();
                if (offlinemessage.msgType == MsgTypeEnum.text)
                {
                    jsonobject1.put("text", offlinemessage.text);
                } else
                if (offlinemessage.msgType == MsgTypeEnum.image)
                {
                    if (TextUtils.isEmpty(offlinemessage.msgImage.url))
                    {
                        ELog.e("\u4e0a\u4f20\u56fe\u7247\u6d88\u606f\u65f6\u5019 \u56fe\u7247\u4e0d\u5b58\u5728  \u81ea\u52a8\u8df3\u8fc7");
                        continue;
                    }
                    JSONObject imagejson = new JSONObject();
                    imagejson.put("h", offlinemessage.msgImage.height);
                    imagejson.put("w", offlinemessage.msgImage.width);
                    imagejson.put("url", offlinemessage.msgImage.url);
                    imagejson.put("name", "");
                    jsonobject1.put("msg_image", imagejson);
                } else
                if (offlinemessage.msgType == MsgTypeEnum.audio || offlinemessage.msgType == MsgTypeEnum.avchat)
                {
                    if (TextUtils.isEmpty(offlinemessage.msgAudio.url))
                    {
                        ELog.e("\u4e0a\u4f20\u97f3\u9891\u6d88\u606f\u65f6\u5019 \u97f3\u9891\u4e0d\u5b58\u5728  \u81ea\u52a8\u8df3\u8fc7");
                        continue;
                    }
                    JSONObject audiojson = new JSONObject();
                    audiojson.put("url", offlinemessage.msgAudio.url);
                    audiojson.put("duration", offlinemessage.msgAudio.duration);
                    // audio maps to AUDIO and avchat to PHONE_CALL, and both carry url and
                    // duration.
                    audiojson.put("audio_type", offlinemessage.msgType == MsgTypeEnum.audio ? "AUDIO" : "PHONE_CALL");
                    jsonobject1.put("msg_audio", audiojson);
                } else
                {
                    continue;
                }
                // A message whose role position is not in the map is logged and still added, just
                // without role_info.
                if (hashmap.containsKey(Integer.valueOf(offlinemessage.roleIndex)))
                {
                    JSONObject roleInfo = hashmap.get(Integer.valueOf(offlinemessage.roleIndex));
                    jsonobject1.put("role_info", roleInfo);
                } else
                {
                    ELog.e((new StringBuilder("rolePosition:")).append(offlinemessage.roleIndex).append(" not found").toString());
                }
                jsonarray2.put(jsonobject1);
            }
            params.put("msg_list", jsonarray2);
        }
        catch (Exception e) {
            ELog.e(e);
        } 
        return params;
    }

    /**
     * Serialises one role: avatar (empty when unset), a six-digit uppercase hex colour, color_no,
     * main_flag, name, and dialog_position for every role except position 0.
     */
    private static JSONObject buildRoleJson(Context context, OfflineRoleBean offlinerolebean) throws JSONException
    {
        JSONObject jsonobject = new JSONObject();
        String s = "";
        if (!TextUtils.isEmpty(offlinerolebean.avatar))
            s = offlinerolebean.avatar;
        jsonobject.put("avatar", s);
        if (offlinerolebean.rolePosition == 0)
        {
            // Masking with 0xffffff drops the alpha byte, so 0xFF12AB34 is written as "12AB34".
            s = String.format("%06X", new Object[] {
                Integer.valueOf(context.getResources().getColor(R.color.aside_selected_color) & 0xffffff)
            });
        } else
        {
            int ai[] = context.getResources().getIntArray(R.array.role_selected_color);
            // color_no counts from 1. With an 8-entry palette, color_no 3 picks entry 2, color_no
            // 0 is clamped to entry 0, and color_no 10 gives i = 9, which wraps to entry 1.
            int i = offlinerolebean.color_no - 1;
            if (i < 0)
                i = 0;
            // colour numbers wrap around the palette
            if (i >= ai.length)
                i = i % ai.length;
            s = String.format("%06X", new Object[] {
                Integer.valueOf(ai[i] & 0xffffff)
            });
        }
        jsonobject.put("color", s);
        jsonobject.put("color_no", offlinerolebean.color_no);
        if (offlinerolebean.rolePosition != 0)
            jsonobject.put("dialog_position", offlinerolebean.dialog_position);
        jsonobject.put("main_flag", offlinerolebean.main_flag);
        jsonobject.put("name", offlinerolebean.name);
        return jsonobject;
    }

    /**
     * Creates a new .jpg path in the folder for data id i and passes the URL s, that path and an
     * ImageDownloadListener to the FileDownloader calls. choicelistener later gets the path
     * through onSelect or is told onCancel.
     */
    public static void downloadImage(int i, String s, ChoiceListener choicelistener)
    {
        String s1 = newImagePath(String.valueOf(i));
        com.liulishuo.filedownloader.ah.a();
        com.liulishuo.filedownloader.ah.a(s).a(s1).b().a().a(new ImageDownloadListener(s, choicelistener, s1)).e();
    }

    /**
     * When canUseOffline is false the user goes straight to a new offline draft. Otherwise
     * CreateTypeDialog lets them choose, and OfflineEntryDialogCallback opens either the live
     * creator or a new offline draft.
     */
    public static void openOfflineGround(Activity activity)
    {
        if (!canUseOffline(activity))
        {
            OfflineGroundActivity.startNew(activity);
        } else
        {
            CreateTypeDialog createtypedialog = new CreateTypeDialog(activity);
            createtypedialog.setListener(new OfflineEntryDialogCallback(activity));
            createtypedialog.show();
        }
    }
    
    /**
     * Makes the same choice as openOfflineGround but carries a tag: when canUseOffline is false
     * the new draft starts with storytagbean, and otherwise StoryTagActions handles the dialog's
     * choice.
     */
    public static void openOfflineGroundWithTag(Activity activity, StoryTagBean storytagbean)
    {
        if (!canUseOffline(activity))
        {
            OfflineGroundActivity.startWithTag(activity, storytagbean);
        } else
        {
            CreateTypeDialog createtypedialog = new CreateTypeDialog(activity);
            createtypedialog.setListener(new StoryTagActions(activity, storytagbean));
            createtypedialog.show();
        }
    }

    /**
     * Fills the given beans in place from the OfflineStoryTable row for data id i and returns
     * whether that worked; a null cursor, or a row count other than one, gives false.
     */
    public static boolean loadDraft(int i, OfflineStoryBean offlinestorybean, OfflineMsgBean offlinemsgbean)
    {
        Cursor cursor;
        cursor = OfflineStoryTable.getInstance().queryById(i);
        if (cursor == null)
            return false;
        boolean flag;
        if (cursor.getCount() == 1)
        {
            cursor.moveToFirst();
            // Columns are read by position: 1 storyId, 2 groundId, 3 story JSON, 4 message JSON, 5
            // creation timestamp and 6 update timestamp.
            long l = cursor.getLong(1);
            long l1 = cursor.getLong(2);
            String s = cursor.getString(3);
            String s1 = cursor.getString(4);
            try{
	            // Empty JSON leaves a bean's current values, and the row's own ids and timestamps
	            // then override whatever the parsed JSON held. A parse error is logged and gives
	            // false, possibly after the story bean was already filled.
	            if (!TextUtils.isEmpty(s))
	                offlinestorybean.clone(JSON.parseObject(s, OfflineStoryBean.class));
	            if (!TextUtils.isEmpty(s1))
	                offlinemsgbean.clone(JSON.parseObject(s1, OfflineMsgBean.class));
	            offlinestorybean.storyId = l;
	            offlinestorybean.groundId = l1;
	            offlinestorybean.dataId = i;
	            offlinestorybean.updateTimestamp = cursor.getLong(6);
	            offlinestorybean.createTimestamp = cursor.getLong(5);
	            flag = true;
            }catch(Exception exception){
            	ELog.e(exception);
            	flag = false;
            }
        } else
        {
            ELog.e((new StringBuilder("\u6570\u636e\u5f02\u5e38 \u627e\u4e0d\u5230 ")).append(i).append("\u7684\u79bb\u7ebf\u6545\u4e8b").toString());
            flag = false;
        }
        cursor.close();
        return flag;
    }

    /**
     * True only for a logged-in user whose preferences report isCreateLiveStory; a logged-out user
     * always gets false.
     */
    public static boolean canUseOffline(Context context)
    {
        if (LoginUtil.isLoggedIn(context))
            return UserPreferences.getInstance().isCreateLiveStory();
        else
        	return false;
    }

    /**
     * Returns a new uniquely named .jpg path in the folder for draft s, creating that folder if
     * needed.
     */
    public static String newImagePath(String s)
    {
        return (new StringBuilder()).append(getStoryDirectory(s)).append(StringUtil.get32UUID()).append(".jpg").toString();
    }

    public static String toFileUri(String s)
    {
        return (new StringBuilder("file:///")).append(s).toString();
    }
}
