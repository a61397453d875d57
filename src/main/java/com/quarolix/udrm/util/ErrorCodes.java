/*
 * Declares only int constants, grouped by name prefix: ERROR_CODE, RESULT, RETURN and RESPONSE
 * hold zero or negative values, while MODE, TYPE and STATE hold zero or positive ones. Each is a
 * static final compile-time constant, so the compiler copies its value into calling code, and
 * callers must be rebuilt when a value changes. Families overlap heavily in value. Within a
 * family, blocks are not declared in numeric order, so find a code by its value or its name rather
 * than by its position.
 */
package com.quarolix.udrm.util;

/**
 * UDRM result and error codes. The number in each name is the magnitude of
 * the constant's value.
 */
public class ErrorCodes
{
    /**
     * First block: -26 down to -51 in steps of one; the next number in this run, -52, is declared
     * further below, after the -78 to -103 block.
     */
    public static final int ERROR_CODE_26 = -26;
    public static final int ERROR_CODE_27 = -27;
    public static final int ERROR_CODE_28 = -28;
    public static final int ERROR_CODE_29 = -29;
    public static final int ERROR_CODE_30 = -30;
    public static final int ERROR_CODE_31 = -31;
    public static final int ERROR_CODE_32 = -32;
    public static final int ERROR_CODE_33 = -33;
    public static final int ERROR_CODE_34 = -34;
    public static final int ERROR_CODE_35 = -35;
    public static final int ERROR_CODE_36 = -36;
    public static final int ERROR_CODE_37 = -37;
    public static final int ERROR_CODE_38 = -38;
    public static final int ERROR_CODE_39 = -39;
    public static final int ERROR_CODE_40 = -40;
    public static final int ERROR_CODE_41 = -41;
    public static final int ERROR_CODE_42 = -42;
    public static final int ERROR_CODE_43 = -43;
    public static final int ERROR_CODE_44 = -44;
    public static final int ERROR_CODE_45 = -45;
    public static final int ERROR_CODE_46 = -46;
    public static final int ERROR_CODE_47 = -47;
    public static final int ERROR_CODE_48 = -48;
    public static final int ERROR_CODE_49 = -49;
    public static final int ERROR_CODE_50 = -50;
    public static final int ERROR_CODE_51 = -51;
    /**
     * The only ERROR_CODE that is not negative; it shares the value 0 with RESULT_0, MODE_0,
     * TYPE_0, RETURN_0, RESPONSE_0 and STATE_0, so a test against any of them matches all.
     */
    public static final int ERROR_CODE_0 = 0;
    /**
     * -78 to -103, placed before the -52 to -77 run; together with the blocks around it,
     * ERROR_CODE covers every integer from -1 to -158 exactly once, plus 0.
     */
    public static final int ERROR_CODE_78 = -78;
    public static final int ERROR_CODE_79 = -79;
    public static final int ERROR_CODE_80 = -80;
    public static final int ERROR_CODE_81 = -81;
    public static final int ERROR_CODE_82 = -82;
    public static final int ERROR_CODE_83 = -83;
    public static final int ERROR_CODE_84 = -84;
    public static final int ERROR_CODE_85 = -85;
    public static final int ERROR_CODE_86 = -86;
    public static final int ERROR_CODE_87 = -87;
    public static final int ERROR_CODE_88 = -88;
    public static final int ERROR_CODE_89 = -89;
    public static final int ERROR_CODE_90 = -90;
    public static final int ERROR_CODE_91 = -91;
    public static final int ERROR_CODE_92 = -92;
    public static final int ERROR_CODE_93 = -93;
    public static final int ERROR_CODE_94 = -94;
    public static final int ERROR_CODE_95 = -95;
    public static final int ERROR_CODE_96 = -96;
    public static final int ERROR_CODE_97 = -97;
    public static final int ERROR_CODE_98 = -98;
    public static final int ERROR_CODE_99 = -99;
    public static final int ERROR_CODE_100 = -100;
    public static final int ERROR_CODE_101 = -101;
    public static final int ERROR_CODE_102 = -102;
    public static final int ERROR_CODE_103 = -103;
    /**
     * -52 to -77, closing the gap between the first block, which ends at -51, and the block above,
     * which starts at -78.
     */
    public static final int ERROR_CODE_52 = -52;
    public static final int ERROR_CODE_53 = -53;
    public static final int ERROR_CODE_54 = -54;
    public static final int ERROR_CODE_55 = -55;
    public static final int ERROR_CODE_56 = -56;
    public static final int ERROR_CODE_57 = -57;
    public static final int ERROR_CODE_58 = -58;
    public static final int ERROR_CODE_59 = -59;
    public static final int ERROR_CODE_60 = -60;
    public static final int ERROR_CODE_61 = -61;
    public static final int ERROR_CODE_62 = -62;
    public static final int ERROR_CODE_63 = -63;
    public static final int ERROR_CODE_64 = -64;
    public static final int ERROR_CODE_65 = -65;
    public static final int ERROR_CODE_66 = -66;
    public static final int ERROR_CODE_67 = -67;
    public static final int ERROR_CODE_68 = -68;
    public static final int ERROR_CODE_69 = -69;
    public static final int ERROR_CODE_70 = -70;
    public static final int ERROR_CODE_71 = -71;
    public static final int ERROR_CODE_72 = -72;
    public static final int ERROR_CODE_73 = -73;
    public static final int ERROR_CODE_74 = -74;
    public static final int ERROR_CODE_75 = -75;
    public static final int ERROR_CODE_76 = -76;
    public static final int ERROR_CODE_77 = -77;
    /**
     * -1 stands alone here; -2 and -3 sit further down beside other families, and -4 to -25 form
     * the last block of the class.
     */
    public static final int ERROR_CODE_1 = -1;
    /**
     * -130 to -155, placed ahead of -104 to -129; declared order tells nothing about numeric
     * order.
     */
    public static final int ERROR_CODE_130 = -130;
    public static final int ERROR_CODE_131 = -131;
    public static final int ERROR_CODE_132 = -132;
    public static final int ERROR_CODE_133 = -133;
    public static final int ERROR_CODE_134 = -134;
    public static final int ERROR_CODE_135 = -135;
    public static final int ERROR_CODE_136 = -136;
    public static final int ERROR_CODE_137 = -137;
    public static final int ERROR_CODE_138 = -138;
    public static final int ERROR_CODE_139 = -139;
    public static final int ERROR_CODE_140 = -140;
    public static final int ERROR_CODE_141 = -141;
    public static final int ERROR_CODE_142 = -142;
    public static final int ERROR_CODE_143 = -143;
    public static final int ERROR_CODE_144 = -144;
    public static final int ERROR_CODE_145 = -145;
    public static final int ERROR_CODE_146 = -146;
    public static final int ERROR_CODE_147 = -147;
    public static final int ERROR_CODE_148 = -148;
    public static final int ERROR_CODE_149 = -149;
    public static final int ERROR_CODE_150 = -150;
    public static final int ERROR_CODE_151 = -151;
    public static final int ERROR_CODE_152 = -152;
    public static final int ERROR_CODE_153 = -153;
    public static final int ERROR_CODE_154 = -154;
    public static final int ERROR_CODE_155 = -155;
    /**
     * -104 to -129, which with the block above gives an unbroken run from -104 to -155.
     */
    public static final int ERROR_CODE_104 = -104;
    public static final int ERROR_CODE_105 = -105;
    public static final int ERROR_CODE_106 = -106;
    public static final int ERROR_CODE_107 = -107;
    public static final int ERROR_CODE_108 = -108;
    public static final int ERROR_CODE_109 = -109;
    public static final int ERROR_CODE_110 = -110;
    public static final int ERROR_CODE_111 = -111;
    public static final int ERROR_CODE_112 = -112;
    public static final int ERROR_CODE_113 = -113;
    public static final int ERROR_CODE_114 = -114;
    public static final int ERROR_CODE_115 = -115;
    public static final int ERROR_CODE_116 = -116;
    public static final int ERROR_CODE_117 = -117;
    public static final int ERROR_CODE_118 = -118;
    public static final int ERROR_CODE_119 = -119;
    public static final int ERROR_CODE_120 = -120;
    public static final int ERROR_CODE_121 = -121;
    public static final int ERROR_CODE_122 = -122;
    public static final int ERROR_CODE_123 = -123;
    public static final int ERROR_CODE_124 = -124;
    public static final int ERROR_CODE_125 = -125;
    public static final int ERROR_CODE_126 = -126;
    public static final int ERROR_CODE_127 = -127;
    public static final int ERROR_CODE_128 = -128;
    public static final int ERROR_CODE_129 = -129;
    /**
     * Same value as RESULT_2, RETURN_2 and RESPONSE_2, declared right after it; a switch on an int
     * cannot list two of these as separate case labels, since Java rejects duplicate case
     * constants.
     */
    public static final int ERROR_CODE_2 = -2;
    /**
     * RESULT runs 0 to -4, the same values as ERROR_CODE_0 to ERROR_CODE_4, so a code from one
     * family cannot be told from the other by value.
     */
    public static final int RESULT_0 = 0;
    public static final int RESULT_1 = -1;
    public static final int RESULT_2 = -2;
    public static final int RESULT_3 = -3;
    public static final int RESULT_4 = -4;
    /**
     * MODE counts up from 0 to 3, and TYPE below repeats exactly those values; both are plain
     * ints, so the compiler accepts a TYPE constant where a MODE is expected, and nothing here
     * tells them apart.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    /**
     * TYPE_0 to TYPE_3 equal MODE_0 to MODE_3 and STATE_0 to STATE_3, one for one.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    /**
     * RETURN runs 0 to -7, the longest of the short families; RETURN_5 to RETURN_7 match
     * ERROR_CODE_5 to ERROR_CODE_7 and RESPONSE_5 to RESPONSE_7 in value.
     */
    public static final int RETURN_0 = 0;
    public static final int RETURN_1 = -1;
    public static final int RETURN_2 = -2;
    public static final int RETURN_3 = -3;
    public static final int RETURN_4 = -4;
    public static final int RETURN_5 = -5;
    public static final int RETURN_6 = -6;
    public static final int RETURN_7 = -7;
    /**
     * RESPONSE starts here with 0 to -4 and continues in two later blocks, -31 to -39 and then -5
     * to -30, so together it covers 0 to -39 without gaps.
     */
    public static final int RESPONSE_0 = 0;
    public static final int RESPONSE_1 = -1;
    public static final int RESPONSE_2 = -2;
    public static final int RESPONSE_3 = -3;
    public static final int RESPONSE_4 = -4;
    /**
     * -156 and -157 continue the ERROR_CODE run after -155; -158, the lowest ERROR_CODE, is
     * declared later among the RESPONSE constants.
     */
    public static final int ERROR_CODE_156 = -156;
    public static final int ERROR_CODE_157 = -157;
    /**
     * STATE counts up from 0 to 23 with no gaps, so a bounds check of 0 to 23 inclusive accepts
     * exactly the named states; a value of 24 or -1 fails that check.
     */
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;
    public static final int STATE_6 = 6;
    public static final int STATE_7 = 7;
    public static final int STATE_8 = 8;
    public static final int STATE_9 = 9;
    public static final int STATE_10 = 10;
    public static final int STATE_11 = 11;
    public static final int STATE_12 = 12;
    public static final int STATE_13 = 13;
    public static final int STATE_14 = 14;
    public static final int STATE_15 = 15;
    public static final int STATE_16 = 16;
    public static final int STATE_17 = 17;
    public static final int STATE_18 = 18;
    public static final int STATE_19 = 19;
    public static final int STATE_20 = 20;
    public static final int STATE_21 = 21;
    public static final int STATE_22 = 22;
    public static final int STATE_23 = 23;
    /**
     * -3, declared apart from -1 and -2; RESULT_3, RETURN_3 and RESPONSE_3 hold the same value.
     */
    public static final int ERROR_CODE_3 = -3;
    /**
     * RESPONSE -31 to -39, declared before -5 to -30; each equals the ERROR_CODE with the same
     * number, so mapping -35 back to a name gives both RESPONSE_35 and ERROR_CODE_35.
     */
    public static final int RESPONSE_31 = -31;
    public static final int RESPONSE_32 = -32;
    public static final int RESPONSE_33 = -33;
    public static final int RESPONSE_34 = -34;
    public static final int RESPONSE_35 = -35;
    public static final int RESPONSE_36 = -36;
    public static final int RESPONSE_37 = -37;
    public static final int RESPONSE_38 = -38;
    public static final int RESPONSE_39 = -39;
    /**
     * -158 is the lowest value in the class; no other family reaches below -39.
     */
    public static final int ERROR_CODE_158 = -158;
    /**
     * RESPONSE -5 to -30, filling the gap between RESPONSE_4 and RESPONSE_31.
     */
    public static final int RESPONSE_5 = -5;
    public static final int RESPONSE_6 = -6;
    public static final int RESPONSE_7 = -7;
    public static final int RESPONSE_8 = -8;
    public static final int RESPONSE_9 = -9;
    public static final int RESPONSE_10 = -10;
    public static final int RESPONSE_11 = -11;
    public static final int RESPONSE_12 = -12;
    public static final int RESPONSE_13 = -13;
    public static final int RESPONSE_14 = -14;
    public static final int RESPONSE_15 = -15;
    public static final int RESPONSE_16 = -16;
    public static final int RESPONSE_17 = -17;
    public static final int RESPONSE_18 = -18;
    public static final int RESPONSE_19 = -19;
    public static final int RESPONSE_20 = -20;
    public static final int RESPONSE_21 = -21;
    public static final int RESPONSE_22 = -22;
    public static final int RESPONSE_23 = -23;
    public static final int RESPONSE_24 = -24;
    public static final int RESPONSE_25 = -25;
    public static final int RESPONSE_26 = -26;
    public static final int RESPONSE_27 = -27;
    public static final int RESPONSE_28 = -28;
    public static final int RESPONSE_29 = -29;
    public static final int RESPONSE_30 = -30;
    /**
     * The last block, -4 to -25, completes ERROR_CODE between ERROR_CODE_3 and the -26 that opens
     * the class; ERROR_CODE_25 is -25, the same as RESPONSE_25.
     */
    public static final int ERROR_CODE_4 = -4;
    public static final int ERROR_CODE_5 = -5;
    public static final int ERROR_CODE_6 = -6;
    public static final int ERROR_CODE_7 = -7;
    public static final int ERROR_CODE_8 = -8;
    public static final int ERROR_CODE_9 = -9;
    public static final int ERROR_CODE_10 = -10;
    public static final int ERROR_CODE_11 = -11;
    public static final int ERROR_CODE_12 = -12;
    public static final int ERROR_CODE_13 = -13;
    public static final int ERROR_CODE_14 = -14;
    public static final int ERROR_CODE_15 = -15;
    public static final int ERROR_CODE_16 = -16;
    public static final int ERROR_CODE_17 = -17;
    public static final int ERROR_CODE_18 = -18;
    public static final int ERROR_CODE_19 = -19;
    public static final int ERROR_CODE_20 = -20;
    public static final int ERROR_CODE_21 = -21;
    public static final int ERROR_CODE_22 = -22;
    public static final int ERROR_CODE_23 = -23;
    public static final int ERROR_CODE_24 = -24;
    public static final int ERROR_CODE_25 = -25;
}
