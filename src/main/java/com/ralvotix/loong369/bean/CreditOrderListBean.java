/*
 * Holds a list result: an int code, a message and a List of DataBean order records. Each record
 * keeps num as an int but integral and total_integral as Strings, and the bean never derives one
 * from the others, so a record keeps whatever values were set even when they disagree. Accessors
 * store and return values with no checks or copies.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

public class CreditOrderListBean {

    private int code;
    private String msg;
    /**
     * Null until setData is called; getData returns the same list object.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each record needs an enclosing CreditOrderListBean instance.
     */
    public class DataBean {

        private String oi_id;
        private String pic;
        private String goods_name;
        private String sku_name;
        private String integral;
        /**
         * Defaults to 0; with integral "10" and num 3, total_integral stays whatever was set,
         * since nothing here multiplies them to get "30".
         */
        private int num;
        private String total_integral;
        /**
         * Stored as text and returned unchanged; nothing checks it against a set of values.
         */
        private String status;

        public String getOi_id() {
            return oi_id;
        }

        public String getPic() {
            return pic;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getIntegral() {
            return integral;
        }

        public int getNum() {
            return num;
        }

        public String getTotal_integral() {
            return total_integral;
        }

        public String getStatus() {
            return status;
        }

        public void setOi_id(String oi_id) {
            this.oi_id = oi_id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setTotal_integral(String total_integral) {
            this.total_integral = total_integral;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
