/*
 * Robolectric tests send page messages through PageHost, which registers five plug-ins with the
 * shared BridgeHub, and check the toast, title bar, lifecycle handler, web view load, back
 * handling and font size storage that follow. A new host is built before each test and its
 * plug-ins are unregistered after, since the hub is one shared instance and would otherwise keep
 * earlier tests' plug-ins.
 */
package com.antgroup.zmxy.mobile.android.container.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Toast;

import com.antgroup.zmxy.mobile.android.container.api.Session;
import com.antgroup.zmxy.mobile.android.container.core.DefaultPageEventHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContainerPluginsTest {
    private PageHost host;

    @Before
    public void openPage() {
        host = new PageHost();
    }

    @After
    public void closePage() {
        host.unregister();
    }

    @Test
    public void toastIsShownAndReported() throws Exception {
        assertTrue(host.send("toast", new JSONObject().put("content", "Saved")));

        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        // The toast plug-in reports back through PageHost.sendResult, which keeps each result in
        // order, with toastCallBack as the string "true".
        assertEquals("true", host.results.get(0).getString("toastCallBack"));
    }

    @Test
    public void titleFollowsThePage() throws Exception {
        host.send("setTitle", new JSONObject().put("title", "Credit"));
        assertEquals("Credit", host.titleBar.getTitle());

        // A received title that is only the page's url shows the title set before.
        host.send("h5PageReceivedTitle", new JSONObject().put("title", "localhost/credit/page")
                .put("url", "http%3A%2F%2Flocalhost%2Fcredit%2Fpage"));
        assertEquals("Credit", host.titleBar.getTitle());

        host.send("h5PageReceivedTitle", new JSONObject().put("title", "Score"));
        assertEquals("Score", host.titleBar.getTitle());
    }

    @Test
    public void lifecycleEventsReachThePageHandler() throws Exception {
        // Index 0 is the PageLifecyclePlugin because PageHost adds it first.
        PageLifecyclePlugin plugin = (PageLifecyclePlugin) host.plugins.get(0);
        DefaultPageEventHandler handler = (DefaultPageEventHandler) plugin.pageHandler;

        host.send("h5PageStarted", null);
        assertTrue(handler.isLoading());
        host.send("h5PageFinished", null);
        assertFalse(handler.isLoading());

        assertTrue(host.send("h5PageJsParam", new JSONObject().put("from", "app").put("empty", "")));
        assertEquals("app", handler.getParam("from"));
        // A parameter whose value is empty is not kept: getParam returns null for it.
        assertNull(handler.getParam("empty"));
    }

    @Test
    public void webViewLoadsTheRequestedUrl() throws Exception {
        assertTrue(host.send("h5PageLoadUrl", new JSONObject().put("url", "http://localhost/credit/next")
                .put("Referer", PageHost.PAGE_URL)));

        // The Referer sent in the message parameters ends up as an extra HTTP header of the load.
        assertEquals("http://localhost/credit/next", shadowOf(host.getWebView()).getLastLoadedUrl());
        assertEquals(PageHost.PAGE_URL,
                shadowOf(host.getWebView()).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void backBeforeThePageFinishedPopsThePage() throws Exception {
        // No h5PageStarted or h5PageFinished came before, so back closes the page through
        // PageHost.close, which pops it from the page stack.
        assertTrue(host.send("h5PagePhysicalBack", null));

        assertTrue(host.popped);
        // After idling, the fragment may still be removing or already gone, so either state
        // passes.
        assertTrue(host.page.isRemoving() || !host.page.isAdded());
    }

    @Test
    public void backOnAFinishedPageAsksThePageFirst() throws Exception {
        host.send("h5PageStarted", null);
        host.send("h5PageFinished", null);

        assertTrue(host.send("title_bar_back", null));
        // On a finished page, back is first sent to the page as a back message through
        // PageHost.sendMessage instead of closing it.
        assertEquals("back", host.messages.get(0).getAction());
        assertFalse(host.popped);

        // The page handles back itself: it stays.
        host.messages.get(0).getCallback().sendResult(new JSONObject().put("prevent", true));
        assertFalse(host.popped);

        // A second back within 500 ms is not asked again.
        host.send("h5PagePhysicalBack", null);
        // The count stays at one, and this time the page is popped.
        assertEquals(1, host.messages.size());
        assertTrue(host.popped);
    }

    @Test
    public void fontSizeMessageWithoutSizeKeepsTheStoredSize() throws Exception {
        final Map<String, String> config = new HashMap<String, String>();
        host.unregister();
        host = new PageHost() {
            @Override
            public Session getSession() {
                // The session hands out config::put, so whatever the font size plug-in stores
                // lands in the local map.
                return () -> config::put;
            }
        };
        host.send("h5PageFontSize", new JSONObject().put("size", 120));
        host.send("h5PageFontSize", new JSONObject());
        // The first message stored 120 as a string; the second, with no size, left it alone.
        assertEquals("120", config.get("h5_font_size"));
    }
}
