/*
 * Reads the newest ReadHistory row, ordered by date descending, on a background thread. On the UI
 * thread it fills the hint's last-read row with that story's title, progress and a click listener,
 * or hides the row when nothing is returned.
 */
package com.alrato.chat.ui.feed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.ReadHistoryBean;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.ReadHistoryTable;

final class LoadLastReadTask extends AsyncTask {
    final LastReadHintView hint;

	LoadLastReadTask(LastReadHintView hint) {
		this.hint = hint;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Stays null when the cursor is null or the table is empty, and onPostExecute then hides
		// the row.
		ReadHistoryBean storyBean = null;
		// 从数据库获取最近阅读的故事
		ReadHistoryTable.getInstance();
		Cursor cursor = DatabaseManager.getDatabase().query(
				"ReadHistory", null, null, null, null,
				null, "date DESC");
		if(cursor != null) {
			if (cursor.moveToFirst()) {
				storyBean = new ReadHistoryBean();
				// Columns are read by position (5 title, 6 progress, 2 ground id), so they depend
				// on the table's column order.
				storyBean.title = cursor.getString(5);
				if(TextUtils.isEmpty(storyBean.title)) { // malformed data
					cursor.close();
					return null;
				}
				storyBean.story_progress = cursor.getInt(6);
				// A story at 100 or more progress is not offered. Like an empty title, it closes
				// the cursor and returns null, which hides the row.
				if (storyBean.story_progress >= 100) {
					cursor.close();
					return null;
				} else {
					storyBean.ground_id = cursor.getString(2);
				}
			}
			cursor.close();
		}
		return storyBean;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ReadHistoryBean storyBean = (ReadHistoryBean) result;
		if(storyBean != null) {
			hint.lastReadView.setVisibility(View.VISIBLE);
			TextView titleView = (TextView) hint.hintView.findViewById(R.id.last_read_title);
			// Titles over 10 characters keep their first 10 plus "..."; a 12-character title shows
			// as 10 characters and the ellipsis.
			if (storyBean.title.length() > 10) {
				storyBean.title = storyBean.title.substring(0, 10) + "...";
			}
			titleView.setText(storyBean.title);
			TextView progressView = (TextView) hint.hintView.findViewById(R.id.last_read_progress);
			if (storyBean.story_progress >= 100) {
				progressView.setText(R.string.last_read_story_done);
			} else {
				// Progress is shown as at least 1%, so a stored 0 appears as 1%.
				int progress = Math.max(1, storyBean.story_progress);
				progressView.setText(hint.activity.getString(R.string.last_read_story, progress + "%"));
			}
			hint.lastReadView.setOnClickListener(new ReadHistoryClickListener(this, storyBean));
		} else {
			hint.lastReadView.setVisibility(View.GONE);
		}
	}
}
