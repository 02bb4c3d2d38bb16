/*
 * Caches a list row's child views by id so repeated binds reuse earlier findViewById results.
 * getHolder inflates a row only when no recycled view is given, and the holder is stored as the
 * row's tag. A recycled row therefore returns the same holder and its cache, and a lookup that
 * finds no view is retried on the next call.
 */
package zl.fszl.yt.cn.fs.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 *通用的viewHolder,里面维护了一个SparseArray
 *总体的效果是在convertvie被赋值的时候，得到了一个容器，容器里面保存了view的id以及
 * 对应的view，经过一次存储，就减少了需要再次findviewById的过程，优化了listview的效率
 */

public class CommonViewHolder {
    public View rootView;
    private SparseArray<View> views = new SparseArray<>();
    public CommonViewHolder(View rootView) {
        this.rootView = rootView;
        // The holder tags its own root, so any view wrapped by a holder can be read back through
        // getTag.
        this.rootView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id, Class<T> viewClass){
        /*
        this.views是SparseArray<View>类型的，get的结果是view，通过强制转换，上面T extends View的方法声明
        可以直接返回子类型T
         */
        if (views.get(id)==null) {
            views.put(id, rootView.findViewById(id));
        }
        // The cast is unchecked and viewClass is not consulted, so a wrong type shows up as a
        // ClassCastException where the caller assigns the result.
        return (T)views.get(id);
    }

    public static CommonViewHolder getHolder(View convertView, Context context, int layoutId)
    {
        if (convertView == null) {
            convertView = View.inflate(context,layoutId,null);
            // The constructor already set this tag; the explicit call stores the same holder
            // again.
            convertView.setTag(new CommonViewHolder(convertView));
        }
        return (CommonViewHolder) convertView.getTag();
    }
}
