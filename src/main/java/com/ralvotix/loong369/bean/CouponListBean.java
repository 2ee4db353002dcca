/*
 * Carries the coupon answer as a code, a message and a list of coupons, each with an id, a title
 * and an amount stored as strings.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of card/list: the user's coupons.
 */
public class CouponListBean {

    private int code;
    private String msg;
    /**
     * Null until set, and the getter returns this same list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public class DataBean {

        /**
         * The coupon id, kept as text.
         */
        private String c_id;
        private String title;
        /**
         * The amount is a string, so parse it before subtracting it from a total, for example
         * "5.00" to 5.0.
         */
        private String money;

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
