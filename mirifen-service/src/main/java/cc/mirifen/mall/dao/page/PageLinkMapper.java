/*
 * MyBatis mapper for PageLinkEntity, adding no methods beyond those inherited from BaseDao.
 */
package cc.mirifen.mall.dao.page;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.page.PageLinkEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PageLinkMapper extends BaseDao<PageLinkEntity, Integer> {
}
