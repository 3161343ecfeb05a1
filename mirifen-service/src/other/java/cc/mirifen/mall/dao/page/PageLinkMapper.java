/*
 * MyBatis mapper for page links, with a list filtered by an entity and option rows looked up by
 * link id.
 */
package cc.mirifen.mall.dao.page;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.page.PageLinkEntity;
import cc.mirifen.mall.entity.page.PageLinkOptionVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PageLinkMapper extends BaseDao<PageLinkEntity,Integer> {

    public List<PageLinkEntity> getPageLinkList(PageLinkEntity entity);

    /**
     * A single unannotated Integer, which MyBatis lets the statement refer to by any name.
     */
    public List<PageLinkOptionVo> getPageLinkOption(Integer pageLinkId);

}
