/*
 * MyBatis mapper for MessageErpBlackListEntity rows with Integer keys, plus one filter query.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MessageErpBlackListEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MessageErpBlackListMapper extends BaseDao<MessageErpBlackListEntity,Integer>{

    /**
     * Binds the customer id array and the phone under these names and returns an int from the
     * bound statement.
     */
    int filter(@Param("erpShopCustomerId")String[] erpShopCustomerId,@Param("phone")String phone);
}
