/*
 * Carries the user info reply: code, msg and a DataBean of profile fields that mixes strings
 * (avatar, nickname, phone, birthday, invite_code) with ints (type, sex, has_birthday). Both the
 * outer class and DataBean implement Serializable, so a whole reply can be written out as one
 * object graph.
 */
package com.ralvotix.loong369.bean;

import java.io.Serializable;

/**
 * Answer of user/info; also kept by UserManager.
 */
public class UserInfoBean implements Serializable {

    private int code;
    private String msg;
    /**
     * Serialized along with the outer object. Because DataBean is an inner class, it carries a
     * hidden reference back to its UserInfoBean, and that class is Serializable too, so writing
     * either one works.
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

    public class DataBean implements Serializable {

        private String avatar;
        private String nickname;
        private String phone;
        /**
         * type, sex and has_birthday are plain ints: a missing value reads as 0, the same as an
         * explicit 0, so 0 cannot signal that a value is absent.
         */
        private int type;
        private int sex;
        private int has_birthday;
        private String birthday;
        private String invite_code;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getHas_birthday() {
            return has_birthday;
        }

        public void setHas_birthday(int has_birthday) {
            this.has_birthday = has_birthday;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }
    }
}
