/*
 * Maps each string name to a fixed int identifier through public static final int constants,
 * letting other code name a text by symbol rather than by number. The fields are listed
 * alphabetically, and unlike R$layout that order does not match numeric order, because some names
 * carry values from a lower block. Every value lies between 2131165184 and 2131166088 and no two
 * are equal, so each name identifies one entry. As constant variables the values are copied into
 * reading classes at compile time, so an edited number reaches only code compiled again
 * afterwards.
 */
package com.alrato.chat.uikit;

/**
 * The class has no methods or state; any change to it is a change to constants only. Renaming a
 * field breaks every caller that spells the old name, and deleting one makes its readers fail to
 * compile rather than fail at run time.
 */
public final class R$string {
   /**
    * The abc_ names open the file at 2131165184, the lowest string value, and the first ten run
    * consecutively to 2131165193.
    */
   public static final int abc_action_bar_home_description = 2131165184;
   public static final int abc_action_bar_home_description_format = 2131165185;
   public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
   public static final int abc_action_bar_up_description = 2131165187;
   public static final int abc_action_menu_overflow_description = 2131165188;
   public static final int abc_action_mode_done = 2131165189;
   public static final int abc_activity_chooser_view_see_all = 2131165190;
   public static final int abc_activitychooserview_choose_application = 2131165191;
   public static final int abc_capital_off = 2131165192;
   public static final int abc_capital_on = 2131165193;
   /**
    * The abc_font_family_ entries jump ahead to 2131165209 through 2131165220 even though they
    * sort between abc_capital_on and abc_search_hint, whose values are 2131165193 and 2131165194;
    * a string's alphabetical position therefore says nothing about its number.
    */
   public static final int abc_font_family_body_1_material = 2131165209;
   public static final int abc_font_family_body_2_material = 2131165210;
   public static final int abc_font_family_button_material = 2131165211;
   public static final int abc_font_family_caption_material = 2131165212;
   public static final int abc_font_family_display_1_material = 2131165213;
   public static final int abc_font_family_display_2_material = 2131165214;
   public static final int abc_font_family_display_3_material = 2131165215;
   public static final int abc_font_family_display_4_material = 2131165216;
   public static final int abc_font_family_headline_material = 2131165217;
   public static final int abc_font_family_menu_material = 2131165218;
   public static final int abc_font_family_subhead_material = 2131165219;
   public static final int abc_font_family_title_material = 2131165220;
   /**
    * Numbering resumes at 2131165194 and climbs by one to 2131165202 at
    * abc_toolbar_collapse_description, leaving 2131165203 and 2131165204 to search_menu_title and
    * status_bar_notification_info_overflow much further down.
    */
   public static final int abc_search_hint = 2131165194;
   public static final int abc_searchview_description_clear = 2131165195;
   public static final int abc_searchview_description_query = 2131165196;
   public static final int abc_searchview_description_search = 2131165197;
   public static final int abc_searchview_description_submit = 2131165198;
   public static final int abc_searchview_description_voice = 2131165199;
   public static final int abc_shareactionprovider_share_with = 2131165200;
   public static final int abc_shareactionprovider_share_with_application = 2131165201;
   public static final int abc_toolbar_collapse_description = 2131165202;
   /**
    * From add at 2131165225 the values rise with gaps of varying size, 2131165225 to 2131165233 to
    * 2131165243 across the first three names, and the four values after 2131165204 and the four
    * after 2131165220 are named by nothing here, so unnamed numbers must not be read as belonging
    * to a neighbouring entry.
    */
   public static final int add = 2131165225;
   public static final int advanced_team = 2131165233;
   public static final int app_name = 2131165243;
   public static final int appbar_scrolling_view_behavior = 2131165245;
   public static final int audiences = 2131165251;
   public static final int bottom_sheet_behavior = 2131165283;
   public static final int cancel = 2131165292;
   public static final int cancel_team_admin = 2131165300;
   /**
    * The kb and mb variants are two separate constants with adjacent values, 2131165303 and
    * 2131165304; nothing in this class relates one to the other.
    */
   public static final int capture_video_size_in_kb = 2131165303;
   public static final int capture_video_size_in_mb = 2131165304;
   public static final int character_counter_pattern = 2131165308;
   public static final int chat_setting = 2131165321;
   public static final int choose = 2131165325;
   public static final int choose_from_photo_album = 2131165326;
   public static final int clear_empty = 2131165330;
   public static final int click_set = 2131165336;
   public static final int close = 2131165337;
   public static final int connect_vedio_device_fail = 2131165360;
   public static final int contact_selector = 2131165362;
   public static final int copy_has_blank = 2131165365;
   public static final int create = 2131165366;
   public static final int create_advanced_team = 2131165367;
   public static final int create_battle = 2131165368;
   /**
    * create_team, create_team_failed and create_team_success take the consecutive values
    * 2131165379 to 2131165381; the same base, _failed, _success pattern recurs for dismiss_team,
    * invite_member, quit_normal_team, quit_team and remove_member, each outcome being its own
    * constant with its own number.
    */
   public static final int create_team = 2131165379;
   public static final int create_team_failed = 2131165380;
   public static final int create_team_success = 2131165381;
   public static final int crop = 2131165383;
   public static final int delete = 2131165397;
   public static final int delete_has_blank = 2131165400;
   public static final int dismiss_team = 2131165409;
   public static final int dismiss_team_failed = 2131165410;
   public static final int dismiss_team_success = 2131165411;
   public static final int download_picture_fail = 2131165413;
   public static final int download_progress_description = 2131165414;
   public static final int download_video = 2131165415;
   public static final int download_video_fail = 2131165416;
   public static final int edit = 2131165419;
   public static final int empty = 2131165420;
   public static final int file_transfer_state_downloaded = 2131165451;
   public static final int file_transfer_state_undownload = 2131165452;
   public static final int forward_to_person = 2131165467;
   public static final int forward_to_team = 2131165468;
   public static final int fts_enable = 2131165470;
   public static final int fts_prefix_hit = 2131165471;
   public static final int gallery_invalid = 2131165474;
   public static final int give_up_host = 2131165491;
   public static final int iknow = 2131165544;
   public static final int im_choose_pic = 2131165545;
   public static final int im_choose_video = 2131165546;
   public static final int im_choose_video_file_size_too_large = 2131165547;
   public static final int image_compressed_size = 2131165548;
   public static final int image_show_error = 2131165549;
   public static final int input_panel_location = 2131165556;
   public static final int input_panel_photo = 2131165557;
   public static final int input_panel_take = 2131165558;
   public static final int input_panel_video = 2131165559;
   public static final int insert_image = 2131165560;
   public static final int invite_member = 2131165566;
   public static final int invite_member_failed = 2131165567;
   public static final int invite_member_success = 2131165568;
   public static final int is_send_image = 2131165569;
   public static final int is_send_multi_image = 2131165570;
   public static final int is_send_video = 2131165571;
   public static final int load_empty = 2131165590;
   public static final int load_failed = 2131165591;
   public static final int loading = 2131165592;
   public static final int look_up_original_photo_format = 2131165603;
   public static final int look_video_fail = 2131165604;
   public static final int look_video_fail_try_again = 2131165605;
   public static final int main_msg_list_clear_sticky_on_top = 2131165610;
   public static final int main_msg_list_delete_chatting = 2131165611;
   public static final int main_msg_list_sticky_on_top = 2131165612;
   public static final int memory_out = 2131165621;
   public static final int menu = 2131165622;
   public static final int message_search_no_result = 2131165623;
   public static final int message_search_title = 2131165624;
   public static final int msg_search = 2131165641;
   public static final int msg_search_limit = 2131165642;
   public static final int msg_type_audio = 2131165643;
   public static final int msg_type_image = 2131165644;
   public static final int multi_image_compressed_size = 2131165645;
   public static final int mute_msg = 2131165646;
   public static final int my_team_card = 2131165654;
   public static final int my_turn = 2131165655;
   public static final int network_is_not_available = 2131165660;
   public static final int no_permission = 2131165671;
   public static final int normal_team = 2131165673;
   public static final int normal_team_invalid_tip = 2131165674;
   public static final int normal_team_name = 2131165675;
   public static final int normal_team_not_exist = 2131165676;
   public static final int not_allow_empty = 2131165678;
   public static final int now_allow_space = 2131165687;
   public static final int ok = 2131165689;
   public static final int open = 2131165695;
   public static final int other_turn = 2131165699;
   public static final int over_team_capacity = 2131165700;
   public static final int over_team_member_capacity = 2131165701;
   public static final int password_toggle_content_description = 2131165706;
   public static final int path_password_eye = 2131165707;
   public static final int path_password_eye_mask_strike_through = 2131165708;
   public static final int path_password_eye_mask_visible = 2131165709;
   public static final int path_password_strike_through = 2131165710;
   public static final int photos = 2131165724;
   /**
    * The picker_image_ names and the two picture_save_ names that follow fill 2131165728 to
    * 2131165740 without a gap, thirteen values in all.
    */
   public static final int picker_image_album_empty = 2131165728;
   public static final int picker_image_album_loading = 2131165729;
   public static final int picker_image_error = 2131165730;
   public static final int picker_image_exceed_max_image_select = 2131165731;
   public static final int picker_image_folder = 2131165732;
   public static final int picker_image_folder_info = 2131165733;
   public static final int picker_image_preview = 2131165734;
   public static final int picker_image_preview_original = 2131165735;
   public static final int picker_image_preview_original_select = 2131165736;
   public static final int picker_image_send = 2131165737;
   public static final int picker_image_send_select = 2131165738;
   public static final int picture_save_fail = 2131165739;
   public static final int picture_save_to = 2131165740;
   public static final int quit_normal_team = 2131165776;
   public static final int quit_normal_team_failed = 2131165777;
   public static final int quit_normal_team_success = 2131165778;
   public static final int quit_team = 2131165779;
   public static final int quit_team_failed = 2131165780;
   public static final int quit_team_success = 2131165781;
   public static final int reach_team_member_capacity = 2131165787;
   public static final int readed = 2131165789;
   public static final int recapture = 2131165794;
   /**
    * record_audio through recording_max_time take the seven consecutive values 2131165803 to
    * 2131165809, alphabetical order and numeric order agreeing inside this stretch.
    */
   public static final int record_audio = 2131165803;
   public static final int record_audio_end = 2131165804;
   public static final int recording_cancel = 2131165805;
   public static final int recording_cancel_tip = 2131165806;
   public static final int recording_error = 2131165807;
   public static final int recording_init_failed = 2131165808;
   public static final int recording_max_time = 2131165809;
   public static final int remove = 2131165816;
   public static final int remove_member = 2131165817;
   public static final int remove_member_failed = 2131165818;
   public static final int remove_member_success = 2131165819;
   public static final int repeat_download_message = 2131165822;
   public static final int repeat_send_has_blank = 2131165823;
   public static final int repeat_send_message = 2131165824;
   public static final int reset_story_bg = 2131165827;
   public static final int revoke_failed = 2131165829;
   public static final int save = 2131165849;
   public static final int save_to_device = 2131165850;
   public static final int sdcard_not_enough_error = 2131165852;
   public static final int sdcard_not_enough_head_error = 2131165853;
   public static final int sdcard_not_exist_error = 2131165854;
   public static final int search = 2131165855;
   public static final int search_join_team = 2131165857;
   /**
    * search_menu_title breaks the rising order: its value 2131165203 comes from the low block
    * beside the abc_ names, while its neighbours search_join_team and search_story_user hold
    * 2131165857 and 2131165858.
    */
   public static final int search_menu_title = 2131165203;
   public static final int search_story_user = 2131165858;
   public static final int send = 2131165863;
   public static final int set_head_image = 2131165872;
   public static final int set_team_admin = 2131165874;
   public static final int share = 2131165881;
   public static final int start_camera_to_record_failed = 2131165909;
   /**
    * status_bar_notification_info_overflow is the other entry from the low block, at 2131165204,
    * placed alphabetically between values 2131165909 and 2131165916.
    */
   public static final int status_bar_notification_info_overflow = 2131165204;
   public static final int stop_fail_maybe_stopped = 2131165916;
   /**
    * The team_ names fill 2131165944 to 2131165990 without a hole, 47 constants on 47 consecutive
    * values, the longest unbroken run in this class.
    */
   public static final int team_admin = 2131165944;
   public static final int team_admin_invite = 2131165945;
   public static final int team_admin_update = 2131165946;
   public static final int team_allow_anyone_join = 2131165947;
   public static final int team_announce_content = 2131165948;
   public static final int team_announce_hint = 2131165949;
   public static final int team_announce_notice = 2131165950;
   public static final int team_announce_title = 2131165951;
   public static final int team_annourcement = 2131165952;
   public static final int team_apply_to_join = 2131165953;
   public static final int team_authentication = 2131165954;
   public static final int team_create_notice = 2131165955;
   public static final int team_creator = 2131165956;
   public static final int team_everyone_invite = 2131165957;
   public static final int team_everyone_update = 2131165958;
   public static final int team_extension = 2131165959;
   public static final int team_extension_hint = 2131165960;
   public static final int team_identity = 2131165961;
   public static final int team_info_update = 2131165962;
   public static final int team_introduce = 2131165963;
   public static final int team_introduce_hint = 2131165964;
   public static final int team_invalid_tip = 2131165965;
   public static final int team_invite = 2131165966;
   public static final int team_invite_members_failed = 2131165967;
   public static final int team_invite_members_success = 2131165968;
   public static final int team_invitee_authentication = 2131165969;
   public static final int team_invitee_need_authen = 2131165970;
   public static final int team_invitee_not_need_authen = 2131165971;
   public static final int team_member = 2131165972;
   public static final int team_member_info = 2131165973;
   public static final int team_member_remove_confirm = 2131165974;
   public static final int team_name = 2131165975;
   public static final int team_name_toast = 2131165976;
   public static final int team_need_authentication = 2131165977;
   public static final int team_nickname = 2131165978;
   public static final int team_nickname_none = 2131165979;
   public static final int team_not_allow_anyone_join = 2131165980;
   public static final int team_not_exist = 2131165981;
   public static final int team_notification_config = 2131165982;
   public static final int team_send_message_not_allow = 2131165983;
   public static final int team_settings_name = 2131165984;
   public static final int team_settings_set_name = 2131165985;
   public static final int team_transfer_failed = 2131165986;
   public static final int team_transfer_success = 2131165987;
   public static final int team_transfer_without_member = 2131165988;
   public static final int team_update_cancel = 2131165989;
   public static final int team_update_failed = 2131165990;
   /**
    * After team_update_failed at 2131165990 the numbers skip three values to 2131165994 here and
    * then thirteen more to 2131166007 at trans_voice_failed.
    */
   public static final int timer_default = 2131165994;
   public static final int trans_voice_failed = 2131166007;
   public static final int transfer_team = 2131166008;
   public static final int unknow_size = 2131166015;
   public static final int unsupport_desc = 2131166018;
   public static final int unsupport_title = 2131166019;
   public static final int update_failed = 2131166023;
   public static final int update_success = 2131166028;
   public static final int video_exception = 2131166038;
   public static final int video_play = 2131166039;
   public static final int video_record = 2131166040;
   public static final int video_record_begin = 2131166041;
   public static final int video_record_short = 2131166042;
   public static final int video_record_symbol = 2131166043;
   public static final int voice_to_text = 2131166050;
   public static final int waitfor_image_local = 2131166054;
   /**
    * withdrawn_msg and without_content close the file at 2131166087 and 2131166088, the highest
    * string values; between these and the lowest, 2131165184, lie 905 numbers for the 253 names
    * here, so most values in the range are unnamed.
    */
   public static final int withdrawn_msg = 2131166087;
   public static final int without_content = 2131166088;
}
