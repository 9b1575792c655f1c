/*
 * Maps each layout name to a fixed int identifier through public static final int constants, so
 * other code can name a layout by symbol instead of by literal number. The class holds no state
 * and no methods; every member is a constant read directly as R$layout.name. Values rise strictly
 * from top to bottom, which makes every identifier here unique, but they are not a dense sequence,
 * so no identifier can be derived from another by adding an offset. Because the fields are
 * constant variables, Java copies their values into each class that reads them when that class is
 * compiled, so an edited number reaches only readers compiled again afterwards.
 */
package com.alrato.chat.uikit;

/**
 * The fields are public, so code in any package can read them. Renaming or removing one breaks
 * compilation of every source that spells that name, while adding one leaves already compiled
 * readers untouched.
 */
public final class R$layout {
   /**
    * The abc_ names run from 2130903040 to 2130903066 in steps of one, twenty-seven constants in
    * alphabetical order. Throughout this file alphabetical and numeric order agree, which is what
    * lets uniqueness be checked by reading down the list; an entry that broke that agreement would
    * need its value checked against every other.
    */
   public static final int abc_action_bar_title_item = 2130903040;
   public static final int abc_action_bar_up_container = 2130903041;
   public static final int abc_action_bar_view_list_nav_layout = 2130903042;
   public static final int abc_action_menu_item_layout = 2130903043;
   public static final int abc_action_menu_layout = 2130903044;
   public static final int abc_action_mode_bar = 2130903045;
   public static final int abc_action_mode_close_item_material = 2130903046;
   public static final int abc_activity_chooser_view = 2130903047;
   public static final int abc_activity_chooser_view_list_item = 2130903048;
   public static final int abc_alert_dialog_button_bar_material = 2130903049;
   public static final int abc_alert_dialog_material = 2130903050;
   public static final int abc_alert_dialog_title_material = 2130903051;
   public static final int abc_dialog_title_material = 2130903052;
   public static final int abc_expanded_menu_layout = 2130903053;
   public static final int abc_list_menu_item_checkbox = 2130903054;
   public static final int abc_list_menu_item_icon = 2130903055;
   public static final int abc_list_menu_item_layout = 2130903056;
   public static final int abc_list_menu_item_radio = 2130903057;
   public static final int abc_popup_menu_header_item_layout = 2130903058;
   public static final int abc_popup_menu_item_layout = 2130903059;
   public static final int abc_screen_content_include = 2130903060;
   public static final int abc_screen_simple = 2130903061;
   public static final int abc_screen_simple_overlay_action_mode = 2130903062;
   public static final int abc_screen_toolbar = 2130903063;
   public static final int abc_search_dropdown_item_icons_2line = 2130903064;
   public static final int abc_search_view = 2130903065;
   public static final int abc_select_dialog_material = 2130903066;
   /**
    * The numbers jump from 2130903066 to 2130903157, a gap of 91 values named by nothing here, so
    * a base-plus-index calculation would land on unnamed numbers. The design_ names then take
    * 2130903157 to 2130903170, fourteen consecutive values.
    */
   public static final int design_bottom_navigation_item = 2130903157;
   public static final int design_bottom_sheet_dialog = 2130903158;
   public static final int design_layout_snackbar = 2130903159;
   public static final int design_layout_snackbar_include = 2130903160;
   public static final int design_layout_tab_icon = 2130903161;
   public static final int design_layout_tab_text = 2130903162;
   public static final int design_menu_item_action_area = 2130903163;
   public static final int design_navigation_item = 2130903164;
   public static final int design_navigation_item_header = 2130903165;
   public static final int design_navigation_item_separator = 2130903166;
   public static final int design_navigation_item_subheader = 2130903167;
   public static final int design_navigation_menu = 2130903168;
   public static final int design_navigation_menu_item = 2130903169;
   public static final int design_text_input_password_icon = 2130903170;
   /**
    * image_layout_multi_touch at 2130903209 stands alone, 39 above the previous value 2130903170
    * and 15 below the next, 2130903224.
    */
   public static final int image_layout_multi_touch = 2130903209;
   /**
    * From mass_message_activity at 2130903224 through notification_template_part_time at
    * 2130903311 the values run without a hole, 88 names for 88 consecutive numbers, the longest
    * unbroken run in the file.
    */
   public static final int mass_message_activity = 2130903224;
   public static final int msg_list_fetch_load_more = 2130903225;
   /**
    * The nim_ names occupy 2130903226 to 2130903296; the class gives them no grouping beyond the
    * shared prefix, so each is an independent field with its own number.
    */
   public static final int nim_action_bar_custom_view = 2130903226;
   public static final int nim_action_bar_right_clickable_tv = 2130903227;
   public static final int nim_action_bar_right_picker_preview = 2130903228;
   public static final int nim_actions_item_layout = 2130903229;
   public static final int nim_advanced_team_announce = 2130903230;
   public static final int nim_advanced_team_announce_list_item = 2130903231;
   public static final int nim_advanced_team_create_announce = 2130903232;
   public static final int nim_advanced_team_create_layout = 2130903233;
   public static final int nim_advanced_team_info_activity = 2130903234;
   public static final int nim_advanced_team_info_divider_item = 2130903235;
   public static final int nim_advanced_team_member_info_layout = 2130903236;
   public static final int nim_advanced_team_nickname_activity = 2130903237;
   public static final int nim_capture_video_activity = 2130903238;
   public static final int nim_contact_loading_frame = 2130903239;
   public static final int nim_contact_select_area_item = 2130903240;
   public static final int nim_contact_text_item = 2130903241;
   public static final int nim_contacts = 2130903242;
   public static final int nim_contacts_abc_item = 2130903243;
   public static final int nim_contacts_count_item = 2130903244;
   public static final int nim_contacts_item = 2130903245;
   public static final int nim_contacts_select = 2130903246;
   public static final int nim_contacts_select_item = 2130903247;
   public static final int nim_custom_dialog_list_item = 2130903248;
   public static final int nim_easy_alert_dialog_bottom_button = 2130903249;
   public static final int nim_easy_alert_dialog_default_layout = 2130903250;
   public static final int nim_easy_alert_dialog_title = 2130903251;
   public static final int nim_easy_alert_dialog_with_edit_text = 2130903252;
   public static final int nim_easy_alert_dialog_with_listview = 2130903253;
   public static final int nim_easy_progress_dialog = 2130903254;
   public static final int nim_emoji_item = 2130903255;
   public static final int nim_emoji_layout = 2130903256;
   public static final int nim_listview_refresh = 2130903257;
   public static final int nim_menu_dialog = 2130903258;
   public static final int nim_menu_dialog_item = 2130903259;
   public static final int nim_message_activity = 2130903260;
   public static final int nim_message_activity_actions_layout = 2130903261;
   public static final int nim_message_activity_bottom_layout = 2130903262;
   public static final int nim_message_activity_text_layout = 2130903263;
   public static final int nim_message_fragment = 2130903264;
   public static final int nim_message_item = 2130903265;
   public static final int nim_message_item_thumb_progress_bar_text = 2130903266;
   public static final int nim_picker_image_folder_activity = 2130903267;
   public static final int nim_picker_images_fragment = 2130903268;
   public static final int nim_popup_menu_black_layout = 2130903269;
   public static final int nim_popup_menu_layout = 2130903270;
   public static final int nim_popup_menu_list_black_item = 2130903271;
   public static final int nim_popup_menu_list_item = 2130903272;
   public static final int nim_preview_image_layout_multi_touch = 2130903273;
   public static final int nim_preview_image_layout_zoom_control = 2130903274;
   public static final int nim_read_recipt_layout = 2130903275;
   public static final int nim_recent_contact_list_item = 2130903276;
   public static final int nim_recent_contacts = 2130903277;
   public static final int nim_round_loading_progress_bar = 2130903278;
   public static final int nim_sticker_picker_view = 2130903279;
   public static final int nim_team_info_activity = 2130903280;
   public static final int nim_team_info_divider_item = 2130903281;
   public static final int nim_team_member_grid_layout = 2130903282;
   public static final int nim_team_member_item = 2130903283;
   public static final int nim_team_member_list_item = 2130903284;
   public static final int nim_team_member_list_layout = 2130903285;
   public static final int nim_team_message_activity = 2130903286;
   public static final int nim_team_name_activity = 2130903287;
   public static final int nim_time_text_view_layout = 2130903288;
   public static final int nim_user_profile_toggle_item = 2130903289;
   public static final int nim_voice_trans_layout = 2130903290;
   public static final int nim_watch_media_download_progress_layout = 2130903291;
   public static final int nim_watch_picture_activity = 2130903292;
   public static final int nim_watch_single_picture_activity = 2130903293;
   public static final int nim_watch_snapchat_activity = 2130903294;
   public static final int nim_watch_video_activity = 2130903295;
   public static final int nim_zbra_loading_progress_bar = 2130903296;
   /**
    * notification_action continues directly at 2130903297 after nim_zbra_loading_progress_bar at
    * 2130903296, and the notification_ names fill the fifteen values up to 2130903311.
    */
   public static final int notification_action = 2130903297;
   public static final int notification_action_tombstone = 2130903298;
   public static final int notification_media_action = 2130903299;
   public static final int notification_media_cancel_action = 2130903300;
   public static final int notification_template_big_media = 2130903301;
   public static final int notification_template_big_media_custom = 2130903302;
   public static final int notification_template_big_media_narrow = 2130903303;
   public static final int notification_template_big_media_narrow_custom = 2130903304;
   public static final int notification_template_custom_big = 2130903305;
   public static final int notification_template_icon_group = 2130903306;
   public static final int notification_template_lines_media = 2130903307;
   public static final int notification_template_media = 2130903308;
   public static final int notification_template_media_custom = 2130903309;
   public static final int notification_template_part_chronometer = 2130903310;
   public static final int notification_template_part_time = 2130903311;
   /**
    * After 2130903311 the sequence skips two values to 2130903314, and the last entries are spaced
    * by 2, 1, 1, 3 and 3, so only some neighbouring numbers carry names.
    */
   public static final int pull_to_refresh_header_custom = 2130903314;
   public static final int select_dialog_item_material = 2130903316;
   public static final int select_dialog_multichoice_material = 2130903317;
   public static final int select_dialog_singlechoice_material = 2130903318;
   public static final int simple_load_more = 2130903321;
   /**
    * At 2130903324 this is the largest layout value, still below the raw value 2131099648, the
    * lowest string value 2131165184 and the menu value 2131689472, so identifiers in this class
    * never coincide with those in R$raw, R$string or R$menu.
    */
   public static final int support_simple_spinner_dropdown_item = 2130903324;
}
