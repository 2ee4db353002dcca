/*
 * Models a comment list on two levels: each top comment holds both id fields, an avatar, a
 * nickname, the text, a time and a list of replies, while each reply keeps only the ids, a
 * nickname and the text. Both nested classes are non-static inner classes of CommentBean, so their
 * instances need an enclosing CommentBean.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of the comment lists: comments with their replies (ae_id on articles, le_id on lives).
 */
public class CommentBean {

    private int code;
    private String msg;
    /**
     * Null until set, and getData gives back this same list.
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
         * On a row where only one of ae_id and le_id is set, the other stays null, so check which
         * one is present before using either.
         */
        private String ae_id;
        private String le_id;
        private String avatar;
        private String nickname;
        private String content;
        private String create_at;
        /**
         * Replies to this comment; null when never set, so check before looping.
         */
        private List<DataBean1> items;

        public String getAe_id() {
            return ae_id;
        }

        public void setAe_id(String ae_id) {
            this.ae_id = ae_id;
        }

        public String getLe_id() {
            return le_id;
        }

        public void setLe_id(String le_id) {
            this.le_id = le_id;
        }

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

        public List<DataBean1> getItems() {
            return items;
        }

        public void setItems(List<DataBean1> items) {
            this.items = items;
        }
    }

    /**
     * A reply has no avatar, time or items list of its own, so replies nest only one level below a
     * top comment.
     */
    public class DataBean1 {

        /**
         * Same id pair as the top comment, and whichever one a reply never sets stays null.
         */
        private String ae_id;
        private String le_id;
        /**
         * The replying user's nickname; together with content, this is the only text a reply
         * holds.
         */
        private String nickname;
        private String content;

        public String getAe_id() {
            return ae_id;
        }

        public void setAe_id(String ae_id) {
            this.ae_id = ae_id;
        }

        public String getLe_id() {
            return le_id;
        }

        public void setLe_id(String le_id) {
            this.le_id = le_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
