/*
 * Holds the goods/detail reply as a tree of plain fields: an outer envelope with a numeric code, a
 * message and one DataBean, which holds the goods' scalar values and two picture lists typed by
 * DataBean1 and DataBean2. Each field is private, with a getter that returns the stored reference
 * and a setter that replaces it, so nothing is checked, copied or defaulted beyond Java's own null
 * and 0. The three nested classes are inner (non-static), so building one with new needs an
 * enclosing GoodsDetailsBean, as in outer.new DataBean().
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of goods/detail.
 */
public class GoodsDetailsBean {

    /**
     * An int field reads as 0 until set, so a 0 here cannot be told apart from a value that was
     * never set.
     */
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
     * One goods, not a list: data is a single object, so getData() is null until it is set and
     * must be checked before any field below is read.
     */
    public class DataBean {

        private String goods_name;
        private String goods_no;
        private String pic;
        /**
         * The price is kept as text, so any arithmetic on it needs an explicit parse first, and an
         * unset price is null rather than 0.
         */
        private String price;
        /**
         * An int flag, so an unset value reads as 0, the same as a set 0.
         */
        private int has_collect;
        /**
         * A boxed Float, so it is null until set, and unboxing a null into a float throws
         * NullPointerException; OrderCheckListBean keeps the same name as a String instead.
         */
        private Float money_to_credits;
        /**
         * List getters hand back the stored list itself, so a caller that edits it edits this
         * bean, and the list is null until set, which differs from an empty list for callers that
         * iterate.
         */
        private List<DataBean1> pic_banner;
        private List<DataBean2> pic_detail;

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_no() {
            return goods_no;
        }

        public void setGoods_no(String goods_no) {
            this.goods_no = goods_no;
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

        public int getHas_collect() {
            return has_collect;
        }

        public void setHas_collect(int has_collect) {
            this.has_collect = has_collect;
        }

        public Float getMoney_to_credits() {
            return money_to_credits;
        }

        public void setMoney_to_credits(Float money_to_credits) {
            this.money_to_credits = money_to_credits;
        }

        public List<DataBean1> getPic_banner() {
            return pic_banner;
        }

        public void setPic_banner(List<DataBean1> pic_banner) {
            this.pic_banner = pic_banner;
        }

        public List<DataBean2> getPic_detail() {
            return pic_detail;
        }

        public void setPic_detail(List<DataBean2> pic_detail) {
            this.pic_detail = pic_detail;
        }
    }

    /**
     * An inner class, like DataBean2, so it also needs an enclosing GoodsDetailsBean when built
     * with new.
     */
    public class DataBean1 {

        private String pic;
        private String pic_name;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic_name() {
            return pic_name;
        }

        public void setPic_name(String pic_name) {
            this.pic_name = pic_name;
        }
    }

    public class DataBean2 {

        private String pic;
        /**
         * Width and height are strings, so sizing code must parse them, and a missing one is null,
         * not 0.
         */
        private String width;
        private String height;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
