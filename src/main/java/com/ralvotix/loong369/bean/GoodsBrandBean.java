/*
 * Holds the brand answer as a code, a message and a list of brand id and name pairs.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of goods/brand.
 */
public class GoodsBrandBean {

    private int code;
    private String msg;
    /**
     * Null until set, and getData returns this same list.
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
         * The brand id, kept as text.
         */
        private String gb_id;
        /**
         * The brand name as plain text.
         */
        private String brand_name;

        public String getGb_id() {
            return gb_id;
        }

        public void setGb_id(String gb_id) {
            this.gb_id = gb_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }
    }
}
