package pom.ltltools;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int a84=0x7f020000;
        public static final int a85=0x7f020001;
        public static final int a87=0x7f020002;
        public static final int a88=0x7f020003;
        public static final int add_device=0x7f020004;
        public static final int add_device_press=0x7f020005;
        public static final int ahg=0x7f020006;
        public static final int ahh=0x7f020007;
        public static final int boder=0x7f020008;
        public static final int button_item_style=0x7f020009;
        public static final int camera_send_style=0x7f02000a;
        public static final int camera_time_setting_style=0x7f02000b;
        public static final int checkbox_selector=0x7f02000c;
        public static final int com_tencent_open_agent_friends_checkbox=0x7f02000d;
        public static final int com_tencent_open_agent_friends_checkbox_checked=0x7f02000e;
        public static final int emoji_031=0x7f02000f;
        public static final int exit_sys=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int left_click=0x7f020012;
        public static final int left_dis=0x7f020013;
        public static final int left_normal=0x7f020014;
        public static final int line_blue=0x7f020015;
        public static final int line_bluegray=0x7f020016;
        public static final int login_button_nor=0x7f020017;
        public static final int login_button_press=0x7f020018;
        public static final int main_btn_add_style=0x7f020019;
        public static final int main_btn_back_style=0x7f02001a;
        public static final int main_btn_sed_style=0x7f02001b;
        public static final int main_btn_sub_style=0x7f02001c;
        public static final int pom=0x7f02001d;
        public static final int qav_lock_float_01=0x7f02001e;
        public static final int qav_lock_float_02=0x7f02001f;
        public static final int qav_lock_float_03=0x7f020020;
        public static final int qav_lock_float_04=0x7f020021;
        public static final int qav_lock_float_pressed=0x7f020022;
        public static final int qb_tenpay_finish=0x7f020023;
        public static final int qb_tenpay_finish_pressed=0x7f020024;
        public static final int ql=0x7f020025;
        public static final int qm=0x7f020026;
        public static final int qzone_btn_blue_short_normal=0x7f020027;
        public static final int qzone_btn_blue_short_pressed=0x7f020028;
        public static final int qzone_pictureviewer_operation_icon1=0x7f020029;
        public static final int qzone_toolbar_btn_lbs=0x7f02002a;
        public static final int qzone_toolbar_btn_lbs_sel=0x7f02002b;
        public static final int qzone_toolbar_btn_lbs_write=0x7f02002c;
        public static final int qzone_write_btn_submit_normal=0x7f02002d;
        public static final int qzone_write_btn_submit_pressed=0x7f02002e;
        public static final int toolbar_close=0x7f02002f;
        public static final int toolbar_narrow=0x7f020030;
        public static final int toolbar_new=0x7f020031;
        public static final int toolbar_pressed=0x7f020032;
    }
    public static final class id {
        public static final int action_settings=0x7f09006c;
        public static final int camera_attr_dev=0x7f090010;
        public static final int camera_attr_title=0x7f090007;
        public static final int camera_attr_title_back=0x7f090008;
        public static final int camera_attr_title_content=0x7f090009;
        public static final int camera_dev_del=0x7f090011;
        public static final int camera_name=0x7f09000b;
        public static final int camera_name_text=0x7f09000a;
        public static final int camera_setting_title=0x7f090013;
        public static final int camera_setting_title_back=0x7f090015;
        public static final int camera_setting_title_content=0x7f090014;
        public static final int camera_setting_title_send=0x7f090016;
        public static final int camera_sim=0x7f09000d;
        public static final int camera_sim_text=0x7f09000c;
        public static final int camera_tixing=0x7f090012;
        public static final int camera_type=0x7f09000f;
        public static final int camera_type_text=0x7f09000e;
        public static final int dev_btn_add=0x7f090000;
        public static final int dev_list=0x7f090004;
        public static final int devls_item_sed=0x7f09005c;
        public static final int devls_item_title=0x7f09005a;
        public static final int devls_item_type=0x7f09005b;
        public static final int help_dlg_btn=0x7f090058;
        public static final int historyLs_item_type=0x7f090059;
        public static final int imageView1=0x7f090001;
        public static final int main_text_company=0x7f090006;
        public static final int main_text_one=0x7f090002;
        public static final int main_text_two=0x7f090003;
        public static final int main_text_version=0x7f090005;
        public static final int send_history_list=0x7f090060;
        public static final int send_history_title=0x7f09005d;
        public static final int send_history_title_back=0x7f09005e;
        public static final int send_history_title_content=0x7f09005f;
        public static final int serial1_bar4_1=0x7f090039;
        public static final int serial1_bar4_2=0x7f09003b;
        public static final int serial1_bar_switch=0x7f090037;
        public static final int serial1_foo4_1=0x7f09003a;
        public static final int serial1_foo4_2=0x7f09003c;
        public static final int serial2_bar4_1=0x7f09003d;
        public static final int serial2_bar4_2=0x7f09003f;
        public static final int serial2_foo4_1=0x7f09003e;
        public static final int serial2_foo4_2=0x7f090040;
        public static final int set_time_edit_dlg_nuberpicker_hour=0x7f090061;
        public static final int set_time_edit_dlg_nuberpicker_min=0x7f090062;
        public static final int set_time_edit_dlg_nuberpicker_sec=0x7f090063;
        public static final int setting_phone_email_bar1=0x7f090052;
        public static final int setting_phone_email_bar2=0x7f090054;
        public static final int setting_phone_email_bar3=0x7f090056;
        public static final int setting_phone_email_foo1=0x7f090053;
        public static final int setting_phone_email_foo2=0x7f090055;
        public static final int setting_phone_email_foo3=0x7f090057;
        public static final int setting_work_bar1_1=0x7f090029;
        public static final int setting_work_bar1_2=0x7f090017;
        public static final int setting_work_bar1_3=0x7f090019;
        public static final int setting_work_bar2_1=0x7f09001f;
        public static final int setting_work_bar2_2=0x7f090021;
        public static final int setting_work_bar2_3=0x7f090023;
        public static final int setting_work_bar3_1=0x7f09001d;
        public static final int setting_work_bar3_2=0x7f09001b;
        public static final int setting_work_bar4_1=0x7f090036;
        public static final int setting_work_bar4_2=0x7f09002b;
        public static final int setting_work_bar5_1=0x7f090025;
        public static final int setting_work_bar5_2=0x7f09002d;
        public static final int setting_work_bar6_1=0x7f09002e;
        public static final int setting_work_bar6_2=0x7f090030;
        public static final int setting_work_bar7_1=0x7f090032;
        public static final int setting_work_bar7_2=0x7f090034;
        public static final int setting_work_default=0x7f090028;
        public static final int setting_work_foo1_1=0x7f09002a;
        public static final int setting_work_foo1_2=0x7f090018;
        public static final int setting_work_foo1_3=0x7f09001a;
        public static final int setting_work_foo2_1=0x7f090020;
        public static final int setting_work_foo2_2=0x7f090022;
        public static final int setting_work_foo2_3=0x7f090024;
        public static final int setting_work_foo3_1=0x7f09001e;
        public static final int setting_work_foo3_2=0x7f09001c;
        public static final int setting_work_foo4_1=0x7f090038;
        public static final int setting_work_foo4_2=0x7f09002c;
        public static final int setting_work_foo5_1=0x7f090026;
        public static final int setting_work_foo5_2=0x7f090027;
        public static final int setting_work_foo6_1=0x7f09002f;
        public static final int setting_work_foo6_2=0x7f090031;
        public static final int setting_work_foo7_1=0x7f090033;
        public static final int setting_work_foo7_2=0x7f090035;
        public static final int setting_work_time_ed1=0x7f090043;
        public static final int setting_work_time_ed2_1=0x7f090048;
        public static final int setting_work_time_ed2_2=0x7f09004a;
        public static final int setting_work_time_ed3_1=0x7f09004f;
        public static final int setting_work_time_ed3_2=0x7f090051;
        public static final int setting_work_time_s1=0x7f090042;
        public static final int setting_work_time_s2=0x7f090046;
        public static final int setting_work_time_s2_t_end=0x7f090049;
        public static final int setting_work_time_s2_t_start=0x7f090047;
        public static final int setting_work_time_s2_t_switch=0x7f090045;
        public static final int setting_work_time_s3=0x7f09004d;
        public static final int setting_work_time_s3_t_end=0x7f090050;
        public static final int setting_work_time_s3_t_start=0x7f09004e;
        public static final int setting_work_time_s3_t_switch=0x7f09004c;
        public static final int setting_work_time_title1=0x7f090041;
        public static final int setting_work_time_title2=0x7f090044;
        public static final int setting_work_time_title3=0x7f09004b;
        public static final int work_time_dlg_bar1_1=0x7f090068;
        public static final int work_time_dlg_bar1_2=0x7f09006a;
        public static final int work_time_dlg_cancle=0x7f090065;
        public static final int work_time_dlg_foo1_1=0x7f090069;
        public static final int work_time_dlg_foo1_2=0x7f09006b;
        public static final int work_time_dlg_ok=0x7f090064;
        public static final int work_time_dlg_switch=0x7f090067;
        public static final int work_time_picker=0x7f090066;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int camera_attr=0x7f030001;
        public static final int camera_setting=0x7f030002;
        public static final int camera_setting_5210=0x7f030003;
        public static final int camera_setting_5310=0x7f030004;
        public static final int camera_setting_6210=0x7f030005;
        public static final int camera_setting_6310=0x7f030006;
        public static final int help_dlg=0x7f030007;
        public static final int history_adapter=0x7f030008;
        public static final int main_adapter=0x7f030009;
        public static final int send_history=0x7f03000a;
        public static final int set_time_edit_dlg=0x7f03000b;
        public static final int set_time_hms_dlg=0x7f03000c;
        public static final int work_time_dlg=0x7f03000d;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int MyCheckBox=0x7f070002;
        public static final int dialog=0x7f070003;
    }
}
