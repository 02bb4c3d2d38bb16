/*
 * Fetches the wallet amounts for one account and passes them to WalletActivity. loadWallet sends
 * the account id through BaseAction together with a LoadDataEvent, and onEventMainThread branches
 * on that event's result code. On success it turns the reply's text amounts into numbers on a
 * reused WalletModel and calls showWallet; on failure it dismisses the loading state and shows a
 * toast. The constructor registers with EventBus, so unregisterEvents must be called once the
 * activity no longer needs updates.
 */
package zl.fszl.yt.cn.fs.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zl.fszl.yt.cn.fs.activity.WalletActivity;
import zl.fszl.yt.cn.fs.bean.WalletResp;
import zl.fszl.yt.cn.fs.model.WalletModel;
import zl.fszl.yt.cn.fs.net.BaseAction;
import zl.fszl.yt.cn.fs.net.BaseEvent;
import zl.fszl.yt.cn.fs.util.ToastUtil;

public class WalletAdapter {

    private final WalletActivity activity;
    /**
     * One model is kept for the adapter's lifetime; each successful load overwrites its fields and
     * hands the same object to the activity again.
     */
    private WalletModel model;
    private BaseAction action;

    public WalletAdapter(WalletActivity activity) {
        this.activity = activity;
        action = new BaseAction<WalletResp>();
        model = new WalletModel();
        // EventBus delivers by event type, so every registered WalletAdapter receives each
        // LoadDataEvent that is posted, not only the one that made the request.
        EventBus.getDefault().register(this);
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    private class LoadDataEvent extends BaseEvent<WalletResp> {}

    public void loadWallet(String accountId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("AccountId", accountId);
        String url = "http://203.0.113.7:8043/User/MyWallet";
        action.postAction(WalletResp.class, url, paramsMap,new LoadDataEvent());
    }

    @Subscribe
    public void onEventMainThread(LoadDataEvent event) {
        // Codes other than 0, -1 and -2 are ignored, and the success branch does not call
        // dismissLoading itself.
        switch (event.getResultCode()) {
            case 0:
                // success: strip a leading currency sign and fill the model
                WalletResp resp = event.getResp();
                String balance = resp.getBalance();
                // If the text contains the currency sign, its first character is dropped: "￥12.50"
                // becomes "12.50" and then 12.5, while an empty string becomes 0.
                if (balance.indexOf("￥")>=0) {
                    balance = balance.substring(1);
                }

                model.setBalance(TextUtils.isEmpty(balance) ? 0 : Double.valueOf(balance));

                String deposit = resp.getDeposit();
                if (deposit.indexOf("￥")>=0) {
                    deposit = deposit.substring(1);
                }
                model.setDeposit(TextUtils.isEmpty(deposit) ? 0 : Double.valueOf(deposit));

                String remainDeposit = resp.getRemainDeposit();
                if (remainDeposit.indexOf("￥")>=0) {
                    remainDeposit = remainDeposit.substring(1);
                }

                model.setRemainDeposit(TextUtils.isEmpty(remainDeposit) ? 0 : Double.valueOf(remainDeposit));

                String result = resp.getResult();
                model.setResult(TextUtils.isEmpty(result) ? 0 : Integer.valueOf(result));

                activity.showWallet(model);
                break;
            case -1:
                // network failure
                activity.dismissLoading();
                ToastUtil.showToast(activity, "网络请求失败");
                break;
            case -2:
                // server reported an error message
                activity.dismissLoading();
                ToastUtil.showToast(activity, event.getErrMsg());
                break;
        }
    }

}
