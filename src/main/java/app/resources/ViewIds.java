/*
 * Holds integer ids as public static final int fields. Most are set where they are declared. Ten
 * are blank finals that get their values in the static block when the class initializes. The two
 * kinds behave differently for callers. Constants set where declared are copied by javac into
 * every class that reads them. The blank finals are read from this class at run time, and only
 * after it has been initialized.
 */
package app.resources;

/**
 * View id resources.
 */
public final class ViewIds {
    /**
     * Blank final, assigned only in the static block below. So it is not a constant expression and
     * cannot serve as a switch case label or as an annotation argument.
     */
    public static final int chips_recycler;

    /**
     * Like chips_recycler, this gets its value in the static block, so callers read it only after
     * this class has been initialized.
     */
    public static final int recycler_view;

    /**
     * Another blank final; its only assignment is in the static block.
     */
    public static final int delete_button;

    public static final int info;

    public static final int name;

    /**
     * The last of the blank finals declared together at the top. The later blanks are interleaved
     * with constants in alphabetical position.
     */
    public static final int icon;

    /**
     * Initialized where declared, so it is a compile-time constant inlined into each reader.
     * Changing the value here has no effect on readers until they are recompiled.
     */
    public static final int action0 = 0x7f090037;

    public static final int action_bar = 0x7f090038;

    public static final int action_bar_activity_content = 0x7f090039;

    public static final int action_bar_container = 0x7f09003a;

    public static final int action_bar_root = 0x7f09003b;

    public static final int action_bar_spinner = 0x7f09003c;

    public static final int action_bar_subtitle = 0x7f09003d;

    public static final int action_bar_title = 0x7f09003e;

    public static final int action_container = 0x7f090040;

    public static final int action_context_bar = 0x7f090041;

    public static final int action_divider = 0x7f090042;

    public static final int action_image = 0x7f090043;

    public static final int action_menu_divider = 0x7f090044;

    public static final int action_menu_presenter = 0x7f090045;

    public static final int action_mode_bar = 0x7f090046;

    public static final int action_mode_bar_stub = 0x7f090047;

    public static final int action_mode_close_button = 0x7f090048;

    /**
     * Values do not move in single steps with field order: action_text follows
     * action_mode_close_button but is three higher.
     */
    public static final int action_text = 0x7f09004b;

    public static final int actions = 0x7f09004c;

    public static final int activity_chooser_view_content = 0x7f09004d;

    public static final int add = 0x7f09004e;

    public static final int alertTitle = 0x7f090050;

    public static final int always = 0x7f090052;

    /**
     * Blank final, like avatar_icon below. Both receive their values in the static block despite
     * sitting among constants.
     */
    public static final int avatar;

    public static final int avatar_icon;

    public static final int beginning = 0x7f090062;

    public static final int bottom = 0x7f090065;

    public static final int buttonPanel = 0x7f090068;

    public static final int cancel_action = 0x7f09006a;

    public static final int checkbox = 0x7f090070;

    public static final int chronometer = 0x7f090078;

    public static final int collapseActionView = 0x7f090082;

    public static final int container = 0x7f09008b;

    /**
     * content is a blank final, while its neighbours container and contentPanel are constants. So
     * among the three, only content cannot be used in a switch label.
     */
    public static final int content;

    public static final int contentPanel = 0x7f09008d;

    public static final int custom = 0x7f090090;

    public static final int customPanel = 0x7f090091;

    public static final int decor_content_parent = 0x7f090099;

    public static final int default_activity_button = 0x7f09009a;

    public static final int disableHome = 0x7f0900a6;

    public static final int edit_query = 0x7f0900ab;

    public static final int end = 0x7f0900b0;

    public static final int end_padder = 0x7f0900b1;

    public static final int expand_activities_button = 0x7f0900b5;

    public static final int expanded_menu = 0x7f0900b6;

    public static final int home = 0x7f0900cf;

    public static final int homeAsUp = 0x7f0900d0;

    public static final int icon_group = 0x7f0900d4;

    public static final int ifRoom = 0x7f0900d6;

    public static final int image = 0x7f0900d7;

