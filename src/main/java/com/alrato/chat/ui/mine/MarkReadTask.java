/*
 * Marks every stored system message as read on a background thread, using the app's local
 * database.
 */
package com.alrato.chat.ui.mine;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.alrato.chat.storage.DatabaseManager;

/**
 * 标为已读AsyncTask
 */
final class MarkReadTask extends AsyncTask<Object, Object, Object> {

    final SystemMsgPresenter presenter;

    MarkReadTask( SystemMsgPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected final Object doInBackground(Object... params) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("msg_read", Integer.valueOf(1));
        // A null where clause and null arguments make the update cover all rows in SystemMsg, not
        // only those on screen.
        DatabaseManager.getDatabase().update("SystemMsg", contentValues, null, null);
        return null;
    }

}
