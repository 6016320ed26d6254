/*
 * Read-only model of a member-info reply: a code and message around DataBean, which holds the
 * member's name, photo, status, time strings and product list. There are only getters, so values
 * reach the fields through field-level deserialization such as Gson's.
 */
package com.evdenex.manager.model;

import java.util.List;

/**
 * A signed-in member's details and the products they hold.
 */
public class CustomerUserInfoBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String realName;
        private String photoUrl;
        private String status;
        private String beginTime;
        private String endTime;
        private String lastSignTime;
        /**
         * Each item is a shared ProductListBean with nothing added, so items can be passed one by
         * one where that type is expected, though the list itself is not a List of the shared
         * type.
         */
        private List<ProductListBean> productList;

        public String getRealName() {
            return realName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getStatus() {
            return status;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getLastSignTime() {
            return lastSignTime;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        /** One product the member holds: the shared product bean. */
        public static class ProductListBean extends com.evdenex.manager.model.ProductListBean {
        }
    }
}
