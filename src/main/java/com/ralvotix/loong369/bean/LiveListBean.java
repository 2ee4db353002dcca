/*
 * Holds one page of the live reply: the envelope code and message, and a list of DataBean rows,
 * each with a live's id, title, picture, status and description, all kept as strings.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of live: one page of lives. DataBean is static: the list screen also builds one itself.
 */
public class LiveListBean {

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
     * Being static, it is built with new LiveListBean.DataBean() without any outer instance and
     * holds no hidden reference to one, unlike the inner classes of the other beans here.
     */
    public static class DataBean {

        private String l_id;
        private String title;
        private String pic;
        /**
         * The status is text, as in LiveDetailBean.Live, so comparisons are string equality.
         */
        private String status;
        /**
         * desc is null when unset, so display code must allow for that.
         */
        private String desc;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
