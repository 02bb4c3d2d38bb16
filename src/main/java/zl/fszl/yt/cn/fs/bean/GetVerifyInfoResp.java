/*
 * Holds the outcome of a review of three items, ID card, driver licence and portrait, each as an
 * Audit field paired with a Notes field, plus an overall Status and a message.
 */
package zl.fszl.yt.cn.fs.bean;

import zl.fszl.yt.cn.fs.net.BaseResp;

public class GetVerifyInfoResp extends BaseResp {

    private String Message;
    /**
     * Each Audit value goes with a Notes field: AuditIDCard with IDCardNotes, AuditDriverLicence
     * with DriverLicenceNotes, AuditPortrait with PortraitNotes; setting one does not touch its
     * partner.
     */
    private String AuditIDCard;
    private String IDCardNotes;
    private String AuditDriverLicence;
    private String DriverLicenceNotes;
    /**
     * Status is a separate String and is not derived from the three Audit fields, so it can
     * disagree with them.
     */
    private String Status;
    private String AuditPortrait;
    private String PortraitNotes;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setAuditIDCard(String AuditIDCard) {
        this.AuditIDCard = AuditIDCard;
    }

    public void setIDCardNotes(String IDCardNotes) {
        this.IDCardNotes = IDCardNotes;
    }

    public void setAuditDriverLicence(String AuditDriverLicence) {
        this.AuditDriverLicence = AuditDriverLicence;
    }

    public void setDriverLicenceNotes(String DriverLicenceNotes) {
        this.DriverLicenceNotes = DriverLicenceNotes;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setAuditPortrait(String AuditPortrait) {
        this.AuditPortrait = AuditPortrait;
    }

    public void setPortraitNotes(String PortraitNotes) {
        this.PortraitNotes = PortraitNotes;
    }

    public String getMessage() {
        return Message;
    }

    public String getAuditIDCard() {
        return AuditIDCard;
    }

    public String getIDCardNotes() {
        return IDCardNotes;
    }

    public String getAuditDriverLicence() {
        return AuditDriverLicence;
    }

    public String getDriverLicenceNotes() {
        return DriverLicenceNotes;
    }

    public String getStatus() {
        return Status;
    }

    public String getAuditPortrait() {
        return AuditPortrait;
    }

    public String getPortraitNotes() {
        return PortraitNotes;
    }
}
