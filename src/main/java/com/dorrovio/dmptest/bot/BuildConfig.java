package com.dorrovio.dmptest.bot;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dorrovio.dmptest.tkb";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "tkb";
    public static final int VERSION_CODE = 31;
    public static final String VERSION_NAME = "3.3.1";
    public static final int STARTIMAGEVIEW = R.drawable.zhidianbg;
    public static final int LOGINIMAGEVIEW = R.drawable.zhidianbg;
    public static final String ZHIZINAME = "yB3Ko0PmIhO";
    public static final String BASENAME = "tkb";
    public static final String ENVIRONMENT = "copyright探客宝v3.3.1";
    public static final String versionName = "v3.3.1";
}
