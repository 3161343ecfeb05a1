/*
 * MyBatis mapper for CustomerContactQrcodeGroupEntity; it adds nothing to the methods BaseDao
 * declares.
 */
package cc.mirifen.scrm.dao.contact;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeGroupEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerContactQrcodeGroupMapper extends BaseDao<CustomerContactQrcodeGroupEntity,Integer> {
}
