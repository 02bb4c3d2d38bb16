/*
 * Robolectric tests drive SDKActivity through three ways in: a coder class named in the Intent,
 * whose parameters become the page URL once UrlBuilder.Config.instance is set; a coder name that
 * cannot be loaded; and a plain url extra that opens a ContainerFragment at once. Each test reads
 * the top page from the fragment container after idling the main looper. The static config is
 * cleared after every test so one test's setting never reaches the next.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.moblie.zmxy.antgroup.creditsdk.api.ParamsBuilder;
import com.android.moblie.zmxy.antgroup.creditsdk.api.UrlBuilder;
import com.android.moblie.zmxy.antgroup.creditsdk.app.SDKActivity;
import com.antgroup.zmxy.mobile.android.container.ui.ContainerFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditPagesTest {

    /** A page coder, as a caller of the credit SDK writes one. */
    public static class ScoreParams implements ParamsBuilder {
        @Override
        public Bundle build(Bundle props) {
            Bundle params = new Bundle();
            // Only scene is copied, so the page URL in the first test gains exactly ?scene=car.
            params.putString("scene", props.getString("scene"));
            return params;
        }
    }

    private static SDKActivity open(String coderName, String tips) {
        Bundle props = new Bundle();
        props.putString("scene", "car");
        // The coder is named by its class name under coder_name, with its input Bundle under
        // coder_params and the loading text under loading_tips.
        Intent intent = new Intent().putExtra("coder_name", coderName)
                .putExtra("coder_params", props).putExtra("loading_tips", tips);
        return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
    }

    private static Fragment top(SDKActivity activity) {
        // Fragment transactions run on the main looper, so it is idled before the lookup by
        // container id.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(1987);
    }

    @After
    public void unsetConfig() {
        UrlBuilder.Config.instance = null;
    }

    @Test
    public void loadingPageWaitsForTheConfigThenOpensThePage() {
        SDKActivity activity = open(ScoreParams.class.getName(), "Checking credit");
        LoadingFragment loading = (LoadingFragment) top(activity);
        assertEquals("Checking credit", loading.tipView.getText().toString());

        // The config is set only after the loading page is up; the 3000 ms of looper time must be
        // enough for the loading page to see it and give way to the container page.
        UrlBuilder.Config.instance = new UrlBuilder.Config("http://localhost/credit");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        Fragment page = top(activity);
        assertTrue(page instanceof ContainerFragment);
        assertEquals("http://localhost/credit?scene=car", page.getArguments().getString("url"));
        assertFalse(loading.isAdded());
    }

    @Test
    public void failingCoderFinishesWithErrorCode() {
        UrlBuilder.Config.instance = new UrlBuilder.Config("http://localhost/credit");
        SDKActivity activity = open("no.such.Coder", null);

        assertTrue(activity.isFinishing());
        // The failure still ends with RESULT_OK; the error is carried only by the errorCode extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("008000", shadowOf(activity).getResultIntent().getStringExtra("errorCode"));
    }

    @Test
    public void pagesArePushedAndPopped() {
        Intent intent = new Intent().putExtra("url", "http://localhost/credit/first");
        SDKActivity activity = Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
        ContainerFragment first = (ContainerFragment) top(activity);

        Bundle arguments = new Bundle();
        arguments.putString("url", "http://localhost/credit/second");
        activity.getPageManager().push(arguments);
        ContainerFragment second = (ContainerFragment) top(activity);
        assertTrue(first.isHidden());
        assertEquals("http://localhost/credit/second", second.getArguments().getString("url"));

        // pop returns true and shows the page beneath again; popping the only remaining page
        // returns false.
        assertTrue(activity.getPageManager().pop(second));
        assertEquals(first, top(activity));
        assertFalse(first.isHidden());
        // The last page stays.
        assertFalse(activity.getPageManager().pop(first));
    }
}
