/*
 * Holds one page of the order/list reply: the envelope code and message, and a list of DataBean
 * rows. Each row is an order's id, picture, price, paid money, status, goods and SKU names and
 * count. Unlike OrderDetailBean, its nested class is inner and not Serializable, so these rows
 * can't go through Java serialization as they are.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of order/list: one page of orders.
 */
public class OrderListBean {

    private int code;
    private String msg;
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

    /**
     * An inner class, so it needs an enclosing OrderListBean when built with new.
     */
    public class DataBean {

        /**
         * The id is a string, as in OrderDetailBean.Order, so comparing ids between the two is
         * string equality.
         */
        private String o_id;
        private String pic;
        private String price;
        private String pay_money;
        /**
         * The status is text; nothing here maps it to a state.
         */
        private String status;
        private String goods_name;
        private String sku_name;
        /**
         * An int, unlike MyWantBean's String num, so an unset count reads as 0.
         */
        private int num;

        public String getO_id() {
            return o_id;
        }

        public void setO_id(String o_id) {
            this.o_id = o_id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
