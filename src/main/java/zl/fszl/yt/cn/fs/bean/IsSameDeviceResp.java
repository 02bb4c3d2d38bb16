/*
 * Holds a response that adds only a SameDevice flag, stored as a string, to the fields inherited
 * from BaseResp.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class IsSameDeviceResp extends BaseResp{

    /**
     * SameDevice : string
     */
    private String SameDevice;

    public void setSameDevice(String SameDevice) {
        this.SameDevice = SameDevice;
    }

    public String getSameDevice() {
        return SameDevice;
    }
}
