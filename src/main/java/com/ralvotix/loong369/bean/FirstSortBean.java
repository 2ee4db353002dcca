/*
 * Holds the category answer as a code, a message and a list of gc_id and name pairs.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of goods/cat/first: the top goods categories.
 */
public class FirstSortBean {

    private int code;
    private String msg;
    /**
     * Null until set, and the getter returns this same list.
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
         * The category id as text, under the same key name that the second-level rows in
         * GoodsCatBean use.
         */
        private String gc_id;
        /**
         * The category name as plain text.
         */
        private String name;

        public String getGc_id() {
            return gc_id;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
