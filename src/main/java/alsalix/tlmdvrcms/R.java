package alsalix.tlmdvrcms;

public final class R {
    public static final class attr {
        public static final int centered=0x7e020000;
        public static final int clipPadding=0x7e020001;
        public static final int fadeDelay=0x7e020002;
        public static final int fadeLength=0x7e020003;
        public static final int fades=0x7e020004;
        public static final int fillColor=0x7e020005;
        public static final int fontName=0x7e020006;
        public static final int footerColor=0x7e020007;
        public static final int footerIndicatorHeight=0x7e020008;
        public static final int footerIndicatorStyle=0x7e020009;
        public static final int footerIndicatorUnderlinePadding=0x7e02000a;
        public static final int footerLineHeight=0x7e02000b;
        public static final int footerPadding=0x7e02000c;
        public static final int gapWidth=0x7e02000d;
        public static final int labelTextSize=0x7e02000e;
        public static final int linePosition=0x7e02000f;
        public static final int lineWidth=0x7e020010;
        public static final int maxSpeed=0x7e020011;
        public static final int pageColor=0x7e020012;
        public static final int radius=0x7e020013;
        public static final int selectedBold=0x7e020014;
        public static final int selectedColor=0x7e020015;
        public static final int snap=0x7e020016;
        public static final int speed=0x7e020017;
        public static final int strokeColor=0x7e020018;
        public static final int strokeWidth=0x7e020019;
        public static final int titlePadding=0x7e02001a;
        public static final int topPadding=0x7e02001b;
        public static final int unselectedColor=0x7e02001c;
        public static final int vpiCirclePageIndicatorStyle=0x7e02001d;
        public static final int vpiIconPageIndicatorStyle=0x7e02001e;
        public static final int vpiLinePageIndicatorStyle=0x7e02001f;
        public static final int vpiTabPageIndicatorStyle=0x7e020020;
        public static final int vpiTitlePageIndicatorStyle=0x7e020021;
        public static final int vpiUnderlinePageIndicatorStyle=0x7e020022;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7e030000;
        public static final int default_circle_indicator_snap=0x7e030001;
    }
    public static final class color {
        public static final int accent=0x7e040000;
        public static final int appBackgroun=0x7e040001;
        public static final int blue=0x7e040002;
        public static final int blue_dark=0x7e040003;
        public static final int default_circle_indicator_fill_color=0x7e040004;
        public static final int default_circle_indicator_page_color=0x7e040005;
        public static final int default_circle_indicator_stroke_color=0x7e040006;
        public static final int divider=0x7e040007;
        public static final int green=0x7e040008;
        public static final int grey=0x7e040009;
        public static final int grey_dark=0x7e04000a;
        public static final int icons=0x7e04000b;
        public static final int light_cyan=0x7e04000c;
        public static final int light_green=0x7e04000d;
        public static final int light_grey=0x7e04000e;
        public static final int light_orange=0x7e04000f;
        public static final int light_purple=0x7e040010;
        public static final int light_red=0x7e040011;
        public static final int primary=0x7e040012;
        public static final int primary_dark=0x7e040013;
        public static final int primary_light=0x7e040014;
        public static final int primary_text=0x7e040015;
        public static final int purple=0x7e040016;
        public static final int red=0x7e040017;
        public static final int red_dark=0x7e040018;
        public static final int secondary_text=0x7e040019;
        public static final int statusbar=0x7e04001a;
        public static final int very_light_grey=0x7e04001b;
        public static final int vpi__background_holo_dark=0x7e04001c;
        public static final int vpi__background_holo_light=0x7e04001d;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7e04001e;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7e04001f;
        public static final int vpi__bright_foreground_holo_dark=0x7e040020;
        public static final int vpi__bright_foreground_holo_light=0x7e040021;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7e040022;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7e040023;
        public static final int white=0x7e040024;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7e050000;
        public static final int activity_vertical_margin=0x7e050001;
        public static final int default_circle_indicator_radius=0x7e050002;
        public static final int default_circle_indicator_stroke_width=0x7e050003;
        public static final int map_marker_diameter=0x7e050004;
        public static final int margin_small=0x7e050005;
        public static final int padding_normal=0x7e050006;
        public static final int round_rect_radius=0x7e050007;
        public static final int round_rect_stroke=0x7e050008;
    }
    public static final class drawable {
        public static final int back_live=0x7e060000;
        public static final int back_live_off=0x7e060001;
        public static final int green_progresss=0x7e060002;
        public static final int ic_runstatus=0x7e060003;
        public static final int ic_stopicon=0x7e060004;
        public static final int ic_traffic_off=0x7e060005;
        public static final int ic_traffic_on=0x7e060006;
        public static final int ic_yellowbus=0x7e060007;
        public static final int icmarkr=0x7e060008;
        public static final int loading=0x7e060009;
        public static final int mapl_ayers=0x7e06000a;
        public static final int menu_black=0x7e06000b;
        public static final int menu_carpool=0x7e06000c;
        public static final int menu_lines_black=0x7e06000d;
        public static final int menu_settings=0x7e06000e;
    }
    public static final class id {
        public static final int Bold=0x7e070000;
        public static final int Medium=0x7e070001;
        public static final int Normal=0x7e070002;
        public static final int black1=0x7e070003;
        public static final int black2=0x7e070004;
        public static final int black3=0x7e070005;
        public static final int black4=0x7e070006;
        public static final int bootom=0x7e070007;
        public static final int bottom=0x7e070008;
        public static final int btn1=0x7e070009;
        public static final int btn2=0x7e07000a;
        public static final int btn3=0x7e07000b;
        public static final int btn4=0x7e07000c;
        public static final int btnn1=0x7e07000d;
        public static final int btnn2=0x7e07000e;
        public static final int btnn3=0x7e07000f;
        public static final int btnn4=0x7e070010;
        public static final int cam1=0x7e070011;
        public static final int cam2=0x7e070012;
        public static final int cam3=0x7e070013;
        public static final int cam4=0x7e070014;
        public static final int demo=0x7e070015;
        public static final int fullimageview1=0x7e070016;
        public static final int fullimageview2=0x7e070017;
        public static final int fullimageview3=0x7e070018;
        public static final int fullimageview4=0x7e070019;
        public static final int gif=0x7e07001a;
        public static final int gif2=0x7e07001b;
        public static final int gif3=0x7e07001c;
        public static final int gif4=0x7e07001d;
        public static final int l1=0x7e07001e;
        public static final int l2=0x7e07001f;
        public static final int l3=0x7e070020;
        public static final int lowerLayout=0x7e070021;
        public static final int map_containerr=0x7e070022;
        public static final int mapp=0x7e070023;
        public static final int maptype=0x7e070024;
        public static final int none=0x7e070025;
        public static final int normal=0x7e070026;
        public static final int rl1=0x7e070027;
        public static final int rl2=0x7e070028;
        public static final int rl3=0x7e070029;
        public static final int rl4=0x7e07002a;
        public static final int rll2=0x7e07002b;
        public static final int satellite=0x7e07002c;
        public static final int speedtv=0x7e07002d;
        public static final int t1=0x7e07002e;
        public static final int t2=0x7e07002f;
        public static final int t3=0x7e070030;
        public static final int t4=0x7e070031;
        public static final int terrain=0x7e070032;
        public static final int textView=0x7e070033;
        public static final int textView2=0x7e070034;
        public static final int textView3=0x7e070035;
        public static final int top=0x7e070036;
        public static final int triangle=0x7e070037;
        public static final int tv1=0x7e070038;
        public static final int tv2=0x7e070039;
        public static final int tv3=0x7e07003a;
        public static final int tv4=0x7e07003b;
        public static final int tvinfo=0x7e07003c;
        public static final int underline=0x7e07003d;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7e080000;
    }
    public static final class layout {
        public static final int fullvideo=0x7e090000;
        public static final int live_4_imageviews=0x7e090001;
    }
    public static final class menu {
        public static final int maptypee=0x7e0a0000;
    }
    public static final class string {
        public static final int Bold=0x7e0b0000;
        public static final int GCMID=0x7e0b0001;
        public static final int MAP_KEY=0x7e0b0002;
        public static final int Medium=0x7e0b0003;
        public static final int Normal=0x7e0b0004;
        public static final int action_settings=0x7e0b0005;
        public static final int activation_timer=0x7e0b0006;
        public static final int app_name=0x7e0b0007;
        public static final int banner_ad_unit_id=0x7e0b0008;
        public static final int bus_tracker=0x7e0b0009;
        public static final int full_ad_unit_id=0x7e0b000a;
        public static final int hello_world=0x7e0b000b;
        public static final int help=0x7e0b000c;
        public static final int map_not_ready=0x7e0b000d;
        public static final int spinner_title=0x7e0b000e;
        public static final int start_alert=0x7e0b000f;
        public static final int start_history=0x7e0b0010;
        public static final int start_profile=0x7e0b0011;
        public static final int start_tracking=0x7e0b0012;
        public static final int valid_desc=0x7e0b0013;
    }
    public static final class style {
        public static final int AppTheme=0x7e0c0000;
        public static final int AppTheme_AppBarOverlay=0x7e0c0001;
        public static final int CustomAlertDialogStyle=0x7e0c0002;
        public static final int MyAlertDialogStyle=0x7e0c0003;
        public static final int MyTitleTextStyle=0x7e0c0004;
        public static final int StyledDialog=0x7e0c0005;
        public static final int Theme_AppCompat_Light_NoActionBar_FullScreen=0x7e0c0006;
        public static final int ThemeToolbar=0x7e0c0007;
        public static final int myImageView=0x7e0c0008;
    }
    public static final class styleable {
        public static final int[] CKView = {
            0x7e020006
        };
        public static final int CKView_fontName = 0;
        public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7e020000, 0x7e020005,
            0x7e020012, 0x7e020013, 0x7e020016, 0x7e020018,
            0x7e020019
        };
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 8;
        public static final int[] EView = {
            0x7e020006
        };
        public static final int[] LinePageIndicator = {
            0x010100d4, 0x7e020000, 0x7e02000d, 0x7e020010,
            0x7e020015, 0x7e020019, 0x7e02001c
        };
        public static final int[] SpeedometerView = {
            0x7e02000e, 0x7e020011, 0x7e020017
        };
        public static final int[] TView = {
            0x7e020006
        };
        public static final int[] TitlePageIndicator = {
            0x01010095, 0x01010098, 0x010100d4, 0x7e020001,
            0x7e020007, 0x7e020008, 0x7e020009, 0x7e02000a,
            0x7e02000b, 0x7e02000c, 0x7e02000f, 0x7e020014,
            0x7e020015, 0x7e02001a, 0x7e02001b
        };
        public static final int[] UnderlinePageIndicator = {
            0x010100d4, 0x7e020002, 0x7e020003, 0x7e020004,
            0x7e020015
        };
        public static final int[] ViewPagerIndicator = {
            0x7e02001d, 0x7e02001e, 0x7e02001f, 0x7e020020,
            0x7e020021, 0x7e020022
        };
        public static final int EView_fontName = 0;
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 2;
        public static final int LinePageIndicator_lineWidth = 3;
        public static final int LinePageIndicator_selectedColor = 4;
        public static final int LinePageIndicator_strokeWidth = 5;
        public static final int LinePageIndicator_unselectedColor = 6;
        public static final int SpeedometerView_labelTextSize = 0;
        public static final int SpeedometerView_maxSpeed = 1;
        public static final int SpeedometerView_speed = 2;
        public static final int TView_fontName = 0;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_clipPadding = 3;
        public static final int TitlePageIndicator_footerColor = 4;
        public static final int TitlePageIndicator_footerIndicatorHeight = 5;
        public static final int TitlePageIndicator_footerIndicatorStyle = 6;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
        public static final int TitlePageIndicator_footerLineHeight = 8;
        public static final int TitlePageIndicator_footerPadding = 9;
        public static final int TitlePageIndicator_linePosition = 10;
        public static final int TitlePageIndicator_selectedBold = 11;
        public static final int TitlePageIndicator_selectedColor = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        public static final int UnderlinePageIndicator_fadeLength = 2;
        public static final int UnderlinePageIndicator_fades = 3;
        public static final int UnderlinePageIndicator_selectedColor = 4;
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    };
    public static final class array{
        public static final int FilterAlerts=0x7e010000;
        public static final int feedbackMessages=0x7e010001;
        public static final int hints=0x7e010002;
        public static final int icons=0x7e010003;
        public static final int landing_bg=0x7e010004;
        public static final int titles=0x7e010005;
    }
    }
