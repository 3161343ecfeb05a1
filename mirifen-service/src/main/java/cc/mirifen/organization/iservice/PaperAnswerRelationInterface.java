package cc.mirifen.organization.iservice;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.PaperAnswerRelationEntity;

/**
 *
 * 关联考核答案表服务类
 */
public interface PaperAnswerRelationInterface extends BaseInterface<PaperAnswerRelationEntity, Integer> {

}
