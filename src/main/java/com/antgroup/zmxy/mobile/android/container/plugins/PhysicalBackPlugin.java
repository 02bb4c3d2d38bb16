/*
 * Turns both the hardware back key event and the title bar back button into a single h5PageBack
 * message. That message is dispatched through the BridgeHub singleton with the original callback.
 * WebViewPlugin registers for h5PageBack and handles it in sendBackEvent.
 */
package com.antgroup.zmxy.mobile.android.container.plugins;

import com.antgroup.zmxy.mobile.android.container.BridgeHub;
import com.antgroup.zmxy.mobile.android.container.api.EventRegistry;
import com.antgroup.zmxy.mobile.android.container.api.JsCallback;
import com.antgroup.zmxy.mobile.android.container.api.JsMessage;
import com.antgroup.zmxy.mobile.android.container.api.JsPlugin;
import com.antgroup.zmxy.mobile.android.container.api.MessageBuilder;

/**
 * 处理手机物理键返回事件和标题栏导航栏返回键事件
 */
public class PhysicalBackPlugin implements JsPlugin {

    @Override
    public void registerEvents(EventRegistry registry) {
        registry.addAction("h5PagePhysicalBack");
        registry.addAction("title_bar_back");
    }

    @Override
    public boolean handleSync(JsMessage msg, JsCallback callback) {
        // Nothing is handled on the sync path.
        return false;
    }

    @Override
    public boolean handleAsync(JsMessage msg, JsCallback callback) {
        boolean ret = false;
        String event2Deal = msg.getAction();

        if("h5PagePhysicalBack".equals(event2Deal) || "title_bar_back".equals(event2Deal)) {
            MessageBuilder bd = new MessageBuilder();
            // Keeps the incoming message's target, so the back request reaches the same page that
            // raised it.
            bd.action("h5PageBack").target(msg.getTarget());
            BridgeHub.getInstance().dispatch(callback, bd.build());
            ret = true;
        }

        return ret;
    }
}
