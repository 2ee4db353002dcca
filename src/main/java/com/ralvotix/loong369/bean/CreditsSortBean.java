/*
 * Holds the category answer as a code, a message and a list of id and name pairs.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of credits/cat: the points goods categories.
 */
public class CreditsSortBean {

    private int code;
    private String msg;
    /**
     * Null until set, and getData returns the list itself.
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
         * The category id as text, under a key distinct from the gc_id used by the goods category
         * classes.
         */
        private String gic_id;
        /**
         * The category name as plain text.
         */
        private String name;

        public String getGic_id() {
            return gic_id;
        }

        public void setGic_id(String gic_id) {
            this.gic_id = gic_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
