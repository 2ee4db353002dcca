/*
 * Holds a list result: an int code, a message and a List of DataBean cart entries. Each entry
 * keeps num as an int but stock, min_num and price as Strings, so comparing num with stock or
 * min_num, or multiplying it by price, needs the caller to parse those values first. Each entry
 * also has a public boolean select with no accessor, the only field here that is not reached
 * through a getter and setter.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

public class CartListBean {

    private int code;
    private String msg;
    /**
     * Null until setData is called; getData returns the same list, not a copy.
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
     * A non-static inner class, so each entry needs an enclosing CartListBean instance.
     */
    public class DataBean {

        private String c_id;
        /**
         * Defaults to 0; setNum accepts any int and checks it against neither stock nor min_num.
         */
        private int num;
        private String g_id;
        private String pic;
        private String goods_name;
        private String goods_no;
        private String stock;
        private String min_num;
        private String sku_name;
        private String price;
        /**
         * Public and without accessors, so other code reads and writes it directly; every new
         * entry starts with false.
         */
        public boolean select;

        public String getC_id() {
            return c_id;
        }

        public int getNum() {
            return num;
        }

        public String getG_id() {
            return g_id;
        }

        public String getPic() {
            return pic;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public String getStock() {
            return stock;
        }

        public String getMin_num() {
            return min_num;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getPrice() {
            return price;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setMin_num(String min_num) {
            this.min_num = min_num;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
