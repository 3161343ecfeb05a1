/*
 * Declares one lookup of the detail entities under a full-cut id, without the shared base
 * interface.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.mall.entity.sales.MallFullcutDetailEntity;

import java.util.List;

public interface MallFullcutDetailInterface {

	/**
	 * @Fields Description 获取满减底下关联的产品或产品组
	 */
	List<MallFullcutDetailEntity> getFullcutDetails(String fullcutId);
}
