/*
 * Holds the order count reply: a numeric code, a message, and a DataBean of four int counts, each
 * read and written through plain getters and setters. A count that is never set stays 0, as Java
 * defaults int fields.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of order/count: the order counts per state.
 */
public class OrderNumBean {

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

    /**
     * Inner, not static, so creating one with new needs an enclosing OrderNumBean instance. Each
     * count is a plain int, so a missing value reads as 0 and cannot be told apart from a real
     * zero.
     */
    public class DataBean {

        private int order_pay;
        private int order_send;
        private int order_confirm;
        private int order_evaluate;

        public int getOrder_pay() {
            return order_pay;
        }

        public void setOrder_pay(int order_pay) {
            this.order_pay = order_pay;
        }

        public int getOrder_send() {
            return order_send;
        }

        public void setOrder_send(int order_send) {
            this.order_send = order_send;
        }

        public int getOrder_confirm() {
            return order_confirm;
        }

        public void setOrder_confirm(int order_confirm) {
            this.order_confirm = order_confirm;
        }

        public int getOrder_evaluate() {
            return order_evaluate;
        }

        public void setOrder_evaluate(int order_evaluate) {
            this.order_evaluate = order_evaluate;
        }
    }
}
