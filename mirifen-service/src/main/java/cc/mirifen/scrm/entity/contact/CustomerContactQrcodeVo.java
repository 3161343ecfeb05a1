/*
 * Serializable bean for a QR code's path, group id and name, the skip-verify flag, and three lists
 * of the top-level QrcodeAttachmentVo, QrcodeTagVo and QrcodeUserVo beans. Those beans carry
 * names, media fields and text, whereas the nested types in CustomerContactQrcodeInfo carry only
 * ids. Lists are stored and returned by reference.
 */
package cc.mirifen.scrm.entity.contact;

import java.io.Serializable;
import java.util.List;

public class CustomerContactQrcodeVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String qrPath;
    private Integer groupId;
    private String groupName;
    private List<QrcodeAttachmentVo> qrcodeAttachmentVoList;
    /**
     * Boxed Boolean: null when never set, and unboxing a null throws NullPointerException.
     */
    private Boolean skipVerify;
    private List<QrcodeTagVo> tagVoList;
    /**
     * Elements are QrcodeUserVo, which holds only a user name, so no user id travels in this list.
     */
    private List<QrcodeUserVo> userList;

    public String getQrPath() {
        return qrPath;
    }

    public void setQrPath(String qrPath) {
        this.qrPath = qrPath;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<QrcodeAttachmentVo> getQrcodeAttachmentVoList() {
        return qrcodeAttachmentVoList;
    }

    public void setQrcodeAttachmentVoList(List<QrcodeAttachmentVo> qrcodeAttachmentVoList) {
        this.qrcodeAttachmentVoList = qrcodeAttachmentVoList;
    }

    public Boolean getSkipVerify() {
        return skipVerify;
    }

    public void setSkipVerify(Boolean skipVerify) {
        this.skipVerify = skipVerify;
    }

    public List<QrcodeTagVo> getTagVoList() {
        return tagVoList;
    }

    public void setTagVoList(List<QrcodeTagVo> tagVoList) {
        this.tagVoList = tagVoList;
    }

    public List<QrcodeUserVo> getUserList() {
        return userList;
    }

    public void setUserList(List<QrcodeUserVo> userList) {
        this.userList = userList;
    }
}
