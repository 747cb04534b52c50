package com.draderen.french;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ad=0x7f020000;
        public static final int adultgames=0x7f020001;
        public static final int details_background=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int pleasure=0x7f020004;
    }
    public static final class id {
        public static final int ad=0x7f060000;
        public static final int description=0x7f060003;
        public static final int image=0x7f060002;
        public static final int title=0x7f060001;
    }
    public static final class layout {
        public static final int ad=0x7f030000;
        public static final int detail=0x7f030001;
        public static final int image=0x7f030002;
        public static final int main=0x7f030003;
        public static final int main_item=0x7f030004;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int noitems=0x7f040001;
        public static final int image=0x7f040002;
        public static final int show_description=0x7f040003;
        public static final int games=0x7f040004;
        public static final int pleasure=0x7f040005;
    }
    public static final class style {
        public static final int MyButton=0x7f050000;
    }
}
