/*
 * MyBatis mapper for CustomerContactQrcodeUserEntity that relies only on BaseDao's declared
 * methods.
 */
package cc.mirifen.scrm.dao.contact;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeUserEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerContactQrcodeUserMapper extends BaseDao<CustomerContactQrcodeUserEntity, Integer> {
}
