package com.umeng.share.lib;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int ic_share_launcher =2131230891;

        public static final int umeng_socialize_back_icon = 2131231076;
        public static final int umeng_socialize_btn_bg = 2131231077;
        public static final int umeng_socialize_copy = 2131231078;
        public static final int umeng_socialize_copyurl = 2131231079;
        public static final int umeng_socialize_delete = 2131231080;
        public static final int umeng_socialize_edit_bg = 2131231081;
        public static final int umeng_socialize_fav = 2131231082;
        public static final int umeng_socialize_menu_default = 2131231083;
        public static final int umeng_socialize_more = 2131231084;
        public static final int umeng_socialize_share_music = 2131231085;
        public static final int umeng_socialize_share_video = 2131231086;
        public static final int umeng_socialize_share_web = 2131231087;
        public static final int umeng_socialize_sina = 2131231088;
        public static final int umeng_socialize_wechat = 2131231089;
        public static final int umeng_socialize_wxcircle = 2131231090;
    }

    public static final class id {
        private id() {
        }

        public static final int progress_bar_parent = 2131362285;
        public static final int root = 2131362318;
        public static final int socialize_image_view = 2131362361;
        public static final int socialize_text_view = 2131362362;

        public static final int umeng_back = 2131362584;
        public static final int umeng_del = 2131362585;
        public static final int umeng_image_edge = 2131362586;
        public static final int umeng_share_btn = 2131362587;
        public static final int umeng_share_icon = 2131362588;
        public static final int umeng_socialize_follow = 2131362589;
        public static final int umeng_socialize_follow_check = 2131362590;
        public static final int umeng_socialize_share_bottom_area = 2131362591;
        public static final int umeng_socialize_share_edittext = 2131362592;
        public static final int umeng_socialize_share_titlebar = 2131362593;
        public static final int umeng_socialize_share_word_num = 2131362594;
        public static final int umeng_socialize_titlebar = 2131362595;
        public static final int umeng_title = 2131362596;
        public static final int umeng_web_title = 2131362597;
        public static final int webView = 2131362626;
    }

    public static final class layout {
        private layout() {
        }

        public static final int socialize_share_menu_item = 2131558721;
        public static final int umeng_socialize_oauth_dialog = 2131558726;
        public static final int umeng_socialize_share = 2131558727;
    }

    public static final class string {
        private string() {
        }

        public static final int umeng_socialize_sharetodouban = 2131821380;
        public static final int umeng_socialize_sharetolinkin = 2131821381;
        public static final int umeng_socialize_sharetorenren = 2131821382;
        public static final int umeng_socialize_sharetosina = 2131821383;
        public static final int umeng_socialize_sharetotencent = 2131821384;
        public static final int umeng_socialize_sharetotwitter = 2131821385;

        public static final int cancel_share=2131820679;
        public static final int default_share_desc=2131820751;
        public static final int default_share_title=2131820752;
        public static final int fail_share=2131820835;
        public static final int share_desc=2131821308;
        public static final int share_title=2131821309;
        public static final int share_url=2131821310;
        public static final int share_url_coupon=2131821311;
        public static final int success_share=2131821343;
    }

    public static final class style {
        private style() {
        }

        public static final int Theme_UMDefault=2131886568;
        public static final int umeng_socialize_popup_dialog = 2131886729;
    }
}
