/*
 * Holds an invoice response: a success flag and a message as strings, plus one nested record with
 * amount, title, content, receiver, phone, postal address and postage. It does not extend
 * BaseResp, so it carries its own isSuccess field; despite its name, list holds a single object,
 * not a collection.
 */
package zl.fszl.yt.cn.fs.bean;

public class InvoiceResp {
    /**
     * isSuccess : true
     * Message : string
     * list : {"Money":"0.00","Title":"","Content":"0","Receiver":"","Tel":"","PostAddrs":"","Postage":"0.00"}
     */
    private String isSuccess;
    private String Message;
    private ListEntity list;

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setList(ListEntity list) {
        this.list = list;
    }

    /**
     * Returns text, so callers test success by comparing against the string true rather than a
     * boolean.
     */
    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public ListEntity getList() {
        return list;
    }

    /**
     * Amounts are text such as 0.00, not numbers, so any sum or comparison of Money and Postage
     * needs parsing first. The empty strings in the sample show that Title, Receiver, Tel and
     * PostAddrs may be present but blank.
     */
    public static class ListEntity {
        /**
         * Money : 0.00
         * Title :
         * Content : 0
         * Receiver :
         * Tel :
         * PostAddrs :
         * Postage : 0.00
         */
        private String Money;
        private String Title;
        private String Content;
        private String Receiver;
        private String Tel;
        private String PostAddrs;
        private String Postage;

        public void setMoney(String Money) {
            this.Money = Money;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setReceiver(String Receiver) {
            this.Receiver = Receiver;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public void setPostAddrs(String PostAddrs) {
            this.PostAddrs = PostAddrs;
        }

        public void setPostage(String Postage) {
            this.Postage = Postage;
        }

        public String getMoney() {
            return Money;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }

        public String getReceiver() {
            return Receiver;
        }

        public String getTel() {
            return Tel;
        }

        public String getPostAddrs() {
            return PostAddrs;
        }

        public String getPostage() {
            return Postage;
        }
    }
}
