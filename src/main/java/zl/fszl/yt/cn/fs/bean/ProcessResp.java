/*
 * Holds a reply that adds a message, an amount and a rule code to BaseResp, whose isSuccess field
 * carries the success flag; Money and Rule are text, e.g. "115" and "1", and must be parsed before
 * any arithmetic or comparison.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class ProcessResp extends BaseResp{

    /**
     * isSuccess : True
     * Message : 请求成功
     * Money : 115
     * Rule : 1
     */

    private String Message;
    private String Money;
    private String Rule;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setMoney(String Money) {
        this.Money = Money;
    }

    public void setRule(String Rule) {
        this.Rule = Rule;
    }

    public String getMessage() {
        return Message;
    }

    public String getMoney() {
        return Money;
    }

    public String getRule() {
        return Rule;
    }
}
