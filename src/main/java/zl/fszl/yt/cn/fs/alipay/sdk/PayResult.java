/*
 * Parses Alipay's raw result string by splitting it on ";" and keeping the values of the
 * resultStatus and result entries. Other entries such as memo are ignored. Either field stays null
 * when the input is empty or the entry is not in key={value} form.
 */
package zl.fszl.yt.cn.fs.alipay.sdk;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析形如 resultStatus={9000};memo={...};result={...} 的字符串
 * resultStatus：9000 支付成功，8000 结果确认中，其他为失败
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // For example, "resultStatus={9000};memo={};result={ok}" gives resultStatus "9000" and
        // result "ok".
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus=")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result=")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    /**
     * 取出 key={value} 中的 value
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return null;
        }
        // Cuts off the prefix and the closing brace: for "result={ok}" (length 11) the prefix
        // length is 8, so substring(8, 10) is "ok".
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
