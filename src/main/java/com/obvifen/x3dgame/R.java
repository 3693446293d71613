package com.obvifen.x3dgame;

public final class R {
    public static final class anim {
        public static final int x3dgame_waiting_anim = 0x7f040003;
    }
    public static final class drawable {
        public static final int app_icon = 0x7f020001;
        public static final int bg_light = 0x7f020002;
        public static final int close_web = 0x7f020003;
        public static final int dumpvideo = 0x7f02000d;
        public static final int left_web = 0x7f020010;
        public static final int push_icon = 0x7f020011;
        public static final int qd_inform_user = 0x7f020012;
        public static final int refresh_web = 0x7f020013;
        public static final int right_web = 0x7f020014;
        public static final int small_notification_icon = 0x7f020015;
        public static final int splash_ = 0x7f020016;
        public static final int titlebar_bkg = 0x7f020017;
        public static final int toolbar_back_bkg = 0x7f020018;
        public static final int toolbar_bg = 0x7f020019;
        public static final int videoblack = 0x7f02001a;
        public static final int x3d_button_left = 0x7f02002e;
        public static final int x3d_button_right = 0x7f02002f;
        public static final int x3d_dialog_blue = 0x7f020030;
        public static final int x3d_dialog_upper = 0x7f020031;
        public static final int x3d_dialog_white = 0x7f020032;
        public static final int x3d_inform_user = 0x7f020033;
        public static final int x3d_sign_normal = 0x7f020034;
        public static final int x3d_sign_selected = 0x7f020035;
        public static final int x3dgame_waiting_1 = 0x7f020036;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
        public static final int toolbar_height = 0x7f060002;
    }
    public static final class id {
        public static final int back = 0x7f080042;
        public static final int close = 0x7f080045;
        public static final int forward = 0x7f080043;
        public static final int jumpbtn = 0x7f080021;
        public static final int mysplash = 0x7f08001d;
        public static final int permissionImageView = 0x7f08001e;
        public static final int playout = 0x7f08003b;
        public static final int r_toolbar = 0x7f080040;
        public static final int refresh = 0x7f080044;
        public static final int surfaceView = 0x7f080020;
        public static final int titlebar = 0x7f08003e;
        public static final int toolbar = 0x7f080041;
        public static final int toolbar_holder = 0x7f08003d;
        public static final int videolayout = 0x7f08001f;
        public static final int webView = 0x7f08003f;
        public static final int webview_framelayout = 0x7f08003c;
        public static final int x3d_agree_btn = 0x7f080034;
        public static final int x3d_button_title = 0x7f080038;
        public static final int x3d_cancel_btn = 0x7f080033;
        public static final int x3d_choice_sign = 0x7f080032;
        public static final int x3d_confirm_btn = 0x7f080037;
        public static final int x3d_sign_layout = 0x7f080031;
        public static final int x3d_single_textbox = 0x7f080030;
        public static final int x3d_single_textbox_title = 0x7f08002f;
        public static final int x3d_textbox_content = 0x7f080036;
        public static final int x3d_textbox_title = 0x7f080035;
        public static final int x3dgame_waiting_dialog_layout = 0x7f080039;
        public static final int x3dgame_waiting_img = 0x7f08003a;
    }
    public static final class layout {
        public static final int mysplash = 0x7f030004;
        public static final int permissions_layout = 0x7f030005;
        public static final int video_sys_view = 0x7f030006;
        public static final int x3dgame_choice_dialog = 0x7f03000a;
        public static final int x3dgame_confirm_dialog = 0x7f03000b;
        public static final int x3dgame_waiting_dialog = 0x7f03000c;
        public static final int x3dgame_webview = 0x7f03000d;
    }
    public static final class string {
        public static final int permission_CAMERA_denied = 0x7f070011;
        public static final int permission_CAMERA_desc = 0x7f070023;
        public static final int permission_CAMERA_title = 0x7f070022;
        public static final int permission_GET_ACCOUNTS_desc = 0x7f070021;
        public static final int permission_GET_ACCOUNTS_title = 0x7f070020;
        public static final int permission_READ_EXTERNAL_STORAGE_denied = 0x7f070012;
        public static final int permission_READ_EXTERNAL_STORAGE_desc = 0x7f07001d;
        public static final int permission_READ_EXTERNAL_STORAGE_title = 0x7f07001c;
        public static final int permission_READ_PHONE_STATE_denied = 0x7f070015;
        public static final int permission_READ_PHONE_STATE_desc = 0x7f07001b;
        public static final int permission_READ_PHONE_STATE_title = 0x7f07001a;
        public static final int permission_RECORD_AUDIO_denied = 0x7f070014;
        public static final int permission_RECORD_AUDIO_desc = 0x7f070025;
        public static final int permission_RECORD_AUDIO_title = 0x7f070024;
        public static final int permission_WRITE_EXTERNAL_STORAGE_denied = 0x7f070013;
        public static final int permission_WRITE_EXTERNAL_STORAGE_desc = 0x7f07001f;
        public static final int permission_WRITE_EXTERNAL_STORAGE_title = 0x7f07001e;
        public static final int permission_WRITE_SETTINGS_denied = 0x7f070016;
        public static final int permission_WRITE_SETTINGS_desc = 0x7f070027;
        public static final int permission_WRITE_SETTINGS_title = 0x7f070026;
        public static final int permission_WRITE_SETTING_desc = 0x7f070029;
        public static final int permission_WRITE_SETTING_title = 0x7f070028;
        public static final int permission_denied_alert = 0x7f070019;
        public static final int permission_denied_desc = 0x7f070018;
        public static final int permission_denied_title = 0x7f070017;
        public static final int x3dgame_choice_leave = 0x7f07000d;
        public static final int x3dgame_choice_setting = 0x7f07000e;
        public static final int x3dgame_choice_sign = 0x7f07000c;
        public static final int x3dgame_choice_textboxtitle = 0x7f07000b;
        public static final int x3dgame_choice_title = 0x7f07000a;
        public static final int x3dgame_confirm_next = 0x7f070010;
        public static final int x3dgame_confirm_title = 0x7f07000f;
        public static final int x3dgameactivity_cancel = 0x7f070006;
        public static final int x3dgameactivity_checkcheat = 0x7f070002;
        public static final int x3dgameactivity_clipboard = 0x7f070009;
        public static final int x3dgameactivity_ifsurequit = 0x7f070004;
        public static final int x3dgameactivity_screenshot = 0x7f070007;
        public static final int x3dgameactivity_screenshot_fail = 0x7f070008;
        public static final int x3dgameactivity_sure = 0x7f070003;
        public static final int x3dgameactivity_tips = 0x7f070005;
    }
    public static final class style {
        /** Base application theme, dependent on API level. This theme is replaced
             by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
        */
        public static final int AppBaseTheme = 0x7f050001;
        /** Application theme.
        
             All customizations that are NOT specific to a particular API-level can go here.
         */
        public static final int AppTheme = 0x7f050002;
        /** Hide splash image and black screen, Defined in <application> */
        public static final int NoBlackScreenTheme = 0x7f050004;
        public static final int x3dgame_permission_dialog = 0x7f050006;
        public static final int x3dgame_waiting_dialog = 0x7f050005;
    }
}
