/*
 * Holds the order/check/data reply: the envelope code and message, and a list of DataBean rows,
 * one per cart line. Each row keeps the goods' picture, name, number and SKU name, with its unit
 * price, count, total price, credits and discount. The money fields are strings and num is an int,
 * so any sum needs parsing first.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of order/check/data: the cart rows about to be ordered.
 */
public class OrderCheckListBean {

    private int code;
    private String msg;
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

    /**
     * An inner class, so it needs an enclosing OrderCheckListBean when built with new.
     */
    public class DataBean {

        private String pic;
        private String price;
        private String goods_name;
        /**
         * An int, so an unset count reads as 0; total_price is stored as given, not computed here
         * from price and num.
         */
        private int num;
        private String sku_name;
        private String goods_no;
        /**
         * The total is text, null until set, and kept apart from price, so the two can disagree
         * without anything here noticing.
         */
        private String total_price;
        /**
         * A String here, while GoodsDetailsBean.DataBean keeps the same name as a Float, so values
         * can't move between them without conversion.
         */
        private String money_to_credits;
        /**
         * Null when unset, so a caller summing discounts must treat null apart from zero.
         */
        private String discount_money;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getGoods_no() {
            return goods_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public String getMoney_to_credits() {
            return money_to_credits;
        }

        public void setMoney_to_credits(String money_to_credits) {
            this.money_to_credits = money_to_credits;
        }

        public String getDiscount_money() {
            return discount_money;
        }

        public void setDiscount_money(String discount_money) {
            this.discount_money = discount_money;
        }
    }
}
