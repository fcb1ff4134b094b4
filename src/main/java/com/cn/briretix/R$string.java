/*
 * Maps each of the app's string resource names to a fixed integer ID, so code can name a string by
 * constant and let the platform's Resources lookup, such as getString, return the text for the
 * current configuration. Each value packs three fields: the package byte 0x7f, the type byte 0x10,
 * and a 16-bit entry index in the low half. For example, about_us = 0x7f10001c has index 0x1c,
 * which is 28. The class holds no state and has no methods. Its fields are compile-time constants,
 * so Java copies their values into every class that reads them, and that code must be recompiled
 * whenever a value here changes.
 */
package com.cn.briretix;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and its fields are read through the class name, as in R$string.app_name. The '$'
 * is a legal Java identifier character, so references must spell the name exactly as it stands.
 */
public final class R$string {
  /**
   * Lowest ID in the table: entry index 0, or 2131755008 in decimal (0x7f000000 is 2130706432,
   * plus 0x100000 is 1048576). It leads the list because names run in character-code order, and
   * the capital C (0x43) sorts before every lower-case letter.
   */
  public static final int CardDigits = 0x7f100000;

  /**
   * Index 1. The underscore (0x5f) sorts below the lower-case letters, so
   * abc_activity_chooser_view_see_all at 0x7f100005 comes before
   * abc_activitychooserview_choose_application at 0x7f100006. Both names share the characters up
   * to abc_activity, and then '_' is compared with 'c'.
   */
  public static final int abc_action_bar_home_description = 0x7f100001;

  public static final int abc_action_bar_up_description = 0x7f100002;

  public static final int abc_action_menu_overflow_description = 0x7f100003;

  public static final int abc_action_mode_done = 0x7f100004;

  public static final int abc_activity_chooser_view_see_all = 0x7f100005;

  public static final int abc_activitychooserview_choose_application = 0x7f100006;

  /**
   * abc_capital_off (index 7) comes before abc_capital_on (index 8) because, at the first
   * differing character, 'f' is lower than 'n'. A name's index follows from its sorted position,
   * not from what the string says.
   */
  public static final int abc_capital_off = 0x7f100007;

  public static final int abc_capital_on = 0x7f100008;

  /**
   * The nine abc_menu_*_shortcut_label constants form one contiguous run from 0x7f100009 to
   * 0x7f100011, indexes 9 through 17. alt comes first and sym last, in plain alphabetical order of
   * the middle word.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f100009;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000a;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000b;

  public static final int abc_menu_enter_shortcut_label = 0x7f10000c;

  public static final int abc_menu_function_shortcut_label = 0x7f10000d;

  public static final int abc_menu_meta_shortcut_label = 0x7f10000e;

  public static final int abc_menu_shift_shortcut_label = 0x7f10000f;

  public static final int abc_menu_space_shortcut_label = 0x7f100010;

  public static final int abc_menu_sym_shortcut_label = 0x7f100011;

  public static final int abc_prepend_shortcut_label = 0x7f100012;

  public static final int abc_search_hint = 0x7f100013;

  public static final int abc_searchview_description_clear = 0x7f100014;

  public static final int abc_searchview_description_query = 0x7f100015;

  public static final int abc_searchview_description_search = 0x7f100016;

  public static final int abc_searchview_description_submit = 0x7f100017;

  public static final int abc_searchview_description_voice = 0x7f100018;

  public static final int abc_shareactionprovider_share_with = 0x7f100019;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10001a;

  public static final int abc_toolbar_collapse_description = 0x7f10001b;

  /**
   * Index 28 (0x1c) follows the last abc_ entry at 27, because 'o' in about sorts after 'b' in
   * abc. The full ID is 0x7f100000 + 28 = 2131755036 in decimal, which is how it appears if the
   * int is printed without hex formatting.
   */
  public static final int about_us = 0x7f10001c;

  public static final int account_login = 0x7f10001d;

  public static final int after_the_countdown_text = 0x7f10001e;

  public static final int again_exit = 0x7f10001f;

  /**
   * The agc_ names run from index 32 (0x20) to 65 (0x41) and end in long runs of digits and
   * capital letters. Treat each as an opaque token and copy it exactly, since a one-character slip
   * names a different field or none at all.
   */
  public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f100020;

  public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f100021;

  public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f100022;

  public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f100023;

  public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f100024;

  public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f100025;

  public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f100026;

  public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f100027;

  public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f100028;

  public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f100029;

  public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f10002a;

  public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f10002b;

  public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f10002c;

  public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f10002d;

  public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f10002e;

  public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f10002f;

  public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f100030;

  public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f100031;

  public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f100032;

  public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f100033;

