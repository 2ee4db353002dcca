/*
 * Carries the shop status reply: code, msg and a DataBean whose status and type are both strings,
 * with plain getters and setters.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of the shop application status, or no data.
 */
public class ShopStatusBean {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data, so getData() must be checked before status or type is read.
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
     * Inner and non-static; status and type are strings, so callers compare text, not numbers.
     */
    public class DataBean {

        private String status;
        private String type;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
