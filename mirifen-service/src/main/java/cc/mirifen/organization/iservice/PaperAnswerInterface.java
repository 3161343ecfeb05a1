package cc.mirifen.organization.iservice;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.PaperAnswerEntity;

/**
 *
 * 考核答案服务类
 */
public interface PaperAnswerInterface extends BaseInterface<PaperAnswerEntity, String> {

}
