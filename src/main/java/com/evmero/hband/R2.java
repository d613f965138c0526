/*
 * Declares named int constants in four nested classes, anim, array, attr and drawable, so other
 * code can refer to each identifier by a Java name instead of a bare number. There are no methods,
 * no instance state and no required call order; the classes are just holders for static fields.
 * Every field is public static final with a literal initializer, which makes it a compile-time
 * constant. Across all four groups the values are distinct, and within each group they rise by one
 * in the character-code order of the field names.
 */
package com.evmero.hband;

/**
 * Generated resource index. The nested drawable index maps drawable resource names to their
 * numeric identifiers.
 */
public final class R2 {
    /**
     * The values here run 1 through 16, one per field, rising with the names in character-code
     * order: abc_fade_in is the first name and gets 1, and design_snackbar_out is the last and
     * gets 16. The nested class declares no constructor, so Java supplies a public no-argument
     * one, but an instance would hold no state because every member is static.
     */
    public static final class anim {
        /**
         * No field in any of the four groups uses 0, so this 1 is the smallest value in the index.
         * Because the initializer is a literal, javac copies the number 1 into every class that
         * reads R2.anim.abc_fade_in. Changing it here therefore has no effect on classes that were
         * compiled earlier until they are recompiled too.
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
        /**
         * The design_ names come after every abc_ name because the values follow the name order.
         * The last abc_ entry, abc_tooltip_exit, is 12, so design_bottom_sheet_slide_in takes the
         * next value, 13.
         */
        public static final int design_bottom_sheet_slide_in=13;
        public static final int design_bottom_sheet_slide_out=14;
        public static final int design_snackbar_in=15;
        public static final int design_snackbar_out=16;
    }

    /**
     * Numbering continues from where anim stops. The first field here is 17, one more than
     * design_snackbar_out (16), and the last is smssdk_country_group_z at 88. Each value from 17
     * to 88 belongs to exactly one field, in name order, so inserting or removing a name would
     * shift every later value in this run.
     */
    public static final class array {
        /**
         * The name shares a prefix with the drawable fields dash_head_battery_icon_0 through
         * dash_head_battery_icon_low, but nothing in this file connects them. Its value, 17, lies
         * far outside their range of 1751 to 1772.
         */
        public static final int dash_head_battery_icon_list=17;
        /**
         * Sorts after dash_head_battery_icon_list because 'v' comes after 'a' in the second letter
         * ("de" versus "da"), so it takes 18. Like the pair at 29, this name matches a drawable
         * prefix, device_info_battery_, but the value is unrelated to those drawables (1791 to
         * 1812).
         */
        public static final int device_info_battery_list=18;
        /**
         * Each glossary_<topic>_item_ trio takes three consecutive values. For breath they are 19,
         * 20 and 21. The next topic, breathbreak, starts at 22 because '_' (0x5F) sorts before 'b'
         * (0x62), which puts glossary_breath_item_* ahead of glossary_breathbreak_item_*.
         */
        public static final int glossary_breath_item_1=19;
        public static final int glossary_breath_item_2=20;
        public static final int glossary_breath_item_3=21;
        /**
         * This trio is 22, 23 and 24, directly after the breath trio. The suffixes _1, _2 and _3
         * map to consecutive values, so within a trio item n equals item 1 plus n minus 1; for
         * example, glossary_breathbreak_item_3 is 22 + 2 = 24.
         */
        public static final int glossary_breathbreak_item_1=22;
        public static final int glossary_breathbreak_item_2=23;
        public static final int glossary_breathbreak_item_3=24;
        /**
         * The heart trio is 25 to 27. It follows breathbreak because 'h' sorts after 'b', and it
         * comes ahead of lowoxgen and the topics after it.
         */
        public static final int glossary_heart_item_1=25;
        public static final int glossary_heart_item_2=26;
        public static final int glossary_heart_item_3=27;
        /**
         * The lowoxgen trio (28 to 30) comes before glossary_lowremain (31) because at the first
         * differing character 'o' sorts before 'r'.
         */
        public static final int glossary_lowoxgen_item_1=28;
        public static final int glossary_lowoxgen_item_2=29;
        public static final int glossary_lowoxgen_item_3=30;
        /**
         * A bare name with no suffix sorts before any name that extends it. So glossary_lowremain
         * takes 31 and glossary_lowremain_item_1 takes 32. This topic has only an _item_1 entry,
         * so the next topic starts at 33.
         */
        public static final int glossary_lowremain=31;
        public static final int glossary_lowremain_item_1=32;
        /**
         * The osahs group has the same shape as lowremain at 43: the bare name (33) comes first,
         * then three items, 34 to 36. The oxgen trio then follows at 37, because 's' in "osahs"
         * sorts before 'x' in "oxgen".
         */
        public static final int glossary_osahs=33;
        public static final int glossary_osahs_item_1=34;
        public static final int glossary_osahs_item_2=35;
        public static final int glossary_osahs_item_3=36;
        public static final int glossary_oxgen_item_1=37;
        public static final int glossary_oxgen_item_2=38;
        public static final int glossary_oxgen_item_3=39;
        /**
         * The ratevarable trio (40 to 42) comes before the sleep names because 'r' sorts before
         * 's'. The name is used exactly as spelled; any reference elsewhere has to match this
         * spelling.
         */
        public static final int glossary_ratevarable_item_1=40;
        public static final int glossary_ratevarable_item_2=41;
        public static final int glossary_ratevarable_item_3=42;
        /**
         * The bare tip name takes 43, and its numbered variants _1 to _6 take 44 to 49.
         * glossary_sleep_item_1 comes after all of them, at 50, because after "glossary_sleep_"
         * the letter 'b' of "breath" sorts before 'i' of "item".
         */
        public static final int glossary_sleep_breath_break_tip=43;
        public static final int glossary_sleep_breath_break_tip_1=44;
        public static final int glossary_sleep_breath_break_tip_2=45;
        public static final int glossary_sleep_breath_break_tip_3=46;
        public static final int glossary_sleep_breath_break_tip_4=47;
        public static final int glossary_sleep_breath_break_tip_5=48;
        public static final int glossary_sleep_breath_break_tip_6=49;
        /**
         * The sleep trio is 50 to 52, the last of the glossary_ names. list_color_rect therefore
         * starts the next prefix at 53.
         */
        public static final int glossary_sleep_item_1=50;
        public static final int glossary_sleep_item_2=51;
        public static final int glossary_sleep_item_3=52;
        /**
         * The three list_color_ names take 53, 54 and 55. "rect" sorts before "round_app", and
         * within the round_ pair "app" sorts before "watch".
         */
        public static final int list_color_rect=53;
        public static final int list_color_round_app=54;
        public static final int list_color_round_watch=55;
        /**
         * gongban2_draw (56) and gongban2_select (57) come before gongban_draw (58) because the
         * character '2' (0x32) sorts before '_' (0x5F). Code that looks up these fields by name
         * must use the exact suffix; the numbers alone do not show which scene or variant a value
         * belongs to.
         */
        public static final int multi_alarm_scene_gongban2_draw=56;
        public static final int multi_alarm_scene_gongban2_select=57;
        public static final int multi_alarm_scene_gongban_draw=58;
        public static final int multi_alarm_scene_gongban_select=59;
        /**
         * The jiamei pair takes 60 and 61, after both gongban pairs ('j' sorts after 'g'). In
         * every pair the _draw value is one less than the matching _select value.
         */
        public static final int multi_alarm_scene_jiamei_draw=60;
        public static final int multi_alarm_scene_jiamei_select=61;
        /**
         * Takes 62, between the multi_alarm_scene_ names and the smssdk_ block, in the same name
         * order as the rest of this group.
         */
        public static final int setting_cell_battery_list=62;
        /**
         * The 26 smssdk_country_group_ fields, a through z, are consecutive. Each value is 63 plus
         * the letter's position counting a as 0: smssdk_country_group_m is 63 + 12 = 75, and
         * smssdk_country_group_z is 63 + 25 = 88, the largest value in this group.
         */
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
         * The last field of this group and the highest value it uses. The attr group starts at
         * 136, so the numbers do not continue directly from this one.
         */
        public static final int smssdk_country_group_z=88;
    }

