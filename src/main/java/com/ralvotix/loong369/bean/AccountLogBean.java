/*
 * Holds one account log answer as a result code, a message and a list of entries, and every entry
 * field is a plain string that callers must parse themselves wherever they need a number.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of account/log: one page of credit or commission log entries (inc "1" adds num).
 */
public class AccountLogBean {

    private int code;
    private String msg;
    /**
     * Null until setData is called, and getData hands back this same list, so any edit made
     * through it changes the bean.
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

    /**
     * This is a non-static inner class, so each entry instance is tied to an enclosing
     * AccountLogBean instance.
     */
    public class DataBean {

        private String desc;
        private String create_at;
        /**
         * Held as a string, so a test against "1" must use equals rather than ==.
         */
        private String inc;
        /**
         * Kept as text, so sums or totals need it parsed first.
         */
        private String num;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getInc() {
            return inc;
        }

        public void setInc(String inc) {
            this.inc = inc;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
