/*
 * Holds the goods/price reply: the envelope code and message, plus a list of DataBean SKU rows,
 * each with its id, hash_key, price, name, stock and minimum count. The code builds no index over
 * the rows, so finding one by hash_key means walking the data list; these classes only store
 * fields and hand them back.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of goods/price: the SKUs of one goods, found by the md5 hash_key of their specs.
 */
public class GoodsPriceBean {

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

    public class DataBean {

        private String gp_id;
        /**
         * Stored exactly as set; nothing here computes or checks it, so it matches a spec choice
         * only if the stored value does.
         */
        private String hash_key;
        /**
         * The price is text, so it needs parsing before arithmetic, and it is null when unset.
         */
        private String price;
        private String sku_name;
        /**
         * stock and min_num are ints, so an absent value reads as 0 rather than null, and a
         * min_num of 0 looks the same as an unset one.
         */
        private int stock;
        private int min_num;

        public String getGp_id() {
            return gp_id;
        }

        public void setGp_id(String gp_id) {
            this.gp_id = gp_id;
        }

        public String getHash_key() {
            return hash_key;
        }

        public void setHash_key(String hash_key) {
            this.hash_key = hash_key;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getMin_num() {
            return min_num;
        }

        public void setMin_num(int min_num) {
            this.min_num = min_num;
        }
    }
}