  public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f100034;

  public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f100035;

  public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f100036;

  public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f100037;

  public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f100038;

  public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f100039;

  public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f10003a;

  public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f10003b;

  public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f10003c;

  public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f10003d;

  public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f10003e;

  public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f10003f;

  public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f100040;

  public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f100041;

  /**
   * Index 66 (0x42) comes right after the agc_ run because the second letter 'n' is higher than
   * 'g', which puts it after every agc_ name regardless of their long suffixes.
   */
  public static final int androidx_startup = 0x7f100042;

  /**
   * Index 67 (0x43), or 2131755075 in decimal. Like every field here it is only a number: passing
   * it to a Resources method yields text, while using the int itself as text shows digits instead.
   */
  public static final int app_name = 0x7f100043;

  public static final int appbar_scrolling_view_behavior = 0x7f100044;

  public static final int attendance_result = 0x7f100045;

  public static final int authsdk_app_name = 0x7f100046;

  public static final int before_the_countdown_text = 0x7f100047;

  public static final int begin_time = 0x7f100048;

  public static final int binding_phone = 0x7f100049;

  public static final int ble_must_open_location_forever = 0x7f10004a;

  public static final int bottom_sheet_behavior = 0x7f10004b;

  public static final int bottomsheet_action_expand_halfway = 0x7f10004c;

  /**
   * cancel (0x4d), cancel_change (0x4e) and cancel_update (0x4f) stay adjacent. A name that is a
   * prefix of a longer one always sorts first, so cancel takes the lowest of the three slots.
   */
  public static final int cancel = 0x7f10004d;

  public static final int cancel_change = 0x7f10004e;

  public static final int cancel_update = 0x7f10004f;

  public static final int cant_discern_msg = 0x7f100050;

  public static final int cant_patrol = 0x7f100051;

  public static final int cant_use_ble = 0x7f100052;

  public static final int cant_use_nfc = 0x7f100053;

  public static final int character_counter_content_description = 0x7f100054;

  public static final int character_counter_overflowed_content_description = 0x7f100055;

  public static final int character_counter_pattern = 0x7f100056;

  public static final int check_time = 0x7f100057;

  public static final int check_update = 0x7f100058;

  public static final int chip_text = 0x7f100059;

  public static final int clear_text_end_icon_content_description = 0x7f10005a;

  public static final int click_login = 0x7f10005b;

  /**
   * The fifteen common_google_play_services_ names fill 0x5c (92) through 0x6a (106) with no gap.
   * They are followed by common_open_on_phone at 0x6b and the two common_signin_button_ entries at
   * 0x6c and 0x6d.
   */
  public static final int common_google_play_services_enable_button = 0x7f10005c;

  public static final int common_google_play_services_enable_text = 0x7f10005d;

  public static final int common_google_play_services_enable_title = 0x7f10005e;

  public static final int common_google_play_services_install_button = 0x7f10005f;

  public static final int common_google_play_services_install_text = 0x7f100060;

  public static final int common_google_play_services_install_title = 0x7f100061;

  public static final int common_google_play_services_notification_channel_name = 0x7f100062;

  public static final int common_google_play_services_notification_ticker = 0x7f100063;

  public static final int common_google_play_services_unknown_issue = 0x7f100064;

  public static final int common_google_play_services_unsupported_text = 0x7f100065;

  public static final int common_google_play_services_update_button = 0x7f100066;

  public static final int common_google_play_services_update_text = 0x7f100067;

  public static final int common_google_play_services_update_title = 0x7f100068;

  public static final int common_google_play_services_updating_text = 0x7f100069;

  public static final int common_google_play_services_wear_update_text = 0x7f10006a;

  public static final int common_open_on_phone = 0x7f10006b;

  public static final int common_signin_button_text = 0x7f10006c;

  public static final int common_signin_button_text_long = 0x7f10006d;

  public static final int compress_error = 0x7f10006e;

  public static final int confirm = 0x7f10006f;

  public static final int confirm_cancel = 0x7f100070;

  public static final int confirm_change = 0x7f100071;

  public static final int confirm_screen = 0x7f100072;

  public static final int countdown_text = 0x7f100073;

  public static final int data_search = 0x7f100074;

  public static final int declare = 0x7f100075;

  public static final int delete = 0x7f100076;

  public static final int delete_error = 0x7f100077;

  public static final int delete_success = 0x7f100078;

  /**
   * Comparison is by character code even inside mixed-case names. After detail_, 'a' (0x61) puts
   * attachments at 0x79, 'c' (0x63) puts checkResults at 0x7a, and 'r' (0x72) puts repair at 0x7b;
   * the capital R in checkResults never takes part in the comparison.
   */
  public static final int detail_attachments_header = 0x7f100079;

