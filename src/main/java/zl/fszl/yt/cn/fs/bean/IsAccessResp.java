/*
 * Holds a response that adds only a message string to the fields inherited from BaseResp.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class IsAccessResp extends BaseResp{

    /**
     * Message : String content
     */
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
