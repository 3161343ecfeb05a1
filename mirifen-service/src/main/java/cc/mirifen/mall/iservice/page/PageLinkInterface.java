/*
 * Contract for page link entities with Integer keys, plus one lookup by status and type.
 */
package cc.mirifen.mall.iservice.page;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.page.PageLinkEntity;

public interface PageLinkInterface extends BaseInterface<PageLinkEntity,Integer>{

    PageLinkEntity getPageLinkByParam(Integer status,Integer type);
}