  public static final int detail_checkResults_header = 0x7f10007a;

  public static final int detail_repair_header = 0x7f10007b;

  public static final int device_msg = 0x7f10007c;

  /**
   * dispose_1 (0x7d) and dispose_2 (0x7e) order by the code of their final digit. Because names
   * are compared character by character, a suffix of _10 would fall between _1 and _2, not after
   * them.
   */
  public static final int dispose_1 = 0x7f10007d;

  public static final int dispose_2 = 0x7f10007e;

  public static final int dispose_result = 0x7f10007f;

  /**
   * The eight dkplayer_ names occupy 0x80 through 0x87, indexes 128 to 135. The entry field is 16
   * bits wide, so crossing 0x7f into 0x80 changes nothing in the package or type bytes.
   */
  public static final int dkplayer_continue_play = 0x7f100080;

  public static final int dkplayer_error_message = 0x7f100081;

  public static final int dkplayer_lock_tip = 0x7f100082;

  public static final int dkplayer_locked = 0x7f100083;

  public static final int dkplayer_replay = 0x7f100084;

  public static final int dkplayer_retry = 0x7f100085;

  public static final int dkplayer_unlocked = 0x7f100086;

  public static final int dkplayer_wifi_tip = 0x7f100087;

  public static final int down_again = 0x7f100088;

  public static final int down_and_update = 0x7f100089;

  public static final int down_fail = 0x7f10008a;

  public static final int down_success = 0x7f10008b;

  public static final int down_update = 0x7f10008c;

  public static final int download = 0x7f10008d;

  /**
   * Index 142 (0x8e) sits between download (0x8d) and downloadName (0x8f). The shorter name
   * download is a prefix of both, so it sorts first, and then capital I (0x49) sorts before
   * capital N (0x4e).
   */
  public static final int downloadInportance = 0x7f10008e;

  public static final int downloadName = 0x7f10008f;

  public static final int downloading = 0x7f100090;

  /**
   * After duty_, 'a' is lower than 'n', which is lower than 'p'. So duty_am (0x91) and
   * duty_am_not_time (0x92) come before duty_num (0x93), and the pm pair follows at 0x94 and 0x95.
   */
  public static final int duty_am = 0x7f100091;

  public static final int duty_am_not_time = 0x7f100092;

  public static final int duty_num = 0x7f100093;

  public static final int duty_pm = 0x7f100094;

  public static final int duty_pm_not_time = 0x7f100095;

  public static final int duty_progress_state = 0x7f100096;

  /**
   * The seven efab_ names fill 0x97 through 0x9d (151 to 157). The three efab_layout_ entries sit
   * together in the middle, ordered by the word after layout_: illegal, multiple, must.
   */
  public static final int efab_efab_illegal_optional_properties = 0x7f100097;

  public static final int efab_faboption_illegal_optional_properties = 0x7f100098;

  public static final int efab_label_illegal_optional_properties = 0x7f100099;

  public static final int efab_layout_illegal_optional_properties = 0x7f10009a;

  public static final int efab_layout_multiple_efabs = 0x7f10009b;

  public static final int efab_layout_must_be_child_of_expandablefab_layout = 0x7f10009c;

  public static final int efab_overlay_illegal_optional_properties = 0x7f10009d;

  public static final int employee_detail = 0x7f10009e;

  public static final int enable_nfc_first = 0x7f10009f;

  public static final int end_time = 0x7f1000a0;

  /**
   * The error_ names run from 0xa1 to 0xa6. error_host precedes error_http because, after the
   * shared 'h', 'o' (0x6f) is lower than 't' (0x74).
   */
  public static final int error_connected = 0x7f1000a1;

  public static final int error_host = 0x7f1000a2;

  public static final int error_http = 0x7f1000a3;

  public static final int error_icon_content_description = 0x7f1000a4;

  public static final int error_illegalstate = 0x7f1000a5;

  public static final int error_timeout = 0x7f1000a6;

  public static final int exposed_dropdown_menu_content_description = 0x7f1000a7;

  public static final int fab_transformation_scrim_behavior = 0x7f1000a8;

  public static final int fab_transformation_sheet_behavior = 0x7f1000a9;

  public static final int failure = 0x7f1000aa;

  public static final int feedback = 0x7f1000ab;

  public static final int filter_title = 0x7f1000ac;

  public static final int find_new_version = 0x7f1000ad;

  public static final int fragmentation_stack_help = 0x7f1000ae;

  public static final int fragmentation_stack_view = 0x7f1000af;

