/*
 * Holds an evaluation list as a code, a message and rows with an avatar, a nickname, an int star
 * count, a time, the text, one picture string and a goods name.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of goods/evaluate and evaluate/mine: evaluations, pics comma-separated.
 */
public class EvaluateListBean {

    private int code;
    private String msg;
    /**
     * Null until set, and the same list comes back from the getter.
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

        private String avatar;
        private String nickname;
        /**
         * The only int field, and 0 when never set, so a row without stars reads as zero.
         */
        private int star;
        private String create_at;
        private String content;
        /**
         * One string holds all pictures; split it on commas to get the list, so "a.jpg,b.jpg"
         * gives two entries, while an empty string split this way still yields one empty entry.
         */
        private String pics;
        /**
         * The goods name as plain text; null on a row where it is never set.
         */
        private String goods_name;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }
    }
}
