package cc.mirifen.cms.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One page of users of a user group, published to the cms channel.
 */
public class GrouplDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer groupId;
    private List<GroupUserlDTO> list;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public List<GroupUserlDTO> getList() {
        return list;
    }

    public void setList(List<GroupUserlDTO> list) {
        this.list = list;
    }
}