  /**
   * button_no (0xb0) comes before button_yes (0xb1), and both precede gps_location_outside_title
   * (0xb2), because 'b' is lower than 't' at the first character after outside_.
   */
  public static final int gps_location_outside_button_no = 0x7f1000b0;

  public static final int gps_location_outside_button_yes = 0x7f1000b1;

  public static final int gps_location_outside_title = 0x7f1000b2;

  public static final int has_patrol = 0x7f1000b3;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1000b4;

  /**
   * The six hms_ names occupy 0xb5 to 0xba (181 to 186). hms_is_spoof comes before hms_spoof_hints
   * because 'i' sorts before 's'.
   */
  public static final int hms_apk_not_installed_hints = 0x7f1000b5;

  public static final int hms_bindfaildlg_message = 0x7f1000b6;

  public static final int hms_bindfaildlg_title = 0x7f1000b7;

  public static final int hms_confirm = 0x7f1000b8;

  public static final int hms_is_spoof = 0x7f1000b9;

  public static final int hms_spoof_hints = 0x7f1000ba;

  public static final int hold_to_talk = 0x7f1000bb;

  public static final int home_title = 0x7f1000bc;

  /**
   * Index 189 (0xbd) precedes icon_content_description at 0xbe because capital K (0x4b) is lower
   * than lower-case c (0x63). Mixed case changes the order a reader might expect from dictionary
   * spelling.
   */
  public static final int iKnow = 0x7f1000bd;

  public static final int icon_content_description = 0x7f1000be;

  public static final int init_screen = 0x7f1000bf;

  public static final int invalid_card = 0x7f1000c0;

  public static final int invalid_qr_code = 0x7f1000c1;

  public static final int is_repairs = 0x7f1000c2;

  public static final int item_num = 0x7f1000c3;

  public static final int item_view_role_description = 0x7f1000c4;

  /**
   * The four jg_channel_name_p_ names differ only in their last word and take the contiguous slots
   * 0xc5 to 0xc8 (197 to 200). They are ordered default, high, low, min by first letter, which is
   * not the order of any priority the words might suggest.
   */
  public static final int jg_channel_name_p_default = 0x7f1000c5;

  public static final int jg_channel_name_p_high = 0x7f1000c6;

  public static final int jg_channel_name_p_low = 0x7f1000c7;

  public static final int jg_channel_name_p_min = 0x7f1000c8;

  public static final int keepLiveContent = 0x7f1000c9;

  public static final int keepLiveInportance = 0x7f1000ca;

  public static final int keepLiveName = 0x7f1000cb;

  public static final int keepLiveToast = 0x7f1000cc;

  /**
   * The nineteen lib_album_ names fill 0xcd to 0xdf (205 to 223): ten picker_, five taker_ and
   * four watcher_ entries, in that order. Each over_threshold pair sits in consecutive slots, with
   * _prefix before _suffix, at 0xd4/0xd5 and 0xde/0xdf.
   */
  public static final int lib_album_picker_all_picture = 0x7f1000cd;

  public static final int lib_album_picker_ensure = 0x7f1000ce;

  public static final int lib_album_picker_fab_behavior = 0x7f1000cf;

  public static final int lib_album_picker_preview = 0x7f1000d0;

  public static final int lib_album_picker_root_folder = 0x7f1000d1;

  public static final int lib_album_picker_tips_ensure_failed = 0x7f1000d2;

  public static final int lib_album_picker_tips_fetch_album_failed = 0x7f1000d3;

  public static final int lib_album_picker_tips_over_threshold_prefix = 0x7f1000d4;

  public static final int lib_album_picker_tips_over_threshold_suffix = 0x7f1000d5;

  public static final int lib_album_picker_tips_preview_failed = 0x7f1000d6;

  public static final int lib_album_taker_picture_saved_failed = 0x7f1000d7;

  public static final int lib_album_taker_record_failed = 0x7f1000d8;

  public static final int lib_album_taker_record_time_too_short = 0x7f1000d9;

  public static final int lib_album_taker_take_picture_failed = 0x7f1000da;

  public static final int lib_album_taker_video_saved_failed = 0x7f1000db;

  public static final int lib_album_watcher_ensure = 0x7f1000dc;

  public static final int lib_album_watcher_tips_ensure_failed = 0x7f1000dd;

  public static final int lib_album_watcher_tips_over_threshold_prefix = 0x7f1000de;

  public static final int lib_album_watcher_tips_over_threshold_suffix = 0x7f1000df;

  /**
   * After load_o, 'f' (0x66) is lower than 'n' (0x6e), so the offline entry takes 0xe0 and the
   * online one 0xe1.
   */
  public static final int load_offline_duty_failed = 0x7f1000e0;

  public static final int load_online_duty_failed = 0x7f1000e1;

