/* Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location, not served here):
 * receives the positions a LocationClient reports, on the main thread. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
