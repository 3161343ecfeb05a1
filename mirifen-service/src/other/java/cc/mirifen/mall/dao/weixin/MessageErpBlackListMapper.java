/*
 * MyBatis mapper for MessageErpBlackListEntity that adds a count query over an array of ids and an
 * ERP type.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MessageErpBlackListEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MessageErpBlackListMapper extends BaseDao<MessageErpBlackListEntity, Integer> {
    /**
     * The array is bound as erpShopCustomerIds, and the count comes back as a primitive int.
     */
    int findPhoneCount(@Param("erpShopCustomerIds") String[] erpShopCustomerIds, @Param("erpType") Integer erpType);
}
