/*
 * Carries a pay reply whose data is one string rather than an object, with code and msg beside it;
 * it has getters and setters only, and data stays null until set.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of order/pay with pay_method 2: the Alipay order string.
 */
public class PayBean {

    private int code;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