  public static final int loading = 0x7f1000e2;

  /**
   * login (0xe3, index 227) heads a block that ends at login_user_hint (0xf6, 246). logout at 0xf7
   * comes after the whole block because login_ and logout first differ at 'i' versus 'o'.
   */
  public static final int login = 0x7f1000e3;

  public static final int login_button_bind_patrol = 0x7f1000e4;

  public static final int login_button_login = 0x7f1000e5;

  public static final int login_button_phone_verification = 0x7f1000e6;

  public static final int login_company_hint = 0x7f1000e7;

  public static final int login_modify_host_input_hint = 0x7f1000e8;

  public static final int login_modify_host_scan = 0x7f1000e9;

  public static final int login_modify_host_title = 0x7f1000ea;

  public static final int login_modify_host_use_default_host = 0x7f1000eb;

  public static final int login_offline_mode = 0x7f1000ec;

  public static final int login_offline_phone_not_found = 0x7f1000ed;

  public static final int login_offline_user_not_found = 0x7f1000ee;

  public static final int login_paw_hint = 0x7f1000ef;

  public static final int login_phone_hint = 0x7f1000f0;

  public static final int login_phone_verification_tips = 0x7f1000f1;

  public static final int login_tip_hint = 0x7f1000f2;

  public static final int login_title_bind_patrol = 0x7f1000f3;

  public static final int login_title_login = 0x7f1000f4;

  public static final int login_title_phone_verification = 0x7f1000f5;

  public static final int login_user_hint = 0x7f1000f6;

  public static final int logout = 0x7f1000f7;

  public static final int make_an_appointment = 0x7f1000f8;

  /**
   * material_ (second letter 'a') comes before more_msg, msg_error and mtrl_ (second letters 'o',
   * 's', 't'). That is why 0x10d and 0x10e separate the material_ block from the mtrl_ block.
   */
  public static final int material_clock_display_divider = 0x7f1000f9;

  public static final int material_clock_toggle_content_description = 0x7f1000fa;

  public static final int material_hour_selection = 0x7f1000fb;

  public static final int material_hour_suffix = 0x7f1000fc;

  public static final int material_minute_selection = 0x7f1000fd;

  public static final int material_minute_suffix = 0x7f1000fe;

  /**
   * Index 255 (0xff). The next field, material_motion_easing_decelerated, is 0x7f100100, index
   * 256: the 16-bit entry field carries into its upper byte, and the type byte 0x10 is untouched.
   */
  public static final int material_motion_easing_accelerated = 0x7f1000ff;

  public static final int material_motion_easing_decelerated = 0x7f100100;

  public static final int material_motion_easing_emphasized = 0x7f100101;

  public static final int material_motion_easing_linear = 0x7f100102;

  public static final int material_motion_easing_standard = 0x7f100103;

  public static final int material_slider_range_end = 0x7f100104;

  public static final int material_slider_range_start = 0x7f100105;

  public static final int material_timepicker_am = 0x7f100106;

  public static final int material_timepicker_clock_mode_description = 0x7f100107;

  public static final int material_timepicker_hour = 0x7f100108;

  public static final int material_timepicker_minute = 0x7f100109;

  public static final int material_timepicker_pm = 0x7f10010a;

  public static final int material_timepicker_select_time = 0x7f10010b;

  public static final int material_timepicker_text_input_mode_description = 0x7f10010c;

  public static final int more_msg = 0x7f10010d;

  public static final int msg_error = 0x7f10010e;

  public static final int mtrl_badge_numberless_content_description = 0x7f10010f;

  public static final int mtrl_chip_close_icon_content_description = 0x7f100110;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f100111;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100112;

  public static final int mtrl_picker_a11y_next_month = 0x7f100113;

  public static final int mtrl_picker_a11y_prev_month = 0x7f100114;

  public static final int mtrl_picker_announce_current_selection = 0x7f100115;

  public static final int mtrl_picker_cancel = 0x7f100116;

  public static final int mtrl_picker_confirm = 0x7f100117;

  public static final int mtrl_picker_date_header_selected = 0x7f100118;

  public static final int mtrl_picker_date_header_title = 0x7f100119;

  public static final int mtrl_picker_date_header_unselected = 0x7f10011a;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f10011b;

  public static final int mtrl_picker_invalid_format = 0x7f10011c;

  public static final int mtrl_picker_invalid_format_example = 0x7f10011d;

  public static final int mtrl_picker_invalid_format_use = 0x7f10011e;

  public static final int mtrl_picker_invalid_range = 0x7f10011f;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f100120;

  public static final int mtrl_picker_out_of_range = 0x7f100121;

