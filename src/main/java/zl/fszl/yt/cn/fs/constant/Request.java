/*
 * Keeps a lazily created shared instance and offers a static helper that hands a URL, a parameter
 * map and a bean to the postAction method of a newly created BaseAction.
 */
package zl.fszl.yt.cn.fs.constant;

import java.util.Map;

import zl.fszl.yt.cn.fs.bean.BaseBean;
import zl.fszl.yt.cn.fs.bean.StoreBean;
import zl.fszl.yt.cn.fs.net.BaseAction;

public class Request {

    public static Request instance;

    public static Request getInstance() {
        if (instance == null) {
            instance = new Request();

        }
        return instance;
    }

    public static void sendRequest(String url, Map<String, String> params, BaseBean<StoreBean> baseBean) {
        BaseAction baseAction = new BaseAction();
        baseAction.postAction(url, params, baseBean);
    }
}
