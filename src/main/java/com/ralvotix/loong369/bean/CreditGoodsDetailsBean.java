/*
 * Holds one result: an int code, a message and a single DataBean for one goods item. That DataBean
 * in turn holds two lists, pic_detail of DataBean1 picture records and params of DataBean2 option
 * records, so the data path runs from the outer bean through data into those two lists. All three
 * nested types are inner classes of CreditGoodsDetailsBean itself rather than of each other, and
 * every value except the lists is a String returned as set. Nothing ties DataBean's integral to
 * the integral of any DataBean2 entry.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

public class CreditGoodsDetailsBean {

    private int code;
    private String msg;
    /**
     * Null until setData is called, so a reader must check it before reaching the nested lists.
     */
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
     * A non-static inner class, so it can be created only through a CreditGoodsDetailsBean
     * instance, for example details.new DataBean().
     */
    public class DataBean {

        private String gi_id;
        private String goods_name;
        private String pic;
        /**
         * A String kept apart from the integral of each DataBean2 entry in params; neither value
         * is derived from the other.
         */
        private String integral;
        private String create_at;
        /**
         * Null until setPic_detail is called; the getter returns the same list, so changes to it
         * show up in this bean.
         */
        private List<DataBean1> pic_detail;
        /**
         * Null until setParams is called; each element is a DataBean2 carrying its own sku_name,
         * stock and integral.
         */
        private List<DataBean2> params;

        public String getGi_id() {
            return gi_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getPic() {
            return pic;
        }

        public String getIntegral() {
            return integral;
        }

        public String getCreate_at() {
            return create_at;
        }

        public List<DataBean1> getPic_detail() {
            return pic_detail;
        }

        public List<DataBean2> getParams() {
            return params;
        }

        public void setGi_id(String gi_id) {
            this.gi_id = gi_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setPic_detail(List<DataBean1> pic_detail) {
            this.pic_detail = pic_detail;
        }

        public void setParams(List<DataBean2> params) {
            this.params = params;
        }
    }
    /**
     * Declared directly in CreditGoodsDetailsBean, not inside DataBean, so it is created from an
     * outer instance such as details.new DataBean1() and can go into the pic_detail list of any
     * DataBean.
     */
    public class DataBean1 {

        private String ap_id;
        private String a_id;
        private String pic;
        private String pic_name;
        /**
         * width, height and size are text; nothing parses them or works out one from another.
         */
        private String width;
        private String height;
        private String size;
        private String pic_time;

        public String getAp_id() {
            return ap_id;
        }

        public String getA_id() {
            return a_id;
        }

        public String getPic() {
            return pic;
        }

        public String getPic_name() {
            return pic_name;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getSize() {
            return size;
        }

        public String getPic_time() {
            return pic_time;
        }

        public void setAp_id(String ap_id) {
            this.ap_id = ap_id;
        }

        public void setA_id(String a_id) {
            this.a_id = a_id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPic_name(String pic_name) {
            this.pic_name = pic_name;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setPic_time(String pic_time) {
            this.pic_time = pic_time;
        }
    }

    /**
     * Also an inner class of CreditGoodsDetailsBean, used as the element type of DataBean.params.
     */
    public class DataBean2 {

        private String gip_id;
        private String sku_name;
        /**
         * stock and integral are Strings, so a caller must parse them before comparing or doing
         * arithmetic.
         */
        private String stock;
        private String integral;

        public String getGip_id() {
            return gip_id;
        }

        public String getIntegral() {
            return integral;
        }

        public String getSku_name() {
            return sku_name;
        }

        public String getStock() {
            return stock;
        }

        public void setGip_id(String gip_id) {
            this.gip_id = gip_id;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }
    }

}
