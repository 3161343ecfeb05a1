package cc.mirifen.qiyeweixin.dao.tag;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntityVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 企业微信客户标签
 */
@Mapper
public interface ContactTagMapper extends BaseDao<ContactTagEntity,Integer>{
    //客户已有的模型标签（带 customerId）
    List<ContactTagEntityVo> getUserHaveTages(@Param("customerIds") String[] customerIds);
}
