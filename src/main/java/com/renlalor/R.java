package com.renlalor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class array {
        public static final int speech=0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int grey=0x7f060000;
    }
    public static final class drawable {
        public static final int b_0=0x7f020000;
        public static final int b_1=0x7f020001;
        public static final int b_2=0x7f020002;
        public static final int b_3=0x7f020003;
        public static final int b_4=0x7f020004;
        public static final int b_5=0x7f020005;
        public static final int b_6=0x7f020006;
        public static final int b_7=0x7f020007;
        public static final int b_8=0x7f020008;
        public static final int b_9=0x7f020009;
        public static final int bg=0x7f02000a;
        public static final int bg_gray=0x7f02000b;
        public static final int bottom_arrow=0x7f02000c;
        public static final int button_blank=0x7f02000d;
        public static final int cycle=0x7f02000e;
        public static final int help_default=0x7f02000f;
        public static final int help_selected=0x7f020010;
        public static final int hold=0x7f020011;
        public static final int hold_bar=0x7f020012;
        public static final int home_default=0x7f020013;
        public static final int home_selected=0x7f020014;
        public static final int icon=0x7f020015;
        public static final int icon_back=0x7f020016;
        public static final int move=0x7f020017;
        public static final int move_bar=0x7f020018;
        public static final int off_btn=0x7f020019;
        public static final int on_btn=0x7f02001a;
        public static final int reps=0x7f02001b;
        public static final int rest=0x7f02001c;
        public static final int rest_bar=0x7f02001d;
        public static final int rest_rest=0x7f02001e;
        public static final int s_0=0x7f02001f;
        public static final int s_1=0x7f020020;
        public static final int s_2=0x7f020021;
        public static final int s_3=0x7f020022;
        public static final int s_4=0x7f020023;
        public static final int s_5=0x7f020024;
        public static final int s_6=0x7f020025;
        public static final int s_7=0x7f020026;
        public static final int s_8=0x7f020027;
        public static final int s_9=0x7f020028;
        public static final int settings_default=0x7f020029;
        public static final int settings_selected=0x7f02002a;
        public static final int share_default=0x7f02002b;
        public static final int share_selected=0x7f02002c;
        public static final int top_arrow=0x7f02002d;
    }
    public static final class id {
        public static final int adView=0x7f080005;
        public static final int b=0x7f080006;
        public static final int b1=0x7f080007;
        public static final int b2=0x7f080008;
        public static final int b3=0x7f080009;
        public static final int b4=0x7f08000a;
        public static final int b5=0x7f08000c;
        public static final int b6=0x7f08000d;
        public static final int bar=0x7f08000e;
        public static final int btnDown1=0x7f080012;
        public static final int btnDown2=0x7f080016;
        public static final int btnDown3=0x7f08001a;
        public static final int btnDown4=0x7f08001e;
        public static final int btnHelp=0x7f080004;
        public static final int btnSettings=0x7f080002;
        public static final int btnShare=0x7f080003;
        public static final int btnStart=0x7f08001f;
        public static final int btnUp1=0x7f08000f;
        public static final int btnUp2=0x7f080013;
        public static final int btnUp3=0x7f080017;
        public static final int btnUp4=0x7f08001b;
        public static final int h=0x7f080000;
        public static final int h1=0x7f080001;
        public static final int ll=0x7f08000b;
        public static final int num1=0x7f080010;
        public static final int num2=0x7f080011;
        public static final int num3=0x7f080014;
        public static final int num4=0x7f080015;
        public static final int num5=0x7f080018;
        public static final int num6=0x7f080019;
        public static final int num7=0x7f08001c;
        public static final int num8=0x7f08001d;
        public static final int speech=0x7f080021;
        public static final int tts=0x7f080020;
        public static final int vr=0x7f080022;
    }
    public static final class layout {
        public static final int help=0x7f030000;
        public static final int home=0x7f030001;
        public static final int settings=0x7f030002;
    }
    public static final class raw {
        public static final int beep=0x7f040000;
        public static final int button=0x7f040001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int help=0x7f070001;
    }
}
