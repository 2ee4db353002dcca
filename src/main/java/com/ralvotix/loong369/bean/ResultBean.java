/*
 * Carries a generic reply: an int code, msg, and a DataBean with an int count and a string c_id,
 * all through plain getters and setters.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of the plain actions; data is an object or absent.
 */
public class ResultBean {

    private int code;
    private String msg;
    /**
     * Stays null when the reply has no data, so callers must check it before calling
     * getData().getCount().
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inner and non-static; count reads 0 and c_id reads null when unset.
     */
    public class DataBean {

        private int count;
        private String c_id;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }
    }
}
