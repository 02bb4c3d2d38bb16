/* Stand-in for the credit SDK's page parameter coder interface (not served here). */
package com.android.moblie.zmxy.antgroup.creditsdk.api;

import android.os.Bundle;

public interface ParamsBuilder {

    /**
     * Turns the caller's properties into the url parameters of a page.
     */
    Bundle build(Bundle props);
}
