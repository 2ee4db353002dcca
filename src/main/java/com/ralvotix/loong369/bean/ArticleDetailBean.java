/*
 * Wraps one article's detail answer in a code, a message and a nested object of six string fields:
 * title, source, info, content, creation time and a file path, each read through a plain getter
 * and setter.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of article/detail.
 */
public class ArticleDetailBean {

    private int code;
    private String msg;
    /**
     * Null until set, so a caller must check it before reading any field.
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

    public class DataBean {

        private String title;
        private String source;
        private String info;
        /**
         * Body text stored exactly as given, with no escaping or formatting here.
         */
        private String content;
        /**
         * The creation time stays a string, so any date comparison needs it parsed first.
         */
        private String create_at;
        /**
         * A path string kept apart from content, and null on any instance where it is never set.
         */
        private String file_path;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }
    }
}
