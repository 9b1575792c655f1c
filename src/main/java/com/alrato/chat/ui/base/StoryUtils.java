/*
 * Stateless helpers for story screens: number and time formatting, follow-state buttons, gender
 * and level icons, and role-name colouring. Theme-dependent methods read night or theme mode from
 * SettingsManager on each call and pick matching drawables and colours. Follow state is a string
 * compared exactly against "FOLLOW" and "BOTH", so null or any other value takes the not-followed
 * branch.
 */
package com.alrato.chat.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

public final class StoryUtils {
	
	/**
	 * Ten icons; level n uses index n - 1.
	 */
	public static int[] tagLevelIcons = {R.drawable.tag_lv_1, 
			R.drawable.tag_lv_2, R.drawable.tag_lv_3, R.drawable.tag_lv_4,
			R.drawable.tag_lv_5, R.drawable.tag_lv_6, R.drawable.tag_lv_7,
			R.drawable.tag_lv_8, R.drawable.tag_lv_9, R.drawable.tag_lv_10};
	
	public static int getPercent(int current, int total) {
		// A zero total returns 100 instead of dividing; results truncate, so 1 of 3 gives 33.
		return (total == 0) ? 100 : (current * 100 / total);
	}
	
	public static int getGenderIcon(String gender) {
		// Case-sensitive, unlike setGenderIcon; any other value returns 0 rather than a drawable
		// id.
		if ("F".equals(gender)) {
			return R.drawable.gender_female_small;
		} else if ("M".equals(gender)) {
			return R.drawable.gender_male_small;
		} else {
			return 0;
		}
	}
	
	public static SpannableString buildStyledText(Context context, String prefix, String skinName, String suffix) {
		SpannableString text = new SpannableString(prefix + skinName + suffix);
		TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.diamond_text_style);
		// The span runs from prefix.length() to prefix.length() + skinName.length(): prefix "ab"
		// and skin "xyz" style characters 2 to 5, the skin name only.
		text.setSpan(span, 
				prefix.length(), (skinName+prefix).length(), 
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return text;
	}
	
	public static String formatTimeSpan(long millis) {
		long seconds = millis / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long days = hours / 24;
		// Each unit truncates and the first unit under its limit wins: 90000 ms is 90 seconds,
		// which is 1 minute, so the result is 1 with the minutes suffix.
		return (seconds < 60) ? (seconds + "秒") :
			(minutes < 60) ? (minutes + "分钟") :
				(hours < 24) ? (hours + "小时") : (days + "天");
	}
	
	public static String formatElapsed(long now, long time) {
		// The millisecond difference is cut to whole seconds and narrowed to int before
		// CommonUtils.formatDuration.
		return CommonUtils.formatDuration((int)((now - time)/1000));
	}
	
	public static String formatBadgeCount(int badgeCount) {
		// Counts above 99 show as "99" with no plus; anything else, negatives included, prints as
		// is.
		return (badgeCount > 99) ? "99" : String.valueOf(badgeCount);
	}
	
	public static String getRankText(Context context, long rank) {
		// Negative, zero and positive ranks each map to their own string resource; only a positive
		// rank is formatted into the text.
		return (rank < 0) ? context.getString(R.string.not_ranked) : 
			(rank == 0) ? context.getString(R.string.not_in_top_rank) :
				context.getString(R.string.rank_summary, rank);
	}
	
	public static String withChapterSuffix(String title, int chapterNum) {
		// Chapter 1 or below leaves the title unchanged; chapter 3 appends " 第3章".
		if (chapterNum > 1) {
			title += " 第" + chapterNum + "章";
		}
		return title;
	}
	
	public static void applyThemeColor(SwipeRefreshLayout refreshLayout) {
		refreshLayout.a(new int[]{R.color.theme_color});
	}
	
