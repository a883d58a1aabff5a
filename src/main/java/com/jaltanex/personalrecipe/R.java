package com.jaltanex.personalrecipe;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black_color=0x7f060003;
        public static final int dark_red_color=0x7f060002;
        public static final int light_blue_color=0x7f060001;
        public static final int light_gray_color=0x7f060000;
        public static final int white_color=0x7f060004;
    }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int add_recipe=0x7f020000;
        public static final int app_background=0x7f020001;
        public static final int ic_action_search=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int image_view=0x7f020004;
        public static final int single_recipe_row=0x7f020005;
    }
    public static final class id {
        public static final int adView=0x7f0a0010;
        public static final int add_new_recipe_button=0x7f0a0012;
        public static final int add_picture_button=0x7f0a0009;
        public static final int add_recipe_lable_textView=0x7f0a0001;
        public static final int camera_button=0x7f0a0014;
        public static final int edit=0x7f0a0019;
        public static final int export_as_pdf=0x7f0a001a;
        public static final int how_to_editText=0x7f0a0008;
        public static final int how_to_lable_textView=0x7f0a0007;
        public static final int how_to_value_textView=0x7f0a0017;
        public static final int ingredients_editText=0x7f0a0006;
        public static final int ingredients_lable_textView=0x7f0a0005;
        public static final int ingredients_value_textView=0x7f0a0016;
        public static final int list_of_recipes_button=0x7f0a0011;
        public static final int mainLayout=0x7f0a000f;
        public static final int menu_settings=0x7f0a0018;
        public static final int preview=0x7f0a0013;
        public static final int recipe_imageView=0x7f0a000b;
        public static final int recipe_layout=0x7f0a0002;
        public static final int recipe_title_textView=0x7f0a0015;
        public static final int recipes_listView=0x7f0a000e;
        public static final int save_button=0x7f0a000a;
        public static final int scrollView1=0x7f0a0000;
        public static final int settings=0x7f0a001b;
        public static final int textView=0x7f0a000d;
        public static final int title_editText=0x7f0a0004;
        public static final int title_lable_textView=0x7f0a0003;
        public static final int update_button=0x7f0a000c;
    }
    public static final class layout {
        public static final int add_new_recipe_layout=0x7f030000;
        public static final int edit_recipe_layout=0x7f030001;
        public static final int favorite_layout=0x7f030002;
        public static final int list_of_recipes_layout=0x7f030003;
        public static final int main=0x7f030004;
        public static final int preview_layout=0x7f030005;
        public static final int recipe_single_row=0x7f030006;
        public static final int recipe_view_layout=0x7f030007;
        public static final int select_single_recipe_to_edit_layout=0x7f030008;
    }
    public static final class menu {
        public static final int activity_my_preferences=0x7f090000;
        public static final int recipe_view_menu=0x7f090001;
        public static final int settings_menu=0x7f090002;
    }
    public static final class string {
        public static final int add_new_recipe=0x7f070003;
        public static final int add_picture_button=0x7f070009;
        public static final int app_name=0x7f070000;
        public static final int edit=0x7f07000b;
        public static final int export_as_pdf=0x7f07000c;
        public static final int favorite_recipes=0x7f070002;
        public static final int how_to_label=0x7f070007;
        public static final int ingredients_lable=0x7f070006;
        public static final int list_of_recipes=0x7f070001;
        public static final int menu_settings=0x7f07000e;
        public static final int save_label=0x7f070008;
        public static final int settings=0x7f07000d;
        public static final int snap=0x7f07000a;
        public static final int title=0x7f070005;
        public static final int title_label=0x7f070004;
        public static final int update_lable=0x7f07000f;
    }
    public static final class style {
        public static final int MyAppTheme=0x7f080000;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
