/*
 * Looks up offline shops in one city whose status is the OK value, through the list query
 * inherited from BaseService.
 */
package cc.mirifen.mall.service.distribution.inviteGift;

import cc.mirifen.common.enums.common.StatusEnum;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.OffLineShopMapper;
import cc.mirifen.mall.entity.distribution.OffLineShopEntity;
import cc.mirifen.mall.iservice.distribution.OffLineShopInterface;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Primary
@Service
public class OffLineShopService extends BaseService<OffLineShopEntity, Integer>
		implements OffLineShopInterface {
	
	@Resource
	private OffLineShopMapper offLineShopMapper;
	

	@Override
	public List<OffLineShopEntity> getOffLineShopEntityListByCityName(String cityName) {
		// The entity is the query argument for getList and carries the city name and the OK
		// status.
		OffLineShopEntity query = new OffLineShopEntity();
		query.setCityName(cityName);
		query.setStatus(StatusEnum.STATUS_OK.getValue());
		List<OffLineShopEntity> list = getList(query);
		// Only shops whose city name equals the argument exactly are returned; a null cityName
		// throws as soon as any shop comes back.
		return list.stream().filter(shop -> cityName.equals(shop.getCityName())).collect(Collectors.toList());
	}
}
