/*
 * Service contract for index navigation nodes that are keyed by String IDs and grouped by an
 * Integer tabletype. It offers level-limited tree views, optionally given a node ID. It also has
 * flat lists, enabled-only lists, save and delete, and cache clearing by source and index type.
 * Show and hide toggles for navs and their icons, plus a state query, are keyed by tabletype.
 */
package cc.mirifen.mall.iservice.item;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallTreeVo;
import cc.mirifen.mall.entity.item.IndexNavEntity;
import cc.mirifen.mall.entity.item.IndexNavItemVo;

import java.util.List;

public interface MallIndexNavInterface {

    /**
     * 获取类目节点树
     */
    List<MallTreeVo> getIndexNavTree(String indexNavId, Integer level);
    /**
     * 获取类目节点树
     */
    List<MallTreeVo> getIndexNavTree(Integer level);

    /**
     * 获取类目节点详细信息
     */
    List<IndexNavItemVo> getIndexNavItemVoList(Integer tabletype);

    /**
     * 获取类目节点详细信息
     */
    List<IndexNavEntity> getIndexNavList(Integer tabletype);

    /**
     * 获取类目节点详细信息
     */
    IndexNavEntity getIndexNav(String indexNavId);

    /**
     * 保存类目节点
     */
    BaseJsonVo saveIndexNav(IndexNavEntity item);
    /**
     * 删除类目节点
     */
    BaseJsonVo deleteIndexNav(String indexNavId);

    /**
     * 获取可用的类目树
     */
    List<IndexNavEntity> getEnableIndexNavList(Integer tabletype);

    /**
     * 清除缓存
     */
    void removeCache(String source, int indexType);

    /**
     * 显示隐藏导航图标
     */
    BaseJsonVo showNavIcon(int tabletype,Integer pid);
    /**
     * 显示隐藏导航
     */
    BaseJsonVo showNav(int tabletype,Integer pid);

    /**
     * 获取状态
     */
    BaseJsonVo getShowNavAndIcon(int tabletype);

}
