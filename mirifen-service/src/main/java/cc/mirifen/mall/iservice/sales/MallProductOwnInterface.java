/*
 * Service contract that returns a PageHelper page of SaleItem records for a page number, page size
 * and keyword.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.scrm.entity.material.SaleItem;

import com.github.pagehelper.PageInfo;

/**
 * 特定商品管理 服务层接口
 */
public interface MallProductOwnInterface {


    PageInfo<SaleItem> getSaleItemList(int pageNum, int pageSize, String keyword);

}
