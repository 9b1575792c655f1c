/*
 * Orders participation records newest first: update_time descending, then end_time descending,
 * otherwise equal. Records updated at 5 and 3 sort as 5, 3, and a tie on update_time falls back to
 * end_time.
 */
package com.alrato.chat.ui.feed.net;

import com.alrato.chat.model.ParticipateRecordBean;

import java.util.Comparator;

final class ParticipateRecordComparator implements Comparator {
    final RecentNetUnit hint;

    ParticipateRecordComparator(RecentNetUnit hint) {
    	this.hint = hint;
    }

	@Override
	public final int compare(Object obj1, Object obj2) {
		ParticipateRecordBean data1 = (ParticipateRecordBean) obj1;
		ParticipateRecordBean data2 = (ParticipateRecordBean) obj2;
		if (data1.update_time > data2.update_time) {
			return -1;
		} else if (data1.update_time < data2.update_time) {
			return 1;
		} else if (data1.end_time > data2.end_time) {
			return -1;
		} else if (data1.end_time < data2.end_time) {
			return 1;
		} else {
			return 0;
		}
	}
}
