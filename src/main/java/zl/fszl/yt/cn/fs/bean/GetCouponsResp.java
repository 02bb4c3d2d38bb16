/*
 * Holds a message and a list of coupon entries, each described by seven String fields from ID to
 * Describtion.
 */
package zl.fszl.yt.cn.fs.bean;

import java.util.List;

import zl.fszl.yt.cn.fs.net.BaseResp;

/**
 * 优惠券
 */
public class GetCouponsResp extends BaseResp {
    private String Message;
    /**
     * setList stores the caller's list itself and getList returns it, so changes through either
     * reference are shared; it stays null until set.
     */
    private List<ListEntity> list;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getMessage() {
        return Message;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * ListEntity matches GetCouponsByOrderResp.ListEntity field for field yet is its own class, so
     * converting between them means copying each field.
     */
    public static class ListEntity {
        private String ID;
        private String Pic;
        private String Money;
        private String Type;
        private String UsefulDay;
        private String Status;
        private String Describtion;

        /**
         * Setters come before getters; none checks its input, and every field is a String that
         * reads null until set.
         */
        public void setID(String ID) {
            this.ID = ID;
        }

        public void setPic(String Pic) {
            this.Pic = Pic;
        }

        public void setMoney(String Money) {
            this.Money = Money;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public void setUsefulDay(String UsefulDay) {
            this.UsefulDay = UsefulDay;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public void setDescribtion(String Describtion) {
            this.Describtion = Describtion;
        }

        public String getID() {
            return ID;
        }

        public String getPic() {
            return Pic;
        }

        public String getMoney() {
            return Money;
        }

        public String getType() {
            return Type;
        }

        public String getUsefulDay() {
            return UsefulDay;
        }

        public String getStatus() {
            return Status;
        }

        public String getDescribtion() {
            return Describtion;
        }
    }
}
