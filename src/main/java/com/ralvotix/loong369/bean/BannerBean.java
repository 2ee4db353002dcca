/*
 * Wraps one banner answer in a code, a message and a list of nested objects that each hold only a
 * picture string.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of banner: the pictures of one banner position.
 */
public class BannerBean {

    private int code;
    private String msg;
    /**
     * May be null until set and may also be empty, so check both before indexing into it.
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
         * The picture location as text, with no checks here.
         */
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
