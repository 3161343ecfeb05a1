/*
 * KPI-score relation service on the generic base contract with Integer keys, adding one lookup by
 * period fields.
 */
package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.OrgKpiScoreRelEntity;

import java.text.ParseException;

/**
 *
 * OrgKpiScoreRel服务类
 */
public interface OrgKpiScoreRelInterface extends BaseInterface<OrgKpiScoreRelEntity, Integer> {

    /**
     * Callers must handle the checked ParseException this lookup declares.
     */
    BaseJsonVo getKpiScoreRelByType(Integer year,Integer month,String quarter,String kpiDate,String userId) throws ParseException;
}
