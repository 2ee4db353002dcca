/*
 * Holds a single-video reply: the envelope code and message, and one DataBean with the video's id,
 * file name, picture, creation time and file path. Despite the List in its name it carries no
 * list, since data is a single object.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of live/video and live/video/detail: one video.
 */
public class LiveListBean1 {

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
     * An inner class, so it needs an enclosing LiveListBean1 when built with new.
     */
    public class DataBean {

        private String v_id;
        private String file_name;
        private String pic;
        /**
         * The creation time is text; nothing here parses it, so its format is whatever was stored.
         */
        private String create_at;
        /**
         * The file path is null until set; nothing here checks it.
         */
        private String file_path;

        public String getV_id() {
            return v_id;
        }

        public void setV_id(String v_id) {
            this.v_id = v_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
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
