/*
 * Holds the lock state of a story or of one of its messages. need_deblock gates every check, and
 * an empty need_deblock_msg_id means the whole story is locked. isLocked measures deblock_time
 * against server time, while getUnlockTime formats it against the device clock.
 */
package com.alrato.chat.model;

import android.text.TextUtils;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.util.CommonUtils;

import java.util.Calendar;

public class LockInfoBean extends BaseBean {

    /**
     * true标识需要解锁才能阅读
     */
    public boolean need_deblock;

    /**
     * need_deblock 为true时生效
     * 为空时标识整个故事都需要解锁才能阅读
     * 不为空时标识该消息需要解锁才能阅读
     */
    public String need_deblock_msg_id;

    /**
     * 解锁时间戳
     */
    public long deblock_time;

    /**
     * 解锁需要的时间
     */
    public long deblock_need_time;
    /**
     * 倒计时
     */
    public long count_down;

    /**
     * 获取解锁时间
     */
    public String getUnlockTime() {
        // Today's day and year are read before calendar is moved to deblock_time. Checking the
        // year too stops the same day number in another year from counting as today.
        Calendar calendar = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(deblock_time);
        int unlockDay = calendar.get(Calendar.DAY_OF_YEAR);
        int unlockYear = calendar.get(Calendar.YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String strPreText, strMonthDateText;
        // 今天或者明天
        if (unlockDay == currentDay && unlockYear == currentYear) {
            // Hours 0-3, 4-8, 9-11, 12-13, 14-17 and 18-23 each get their own prefix.
            if (hour < 4)
                strPreText = "凌晨";
            else if (hour < 9)
                strPreText = "早上";
            else if (hour < 12)
                strPreText = "上午";
            else if (hour < 14)
                strPreText = "中午";
            else if (hour < 18)
                strPreText = "下午";
            else
                strPreText = "今晚";
        } else if (unlockDay == tomorrow.get(Calendar.DAY_OF_YEAR)
                && unlockYear == tomorrow.get(Calendar.YEAR)) {
            // An unlock at exactly 00:00 tomorrow is shown as 24:00 with the tonight prefix, so
            // the deadline reads as the end of today.
            if (hour == 0 && minute == 0) {
                strPreText = "今晚";
                hour = 24;
            } else {
                strPreText = "明天";
            }
        } else {
            // Calendar.MONTH 从0开始
            strPreText = (calendar.get(Calendar.MONTH) + 1) + "月" +
                    calendar.get(Calendar.DAY_OF_MONTH) + "日";
        }
        // For example, an unlock on 5 March at 9:07 gives a prefix built from 3 and 5, then the
        // hour and minute passed through padZero.
        strMonthDateText = strPreText + CommonUtils.padZero(hour) + ":" + CommonUtils.padZero(minute);
        return strMonthDateText;
    }

    public boolean isLockInfoValid() {
        // Needs a requested lock and a positive timestamp; the other checks here never test
        // deblock_time.
        return need_deblock && deblock_time > 0;
    }

    public boolean isLocked() {
        return need_deblock && !LockedStoryItemBean.isUnLocked(BiBiApplication.getAppContext(), deblock_time);
    }

    public boolean isStoryLocked() {
        // TextUtils.isEmpty treats null and "" alike, so both mean the lock covers the whole
        // story.
        return need_deblock && TextUtils.isEmpty(need_deblock_msg_id);
    }

    public boolean isStoryMessageLocked() {
        return need_deblock && !TextUtils.isEmpty(need_deblock_msg_id);
    }

    public boolean isTheMessageLocked(String messageId) {
        // TextUtils.equals returns true for two nulls, so a null messageId matches a whole-story
        // lock whose msg id is null.
        return need_deblock && TextUtils.equals(messageId, need_deblock_msg_id);
    }

}