	public static void setFocusState(Context context, TextView focusState, String state) {
		// FOLLOW and BOTH share the followed styling and differ only in text.
		if ("FOLLOW".equals(state) || "BOTH".equals(state)) {
			if ("FOLLOW".equals(state)) {
				focusState.setText(R.string.have_focus);
			} else {
				focusState.setText(R.string.muti_focus);
			}
			if (SettingsManager.getInstance(context).isNightMode()) {
				focusState.setBackgroundResource(R.drawable.selector_half_circle_gray_bg);
				focusState.setTextColor(context.getResources().getColor(R.color.story_nav_focus_text_focused));
			} else {
				focusState.setBackgroundResource(R.drawable.selector_half_circle_gray_bg_light);
				focusState.setTextColor(context.getResources().getColor(R.color.story_nav_focus_text_focused_light));
			}
		} else {
			focusState.setText(R.string.not_focus);
			if (SettingsManager.getInstance(context).isNightMode()) {
				focusState.setBackgroundResource(R.drawable.selector_half_circle_blue_bg_4story_nav_focus);
				focusState.setTextColor(context.getResources().getColor(R.color.story_nav_focus_text_not_focus));
			} else {
				focusState.setBackgroundResource(R.drawable.selector_half_circle_blue_bg_4story_nav_focus_light);
				focusState.setTextColor(context.getResources().getColor(R.color.story_nav_focus_text_not_focus_light));
			}
		}
	}
	
	public static void setFollowLayout(ViewGroup followLayout, ImageView followIcon, TextView followText, String followState) {
		// Only FOLLOW counts as followed here; BOTH takes the else branch and shows the icon.
		if ("FOLLOW".equals(followState)) {
			followText.setText(R.string.have_focus);
			followIcon.setVisibility(View.GONE);
			followLayout.setBackgroundResource(R.drawable.selector_half_circle_gray_bg_light);
		} else {
			followText.setText(R.string.not_focus);
			followIcon.setVisibility(View.VISIBLE);
			followLayout.setBackgroundResource(R.drawable.selector_half_circle_blue_bg);
		}
	}
	
	public static boolean isFollowed(String state) {
		// Literal-first equals makes null return false.
		return "FOLLOW".equals(state) || "BOTH".equals(state);
	}
	
	public static String formatNumber(long number) {
		String text = "";
		// Above 9999 the value is shown in ten-thousand units with one truncated decimal: 12345
		// gives 1.2 and 10500 gives 1, each with the unit suffix.
		if (number > 9999) {
			long value = (number % 10000) / 1000;
			text = (value == 0) ? (number / 10000 + "万") : 
				(number / 10000 + "." + value + "万");
		} else {
			text = String.valueOf(number);
		}
		return text;
	}
	
	public static String formatCapped(long number) {
		return (number > 999) ? "999+" : String.valueOf(number);
	}
	
	public static void setTagLevel(ImageView tagLevel, int level) {
		// Level 0 or below hides the view with INVISIBLE, so it keeps its space.
		if (level > 0 && level <= tagLevelIcons.length) {
			tagLevel.setVisibility(View.VISIBLE);
			tagLevel.setImageResource(tagLevelIcons[level-1]);
		} else if (level > tagLevelIcons.length) {
			tagLevel.setVisibility(View.VISIBLE);
			// Index 9 is the last of the ten icons, so level 12 shows tag_lv_10.
			tagLevel.setImageResource(tagLevelIcons[9]);
		} else {
			tagLevel.setVisibility(View.INVISIBLE);
		}
	}
	
	public static void setGenderIcon(ImageView genderIcon, String gender) {
		// Case-insensitive; unknown or null gender removes the icon with GONE.
		if ("F".equalsIgnoreCase(gender)) {
			genderIcon.setVisibility(View.VISIBLE);
			genderIcon.setImageResource(R.drawable.gender_female_small);
		} else if ("M".equalsIgnoreCase(gender)) {
			genderIcon.setVisibility(View.VISIBLE);
			genderIcon.setImageResource(R.drawable.gender_male_small);
		} else {
			genderIcon.setVisibility(View.GONE);
		}
	}
	
