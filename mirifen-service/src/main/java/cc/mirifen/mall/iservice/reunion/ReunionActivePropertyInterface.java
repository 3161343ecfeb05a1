/*
 * Service contract for reunion activity properties: lists the ActivePropertyEntity rows for one
 * activity ID and saves one property passed as a ReunionActivePropertyVo.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.reunion.ReunionActivePropertyVo;

import java.util.List;

public interface ReunionActivePropertyInterface {

	List<ActivePropertyEntity> getReunionActivePropertyList(String activeId);

	BaseJsonVo saveReunionActiveProperty(ReunionActivePropertyVo property);
}
