/*
 * Service contract for page link records keyed by Integer. It adds a save, a paged list filtered
 * by PageLinkQueryVo, a single lookup by status and type, and option lists by type.
 */
package cc.mirifen.mall.iservice.page;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.page.PageLinkEntity;
import cc.mirifen.mall.entity.page.PageLinkOptionVo;
import cc.mirifen.mall.entity.page.PageLinkQueryVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface PageLinkInterface extends BaseInterface<PageLinkEntity, Integer> {

    BaseJsonVo savePageLink(PageLinkEntity entity);

    PageInfo getPageLinkList(PageLinkQueryVo vo);

    PageLinkEntity getPageLinkByParam(Integer status,Integer type);

    List<PageLinkOptionVo> getPageLinkOption(Integer type);

}
