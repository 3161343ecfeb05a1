package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.mall.entity.deliver.DeliverCityEntity;

import java.util.List;

/**
 * Read-only city lookup; provinceId is a primitive int, so null cannot be passed.
 */
public interface DeliverCityInterface{



	/**
	 *
	 *  核心接口
	 *  根据省份id 获取所有启用的城市
	 * @param provinceId
	 * @return
	 */

	public List<DeliverCityEntity> getEnableAllCityList(int provinceId);



}
