/*
 * Holds the goods/price/label reply: the envelope code and message, and a list of labels, each an
 * id and a name kept as strings. The inner DataBean needs an enclosing instance when built with
 * new.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of goods/price/label.
 */
public class GoodsPriceLabelBean {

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

        /**
         * Both label fields are null until set, and the id is compared as text, not as a number.
         */
        private String gpl_id;
        private String name;

        public String getGpl_id() {
            return gpl_id;
        }

        public void setGpl_id(String gpl_id) {
            this.gpl_id = gpl_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
