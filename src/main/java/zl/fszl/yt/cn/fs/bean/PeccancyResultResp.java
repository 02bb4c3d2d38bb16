/*
 * Holds a traffic-violation query result: a boolean success flag, a message, an int code and a
 * list of violation records. Unlike most responses here, it uses a real boolean and int and does
 * not extend BaseResp. Accessor names differ from field names, and per the class note it is the
 * field names that must match the incoming keys.
 */
package zl.fszl.yt.cn.fs.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 反勾线的属性必须和json数据中的key要一致，否则反出来为空
 */

public class PeccancyResultResp {
    /**
     * The field is IsSuccess while the accessors are isSuccess and setSuccess; renaming the field
     * would break the key match noted above.
     */
    private boolean IsSuccess;
    /**
     * Stored as Mes but exposed as getMsg and setMsg; only the field name Mes matters for key
     * matching.
     */
    private String Mes;
    private int Code;
    /**
     * Null until set; an empty list and a missing list are different states.
     */
    private List<Peccancy> ResultsData;

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getMsg() {
        return Mes;
    }

    public void setMsg(String msg) {
        Mes = msg;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public List<Peccancy> getResultsData() {
        return ResultsData;
    }

    public void setResultsData(List<Peccancy> resultsData) {
        ResultsData = resultsData;
    }


    /**
     * An inner class, not static, so each record is created in the context of an enclosing
     * PeccancyResultResp instance.
     */
    public class Peccancy implements Serializable{
        /**
         * 接口编号
         */
        private int V_ID;
        /**
         * 违章时间
         */
        private String V_Time;
        /**
         * 违章地点
         */
        private String V_Address;
        /**
         * 违章事项
         */
        private String V_Behavior;
        /**
         * 记分
         */
        private String V_Mark;
        /**
         * 罚款
         */
        private String V_Money;
        /**
         * 车牌
         */
        private String CarNum;
        /**
         * 归还时间
         */
        private String RentTime;
        /**
         * 租赁门店
         */
        private String RentShop;
        /**
         * 门店地址
         */
        private String ShopAddress;
        /**
         * 订单号
         */
        private String OrderNum;
        /**
         * 订单ID
         */
        private String OrderID;
        /**
         * 该违章的转帐状态：10：初始化 0：待转帐 1：转帐中  2：完成
         */
        private String Status;

        /**
         * The interface number as an int, 0 when never set.
         */
        public int getV_ID() {
            return V_ID;
        }

        /**
         * The parameter v_ID writes the field V_ID, which keeps its capitalization for key
         * matching.
         */
        public void setV_ID(int v_ID) {
            V_ID = v_ID;
        }

        public String getV_Time() {
            return V_Time;
        }

        public void setV_Time(String v_Time) {
            V_Time = v_Time;
        }

        public String getV_Address() {
            return V_Address;
        }

        public void setV_Address(String v_Address) {
            V_Address = v_Address;
        }

        public String getV_Behavior() {
            return V_Behavior;
        }

        public void setV_Behavior(String v_Behavior) {
            V_Behavior = v_Behavior;
        }

        /**
         * Points as text, not an int.
         */
        public String getV_Mark() {
            return V_Mark;
        }

        public void setV_Mark(String v_Mark) {
            V_Mark = v_Mark;
        }

        /**
         * The fine amount as text, not a number.
         */
        public String getV_Money() {
            return V_Money;
        }

        public void setV_Money(String v_Money) {
            V_Money = v_Money;
        }

        /**
         * Returns the transfer status as text, so checks compare strings such as 0 or 2 rather
         * than ints.
         */
        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getCarNum() {
            return CarNum;
        }

        public void setCarNum(String carNum) {
            CarNum = carNum;
        }

        public String getRentTime() {
            return RentTime;
        }

        public void setRentTime(String rentTime) {
            RentTime = rentTime;
        }

        public String getRentShop() {
            return RentShop;
        }

        public void setRentShop(String rentShop) {
            RentShop = rentShop;
        }

        public String getShopAddress() {
            return ShopAddress;
        }

        public void setShopAddress(String shopAddress) {
            ShopAddress = shopAddress;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String orderNum) {
            OrderNum = orderNum;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String orderID) {
            OrderID = orderID;
        }
    }

}