    /**
     * Every value from 136 to 716 belongs to exactly one field here, but the declarations are not
     * in numeric order. The fields appear in four runs: 572–635 first, then 153–571, then 136–152,
     * and 636–716 after the blank line. A value still follows the name's place in character-code
     * order across the whole class, so it has to be looked up by name, never worked out from where
     * a line sits.
     */
    public static final class attr {
        /**
         * This is the first field declared, yet its value is 572 because srcCompat sorts after
         * splitTrack (571, declared at the end of the next run). Moving lines within this class
         * changes no value; only the literals do.
         */
        public static final int srcCompat = 572;
        public static final int stackFromEnd = 573;
        public static final int startAngle = 574;
        public static final int state_above_anchor = 575;
        public static final int state_collapsed = 576;
        public static final int state_collapsible = 577;
        public static final int state_liftable = 578;
        public static final int state_lifted = 579;
        public static final int statusBarBackground = 580;
        public static final int statusBarScrim = 581;
        public static final int strokeColor = 582;
        public static final int strokeWidth = 583;
        public static final int subMenuArrow = 584;
        public static final int submitBackground = 585;
        public static final int subtitle = 586;
        public static final int subtitleTextAppearance = 587;
        public static final int subtitleTextColor = 588;
        public static final int subtitleTextStyle = 589;
        public static final int suggestionRowLayout = 590;
        public static final int switchMinWidth = 591;
        public static final int switchPadding = 592;
        public static final int switchStyle = 593;
        public static final int switchTextAppearance = 594;
        public static final int tabBackground = 595;
        public static final int tabContentStart = 596;
        public static final int tabGravity = 597;
        public static final int tabIconTint = 598;
        public static final int tabIconTintMode = 599;
        public static final int tabIndicator = 600;
        public static final int tabIndicatorAnimationDuration = 601;
        public static final int tabIndicatorColor = 602;
        public static final int tabIndicatorFullWidth = 603;
        public static final int tabIndicatorGravity = 604;
        public static final int tabIndicatorHeight = 605;
        public static final int tabInlineLabel = 606;
        public static final int tabMaxWidth = 607;
        public static final int tabMinWidth = 608;
        public static final int tabMode = 609;
        public static final int tabPadding = 610;
        public static final int tabPaddingBottom = 611;
        public static final int tabPaddingEnd = 612;
        public static final int tabPaddingStart = 613;
        public static final int tabPaddingTop = 614;
        public static final int tabRippleColor = 615;
        public static final int tabSelectedTextColor = 616;
        public static final int tabStyle = 617;
        public static final int tabTextAppearance = 618;
        public static final int tabTextColor = 619;
        public static final int tabUnboundedRipple = 620;
        /**
         * In character-code order, "textAl" comes before "textAp" ('l' before 'p'), so textAlign
         * (621) precedes textAllCaps and every textAppearance name. The textAppearance* run
         * continues past textAppearanceListItemSecondary (635) into the block after the blank
         * line, where textAppearanceListItemSmall takes 636.
         */
        public static final int textAlign = 621;
        public static final int textAllCaps = 622;
        /**
         * Headline1 to Headline6 (627 to 632) sort by their trailing digit, which is also their
         * numeric order. That match holds only because each of these suffixes is a single digit.
         */
        public static final int textAppearanceBody1 = 623;
        public static final int textAppearanceBody2 = 624;
        public static final int textAppearanceButton = 625;
        public static final int textAppearanceCaption = 626;
        public static final int textAppearanceHeadline1 = 627;
        public static final int textAppearanceHeadline2 = 628;
        public static final int textAppearanceHeadline3 = 629;
        public static final int textAppearanceHeadline4 = 630;
        public static final int textAppearanceHeadline5 = 631;
        public static final int textAppearanceHeadline6 = 632;
        public static final int textAppearanceLargePopupMenu = 633;
        public static final int textAppearanceListItem = 634;
        public static final int textAppearanceListItemSecondary = 635;
        /**
         * This run starts at 153, one more than backgroundSplit (152), which is declared later in
         * the file. backgroundStacked follows backgroundSplit because at "backgroundS" the next
         * letters are 'p' and 't', and 'p' sorts first.
         */
        public static final int backgroundStacked = 153;
        public static final int backgroundTint = 154;
        public static final int backgroundTintMode = 155;
        /**
         * barLength (156) comes before barrierAllowsGoneWidgets (157) because at the fourth
         * character 'L' (0x4C) sorts before 'r' (0x72). A case-insensitive comparison would give
         * the same result here. The pair at 182 shows a case where it would not.
         */
        public static final int barLength = 156;
        public static final int barrierAllowsGoneWidgets = 157;
        public static final int barrierDirection = 158;
        public static final int behavior_autoHide = 159;
        public static final int behavior_fitToContents = 160;
        public static final int behavior_hideable = 161;
        public static final int behavior_overlapTop = 162;
        public static final int behavior_peekHeight = 163;
        public static final int behavior_skipCollapsed = 164;
        public static final int behindArcWidth = 165;
        public static final int behindColor = 166;
        /**
         * This entry shows that the ordering is case-sensitive, by character code. borderWidth
         * (167) comes before border_color (168) because 'W' (0x57) sorts before '_' (0x5F). If
         * case were ignored, 'w' (0x77) would sort after '_' and the two values would be swapped.
         * borderlessButtonStyle (170) comes after border_width because 'l' (0x6C) sorts after '_'.
         */
        public static final int borderWidth = 167;
        public static final int border_color = 168;
        public static final int border_width = 169;
        public static final int borderlessButtonStyle = 170;
        public static final int bottomAppBarStyle = 171;
        public static final int bottomNavigationStyle = 172;
        public static final int bottomSheetDialogTheme = 173;
        public static final int bottomSheetStyle = 174;
        public static final int boxBackgroundColor = 175;
        public static final int boxBackgroundMode = 176;
        public static final int boxCollapsedPaddingTop = 177;
        public static final int boxCornerRadiusBottomEnd = 178;
        public static final int boxCornerRadiusBottomStart = 179;
        public static final int boxCornerRadiusTopEnd = 180;
        public static final int boxCornerRadiusTopStart = 181;
        public static final int boxStrokeColor = 182;
        public static final int boxStrokeWidth = 183;
        /**
         * The buttonBar* names (184 to 188) come before buttonGravity because at "buttonB" versus
         * "buttonG", 'B' sorts before 'G'. Inside the group, buttonBarStyle is last because 'S'
         * sorts after 'B' and 'N' and 'P'.
         */
        public static final int buttonBarButtonStyle = 184;
        public static final int buttonBarNegativeButtonStyle = 185;
        public static final int buttonBarNeutralButtonStyle = 186;
        public static final int buttonBarPositiveButtonStyle = 187;
        public static final int buttonBarStyle = 188;
        public static final int buttonGravity = 189;
        public static final int buttonIconDimen = 190;
        public static final int buttonPanelSideLayout = 191;
        public static final int buttonSize = 192;
        public static final int buttonStyle = 193;
        public static final int buttonStyleSmall = 194;
        public static final int buttonTint = 195;
        public static final int buttonTintMode = 196;
        public static final int cameraBearing = 197;
        public static final int cameraMaxZoomPreference = 198;
        public static final int cameraMinZoomPreference = 199;
        public static final int cameraTargetLat = 200;
        public static final int cameraTargetLng = 201;
        public static final int cameraTilt = 202;
        public static final int cameraZoom = 203;
        public static final int cardBackgroundColor = 204;
        public static final int cardCornerRadius = 205;
        public static final int cardElevation = 206;
        public static final int cardMaxElevation = 207;
        public static final int cardPreventCornerOverlap = 208;
        public static final int cardUseCompatPadding = 209;
        public static final int cardViewStyle = 210;
        public static final int centered = 211;
        public static final int chainUseRtl = 212;
        public static final int checkboxStyle = 213;
        public static final int checkedChip = 214;
        public static final int checkedIcon = 215;
        public static final int checkedIconEnabled = 216;
        public static final int checkedIconVisible = 217;
        public static final int checkedTextViewStyle = 218;
        public static final int chipBackgroundColor = 219;
        public static final int chipCornerRadius = 220;
        public static final int chipEndPadding = 221;
        public static final int chipGroupStyle = 222;
        public static final int chipIcon = 223;
        public static final int chipIconEnabled = 224;
        public static final int chipIconSize = 225;
        public static final int chipIconTint = 226;
        public static final int chipIconVisible = 227;
        public static final int chipMinHeight = 228;
        public static final int chipSpacing = 229;
        public static final int chipSpacingHorizontal = 230;
        public static final int chipSpacingVertical = 231;
        public static final int chipStandaloneStyle = 232;
        public static final int chipStartPadding = 233;
        public static final int chipStrokeColor = 234;
        public static final int chipStrokeWidth = 235;
        public static final int chipStyle = 236;
        public static final int circleArcWidth = 237;
        public static final int circleColor = 238;
        public static final int circleCrop = 239;
        public static final int circleRadius = 240;
        public static final int clipPadding = 241;
        public static final int closeIcon = 242;
        public static final int closeIconEnabled = 243;
        public static final int closeIconEndPadding = 244;
        public static final int closeIconSize = 245;
        public static final int closeIconStartPadding = 246;
        public static final int closeIconTint = 247;
        public static final int closeIconVisible = 248;
        public static final int closeItemLayout = 249;
        public static final int collapseContentDescription = 250;
        public static final int collapseIcon = 251;
        public static final int collapsedTitleGravity = 252;
        public static final int collapsedTitleTextAppearance = 253;
        /**
         * A bare name sorts before every longer name that starts with it, so color takes 254,
         * ahead of colorAccent (255) and the rest of the color* names up to colorSwitchThumbNormal
         * (266).
         */
        public static final int color = 254;
        public static final int colorAccent = 255;
        public static final int colorBackgroundFloating = 256;
        public static final int colorButtonNormal = 257;
        public static final int colorControlActivated = 258;
        public static final int colorControlHighlight = 259;
        public static final int colorControlNormal = 260;
        public static final int colorError = 261;
        public static final int colorPrimary = 262;
        public static final int colorPrimaryDark = 263;
        public static final int colorScheme = 264;
        public static final int colorSecondary = 265;
        public static final int colorSwitchThumbNormal = 266;
        public static final int commitIcon = 267;
        public static final int constraintSet = 268;
        public static final int constraint_referenced_ids = 269;
        /**
         * Like color at 269, the bare content (270) comes before contentDescription, the
         * contentInset* names and the contentPadding* names, which fill 271 to 282 in
         * character-code order.
         */
        public static final int content = 270;
        public static final int contentDescription = 271;
        public static final int contentInsetEnd = 272;
        public static final int contentInsetEndWithActions = 273;
        public static final int contentInsetLeft = 274;
        public static final int contentInsetRight = 275;
        public static final int contentInsetStart = 276;
        public static final int contentInsetStartWithNavigation = 277;
        public static final int contentPadding = 278;
        public static final int contentPaddingBottom = 279;
        public static final int contentPaddingLeft = 280;
        public static final int contentPaddingRight = 281;
        public static final int contentPaddingTop = 282;
        public static final int contentScrim = 283;
        public static final int controlBackground = 284;
        public static final int coordinatorLayoutStyle = 285;
        public static final int cornerRadius = 286;
        public static final int counterEnabled = 287;
        public static final int counterMaxLength = 288;
        public static final int counterOverflowTextAppearance = 289;
        public static final int counterTextAppearance = 290;
        public static final int customNavigationLayout = 291;
        public static final int defaultQueryHint = 292;
        public static final int degree = 293;
        public static final int dialogCornerRadius = 294;
        public static final int dialogPreferredPadding = 295;
        public static final int dialogTheme = 296;
        public static final int displayOptions = 297;
        public static final int divider = 298;
        public static final int dividerHorizontal = 299;
        public static final int dividerPadding = 300;
        public static final int dividerVertical = 301;
        public static final int drawableSize = 302;
        public static final int drawerArrowStyle = 303;
        public static final int dropDownListViewStyle = 304;
        public static final int dropdownListPreferredItemHeight = 305;
        public static final int editTextBackground = 306;
        public static final int editTextColor = 307;
        public static final int editTextStyle = 308;
        public static final int elevation = 309;
        public static final int emptyVisibility = 310;
        public static final int enforceMaterialTheme = 311;
        public static final int enforceTextAppearance = 312;
        public static final int errorEnabled = 313;
        public static final int errorTextAppearance = 314;
        public static final int expandActivityOverflowButtonDrawable = 315;
        public static final int expanded = 316;
        public static final int expandedTitleGravity = 317;
        public static final int expandedTitleMargin = 318;
        public static final int expandedTitleMarginBottom = 319;
        public static final int expandedTitleMarginEnd = 320;
        public static final int expandedTitleMarginStart = 321;
        public static final int expandedTitleMarginTop = 322;
        public static final int expandedTitleTextAppearance = 323;
        public static final int fabAlignmentMode = 324;
        public static final int fabCradleMargin = 325;
        public static final int fabCradleRoundedCornerRadius = 326;
        public static final int fabCradleVerticalOffset = 327;
        public static final int fabCustomSize = 328;
        public static final int fabSize = 329;
        public static final int fadeDelay = 330;
        public static final int fadeLength = 331;
        public static final int fades = 332;
        public static final int fastScrollEnabled = 333;
        public static final int fastScrollHorizontalThumbDrawable = 334;
        public static final int fastScrollHorizontalTrackDrawable = 335;
        public static final int fastScrollVerticalThumbDrawable = 336;
        public static final int fastScrollVerticalTrackDrawable = 337;
        public static final int fillColor = 338;
        public static final int firstBaselineToTopHeight = 339;
        public static final int floatingActionButtonStyle = 340;
        /**
         * font (341) comes before fontFamily and the fontProvider* names, by the same prefix rule
         * as at 269. fontWeight (351) closes the group, because 'W' sorts after 'F', 'P', 'S' and
         * 'V'.
         */
        public static final int font = 341;
        public static final int fontFamily = 342;
        public static final int fontProviderAuthority = 343;
        public static final int fontProviderCerts = 344;
        public static final int fontProviderFetchStrategy = 345;
        public static final int fontProviderFetchTimeout = 346;
        public static final int fontProviderPackage = 347;
        public static final int fontProviderQuery = 348;
        public static final int fontStyle = 349;
        public static final int fontVariationSettings = 350;
        public static final int fontWeight = 351;
        public static final int footerColor = 352;
        public static final int footerIndicatorHeight = 353;
        public static final int footerIndicatorStyle = 354;
        public static final int footerIndicatorUnderlinePadding = 355;
        public static final int footerLineHeight = 356;
        public static final int footerPadding = 357;
        public static final int foregroundInsidePadding = 358;
        public static final int freezesAnimation = 359;
        public static final int frontArcWidth = 360;
        public static final int frontColor = 361;
        public static final int gapBetweenBars = 362;
        public static final int gapWidth = 363;
        public static final int gifSource = 364;
        public static final int goIcon = 365;
        public static final int headerLayout = 366;
        /**
         * height (367) comes before helperText (368) because "hei" sorts before "hel" ('i' before
         * 'l'). The hint* names (374 to 376) come after hideOnScroll (373) because 'n' sorts after
         * 'd' at the third character.
         */
        public static final int height = 367;
        public static final int helperText = 368;
        public static final int helperTextEnabled = 369;
        public static final int helperTextTextAppearance = 370;
        public static final int hideMotionSpec = 371;
        public static final int hideOnContentScroll = 372;
        public static final int hideOnScroll = 373;
        public static final int hintAnimationEnabled = 374;
        public static final int hintEnabled = 375;
        public static final int hintTextAppearance = 376;
        public static final int homeAsUpIndicator = 377;
        public static final int homeLayout = 378;
        public static final int hoveredFocusedTranslationZ = 379;
        public static final int icon = 380;
        public static final int iconEndPadding = 381;
        public static final int iconGravity = 382;
        public static final int iconPadding = 383;
        public static final int iconSize = 384;
        public static final int iconStartPadding = 385;
        public static final int iconTint = 386;
        public static final int iconTintMode = 387;
        public static final int iconifiedByDefault = 388;
        public static final int imageAspectRatio = 389;
        public static final int imageAspectRatioAdjust = 390;
        public static final int imageButtonStyle = 391;
        public static final int indeterminateProgressStyle = 392;
        public static final int initialActivityCount = 393;
        public static final int insetForeground = 394;
        public static final int isLightTheme = 395;
        public static final int isOpaque = 396;
        public static final int itemBackground = 397;
        public static final int itemHorizontalPadding = 398;
        public static final int itemHorizontalTranslationEnabled = 399;
        public static final int itemIconPadding = 400;
        public static final int itemIconSize = 401;
        public static final int itemIconTint = 402;
        public static final int itemPadding = 403;
        public static final int itemSpacing = 404;
        public static final int itemTextAppearance = 405;
        public static final int itemTextAppearanceActive = 406;
        public static final int itemTextAppearanceInactive = 407;
        public static final int itemTextColor = 408;
        public static final int keylines = 409;
        public static final int labelVisibilityMode = 410;
        public static final int lastBaselineToBottomHeight = 411;
        public static final int latLngBoundsNorthEastLatitude = 412;
        public static final int latLngBoundsNorthEastLongitude = 413;
        public static final int latLngBoundsSouthWestLatitude = 414;
        public static final int latLngBoundsSouthWestLongitude = 415;
        /**
         * layout (416) is followed by layoutManager (417) and then layout_anchor (418), because
         * 'M' (0x4D) sorts before '_' (0x5F). The same rule keeps every layout_* name (418 to 477)
         * in one contiguous run after layoutManager.
         */
        public static final int layout = 416;
        public static final int layoutManager = 417;
        public static final int layout_anchor = 418;
        public static final int layout_anchorGravity = 419;
        public static final int layout_behavior = 420;
        public static final int layout_collapseMode = 421;
        public static final int layout_collapseParallaxMultiplier = 422;
        public static final int layout_constrainedHeight = 423;
        public static final int layout_constrainedWidth = 424;
        /**
         * layout_constraintBaseline_creator (425) through layout_constraintWidth_percent (463)
         * form a single ascending run. Within it, the parts after the underscore (begin, end,
         * percent, default, max, min) sort alphabetically, not by meaning.
         */
        public static final int layout_constraintBaseline_creator = 425;
        public static final int layout_constraintBaseline_toBaselineOf = 426;
        public static final int layout_constraintBottom_creator = 427;
        public static final int layout_constraintBottom_toBottomOf = 428;
        public static final int layout_constraintBottom_toTopOf = 429;
        public static final int layout_constraintCircle = 430;
        public static final int layout_constraintCircleAngle = 431;
        public static final int layout_constraintCircleRadius = 432;
        public static final int layout_constraintDimensionRatio = 433;
        public static final int layout_constraintEnd_toEndOf = 434;
        public static final int layout_constraintEnd_toStartOf = 435;
        public static final int layout_constraintGuide_begin = 436;
        public static final int layout_constraintGuide_end = 437;
        public static final int layout_constraintGuide_percent = 438;
        public static final int layout_constraintHeight_default = 439;
        public static final int layout_constraintHeight_max = 440;
        public static final int layout_constraintHeight_min = 441;
        public static final int layout_constraintHeight_percent = 442;
        public static final int layout_constraintHorizontal_bias = 443;
        public static final int layout_constraintHorizontal_chainStyle = 444;
        public static final int layout_constraintHorizontal_weight = 445;
        public static final int layout_constraintLeft_creator = 446;
        public static final int layout_constraintLeft_toLeftOf = 447;
        public static final int layout_constraintLeft_toRightOf = 448;
        public static final int layout_constraintRight_creator = 449;
        public static final int layout_constraintRight_toLeftOf = 450;
        public static final int layout_constraintRight_toRightOf = 451;
        public static final int layout_constraintStart_toEndOf = 452;
        public static final int layout_constraintStart_toStartOf = 453;
        public static final int layout_constraintTop_creator = 454;
        public static final int layout_constraintTop_toBottomOf = 455;
        public static final int layout_constraintTop_toTopOf = 456;
        public static final int layout_constraintVertical_bias = 457;
        public static final int layout_constraintVertical_chainStyle = 458;
        public static final int layout_constraintVertical_weight = 459;
        public static final int layout_constraintWidth_default = 460;
        public static final int layout_constraintWidth_max = 461;
        public static final int layout_constraintWidth_min = 462;
        public static final int layout_constraintWidth_percent = 463;
        public static final int layout_dodgeInsetEdges = 464;
        public static final int layout_editor_absoluteX = 465;
        public static final int layout_editor_absoluteY = 466;
        public static final int layout_goneMarginBottom = 467;
        public static final int layout_goneMarginEnd = 468;
        public static final int layout_goneMarginLeft = 469;
        public static final int layout_goneMarginRight = 470;
        public static final int layout_goneMarginStart = 471;
        public static final int layout_goneMarginTop = 472;
        public static final int layout_insetEdge = 473;
        public static final int layout_keyline = 474;
        public static final int layout_optimizationLevel = 475;
        public static final int layout_scrollFlags = 476;
        public static final int layout_scrollInterpolator = 477;
        /**
         * liftOnScroll (478) follows the last layout_ name, layout_scrollInterpolator (477),
         * because 'i' sorts after 'a'. The line*, list* and liteMode names follow in the same
         * order, up to 494.
         */
        public static final int liftOnScroll = 478;
        public static final int lineHeight = 479;
        public static final int linePosition = 480;
        public static final int lineSpacing = 481;
        public static final int lineWidth = 482;
        public static final int listChoiceBackgroundIndicator = 483;
        public static final int listDividerAlertDialog = 484;
        public static final int listItemLayout = 485;
        public static final int listLayout = 486;
        public static final int listMenuViewStyle = 487;
        public static final int listPopupWindowStyle = 488;
        public static final int listPreferredItemHeight = 489;
        public static final int listPreferredItemHeightLarge = 490;
        public static final int listPreferredItemHeightSmall = 491;
        public static final int listPreferredItemPaddingLeft = 492;
        public static final int listPreferredItemPaddingRight = 493;
        public static final int liteMode = 494;
        public static final int logo = 495;
        public static final int logoDescription = 496;
        public static final int mapType = 497;
        public static final int materialButtonStyle = 498;
        public static final int materialCardViewStyle = 499;
        public static final int maxActionInlineWidth = 500;
        public static final int maxButtonHeight = 501;
        public static final int maxImageSize = 502;
        public static final int measureWithLargestChild = 503;
        public static final int menu = 504;
        public static final int multiChoiceItemLayout = 505;
        public static final int navigationContentDescription = 506;
        public static final int navigationIcon = 507;
        public static final int navigationMode = 508;
        public static final int navigationViewStyle = 509;
        public static final int numericModifiers = 510;
        public static final int offset = 511;
        public static final int overlapAnchor = 512;
        public static final int paddingBottomNoButtons = 513;
        public static final int paddingEnd = 514;
        public static final int paddingStart = 515;
        public static final int paddingTopNoTitle = 516;
        public static final int pageColor = 517;
        public static final int panelBackground = 518;
        public static final int panelMenuListTheme = 519;
        public static final int panelMenuListWidth = 520;
        public static final int passwordToggleContentDescription = 521;
        public static final int passwordToggleDrawable = 522;
        public static final int passwordToggleEnabled = 523;
        public static final int passwordToggleTint = 524;
        public static final int passwordToggleTintMode = 525;
        public static final int popupMenuStyle = 526;
        public static final int popupTheme = 527;
        public static final int popupWindowStyle = 528;
        public static final int preserveIconSpacing = 529;
        public static final int pressedTranslationZ = 530;
        public static final int progressArc = 531;
        public static final int progressBarPadding = 532;
        public static final int progressBarStyle = 533;
        public static final int progressIndicator = 534;
        public static final int queryBackground = 535;
        public static final int queryHint = 536;
        public static final int radioButtonStyle = 537;
        public static final int radius = 538;
        public static final int ratingBarStyle = 539;
        public static final int ratingBarStyleIndicator = 540;
        public static final int ratingBarStyleSmall = 541;
        public static final int reverseLayout = 542;
        public static final int rippleColor = 543;
        public static final int scopeUris = 544;
        public static final int scrimAnimationDuration = 545;
        public static final int scrimBackground = 546;
        public static final int scrimVisibleHeightTrigger = 547;
        public static final int searchHintIcon = 548;
        public static final int searchIcon = 549;
        public static final int searchViewStyle = 550;
        public static final int seekBarStyle = 551;
        public static final int selectableItemBackground = 552;
        public static final int selectableItemBackgroundBorderless = 553;
        public static final int selectedBold = 554;
        public static final int selectedColor = 555;
        public static final int showAsAction = 556;
        public static final int showDividers = 557;
        public static final int showMotionSpec = 558;
        public static final int showText = 559;
        public static final int showTitle = 560;
        public static final int singleChoiceItemLayout = 561;
        public static final int singleLine = 562;
        public static final int singleSelection = 563;
        public static final int snackbarButtonStyle = 564;
        public static final int snackbarStyle = 565;
        public static final int snap = 566;
        public static final int spanCount = 567;
        public static final int spinBars = 568;
        public static final int spinnerDropDownItemStyle = 569;
        public static final int spinnerStyle = 570;
        public static final int splitTrack = 571;
        /**
         * autoCompleteTextViewStyle takes 136, the smallest value in the attr group, even though
         * it is declared near the middle of the class. Searching for the lowest attr value has to
         * scan every line; it cannot rely on the first one.
         */
        public static final int autoCompleteTextViewStyle = 136;
        public static final int autoSizeMaxTextSize = 137;
        public static final int autoSizeMinTextSize = 138;
        public static final int autoSizePresetSizes = 139;
        public static final int autoSizeStepGranularity = 140;
        public static final int autoSizeTextType = 141;
        /**
         * The awv_ names (142 to 150) come after autoSizeTextType because "aw" sorts after "au".
         * The suffixes are ordered by character code, so awv_textsize (150) comes after awv_scaleX
         * (149).
         */
        public static final int awv_centerTextColor = 142;
        public static final int awv_dividerTextColor = 143;
        public static final int awv_initialPosition = 144;
        public static final int awv_isLoop = 145;
        public static final int awv_itemsVisibleCount = 146;
        public static final int awv_lineSpace = 147;
        public static final int awv_outerTextColor = 148;
        public static final int awv_scaleX = 149;
        public static final int awv_textsize = 150;
        public static final int background = 151;
        /**
         * backgroundSplit (152) ends this run. The next value, 153 for backgroundStacked, is
         * declared near the start of the class, so consecutive values can be hundreds of lines
         * apart.
         */
        public static final int backgroundSplit = 152;