  /**
   * Within the range header names, only_end_selected (0x122) precedes only_start_selected (0x123),
   * which precedes range_header_selected (0x124). The reason is that 'o' in only is lower than 's'
   * in selected.
   */
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f100122;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f100123;

  public static final int mtrl_picker_range_header_selected = 0x7f100124;

  public static final int mtrl_picker_range_header_title = 0x7f100125;

  public static final int mtrl_picker_range_header_unselected = 0x7f100126;

  public static final int mtrl_picker_save = 0x7f100127;

  public static final int mtrl_picker_text_input_date_hint = 0x7f100128;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f100129;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f10012a;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f10012b;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f10012c;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f10012d;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f10012e;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f10012f;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f100130;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f100131;

  /**
   * my_records (0x132) precedes my_repairs (0x133) because, after the shared "re", 'c' (0x63) is
   * lower than 'p' (0x70).
   */
  public static final int my_records = 0x7f100132;

  public static final int my_repairs = 0x7f100133;

  /**
   * The six navigation_ names take 0x134 to 0x139 (308 to 313), in the order ble, history, home,
   * my, nfc, scan.
   */
  public static final int navigation_ble = 0x7f100134;

  public static final int navigation_history = 0x7f100135;

  public static final int navigation_home = 0x7f100136;

  public static final int navigation_my = 0x7f100137;

  public static final int navigation_nfc = 0x7f100138;

  public static final int navigation_scan = 0x7f100139;

  public static final int nfc_cant_write = 0x7f10013a;

  /**
   * nfc_error_1 to nfc_error_4 occupy 0x13b to 0x13e, indexes 315 to 318. The suffix digit and the
   * index rise together here only because the four names are adjacent.
   */
  public static final int nfc_error_1 = 0x7f10013b;

  public static final int nfc_error_2 = 0x7f10013c;

  public static final int nfc_error_3 = 0x7f10013d;

  public static final int nfc_error_4 = 0x7f10013e;

  public static final int nfc_size_small = 0x7f10013f;

  public static final int nfc_write_fail = 0x7f100140;

  public static final int nfc_write_success = 0x7f100141;

  /**
   * Index 322 (0x142). As a prefix of no_open_bluetooth_prompt and the other no_ names, it sorts
   * ahead of them. Its counterpart yes is the last entry, at 0x1e1.
   */
  public static final int no = 0x7f100142;

  public static final int no_open_bluetooth_prompt = 0x7f100143;

  public static final int no_patrol = 0x7f100144;

  public static final int no_plan_patrol = 0x7f100145;

  public static final int no_select_toast = 0x7f100146;

  public static final int not_last_notice = 0x7f100147;

  public static final int not_patrol = 0x7f100148;

  public static final int not_setting_place = 0x7f100149;

  public static final int notifyMsg = 0x7f10014a;

  public static final int offline_patrol = 0x7f10014b;

  public static final int ok = 0x7f10014c;

  public static final int open_bluetooth_prompt = 0x7f10014d;

  public static final int open_nfc_prompt = 0x7f10014e;

  /**
   * The twelve option_ names fill 0x14f to 0x15a (335 to 346). option_statistics_chart precedes
   * option_statistics_form because 'c' is lower than 'f'.
   */
  public static final int option_about_us = 0x7f10014f;

  public static final int option_attendances = 0x7f100150;

  public static final int option_devices = 0x7f100151;

  public static final int option_employees = 0x7f100152;

  public static final int option_locations_latest = 0x7f100153;

  public static final int option_locations_trails = 0x7f100154;

  public static final int option_notifications = 0x7f100155;

  public static final int option_places = 0x7f100156;

  public static final int option_routes = 0x7f100157;

  public static final int option_start_patrol = 0x7f100158;

  public static final int option_statistics_chart = 0x7f100159;

  public static final int option_statistics_form = 0x7f10015a;

  public static final int other_login = 0x7f10015b;

  public static final int password_toggle_content_description = 0x7f10015c;

  /**
   * Four path_password_ names occupy 0x15d to 0x160. eye_mask_strike_through comes before
   * eye_mask_visible ('s' before 'v'), and path_password_strike_through is last because 's'
   * follows 'e' after the shared prefix.
   */
  public static final int path_password_eye = 0x7f10015d;

  public static final int path_password_eye_mask_strike_through = 0x7f10015e;

  public static final int path_password_eye_mask_visible = 0x7f10015f;

  public static final int path_password_strike_through = 0x7f100160;

  public static final int patrol_detail_checkItem = 0x7f100161;

  public static final int patrol_detail_default = 0x7f100162;

  public static final int patrol_detail_normal = 0x7f100163;

  public static final int patrol_is_finish = 0x7f100164;

