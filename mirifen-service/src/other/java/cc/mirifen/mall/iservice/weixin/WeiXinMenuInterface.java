/*
 * Service contract for WeiXinMenuEntity keyed by String, with a paged menu list, a save reported
 * in a BaseJsonVo, and push, pull and delete operations.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.weixin.WeiXinMenuEntity;

import com.github.pagehelper.PageInfo;

public interface WeiXinMenuInterface extends BaseInterface<WeiXinMenuEntity,String>  {
    PageInfo getMenuList(WeiXinMenuEntity wm);

    BaseJsonVo saveWeiXinMenu(WeiXinMenuEntity wm);

    /**
     * Takes an Integer id even though the entity key type is String.
     */
    void pushMenu(Integer id);


    void pullMenu(Integer id);

    /**
     * 删除菜单
     * @param id  如果是 -1 全部菜单，其他菜单删除指定id的生出的菜单
     */
    void deleteMenu(String id);
}
