package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968835;
        public static final int fontProviderAuthority = 2130968837;
        public static final int fontProviderCerts = 2130968838;
        public static final int fontProviderFetchStrategy = 2130968839;
        public static final int fontProviderFetchTimeout = 2130968840;
        public static final int fontProviderPackage = 2130968841;
        public static final int fontProviderQuery = 2130968842;
        public static final int fontStyle = 2130968843;
        public static final int fontWeight = 2130968845;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100117;
        public static final int notification_icon_bg_color = 2131100118;
        public static final int ripple_material_light = 2131100193;
        public static final int secondary_text_default_material_light = 2131100195;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165291;
        public static final int compat_button_inset_vertical_material = 2131165292;
        public static final int compat_button_padding_horizontal_material = 2131165293;
        public static final int compat_button_padding_vertical_material = 2131165294;
        public static final int compat_control_corner_material = 2131165295;
        public static final int notification_action_icon_size = 2131165563;
        public static final int notification_action_text_size = 2131165565;
        public static final int notification_big_circle_margin = 2131165569;
        public static final int notification_content_margin_start = 2131165577;
        public static final int notification_large_icon_height = 2131165600;
        public static final int notification_large_icon_width = 2131165601;
        public static final int notification_main_column_padding_top = 2131165602;
        public static final int notification_media_narrow_margin = 2131165608;
        public static final int notification_right_icon_size = 2131165615;
        public static final int notification_right_side_padding_top = 2131165617;
        public static final int notification_small_icon_background_padding = 2131165618;
        public static final int notification_small_icon_size_as_large = 2131165619;
        public static final int notification_subtext_size = 2131165620;
        public static final int notification_top_pad = 2131165624;
        public static final int notification_top_pad_large_text = 2131165625;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230951;
        public static final int notification_bg = 2131230952;
        public static final int notification_bg_low = 2131230953;
        public static final int notification_bg_low_normal = 2131230954;
        public static final int notification_bg_low_pressed = 2131230955;
        public static final int notification_bg_normal = 2131230956;
        public static final int notification_bg_normal_pressed = 2131230957;
        public static final int notification_icon_background = 2131230958;
        public static final int notification_template_icon_bg = 2131230959;
        public static final int notification_template_icon_low_bg = 2131230960;
        public static final int notification_tile_bg = 2131230961;
        public static final int notify_panel_notification_icon_bg = 2131230962;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361814;
        public static final int action_divider = 2131361816;
        public static final int action_image = 2131361818;
        public static final int action_text = 2131361829;
        public static final int actions = 2131361832;
        public static final int async = 2131361854;
        public static final int blocking = 2131361873;
        public static final int chronometer = 2131361922;
        public static final int dataBinding = 2131361952;
        public static final int forever = 2131362004;
        public static final int icon = 2131362026;
        public static final int icon_group = 2131362028;
        public static final int info = 2131362049;
        public static final int italic = 2131362059;
        public static final int line1 = 2131362109;
        public static final int line3 = 2131362111;
        public static final int normal = 2131362210;
        public static final int notification_background = 2131362215;
        public static final int notification_main_column = 2131362216;
        public static final int notification_main_column_container = 2131362217;
        public static final int right_icon = 2131362302;
        public static final int right_side = 2131362303;
        public static final int text = 2131362384;
        public static final int text2 = 2131362385;
        public static final int time = 2131362406;
        public static final int title = 2131362407;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427349;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558595;
        public static final int notification_action_tombstone = 2131558596;
        public static final int notification_template_custom_big = 2131558603;
        public static final int notification_template_icon_group = 2131558604;
        public static final int notification_template_part_chronometer = 2131558608;
        public static final int notification_template_part_time = 2131558609;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755111;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820836;
        public static final int TextAppearance_Compat_Notification_Info = 2131820837;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820839;
        public static final int TextAppearance_Compat_Notification_Time = 2131820842;
        public static final int TextAppearance_Compat_Notification_Title = 2131820844;
        public static final int Widget_Compat_NotificationActionContainer = 2131821011;
        public static final int Widget_Compat_NotificationActionText = 2131821012;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, 2130968844, R.attr.fontWeight, 2130969166};

        private styleable() {
        }
    }
}