    public static final int info_layout = 0x7f0900dc;

    public static final int item_touch_helper_previous_elevation = 0x7f0900e1;

    /**
     * Blank final, set in the static block; unlike its constant neighbours, its value is fetched
     * at run time.
     */
    public static final int label;

    public static final int line1 = 0x7f0900f1;

    public static final int line3 = 0x7f0900f2;

    public static final int listMode = 0x7f0900f4;

    public static final int list_item = 0x7f0900f7;

    public static final int media_actions = 0x7f090110;

    public static final int middle = 0x7f090116;

    public static final int multiply = 0x7f090133;

    public static final int never = 0x7f090146;

    public static final int none = 0x7f090148;

    public static final int normal = 0x7f090149;

    public static final int notification_background = 0x7f09014a;

    public static final int notification_main_column = 0x7f09014b;

    public static final int notification_main_column_container = 0x7f09014c;

    public static final int parentPanel = 0x7f090156;

    public static final int progress_circular = 0x7f09015f;

    public static final int progress_horizontal = 0x7f090160;

    public static final int radio = 0x7f090163;

    public static final int right_icon = 0x7f090169;

    public static final int right_side = 0x7f09016a;

    public static final int screen = 0x7f090172;

    public static final int scrollIndicatorDown = 0x7f090174;

    public static final int scrollIndicatorUp = 0x7f090175;

    public static final int scrollView = 0x7f090176;

    public static final int search_badge = 0x7f090178;

    public static final int search_bar = 0x7f090179;

    public static final int search_button = 0x7f09017a;

    public static final int search_close_btn = 0x7f09017b;

    public static final int search_edit_frame = 0x7f09017c;

    public static final int search_go_btn = 0x7f09017d;

    public static final int search_mag_icon = 0x7f09017e;

    public static final int search_plate = 0x7f09017f;

    public static final int search_src_text = 0x7f090180;

    public static final int search_voice_btn = 0x7f090181;

    public static final int select_dialog_listview = 0x7f090185;

    public static final int shortcut = 0x7f090187;

    public static final int showCustom = 0x7f090188;

    public static final int showHome = 0x7f090189;

    public static final int showTitle = 0x7f09018a;

    public static final int spacer = 0x7f090194;

    public static final int split_action_bar = 0x7f090196;

    public static final int src_atop = 0x7f090199;

    public static final int src_in = 0x7f09019a;

    public static final int src_over = 0x7f09019b;

    public static final int status_bar_latest_event_content = 0x7f0901a1;

    public static final int submenuarrow = 0x7f0901a4;

    public static final int submit_area = 0x7f0901a5;

    public static final int tabMode = 0x7f0901a9;

    public static final int text = 0x7f0901c8;

    public static final int text2 = 0x7f0901c9;

    public static final int textSpacerNoButtons = 0x7f0901cb;

    public static final int textSpacerNoTitle = 0x7f0901cc;

    public static final int time = 0x7f0901d6;

    public static final int title = 0x7f0901d7;

    public static final int titleDividerNoCustom = 0x7f0901d8;

    public static final int title_template = 0x7f0901d9;

    public static final int top = 0x7f0901e1;

    public static final int topPanel = 0x7f0901e2;

    public static final int up = 0x7f090208;

    public static final int useLogo = 0x7f090209;

    public static final int wrap_content = 0x7f090215;

    /**
     * withText is declared after wrap_content yet holds the smaller value, so field order says
     * nothing about value order.
     */
    public static final int withText = 0x7f090212;

    static {
        // Every blank final must be assigned exactly once here. Leaving one out or assigning one
        // twice is a compile error. These assignments run when the class initializes, before any
        // outside code can read these ten fields.
        avatar = 0x7f09005f;
        avatar_icon = 0x7f090060;
        chips_recycler = 0x7f090077;
        content = 0x7f09008c;
        delete_button = 0x7f09009b;
        icon = 0x7f0900d2;
        info = 0x7f0900db;
        label = 0x7f0900ec;
        name = 0x7f090134;
        recycler_view = 0x7f090166;
    }
}
