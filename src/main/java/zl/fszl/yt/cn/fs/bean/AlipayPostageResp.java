/*
 * Holds a postage payment reply as six text fields and, unlike AccPayResp, does not extend
 * BaseResp.
 */
package zl.fszl.yt.cn.fs.bean;

public class AlipayPostageResp {

    private String Postage;
    private String Notify;
    private String PayNum;
    private String ChargeSerielId;
    private String Message;
    /**
     * The success flag is a String rather than a boolean and, unlike the capitalized fields,
     * starts with a lowercase letter, which name-based JSON mapping must match exactly.
     */
    private String isSuccess;

    public void setIsSuccess(String isSuccess)
    {
        this.isSuccess = isSuccess;
    }

    public void setMessage(String value)
    {
        Message = value;
    }

    public void setPayNum(String value)
    {
        PayNum = value;
    }

    public void setNotify(String value)
    {
        Notify = value;
    }

    public void setPostage(String value)
    {
        Postage = value;
    }

    public void setChargeSerielId(String value)
    {
        ChargeSerielId = value;
    }

    public String getIsSuccess()
    {
        return isSuccess;
    }

    public String getMessage()
    {
        return Message;
    }

    public String getPayNum()
    {
        return PayNum;
    }

    public String getNotify()
    {
        return Notify;
    }

    public String getPostage()
    {
        return Postage;
    }

    public String getChargeSerielId()
    {
        return ChargeSerielId;
    }
}
