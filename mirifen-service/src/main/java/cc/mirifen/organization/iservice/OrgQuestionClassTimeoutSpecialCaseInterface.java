/*
 * Timeout special-case service on the generic base contract with Integer keys, which also deletes
 * every case tied to one timeout id.
 */
package cc.mirifen.organization.iservice;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.OrgQuestionClassTimeoutSpecialCaseEntity;

/**
 *
 * OrgQuestionClassTimeoutSpecialCase服务类
 */
public interface OrgQuestionClassTimeoutSpecialCaseInterface extends BaseInterface<OrgQuestionClassTimeoutSpecialCaseEntity, Integer> {

    void deleteByTimeoutId(Integer timeoutId);
}
