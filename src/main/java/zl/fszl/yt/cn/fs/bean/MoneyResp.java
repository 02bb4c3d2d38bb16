/*
 * Holds a rental price breakdown: a success flag and a message as strings, plus one nested record.
 * That record has cost, insurance, discount, score, total fee, deposit, a deposit-reduction note
 * and two lists of named charges. Cost, Insurance and Discount are boxed Doubles while the other
 * amounts are display strings, so callers must handle both forms. The class computes nothing; each
 * getter returns what was set, apart from the unboxing noted below.
 */
package zl.fszl.yt.cn.fs.bean;

import java.util.List;

public class MoneyResp {

    /**
     * isSuccess : true
     * Message : String content
     * list : {"Cost":208.8,"Insurance":0,"Discount":9 ,"Score":"5","TotalFee":"9000.00","RentalDeposit":"9000.00","DepositDiscount":"无车辆押金减免!","ExtraFeeslist":[{"name":"超出300公里","price":"158.8元","commit":"(按1.2元/公里计费)"}],"Saleslist":[{"name":"*无忧服务费","price":"30元/天","commit":"(保险每天减免25,可减免150)"},{"name":"*超里程费用","price":"15元/次","commit":"(超过每天计费里程后,每公里加收1.5元/公里)"}]}
     */
    private String isSuccess;
    private String Message;
    /**
     * A single ListEntity object despite its name; null until setList is called.
     */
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

    public String getIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public ListEntity getList() {
        return list;
    }

    public static class ListEntity {
        /**
         * Cost : 208.8
         * Insurance : 0
         * Discount : 9
         * Score : 5
         * TotalFee : 9000.00
         * RentalDeposit : 9000.00
         * DepositDiscount : 无车辆押金减免!
         * ExtraFeeslist : [{"name":"超出300公里","price":"158.8元","commit":"(按1.2元/公里计费)"}]
         * Saleslist : [{"name":"*无忧服务费","price":"30元/天","commit":"(保险每天减免25,可减免150)"},{"name":"*超里程费用","price":"15元/次","commit":"(超过每天计费里程后,每公里加收1.5元/公里)"}]
         */
        private Double Cost;
        /**
         * A boxed Double like Cost and Discount, so it is null, not 0.0, when never set.
         */
        private Double Insurance;
        private Double Discount;
        /**
         * Score, TotalFee and RentalDeposit are strings such as 9000.00, so any arithmetic with
         * Cost needs them parsed first.
         */
        private String Score;
        private String TotalFee;
        private String RentalDeposit;
        /**
         * Free text, such as a notice that no deposit reduction applies; it is not a number.
         */
        private String DepositDiscount;
        /**
         * Either list may be null when not set; each entry's price already includes its unit, such
         * as 158.8元.
         */
        private List<ExtraFeeslistEntity> ExtraFeeslist;
        private List<SaleslistEntity> Saleslist;

        public void setCost(Double Cost) {
            this.Cost = Cost;
        }

        /**
         * Takes a primitive double that is autoboxed into the Double field, so this setter can
         * never store null, unlike setCost and setDiscount.
         */
        public void setInsurance(double Insurance) {
            this.Insurance = Insurance;
        }

        public void setDiscount(Double Discount) {
            this.Discount = Discount;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public void setTotalFee(String TotalFee) {
            this.TotalFee = TotalFee;
        }

        public void setRentalDeposit(String RentalDeposit) {
            this.RentalDeposit = RentalDeposit;
        }

        public void setDepositDiscount(String DepositDiscount) {
            this.DepositDiscount = DepositDiscount;
        }

        public void setExtraFeeslist(List<ExtraFeeslistEntity> ExtraFeeslist) {
            this.ExtraFeeslist = ExtraFeeslist;
        }

        public void setSaleslist(List<SaleslistEntity> Saleslist) {
            this.Saleslist = Saleslist;
        }

        /**
         * Unboxes Cost into a primitive double, so calling this before Cost is set throws
         * NullPointerException; a sample value of 208.8 comes back unchanged.
         */
        public double getCost() {
            return Cost;
        }

        /**
         * Same unboxing as getCost: a null Insurance throws NullPointerException here.
         */
        public double getInsurance() {
            return Insurance;
        }

        /**
         * Returns the boxed Double as is, so it may be null; callers that unbox it must check for
         * null first.
         */
        public Double getDiscount() {
            return Discount;
        }

        public String getScore() {
            return Score;
        }

        public String getTotalFee() {
            return TotalFee;
        }

        public String getRentalDeposit() {
            return RentalDeposit;
        }

        public String getDepositDiscount() {
            return DepositDiscount;
        }

        public List<ExtraFeeslistEntity> getExtraFeeslist() {
            return ExtraFeeslist;
        }

        public List<SaleslistEntity> getSaleslist() {
            return Saleslist;
        }

        /**
         * Holds one extra charge as three display strings; nothing here parses price, which keeps
         * its unit text.
         */
        public static class ExtraFeeslistEntity {
            /**
             * name : 超出300公里
             * price : 158.8元
             * commit : (按1.2元/公里计费)
             */
            private String name;
            private String price;
            private String commit;

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setCommit(String commit) {
                this.commit = commit;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getCommit() {
                return commit;
            }
        }

        /**
         * The same three-string shape as ExtraFeeslistEntity but a separate type, so the two lists
         * cannot be mixed. Price may be per day or per use, as the samples 30元/天 and 15元/次 show.
         */
        public static class SaleslistEntity {
            /**
             * name : *无忧服务费
             * price : 30元/天
             * commit : (保险每天减免25,可减免150)
             */
            private String name;
            private String price;
            private String commit;

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setCommit(String commit) {
                this.commit = commit;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getCommit() {
                return commit;
            }
        }
    }
}
