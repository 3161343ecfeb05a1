/*
 * Serializable bean describing one QR code with what is attached to it: users, attachments and
 * tags, each held as a list of small static nested beans that carry a single identifier. Callers
 * fill the flat fields and the three lists, then read them back. Nothing here validates or copies
 * them, so each list is shared with whoever set it.
 */
package cc.mirifen.scrm.entity.contact;

import java.io.Serializable;
import java.util.List;

public class CustomerContactQrcodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer qrId;
    /**
     * The setter stores the caller's list reference as given and the getter returns it, so a
     * change made through either side shows up in both; null means no list was supplied, which
     * differs from an empty list.
     */
    private List<QrcodeUser> userList;
    private String creator;
    private Integer groupId;
    private String qrName;
    /**
     * Serializing this object also serializes the list, which works only if the list
     * implementation is itself serializable, as ArrayList is; otherwise Java serialization throws
     * NotSerializableException.
     */
    private List<QrcodeAttachment> qrcodeAttachmentVoList;
    /**
     * Boxed Boolean with three states: true, false, and null when never set; unboxing a null into
     * boolean throws NullPointerException.
     */
    private Boolean skipVerify;
    private String state;
    private List<QrcodeTag> tagVoList;

    public Integer getQrId() {
        return qrId;
    }

    public void setQrId(Integer qrId) {
        this.qrId = qrId;
    }

    public List<QrcodeUser> getUserList() {
        return userList;
    }

    public void setUserList(List<QrcodeUser> userList) {
        this.userList = userList;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getQrName() {
        return qrName;
    }

    public void setQrName(String qrName) {
        this.qrName = qrName;
    }

    public List<QrcodeAttachment> getQrcodeAttachmentVoList() {
        return qrcodeAttachmentVoList;
    }

    public void setQrcodeAttachmentVoList(List<QrcodeAttachment> qrcodeAttachmentVoList) {
        this.qrcodeAttachmentVoList = qrcodeAttachmentVoList;
    }

    public Boolean getSkipVerify() {
        return skipVerify;
    }

    public void setSkipVerify(Boolean skipVerify) {
        this.skipVerify = skipVerify;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<QrcodeTag> getTagVoList() {
        return tagVoList;
    }

    public void setTagVoList(List<QrcodeTag> tagVoList) {
        this.tagVoList = tagVoList;
    }

    /**
     * Static nested, so an instance needs no enclosing CustomerContactQrcodeInfo. It carries only
     * a material id spelled materailId, matching the property name in QrcodeAttachmentVo.
     */
    public static class QrcodeAttachment implements Serializable {
        private static final long serialVersionUID = 1L;

        private Integer materailId;

        public Integer getMaterailId() {
            return materailId;
        }

        public void setMaterailId(Integer materailId) {
            this.materailId = materailId;
        }
    }

    public static class QrcodeTag implements Serializable {
        private static final long serialVersionUID = 1L;

        private String wxContactTagId;

        public String getWxContactTagId() {
            return wxContactTagId;
        }

        public void setWxContactTagId(String wxContactTagId) {
            this.wxContactTagId = wxContactTagId;
        }
    }

    public static class QrcodeUser implements Serializable {
        private static final long serialVersionUID = 1L;

        private String qyWeixinUserId;

        public String getQyWeixinUserId() {
            return qyWeixinUserId;
        }

        public void setQyWeixinUserId(String qyWeixinUserId) {
            this.qyWeixinUserId = qyWeixinUserId;
        }
    }
}
