package cc.mirifen.qiyeweixin.dao.tag;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 标签规则
 */
@Mapper
public interface TagRuleMapper extends BaseDao<TagRuleEntity,Integer>{

}
