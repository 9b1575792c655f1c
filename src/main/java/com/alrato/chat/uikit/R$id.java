/*
 * Gives symbolic names to fixed int identifiers, as public static final fields of one final class
 * with no methods. Most fields get their value where they are declared. The rest are blank finals
 * that the static initializer at the bottom assigns once. No value changes after class
 * initialization. The only ordering rule is that the static block must run before any blank field
 * is read, and the JVM guarantees this the first time the class is actively used.
 */
package com.alrato.chat.uikit;

/**
 * Being final, the class cannot be subclassed, so no subclass can add or hide identifiers. It has
 * only the implicit no-argument constructor and holds no instance state, so every member is
 * reached statically as R$id.name.
 */
public final class R$id {
    /**
     * This field is initialized in its declaration, which makes it a Java constant variable. The
     * compiler copies 2131623936 directly into every class that reads it. If the number is changed
     * here alone, callers compiled earlier keep the old value until they are recompiled too.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131623936;
    /**
     * This is a blank final with no initializer; the static block assigns it 2131623937. It is not
     * a constant expression, so it cannot be a switch case label or an annotation value. Callers
     * must use if/else comparisons with == instead, and each read goes through the field at run
     * time.
     */
    public static final int BaseQuickAdapter_dragging_support;
    public static final int BaseQuickAdapter_swiping_support;
    public static final int BaseQuickAdapter_viewholder_support;
    /**
     * Fields are listed in name order, not value order. For example, action_bar holds 2131624061,
     * while action_bar_activity_content below it holds the smaller 2131623940. Finding a name from
     * a number therefore needs a search over both the declarations and the static block.
     */
    public static final int account_log = 2131624917;
    public static final int action0 = 2131625117;
    public static final int action_bar = 2131624061;
    public static final int action_bar_activity_content = 2131623940;
    public static final int action_bar_container = 2131624060;
    public static final int action_bar_right_clickable_textview = 2131624923;
    public static final int action_bar_root = 2131624056;
    public static final int action_bar_spinner = 2131623941;
    public static final int action_bar_subtitle = 2131624027;
    public static final int action_bar_title = 2131624026;
    public static final int action_container = 2131624084;
    public static final int action_context_bar = 2131624062;
    public static final int action_divider = 2131625121;
    public static final int action_image = 2131625115;
    public static final int action_menu_divider = 2131623942;
    public static final int action_menu_presenter = 2131623943;
    public static final int action_mode_bar = 2131624058;
    public static final int action_mode_bar_stub = 2131624057;
    public static final int action_mode_close_button = 2131624028;
    public static final int action_search = 2131625261;
    public static final int action_text = 2131625116;
    public static final int actions = 2131625130;
    /**
     * Both of these are blank finals, set to 2131625034 and 2131625035 in the static block.
     * Reading either one triggers initialization of R$id. Reading a constant field such as actions
     * above does not, because its value is already copied into the caller.
     */
    public static final int actionsLayout;
    public static final int actions_page_indicator;
    public static final int activity_chooser_view_content = 2131624029;
    public static final int add = 2131623982;
    public static final int add_btn = 2131624914;
    public static final int alertTitle = 2131624049;
    public static final int all = 2131624006;
    public static final int always = 2131624012;
    public static final int announce_content = 2131624932;
    public static final int announce_create_time = 2131624931;
    public static final int announce_title = 2131624929;
    public static final int app_bar_layout = 2131624255;
    /**
     * audioRecord is blank, but its neighbour audioTextSwitchLayout is a constant. Fields with
     * related names can still differ in kind, so check how a field is declared before relying on
     * it in a switch or a constant expression.
     */
    public static final int audioRecord;
    public static final int audioTextSwitchLayout = 2131625040;
    public static final int auto = 2131623989;
    public static final int background = 2131624968;
    public static final int beginning = 2131624010;
    public static final int bottom = 2131623990;
    /**
     * Names are case- and separator-sensitive, so bottomLine and bottom_line are separate fields
     * with separate values: 2131624985 and 2131625074. Referring to the wrong spelling still
     * compiles and silently yields the other identifier.
     */
    public static final int bottomLine = 2131624985;
    public static final int bottom_line = 2131625074;
    public static final int btnAlSelected = 2131624996;
    public static final int btnSelect = 2131624997;
    /**
     * The button fields here, and cancel_btn below, are blank finals. cancel_btn gets 2131624266,
     * while the button group gets values between 2131625038 and 2131625045. All of these are
     * assigned in the static block, not at declaration.
     */
    public static final int buttonAudioMessage;
    public static final int buttonMoreFuntionInText;
    public static final int buttonPanel = 2131624036;
    public static final int buttonSendMessage;
    public static final int buttonTextMessage;
    public static final int cancel_action = 2131625118;
    public static final int cancel_btn;
    public static final int center = 2131623991;
    public static final int center_horizontal = 2131623992;
    public static final int center_vertical = 2131623993;
    public static final int checkbox = 2131624052;
    public static final int chronometer = 2131625126;
    public static final int clear_btn = 2131624916;
    public static final int clip_horizontal = 2131624002;
    public static final int clip_vertical = 2131624003;
    public static final int collapseActionView = 2131624013;
    public static final int contactCountText = 2131624986;
    public static final int contact_list_view = 2131624979;
    public static final int contact_loading_frame = 2131624983;
    public static final int contact_select_area = 2131624998;
    public static final int contact_select_area_grid = 2131624999;
    public static final int contact_select_area_head = 2131624975;
    public static final int contact_select_area_image = 2131624976;
    public static final int contact_select_back = 2131624995;
    public static final int contactsLayout = 2131624993;
    public static final int contacts_item_desc = 2131624992;
    public static final int contacts_item_head = 2131624988;
    public static final int contacts_item_name = 2131624991;
    public static final int contacts_item_name_layout = 2131624989;
    public static final int contacts_item_time = 2131624990;
    public static final int contentPanel = 2131624039;
    public static final int content_layout = 2131624957;
    /**
     * control_download_btn is a blank final, set to 2131625110 in the static block. Its value is
     * read from this class each time rather than copied into callers.
     */
    public static final int control_download_btn;
    public static final int custom = 2131624046;
    public static final int customPanel = 2131624045;
    public static final int custom_dialog_text_view;
    public static final int custom_loading;
    public static final int decor_content_parent = 2131624059;
    public static final int default_activity_button = 2131624032;
    public static final int delete_btn = 2131624915;
    public static final int design_bottom_sheet = 2131624588;
    public static final int design_menu_item_action_area = 2131624595;
    public static final int design_menu_item_action_area_stub = 2131624594;
    public static final int design_menu_item_text = 2131624593;
    public static final int design_navigation_view = 2131624592;
    public static final int disableHome = 2131623970;
    public static final int discussion_name = 2131625095;
    public static final int divider = 2131624956;
    public static final int divider_line = 2131625030;
    public static final int downloadProgressBackground;
    public static final int downloadProgressForeground;
    public static final int downloadProgressText;
    /**
     * Every easy_ field in this run is a blank final, except easy_progress_bar, which is a
     * constant. Changing any of the blank ones means editing its assignment in the static block,
     * not this declaration line.
     */
    public static final int easy_alert_dialog_edit_text;
    public static final int easy_alert_dialog_layout;
    public static final int easy_dialog_btn_divide_view;
    public static final int easy_dialog_list_view;
    public static final int easy_dialog_message_2;
    public static final int easy_dialog_message_text_view;
    public static final int easy_dialog_negative_btn;
    public static final int easy_dialog_positive_btn;
    public static final int easy_dialog_title_button;
    public static final int easy_dialog_title_text_view;
    public static final int easy_dialog_title_view;
    public static final int easy_edit_dialog_root;
    public static final int easy_progress_bar = 2131625018;
    public static final int easy_progress_dialog_message;
    public static final int edit_query = 2131624063;
    public static final int edit_text_length;
    public static final int editTextMessage;
    public static final int emoj_tab_view = 2131625026;
    public static final int emoj_tab_view_container = 2131625025;
    public static final int emojiLayout = 2131625021;
    public static final int emoji_button;
    /**
     * emptyBg and emptyBg1 are distinct constants, 2131625076 and 2131625077. The trailing digit
     * is part of the name, just as with line, line1 and line3 below.
     */
    public static final int emptyBg = 2131625076;
    public static final int emptyBg1 = 2131625077;
    public static final int end = 2131623994;
    public static final int end_padder = 2131625135;
    public static final int enterAlways = 2131623977;
    public static final int enterAlwaysCollapsed = 2131623978;
    public static final int exitUntilCollapsed = 2131623979;
    public static final int expand_activities_button = 2131624030;
    public static final int expanded_menu = 2131624051;
    public static final int fill = 2131624004;
    public static final int fill_horizontal = 2131624005;
    public static final int fill_vertical = 2131623995;
    public static final int fixed = 2131624021;
    /**
     * fl_inner has no initializer; the static block sets it to 2131625141.
     */
    public static final int fl_inner;
    public static final int frameLayoutHead = 2131625086;
    public static final int head_layout = 2131624987;
    public static final int home = 2131623944;
    public static final int homeAsUp = 2131623971;
    public static final int icon = 2131624034;
    public static final int icon_group = 2131625131;
    public static final int identity_container = 2131624963;
    public static final int ifRoom = 2131624014;
    public static final int image = 2131624031;
    /**
     * imageView is blank, with 2131624925 assigned later. The similarly named image and
     * imageViewAdmin are constants. Only those two can appear as case labels.
     */
    public static final int imageView;
    public static final int imageViewAdmin = 2131625089;
    public static final int imageViewDeleteTag = 2131625090;
    public static final int imageViewHeader = 2131625087;
    public static final int imageViewOwner = 2131625088;
    public static final int imgEmoji = 2131625020;
    public static final int imgSelect = 2131625001;
    public static final int img_head = 2131625002;
    public static final int img_hit_letter = 2131624981;
    public static final int img_msg_status = 2131625070;
    public static final int info = 2131625127;
    public static final int invalid_team_text = 2131625094;
    public static final int invalid_team_tip = 2131625093;
    public static final int item_detail = 2131624955;
    public static final int item_title = 2131624954;
    public static final int item_touch_helper_previous_elevation = 2131623945;
    public static final int largeLabel = 2131624586;
    /**
     * These four are blank finals. layoutDownload gets 2131625107, and the two lbl fields get
     * 2131625112 and 2131625113, all in the static block.
     */
    public static final int layoutDownload;
    public static final int layoutPlayAudio;
    public static final int layout_host_message = 2131624347;
    public static final int layout_scr_bottom = 2131625024;
    public static final int lblVideoFileInfo;
    public static final int lblVideoTimes;
    public static final int left = 2131623996;
    public static final int line = 2131624091;
    public static final int line1 = 2131625132;
    public static final int line3 = 2131625134;
    public static final int listItemLayout = 2131625000;
    public static final int listMode = 2131623967;
    public static final int list_item = 2131624033;
    public static final int liv_index = 2131624980;
    /**
     * The three load_more fields and loading_layout are blank, but loading_progress and
     * loading_text are constants. Rebuilding dependents matters only for the constants, since
     * their values are copied into callers.
     */
    public static final int load_more_load_end_view;
    public static final int load_more_load_fail_view;
    public static final int load_more_loading_view;
    public static final int loading_layout;
    public static final int loading_progress = 2131624579;
    public static final int loading_text = 2131625152;
    public static final int mail_view_content_layout = 2131625066;
    public static final int masked = 2131625259;
    public static final int media_actions = 2131625120;
    public static final int member_list = 2131625092;
    /**
     * menu_button, menu_dialog_items_root and menu_select_icon are blank finals.
     * menu_button_click_layout, declared between them, is a constant. Both kinds read as plain int
     * values once the class is initialized.
     */
    public static final int menu_button;
    public static final int menu_button_click_layout = 2131625029;
    public static final int menu_dialog_items_root;
    public static final int menu_select_icon;
    public static final int messageActivityBottomLayout;
    public static final int messageListView = 2131625049;
    public static final int message_activity_background = 2131625047;
    public static final int message_activity_list_view_container = 2131625046;
    public static final int message_fragment_container = 2131625033;
    /**
     * All of the message_item fields are constants, so code reading them holds its own copy of
     * each number. Editing one here affects a caller only after that caller is recompiled.
     */
    public static final int message_item_alert = 2131624540;
    public static final int message_item_body = 2131624547;
    public static final int message_item_content = 2131624548;
    public static final int message_item_name_icon = 2131625054;
    public static final int message_item_name_layout = 2131624541;
    public static final int message_item_nickname = 2131624545;
    public static final int message_item_portrait_left = 2131625052;
    public static final int message_item_portrait_right = 2131625053;
    public static final int message_item_progress = 2131624539;
    public static final int message_item_thumb_progress_bar = 2131625056;
    public static final int message_item_thumb_progress_cover = 2131625055;
    public static final int message_item_thumb_progress_text = 2131625057;
    public static final int message_item_time = 2131625051;
    public static final int message_list_empty_hint = 2131625078;
    public static final int messages_list_layout = 2131625075;
    public static final int middle = 2131624011;
    public static final int mini = 2131624009;
    public static final int msg_progressBar = 2131625079;
    public static final int multiply = 2131623983;
    public static final int name_layout = 2131625003;
    public static final int navigation_header_container = 2131624591;
    public static final int never = 2131624015;
    public static final int nickname_container = 2131624960;
    public static final int none = 2131623972;
    public static final int normal = 2131623968;
    public static final int notification_background = 2131625129;
    public static final int notification_main_column = 2131625123;
    public static final int notification_main_column_container = 2131625122;
    public static final int number_edit = 2131624918;
    public static final int parallax = 2131624000;
    public static final int parentPanel = 2131624038;
    public static final int picker_image_folder_listView = 2131625061;
    public static final int picker_image_folder_loading = 2131625058;
    public static final int picker_image_folder_loading_empty = 2131625060;
    public static final int picker_image_folder_loading_tips = 2131625059;
    public static final int picker_image_preview_photos_select = 2131624924;
    public static final int picker_images_gridview = 2131625062;
    public static final int pin = 2131624001;
    /**
     * The three popup-related fields are blank finals, assigned consecutive values from 2131625063
     * to 2131625065 in the static block.
     */
    public static final int popmenu_listview;
    public static final int popup_menu_icon;
    public static final int popup_menu_title;
    public static final int portrait_panel = 2131625069;
    public static final int progress_circular = 2131623946;
    public static final int progress_horizontal = 2131623947;
    public static final int quit_team = 2131625084;
    public static final int radio = 2131624054;
    /**
     * record_btn, record_times and recording_id are blank finals, set to 2131624974, 2131624973
     * and 2131624972. Their values fall in the reverse of their name order.
     */
    public static final int record_btn;
    public static final int record_times;
    public static final int recording_id;
    public static final int recycler_view = 2131624696;
    public static final int refresh_loading_indicator = 2131625027;
    public static final int refreshing_indicator;
    public static final int regular_team_nickname = 2131624969;
    public static final int right = 2131623997;
    public static final int right_icon = 2131625128;
    public static final int right_side = 2131625124;
    public static final int rlCtrl = 2131624994;
    public static final int rlRoot = 2131624978;
    public static final int rlSur = 2131625105;
    public static final int save_to_local_btn = 2131624920;
    public static final int scrPlugin = 2131625023;
    public static final int screen = 2131623984;
    public static final int scroll = 2131623980;
    public static final int scrollIndicatorDown = 2131624044;
    public static final int scrollIndicatorUp = 2131624040;
    public static final int scrollView = 2131624041;
    public static final int scrollable = 2131624022;
    public static final int search_badge = 2131624065;
    public static final int search_bar = 2131624064;
    public static final int search_button = 2131624066;
    public static final int search_close_btn = 2131624071;
    public static final int search_edit_frame = 2131624067;
    public static final int search_go_btn = 2131624073;
    public static final int search_mag_icon = 2131624068;
    public static final int search_plate = 2131624069;
    public static final int search_src_text = 2131624070;
    public static final int search_voice_btn = 2131624074;
    public static final int select_dialog_listview = 2131624075;
    public static final int sendLayout = 2131625043;
    public static final int send_to_others_btn = 2131624921;
    public static final int session_id = 2131624913;
    public static final int settings_item_name = 2131625083;
    public static final int shortcut = 2131624053;
    public static final int showCustom = 2131623973;
    public static final int showHome = 2131623974;
    public static final int showTitle = 2131623975;
    public static final int smallLabel = 2131624585;
    public static final int snackbar_action = 2131624590;
    public static final int snackbar_text = 2131624589;
    public static final int snap = 2131623981;
    public static final int sns_audio_download_progressBar = 2131625114;
    public static final int spacer = 2131624037;
    public static final int split_action_bar = 2131623949;
    public static final int src_atop = 2131623985;
    public static final int src_in = 2131623986;
    public static final int src_over = 2131623987;
    public static final int start = 2131623998;
    public static final int status_bar_latest_event_content = 2131625119;
    public static final int sticker_desc_label = 2131625080;
    public static final int sticker_thumb_image = 2131625081;
    public static final int stop_btn = 2131624922;
    public static final int submenuarrow = 2131624055;
    public static final int submit_area = 2131624072;
    /**
     * switchLayout and switch_cameras are blank finals. Each is assigned exactly once in the
     * static block, which Java's definite-assignment rule requires. Leaving either assignment out,
     * or adding a second one, is a compile error.
     */
    public static final int switchLayout;
    public static final int switch_cameras;
    public static final int tabMode = 2131623969;
    /**
     * The team_ fields are all constants, initialized inline. Like the rest of the class, they are
     * sorted by name, and their values do not follow that order.
     */
    public static final int team_announce_content = 2131624934;
    public static final int team_announce_listview = 2131624928;
    public static final int team_announce_tips = 2131624927;
    public static final int team_announce_title = 2131624933;
    public static final int team_announcement_layout = 2131624948;
    public static final int team_authentication_layout = 2131624937;
    public static final int team_create_time = 2131624942;
    public static final int team_extension_layout = 2131624949;
    public static final int team_head_image = 2131624939;
    public static final int team_id = 2131624940;
    public static final int team_info_header = 2131624938;
    public static final int team_info_update_layout = 2131624952;
    public static final int team_introduce = 2131624936;
    public static final int team_introduce_layout = 2131624947;
    public static final int team_invite_layout = 2131624951;
    public static final int team_invitee_authen_layout = 2131624953;
    public static final int team_member_grid = 2131625085;
    public static final int team_member_grid_view = 2131624935;
    public static final int team_member_head_view = 2131624958;
    public static final int team_member_identity = 2131624964;
    public static final int team_member_identity_detail = 2131624965;
    public static final int team_member_name = 2131624959;
    public static final int team_members_grid_view = 2131625082;
    public static final int team_memeber_layout = 2131624945;
    public static final int team_mime_layout = 2131624944;
    public static final int team_name = 2131624930;
    public static final int team_name_layout = 2131624946;
    public static final int team_nickname = 2131624961;
    public static final int team_nickname_detail = 2131624962;
    public static final int team_notification_config_layout = 2131624950;
    public static final int team_notify_bar_panel = 2131625048;
    public static final int team_remove_member = 2131624967;
    public static final int temp_text_create = 2131624943;
    public static final int temp_text_with = 2131624941;
    public static final int text = 2131624977;
    public static final int text2 = 2131625133;
    /**
     * textMessageLayout and textView are blank finals. text, text2 and textViewName nearby are
     * constants, so a quick look at the prefix does not tell which kind a field is.
     */
    public static final int textMessageLayout;
    public static final int textSpacerNoButtons = 2131624043;
    public static final int textSpacerNoTitle = 2131624042;
    public static final int textView;
    public static final int textViewAlreadyRead = 2131625067;
    public static final int textViewName = 2131625091;
    public static final int textViewTime = 2131625096;
    public static final int text_input_password_toggle = 2131624596;
    public static final int textinput_counter = 2131623953;
    public static final int textinput_error = 2131623954;
    public static final int time = 2131625125;
    public static final int time_edit = 2131624919;
    /**
     * timer, timer_tip and timer_tip_container are blank finals, set to 2131624117, 2131624120 and
     * 2131624119. In this group, too, the value order differs from the name order.
     */
    public static final int timer;
    public static final int timer_tip;
    public static final int timer_tip_container;
    public static final int title = 2131624035;
    public static final int titleDividerNoCustom = 2131624050;
    public static final int title_template = 2131624048;
    public static final int toggle_layout = 2131624966;
    /**
     * toolbar is a blank final, assigned 2131624912 in the static block.
     */
    public static final int toolbar;
    public static final int top = 2131623999;
    public static final int topPanel = 2131624047;
    public static final int top_divider_line = 2131625022;
    public static final int top_line = 2131625068;
    public static final int touch_outside = 2131624587;
    public static final int trans_fail_icon;
    public static final int transition_current_scene = 2131623955;
    public static final int transition_scene_layoutid_cache = 2131623956;
    public static final int tv_date_time = 2131625071;
    public static final int tv_hit_letter = 2131624982;
    public static final int tv_message = 2131624570;
    public static final int tv_nickname = 2131624984;
    public static final int tv_prompt = 2131624581;
    public static final int unread_number_explosion = 2131625073;
    public static final int unread_number_tip = 2131625072;
    public static final int up = 2131623957;
    public static final int useLogo = 2131623976;
    public static final int user_profile_title = 2131625097;
    public static final int user_profile_toggle = 2131625098;
    /**
     * The four video and view-pager fields are blank finals. view_offset_helper, which sits among
     * them, is a constant. Each name is matched exactly, including its underscores and capitals.
     */
    public static final int videoIcon;
    public static final int videoView;
    public static final int viewPager;
    public static final int view_offset_helper = 2131623958;
    public static final int view_pager_image;
    public static final int visible = 2131625258;
    /**
     * voice_trans_layout and voice_trans_text are blank finals, assigned 2131625099 and
     * 2131625102.
     */
    public static final int voice_trans_layout;
    public static final int voice_trans_text;
    public static final int watch_image_view;
    public static final int watch_picture_activity_layout = 2131624387;
    public static final int withText = 2131624016;
    /**
     * wrap_content is the last declared field, and a constant. Every blank final above it must be
     * assigned in the static block that follows.
     */
    public static final int wrap_content = 2131623988;

