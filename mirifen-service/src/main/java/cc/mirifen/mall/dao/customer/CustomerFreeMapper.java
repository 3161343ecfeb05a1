/*
 * Declares three MyBatis updates on CustomerFreeEntity data: one driven by an entity's properties,
 * one by card id and one by order number, each returning the affected row count.
 */
package cc.mirifen.mall.dao.customer;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.customer.CustomerFreeEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CustomerFreeMapper extends BaseDao<CustomerFreeEntity, Integer>{

	//商城取消订单后更新会员卡的可用次数
	int updateByUseFree(CustomerFreeEntity entity);

	//禁用会员卡免费券
	int disableFree(@Param("cardId") String cardId);

	//根据订单号,禁用免费券
	int disableFreeByOrderMainNo(@Param("orderMainNo") String orderMainNo);
}
