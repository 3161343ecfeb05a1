/*
 * Declares reading, listing and saving category navs, and clearing cached nav data for a request
 * platform and type.
 */
package cc.mirifen.mall.iservice.item;

import cc.mirifen.mall.entity.item.IndexNavEntity;

import java.util.List;
import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface MallIndexNavInterface {

    /**
     * 获取品类导航列表
     * @return
     */
    List<IndexNavEntity> getIndexNavList(Integer isEffect);

	IndexNavEntity getIndexNav(String navId);

    /**
     * Filters by type, unlike getIndexNavList, which filters by isEffect.
     */
    List<IndexNavEntity> getEnableIndexNavList(Integer type);

	void removeCache(String reqPlatform, int type);

    /**
     * 保存类目节点
     */
    BaseJsonVo saveIndexNav(IndexNavEntity item);
}