        /**
         * This run continues the textAppearance* names from textAppearanceListItemSecondary (635,
         * declared near the top) and goes up to zOrderOnTop (716). Together the four runs cover
         * every value from 136 to 716 once.
         */
        public static final int textAppearanceListItemSmall=636;
        public static final int textAppearanceOverline=637;
        public static final int textAppearancePopupMenuHeader=638;
        public static final int textAppearanceSearchResultSubtitle=639;
        public static final int textAppearanceSearchResultTitle=640;
        public static final int textAppearanceSmallPopupMenu=641;
        public static final int textAppearanceSubtitle1=642;
        public static final int textAppearanceSubtitle2=643;
        /**
         * textColor (644) comes before textColorAlertDialogListItem, textColorAund and
         * textColorSearchUrl (645 to 647) by the prefix rule at 269. Among those three, 'A' sorts
         * before 'S', and "Al" sorts before "Au".
         */
        public static final int textColor=644;
        public static final int textColorAlertDialogListItem=645;
        public static final int textColorAund=646;
        public static final int textColorSearchUrl=647;
        public static final int textEndPadding=648;
        public static final int textInputStyle=649;
        /**
         * textSize (650) and textSizeAund (651) follow the same prefix rule, and textStartPadding
         * (652) comes after them because "Si" sorts before "St".
         */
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
        /**
         * The ui* names (687 to 694) sort by the text after "ui". uiScrollGestures (690) comes
         * before uiScrollGesturesDuringRotateOrZoom (691) because it is the shorter prefix.
         */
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
        /**
         * The vpi* names (700 to 705) end in PageIndicatorStyle and differ only in the word after
         * "vpi". That word decides the order: Circle, Icon, Line, Tab, Title, Underline.
         */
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
         * zOrderOnTop takes 716, the largest attr value, because 'z' sorts after every other first
         * letter used here.
         */
        public static final int zOrderOnTop=716;
    }

