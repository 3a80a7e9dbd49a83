package com.solsatra.PublishingSDK;

public final class R {

    public static final class attr {
        public static final int adSize = 2130772001;
        public static final int adSizes = 2130772002;
        public static final int adUnitId = 2130772003;
        public static final int buttonSize = 2130772180;
        public static final int circleCrop = 2130772156;
        public static final int colorScheme = 2130772181;
        public static final int imageAspectRatio = 2130772155;
        public static final int imageAspectRatioAdjust = 2130772154;
        public static final int scopeUris = 2130772182;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131427449;
        public static final int common_google_signin_btn_text_dark_default = 2131427371;
        public static final int common_google_signin_btn_text_dark_disabled = 2131427372;
        public static final int common_google_signin_btn_text_dark_focused = 2131427373;
        public static final int common_google_signin_btn_text_dark_pressed = 2131427374;
        public static final int common_google_signin_btn_text_light = 2131427450;
        public static final int common_google_signin_btn_text_light_default = 2131427375;
        public static final int common_google_signin_btn_text_light_disabled = 2131427376;
        public static final int common_google_signin_btn_text_light_focused = 2131427377;
        public static final int common_google_signin_btn_text_light_pressed = 2131427378;
        public static final int template_an_darkblue = 2131427422;
        public static final int template_an_darkblue_90 = 2131427423;
        public static final int template_an_green = 2131427424;
        public static final int template_an_white = 2131427425;
    }

    public static final class drawable {
        public static final int close_button = 2130837590;
        public static final int common_full_open_on_phone = 2130837619;
        public static final int common_google_signin_btn_icon_dark = 2130837620;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837621;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837622;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837623;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837624;
        public static final int common_google_signin_btn_icon_light = 2130837625;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837626;
        public static final int common_google_signin_btn_icon_light_focused = 2130837627;
        public static final int common_google_signin_btn_icon_light_normal = 2130837628;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837629;
        public static final int common_google_signin_btn_text_dark = 2130837630;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837631;
        public static final int common_google_signin_btn_text_dark_focused = 2130837632;
        public static final int common_google_signin_btn_text_dark_normal = 2130837633;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837634;
        public static final int common_google_signin_btn_text_light = 2130837635;
        public static final int common_google_signin_btn_text_light_disabled = 2130837636;
        public static final int common_google_signin_btn_text_light_focused = 2130837637;
        public static final int common_google_signin_btn_text_light_normal = 2130837638;
        public static final int common_google_signin_btn_text_light_pressed = 2130837639;
        public static final int glmodalwebwiew_back = 2130837640;
        public static final int glmodalwebwiew_cancel = 2130837641;
        public static final int glmodalwebwiew_cursor = 2130837642;
        public static final int glmodalwebwiew_forward = 2130837643;
        public static final int glmodalwebwiew_refresh = 2130837644;
        public static final int glmodalwebwiew_undo = 2130837645;
    }

    public static final class id {
        public static final int adjust_height = 2131492893;
        public static final int adjust_width = 2131492894;
        public static final int auto = 2131492903;
        public static final int close_button = 2131492928;
        public static final int dark = 2131492904;
        public static final int glmodalwebwiew_backbutton = 2131492983;
        public static final int glmodalwebwiew_closebutton = 2131492982;
        public static final int glmodalwebwiew_forwardbutton = 2131492984;
        public static final int glmodalwebwiew_mview = 2131492981;
        public static final int glmodalwebwiew_refreshbutton = 2131492985;
        public static final int glmodalwebwiew_webview = 2131492986;
        public static final int icon_only = 2131492900;
        public static final int light = 2131492905;
        public static final int native_ad = 2131492922;
        public static final int native_ad_body = 2131492925;
        public static final int native_ad_call_to_action = 2131492926;
        public static final int native_ad_icon = 2131492930;
        public static final int native_ad_media = 2131492923;
        public static final int native_ad_small_icon = 2131492929;
        public static final int native_ad_social_context = 2131492927;
        public static final int native_ad_title = 2131492924;
        public static final int none = 2131492878;
        public static final int standard = 2131492901;
        public static final int text2 = 2131493020;
        public static final int wide = 2131492902;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131558403;
    }

    public static final class layout {
        public static final int _template_interstitial_native_admob = 2130903040;
        public static final int _template_interstitial_native_fan = 2130903041;
        public static final int _template_native_ad_100_admob = 2130903042;
        public static final int _template_native_ad_100_fan = 2130903043;
        public static final int _template_native_ad_300_admob = 2130903044;
        public static final int _template_native_ad_300_fan = 2130903045;
        public static final int activity_glmodalwebwiew = 2130903073;
    }

    public static final class string {
        public static final int accept = 2131165203;
        public static final int common_google_play_services_enable_button = 2131165226;
        public static final int common_google_play_services_enable_text = 2131165227;
        public static final int common_google_play_services_enable_title = 2131165228;
        public static final int common_google_play_services_install_button = 2131165229;
        public static final int common_google_play_services_install_title = 2131165231;
        public static final int common_google_play_services_notification_ticker = 2131165232;
        public static final int common_google_play_services_unknown_issue = 2131165233;
        public static final int common_google_play_services_unsupported_text = 2131165234;
        public static final int common_google_play_services_update_button = 2131165235;
        public static final int common_google_play_services_update_text = 2131165236;
        public static final int common_google_play_services_update_title = 2131165237;
        public static final int common_google_play_services_updating_text = 2131165238;
        public static final int common_google_play_services_wear_update_text = 2131165239;
        public static final int common_open_on_phone = 2131165240;
        public static final int common_signin_button_text = 2131165241;
        public static final int common_signin_button_text_long = 2131165242;
        public static final int create_calendar_message = 2131165243;
        public static final int create_calendar_title = 2131165244;
        public static final int decline = 2131165249;
        public static final int store_picture_message = 2131165253;
        public static final int store_picture_title = 2131165254;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131296551;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130772001, 2130772002, 2130772003};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {2130772154, 2130772155, 2130772156};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {2130772180, 2130772181, 2130772182};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
