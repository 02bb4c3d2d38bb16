/*
 * Gson model for the WeChat Pay order answer. It does not extend BaseResp but declares its own
 * isSuccess and Message with the same string form. RechargeAdapter checks getIsSuccess for the
 * exact text "true" and shows getMessage on failure. The remaining signed fields travel unchanged
 * to PayAdapter.sendToWeChat to launch the payment. Every value is kept as a string, including
 * timestamp.
 */
package zl.fszl.yt.cn.fs.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单的应答：调起微信支付所需的参数
 * isSuccess : true
 * Message : 下单成功
 * appid / partnerid / prepayid / package / noncestr / timestamp / sign
 */
public class WXPayOrderRespons {

    /**
     * Compared by callers against the text "true", not parsed as a boolean.
     */
    protected String isSuccess;
    protected String Message;
    protected String appid;
    protected String partnerid;
    protected String prepayid;
    /**
     * "package" is a Java keyword, so the JSON key is bound to packageX through SerializedName;
     * renaming the annotation would leave the field empty.
     */
    @SerializedName("package")
    protected String packageX;
    protected String noncestr;
    /**
     * Kept as text exactly as received, so it can be passed on without number conversion.
     */
    protected String timestamp;
    protected String sign;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
