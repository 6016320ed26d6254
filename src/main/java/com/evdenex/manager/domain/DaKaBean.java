/*
 * Response model for sign-in records: BaseBean is parameterised with a list of DaKaItem, and each
 * item is a plain serializable record read and written through getters and setters.
 */
package com.evdenex.manager.domain;

import com.evdenex.manager.ui.shoudan.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class DaKaBean extends BaseBean<List<DaKaBean.DaKaItem>>{

    /**
     * As a non-static inner class, every DaKaItem is bound to an enclosing DaKaBean instance and
     * cannot be created without one.
     */
    public class DaKaItem implements Serializable {

        private String realName;
        /**
         * The sign time stays as raw text; nothing here parses or checks its format.
         */
        private String signTime;
        private String venueId;
        private String mobile;
        private int type;//状态，0：签到，1：签退
        private String bracetlet_id;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getSignTime() {
            return signTime;
        }

        public void setSignTime(String signTime) {
            this.signTime = signTime;
        }

        public String getVenueId() {
            return venueId;
        }

        public void setVenueId(String venueId) {
            this.venueId = venueId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returned as a plain int, so values other than the two listed on the field are passed
         * through unchanged.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getBracetlet_id() {
            return bracetlet_id;
        }

        public void setBracetlet_id(String bracetlet_id) {
            this.bracetlet_id = bracetlet_id;
        }
    }
}
