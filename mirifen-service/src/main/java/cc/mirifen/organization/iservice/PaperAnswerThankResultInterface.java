package cc.mirifen.organization.iservice;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.PaperAnswerThankResultEntity;

/**
 *
 * PaperAnswerThankResult服务类
 */
public interface PaperAnswerThankResultInterface extends BaseInterface<PaperAnswerThankResultEntity, Integer> {

}
