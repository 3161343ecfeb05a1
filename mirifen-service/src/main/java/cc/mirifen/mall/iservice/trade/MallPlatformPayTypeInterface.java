/*
 * Declares per-platform pay-type lookups keyed by platform id and pay sub-type id.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.cms.dto.MallPlatformPayTypeDto;
import cc.mirifen.mall.entity.trade.MallPlatformPayTypeEntity;

public interface MallPlatformPayTypeInterface{

    MallPlatformPayTypeEntity getEntityByPlatIdAndPayTypeSubId(int platId, int payTypeId);

    MallPlatformPayTypeEntity getDefaultPayType(int platId);

	/**
	 * Takes the same key pair as the first lookup but returns a cms-layer DTO instead of the mall
	 * entity.
	 */
	MallPlatformPayTypeDto getEntityByPlatIdAndPayTypeSubIdByCsms(int platFormId, int subTypeId);
}
