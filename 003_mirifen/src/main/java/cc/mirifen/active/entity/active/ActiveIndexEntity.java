package cc.mirifen.active.entity.active;

import java.io.Serializable;

/**
 * 活动首页配置
 */
public class ActiveIndexEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activeNo;
    private Integer sort;

    public String getActiveNo() {
        return activeNo;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
