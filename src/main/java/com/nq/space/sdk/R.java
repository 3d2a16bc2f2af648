package com.nq.space.sdk;

final public class R {
    private R() {
    }

    public static final class xml {
        public static final int file_paths = 2132017154;

        private xml() {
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

        public static final int[] FontFamily = {
                0x7f040150, 0x7f040151, 0x7f040152, 0x7f040153,
                0x7f040154, 0x7f040155
        };

        public static final int[] FontFamilyFont = {
                0x01010532, 0x01010533, 0x0101053f,
                0x0101056f, 0x01010570, 0x7f04014e,
                0x7f040156, 0x7f040157, 0x7f040158, 0x7f040379
        };

        private styleable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f12012d;

        public static final int TextAppearance_Compat_Notification_Info = 0x7f12012e;

        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f12012f;

        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f120130;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f120131;

        public static final int TextAppearance_Compat_Notification_Media = 0x7f120132;

        public static final int TextAppearance_Compat_Notification_Time = 0x7f120133;

        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f120134;

        public static final int TextAppearance_Compat_Notification_Title = 0x7f120135;

        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f120136;

        public static final int Widget_Compat_NotificationActionContainer = 0x7f1201e3;

        public static final int Widget_Compat_NotificationActionText = 0x7f1201e4;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f110709;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0c0068;

        public static final int notification_action_tombstone = 0x7f0c0069;

        public static final int notification_media_action = 0x7f0c006a;

        public static final int notification_media_cancel_action = 0x7f0c006b;

        public static final int notification_template_big_media = 0x7f0c006c;

        public static final int notification_template_big_media_custom = 0x7f0c006d;

        public static final int notification_template_big_media_narrow = 0x7f0c006e;

        public static final int notification_template_big_media_narrow_custom = 0x7f0c006f;

        public static final int notification_template_custom_big = 0x7f0c0070;

        public static final int notification_template_icon_group = 0x7f0c0071;

        public static final int notification_template_lines_media = 0x7f0c0072;

        public static final int notification_template_media = 0x7f0c0073;

        public static final int notification_template_media_custom = 0x7f0c0074;

        public static final int notification_template_part_chronometer = 0x7f0c0075;

        public static final int notification_template_part_time = 0x7f0c0076;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0a0004;

        public static final int status_bar_notification_info_maxnum = 0x7f0a0011;

        private integer() {
        }
    }

    public static final class id {
        public static final int action0 = 0x7f090016;

        public static final int action_container = 0x7f09001e;

        public static final int action_divider = 0x7f090020;

        public static final int action_image = 0x7f090021;

        public static final int action_text = 0x7f090028;

        public static final int actions = 0x7f09002d;

        public static final int async = 0x7f090051;

        public static final int blocking = 0x7f09005d;

        public static final int cancel_action = 0x7f0900bd;

        public static final int chronometer = 0x7f0900d4;

        public static final int end_padder = 0x7f090145;

        public static final int forever = 0x7f09016e;

        public static final int icon = 0x7f090183;

        public static final int icon_group = 0x7f090184;

        public static final int info = 0x7f0901a6;

        public static final int italic = 0x7f0901ac;

        public static final int line1 = 0x7f0901fa;

        public static final int line3 = 0x7f0901fb;

        public static final int media_actions = 0x7f09024f;

        public static final int normal = 0x7f09028b;

        public static final int notification_background = 0x7f09028d;

        public static final int notification_main_column = 0x7f09028e;

        public static final int notification_main_column_container = 0x7f09028f;

        public static final int right_icon = 0x7f090813;

        public static final int right_side = 0x7f090814;

        public static final int status_bar_latest_event_content = 0x7f09087f;

        public static final int text = 0x7f090891;

        public static final int text2 = 0x7f090893;

        public static final int time = 0x7f0908b3;

        public static final int title = 0x7f0908b8;

        private id() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0800e1;

        public static final int notification_bg = 0x7f0800e2;

        public static final int notification_bg_low = 0x7f0800e3;

        public static final int notification_bg_low_normal = 0x7f0800e4;

        public static final int notification_bg_low_pressed = 0x7f0800e5;

        public static final int notification_bg_normal = 0x7f0800e6;

        public static final int notification_bg_normal_pressed = 0x7f0800e7;

        public static final int notification_icon_background = 0x7f0800e8;

        public static final int notification_template_icon_bg = 0x7f0800e9;

        public static final int notification_template_icon_low_bg = 0x7f0800ea;

        public static final int notification_tile_bg = 0x7f0800eb;

        public static final int notify_panel_notification_icon_bg = 0x7f0800ec;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070066;

        public static final int compat_button_inset_vertical_material = 0x7f070067;

        public static final int compat_button_padding_horizontal_material = 0x7f070068;

        public static final int compat_button_padding_vertical_material = 0x7f070069;

        public static final int compat_control_corner_material = 0x7f07006a;

        public static final int notification_action_icon_size = 0x7f0700f3;

        public static final int notification_action_text_size = 0x7f0700f4;

        public static final int notification_big_circle_margin = 0x7f0700f5;

        public static final int notification_content_margin_start = 0x7f0700f6;

        public static final int notification_large_icon_height = 0x7f0700f7;

        public static final int notification_large_icon_width = 0x7f0700f8;

        public static final int notification_main_column_padding_top = 0x7f0700f9;

        public static final int notification_media_narrow_margin = 0x7f0700fb;

        public static final int notification_right_icon_size = 0x7f070100;

        public static final int notification_right_side_padding_top = 0x7f070101;

        public static final int notification_small_icon_background_padding = 0x7f070103;

        public static final int notification_small_icon_size_as_large = 0x7f070104;

        public static final int notification_subtext_size = 0x7f070105;

        public static final int notification_top_pad = 0x7f070106;

        public static final int notification_top_pad_large_text = 0x7f070107;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0600aa;

        public static final int notification_icon_bg_color = 0x7f0600ab;

        public static final int notification_material_background_media_default_color = 0x7f0600ac;

        public static final int primary_text_default_material_dark = 0x7f060164;

        public static final int ripple_material_light = 0x7f060171;

        public static final int secondary_text_default_material_dark = 0x7f060172;

        public static final int secondary_text_default_material_light = 0x7f060173;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 0x7f04014e;

        public static final int fontProviderAuthority = 0x7f040150;

        public static final int fontProviderCerts = 0x7f040151;

        public static final int fontProviderFetchStrategy = 0x7f040152;

        public static final int fontProviderFetchTimeout = 0x7f040153;

        public static final int fontProviderPackage = 0x7f040154;

        public static final int fontProviderQuery = 0x7f040155;

        public static final int fontStyle = 0x7f040156;

        public static final int fontWeight = 0x7f040158;

        private attr() {
        }
    }
}
