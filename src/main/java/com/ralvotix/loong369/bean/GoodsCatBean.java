/*
 * Models a two-level category tree: each top entry has a name and a list of second-level entries,
 * and each second-level entry has a gc_id and a name.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of goods/cat: top categories with their second level.
 */
public class GoodsCatBean {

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
     * Top entries carry no id, so only the second-level rows in seconds can be picked by id.
     */
    public class DataBean {

        private String name;
        /**
         * Null until set, so check it before looping over the second level.
         */
        private List<DataBean1> seconds;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DataBean1> getSeconds() {
            return seconds;
        }

        public void setSeconds(List<DataBean1> seconds) {
            this.seconds = seconds;
        }
    }

    public class DataBean1 {

        private String gc_id;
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

    /**
     * Declares no fields or methods, so an instance holds no data.
     */
    public class DataBean2 {
    }
}
