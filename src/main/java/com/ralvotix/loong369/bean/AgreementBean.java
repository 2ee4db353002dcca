/*
 * Carries the agreement answer as a code, a message and one nested object whose only field is the
 * content string.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of agreement: the agreement text as HTML.
 */
public class AgreementBean {

    private int code;
    private String msg;
    /**
     * Null until set, so callers must check it before reading the content.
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
         * Raw markup text that needs an HTML-capable view or parser to show as formatted text.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
