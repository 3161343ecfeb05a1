package cc.mirifen.qiyeweixin.dao.tag;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.tag.WorkUpdateTimeEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 企业微信数据更新记录
 */
@Mapper
public interface WorkUpdateTimeMapper extends BaseDao<WorkUpdateTimeEntity,Integer>{

}