    static {
        // The static initializer runs once, during class initialization, before any blank field
        // can be observed. No assignment here reads another field, so the order of these lines
        // does not affect the results.
        BaseQuickAdapter_dragging_support = 2131623937;
        BaseQuickAdapter_swiping_support = 2131623938;
        BaseQuickAdapter_viewholder_support = 2131623939;
        actionsLayout = 2131625034;
        actions_page_indicator = 2131625035;
        audioRecord = 2131625042;
        buttonAudioMessage = 2131625038;
        buttonMoreFuntionInText = 2131625044;
        buttonSendMessage = 2131625045;
        buttonTextMessage = 2131625039;
        // The blank field cancel_btn receives its value here. A new blank final declared above
        // needs a matching line in this block, or compilation fails.
        cancel_btn = 2131624266;
        control_download_btn = 2131625110;
        custom_dialog_text_view = 2131625004;
        custom_loading = 2131625142;
        downloadProgressBackground = 2131625108;
        downloadProgressForeground = 2131625109;
        downloadProgressText = 2131625111;
        easy_alert_dialog_edit_text = 2131625015;
        easy_alert_dialog_layout = 2131625008;
        easy_dialog_btn_divide_view = 2131625006;
        easy_dialog_list_view = 2131625017;
        easy_dialog_message_2 = 2131625011;
        easy_dialog_message_text_view = 2131625010;
        easy_dialog_negative_btn = 2131625005;
        easy_dialog_positive_btn = 2131625007;
        easy_dialog_title_button = 2131625012;
        easy_dialog_title_text_view = 2131625013;
        easy_dialog_title_view = 2131625009;
        easy_edit_dialog_root = 2131625014;
        easy_progress_dialog_message = 2131625019;
        // In this block, editTextMessage is assigned before edit_text_length, which is the reverse
        // of their declaration order. This is harmless, because each line stores only a literal.
        editTextMessage = 2131624107;
        edit_text_length = 2131625016;
        emoji_button = 2131625041;
        fl_inner = 2131625141;
        imageView = 2131624925;
        layoutDownload = 2131625107;
        layoutPlayAudio = 2131625050;
        lblVideoFileInfo = 2131625112;
        lblVideoTimes = 2131625113;
        // The load_more assignments give 2131624582, 2131624580 and 2131624578. Their values do
        // not follow their alphabetical order.
        load_more_load_end_view = 2131624582;
        load_more_load_fail_view = 2131624580;
        load_more_loading_view = 2131624578;
        loading_layout = 2131625103;
        menu_button = 2131625031;
        menu_dialog_items_root = 2131625028;
        menu_select_icon = 2131625032;
        messageActivityBottomLayout = 2131625036;
        popmenu_listview = 2131625063;
        popup_menu_icon = 2131625064;
        popup_menu_title = 2131625065;
        record_btn = 2131624974;
        record_times = 2131624973;
        recording_id = 2131624972;
        refreshing_indicator = 2131625101;
        switchLayout = 2131624106;
        switch_cameras = 2131624971;
        textMessageLayout = 2131625037;
        textView = 2131624926;
        // The timer values set here are fixed literals, not values computed from other fields.
        // Changing one affects only that field.
        timer = 2131624117;
        timer_tip = 2131624120;
        timer_tip_container = 2131624119;
        toolbar = 2131624912;
        trans_fail_icon = 2131625100;
        videoIcon = 2131625106;
        videoView = 2131624970;
        viewPager = 2131624386;
        view_pager_image = 2131625104;
        voice_trans_layout = 2131625099;
        voice_trans_text = 2131625102;
        // This is the last assignment. After it, every blank final holds its value and class
        // initialization of R$id is complete.
        watch_image_view = 2131624843;
    }
}
