/*
 * Maps a numeric member type to its Chinese label.
 */
package com.beldalin.gps.util;

public class MemberTypeNames {


    /**
     * 1 押金会员
     * 2 次卡会员
     * 3 季卡会员
     * 4 协议会员
     */
    public static String getMemberTypeName(int memberType) {
        // Codes 0 to 4 have labels; any other value, such as -1 or 5, keeps the initial "非会员", the
        // same as 0.
        String str = "非会员";
        switch (memberType) {
            case 0:
                str = "非会员";
                break;
            case 1:
                str = "押金会员";
                break;
            case 2:
                str = "次卡会员";
                break;
            case 3:
                str = "季卡会员";
                break;
            case 4:
                str = "协议会员";
                break;
        }
        return str;
    }
}
