/*
 * Holds the live/mine reply: the envelope code and message, and one DataBean with the room's id,
 * title and push address.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of live/mine: the user's own live room.
 */
public class MyLiveBean {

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
     * An inner class, so building one with new needs an enclosing MyLiveBean.
     */
    public class DataBean {

        private String l_id;
        private String title;
        /**
         * The push address is a plain string, null until set; nothing here checks its form.
         */
        private String push_url;

        public String getL_id() {
            return l_id;
        }

        public void setL_id(String l_id) {
            this.l_id = l_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }
    }
}
