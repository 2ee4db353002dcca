/*
 * Holds a list result: an int code, a message and a List of DataBean records with ids, money
 * amounts, timestamps, order and goods details and a nickname. Every field of a record is a String
 * and is stored and returned unchanged, so amounts and times must be parsed by whoever uses them.
 * The record has two separate status fields, status and order_status, that the bean never relates
 * to each other.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

public class CommissionBean {

    private int code;
    private String msg;
    /**
     * Null until setData is called; getData returns the same list object.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each record needs an enclosing CommissionBean instance and
     * holds a hidden reference to it.
     */
    public class DataBean {

        /**
         * os_id and o_id are separate strings and nothing links them to each other or to order_no.
         */
        private String os_id;
        private String o_id;
        /**
         * status and order_status each have their own accessors; setting one leaves the other
         * unchanged.
         */
        private String status;
        /**
         * reward_money and pay_money are kept as text; nothing here computes one from the other,
         * so a caller adding them up must parse each value.
         */
        private String reward_money;
        /**
         * pre_at, settlement_at and register_at are plain Strings with no date parsing, so each
         * keeps whatever format it was set with.
         */
        private String pre_at;
        private String settlement_at;
        private String order_no;
        private String goods_name;
        private String sku_name;
        private String order_status;
        private String pay_money;
        private String nickname;
        private String register_at;

        /**
         * The register_at accessors come first but work like the rest: the setter stores the value
         * and the getter returns it, or null if it was never set.
         */
        public void setRegister_at(String register_at) {
            this.register_at = register_at;
        }

        public String getRegister_at() {
            return register_at;
        }

        public String getOs_id() {
            return os_id;
        }

        public String getO_id() {
            return o_id;
        }

        public String getStatus() {
            return status;
        }

        public String getReward_money() {
            return reward_money;
        }

        public String getPre_at() {
            return pre_at;
        }

        public String getSettlement_at() {
            return settlement_at;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getPay_money() {
            return pay_money;
        }

        public String getNickname() {
            return nickname;
        }

        public void setOs_id(String os_id) {
            this.os_id = os_id;
        }

        public void setO_id(String o_id) {
            this.o_id = o_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setReward_money(String reward_money) {
            this.reward_money = reward_money;
        }

        public void setPre_at(String pre_at) {
            this.pre_at = pre_at;
        }

        public void setSettlement_at(String settlement_at) {
            this.settlement_at = settlement_at;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
