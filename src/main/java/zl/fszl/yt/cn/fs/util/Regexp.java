/*
 * Checks whether a string is an 11-digit number that starts with 13, 14, 15, 17 or 18.
 */
package zl.fszl.yt.cn.fs.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regexp check util
 */
public class Regexp {
    /**
     * 用正则表达式判断号码
     */
    public static boolean isPhoneNumber(String mobiles) {
        // The pattern is compiled on every call. "13800000000" matches; "12800000000" and any 10-
        // or 12-digit string do not. A null argument throws from matcher.
        Pattern p = Pattern.compile("^(13|14|15|18|17)\\d{9}$");// 验证手机号

        Matcher m = p.matcher(mobiles);

        return m.matches();
    }
}
