package com.beldalin.gps.bean;

import java.util.List;

public class QryOwnDeposit {
    private String s;
    private String m;
    private String auth;
    private Da da;

    public String getS() {
        return s;
    }

    public String getM() {
        return m;
    }

    public String getAuth() {
        return auth;
    }

    public Da getDa() {
        return da;
    }

    public static class Da {
        private User user;
        private Member member;

        public User getUser() {
            return user;
        }

        public Member getMember() {
            return member;
        }
    }

    /**
     * depositStatus: 0 未缴纳, 1 已缴纳（可申请退款）, 2 已申请退款
     */
    public static class User {
        private double depositPrice;
        private double actualDepositPrice;
        private int depositStatus;
        private int isException;

        public double getDepositPrice() {
            return depositPrice;
        }

        public double getActualDepositPrice() {
            return actualDepositPrice;
        }

        public int getDepositStatus() {
            return depositStatus;
        }

        public int getIsException() {
            return isException;
        }
    }

    public static class Member {
        private List<MemberUserList> memberUserList;

        public List<MemberUserList> getMemberUserList() {
            return memberUserList;
        }
    }

    public static class MemberUserList {
        private String phone;
        private String content;

        public String getPhone() {
            return phone;
        }

        public String getContent() {
            return content;
        }
    }
}
