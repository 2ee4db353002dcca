/*
 * Models the goods/param reply: an envelope code and message, then a list of DataBean groups, each
 * with an id, a name and its DataBean1 items. The classes only store and return values, and
 * nothing is checked, copied or defaulted beyond Java's own null and 0.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of goods/param: the spec groups of one goods with their items.
 */
public class GoodsParamBean {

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
     * An inner class, so a standalone instance needs an enclosing GoodsParamBean when built with
     * new.
     */
    public class DataBean {

        private String gpt_id;
        private String name;
        /**
         * Null until set; callers looping over a group's items must allow for that.
         */
        private List<DataBean1> items;

        public String getGpt_id() {
            return gpt_id;
        }

        public void setGpt_id(String gpt_id) {
            this.gpt_id = gpt_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<DataBean1> getItems() {
            return items;
        }

        public void setItems(List<DataBean1> items) {
            this.items = items;
        }
    }

    public class DataBean1 {

        /**
         * The item id is a string, as gpt_id is for the group, so matching ids is string equality.
         */
        private String gpn_id;
        private String name;

        public String getGpn_id() {
            return gpn_id;
        }

        public void setGpn_id(String gpn_id) {
            this.gpn_id = gpn_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