	public static void setFollowText(TextView btnFollow, String followState) {
		// Both followed states use the gray background; only the text differs.
		if ("FOLLOW".equals(followState)) {
			btnFollow.setText(R.string.have_focus);
			btnFollow.setBackgroundResource(R.drawable.selector_half_circle_gray_bg_light);
		} else if ("BOTH".equals(followState)) {
			btnFollow.setText(R.string.muti_focus);
			btnFollow.setBackgroundResource(R.drawable.selector_half_circle_gray_bg_light);
		} else {
			btnFollow.setText(R.string.not_focus);
			btnFollow.setBackgroundResource(R.drawable.selector_half_circle_blue_bg);
		}
	}
	
	
	public static void setRoleName(StoryRoleBean role, TextView roleName) {
		int[] colors;
		// Theme mode 1 selects role_selected_color, any other mode the light array.
		if (SettingsManager.getInstance(roleName.getContext()).getThemeMode() == 1) {
			colors = roleName.getContext().getResources().getIntArray(R.array.role_selected_color);
		} else {
			colors = roleName.getContext().getResources().getIntArray(R.array.role_selected_color_light);
		}
		if (role != null) {
			try {
				// color_no takes priority over the hex color and wraps: with 8 colors, color_no 10
				// gives index 9, then 9 % 8 = 1.
				if (role.color_no > 0) {
					int colorIndex = role.color_no - 1;
					colorIndex = (colorIndex >= colors.length) ? (colorIndex % colors.length) : colorIndex;
					roleName.setTextColor(colors[colorIndex]);
				} else if (!TextUtils.isEmpty(role.color)) {
					// role.color is prefixed with "#"; an unparsable value throws
					// IllegalArgumentException, which is caught and logged, leaving the colour
					// unchanged.
					roleName.setTextColor(Color.parseColor("#" + role.color));
				} else {
					roleName.setTextColor(colors[0]);
				}
			} catch (Exception e) {
				ELog.e(e);
			}
			// Shadow and name are applied even when choosing the colour failed.
			roleName.setShadowLayer(1f, 2f, 0f, Color.parseColor("#7F222222")); 
			roleName.setText(role.name);
		} else {
			roleName.setText(R.string.un_named);
			roleName.setTextColor(colors[0]);
		}
	}
	
	public static void setRoleNameFromJson(String roleJson, TextView roleName) {
		int[] colors;
		if (SettingsManager.getInstance(roleName.getContext()).getThemeMode() == 1) {
			colors = roleName.getContext().getResources().getIntArray(R.array.role_selected_color);
		} else {
			colors = roleName.getContext().getResources().getIntArray(R.array.role_selected_color_light);
		}
		if (!TextUtils.isEmpty(roleJson)) {
			// Exceptions from parsing occur outside the try and reach the caller.
			StoryRoleBean role = JSON.parseObject(roleJson, StoryRoleBean.class); 
			try {
				// Unlike setRoleName, color_no is consulted only when color is non-empty; an empty
				// color uses the first entry even if color_no is set.
				if (!TextUtils.isEmpty(role.color)) {
					if (role.color_no > 0) {
						int colorIndex = role.color_no - 1;
						colorIndex = (colorIndex >= colors.length) ? (colorIndex % colors.length) : colorIndex;
						roleName.setTextColor(colors[colorIndex]);
					} else {
						roleName.setTextColor(Color.parseColor("#" + role.color));
					}
				} else {
					roleName.setTextColor(colors[0]);
				}
			} catch (Exception e) {
				ELog.e(e);
			}
			roleName.setText(role.name);
		} else {
			roleName.setText(R.string.un_named);
			roleName.setTextColor(colors[0]);
		}
	}
	
	public static void setFollowButton(Context context, TextView btnFollow, String followState) {
		// FOLLOW and BOTH get identical colours and backgrounds; only the text resource differs.
		if ("FOLLOW".equals(followState)) {
			btnFollow.setText(R.string.have_focus);
			if (SettingsManager.getInstance(context).isNightMode()) {
				btnFollow.setTextColor(context.getResources().getColor(R.color.color_7496c6));
				btnFollow.setBackgroundResource(R.drawable.bg_follow);
			} else {
				btnFollow.setTextColor(context.getResources().getColor(R.color.story_follow_text_color_light2));
				btnFollow.setBackgroundResource(R.drawable.bg_follow_light2);
			}
		} else if ("BOTH".equals(followState)) {
			btnFollow.setText(R.string.muti_focus);
			if (SettingsManager.getInstance(context).isNightMode()) {
				btnFollow.setTextColor(context.getResources().getColor(R.color.color_7496c6));
				btnFollow.setBackgroundResource(R.drawable.bg_follow);
			} else {
				btnFollow.setTextColor(context.getResources().getColor(R.color.story_follow_text_color_light2));
				btnFollow.setBackgroundResource(R.drawable.bg_follow_light2);
			}
		} else {
			btnFollow.setText(R.string.not_focus);
			if (SettingsManager.getInstance(context).isNightMode()) {
				btnFollow.setTextColor(context.getResources().getColor(R.color.story_follow_text_color));
				btnFollow.setBackgroundResource(R.drawable.bg_follow);
			} else {
				btnFollow.setTextColor(context.getResources().getColor(R.color.story_follow_text_color_light));
				btnFollow.setBackgroundResource(R.drawable.bg_follow_light);
			}
		}
	}

}
