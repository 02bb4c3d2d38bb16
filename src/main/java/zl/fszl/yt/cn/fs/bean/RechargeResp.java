/*
 * Holds one page of a user's money records: paging counters and a list of ListBean rows, on top of
 * BaseResp's success flag. Each member is a plain getter or setter. The counters differ in type,
 * TotalPage being an int and CurrentPage text, so a last-page test needs
 * Integer.parseInt(getCurrentPage()) compared with getTotalPage(); for example "1" against 1 means
 * there is no further page.
 */
package zl.fszl.yt.cn.fs.bean;

import java.util.List;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class RechargeResp extends BaseResp{

    /**
     * isSuccess : True
     * Message : 用户记录获取成功！
     * TotalPage : 1
     * CurrentPage : 1
     * list : [{"OrderId":1,"Money":"100","CreatTime":"2015-01-01 12:12:12","Classify":"充电费"},{"OrderId":2,"Money":"100","CreatTime":"2016-5-5 10:42:56","Classify":"充电费"},{"OrderId":3,"Money":"100","CreatTime":"2016-5-5 10:42:56","Classify":"充电费"},{"OrderId":4,"Money":"100","CreatTime":"2016-5-5 10:42:56","Classify":"充电费"},{"OrderId":5,"Money":"100","CreatTime":"2016-5-5 10:42:56","Classify":"充电费"},{"OrderId":6,"Money":"100","CreatTime":"2016-5-5 10:42:56","Classify":"充电费"},{"OrderId":7,"Money":"100","CreatTime":"2016-5-5 10:42:56","Classify":"充电费"},{"OrderId":8,"Money":5,"CreatTime":"2016-7-29 14:31:22","Classify":"醉酒处罚金"}]
     */

    private String result;
    private String Message;
    private int TotalPage;
    private String CurrentPage;
    /**
     * Stays null when the reply has no list, so check for null before iterating; an empty array
     * gives an empty list.
     */
    private List<ListBean> list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int TotalPage) {
        this.TotalPage = TotalPage;
    }

    public String getCurrentPage() {
        return CurrentPage;
    }

    public void setCurrentPage(String CurrentPage) {
        this.CurrentPage = CurrentPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * OrderId : 1
         * Money : 100
         * CreatTime : 2015-01-01 12:12:12
         * Classify : 充电费
         */

        private String OrderId;
        /**
         * Absent from the sample rows, so it stays null for them.
         */
        private String ChargeNum;
        /**
         * When Gson fills this String field from a numeric JSON value, the field gets the number's
         * text. The sample's Money of 5 (a number) and "100" (a string) therefore end up as "5"
         * and "100", and the same holds for the numeric OrderId values.
         */
        private String Money;
        /**
         * In the sample, month and day appear both zero-padded and unpadded, so a parser needs a
         * pattern such as "yyyy-M-d HH:mm:ss", which accepts both forms.
         */
        private String CreatTime;
        private String Classify;

        public String getClassify() {
            return Classify;
        }

        public void setClassify(String classify) {
            Classify = classify;
        }

        public String getCreatTime() {
            return CreatTime;
        }

        public void setCreatTime(String creatTime) {
            CreatTime = creatTime;
        }

        public String getMoney() {
            return Money;
        }

        public void setMoney(String money) {
            Money = money;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public String getChargeNum() {
            return ChargeNum;
        }

        public void setChargeNum(String chargeNum) {
            ChargeNum = chargeNum;
        }
    }
}
