package com.soltavo.scrabblu;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black_overlay=0x7f040006;
        public static final int gris_texte=0x7f040008;
        public static final int jaune=0x7f040000;
        public static final int list_row_default_bg=0x7f040003;
        public static final int list_row_pressed_bg=0x7f040004;
        public static final int list_row_selected_bg=0x7f040005;
        public static final int text_color_inverse=0x7f040001;
        public static final int vert_pomme=0x7f040007;
        public static final int white_transparent=0x7f040002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int taillePolice=0x7f050002;
        public static final int taillePolicePetite=0x7f050003;
    }
    public static final class drawable {
        public static final int emploiscrabble=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int action_favorite=0x7f07002a;
        public static final int action_settings=0x7f070029;
        public static final int board=0x7f070025;
        public static final int buttonJeu=0x7f070027;
        public static final int buttonchron=0x7f070004;
        public static final int buttonemploi=0x7f070005;
        public static final int buttonnon=0x7f07000f;
        public static final int buttonok=0x7f070007;
        public static final int buttonoui=0x7f070010;
        public static final int chron=0x7f070006;
        public static final int chrono=0x7f07001c;
        public static final int fake=0x7f070003;
        public static final int feuille=0x7f070023;
        public static final int fond=0x7f070009;
        public static final int go=0x7f07000d;
        public static final int imageemploi=0x7f070008;
        public static final int let=0x7f070026;
        public static final int lettresrest=0x7f070021;
        public static final int message=0x7f07001b;
        public static final int messagesauve=0x7f07000e;
        public static final int nom1=0x7f070012;
        public static final int nom2=0x7f070014;
        public static final int nom3=0x7f070013;
        public static final int nom4=0x7f070015;
        public static final int nomJ1=0x7f070019;
        public static final int nomJ2=0x7f070016;
        public static final int nomJ3=0x7f070017;
        public static final int nomJ4=0x7f070018;
        public static final int nomjoueur=0x7f070022;
        public static final int np=0x7f07000c;
        public static final int prems=0x7f07001a;
        public static final int score1=0x7f07001d;
        public static final int score2=0x7f07001e;
        public static final int score3=0x7f07001f;
        public static final int score4=0x7f070020;
        public static final int sort=0x7f070001;
        public static final int start=0x7f070002;
        public static final int tNoms=0x7f070011;
        public static final int textView2=0x7f070000;
        public static final int titre=0x7f07000b;
        public static final int tv=0x7f07000a;
        public static final int tvfdm=0x7f070028;
        public static final int webview=0x7f070024;
    }
    public static final class layout {
        public static final int activity_avantprem=0x7f030000;
        public static final int activity_fake=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_noms=0x7f030003;
        public static final int activity_premiere=0x7f030004;
        public static final int feuillefrag=0x7f030005;
    }
    public static final class menu {
        public static final int avantprem=0x7f060000;
        public static final int fake=0x7f060001;
        public static final int main=0x7f060002;
        public static final int noms=0x7f060003;
        public static final int premiere=0x7f060004;
    }
    public static final class string {
        public static final int action_settings=0x7f080002;
        public static final int app_name=0x7f080000;
        public static final int cancel=0x7f080007;
        public static final int hello_world=0x7f080001;
        public static final int ok=0x7f080006;
        public static final int title_activity_avantprem=0x7f080004;
        public static final int title_activity_fake=0x7f080008;
        public static final int title_activity_noms=0x7f080003;
        public static final int title_activity_premiere=0x7f080005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
}
