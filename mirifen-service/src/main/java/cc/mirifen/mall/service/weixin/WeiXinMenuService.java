/*
 * Finds one menu record by a single attribute: each lookup builds an empty menu entity, sets only
 * the menu URL or page path, and passes it to the mapper's getSingle as the query.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinMenuMapper;
import cc.mirifen.mall.entity.weixin.WeiXinMenuEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinMenuInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WeiXinMenuService extends BaseService<WeiXinMenuEntity, String> implements WeiXinMenuInterface{
    @Resource
    private WeiXinMenuMapper weiXinMenuMapper;

    @Override
    public WeiXinMenuEntity getMenuByMenuUrl(String menuUrl){
        // The new entity acts as the query, and the field set next carries the search value.
        WeiXinMenuEntity query = new WeiXinMenuEntity();
        query.setMenuUrl(menuUrl);
        return weiXinMenuMapper.getSingle(query);
    }

    @Override
    public WeiXinMenuEntity getMenuByPagePath(String pagePath){
        // Same pattern as above, keyed on page path.
        WeiXinMenuEntity query = new WeiXinMenuEntity();
        query.setPagePath(pagePath);
        return weiXinMenuMapper.getSingle(query);
    }

}
