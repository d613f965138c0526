package com.evmero.hband;

/**
 * Every field here is a static final int set to a literal, so each one is a compile-time constant.
 * The compiler copies its value into every class that reads it. If a number changes, each class
 * that uses it must be recompiled, or it keeps the old value with no error at run time.
 */
public final class R2 {


    /**
     * The values in this class are all distinct and together cover every integer from 136 through
     * 635 with no gaps, 500 entries in all. Any new entry needs a number that is not already
     * taken. Two fields with the same value still compile, but they cannot both appear as case
     * labels in one switch.
     */
    public static final class attr {
        /**
         * This run holds 64 entries, from 572 at srcCompat to 635 at
         * textAppearanceListItemSecondary. Its values continue directly from splitTrack at 571,
         * further down.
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
         * The textAppearance names that follow, from 623 to 635, are separate constants with
         * consecutive values. A caller cannot work out one by adding an offset to another unless
         * it depends on this exact numbering.
         */
        public static final int textAlign = 621;
        public static final int textAllCaps = 622;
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
         * This run holds 419 entries, from 153 to 571. It starts where the last run, ending at
         * backgroundSplit 152, stops, and it ends one below srcCompat at 572.
         */
        public static final int backgroundStacked = 153;
        public static final int backgroundTint = 154;
        public static final int backgroundTintMode = 155;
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
        public static final int borderWidth = 167;
        /**
         * border_color and border_width are distinct from borderWidth at 167, each with its own
         * value. Java treats the underscore and camel-case spellings as unrelated identifiers, so
         * renaming one into the other would clash or silently point callers at a different number.
         */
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
         * color at 254 is a separate constant from the color-prefixed names that follow it at 255
         * to 266. The shared prefix links nothing in the code.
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
        /**
         * The name emptyVisibility is used as it stands. Its value is 310, one above elevation and
         * one below enforceMaterialTheme.
         */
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
         * layout at 416 and layoutManager at 417 are unrelated to the run of layout_ names from
         * 418 to 477. Each name maps to exactly one value.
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
         * The layout_constraint names from 425 to 463 are in alphabetical order, and their values
         * rise by one per line. Inserting a name in the middle would mean renumbering every entry
         * after it to keep the range free of gaps, which in turn forces a recompile of every user.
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
         * This run holds 17 entries, from 136 to 152, the lowest values in the class. No field
         * anywhere below 136 or above 635 appears here.
         */
        public static final int autoCompleteTextViewStyle = 136;
        public static final int autoSizeMaxTextSize = 137;
        public static final int autoSizeMinTextSize = 138;
        public static final int autoSizePresetSizes = 139;
        public static final int autoSizeStepGranularity = 140;
        public static final int autoSizeTextType = 141;
        /**
         * The awv_ prefix is kept exactly as written. The nine awv_ constants from 142 to 150 are
         * adjacent in value, but nothing here groups them beyond that.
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
        /**
         * background at 151 and backgroundSplit at 152 sit directly below backgroundStacked at
         * 153, where the second run begins. So the background names have consecutive values across
         * the boundary between two runs.
         */
        public static final int background = 151;
        public static final int backgroundSplit = 152;

    }
}
