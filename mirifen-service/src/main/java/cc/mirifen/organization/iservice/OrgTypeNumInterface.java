package cc.mirifen.organization.iservice;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.OrgTypeNumEntity;

/**
 *
 * OrgTypeNum服务类
 */
public interface OrgTypeNumInterface extends BaseInterface<OrgTypeNumEntity, Integer> {

    /**
     * 保存当前考核周期每个人周学报信息
     */
    void saveOrgTypeNum(Boolean isAutoGenFlag);
}
