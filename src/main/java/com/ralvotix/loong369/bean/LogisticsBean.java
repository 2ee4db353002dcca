/*
 * Holds the order/express reply: the envelope code and message around a DataBean whose routeResps
 * list holds one RouteResps per parcel, each with its mailNo and a list of Routes steps. Each step
 * stores its time, place and note as strings. Reading a step takes three hops, from data to a
 * RouteResps to a Routes, and each hop can be null when unset.
 */
package com.ralvotix.loong369.bean;

import java.util.List;

/**
 * Answer of order/express: the parcels of an order with their routes.
 */
public class LogisticsBean {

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
         * A camelCase name, unlike the snake_case names in the other beans, and its getter and
         * setter follow the same spelling.
         */
        private List<RouteResps> routeResps;

        public List<RouteResps> getRouteResps() {
            return routeResps;
        }

        public void setRouteResps(List<RouteResps> routeResps) {
            this.routeResps = routeResps;
        }
    }

    public class RouteResps {

        private String mailNo;
        /**
         * Nothing here sorts the steps, so they keep the order in which the list was set.
         */
        private List<Routes> routes;

        public String getMailNo() {
            return mailNo;
        }

        public void setMailNo(String mailNo) {
            this.mailNo = mailNo;
        }

        public List<Routes> getRoutes() {
            return routes;
        }

        public void setRoutes(List<Routes> routes) {
            this.routes = routes;
        }
    }

    public class Routes {

        /**
         * acceptTime is text, so ordering by time would need a parse first.
         */
        private String acceptTime;
        private String acceptAddress;
        private String remark;

        public String getAcceptTime() {
            return acceptTime;
        }

        public void setAcceptTime(String acceptTime) {
            this.acceptTime = acceptTime;
        }

        public String getAcceptAddress() {
            return acceptAddress;
        }

        public void setAcceptAddress(String acceptAddress) {
            this.acceptAddress = acceptAddress;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
