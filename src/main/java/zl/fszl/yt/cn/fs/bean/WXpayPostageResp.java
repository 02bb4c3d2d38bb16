/*
 * Holds a payment-order reply. Every field except ChargeSerialId belongs to WXPayOrderRespons, and
 * each override here reads or writes that same inherited field directly. ChargeSerialId is the
 * only state this class adds, with its own getter and setter.
 */
package zl.fszl.yt.cn.fs.bean;

public class WXpayPostageResp  extends WXPayOrderRespons{


    /**
     * ChargeSerialId : TP201709071153506O97H
     */

    private String ChargeSerialId;

    @Override
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public void setAppid(String appid) {
        this.appid = appid;
    }

    @Override
    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    @Override
    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    /**
     * Stores the order's package value under the name packageX; package itself is a Java keyword
     * and can't be a field name.
     */
    @Override
    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    @Override
    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    @Override
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The sign is stored exactly as received; nothing here computes or checks it.
     */
    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setChargeSerialId(String ChargeSerialId) {
        this.ChargeSerialId = ChargeSerialId;
    }

    @Override
    public String getIsSuccess() {
        return isSuccess;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    @Override
    public String getAppid() {
        return appid;
    }

    @Override
    public String getPartnerid() {
        return partnerid;
    }

    @Override
    public String getPrepayid() {
        return prepayid;
    }

    @Override
    public String getPackageX() {
        return packageX;
    }

    @Override
    public String getNoncestr() {
        return noncestr;
    }

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String getSign() {
        return sign;
    }

    /**
     * Returns null when no ChargeSerialId was set, as nothing supplies a default.
     */
    public String getChargeSerialId() {
        return ChargeSerialId;
    }
}
