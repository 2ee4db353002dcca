/*
 * Holds one page of friends as a code, a message and rows with avatar, nickname, phone, sex and
 * registration time, all stored as strings.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of friend: one page of invited friends.
 */
public class FriendBean {

    private int code;
    private String msg;
    /**
     * Null until set, and the getter returns this same list.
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
         * The phone number as a string, so leading zeros and a plus sign stay as given.
         */
        private String phone;
        /**
         * Sex is a string code, not an enum or int, so compare it with equals.
         */
        private String sex;
        /**
         * The registration time is kept as text; parse it before sorting or formatting by date.
         */
        private String register_at;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getRegister_at() {
            return register_at;
        }

        public void setRegister_at(String register_at) {
            this.register_at = register_at;
        }
    }
}
