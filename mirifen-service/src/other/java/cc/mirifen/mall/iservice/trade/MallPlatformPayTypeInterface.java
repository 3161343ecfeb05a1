/*
 * Looks up a platform pay type by platform id and pay type sub id, as an entity or as a Csms DTO.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.cms.dto.MallPlatformPayTypeDto;
import cc.mirifen.mall.entity.trade.MallPlatformPayTypeEntity;

public interface MallPlatformPayTypeInterface {

	MallPlatformPayTypeEntity getEntityByPlatIdAndPayTypeSubId(int platformId, int payTypeSubId);

	MallPlatformPayTypeDto getEntityByPlatIdAndPayTypeSubIdByCsms(int platFormId, int subTypeId);

}
