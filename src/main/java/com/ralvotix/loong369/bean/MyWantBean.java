/*
 * Holds one page of the goods/purchase/mine reply: the envelope code and message, and a list of
 * DataBean rows. Each row is a want's id, picture, goods name, name, count, creation time and
 * status, all kept as strings. The classes only store and return values.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of goods/purchase/mine: one page of the user's wants.
 */
public class MyWantBean {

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
     * An inner class, so it needs an enclosing MyWantBean when built with new.
     */
    public class DataBean {

        private String up_id;
        private String pic;
        private String goods_name;
        private String name;
        /**
         * num is a String here but an int in OrderListBean and OrderCheckListBean, so counts from
         * this bean need parsing before arithmetic, and an unset one is null, not 0.
         */
        private String num;
        private String create_at;
        /**
         * The status is text; nothing here maps it to a state.
         */
        private String status;

        public String getUp_id() {
            return up_id;
        }

        public void setUp_id(String up_id) {
            this.up_id = up_id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
