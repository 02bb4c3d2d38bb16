/*
 * Carries one request outcome: a result code, an error text and the parsed response. Each request
 * subclasses it so EventBus can route results by type.
 */
package zl.fszl.yt.cn.fs.net;

/**
 * BaseAction 通过 EventBus 发出的请求结果。
 * resultCode : 0 成功，-1 网络异常，-2 服务器返回失败
 */
public class BaseEvent<T> {

    /**
     * An int field starts at 0, so an event whose code was never set reads as success.
     */
    private int resultCode;
    private String errMsg;
    /**
     * Typed by the subclass, for example DsfResp for Alipay orders, so subscribers get the parsed
     * object without casting.
     */
    private T resp;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public T getResp() {
        return resp;
    }

    public void setResp(T resp) {
        this.resp = resp;
    }
}