  public static final int patrol_no = 0x7f100165;

  public static final int patrol_not_begin = 0x7f100166;

  public static final int patrol_offline = 0x7f100167;

  public static final int patrol_online = 0x7f100168;

  public static final int patrol_plan = 0x7f100169;

  public static final int patrol_progress = 0x7f10016a;

  public static final int patrol_record = 0x7f10016b;

  public static final int patrol_time = 0x7f10016c;

  public static final int patrol_time_out = 0x7f10016d;

  /**
   * Index 366 (0x16e) follows every patrol_ name, ending with patrol_time_out at 0x16d. '_' (0x5f)
   * is lower than 'l' (0x6c), so the underscore names sort first.
   */
  public static final int patrolling = 0x7f10016e;

  public static final int pattern = 0x7f10016f;

  /**
   * The nine permission_name_ entries take 0x170 to 0x178 (368 to 376), ordered calendar, camera,
   * contacts, location, microphone, phone, sensors, sms, storage.
   */
  public static final int permission_name_calendar = 0x7f100170;

  public static final int permission_name_camera = 0x7f100171;

  public static final int permission_name_contacts = 0x7f100172;

  public static final int permission_name_location = 0x7f100173;

  public static final int permission_name_microphone = 0x7f100174;

  public static final int permission_name_phone = 0x7f100175;

  public static final int permission_name_sensors = 0x7f100176;

  public static final int permission_name_sms = 0x7f100177;

  public static final int permission_name_storage = 0x7f100178;

  public static final int permission_not_use = 0x7f100179;

  public static final int permission_setting = 0x7f10017a;

  public static final int phone_number_login = 0x7f10017b;

  public static final int photograph = 0x7f10017c;

  public static final int photoselect_title = 0x7f10017d;

  public static final int place_msg = 0x7f10017e;

  public static final int policy_cancel = 0x7f10017f;

  public static final int policy_confirm = 0x7f100180;

  public static final int privacy = 0x7f100181;

  public static final int proceed_wait = 0x7f100182;

  public static final int profiles_can_install = 0x7f100183;

  public static final int profiles_downloading = 0x7f100184;

  public static final int profiles_manage = 0x7f100185;

  public static final int profiles_manage_data = 0x7f100186;

  public static final int profiles_manage_employee = 0x7f100187;

  public static final int profiles_manage_password = 0x7f100188;

  public static final int profiles_manage_password_new_password = 0x7f100189;

  public static final int profiles_manage_password_old_password = 0x7f10018a;

  public static final int profiles_manage_password_repeat_password = 0x7f10018b;

  public static final int profiles_manage_place = 0x7f10018c;

  public static final int profiles_new_version = 0x7f10018d;

  public static final int profiles_notifications = 0x7f10018e;

  public static final int profiles_others = 0x7f10018f;

  /**
   * Index 400 (0x190), or 2131755408 in decimal: 2131755008 plus 400.
   */
  public static final int prompt = 0x7f100190;

  public static final int qrcode_must_open_camera_forever = 0x7f100191;

  public static final int qrcode_scanning_desc = 0x7f100192;

  public static final int real_time = 0x7f100193;

  public static final int record_repeat = 0x7f100194;

  public static final int record_upload_error = 0x7f100195;

  public static final int record_upload_success = 0x7f100196;

  public static final int records_filtrate = 0x7f100197;

  public static final int repair_content = 0x7f100198;

  public static final int repair_department = 0x7f100199;

  public static final int repair_done = 0x7f10019a;

  public static final int repair_result = 0x7f10019b;

  public static final int repair_result_image = 0x7f10019c;

  public static final int repair_user = 0x7f10019d;

  public static final int request_repair = 0x7f10019e;

  public static final int resume = 0x7f10019f;

  public static final int route = 0x7f1001a0;

  public static final int scan_delayed_time = 0x7f1001a1;

  public static final int scan_qrcode_error = 0x7f1001a2;

  /**
   * scan_qrcode_error (0x1a2) and scan_qrcode_error_1 (0x1a3) are separate IDs. The unsuffixed
   * name is a prefix of the other, so it sorts first.
   */
  public static final int scan_qrcode_error_1 = 0x7f1001a3;

  public static final int search_menu_title = 0x7f1001a4;

  public static final int select_all = 0x7f1001a5;

  public static final int select_duty_plan = 0x7f1001a6;

  public static final int select_duty_route = 0x7f1001a7;

  public static final int select_patrol_duty = 0x7f1001a8;

  public static final int select_time = 0x7f1001a9;

  /**
   * setting (0x1aa) and settings (0x1ab) are distinct IDs that differ by one letter. Both are
   * valid ints, so using one in place of the other compiles and resolves to a different string
   * without any error.
   */
  public static final int setting = 0x7f1001aa;

