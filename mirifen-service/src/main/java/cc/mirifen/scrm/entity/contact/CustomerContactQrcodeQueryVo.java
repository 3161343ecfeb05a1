/*
 * Serializable bean of filter and paging inputs: name, group id, user id, page number and page
 * size, all null until set. No defaults or bounds are applied here, so callers must supply or
 * default pageNum and pageSize.
 */
package cc.mirifen.scrm.entity.contact;

import java.io.Serializable;

public class CustomerContactQrcodeQueryVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String qrName;
    private Integer qrcodeGroupId;
    /**
     * Named qyWeiXinUserId with a capital X, unlike qyWeixinUserId in
     * CustomerContactQrcodeUserEntity, so copying properties by name does not pair the two.
     */
    private String qyWeiXinUserId;
    private Integer pageNum;
    private Integer pageSize;

    public String getQrName() {
        return qrName;
    }

    public void setQrName(String qrName) {
        this.qrName = qrName;
    }

    public Integer getQrcodeGroupId() {
        return qrcodeGroupId;
    }

    public void setQrcodeGroupId(Integer qrcodeGroupId) {
        this.qrcodeGroupId = qrcodeGroupId;
    }

    public String getQyWeiXinUserId() {
        return qyWeiXinUserId;
    }

    public void setQyWeiXinUserId(String qyWeiXinUserId) {
        this.qyWeiXinUserId = qyWeiXinUserId;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
