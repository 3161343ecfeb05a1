/*
 * Decides whether a user may still edit a paper for a question class and subtype, and stores the
 * timeout settings and per-user exemptions behind that decision. isEdit looks up the timeout row
 * for the class and subtype. With no such row, it falls back to the period's own dates. With a
 * row, a special-case entry for the user grants an open window, and otherwise
 * OrgQuestionClassTimeoutVO.build judges the window. Special cases belong to a timeout id, so a
 * timeout must be saved before batchSaveSpecialCase can attach users to it.
 */
package cc.mirifen.organization.domain;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.organization.dao.OrgQuestionClassTimeoutMapper;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutEntity;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutSpecialCaseEntity;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutVO;
import cc.mirifen.organization.entity.PaperEntity;
import cc.mirifen.organization.entity.PeriodEntity;
import cc.mirifen.organization.idomain.IOrgQuestionClassTimeoutDomain;
import cc.mirifen.organization.iservice.IPeriodService;
import cc.mirifen.organization.iservice.OrgQuestionClassTimeoutInterface;
import cc.mirifen.organization.iservice.OrgQuestionClassTimeoutSpecialCaseInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrgQuestionClassTimeoutDomain implements IOrgQuestionClassTimeoutDomain {

    @Autowired
    OrgQuestionClassTimeoutInterface timeoutInterface;
    @Autowired
    OrgQuestionClassTimeoutMapper timeoutMapper;
    @Autowired
    OrgQuestionClassTimeoutSpecialCaseInterface specialCaseInterface;
    @Autowired
    IPeriodService periodService;

    @Override
    public BaseJsonVo<OrgQuestionClassTimeoutVO> isEdit(PaperEntity paper, String userId, Integer classSubType) {
        PeriodEntity periodEntity = periodService.getPeriodEntity(paper.getPeriodId());
        return isEdit(periodEntity, paper.getQuestionClassId(), userId, classSubType);
    }

    @Override
    public BaseJsonVo<OrgQuestionClassTimeoutVO> isEdit(PeriodEntity period, Integer questionClassId, String userId, Integer classSubType) {
        try {
            OrgQuestionClassTimeoutVO returnValue = new OrgQuestionClassTimeoutVO();
            OrgQuestionClassTimeoutEntity param = new OrgQuestionClassTimeoutEntity();
            param.setQuestionClassId(questionClassId);
            param.setQuestionClassSubType(classSubType);
            OrgQuestionClassTimeoutEntity timeout = timeoutInterface.getSingle(param);
            // No timeout configured: the window runs strictly after periodStart and strictly
            // before one day past periodEnd, so editing stays open for a full day after the period
            // ends.
            if (timeout == null) {
                returnValue.build(period);
                if (DateUtils.now().after(period.getPeriodStart()) && DateUtils.now().before(DateUtils.getAddDateByDay(period.getPeriodEnd(), 1)))
                    return BaseJsonVo.success(returnValue);
                else {
                    // The error response still carries returnValue, so the caller can see the
                    // window that was applied.
                    BaseJsonVo error = BaseJsonVo.error();
                    error.setValue(returnValue);
                    return error;
                }
            }
            OrgQuestionClassTimeoutSpecialCaseEntity specialParam = new OrgQuestionClassTimeoutSpecialCaseEntity();
            specialParam.setTimeoutId(timeout.getId());
            specialParam.setUserId(userId);
            // An exemption row for this timeout and user overrides the window, and buildForever
            // fills the VO for that case.
            if (specialCaseInterface.existsByEntity(specialParam) > 0) {
                returnValue.buildForever(period);
                return BaseJsonVo.success(returnValue);
            }
            // build(period, timeout) both fills the VO and returns whether now falls inside the
            // configured window.
            if (returnValue.build(period, timeout))
                return BaseJsonVo.success(returnValue);
            else {
                BaseJsonVo error = BaseJsonVo.error();
                error.setValue(returnValue);
                return error;
            }
        } catch (Exception e) {
            // Any exception, including a null period, is printed and turned into a generic error
            // response with no value.
            e.printStackTrace();
            return BaseJsonVo.error("异常");
        }
    }

    @Override
    public OrgQuestionClassTimeoutEntity getTimeout(Integer classId,Integer subType){
        OrgQuestionClassTimeoutEntity param = new OrgQuestionClassTimeoutEntity();
        param.setQuestionClassId(classId);
        param.setQuestionClassSubType(subType);
        return timeoutInterface.getSingle(param);
    }

    @Override
    public void save(OrgQuestionClassTimeoutEntity entity){
        if(entity != null){
            // A null or 0 id inserts a new timeout row, and any other id updates the existing row
            // by primary key.
            if(entity.getId() == null || entity.getId() == 0){
                timeoutInterface.insert(entity);
            }else{
                timeoutInterface.updateByPrimaryKey(entity);
            }
        }
    }
    @Override
    @Transactional
    public void batchSaveSpecialCase(Integer timeoutId,String[] userIds){
        // The delete followed by inserts replaces the whole exemption list for the timeout, and
        // @Transactional keeps the two steps in one transaction. An empty array simply clears
        // every exemption.
        specialCaseInterface.deleteByTimeoutId(timeoutId);
        for(String userId : userIds){
            // Null or empty user ids are skipped, while duplicate ids are each inserted.
            if(!StringUtils.isEmpty(userId)){
                OrgQuestionClassTimeoutSpecialCaseEntity entity = new OrgQuestionClassTimeoutSpecialCaseEntity();
                entity.setTimeoutId(timeoutId);
                entity.setUserId(userId);
                specialCaseInterface.insert(entity);
            }
        }
    }
}
