/* Stand-in for the Acp library's AcpListener (com.mylhyl.acp, not served here): hears whether the
 * asked permissions were granted. */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
