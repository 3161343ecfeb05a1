package cc.mirifen.organization.iservice;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.PaperEntity;

/**
 *
 * 考核计划服务类
 */
public interface PaperInterface extends BaseInterface<PaperEntity, String> {

}
