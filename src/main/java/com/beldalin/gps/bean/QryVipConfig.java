package com.beldalin.gps.bean;

import java.util.List;

/**
 * 会员页数据：当前用户的会员状态 user，以及可开通的会员类型 member
 */
public class QryVipConfig {
    private String s;
    private String m;
    private Da da;

    public String getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public Da getDa() {
        return da;
    }

    public static class Da {
        private User user;
        private List<Member> member;

        public User getUser() {
            return user;
        }

        public List<Member> getMember() {
            return member;
        }
    }

    /**
     * isVip: 1 会员; memberType: 1 季卡（显示到期时间）, 2 次卡（显示剩余次数）
     */
    public static class User {
        private int isVip;
        private int memberType;
        private String image;
        private String remark;
        private String memberExpireTime;
        private String remainingNumText;
        private String explain;

        public int getIsVip() {
            return isVip;
        }

        public int getMemberType() {
            return memberType;
        }

        public String getImage() {
            return image;
        }

        public String getRemark() {
            return remark;
        }

        public String getMemberExpireTime() {
            return memberExpireTime;
        }

        public String getRemainingNumText() {
            return remainingNumText;
        }

        public String getExplain() {
            return explain;
        }
    }

    /**
     * memberType: 1 季卡, 2 次卡, 3 押金
     */
    public static class Member {
        private int memberType;
        private String name;
        private String remark;

        public int getMemberType() {
            return memberType;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }
    }
}
