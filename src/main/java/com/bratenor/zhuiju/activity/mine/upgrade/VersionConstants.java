/*
 * Interface that only holds version-name string constants, each named after the value it contains.
 */
package com.bratenor.zhuiju.activity.mine.upgrade;

public interface VersionConstants {
    public static final String VERSION_1_2_1 = "1.2.1";
    public static final String VERSION_1_2_4 = "1.2.4";

    public static final String VERSION_1_2_2 = "1.2.2";

    public static final String VERSION_1_0_18 = "1.0.18";

    public static final String VERSION_1_0_17 = "1.0.17";

}
