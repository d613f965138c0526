package com.evmero.hband;

/**
 * Holder for int constants only; every member is static, so nothing here is ever instantiated and
 * the nested classes act purely as namespaces.
 */
public final class R2 {

    /**
     * Each field is a compile-time constant, so javac copies its value into every class that reads
     * it. After changing a number, recompile all users, or they keep the old value. Being
     * constants also lets these names appear in annotation arguments and switch case labels.
     */
    public static final class anim {
        /**
         * Numbering starts at 1 and runs without gaps to 16 here. The next group continues the
         * same sequence, so no value in this file repeats across groups.
         */
        public static final int abc_fade_in=1;
        public static final int abc_fade_out=2;
        public static final int abc_grow_fade_in_from_bottom=3;
        public static final int abc_popup_enter=4;
        public static final int abc_popup_exit=5;
        public static final int abc_shrink_fade_out_from_bottom=6;
        public static final int abc_slide_in_bottom=7;
        public static final int abc_slide_in_top=8;
        public static final int abc_slide_out_bottom=9;
        public static final int abc_slide_out_top=10;
        public static final int abc_tooltip_enter=11;
        public static final int abc_tooltip_exit=12;
        public static final int design_bottom_sheet_slide_in=13;
        public static final int design_bottom_sheet_slide_out=14;
        public static final int design_snackbar_in=15;
        public static final int design_snackbar_out=16;
    }

    /**
     * Values continue from anim: 17 through 88, 72 entries in name order. If a single switch mixes
     * constants from several groups, two equal values would be duplicate case labels and the
     * switch would not compile. New entries must therefore take a number no other group uses.
     */
    public static final class array {
        public static final int dash_head_battery_icon_list=17;
        public static final int device_info_battery_list=18;
        public static final int glossary_breath_item_1=19;
        public static final int glossary_breath_item_2=20;
        public static final int glossary_breath_item_3=21;
        public static final int glossary_breathbreak_item_1=22;
        public static final int glossary_breathbreak_item_2=23;
        public static final int glossary_breathbreak_item_3=24;
        public static final int glossary_heart_item_1=25;
        public static final int glossary_heart_item_2=26;
        public static final int glossary_heart_item_3=27;
        public static final int glossary_lowoxgen_item_1=28;
        public static final int glossary_lowoxgen_item_2=29;
        public static final int glossary_lowoxgen_item_3=30;
        public static final int glossary_lowremain=31;
        public static final int glossary_lowremain_item_1=32;
        public static final int glossary_osahs=33;
        public static final int glossary_osahs_item_1=34;
        public static final int glossary_osahs_item_2=35;
        public static final int glossary_osahs_item_3=36;
        public static final int glossary_oxgen_item_1=37;
        public static final int glossary_oxgen_item_2=38;
        public static final int glossary_oxgen_item_3=39;
        public static final int glossary_ratevarable_item_1=40;
        public static final int glossary_ratevarable_item_2=41;
        public static final int glossary_ratevarable_item_3=42;
        public static final int glossary_sleep_breath_break_tip=43;
        public static final int glossary_sleep_breath_break_tip_1=44;
        public static final int glossary_sleep_breath_break_tip_2=45;
        public static final int glossary_sleep_breath_break_tip_3=46;
        public static final int glossary_sleep_breath_break_tip_4=47;
        public static final int glossary_sleep_breath_break_tip_5=48;
        public static final int glossary_sleep_breath_break_tip_6=49;
        public static final int glossary_sleep_item_1=50;
        public static final int glossary_sleep_item_2=51;
        public static final int glossary_sleep_item_3=52;
        public static final int list_color_rect=53;
        public static final int list_color_round_app=54;
        public static final int list_color_round_watch=55;
        public static final int multi_alarm_scene_gongban2_draw=56;
        public static final int multi_alarm_scene_gongban2_select=57;
        public static final int multi_alarm_scene_gongban_draw=58;
        public static final int multi_alarm_scene_gongban_select=59;
        public static final int multi_alarm_scene_jiamei_draw=60;
        public static final int multi_alarm_scene_jiamei_select=61;
        public static final int setting_cell_battery_list=62;
        public static final int smssdk_country_group_a=63;
        public static final int smssdk_country_group_b=64;
        public static final int smssdk_country_group_c=65;
        public static final int smssdk_country_group_d=66;
        public static final int smssdk_country_group_e=67;
        public static final int smssdk_country_group_f=68;
        public static final int smssdk_country_group_g=69;
        public static final int smssdk_country_group_h=70;
        public static final int smssdk_country_group_i=71;
        public static final int smssdk_country_group_j=72;
        public static final int smssdk_country_group_k=73;
        public static final int smssdk_country_group_l=74;
        public static final int smssdk_country_group_m=75;
        public static final int smssdk_country_group_n=76;
        public static final int smssdk_country_group_o=77;
        public static final int smssdk_country_group_p=78;
        public static final int smssdk_country_group_q=79;
        public static final int smssdk_country_group_r=80;
        public static final int smssdk_country_group_s=81;
        public static final int smssdk_country_group_t=82;
        public static final int smssdk_country_group_u=83;
        public static final int smssdk_country_group_v=84;
        public static final int smssdk_country_group_w=85;
        public static final int smssdk_country_group_x=86;
        public static final int smssdk_country_group_y=87;
        /**
         * 88 is the highest value in this group. The next shown value is 636 in attr, so anything
         * added here must stay clear of attr's range to remain unique.
         */
        public static final int smssdk_country_group_z=88;
    }

