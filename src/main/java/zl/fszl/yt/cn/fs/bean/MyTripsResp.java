/*
 * Holds a page of the user's trips: a message, a total order count, a same-device flag and a list
 * of order summaries, added to the fields inherited from BaseResp. Each summary keeps the order
 * id, a status code and its text label, creation time, car name and plate, pickup address, booking
 * window, price and elapsed time, nearly all as display strings. The class only stores values; it
 * neither counts the list nor checks TotalCount against it.
 */
package zl.fszl.yt.cn.fs.bean;

import java.util.List;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class MyTripsResp extends BaseResp {

    /**
     * Message : string
     * TotalCount : 1
     * SameDevice : string
     * list : [{"id":171,"OrderId":"2017060205341010628","OrderStatus":"4","OrderStatusInfo":"待取车","CreatTime":"2017-06-02 17:34:10","CarName":"奇瑞E3","CarNum":"","PickupAddrs":"广州をど7613号に","OrderTime":"6月2日17:00 ~ 6月3日17:01","EPrice":"8003.00","OutTime":"3小时0分41秒"}]
     */

    private String Message;
    /**
     * An int that is 0 when never set; it is reported separately from list, so nothing here makes
     * it equal list.size().
     */
    private int TotalCount;//总订单数
    /**
     * A same-device flag carried as a string, like the ones in IsSameDeviceResp and OrderResp.
     */
    private String SameDevice;
    private List<ListBean> list;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public String getSameDevice() {
        return SameDevice;
    }

    public void setSameDevice(String SameDevice) {
        this.SameDevice = SameDevice;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Not Serializable, unlike the shop record in GetinitCarAddressResp, so these summaries cannot
     * be written with Java serialization as declared.
     */
    public static class ListBean {
        /**
         * id : 171
         * OrderId : 2017060205341010628
         * OrderStatus : 4
         * OrderStatusInfo : 待取车
         * CreatTime : 2017-06-02 17:34:10
         * CarName : 奇瑞E3
         * CarNum :
         * PickupAddrs : 广州をど7613号に
         * OrderTime : 6月2日17:00 ~ 6月3日17:01
         * EPrice : 8003.00
         * OutTime : 3小时0分41秒
         */

        private int id ;
        private String OrderId;//订单编号
        /**
         * A status code as text, with the readable label carried separately in OrderStatusInfo;
         * the sample pairs code 4 with the label 待取车.
         */
        private String OrderStatus;//订单状态
        private String OrderStatusInfo;
        private String CreatTime;//开始预定时间
        private String CarName;//车辆名字
        private String CarNum;//车辆牌照
        private String PickupAddrs;//取车地址
        /**
         * Already-formatted range text such as 6月2日17:00 ~ 6月3日17:01, not two parseable
         * timestamps.
         */
        private String OrderTime;//预约时间
        /**
         * A price as text with two decimals, such as 8003.00.
         */
        private String EPrice;//费用
        /**
         * Display text in hours, minutes and seconds, as in 3小时0分41秒, not a numeric duration.
         */
        private String OutTime;//租车时间

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getOrderStatusInfo() {
            return OrderStatusInfo;
        }

        public void setOrderStatusInfo(String OrderStatusInfo) {
            this.OrderStatusInfo = OrderStatusInfo;
        }

        public String getCreatTime() {
            return CreatTime;
        }

        public void setCreatTime(String CreatTime) {
            this.CreatTime = CreatTime;
        }

        public String getCarName() {
            return CarName;
        }

        public void setCarName(String CarName) {
            this.CarName = CarName;
        }

        public String getCarNum() {
            return CarNum;
        }

        public void setCarNum(String CarNum) {
            this.CarNum = CarNum;
        }

        public String getPickupAddrs() {
            return PickupAddrs;
        }

        public void setPickupAddrs(String PickupAddrs) {
            this.PickupAddrs = PickupAddrs;
        }

        public String getOrderTime() {
            return OrderTime;
        }

        public void setOrderTime(String OrderTime) {
            this.OrderTime = OrderTime;
        }

        public String getEPrice() {
            return EPrice;
        }

        public void setEPrice(String EPrice) {
            this.EPrice = EPrice;
        }

        public String getOutTime() {
            return OutTime;
        }

        public void setOutTime(String OutTime) {
            this.OutTime = OutTime;
        }
    }
}
