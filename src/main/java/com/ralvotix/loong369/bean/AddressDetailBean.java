/*
 * Holds one result made of an int code, a message and a single DataBean that describes one
 * address: contact name and phone, detail text, three code fields with three matching name fields,
 * a delete_at value and an int is_default. The accessors only store and return values, so nothing
 * checks that a code and its name agree or that is_default is within any range.
 * AddressListBean.DataBean has the same set of fields but is a separate class, so a value of one
 * type cannot be assigned to the other.
 */
package com.ralvotix.loong369.bean;

public class AddressDetailBean {

    /**
     * Starts at 0 until setCode is called.
     */
    private int code;
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so it can be created only through an AddressDetailBean instance
     * and keeps a hidden reference to it.
     */
    public class DataBean {

        private String ua_id;
        private String user_id;
        private String address_detail;
        /**
         * The only numeric field in the address; it defaults to 0 when never set, and
         * setIs_default accepts any int.
         */
        private int is_default;
        private String name;
        private String phone;
        /**
         * p_code, c_code and a_code each pair with p_name, c_name and a_name below, but every
         * field is set on its own, so updating a code leaves its name as it was.
         */
        private String p_code;
        private String c_code;
        private String a_code;
        /**
         * Kept as text like the other fields and returned unchanged, or null if never set; nothing
         * parses it.
         */
        private String delete_at;
        private String p_name;
        private String c_name;
        private String a_name;

        public String getUa_id() {
            return ua_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getP_code() {
            return p_code;
        }

        public String getC_code() {
            return c_code;
        }

        public String getA_code() {
            return a_code;
        }

        public String getDelete_at() {
            return delete_at;
        }

        public String getP_name() {
            return p_name;
        }

        public String getC_name() {
            return c_name;
        }

        public String getA_name() {
            return a_name;
        }

        public void setUa_id(String ua_id) {
            this.ua_id = ua_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setP_code(String p_code) {
            this.p_code = p_code;
        }

        public void setC_code(String c_code) {
            this.c_code = c_code;
        }

        public void setA_code(String a_code) {
            this.a_code = a_code;
        }

        public void setDelete_at(String delete_at) {
            this.delete_at = delete_at;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public void setC_name(String c_name) {
            this.c_name = c_name;
        }

        public void setA_name(String a_name) {
            this.a_name = a_name;
        }
    }
}
