/*
 * Pairs one Integer user id with a list of Integer tag ids in a serializable bean.
 */
package cc.mirifen.cms.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Tags to mark on one enterprise WeChat contact.
 */
public class TagOfCustomerDo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer userId;
    private List<Integer> tagIdList;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public List<Integer> getTagIdList() {
        return tagIdList;
    }

    /**
     * The list reference is stored as passed, so later changes to it show here.
     */
    public void setTagIdList(List<Integer> tagIdList) {
        this.tagIdList = tagIdList;
    }
}
