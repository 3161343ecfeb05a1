/*
 * Offline shops keyed by Integer, with a shop list looked up by a city name string rather than a
 * city id.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.OffLineShopEntity;

import java.util.List;

public interface OffLineShopInterface extends BaseInterface<OffLineShopEntity,Integer> {

    /**
     * 根据城市名查找属于该城市的所有门店
     * @param cityName
     * @return
     */
    List<OffLineShopEntity> getOffLineShopEntityListByCityName(String cityName);

}
