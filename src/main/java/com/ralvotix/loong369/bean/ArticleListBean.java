/*
 * Carries one page of list rows as a code, a message and nested rows, each with an id, picture,
 * title, info, creation time, check status and file path, all as strings.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of article and article/mine: one page of articles or videos.
 */
public class ArticleListBean {

    private int code;
    private String msg;
    /**
     * Null until set, and the getter returns this same list, so appending to it changes the bean
     * itself.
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

    public class DataBean {

        /**
         * The row id, kept as text.
         */
        private String a_id;
        private String pic;
        private String title;
        private String info;
        private String create_at;
        /**
         * The check status is a string code, so comparisons must use equals rather than ==.
         */
        private String check_status;
        /**
         * Null on any row where setFile_path is never called, so test it before use.
         */
        private String file_path;

        public String getA_id() {
            return a_id;
        }

        public void setA_id(String a_id) {
            this.a_id = a_id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getCheck_status() {
            return check_status;
        }

        public void setCheck_status(String check_status) {
            this.check_status = check_status;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }
    }
}
