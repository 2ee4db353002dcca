/*
 * Carries a detail reply: code, msg and one DataBean whose fields are strings plus a nested Goods
 * with its own id and name. Unlike the other reply classes here, DataBean and Goods are static
 * nested classes, so they can be created without an outer WantDetailBean. Every class in the chain
 * implements Serializable, and every field is a String or one of these classes, so the whole graph
 * can be written out and read back as one object.
 */
package com.ralvotix.loong369.bean;

import java.io.Serializable;

/**
 * Answer of goods/purchase/detail. It travels to the edit screen in an Intent, so it is Serializable.
 */
public class WantDetailBean implements Serializable {

    private int code;
    private String msg;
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

    /**
     * Static, so a DataBean can be created, serialized or passed on alone, with no hidden link to
     * a WantDetailBean. It keeps goods_name next to the Goods object; the two are separate fields,
     * and setting one does not change the other.
     */
    public static class DataBean implements Serializable {

        private String up_id;
        private String gc_id;
        private String cat_name;
        private String pic;
        private String goods_name;
        private String phone;
        private String price;
        private String create_at;
        private String num;
        private String name;
        private String remark;
        /**
         * Null unless set; check getGoods() for null before calling getG_id(), or the call throws
         * NullPointerException.
         */
        private Goods goods;

        public String getUp_id() {
            return up_id;
        }

        public void setUp_id(String up_id) {
            this.up_id = up_id;
        }

        public String getGc_id() {
            return gc_id;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Goods getGoods() {
            return goods;
        }

        public void setGoods(Goods goods) {
            this.goods = goods;
        }
    }

    /**
     * Declared at the top level of WantDetailBean rather than inside DataBean, so it is named
     * WantDetailBean.Goods. It must stay Serializable, or serializing a DataBean that holds one
     * throws NotSerializableException.
     */
    public static class Goods implements Serializable {

        private String g_id;
        private String goods_name;

        public String getG_id() {
            return g_id;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }
    }
}