  public static final int settings = 0x7f1001ab;

  /**
   * The seventeen srl_ names fill 0x1ac to 0x1bc (428 to 444): two standalone entries, then seven
   * footer_ and eight header_ names. Only footer_ has nothing, and only header_ has secondary and
   * update, so the two sets do not pair one to one.
   */
  public static final int srl_component_falsify = 0x7f1001ac;

  public static final int srl_content_empty = 0x7f1001ad;

  public static final int srl_footer_failed = 0x7f1001ae;

  public static final int srl_footer_finish = 0x7f1001af;

  public static final int srl_footer_loading = 0x7f1001b0;

  public static final int srl_footer_nothing = 0x7f1001b1;

  public static final int srl_footer_pulling = 0x7f1001b2;

  public static final int srl_footer_refreshing = 0x7f1001b3;

  public static final int srl_footer_release = 0x7f1001b4;

  public static final int srl_header_failed = 0x7f1001b5;

  public static final int srl_header_finish = 0x7f1001b6;

  public static final int srl_header_loading = 0x7f1001b7;

  public static final int srl_header_pulling = 0x7f1001b8;

  public static final int srl_header_refreshing = 0x7f1001b9;

  public static final int srl_header_release = 0x7f1001ba;

  public static final int srl_header_secondary = 0x7f1001bb;

  public static final int srl_header_update = 0x7f1001bc;

  /**
   * Index 445 (0x1bd) precedes start_patrol (0x1be). The names share "star", and then '_' (0x5f)
   * is lower than 't' (0x74).
   */
  public static final int star_dowm = 0x7f1001bd;

  public static final int start_patrol = 0x7f1001be;

  public static final int start_scan_nfc = 0x7f1001bf;

  public static final int station = 0x7f1001c0;

  public static final int station_level = 0x7f1001c1;

  public static final int status_bar_notification_info_overflow = 0x7f1001c2;

  public static final int successfully = 0x7f1001c3;

  public static final int surround_with_brackets = 0x7f1001c4;

  public static final int sync_duty_state_failed = 0x7f1001c5;

  public static final int the_latest = 0x7f1001c6;

  public static final int time = 0x7f1001c7;

  /**
   * time_error (0x1c8) and time_error_cheating (0x1c9) come before time_select_error (0x1ca)
   * because, after time_, 'e' is lower than 's'.
   */
  public static final int time_error = 0x7f1001c8;

  public static final int time_error_cheating = 0x7f1001c9;

  public static final int time_select_error = 0x7f1001ca;

  public static final int title_dialog = 0x7f1001cb;

  public static final int title_my = 0x7f1001cc;

  /**
   * Index 461 (0x1cd). The two-letter name to is a prefix of the seven to_ names that follow, from
   * to_attestation at 0x1ce to to_register at 0x1d4.
   */
  public static final int to = 0x7f1001cd;

  public static final int to_attestation = 0x7f1001ce;

  public static final int to_install = 0x7f1001cf;

  public static final int to_login = 0x7f1001d0;

  public static final int to_open_nfc_setting = 0x7f1001d1;

  public static final int to_photo_select = 0x7f1001d2;

  public static final int to_register = 0x7f1001d3;

  public static final int tutorial = 0x7f1001d4;

  /**
   * type_1 and type_2 take the adjacent slots 0x1d5 and 0x1d6, ordered by their final digit.
   */
  public static final int type_1 = 0x7f1001d5;

  public static final int type_2 = 0x7f1001d6;

  public static final int unsubscribe = 0x7f1001d7;

  public static final int update_off_line_plan = 0x7f1001d8;

  public static final int upload_attachments = 0x7f1001d9;

  public static final int upload_checkResults = 0x7f1001da;

  /**
   * uploading (0x1db) is a prefix of uploading_off_line_record (0x1dc), so it takes the lower
   * slot.
   */
  public static final int uploading = 0x7f1001db;

  public static final int uploading_off_line_record = 0x7f1001dc;

  public static final int url_is_null = 0x7f1001dd;

  public static final int use_nfc_prompt = 0x7f1001de;

  public static final int user = 0x7f1001df;

  public static final int wechat_login = 0x7f1001e0;

  /**
   * Highest ID in the table: index 481 (0x1e1), or 2131755489 in decimal. Since 481 is below 512,
   * the entry field uses 9 of its 16 bits.
   */
  public static final int yes = 0x7f1001e1;

  /**
   * Because the class is final and every member is static, this private constructor keeps any code
   * from creating an instance; no field needs an object to be read.
   */
  private R$string() {}
}
