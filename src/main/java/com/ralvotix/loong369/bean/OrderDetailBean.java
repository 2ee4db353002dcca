/*
 * Holds the order/detail reply: the envelope code and message around a DataBean that pairs one
 * Order with one Address. The Order holds its ids, status, money, goods and count, and the Address
 * holds a name, a phone and two address lines. The outer class and every nested class implement
 * Serializable, and the nested ones are static, so an instance can be written out whole. Every
 * field is a String, an int, or another class from this file, all serializable, so no field blocks
 * that.
 */
package com.ralvotix.loong369.bean;

import java.io.Serializable;

/**
 * Answer of order/detail. Order travels in Intents, so the classes are Serializable.
 */
public class OrderDetailBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a member changes it, and data written before such a change no longer reads back.
     */
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it serializes on its own; an inner class would carry a reference to its enclosing
     * OrderDetailBean and pull that along.
     */
    public static class DataBean implements Serializable {

        /**
         * order and address are separate objects, so a reply may carry one and leave the other
         * null.
         */
        private Order order;
        private Address address;

        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public Address getAddress() {
            return address;
        }

        public void setAddress(Address address) {
            this.address = address;
        }
    }

    public static class Order implements Serializable {

        private String o_id;
        private String status;
        private String order_no;
        private String create_at;
        /**
         * pay_money, price and credits are all text, so sums need parsing, and each may be null
         * when unset.
         */
        private String pay_money;
        private String price;
        private String credits;
        private String pic;
        private String goods_name;
        /**
         * An int, so an unset count reads as 0, not null.
         */
        private int num;
        private String sku_name;

        public String getO_id() {
            return o_id;
        }

        public void setO_id(String o_id) {
            this.o_id = o_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCredits() {
            return credits;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }
    }

    /**
     * Static and Serializable like Order, so it can be written out without an enclosing instance.
     */
    public static class Address implements Serializable {

        private String name;
        private String phone;
        /**
         * address and address_detail are kept as two strings, and nothing here joins them.
         */
        private String address;
        private String address_detail;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }
    }
}
