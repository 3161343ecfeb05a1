package cc.mirifen.mall.dao.deliver;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.deliver.LogisticsEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface LogisticsMapper extends BaseDao<LogisticsEntity, String>{
    
}
