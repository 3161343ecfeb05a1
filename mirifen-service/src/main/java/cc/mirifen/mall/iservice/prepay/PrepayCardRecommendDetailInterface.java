/*
 * Service contract for recommendation detail entities; its one extra query returns view objects
 * instead of entities, selected by uniRecommendNo.
 */
package cc.mirifen.mall.iservice.prepay;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendDetailVO;

import java.util.List;

public interface PrepayCardRecommendDetailInterface extends BaseInterface<PrepayCardRecommendDetailEntity, Integer> {
    List<PrepayCardRecommendDetailVO> getCardRecommendDetailVos(Integer uniRecommendNo);
}
