/*
 * Carries the upload reply: code, msg and a DataBean whose only field is save_name, each behind a
 * plain getter and setter.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of upload.php: the stored name of the uploaded file.
 */
public class PicBean {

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
     * Inner and non-static, so it is created from a PicBean instance; save_name is null until set.
     */
    public class DataBean {

        private String save_name;

        public String getSave_name() {
            return save_name;
        }

        public void setSave_name(String save_name) {
            this.save_name = save_name;
        }
    }
}
