package android.support.transition;

public final class R
{
    public static final class id
    {
        public static final int action_container = 2131361811;
        public static final int action_divider = 2131361813;
        public static final int action_image = 2131361814;
        public static final int action_text = 2131361820;
        public static final int actions = 2131361821;
        public static final int async = 2131361830;
        public static final int blocking = 2131361841;
        public static final int chronometer = 2131361862;
        public static final int forever = 2131361902;
        public static final int ghost_view = 2131361903;
        public static final int icon = 2131361915;
        public static final int icon_group = 2131361916;
        public static final int info = 2131361919;
        public static final int italic = 2131361920;
        public static final int line1 = 2131361940;
        public static final int line3 = 2131361941;
        public static final int normal = 2131361972;
        public static final int notification_background = 2131361973;
        public static final int notification_main_column = 2131361974;
        public static final int notification_main_column_container = 2131361975;
        public static final int parent_matrix = 2131361980;
        public static final int right_icon = 2131361994;
        public static final int right_side = 2131361995;
        public static final int save_image_matrix = 2131362002;
        public static final int save_non_transition_alpha = 2131362003;
        public static final int save_scale_type = 2131362004;
        public static final int tag_transition_group = 2131362062;
        public static final int text = 2131362068;
        public static final int text2 = 2131362069;
        public static final int time = 2131362076;
        public static final int title = 2131362077;
        public static final int transition_current_scene = 2131362088;
        public static final int transition_layout_save = 2131362089;
        public static final int transition_position = 2131362090;
        public static final int transition_scene_layoutid_cache = 2131362091;
        public static final int transition_transform = 2131362092;
    }

}
