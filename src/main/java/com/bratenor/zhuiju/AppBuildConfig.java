/*
 * Holds build constants: release, non-debug and non-staging flags plus package, flavor and version
 * values; as static final compile-time constants they are inlined into any code that reads them.
 */
package com.bratenor.zhuiju;

public final class AppBuildConfig
{
    // 是否是debug模式
    public static final boolean IS_DEBUG = false;

    // 包名
    public static final String PACKAGE_NAME = "com.bratenor.tianhua";

    // 测试还是正式
    public static final String BUILD_TYPE = "release";

    // 渠道名
    public static final String FLAVOR = "tianhua";

    // 版本号
    public static final int VERSION_CODE = 20160910;

    // 版本名称
    public static final String VERSION_NAME = "1.3.58";
    
    public static final boolean IS_STAGING = false;
}
