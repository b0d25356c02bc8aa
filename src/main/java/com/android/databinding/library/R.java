package com.android.databinding.library;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int font=0x7f04012b;
    public static final int fontProviderAuthority=0x7f04012d;
    public static final int fontProviderCerts=0x7f04012e;
    public static final int fontProviderFetchStrategy=0x7f04012f;
    public static final int fontProviderFetchTimeout=0x7f040130;
    public static final int fontProviderPackage=0x7f040131;
    public static final int fontProviderQuery=0x7f040132;
    public static final int fontStyle=0x7f040133;
    public static final int fontWeight=0x7f040135;
  }
  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs=0x7f050000;
  }
  public static final class color {
    private color() {}

    public static final int notification_action_color_filter=0x7f0600c4;
    public static final int notification_icon_bg_color=0x7f0600c5;
    public static final int ripple_material_light=0x7f0600df;
    public static final int secondary_text_default_material_light=0x7f0600e4;
  }
  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material=0x7f07006d;
    public static final int compat_button_inset_vertical_material=0x7f07006e;
    public static final int compat_button_padding_horizontal_material=0x7f07006f;
    public static final int compat_button_padding_vertical_material=0x7f070070;
    public static final int compat_control_corner_material=0x7f070071;
    public static final int notification_action_icon_size=0x7f0701d5;
    public static final int notification_action_text_size=0x7f0701d6;
    public static final int notification_big_circle_margin=0x7f0701d7;
    public static final int notification_content_margin_start=0x7f0701d8;
    public static final int notification_large_icon_height=0x7f0701d9;
    public static final int notification_large_icon_width=0x7f0701da;
    public static final int notification_main_column_padding_top=0x7f0701db;
    public static final int notification_media_narrow_margin=0x7f0701dc;
    public static final int notification_right_icon_size=0x7f0701dd;
    public static final int notification_right_side_padding_top=0x7f0701de;
    public static final int notification_small_icon_background_padding=0x7f0701df;
    public static final int notification_small_icon_size_as_large=0x7f0701e0;
    public static final int notification_subtext_size=0x7f0701e1;
    public static final int notification_top_pad=0x7f0701e2;
    public static final int notification_top_pad_large_text=0x7f0701e3;
  }
  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background=0x7f0800c1;
    public static final int notification_bg=0x7f0800c2;
    public static final int notification_bg_low=0x7f0800c3;
    public static final int notification_bg_low_normal=0x7f0800c4;
    public static final int notification_bg_low_pressed=0x7f0800c5;
    public static final int notification_bg_normal=0x7f0800c6;
    public static final int notification_bg_normal_pressed=0x7f0800c7;
    public static final int notification_icon_background=0x7f0800c8;
    public static final int notification_template_icon_bg=0x7f0800c9;
    public static final int notification_template_icon_low_bg=0x7f0800ca;
    public static final int notification_tile_bg=0x7f0800cb;
    public static final int notify_panel_notification_icon_bg=0x7f0800cc;
  }
  public static final class id {
    private id() {}

    public static final int action_container=0x7f0a0013;
    public static final int action_divider=0x7f0a0015;
    public static final int action_image=0x7f0a0016;
    public static final int action_text=0x7f0a001c;
    public static final int actions=0x7f0a001d;

    public static final int async=0x7f0a002d;
    public static final int blocking=0x7f0a0035;

    public static final int chronometer=0x7f0a0083;
    public static final int dataBinding;
    public static final int forever=0x7f0a00d3;
    public static final int icon=0x7f0a0100;
    public static final int icon_group=0x7f0a0101;
    public static final int info=0x7f0a0125;
    public static final int italic=0x7f0a012f;
    public static final int line1=0x7f0a01a4;
    public static final int line3=0x7f0a01a5;
    public static final int normal=0x7f0a01cc;
    public static final int notification_background=0x7f0a01cd;
    public static final int notification_main_column=0x7f0a01ce;
    public static final int notification_main_column_container=0x7f0a01cf;
    public static final int right_icon=0x7f0a020c;
    public static final int right_side=0x7f0a020d;
    public static final int text=0x7f0a0256;
    public static final int text2=0x7f0a0257;
    public static final int time=0x7f0a0262;
    public static final int title=0x7f0a0263;

    static {
      dataBinding=0x7f0a0093;
    }
  }
  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum=0x7f0b0024;
  }
  public static final class layout {
    private layout() {}

    public static final int notification_action=0x7f0d0129;
    public static final int notification_action_tombstone=0x7f0d012a;
    public static final int notification_template_custom_big=0x7f0d0131;
    public static final int notification_template_icon_group=0x7f0d0132;
    public static final int notification_template_part_chronometer=0x7f0d0136;
    public static final int notification_template_part_time=0x7f0d0137;
  }
  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow=0x7f11030a;
  }
  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification=0x7f120161;
    public static final int TextAppearance_Compat_Notification_Info=0x7f120162;
    public static final int TextAppearance_Compat_Notification_Line2=0x7f120164;
    public static final int TextAppearance_Compat_Notification_Time=0x7f120167;
    public static final int TextAppearance_Compat_Notification_Title=0x7f120169;
    public static final int Widget_Compat_NotificationActionContainer=0x7f120248;
    public static final int Widget_Compat_NotificationActionText=0x7f120249;
  }
  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily={
      0x7f04012d, 0x7f04012e, 0x7f04012f, 0x7f040130, 
    0x7f040131, 0x7f040132};
    public static final int FontFamily_fontProviderAuthority=0;
    public static final int FontFamily_fontProviderCerts=1;
    public static final int FontFamily_fontProviderFetchStrategy=2;
    public static final int FontFamily_fontProviderFetchTimeout=3;
    public static final int FontFamily_fontProviderPackage=4;
    public static final int FontFamily_fontProviderQuery=5;
    public static final int[] FontFamilyFont={
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 
    0x01010570, 0x7f04012b, 0x7f040133, 0x7f040134, 
    0x7f040135, 0x7f04032c};
    public static final int FontFamilyFont_android_font=0;
    public static final int FontFamilyFont_android_fontStyle=2;
    public static final int FontFamilyFont_android_fontVariationSettings=4;
    public static final int FontFamilyFont_android_fontWeight=1;
    public static final int FontFamilyFont_android_ttcIndex=3;
    public static final int FontFamilyFont_font=5;
    public static final int FontFamilyFont_fontStyle=6;
    public static final int FontFamilyFont_fontVariationSettings=7;
    public static final int FontFamilyFont_fontWeight=8;
    public static final int FontFamilyFont_ttcIndex=9;
  }
}
