/*
 * Holds the version reply on top of BaseResp: latest version, an isNecessary flag, a
 * RequiredToUpdate version and an update link, all as text. Getters and setters do no checks.
 * toString prints every field, including isSuccess, which comes from BaseResp because this class
 * does not declare it.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class VersionResp extends BaseResp {

    /**
     * isSuccess : True
     * Message : 最新版本号获取成功！
     * LastestVersion : 1.0
     * isNecessary : 1
     * RequiredToUpdate : 0.0
     * UpdateUrl : (download address of the apk)
     */

    private String Message;
    /**
     * Version strings compare wrongly as text: "1.10".compareTo("1.9") is negative. Compare them
     * part by part as numbers instead, where 10 is greater than 9.
     */
    private String LastestVersion;
    private String isNecessary;
    private String RequiredToUpdate;
    private String UpdateUrl;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getLastestVersion() {
        return LastestVersion;
    }

    public void setLastestVersion(String lastestVersion) {
        LastestVersion = lastestVersion;
    }

    public String getIsNecessary() {
        return isNecessary;
    }

    public void setIsNecessary(String isNecessary) {
        this.isNecessary = isNecessary;
    }

    public String getRequiredToUpdate() {
        return RequiredToUpdate;
    }

    public void setRequiredToUpdate(String RequiredToUpdate) {
        this.RequiredToUpdate = RequiredToUpdate;
    }

    public String getUpdateUrl() {
        return UpdateUrl;
    }

    public void setUpdateUrl(String UpdateUrl) {
        this.UpdateUrl = UpdateUrl;
    }

    @Override
    public String toString() {
        return "VersionResp{" +
                "isSuccess='" + isSuccess + '\'' +
                ", Message='" + Message + '\'' +
                ", LastestVersion='" + LastestVersion + '\'' +
                ", isNecessary='" + isNecessary + '\'' +
                ", RequiredToUpdate='" + RequiredToUpdate + '\'' +
                ", UpdateUrl='" + UpdateUrl + '\'' +
                '}';
    }
}
