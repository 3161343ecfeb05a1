package cc.mirifen.organization.iservice;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutEntity;

/**
 *
 * OrgQuestionClassTimeout服务类
 */
public interface OrgQuestionClassTimeoutInterface extends BaseInterface<OrgQuestionClassTimeoutEntity, Integer> {

}
