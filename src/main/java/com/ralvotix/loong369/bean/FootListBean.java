/*
 * Carries one page of goods rows with the same four string fields as the goods list classes: id,
 * picture, name and price.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of goods/foot/list: one page of viewed goods.
 */
public class FootListBean {

    private int code;
    private String msg;
    /**
     * Null until set, and getData returns the list itself, so appending a page changes this bean.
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
         * The goods id, kept as text.
         */
        private String g_id;
        private String pic;
        private String goods_name;
        /**
         * The price is a string; parse it, for example "9.90" to 9.9, before any arithmetic.
         */
        private String price;

        public String getG_id() {
            return g_id;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
