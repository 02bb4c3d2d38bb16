package zl.fszl.yt.cn.fs.net;

/**
 * 服务器应答的公共部分。
 * isSuccess : "true" / "false"（字符串，BaseAction 按字符串比较）
 * Message 由各个子类自己声明（Gson 不允许父子类声明同名字段）；isSuccess 子类可直接读写。
 */
public class BaseResp {

    /**
     * isSuccess is a string, not a boolean, so compare it with "true". A missing field leaves it
     * null.
     */
    protected String isSuccess;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
