/*
 * A fixed table of named int constants. The values rise strictly in declaration order, so no two
 * are equal, and there are gaps, so a value between two neighbours need not match any field here.
 * All of them except snackbar_action and snackbar_text are set by literal initialisers.
 */
package app.ui.ids;

public final class ViewIds {
    /**
     * These fields are static final and initialised with literals, so they are compile-time
     * constants. javac copies the value into each class that reads them, so a changed number
     * reaches those classes only after they are recompiled too.
     */
    public static final int action_bar = 2131296312;
    public static final int action_bar_activity_content = 2131296313;
    public static final int action_bar_container = 2131296314;
    public static final int action_bar_root = 2131296315;
    public static final int action_bar_spinner = 2131296316;
    public static final int action_bar_subtitle = 2131296317;
    public static final int action_bar_title = 2131296318;
    /**
     * Example of a gap: action_bar_title is 2131296318 and action_container is 2131296320, so
     * 2131296319 has no name in this table.
     */
    public static final int action_container = 2131296320;
    public static final int action_context_bar = 2131296321;
    public static final int action_divider = 2131296322;
    public static final int action_image = 2131296323;
    public static final int action_menu_divider = 2131296324;
    public static final int action_menu_presenter = 2131296325;
    public static final int action_mode_bar = 2131296326;
    public static final int action_mode_bar_stub = 2131296327;
    public static final int action_mode_close_button = 2131296328;
    public static final int action_text = 2131296331;
    public static final int actions = 2131296332;
    public static final int activity_chooser_view_content = 2131296333;
    public static final int add = 2131296334;
    public static final int alertTitle = 2131296336;
    public static final int async = 2131296341;
    public static final int auto = 2131296350;
    public static final int blocking = 2131296355;
    public static final int bottom = 2131296357;
    public static final int buttonPanel = 2131296360;
    public static final int center = 2131296364;
    public static final int checkbox = 2131296368;
    public static final int chronometer = 2131296376;
    public static final int container = 2131296395;
    public static final int content = 2131296396;
    public static final int contentPanel = 2131296397;
    public static final int coordinator = 2131296398;
    public static final int custom = 2131296400;
    public static final int customPanel = 2131296401;
    public static final int decor_content_parent = 2131296409;
    public static final int default_activity_button = 2131296410;
    public static final int design_bottom_sheet = 2131296413;
    public static final int design_menu_item_action_area = 2131296414;
    public static final int design_menu_item_action_area_stub = 2131296415;
    public static final int design_menu_item_text = 2131296416;
    public static final int design_navigation_view = 2131296417;
    public static final int edit_query = 2131296427;
    public static final int end = 2131296432;
    public static final int expand_activities_button = 2131296437;
    public static final int expanded_menu = 2131296438;
    public static final int fill = 2131296441;
    public static final int filled = 2131296444;
    public static final int fixed = 2131296446;
    public static final int forever = 2131296450;
    public static final int ghost_view = 2131296455;
    public static final int group_divider = 2131296458;
    public static final int home = 2131296463;
    public static final int icon = 2131296466;
    public static final int icon_group = 2131296468;
    public static final int image = 2131296471;
    public static final int info = 2131296475;
    public static final int italic = 2131296479;
    public static final int item_touch_helper_previous_elevation = 2131296481;
    public static final int labeled = 2131296493;
    public static final int largeLabel = 2131296494;
    public static final int left = 2131296496;
    public static final int line1 = 2131296497;
    public static final int line3 = 2131296498;
    /**
     * The declaration order follows the names sorted by character code. For example, listMode
     * (2131296500) comes before list_item (2131296503) because 'M' sorts before '_'. The values
     * rise in the same order.
     */
    public static final int listMode = 2131296500;
    public static final int list_item = 2131296503;
    public static final int masked = 2131296527;
    public static final int message = 2131296529;
    public static final int mini = 2131296535;
    public static final int mtrl_child_content_container = 2131296551;
    public static final int mtrl_internal_children_alpha_tag = 2131296552;
    public static final int multiply = 2131296563;
    public static final int navigation_header_container = 2131296581;
    public static final int none = 2131296584;
    public static final int normal = 2131296585;
    public static final int notification_background = 2131296586;
    public static final int notification_main_column = 2131296587;
    public static final int notification_main_column_container = 2131296588;
    public static final int outline = 2131296594;
    public static final int parallax = 2131296596;
    public static final int parentPanel = 2131296598;
    public static final int parent_matrix = 2131296599;
    public static final int pin = 2131296605;
    public static final int progress_circular = 2131296607;
    public static final int progress_horizontal = 2131296608;
    public static final int radio = 2131296611;
    public static final int right = 2131296616;
    public static final int right_icon = 2131296617;
    public static final int right_side = 2131296618;
    public static final int save_non_transition_alpha = 2131296623;
    public static final int screen = 2131296626;
    public static final int scrollIndicatorDown = 2131296628;
    public static final int scrollIndicatorUp = 2131296629;
    public static final int scrollView = 2131296630;
    public static final int scrollable = 2131296631;
    public static final int search_badge = 2131296632;
    public static final int search_bar = 2131296633;
    public static final int search_button = 2131296634;
    public static final int search_close_btn = 2131296635;
    public static final int search_edit_frame = 2131296636;
    public static final int search_go_btn = 2131296637;
    public static final int search_mag_icon = 2131296638;
    public static final int search_plate = 2131296639;
    public static final int search_src_text = 2131296640;
    public static final int search_voice_btn = 2131296641;
    public static final int select_dialog_listview = 2131296645;
    public static final int selected = 2131296646;
    public static final int shortcut = 2131296647;
    public static final int smallLabel = 2131296655;
    /**
     * Declared without an initialiser. The static block at the end assigns it exactly once, as
     * Java requires for a blank static final.
     */
    public static final int snackbar_action;
    /**
     * Like snackbar_action, this is not a constant variable. It cannot be a switch case label or
     * an annotation value, and each read goes to the field at run time instead of being copied
     * into the caller.
     */
    public static final int snackbar_text;
    public static final int spacer = 2131296660;
    public static final int split_action_bar = 2131296662;
    public static final int src_atop = 2131296665;
    public static final int src_in = 2131296666;
    public static final int src_over = 2131296667;
    public static final int start = 2131296672;
    public static final int stretch = 2131296674;
    public static final int submenuarrow = 2131296676;
    public static final int submit_area = 2131296677;
    public static final int tabMode = 2131296681;
    public static final int tag_transition_group = 2131296687;
    public static final int tag_unhandled_key_event_manager = 2131296688;
    public static final int tag_unhandled_key_listeners = 2131296689;
    public static final int text = 2131296712;
    public static final int text2 = 2131296713;
    public static final int textSpacerNoButtons = 2131296715;
    public static final int textSpacerNoTitle = 2131296716;
    public static final int textinput_counter = 2131296720;
    public static final int textinput_error = 2131296721;
    public static final int textinput_helper_text = 2131296722;
    public static final int time = 2131296726;
    public static final int title = 2131296727;
    public static final int titleDividerNoCustom = 2131296728;
    public static final int title_template = 2131296729;
    public static final int toast_icon = 2131296730;
    public static final int toast_root = 2131296731;
    public static final int toast_text = 2131296732;
    public static final int top = 2131296737;
    public static final int topPanel = 2131296738;
    public static final int touch_outside = 2131296739;
    public static final int transition_current_scene = 2131296744;
    public static final int transition_layout_save = 2131296745;
    public static final int transition_position = 2131296746;
    public static final int transition_scene_layoutid_cache = 2131296747;
    public static final int transition_transform = 2131296748;
    /**
     * uniform (2131296774) follows transition_transform (2131296748), the widest gap in the table:
     * the 25 values between them have no name.
     */
    public static final int uniform = 2131296774;
    public static final int unlabeled = 2131296775;
    public static final int up = 2131296776;
    public static final int view_offset_helper = 2131296781;
    public static final int visible = 2131296784;
    public static final int wrap_content = 2131296789;

    static {
        // Runs once when ViewIds is initialised. Reading either of these two fields triggers that
        // initialisation, while reading a literal-initialised constant does not. The values sit
        // between smallLabel (2131296655) and spacer (2131296660), so the ascending order still
        // holds.
        snackbar_action = 2131296656;
        snackbar_text = 2131296657;
    }
}
