/*
 * Holds the version answer as a result code, a message and one nested object with a numeric
 * version, text content and a download path.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of apk: the newest app version and where to download it.
 */
public class ApkBean {

    private int code;
    private String msg;
    /**
     * Null until setData runs, so check it before reading the version.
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

        /**
         * An int, so it can be compared with a local version number without parsing, and it reads
         * 0 when never set.
         */
        private int version_num;
        private String content;
        /**
         * A plain string path that nothing here checks or resolves.
         */
        private String apk_path;

        public int getVersion_num() {
            return version_num;
        }

        public void setVersion_num(int version_num) {
            this.version_num = version_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getApk_path() {
            return apk_path;
        }

        public void setApk_path(String apk_path) {
            this.apk_path = apk_path;
        }
    }
}
