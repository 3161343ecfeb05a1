/*
 * MyBatis mapper for CustomerContactQrcodeEntity, using only the operations inherited from
 * BaseDao.
 */
package cc.mirifen.scrm.dao.contact;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerContactQrcodeMapper extends BaseDao<CustomerContactQrcodeEntity,Integer> {
}
