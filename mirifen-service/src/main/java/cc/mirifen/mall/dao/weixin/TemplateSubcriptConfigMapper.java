/*
 * MyBatis mapper for TemplateSubcriptConfigEntity whose one extra query returns
 * TemplateSubcriptConfigVo rows rather than entities.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.TemplateSubcriptConfigEntity;
import cc.mirifen.mall.entity.weixin.TemplateSubcriptConfigVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TemplateSubcriptConfigMapper extends BaseDao<TemplateSubcriptConfigEntity, Integer> {
    List<TemplateSubcriptConfigVo> getListByPageLinkId(Integer pageLinkId);
}
