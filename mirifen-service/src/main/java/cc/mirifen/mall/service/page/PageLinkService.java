/*
 * Looks up the one page link for a given link type and active type among default pages. It fills a
 * search entity with those fields and hands it to the mapper's getSingle.
 */
package cc.mirifen.mall.service.page;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.page.PageLinkMapper;
import cc.mirifen.mall.entity.page.PageLinkEntity;
import cc.mirifen.mall.iservice.page.PageLinkInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class PageLinkService extends BaseService<PageLinkEntity, Integer> implements PageLinkInterface {

    @Resource
    private PageLinkMapper pageLinkMapper;

    @Override
    public PageLinkEntity getPageLinkByParam(Integer linkType,Integer activeType) {
        PageLinkEntity search = new PageLinkEntity();
        search.setLinkTpye(linkType);
        search.setActiveType(activeType);
        // Fixes the default-page flag at 1, so links with any other value are never returned,
        // whatever the two parameters are.
        search.setDefaultPage(1);
        return pageLinkMapper.getSingle(search);
    }
}
