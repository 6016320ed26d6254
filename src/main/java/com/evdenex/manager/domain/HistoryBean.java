/*
 * Response model for attendance history: the Data payload holds one HistoryItem for today plus a
 * list of earlier HistoryItem entries. Each item carries a date, the number of people signed in
 * and the total number of people, all kept as strings.
 */
package com.evdenex.manager.domain;

import com.evdenex.manager.ui.shoudan.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class HistoryBean extends BaseBean<HistoryBean.Data> {

    /**
     * Non-static inner class, so each Data needs an enclosing HistoryBean instance; today and
     * history are independent and either may be left unset.
     */
    public class Data implements Serializable{
        private HistoryItem today;
        private List<HistoryItem> history;

        public HistoryItem getToday() {
            return today;
        }

        public void setToday(HistoryItem today) {
            this.today = today;
        }

        public List<HistoryItem> getHistory() {
            return history;
        }

        public void setHistory(List<HistoryItem> history) {
            this.history = history;
        }
    }

    /**
     * The explicit no-argument constructor still requires an enclosing HistoryBean, since this is
     * an inner class.
     */
    public class HistoryItem implements Serializable {
        public HistoryItem() {
        }

        /**
         * 日期
         */
        private String date;

        /**
         * 签到人数
         */
        private String signNums;

        /**
         * 总人数
         */
        private String totalNums;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Counts arrive as text, so any arithmetic such as signed over total, for example "12" of
         * "40", needs parsing first, which this class does not do.
         */
        public String getSignNums() {
            return signNums;
        }

        public void setSignNums(String signNums) {
            this.signNums = signNums;
        }

        public String getTotalNums() {
            return totalNums;
        }

        public void setTotalNums(String totalNums) {
            this.totalNums = totalNums;
        }
    }
}