    /**
     * Every value from 1600 to 2016 belongs to exactly one field, and no value is shared with
     * anim, array or attr. The declarations appear in nine runs, in the order 2009–2016,
     * 1903–2008, 1878–1902, 1877, 1858–1876, 1848–1857, 1841–1847, 1645–1840 and 1600–1644. As in
     * attr, a field's value comes from its name's place in character-code order, not from its
     * position in the file.
     */
    public static final class drawable {
        /**
         * This run (2009 to 2016) holds the highest drawable values even though it is declared
         * first. fgm_home_ecg continues the sequence from fgm_home_breathlv (2008) at the end of
         * the next run, because "ecg" sorts after "breathlv" and "bp".
         */
        public static final int fgm_home_ecg=2009;
        public static final int fgm_home_function_bp=2010;
        public static final int fgm_home_function_breath=2011;
        public static final int fgm_home_function_ftg=2012;
        public static final int fgm_home_function_heart=2013;
        public static final int fgm_home_function_sp=2014;
        public static final int fgm_home_function_women=2015;
        public static final int fgm_home_history=2016;
        /**
         * drink_allergy takes 1903, one more than drawer_shadow (1902), which is declared at the
         * end of the following run. The run goes up to fgm_home_breathlv (2008).
         */
        public static final int drink_allergy=1903;
        public static final int drink_end=1904;
        public static final int drink_level=1905;
        public static final int drink_start=1906;
        /**
         * The three drinkdetail_circle_bg_ names (1907 to 1909) are ordered high, little, middle,
         * which is alphabetical order rather than any order of size. A caller cannot add an offset
         * to 1907 to step from one level to the next.
         */
        public static final int drinkdetail_circle_bg_high=1907;
        public static final int drinkdetail_circle_bg_little=1908;
        public static final int drinkdetail_circle_bg_middle=1909;
        public static final int ecg_app_handle=1910;
        public static final int ecg_block_bottom_bg=1911;
        public static final int ecg_block_middle_bg=1912;
        public static final int ecg_block_top_bg=1913;
        public static final int ecg_detail_des_bg=1914;
        public static final int ecg_detail_explain_arrow=1915;
        public static final int ecg_detail_explain_dot=1916;
        public static final int ecg_detail_gloass_bg=1917;
        public static final int ecg_detail_gloass_bg_red=1918;
        public static final int ecg_detail_item_heart=1919;
        public static final int ecg_detail_item_high=1920;
        public static final int ecg_detail_item_hrv=1921;
        public static final int ecg_detail_item_low=1922;
        public static final int ecg_detail_item_qt=1923;
        public static final int ecg_detail_record_pause=1924;
        public static final int ecg_detail_record_play=1925;
        public static final int ecg_detail_record_stop=1926;
        public static final int ecg_detail_repo_bg=1927;
        public static final int ecg_detail_report=1928;
        public static final int ecg_detail_result=1929;
        public static final int ecg_detail_result_normal=1930;
        public static final int ecg_detail_screen_full=1931;
        public static final int ecg_detail_screen_small=1932;
        public static final int ecg_detect_bottom_tip=1933;
        public static final int ecg_detect_top_tip=1934;
        public static final int ecg_device_auto=1935;
        public static final int ecg_device_handle=1936;
        /**
         * Paired names ending _1 and _2, such as the disconnect, hralert, leadoff and pttexit
         * icons, always sit on consecutive values with _1 first. For example,
         * ecg_disconnect_icon_1 is 1937 and ecg_disconnect_icon_2 is 1938.
         */
        public static final int ecg_disconnect_icon_1=1937;
        public static final int ecg_disconnect_icon_2=1938;
        public static final int ecg_history_bg=1939;
        public static final int ecg_history_list_expand=1940;
        public static final int ecg_history_list_forward=1941;
        public static final int ecg_hralert_icon1_1=1942;
        public static final int ecg_hralert_icon1_2=1943;
        public static final int ecg_leadoff_icon_1=1944;
        public static final int ecg_leadoff_icon_2=1945;
        public static final int ecg_nav_info=1946;
        public static final int ecg_ptt=1947;
        public static final int ecg_ptt_detail_time_circle=1948;
        public static final int ecg_ptt_detail_timedot=1949;
        public static final int ecg_ptt_detail_timeselect=1950;
        public static final int ecg_ptt_switch_disconnect=1951;
        public static final int ecg_ptt_switch_pttexit=1952;
        /**
         * The ecg_ptt_test_data1_icon1 to icon5 fields are 1953 to 1957. Since each suffix is a
         * single digit, icon n equals 1952 + n; for example, icon4 is 1956.
         */
        public static final int ecg_ptt_test_data1_icon1=1953;
        public static final int ecg_ptt_test_data1_icon2=1954;
        public static final int ecg_ptt_test_data1_icon3=1955;
        public static final int ecg_ptt_test_data1_icon4=1956;
        public static final int ecg_ptt_test_data1_icon5=1957;
        public static final int ecg_ptt_test_start3_icon1=1958;
        public static final int ecg_ptt_test_start3_icon2=1959;
        public static final int ecg_ptt_test_start4_icon1=1960;
        public static final int ecg_ptt_test_start4_icon2=1961;
        public static final int ecg_pttexit_icon_1=1962;
        public static final int ecg_pttexit_icon_2=1963;
        public static final int ecg_record_aler=1964;
        public static final int ecg_record_auto=1965;
        public static final int ecg_record_delete=1966;
        public static final int ecg_record_history=1967;
        public static final int ecg_record_icon2=1968;
        public static final int ecg_record_manual=1969;
        public static final int ecg_record_ptticon=1970;
        public static final int ecg_record_ptticon2=1971;
        public static final int ecg_record_time_icon=1972;
        public static final int ecg_repo_bg=1973;
        public static final int ecg_test_icon_pause=1974;
        public static final int ecg_test_icon_start=1975;
        public static final int ecg_test_icon_stop=1976;
        public static final int ecg_test_playback_pause=1977;
        public static final int ecg_test_playback_start=1978;
        public static final int ecg_test_top_icon=1979;
        public static final int ecg_top_button=1980;
        public static final int ecg_top_line_curve=1981;
        public static final int ecg_top_line_down=1982;
        public static final int ecgreport_icon_back=1983;
        public static final int ecgreport_icon_hear=1984;
        public static final int edit_ui_default=1985;
        public static final int edit_ui_select=1986;
        public static final int edit_ui_watch_bg=1987;
        public static final int editui_select_normal=1988;
        public static final int editui_select_press=1989;
        public static final int empty_photo=1990;
        public static final int feedback_add=1991;
        public static final int feedback_remove=1992;
        public static final int fgm_block_bg=1993;
        public static final int fgm_fitness_arrow_down=1994;
        public static final int fgm_fitness_arrow_left=1995;
        public static final int fgm_fitness_bg=1996;
        public static final int fgm_fitness_bg_band2=1997;
        public static final int fgm_fitness_delete_btn_normal=1998;
        public static final int fgm_fitness_delete_btn_press=1999;
        public static final int fgm_fitness_delete_button_gps=2000;
        public static final int fgm_fitness_edit=2001;
        public static final int fgm_fitness_runing_kcal=2002;
        public static final int fgm_fitness_runing_man=2003;
        public static final int fgm_fitness_time_heart=2004;
        public static final int fgm_fitness_time_image=2005;
        public static final int fgm_fitness_time_speed=2006;
        public static final int fgm_home_bp=2007;
        public static final int fgm_home_breathlv=2008;
        /**
         * The run starts with dial_edit_function_sleep_280r (1878). Its partner
         * dial_edit_function_sleep_280l (1877) is declared alone on the line after drawer_shadow.
         * Within each _280l/_280r pair the l variant is one less, because 'l' sorts before 'r'.
         */
        public static final int dial_edit_function_sleep_280r=1878;
        public static final int dial_edit_function_sleep_5=1879;
        public static final int dial_edit_function_step_280l=1880;
        public static final int dial_edit_function_step_280r=1881;
        public static final int dial_edit_function_step_4=1882;
        public static final int dial_edit_function_time_0=1883;
        public static final int dial_edit_function_time_280l=1884;
        public static final int dial_edit_function_time_280r=1885;
        /**
         * dial_edit_function_time_left (1886) and time_right (1887) come after the time_280 pair
         * because letters sort after digits, and "left" sorts before "right".
         */
        public static final int dial_edit_function_time_left=1886;
        public static final int dial_edit_function_time_right=1887;
        public static final int dial_edit_function_week_date_3=1888;
        public static final int dial_edit_icon_interface_240_280=1889;
        public static final int dial_edit_icon_interface_round=1890;
        public static final int dial_edit_icon_interface_square=1891;
        public static final int dial_edit_icon_transfer_default=1892;
        public static final int dial_edit_icon_transfer_default2=1893;
        public static final int dial_edit_icon_transfer_disconnected=1894;
        public static final int dial_edit_icon_transfer_failed=1895;
        public static final int dial_preview_bg_240_280=1896;
        public static final int dial_preview_bg_circle=1897;
        public static final int dial_preview_bg_square=1898;
        public static final int dialog_okcancel_bg=1899;
        public static final int dialog_round=1900;
        public static final int drawable_img_animation=1901;
        public static final int drawer_shadow=1902;
        /**
         * This single declaration is the only field with the value 1877. It fills the gap between
         * dial_edit_function_right_style_2 (1876) and dial_edit_function_sleep_280r (1878), which
         * is declared at the top of the previous run.
         */
        public static final int dial_edit_function_sleep_280l=1877;
        /**
         * The hr_ names begin at 1858, after distance_280r (1857) in the run below. hr_7 (1860)
         * comes after hr_280r (1859) because the character '7' sorts after '2'.
         */
        public static final int dial_edit_function_hr_280l=1858;
        public static final int dial_edit_function_hr_280r=1859;
        public static final int dial_edit_function_hr_7=1860;
        /**
         * The left_ group (1861 to 1868) and the right_ group (1869 to 1876) list the same eight
         * suffixes in the same order. So every right_ value is its left_ counterpart plus 8; for
         * example, left_hr is 1864 and right_hr is 1872.
         */
        public static final int dial_edit_function_left_bt_ba=1861;
        public static final int dial_edit_function_left_calorie=1862;
        public static final int dial_edit_function_left_distance=1863;
        public static final int dial_edit_function_left_hr=1864;
        public static final int dial_edit_function_left_sleep=1865;
        public static final int dial_edit_function_left_step=1866;
        public static final int dial_edit_function_left_style_1=1867;
        public static final int dial_edit_function_left_style_2=1868;
        public static final int dial_edit_function_right_bt_ba=1869;
        public static final int dial_edit_function_right_calorie=1870;
        public static final int dial_edit_function_right_distance=1871;
        public static final int dial_edit_function_right_hr=1872;
        public static final int dial_edit_function_right_sleep=1873;
        public static final int dial_edit_function_right_step=1874;
        public static final int dial_edit_function_right_style_1=1875;
        public static final int dial_edit_function_right_style_2=1876;
        /**
         * dial_edit_function_calorie_280l is 1848, one more than the bare
         * dial_edit_function_calorie (1847) in the following run, by the prefix rule. date2_280l
         * (1850) comes before date_280l (1852) because '2' sorts before '_'.
         */
        public static final int dial_edit_function_calorie_280l=1848;
        public static final int dial_edit_function_calorie_280r=1849;
        public static final int dial_edit_function_date2_280l=1850;
        public static final int dial_edit_function_date2_280r=1851;
        public static final int dial_edit_function_date_280l=1852;
        public static final int dial_edit_function_date_280r=1853;
        public static final int dial_edit_function_date_week_2=1854;
        public static final int dial_edit_function_distance=1855;
        public static final int dial_edit_function_distance_280l=1856;
        public static final int dial_edit_function_distance_280r=1857;
        /**
         * dial_edit_bg_default_280_g10 (1841) follows dial_edit_bg_default_280_240 (1840) because
         * '2' sorts before 'g'. The 1840 value is declared at the end of the long run that starts
         * at anlayhistory_osahs.
         */
        public static final int dial_edit_bg_default_280_g10=1841;
        public static final int dial_edit_bg_default_square_2=1842;
        public static final int dial_edit_function_bp=1843;
        public static final int dial_edit_function_bt_ba_1=1844;
        public static final int dial_edit_function_bt_ba_280l=1845;
        public static final int dial_edit_function_bt_ba_280r=1846;
        public static final int dial_edit_function_calorie=1847;
        /**
         * anlayhistory_osahs takes 1645, directly after analysis_round_tip (1644). It sorts after
         * every analysis_ name because its third character, 'l', comes after 'a'. The name is used
         * exactly as spelled.
         */
        public static final int anlayhistory_osahs=1645;
        public static final int app_launch=1646;
        public static final int app_logo=1647;
        public static final int app_logo24=1648;
        public static final int app_share=1649;
        public static final int avd_hide_password=1650;
        public static final int avd_show_password=1651;
        public static final int avtar_pup_cancel=1652;
        public static final int avtar_pup_take=1653;
        public static final int back_white=1654;
        public static final int bleconnect_scan_help=1655;
        /**
         * The bmi_ entries sort by the word before the digit, not by the digit. So bmi_fat_2, _3
         * and _4 (1658 to 1660) come before bmi_normal_1 (1661) and bmi_thin_0 (1662).
         */
        public static final int bmi_bg=1656;
        public static final int bmi_bg_arrow=1657;
        public static final int bmi_fat_2=1658;
        public static final int bmi_fat_3=1659;
        public static final int bmi_fat_4=1660;
        public static final int bmi_normal_1=1661;
        public static final int bmi_thin_0=1662;
        public static final int bp_adujst_watch=1663;
        public static final int btn_blue=1664;
        public static final int btn_blue_press=1665;
        public static final int btn_temp=1666;
        public static final int btp_detail_icon3_high=1667;
        public static final int btp_detail_icon3_low=1668;
        public static final int btp_detail_icon3_normal=1669;
        public static final int btp_detail_list_isexpand=1670;
        public static final int btp_detail_list_unexpand=1671;
        public static final int btp_icon_test_bg1=1672;
        public static final int btp_icon_test_bg1_2=1673;
        public static final int btp_icon_test_bg2=1674;
        public static final int btp_icon_test_body=1675;
        public static final int btp_icon_test_skin=1676;
        public static final int btp_test1_button_pause=1677;
        public static final int btp_test1_button_start=1678;
        public static final int btp_test1_icon_center=1679;
        public static final int btp_test1_icon_info=1680;
        public static final int btp_test1_tip_bigimg=1681;
        public static final int btp_toogle_open=1682;
        /**
         * Each button_shape_ side has a normal and a press variant on consecutive values, with
         * normal first. The left pair is 1683 and 1684, and the right pair is 1685 and 1686.
         */
        public static final int button_shape_left_normal=1683;
        public static final int button_shape_left_press=1684;
        public static final int button_shape_right_normal=1685;
        public static final int button_shape_right_press=1686;
        public static final int calendarview_mense=1687;
        public static final int calendarview_ovulationday=1688;
        public static final int calendarview_today=1689;
        public static final int camera_click=1690;
        public static final int camera_flashlight_auto=1691;
        public static final int camera_flashlight_close=1692;
        public static final int camera_flashlight_open=1693;
        public static final int camera_switch=1694;
        public static final int can_not_find_bluetooth=1695;
        public static final int check_bg=1696;
        public static final int checkbox_register_mamami=1697;
        public static final int checkbox_register_menes=1698;
        public static final int checkbox_register_preing=1699;
        public static final int checkbox_register_preready=1700;
        public static final int color_ui_out_circle=1701;
        public static final int common_full_open_on_phone=1702;
        public static final int common_google_signin_btn_icon_dark=1703;
        public static final int common_google_signin_btn_icon_dark_focused=1704;
        public static final int common_google_signin_btn_icon_dark_normal=1705;
        public static final int common_google_signin_btn_icon_dark_normal_background=1706;
        public static final int common_google_signin_btn_icon_disabled=1707;
        public static final int common_google_signin_btn_icon_light=1708;
        public static final int common_google_signin_btn_icon_light_focused=1709;
        public static final int common_google_signin_btn_icon_light_normal=1710;
        public static final int common_google_signin_btn_icon_light_normal_background=1711;
        public static final int common_google_signin_btn_text_dark=1712;
        public static final int common_google_signin_btn_text_dark_focused=1713;
        public static final int common_google_signin_btn_text_dark_normal=1714;
        public static final int common_google_signin_btn_text_dark_normal_background=1715;
        public static final int common_google_signin_btn_text_disabled=1716;
        public static final int common_google_signin_btn_text_light=1717;
        public static final int common_google_signin_btn_text_light_focused=1718;
        public static final int common_google_signin_btn_text_light_normal=1719;
        public static final int common_google_signin_btn_text_light_normal_background=1720;
        /**
         * The connect_success_ names (1721 to 1745) are ordered only by their suffix text. For
         * example, screenlight (1741) comes before screenlight_left (1742) and screenlight_right
         * (1743) by the prefix rule.
         */
        public static final int connect_success_alarm=1721;
        public static final int connect_success_bp=1722;
        public static final int connect_success_camera=1723;
        public static final int connect_success_checkwear=1724;
        public static final int connect_success_cleardata=1725;
        public static final int connect_success_contact=1726;
        public static final int connect_success_countdown=1727;
        public static final int connect_success_drink=1728;
        public static final int connect_success_finddevice=1729;
        public static final int connect_success_findphone=1730;
        public static final int connect_success_firm=1731;
        public static final int connect_success_heart_warning=1732;
        public static final int connect_success_lighttime=1733;
        public static final int connect_success_longseat=1734;
        public static final int connect_success_lowpower=1735;
        public static final int connect_success_newmsg=1736;
        public static final int connect_success_night=1737;
        public static final int connect_success_pair=1738;
        public static final int connect_success_pwseting=1739;
        public static final int connect_success_reset=1740;
        public static final int connect_success_screenlight=1741;
        public static final int connect_success_screenlight_left=1742;
        public static final int connect_success_screenlight_right=1743;
        public static final int connect_success_screenstyle=1744;
        public static final int connect_success_weather=1745;
        public static final int contact_icon_add=1746;
        public static final int contact_icon_add2=1747;
        public static final int cotact_add=1748;
        public static final int custom_progress_primary=1749;
        public static final int custom_progress_uisend=1750;
        /**
         * The numeric suffixes are sorted as text, not as numbers. So dash_head_battery_icon_0 is
         * 1751, _10 is 1752, _100 is 1753 and _15 is 1754, while _5 only gets 1761. A value cannot
         * be computed from a percentage by arithmetic such as 1751 plus the percentage divided by
         * 5; each one must be picked by name.
         */
        public static final int dash_head_battery_icon_0=1751;
        public static final int dash_head_battery_icon_10=1752;
        public static final int dash_head_battery_icon_100=1753;
        public static final int dash_head_battery_icon_15=1754;
        public static final int dash_head_battery_icon_20=1755;
        public static final int dash_head_battery_icon_25=1756;
        public static final int dash_head_battery_icon_30=1757;
        public static final int dash_head_battery_icon_35=1758;
        public static final int dash_head_battery_icon_40=1759;
        public static final int dash_head_battery_icon_45=1760;
        /**
         * _5 falls between _45 (1760) and _50 (1762), because "5" is a prefix of "50" and sorts
         * after "45". This is the clearest case where the order of the values differs from the
         * numeric order of the suffixes.
         */
        public static final int dash_head_battery_icon_5=1761;
        public static final int dash_head_battery_icon_50=1762;
        public static final int dash_head_battery_icon_55=1763;
        public static final int dash_head_battery_icon_60=1764;
        public static final int dash_head_battery_icon_65=1765;
        public static final int dash_head_battery_icon_70=1766;
        public static final int dash_head_battery_icon_75=1767;
        public static final int dash_head_battery_icon_80=1768;
        public static final int dash_head_battery_icon_85=1769;
        public static final int dash_head_battery_icon_90=1770;
        public static final int dash_head_battery_icon_95=1771;
        /**
         * dash_head_battery_icon_low takes 1772, after _95, because the letter 'l' sorts after
         * every digit.
         */
        public static final int dash_head_battery_icon_low=1772;
        public static final int design_bottom_navigation_item_background=1773;
        public static final int design_fab_background=1774;
        public static final int design_ic_visibility=1775;
        public static final int design_ic_visibility_off=1776;
        public static final int design_password_eye=1777;
        public static final int design_snackbar_background=1778;
        public static final int detect_bg=1779;
        public static final int detect_bp_pause=1780;
        public static final int detect_bp_start=1781;
        public static final int detect_breath_start=1782;
        public static final int detect_breath_stop=1783;
        public static final int detect_ftg_start=1784;
        public static final int detect_ftg_stop=1785;
        public static final int detect_heart_pause=1786;
        public static final int detect_heart_start=1787;
        public static final int detect_sp_start=1788;
        public static final int detect_sp_stop=1789;
        public static final int device_icon_nodev=1790;
        /**
         * The device_info_battery_ fields have the same 22 suffixes, in the same order, as the
         * dash_head_battery_icon_ fields. So every device_info_battery_ value is exactly 40 more
         * than its counterpart: _0 is 1751 + 40 = 1791, and _low is 1772 + 40 = 1812.
         */
        public static final int device_info_battery_0=1791;
        public static final int device_info_battery_10=1792;
        public static final int device_info_battery_100=1793;
        public static final int device_info_battery_15=1794;
        public static final int device_info_battery_20=1795;
        public static final int device_info_battery_25=1796;
        public static final int device_info_battery_30=1797;
        public static final int device_info_battery_35=1798;
        public static final int device_info_battery_40=1799;
        public static final int device_info_battery_45=1800;
        public static final int device_info_battery_5=1801;
        public static final int device_info_battery_50=1802;
        public static final int device_info_battery_55=1803;
        public static final int device_info_battery_60=1804;
        public static final int device_info_battery_65=1805;
        public static final int device_info_battery_70=1806;
        public static final int device_info_battery_75=1807;
        public static final int device_info_battery_80=1808;
        public static final int device_info_battery_85=1809;
        public static final int device_info_battery_90=1810;
        public static final int device_info_battery_95=1811;
        public static final int device_info_battery_low=1812;
        /**
         * These suffixes are zero-padded two-digit numbers, so text order matches numeric order
         * here, unlike the battery names above. device_sport_history_cell_NN equals 1812 + NN; for
         * example, _07 is 1819 and _22 is 1834.
         */
        public static final int device_sport_history_cell_01=1813;
        public static final int device_sport_history_cell_02=1814;
        public static final int device_sport_history_cell_03=1815;
        public static final int device_sport_history_cell_04=1816;
        public static final int device_sport_history_cell_05=1817;
        public static final int device_sport_history_cell_06=1818;
        public static final int device_sport_history_cell_07=1819;
        public static final int device_sport_history_cell_08=1820;
        public static final int device_sport_history_cell_09=1821;
        public static final int device_sport_history_cell_10=1822;
        public static final int device_sport_history_cell_11=1823;
        public static final int device_sport_history_cell_12=1824;
        public static final int device_sport_history_cell_13=1825;
        public static final int device_sport_history_cell_14=1826;
        public static final int device_sport_history_cell_15=1827;
        public static final int device_sport_history_cell_16=1828;
        public static final int device_sport_history_cell_17=1829;
        public static final int device_sport_history_cell_18=1830;
        public static final int device_sport_history_cell_19=1831;
        public static final int device_sport_history_cell_20=1832;
        public static final int device_sport_history_cell_21=1833;
        public static final int device_sport_history_cell_22=1834;
        /**
         * The dial_edit_bg_ names in this run (1835 to 1840) continue at 1841 in a later
         * declaration. dial_edit_bg_black_circle (1836) comes before
         * dial_edit_bg_black_circle_frame (1837) by the prefix rule.
         */
        public static final int dial_edit_bg_black_240_280=1835;
        public static final int dial_edit_bg_black_circle=1836;
        public static final int dial_edit_bg_black_circle_frame=1837;
        public static final int dial_edit_bg_black_square=1838;
        public static final int dial_edit_bg_default1_1=1839;
        public static final int dial_edit_bg_default_280_240=1840;
        /**
         * abc_spinner_textfield_background_material takes 1600, the smallest drawable value, even
         * though it is declared in the final run. The drawable values do not continue from attr's
         * 716.
         */
        public static final int abc_spinner_textfield_background_material=1600;
        public static final int abc_switch_thumb_material=1601;
        public static final int abc_switch_track_mtrl_alpha=1602;
        public static final int abc_tab_indicator_material=1603;
        public static final int abc_tab_indicator_mtrl_alpha=1604;
        public static final int abc_text_cursor_material=1605;
        public static final int abc_text_select_handle_left_mtrl_dark=1606;
        public static final int abc_text_select_handle_left_mtrl_light=1607;
        public static final int abc_text_select_handle_middle_mtrl_dark=1608;
        public static final int abc_text_select_handle_middle_mtrl_light=1609;
        public static final int abc_text_select_handle_right_mtrl_dark=1610;
        public static final int abc_text_select_handle_right_mtrl_light=1611;
        public static final int abc_textfield_activated_mtrl_alpha=1612;
        public static final int abc_textfield_default_mtrl_alpha=1613;
        public static final int abc_textfield_search_activated_mtrl_alpha=1614;
        public static final int abc_textfield_search_default_mtrl_alpha=1615;
        public static final int abc_textfield_search_material=1616;
        public static final int abc_vector_test=1617;
        /**
         * alarm_number (1618) and alarm_number_select (1619) follow the prefix rule: the bare name
         * comes first, then the same name with an added suffix.
         */
        public static final int alarm_number=1618;
        public static final int alarm_number_select=1619;
        public static final int analy_main_chart=1620;
        public static final int analy_main_chartgray=1621;
        public static final int analy_main_list=1622;
        public static final int analy_main_list_gray=1623;
        /**
         * analysis_arrow_right (1625) comes before analysis_arrow_right_gray (1626) by the prefix
         * rule, and both come after analysis_arrow_left (1624) because 'l' sorts before 'r'.
         */
        public static final int analysis_arrow_left=1624;
        public static final int analysis_arrow_right=1625;
        public static final int analysis_arrow_right_gray=1626;
        public static final int analysis_breath_tip=1627;
        public static final int analysis_chartview_list=1628;
        public static final int analysis_list=1629;
        public static final int analysis_report=1630;
        /**
         * The analysis_round_ names run from 1631 to 1644 in suffix order.
         * analysis_round_tempture_bg (1642) comes before analysis_round_tempture_bg2 (1643)
         * because it is the shorter prefix.
         */
        public static final int analysis_round_bg=1631;
        public static final int analysis_round_breath=1632;
        public static final int analysis_round_changeui=1633;
        public static final int analysis_round_ecgchild=1634;
        public static final int analysis_round_heart=1635;
        public static final int analysis_round_lowspo2h=1636;
        public static final int analysis_round_rate_variation=1637;
        public static final int analysis_round_sleep=1638;
        public static final int analysis_round_sleeppop=1639;
        public static final int analysis_round_spinner=1640;
        public static final int analysis_round_spo2h=1641;
        public static final int analysis_round_tempture_bg=1642;
        public static final int analysis_round_tempture_bg2=1643;
        /**
         * analysis_round_tip ends the lowest drawable run at 1644. The next value, 1645 for
         * anlayhistory_osahs, is declared much earlier in this class.
         */
        public static final int analysis_round_tip=1644;
    }

}