    /**
     * This group runs from 636 to 716, contiguous, 81 entries in name order. Inserting a name in
     * the middle and renumbering the ones after it changes every later value. Every class that
     * inlined one of those values must then be recompiled.
     */
    public static final class attr {
        public static final int textAppearanceListItemSmall=636;
        public static final int textAppearanceOverline=637;
        public static final int textAppearancePopupMenuHeader=638;
        public static final int textAppearanceSearchResultSubtitle=639;
        public static final int textAppearanceSearchResultTitle=640;
        public static final int textAppearanceSmallPopupMenu=641;
        public static final int textAppearanceSubtitle1=642;
        public static final int textAppearanceSubtitle2=643;
        public static final int textColor=644;
        public static final int textColorAlertDialogListItem=645;
        /**
         * Names are used exactly as declared, including this spelling. Renaming breaks every
         * reference at compile time rather than at run time.
         */
        public static final int textColorAund=646;
        public static final int textColorSearchUrl=647;
        public static final int textEndPadding=648;
        public static final int textInputStyle=649;
        public static final int textSize=650;
        public static final int textSizeAund=651;
        public static final int textStartPadding=652;
        public static final int textStyle=653;
        public static final int theme=654;
        public static final int thickness=655;
        public static final int thumbTextPadding=656;
        public static final int thumbTint=657;
        public static final int thumbTintMode=658;
        public static final int tickMark=659;
        public static final int tickMarkTint=660;
        public static final int tickMarkTintMode=661;
        public static final int tint=662;
        public static final int tintMode=663;
        public static final int title=664;
        public static final int titleEnabled=665;
        public static final int titleMargin=666;
        public static final int titleMarginBottom=667;
        public static final int titleMarginEnd=668;
        public static final int titleMarginStart=669;
        public static final int titleMarginTop=670;
        public static final int titleMargins=671;
        public static final int titlePadding=672;
        public static final int titleTextAppearance=673;
        public static final int titleTextColor=674;
        public static final int titleTextStyle=675;
        public static final int toolbarId=676;
        public static final int toolbarNavigationButtonStyle=677;
        public static final int toolbarStyle=678;
        public static final int tooltipForegroundColor=679;
        public static final int tooltipFrameBackground=680;
        public static final int tooltipText=681;
        public static final int topPadding=682;
        public static final int track=683;
        public static final int trackTint=684;
        public static final int trackTintMode=685;
        public static final int ttcIndex=686;
        public static final int uiCompass=687;
        public static final int uiMapToolbar=688;
        public static final int uiRotateGestures=689;
        public static final int uiScrollGestures=690;
        public static final int uiScrollGesturesDuringRotateOrZoom=691;
        public static final int uiTiltGestures=692;
        public static final int uiZoomControls=693;
        public static final int uiZoomGestures=694;
        public static final int unselectedColor=695;
        public static final int useCompatPadding=696;
        public static final int useViewLifecycle=697;
        public static final int viewInflaterClass=698;
        public static final int voiceIcon=699;
        public static final int vpiCirclePageIndicatorStyle=700;
        public static final int vpiIconPageIndicatorStyle=701;
        public static final int vpiLinePageIndicatorStyle=702;
        public static final int vpiTabPageIndicatorStyle=703;
        public static final int vpiTitlePageIndicatorStyle=704;
        public static final int vpiUnderlinePageIndicatorStyle=705;
        public static final int windowActionBar=706;
        public static final int windowActionBarOverlay=707;
        public static final int windowActionModeOverlay=708;
        public static final int windowFixedHeightMajor=709;
        public static final int windowFixedHeightMinor=710;
        public static final int windowFixedWidthMajor=711;
        public static final int windowFixedWidthMinor=712;
        public static final int windowMinWidthMajor=713;
        public static final int windowMinWidthMinor=714;
        public static final int windowNoTitle=715;
        /**
         * 716 is the largest value in the file. A new attr placed after this one would follow as
         * 717, keeping the sequence unique.
         */
        public static final int zOrderOnTop=716;
    }
}
