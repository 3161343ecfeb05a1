/*
 * Pairs a list of ReunionProductVO items with one ReunionSiteEntity so both travel as a single
 * serializable value; the setters keep the references they are given.
 */
package cc.mirifen.mall.entity.reunion;

import java.io.Serializable;
import java.util.List;

public class ReunionProductPlanVO implements Serializable {

    private static final long serialVersionUID = 1607024355L;
    private List<ReunionProductVO> reunionProductVOList;
    private ReunionSiteEntity reunionSiteEntity;

    public List<ReunionProductVO> getReunionProductVOList() {
        return reunionProductVOList;
    }

    public void setReunionProductVOList(List<ReunionProductVO> reunionProductVOList) {
        this.reunionProductVOList = reunionProductVOList;
    }

    public ReunionSiteEntity getReunionSiteEntity() {
        return reunionSiteEntity;
    }

    public void setReunionSiteEntity(ReunionSiteEntity reunionSiteEntity) {
        this.reunionSiteEntity = reunionSiteEntity;
    }

    /**
     * Delegates to the list's and the site entity's own toString, printing "null" for either one
     * when it is unset.
     */
    @Override
    public String toString() {
        return "ReunionProductPlanVO{" +
                "reunionProductVOList=" + reunionProductVOList +
                ", reunionSiteEntity=" + reunionSiteEntity +
                '}';
    }
}
