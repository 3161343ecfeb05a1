package cc.mirifen.qiyeweixin.dao.tag;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleGroupEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 标签规则组
 */
@Mapper
public interface TagRuleGroupMapper extends BaseDao<TagRuleGroupEntity,Integer>{

}
