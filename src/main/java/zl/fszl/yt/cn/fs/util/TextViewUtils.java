package zl.fszl.yt.cn.fs.util;

import android.text.Html;
import android.text.Spannable;

/**
 * 用于TextView单独改变字体颜色
 */

public class TextViewUtils {

    /**
     * 用于文本部分字体颜色的改变
     * 文本字体颜色的改变会将html转码，色值中的#需要去掉
     * 本版本未进行异常处理，若用于项目中应视情况对color进行判断
     * 字体颜色须手动传入
     * @param text          要进行改变的全路文本
     * @param color         为提前预留的部分字体需要变色的色值后六位
     * @return              返回Spannable对象
     */
    public static Spannable coloredHtml(String text,String color){
        // color must be six hex digits without '#': "FF0000" yields <font color="#FF0000">. Any
        // markup inside text is parsed as HTML too.
        text = "<font color=\"#"+color+"\">"+text+"</font>";
        return (Spannable) Html.fromHtml(text);
    }

}
