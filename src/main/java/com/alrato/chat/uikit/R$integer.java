/*
 * Gives integer resource names fixed int identifiers, all as constants initialized at declaration,
 * so any reader gets a compile-time copy.
 */
package com.alrato.chat.uikit;

/**
 * There is no static block or blank field here. A value changed here takes effect in a caller only
 * once that caller is recompiled.
 */
public final class R$integer {
    public static final int abc_config_activityDefaultDur = 2131427329;
    public static final int abc_config_activityShortDur = 2131427330;
    public static final int app_bar_elevation_anim_duration = 2131427331;
    public static final int bottom_sheet_slide_duration = 2131427332;
    public static final int cancel_button_image_alpha = 2131427333;
    public static final int design_snackbar_text_max_lines = 2131427328;
    public static final int hide_password_duration = 2131427334;
    public static final int show_password_duration = 2131427335;
    public static final int status_bar_notification_info_maxnum = 2131427336;
}
