/*
 * Holds the live/detail reply: an envelope code and message around one DataBean, which groups
 * three parts. These are a Live with a title, a status and a stream address, a Record with a play
 * address, and a list of Goods. Each part is reached through DataBean's getters, and any of them
 * can be null when unset, so callers walk from data to live, record or goods and check each step.
 * The nested classes are inner, so each needs an enclosing LiveDetailBean when built with new.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of live/detail: the live, its recording and its goods.
 */
public class LiveDetailBean {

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

    public class DataBean {

        /**
         * live and record are separate objects, so a reply may fill one and leave the other null.
         */
        private Live live;
        private Record record;
        /**
         * The goods list is the stored reference, so edits by a caller show here, and it is null
         * until set.
         */
        private List<Goods> goods;

        public Live getLive() {
            return live;
        }

        public void setLive(Live live) {
            this.live = live;
        }

        public Record getRecord() {
            return record;
        }

        public void setRecord(Record record) {
            this.record = record;
        }

        public List<Goods> getGoods() {
            return goods;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }
    }

    public class Live {

        private String title;
        /**
         * The status is text, so any branching on it compares strings.
         */
        private String status;
        /**
         * The stream address is a plain string; nothing here checks its form, and it is null until
         * set.
         */
        private String flv_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getFlv_url() {
            return flv_url;
        }

        public void setFlv_url(String flv_url) {
            this.flv_url = flv_url;
        }
    }

    public class Record {

        /**
         * The only field of Record, so a Record with no play_url carries nothing else.
         */
        private String play_url;

        public String getPlay_url() {
            return play_url;
        }

        public void setPlay_url(String play_url) {
            this.play_url = play_url;
        }
    }

    /**
     * It has the same four fields as GoodsIndexBean.DataBean1 but is a separate type, so an
     * instance of one can't be passed where the other is expected.
     */
    public class Goods {

        private String g_id;
        private String pic;
        private String goods_name;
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
