/*
 * Carries the goods/index reply: the envelope code and message, plus a list of DataBean floors,
 * each naming a category and listing its goods as DataBean1 rows. Every type here is a plain field
 * holder whose getters return stored references and whose setters replace them without checks. The
 * nested classes are inner, so building one with new needs an enclosing GoodsIndexBean.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of goods/index: the home floors with their goods.
 */
public class GoodsIndexBean {

    private int code;
    private String msg;
    /**
     * Null until set; an empty list and a null list are different states for code that loops over
     * the floors.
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

    /**
     * One floor: gc_id, name and ename are all text, and goods is the list of rows under it,
     * itself null until set.
     */
    public class DataBean {

        private String gc_id;
        private String name;
        private String ename;
        private List<DataBean1> goods;

        public String getGc_id() {
            return gc_id;
        }

        public void setGc_id(String gc_id) {
            this.gc_id = gc_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public List<DataBean1> getGoods() {
            return goods;
        }

        public void setGoods(List<DataBean1> goods) {
            this.goods = goods;
        }
    }

    public class DataBean1 {

        /**
         * The id is a string, not a number, so comparing ids means string equality, not ==.
         */
        private String g_id;
        private String pic;
        private String goods_name;
        /**
         * The price is text; sums need parsing, and an unset price is null.
         */
        private String price;

        public String getG_id() {
            return g_id;
        }

        public void setG_id(String g_id) {
            this.g_id = g_id;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
