/*
 * Declares the service for activity items, on top of BaseInterface keyed by Integer. It covers
 * paged listing, save and delete, per-activity sale-price lists, and switching an item's status.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveItemEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import com.github.pagehelper.PageInfo;

public interface ActiveItemInterface extends BaseInterface<ActiveItemEntity,Integer> {

    /**
     * Paging uses primitive page number and page size, alongside an ActiveItemEntity, and the
     * result is a raw PageInfo that callers must cast.
     */
    public PageInfo getActiveItemList(ActiveItemEntity activeItem, int pageNum, int pageSize);

    public BaseJsonVo deleteActiveItem(ActiveItemEntity activeItemEntity);

    public BaseJsonVo saveActiveItem(ActiveItemEntity activeItem);

    /**
     * 保存活动商品属性降价需求
     * @param activeId
     * @param priceList
     * @return
     */
    BaseJsonVo saveItemSalePriceList(Integer activeId, String priceList);

    /**
     * 设置产品启用禁用
     * @param unid
     * @param status
     * @return
     */
    BaseJsonVo setActiveItemStatus(Integer unid, Integer status);
}
