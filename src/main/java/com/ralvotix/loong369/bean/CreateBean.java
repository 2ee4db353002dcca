/*
 * Holds the order create answer as a code, a message and one nested object with an array of order
 * id strings.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of order/create: the ids of the new orders.
 */
public class CreateBean {

    private int code;
    private String msg;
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

    public class DataBean {

        /**
         * A plain array that the getter returns directly, so writes into it change the bean; it is
         * null until set.
         */
        private String[] o_ids;

        public String[] getO_ids() {
            return o_ids;
        }

        public void setO_ids(String[] o_ids) {
            this.o_ids = o_ids;
        }
    }
}
