package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.WeiXinMenuEntity;

/**
 * 微信菜单
 */
public interface WeiXinMenuInterface extends BaseInterface<WeiXinMenuEntity, String> {

    /**
     * 根据url获取
     *
     * @return
     */
    WeiXinMenuEntity getMenuByMenuUrl(String menuUrl);

    /**
     * 根据小程序的页面路径获取
     *
     * @return
     */
    WeiXinMenuEntity getMenuByPagePath(String pagePath);


}
