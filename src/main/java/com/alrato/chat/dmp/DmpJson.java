/*
 * Builds the JSON strings attached to stat events: eventJson makes the content-meta object, and
 * the *Args methods merge ids into a caller's args JSON. Parse and put failures are printed and
 * swallowed, so callers always get a string back, possibly empty. The project and table names are
 * static and non-final and are read on each eventJson call, so reassigning them changes later
 * events.
 */
package com.alrato.chat.dmp;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DmpJson
{
    public static String PROJECT = "bibi";
    public static String TABLE_STORY = "bbc_story";
    public static String TABLE_STORY_GROUND = "bbc_story_ground";
    public static String TABLE_LAUNCH = "bbc_launch";
    public static String TABLE_MEMBERSHIP = "bbc_user_membership";
    
    public static int toIntSafe(long value)
    {
        // Values outside int range map to 0 rather than wrapping; for example 3,000,000,000L gives
        // 0, while 42L gives 42.
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE)
            return 0;
        else
            return (int) value;
    }

    public static String categoryJson(int category_id)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("category_id", category_id);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Returns the object's JSON text; category 5 gives {"category_id":5}.
        return String.valueOf(jsonObject);
    }

    public static String eventJson(int id, int md, String table)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("id", id);
            jsonObject.put("md", md);
            jsonObject.put("project", PROJECT);
            // A null or empty table falls back to TABLE_STORY, so eventJson(9, 1, "") yields id 9,
            // md 1, project "bibi" and table "bbc_story".
            jsonObject.put("table", TextUtils.isEmpty(table)?TABLE_STORY:table);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return String.valueOf(jsonObject);
    }
    
    public static String storyArgs(String args, int storyId, int read, int total)
    {
        JSONObject jsonObject = null;
        try
        {
            // Existing args are parsed and kept, and keys with the same name are overwritten;
            // {"a":1} with story 7, read 3 of total 10 becomes
            // {"a":1,"story_id":7,"read":3,"total":10}, though key order may differ.
            if (!TextUtils.isEmpty(args))
            {
                jsonObject = new JSONObject(args);
            }
            else
            {
                jsonObject = new JSONObject();
            }
            
            jsonObject.put("story_id", storyId);
            jsonObject.put("read", read);
            jsonObject.put("total", total);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        // If args is not valid JSON the constructor throws, jsonObject stays null and "" is
        // returned instead of the ids alone.
        return jsonObject != null ? String.valueOf(jsonObject) : "";
    }
    
    public static String subjectArgs(String args, long subjectId)
    {
        JSONObject jsonObject = null;
        try
        {
            if (!TextUtils.isEmpty(args))
            {
                jsonObject = new JSONObject(args);
            }
            else
            {
                jsonObject = new JSONObject();
            }
            // Same merge as storyArgs, with a single long subject_id key.
            jsonObject.put("subject_id", subjectId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return jsonObject != null ? String.valueOf(jsonObject) : "";
    }
    
    public static String storyGroundArgs(String args, long storyId, long groundId)
    {
        JSONObject jsonObject = null;
        try
        {
            if (!TextUtils.isEmpty(args))
            {
                jsonObject = new JSONObject(args);
            }
            else
            {
                jsonObject = new JSONObject();
            }
            jsonObject.put("story_id", storyId);
            jsonObject.put("ground_id", groundId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        return jsonObject != null ? String.valueOf(jsonObject) : "";
    }
    

}
