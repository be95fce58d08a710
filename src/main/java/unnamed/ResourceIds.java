/*
 * Maps named style attributes to positions in id tables: each int[] table lists attribute resource
 * ids in ascending order, and each int constant named Table_attr gives the position of that
 * attribute inside its table, so code holding the values read for a table can pick one entry by
 * name. Tables and positions are linked only by order, so inserting, removing or reordering an id
 * in a table shifts every later position of that table, and each matching constant must change
 * with it. Several tables reuse the same id at different positions. The last group of fields holds
 * plain resource ids from R rather than positions.
 */
package unnamed;

import com.opera.android.mini.R;

/**
 * Holds only static constants that never refer to each other at run time; the positions are plain
 * ints, so a wrong one is not caught by the compiler and reads another attribute's entry instead,
 * or falls past the end of its table.
 */
public final class ResourceIds {
    public static final int SettingsStatusButton_style = 2;
    public static final int SpacingPagerTabStrip_maxWidth = 0;
    public static final int DirectionalText_textAlignment = 0;
    public static final int TabCountButton_text_color = 1;
    public static final int ProgressBar_progress_drawable_height = 1;
    /**
     * Forty-five ids, so valid View_android_* positions run from 0 to 44:
     * View_android_scrollbarSize = 0 picks the first id and View_android_fadeScrollbars = 44 the
     * last.
     */
    public static final int[] View = new int[] { 16842851, 16842852, 16842853, 16842854, 16842855, 16842856, 16842857, 16842879, 16842960, 16842961, 16842962, 16842963, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842971, 16842972, 16842973, 16842974, 16842975, 16842976, 16842977, 16842978, 16842979, 16842980, 16842981, 16842982, 16842983, 16842984, 16842985, 16843071, 16843072, 16843285, 16843286, 16843342, 16843358, 16843375, 16843379, 16843432, 16843433, 16843434 };
    public static final int ProgressCircle_default_diameter = 1;
    public static final int ProgressCircle_percent_font_size = 9;
    /**
     * FavoriteGridView has three ids: horizontalSpacing 0, verticalSpacing 1 and itemTitleColor 2.
     */
    public static final int FavoriteGridView_horizontalSpacing = 0;
    /**
     * ViewEdgeFader has three ids: fadeEdgeColors 0, fadeEdgeColorTop 1 and fadeEdgeColorBottom 2.
     */
    public static final int ViewEdgeFader_fadeEdgeColors = 0;
    public static final int PullSpinner_angle = 2;
    /**
     * View_android_contentDescription = 41 picks the forty-second id of View; the View_android_*
     * positions are spread across the class rather than grouped, so finding all of them takes a
     * search by prefix.
     */
    public static final int View_android_contentDescription = 41;
    public static final int Animator_repeatCount = 3;
    public static final int TabCountButton_adjust_left = 2;
    /**
     * MapAttrs_cameraTargetLat = 2 and MapAttrs_cameraTargetLng = 3 sit next to each other in
     * MapAttrs, so the two halves of a map target are read from neighbouring entries.
     */
    public static final int MapAttrs_cameraTargetLng = 3;
    public static final int View_android_visibility = 20;
    public static final int View_android_keepScreenOn = 37;
    public static final int FavoriteGridView_verticalSpacing = 1;
    public static final int View_android_fadingEdge = 23;
    public static final int ArrowView_strokeColor = 1;
    public static final int View_android_onClick = 40;
    public static final int View_android_nextFocusLeft = 25;
    public static final int LayoutDirection_layout_gravityStart = 1;
    public static final int MapAttrs_cameraBearing = 1;
    public static final int View_android_scrollbarAlwaysDrawVerticalTrack = 6;
    public static final int Spinner_drawable = 0;
    public static final int LayoutDirection_paddingStart = 5;
    public static final int ArrowView_strokeWidth = 2;
    public static final int LayoutDirection_paddingEnd = 6;
    public static final int SettingsSection_separator_color = 1;
    public static final int ProgressCircle_inner_track_thickness = 3;
    public static final int View_android_scrollX = 10;
    public static final int Captioned_caption = 0;
    public static final int MapAttrs_mapType = 0;
    public static final int View_android_background = 12;
    public static final int MapAttrs_uiCompass = 6;
    public static final int View_android_nextFocusRight = 26;
    public static final int Popup_LayoutParams_decoration_inset_left = 3;
    public static final int StylingImageView_airy = 3;
    public static final int View_android_drawingCacheQuality = 32;
    public static final int ImageButton_state_rtl = 0;
    public static final int PullSpinner_diameter = 1;
    public static final int PageIndicator_spacing = 1;
    public static final int FolderPreviewLayout_item_spacing = 0;
    public static final int View_android_fadingEdgeLength = 24;
    /**
     * A table with a single id has exactly one valid position, 0, as AnimatorSet_ordering uses;
     * any other value would read past the end of such a table.
     */
    public static final int[] AnimatorSet = new int[] { 2130772080 };
    public static final int LayoutDirection_layout_direction = 0;
    /**
     * DirectionalText_textAlignment = 0 is the only valid position in this one-id table.
     */
    public static final int[] DirectionalText = new int[] { 2130772013 };
    public static final int Animator_valueTo = 6;
    public static final int MapAttrs_uiScrollGestures = 8;
    public static final int Animator_valueFrom = 5;
    public static final int StylingImageView_src = 2;
    public static final int TabCountButton_text_size = 0;
    public static final int Animator_duration = 1;
    public static final int PullSpinner_barThicknessRatio = 3;
    public static final int View_android_scrollbarAlwaysDrawHorizontalTrack = 5;
    public static final int MapAttrs_uiTiltGestures = 9;
    public static final int DialogContainer_maxWidthPercentLandscape = 4;
    public static final int Popup_LayoutParams_horizontal_margin = 0;
    public static final int View_android_tag = 9;
    public static final int ArrowView_fillColor = 0;
    public static final int Animator_valueType = 7;
    public static final int ViewEdgeFader_fadeEdgeColorBottom = 2;
    public static final int DynamicSpaceView_maxHeight = 1;
    public static final int PropertyAnimator_propertyName = 0;
    public static final int TabCountButton_adjust_top = 3;
    public static final int Animator_startOffset = 2;
    public static final int LayoutDirection_layout_marginEnd = 4;
    public static final int Popup_LayoutParams_decoration_inset_right = 5;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentStart = 2;
    public static final int Popup_LayoutParams_decoration_inset_top = 4;
    public static final int WaveView_maxPercentWidth = 0;
    public static final int PageIndicator_page_drawable = 0;
    public static final int View_android_scrollbars = 22;
    public static final int Popup_LayoutParams_decoration_bottom = 2;
    public static final int View_android_hapticFeedbackEnabled = 39;
    public static final int ListViewDividers_dividerHeight = 1;
    public static final int View_android_minHeight = 35;
    public static final int View_android_soundEffectsEnabled = 36;
    public static final int LayoutDirection_layout_gravityEnd = 2;
    public static final int MinMaxLinearLayout_LayoutParams_layout_maxWidth = 2;
    public static final int MapAttrs_uiRotateGestures = 7;
    public static final int View_android_duplicateParentState = 33;
    public static final int ProgressCircle_progress = 10;
    public static final int View_android_paddingBottom = 17;
    public static final int Popup_LayoutParams_decoration_inset_bottom = 6;
    public static final int WaveView_maxPercentHeight = 1;
    public static final int SettingsSection_line_thickness = 0;
    public static final int View_android_isScrollContainer = 38;
    public static final int MinMaxLinearLayout_orientation = 0;
    public static final int View_android_nextFocusDown = 28;
    public static final int DialogContainer_minVertPadPortrait = 1;
    public static final int View_android_scrollbarStyle = 7;
    public static final int ProgressCircle_outer_track_color = 7;
    public static final int View_android_focusableInTouchMode = 19;
    public static final int Animator_repeatMode = 4;
    public static final int Popup_LayoutParams_decoration_top = 1;
    public static final int OrientationableView_landscape_mode = 0;
    public static final int SettingsStatusButton_caption = 0;
    public static final int ProgressCircle_outer_track_thickness = 4;
    public static final int View_android_paddingLeft = 14;
    public static final int StylingImage_image_color = 0;
    public static final int ViewEdgeFader_fadeEdgeColorTop = 1;
    public static final int View_android_scrollbarDefaultDelayBeforeFade = 43;
    public static final int TabCountButton_force_portrait = 4;
    public static final int ProgressBar_progress_tip_ninepatch = 0;
    public static final int PullSpinner_barColor = 0;
    public static final int StylingImageView_delayed_src = 1;
    public static final int MapAttrs_uiZoomControls = 10;
    public static final int AnimatorSet_ordering = 0;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignEnd = 1;
    public static final int DialogContainer_maxWidthPercentPortrait = 3;
    public static final int MapAttrs_cameraZoom = 5;
    public static final int MinMaxLinearLayout_maxWidth = 3;
    public static final int LayoutDirection_drawableStart = 7;
    public static final int ListViewDividers_dividerColor = 0;
    /**
     * Fourteen ids, with positions 0 to 13: MapAttrs_mapType = 0 picks the first and
     * MapAttrs_zOrderOnTop = 13 the last.
     */
    public static final int[] MapAttrs = new int[] { 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983 };
    public static final int ProgressCircle_value_font_size = 8;
    public static final int FramelessButton_image = 1;
    public static final int MapAttrs_cameraTilt = 4;
    public static final int MinMaxLinearLayout_maxHeight = 4;
    public static final int View_android_scrollbarThumbHorizontal = 1;
    public static final int MinMaxLinearLayout_LayoutParams_layout_maxHeight = 3;
    public static final int View_android_minWidth = 34;
    public static final int View_android_scrollY = 11;
    public static final int SettingsStatusButton_status = 1;
    public static final int View_android_longClickable = 30;
    public static final int View_android_saveEnabled = 31;
    public static final int LayoutDirection_drawableEnd = 8;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignParentEnd = 3;
    public static final int ProgressCircle_bar_thickness = 2;
    /**
     * Five ids: orientation 0, minWidth 1, minHeight 2, maxWidth 3 and maxHeight 4. Its ids at
     * positions 3 and 4 reappear in SpacingPagerTabStrip and DynamicSpaceView, where they take
     * lower positions.
     */
    public static final int[] MinMaxLinearLayout = new int[] { 2130772043, 2130772044, 2130772045, 2130772046, 2130772047 };
    public static final int[] ToggleSwitch = new int[] { 2130772021 };
    public static final int View_android_nextFocusUp = 27;
    public static final int[] FolderPreviewLayout = new int[] { 2130772004 };
    /**
     * Eight ids with positions 0 to 7: horizontal_margin 0, decoration_top 1, decoration_bottom 2,
     * the four decoration insets 3 to 6 (left, top, right, bottom), and
     * decoration_inset_by_padding 7.
     */
    public static final int[] Popup_LayoutParams = new int[] { 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042 };
    public static final int View_android_paddingTop = 15;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_toEndOf = 5;
    public static final int View_android_fitsSystemWindows = 21;
    public static final int View_android_fadeScrollbars = 44;
    public static final int StylingImageView_image_color = 0;
    public static final int View_android_scrollbarThumbVertical = 2;
    /**
     * PullSpinner has four ids: barColor 0, diameter 1, angle 2 and barThicknessRatio 3.
     */
    public static final int[] PullSpinner = new int[] { 2130772075, 2130772076, 2130772077, 2130772078 };
    public static final int ProgressCircle_text_color = 0;
    public static final int MapAttrs_useViewLifecycle = 12;
    public static final int DynamicSpaceView_maxWidth = 0;
    /**
     * StylingImageView has four ids: image_color 0, delayed_src 1, src 2 and airy 3; its first id
     * is also the only id of StylingTextView and StylingImage.
     */
    public static final int[] StylingImageView = new int[] { 2130772009, 2130772010, 2130772011, 2130772012 };
    public static final int[] OperaDialogButtonContainer = new int[] { 2130772058 };
    public static final int ArrowView_up = 3;
    public static final int[] Spinner = new int[] { 2130772034 };
    /**
     * Ten ids with positions 0 to 9: layout_direction 0, layout_gravityStart 1, layout_gravityEnd
     * 2, layout_marginStart 3, layout_marginEnd 4, paddingStart 5, paddingEnd 6, drawableStart 7,
     * drawableEnd 8 and native_order_dependant 9.
     */
    public static final int[] LayoutDirection = new int[] { 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993 };
    public static final int[] ListViewDividers = new int[] { 2130772032, 2130772033 };
    public static final int[] WaveView = new int[] { 2130772089, 2130772090 };
    public static final int View_android_clickable = 29;
    public static final int FramelessButton_caption = 0;
    public static final int MinMaxLinearLayout_LayoutParams_layout_gravity = 4;
    public static final int Animator_interpolator = 0;
    public static final int StylingTextView_image_color = 0;
    public static final int MinMaxLinearLayout_minWidth = 1;
    public static final int[] ImageButton = new int[] { 2130772028 };
    public static final int View_android_scrollbarFadeDuration = 42;
    public static final int[] PropertyAnimator = new int[] { 2130772079 };
    public static final int Status_status = 0;
    /**
     * AdsAttrs has two ids: AdsAttrs_adSize = 0 and AdsAttrs_adUnitId = 1.
     */
    public static final int[] AdsAttrs = new int[] { 2130771968, 2130771969 };
    public static final int View_android_padding = 13;
    public static final int ProgressCircle_bar_color = 5;
    public static final int View_android_paddingRight = 16;
    public static final int[] FavoriteGridView = new int[] { 2130772005, 2130772006, 2130772007 };
    public static final int MinMaxLinearLayout_LayoutParams_layout_minWidth = 0;
    public static final int[] Captioned = new int[] { 2130772016 };
    public static final int AdsAttrs_adSize = 0;
    public static final int MapAttrs_cameraTargetLat = 2;
    public static final int View_android_focusable = 18;
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_toStartOf = 4;
    public static final int LayoutDirection_native_order_dependant = 9;
    public static final int MapAttrs_uiZoomGestures = 11;
    public static final int ProgressCircle_inner_track_color = 6;
    public static final int FastScrollButton_state_direction_up = 0;
    public static final int DialogContainer_minVertPadLandscape = 2;
    public static final int MinMaxLinearLayout_minHeight = 2;
    public static final int MinMaxLinearLayout_LayoutParams_layout_minHeight = 1;
    public static final int[] ProgressBar = new int[] { 2130772023, 2130772024 };
    public static final int MapAttrs_zOrderOnTop = 13;
    public static final int AdsAttrs_adUnitId = 1;
    public static final int FavoriteGridView_itemTitleColor = 2;
    public static final int View_android_scrollbarSize = 0;
    /**
     * Five ids: text_size 0, text_color 1, adjust_left 2, adjust_top 3 and force_portrait 4. Its
     * id at position 1 is also the first id of ProgressCircle, so the same attribute is read at
     * position 1 here and at position 0 there.
     */
    public static final int[] TabCountButton = new int[] { 2130772059, 2130772060, 2130772061, 2130772062, 2130772063 };
    public static final int LayoutDirectionRelativeLayout_LayoutParams_layout_alignStart = 0;
    public static final int[] ViewEdgeFader = new int[] { 2130772029, 2130772030, 2130772031 };
    public static final int Private_private_mode = 0;
    public static final int ProgressCircle_shadow = 11;
    public static final int ThumbnailImageView_tint = 0;
    /**
     * ArrowView has four ids: fillColor 0, strokeColor 1, strokeWidth 2 and up 3.
     */
    public static final int[] ArrowView = new int[] { 2130771994, 2130771995, 2130771996, 2130771997 };
    public static final int LayoutDirection_layout_marginStart = 3;
    /**
     * Eight ids with positions 0 to 7: interpolator 0, duration 1, startOffset 2, repeatCount 3,
     * repeatMode 4, valueFrom 5, valueTo 6 and valueType 7.
     */
    public static final int[] Animator = new int[] { 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088 };
    public static final int DialogContainer_minHorizPad = 0;
    /**
     * DialogContainer has five ids: minHorizPad 0, minVertPadPortrait 1, minVertPadLandscape 2,
     * maxWidthPercentPortrait 3 and maxWidthPercentLandscape 4.
     */
    public static final int[] DialogContainer = new int[] { 2130772053, 2130772054, 2130772055, 2130772056, 2130772057 };
    /**
     * FramelessButton uses caption 0 and image 1. Its first id is also the first id of Captioned
     * and SettingsStatusButton, which is why the caption position is 0 in all three tables.
     */
    public static final int[] FramelessButton = new int[] { 2130772016, 2130772022 };
    public static final int[] FastScrollButton = new int[] { 2130772027 };
    /**
     * MinMaxLinearLayout_LayoutParams has five ids: layout_minWidth 0, layout_minHeight 1,
     * layout_maxWidth 2, layout_maxHeight 3 and layout_gravity 4.
     */
    public static final int[] MinMaxLinearLayout_LayoutParams = new int[] { 2130772048, 2130772049, 2130772050, 2130772051, 2130772052 };
    /**
     * SettingsStatusButton uses caption 0, status 1 and style 2. Its id at position 1 is the only
     * id of Status, so Status_status is 0 there while SettingsStatusButton_status is 1 here.
     */
    public static final int[] SettingsStatusButton = new int[] { 2130772016, 2130772019, 2130772020 };
    public static final int[] StylingTextView = new int[] { 2130772009 };
    public static final int[] Private = new int[] { 2130772017 };
    /**
     * Six ids: layout_alignStart 0, layout_alignEnd 1, layout_alignParentStart 2,
     * layout_alignParentEnd 3, layout_toStartOf 4 and layout_toEndOf 5.
     */
    public static final int[] LayoutDirectionRelativeLayout_LayoutParams = new int[] { 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003 };
    public static final int Popup_LayoutParams_decoration_inset_by_padding = 7;
    public static final int OperaDialogButtonContainer_maxSingleButtonWidth = 0;
    public static final int[] Status = new int[] { 2130772019 };
    /**
     * Twelve ids with positions 0 to 11: text_color 0, default_diameter 1, bar_thickness 2,
     * inner_track_thickness 3, outer_track_thickness 4, bar_color 5, inner_track_color 6,
     * outer_track_color 7, value_font_size 8, percent_font_size 9, progress 10 and shadow 11.
     */
    public static final int[] ProgressCircle = new int[] { 2130772060, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074 };
    /**
     * Its only id equals MinMaxLinearLayout's id at position 3, so SpacingPagerTabStrip_maxWidth
     * reads it at position 0.
     */
    public static final int[] SpacingPagerTabStrip = new int[] { 2130772046 };
    public static final int View_android_id = 8;
    public static final int[] OrientationableView = new int[] { 2130772018 };
    /**
     * Its two ids equal MinMaxLinearLayout's ids at positions 3 and 4, so
     * DynamicSpaceView_maxWidth = 0 and DynamicSpaceView_maxHeight = 1 name the same two
     * attributes at shifted positions.
     */
    public static final int[] DynamicSpaceView = new int[] { 2130772046, 2130772047 };
    /**
     * PageIndicator has two ids: page_drawable 0 and spacing 1.
     */
    public static final int[] PageIndicator = new int[] { 2130772025, 2130772026 };
    /**
     * SettingsSection has two ids: line_thickness 0 and separator_color 1.
     */
    public static final int[] SettingsSection = new int[] { 2130772014, 2130772015 };
    public static final int[] ThumbnailImageView = new int[] { 2130772008 };
    public static final int ToggleSwitch_enabled = 0;
    public static final int View_android_scrollbarTrackHorizontal = 3;
    public static final int View_android_scrollbarTrackVertical = 4;
    /**
     * StylingImage, StylingTextView and StylingImageView all start with the same id, so
     * StylingImage_image_color, StylingTextView_image_color and StylingImageView_image_color are
     * each 0.
     */
    public static final int[] StylingImage = new int[] { 2130772009 };

    /**
     * Resource ids read alongside these tables: the history list's divider margin and shadow, the
     * edge drag area's width, the favorite label's text size and fallback icon, and the view tag
     * key that holds a running animator.
     */
    public static final int DIVIDER_MARGIN = R.dimen.history_divider_margin;
    /**
     * Unlike the constants above, these fields hold ids taken from R rather than positions, so
     * they must not be used to index any of the tables in this class.
     */
    public static final int SHADOW_DRAWABLE = R.drawable.history_shadow;
    public static final int edgeDragAreaSize = R.dimen.edge_drag_area_size;
    public static final int favoriteLabelTextSize = R.dimen.favorite_label_text_size;
    public static final int favoriteFallbackIcon = R.drawable.favorite_fallback_icon;
    public static final int animator_tag = R.id.animator_tag;
}
