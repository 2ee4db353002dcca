/*
 * Holds one result made of an int status code, a message string and one nested DataBean of account
 * figures, each reached through plain getters and setters that store and return values with no
 * checks. The nested DataBean keeps every figure as a String, including the counts and money
 * totals, so a caller that needs arithmetic must parse the values itself and handle null or
 * non-numeric text. Nothing in the class ties code to data, so each caller decides whether data
 * means anything for a given code.
 */
package com.ralvotix.loong369.bean;

public class AccountBean {

    /**
     * Starts at 0 until setCode is called, so a bean whose code was never set looks the same as
     * one set to 0.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setData is called, and getData returns this same reference, so any change
     * made through it is seen by every holder of the bean.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each DataBean needs an enclosing AccountBean instance, for
     * example account.new DataBean(), and keeps a hidden reference to it.
     */
    public class DataBean {

        private String ua_id;
        private String user_id;
        /**
         * This total and the counts below are text, not numbers; each getter returns the stored
         * String unchanged, or null if it was never set.
         */
        private String total_order;
        private String total_pay;
        private String total_refund;
        private String credits;
        private String balance;
        private String card_balance;
        private String friend_count;
        private String collect_count;

        public String getUa_id() {
            return ua_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTotal_order() {
            return total_order;
        }

        public String getTotal_pay() {
            return total_pay;
        }

        public String getTotal_refund() {
            return total_refund;
        }

        public String getCredits() {
            return credits;
        }

        public String getBalance() {
            return balance;
        }

        public String getCard_balance() {
            return card_balance;
        }

        public void setUa_id(String ua_id) {
            this.ua_id = ua_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setTotal_order(String total_order) {
            this.total_order = total_order;
        }

        public void setTotal_pay(String total_pay) {
            this.total_pay = total_pay;
        }

        public void setTotal_refund(String total_refund) {
            this.total_refund = total_refund;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCard_balance(String card_balance) {
            this.card_balance = card_balance;
        }

        public String getFriend_count() {
            return friend_count;
        }

        public String getCollect_count() {
            return collect_count;
        }

        public void setFriend_count(String friend_count) {
            this.friend_count = friend_count;
        }

        public void setCollect_count(String collect_count) {
            this.collect_count = collect_count;
        }
    }
}
