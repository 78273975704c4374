package com.android.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int default_waitting=0x7f040001;
    }
    public static final class color {
        public static final int ategory_frontground=0x7f070040;
        public static final int background=0x7f070031;
        public static final int button_font_color=0x7f070041;
        public static final int category_background=0x7f07003f;
        public static final int dark_grey=0x7f070037;
        public static final int normal_font_color=0x7f07003c;
        public static final int normal_font_shadowColor=0x7f07003d;
        public static final int red=0x7f07003e;
        public static final int tab_textColor=0x7f070038;
        public static final int tab_textColor_unfouce=0x7f070039;
        public static final int view_focus=0x7f07003a;
        public static final int view_unfocus=0x7f07003b;
        public static final int white=0x7f070042;
        public static final int whitebackground=0x7f070032;
        public static final int tree_select = 0x7f070033;
        public static final int tree_background = 0x7f070034;
        public static final int translucent_background = 0x7f070035;
        public static final int transparent_background = 0x7f070036;
    }
    public static final class dimen {
        public static final int pop_width=0x7f08002b;
    }
    public static final class drawable {
        public static final int black=0x7f0201bd;
        public static final int blue=0x7f0201be;
        public static final int cancel_background=0x7f02005d;
        public static final int common_button_bg=0x7f02009d;
        public static final int common_content_bg=0x7f0201b6;
        public static final int common_gray=0x7f0201ba;
        public static final int common_pop_bg=0x7f02009e;
        public static final int common_popdialog_bg=0x7f02009f;
        public static final int dark_gray=0x7f0201b7;
        public static final int darkgreen=0x7f0201c4;
        public static final int default_waiting=0x7f0200a6;
        public static final int download=0x7f0200a7;
		public static final int download_small=0x7f0200a8;
        public static final int eighty_percent_blue=0x7f0201c6;
        public static final int exit=0x7f0200cd;
        public static final int forty_percent_black=0x7f0201c5;
        public static final int goon=0x7f0200d0;
        public static final int gray=0x7f0201b9;
        public static final int green=0x7f0201bf;
        public static final int hint_title=0x7f0200dd;
        public static final int info_hint=0x7f020112;
        public static final int light_blue=0x7f0201c3;
        public static final int light_gray=0x7f0201b8;
        public static final int list_divider=0x7f0201c8;
        public static final int loading=0x7f020118;
        public static final int orange=0x7f0201c1;
        public static final int pink=0x7f0201c2;
        public static final int text_gray=0x7f0201bb;
        public static final int transparent_gridselector=0x7f0201c7;
        public static final int white=0x7f0201bc;
        public static final int yellow=0x7f0201c0;
    }
    public static final class id {
        public static final int all=0x7f0a0040;
        public static final int cardDay1=0x7f0a00f0;
        public static final int cardDay2=0x7f0a00f1;
        public static final int cardDay3=0x7f0a00f2;
        public static final int cardDay4=0x7f0a00f3;
        public static final int cardDay5=0x7f0a00f4;
        public static final int cardDay6=0x7f0a00f5;
        public static final int cardDay7=0x7f0a00f6;
        public static final int cardDays=0x7f0a00ef;
        public static final int cardGrid=0x7f0a00f7;
        public static final int cardTitle=0x7f0a00ee;
        public static final int content=0x7f0a010b;
        public static final int content_view_image=0x7f0a013d;
        public static final int content_view_progress=0x7f0a013f;
        public static final int content_view_text1=0x7f0a013e;
        public static final int dataType=0x7f0a0141;
        public static final int dataType1=0x7f0a0142;
        public static final int dataType10=0x7f0a0153;
        public static final int dataType2=0x7f0a0143;
        public static final int dataType3=0x7f0a0145;
        public static final int dataType4=0x7f0a0147;
        public static final int dataType5=0x7f0a0149;
        public static final int dataType6=0x7f0a014b;
        public static final int dataType7=0x7f0a014d;
        public static final int dataType8=0x7f0a014f;
        public static final int dataType9=0x7f0a0151;
        public static final int hint=0x7f0a0133;
        public static final int hint_text=0x7f0a00ed;
        public static final int image=0x7f0a0050;
        public static final int isPhone=0x7f0a010a;
        public static final int loading_process_dialog_progressBar=0x7f0a00ec;
        public static final int pop_cancle=0x7f0a010e;
        public static final int pop_content=0x7f0a010c;
        public static final int pop_no=0x7f0a0140;
        public static final int pop_sure=0x7f0a010d;
        public static final int text1=0x7f0a012d;
        public static final int text10=0x7f0a0154;
        public static final int text2=0x7f0a0144;
        public static final int text3=0x7f0a0146;
        public static final int text4=0x7f0a0148;
        public static final int text5=0x7f0a014a;
        public static final int text6=0x7f0a014c;
        public static final int text7=0x7f0a014e;
        public static final int text8=0x7f0a0150;
        public static final int text9=0x7f0a0152;
    }
    public static final class layout {
        public static final int bcommon_waiting=0x7f030026;
        public static final int card_cell=0x7f030027;
        public static final int card_item_simple=0x7f030028;
        public static final int card_row=0x7f030029;
        public static final int card_view=0x7f03002a;
        public static final int common_waiting=0x7f03002b;
        public static final int default_waiting=0x7f03002d;
        public static final int notification_download=0x7f030058;
        public static final int pop=0x7f030059;
        public static final int pop_ydpt=0x7f03005a;
        public static final int radio=0x7f03005b;
        public static final int waiting_animation=0x7f0300ad;
    }
    public static final class string {
        public static final int base=0x7f0b000f;
        public static final int cancel=0x7f0b0012;
        public static final int cancel_auto_login=0x7f0b003a;
        public static final int cancel_open_auto_login=0x7f0b0039;
        public static final int close=0x7f0b0015;
        public static final int common_notdata_discription=0x7f0b0024;
        public static final int common_notice_pop_btn_1=0x7f0b001b;
        public static final int common_notice_pop_content=0x7f0b0022;
        public static final int common_notice_title=0x7f0b0010;
        public static final int connectRrejectError=0x7f0b0040;
        public static final int dataParseError=0x7f0b003e;
        public static final int data_format_exception=0x7f0b0025;
        public static final int date=0x7f0b0018;
        public static final int delete=0x7f0b0017;
        public static final int edit=0x7f0b004c;
        public static final int exit=0x7f0b0013;
        public static final int help=0x7f0b004e;
        public static final int hint_password=0x7f0b0031;
        public static final int hint_username=0x7f0b0030;
        public static final int loading=0x7f0b0041;
        public static final int login=0x7f0b004b;
        public static final int login_btn_name=0x7f0b0032;
        public static final int login_btn_pw=0x7f0b002d;
        public static final int modifyPasswordForTitle=0x7f0b002c;
        public static final int msgHttpUrlError=0x7f0b003c;
        public static final int msgLoginTimeout=0x7f0b003f;
        public static final int name=0x7f0b001d;
        public static final int netReadWriteError=0x7f0b003d;
        public static final int networkUnavailable=0x7f0b0046;
        public static final int newOldNotSame=0x7f0b002a;
        public static final int newPasswrodinvalid=0x7f0b0029;
        public static final int newRepeatnewNotSame=0x7f0b002b;
        public static final int notGrade=0x7f0b0020;
        public static final int password=0x7f0b002f;
        public static final int pause=0x7f0b0016;
        public static final int pleaseInputNewPassword=0x7f0b0027;
        public static final int pleaseInputOldPassword=0x7f0b0026;
        public static final int pleaseSureNewPassword=0x7f0b0028;
        public static final int register=0x7f0b004d;
        public static final int reset=0x7f0b0014;
        public static final int search_by_anyone=0x7f0b0033;
        public static final int search_by_author=0x7f0b0035;
        public static final int search_by_title=0x7f0b0034;
        public static final int search_history=0x7f0b0037;
        public static final int search_text_hint=0x7f0b0036;
        public static final int search_text_history_notdata=0x7f0b0038;
        public static final int sessionTimeout=0x7f0b0047;
        public static final int setting=0x7f0b0048;
        public static final int submit=0x7f0b001a;
        public static final int submitHint=0x7f0b0021;
        public static final int sure=0x7f0b0011;
        public static final int storageUnavailable=0x7f0b0045;
        public static final int storageUnavailable_go_on=0x7f0b004a;
        public static final int star=0x7f0b001c;
        public static final int toDownLoadManager=0x7f0b0049;
        public static final int toggle=0x7f0b003b;
        public static final int type=0x7f0b0019;
        public static final int ugGrade=0x7f0b001f;
        public static final int ugGradeHint=0x7f0b001e;
        public static final int username=0x7f0b002e;
        public static final int waittingHintLoadData=0x7f0b0023;
        public static final int sorry1=0x7f0b0042;
        public static final int sorry2=0x7f0b0043;
        public static final int sorry3=0x7f0b0044;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c00df;
        public static final int AppTheme=0x7f0c00e0;
        public static final int CalendarCard=0x7f0c00e1;
        public static final int CalendarCard_Cell=0x7f0c00e7;
        public static final int CalendarCard_Day=0x7f0c00e3;
        public static final int CalendarCard_Days=0x7f0c00e4;
        public static final int CalendarCard_Grid=0x7f0c00e6;
        public static final int CalendarCard_Root=0x7f0c00e2;
        public static final int CalendarCard_Title=0x7f0c00e5;
    }
}
