package com.zy.fusion;

public final class BuildConfig {
    /** The application_id from the build config. */
    public static final String APPLICATION_ID = "com.zy.fusion";
    /** The package_id from the build config. */
    public static final int PACKAGE_ID = 59;
    /** The module_name from the build config. */
    public static final String MODULE_NAME = "com.zy.fusion";
    /** The channel from the build config. */
    public static final String CHANNEL = "zenvono";
    /** The channel_dir from the build config. */
    public static final String CHANNEL_DIR = "anfengdatabase";
    public static final String API_BASE_URL = "https://base.api.example/";
    public static final String API_CORE_URL = "https://core.api.example/";
    public static final String API_WS_URL = "https://ws.api.example/";
    public static final String API_OPS_URL = "https://ops.api.example/";
    public static final String VERSION_NAME_MODULE_SDK = "8.1.7";
    /** 是否使用充值计费点 */
    public static final boolean USE_CHARGING_POINT = false;
    /** 是否启用sdk日志打印 */
    public static final boolean SDK_LOGGER_ENABLE = true;
    /** 支持第三方的消息桥接通信*/
    public static final boolean SUPPORT_FUSION_SDK = true;
    /** sdk调试开关**/
    public static final boolean SDK_DEBUG_MODE = false;
    public static final String FLAVOR = "";
    // Fields from build type: release
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

}
