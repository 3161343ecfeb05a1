package cc.mirifen.qiyeweixin.dao.tag;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagGroupEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 企业微信客户标签组
 */
@Mapper
public interface ContactTagGroupMapper extends BaseDao<ContactTagGroupEntity,Integer>{

}
