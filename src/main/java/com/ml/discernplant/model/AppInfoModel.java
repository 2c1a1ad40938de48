/*
 * Account info response with getters only. The nesting follows data → acc → avaBalance and data →
 * userInfo → id, and every object level may be null if missing from its source.
 */
package com.ml.discernplant.model;

public class AppInfoModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AccBean acc;
        private UserInfoBean userInfo;

        public AccBean getAcc() {
            return acc;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class AccBean {
            private double avaBalance;

            public double getAvaBalance() {
                return avaBalance;
            }
        }

        public static class UserInfoBean {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
