/*
 * MyBatis mapper for CustomerContactQrcodeTagEntity with no methods beyond those BaseDao declares.
 */
package cc.mirifen.scrm.dao.contact;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeTagEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CustomerContactQrcodeTagMapper extends BaseDao<CustomerContactQrcodeTagEntity,Integer> {
}
