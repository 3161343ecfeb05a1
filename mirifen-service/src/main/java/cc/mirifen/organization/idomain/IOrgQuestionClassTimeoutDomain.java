/*
 * Domain contract for per-class edit timeouts. It checks whether a paper or a period may still be
 * edited for a question class, reads and saves a timeout for a class and period, and batch-saves
 * special cases for users.
 */
package cc.mirifen.organization.idomain;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutEntity;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutVO;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PeriodEntity;

public interface IOrgQuestionClassTimeoutDomain {

    /**
     * One overload starts from a paper and the editing user. The other starts from a period, a
     * user id and an extra id. Both return a timeout result wrapped in BaseJsonVo.
     */
    BaseJsonVo<OrgQuestionClassTimeoutVO> isEdit(PaperEntity paperEntity, String editUserId, Integer questionClassId);

    BaseJsonVo<OrgQuestionClassTimeoutVO> isEdit(PeriodEntity periodEntity, Integer questionClassId, String userId, Integer id);

    OrgQuestionClassTimeoutEntity getTimeout(Integer questionClassId, Integer periodId);

    void save(OrgQuestionClassTimeoutEntity orgQuestionClassTimeoutEntity);

    /**
     * Receives user ids as a String array rather than the Sets used elsewhere.
     */
    void batchSaveSpecialCase(Integer questionClassId, String[] allUserId);

}
