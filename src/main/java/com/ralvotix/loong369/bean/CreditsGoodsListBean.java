/*
 * Carries one page of goods rows as a code, a message and rows that each hold gi_id, picture, name
 * and integral, all as strings.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of credits/goods: one page of points goods.
 */
public class CreditsGoodsListBean {

    private int code;
    private String msg;
    /**
     * Null until set, and the same list is returned every time.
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
         * The row id as text; the key here is gi_id, not the g_id that the goods classes in this
         * package use.
         */
        private String gi_id;
        private String pic;
        private String goods_name;
        /**
         * The integral value as a string, so parse it, for example "300" to 300, before any
         * comparison.
         */
        private String integral;

        public String getGi_id() {
            return gi_id;
        }

        public void setGi_id(String gi_id) {
            this.gi_id = gi_id;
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

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
