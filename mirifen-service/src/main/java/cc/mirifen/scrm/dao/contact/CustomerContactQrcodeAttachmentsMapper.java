/*
 * MyBatis mapper for CustomerContactQrcodeAttachmentsEntity that relies entirely on the methods
 * declared by BaseDao.
 */
package cc.mirifen.scrm.dao.contact;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeAttachmentsEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerContactQrcodeAttachmentsMapper extends BaseDao<CustomerContactQrcodeAttachmentsEntity,Integer> {
}
