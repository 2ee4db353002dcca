/*
 * Holds one order detail as a code, a message and a nested object with status, order number,
 * creation time, name, phone, address, picture, integral, goods name, num and SKU name. Every
 * nested field except num is a string.
 */
package com.ralvotix.loong369.bean;

/**
 * Answer of credits/order/detail.
 */
public class CreditOrderDetailBean {

    private int code;
    private String msg;
    /**
     * Null until set, so check it before reading any detail field.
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
         * A status code kept as a string, so compare it with equals.
         */
        private String status;
        /**
         * The order number as text, so leading zeros and long values survive unchanged.
         */
        private String order_no;
        private String create_at;
        private String name;
        private String phone;
        private String address;
        private String pic;
        /**
         * Held as a string, unlike num, so parse it before any arithmetic such as multiplying it
         * by num.
         */
        private String integral;
        private String goods_name;
        /**
         * The only int field in the nested object, and 0 when never set.
         */
        private int num;
        /**
         * The chosen SKU's name as plain text.
         */
        private String sku_name;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }
    }
}
