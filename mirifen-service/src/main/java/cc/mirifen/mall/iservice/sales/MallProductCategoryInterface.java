/*
 * Declares the product category service: single and listed category lookups, a paged listing, an
 * import step, an SKU-membership check and an ancestor-id collection, with no shared state between
 * calls.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallProductCategoryEntity;

import java.util.List;
import com.github.pagehelper.PageInfo;

/**
 * @Description:商品品类表(MallProductCategory)表服务接口
 */
public interface MallProductCategoryInterface {

    MallProductCategoryEntity getProductCategory(String categoryId);

    BaseJsonVo findAllCategory(String level);

    List<MallProductCategoryEntity> getCategoryList();

    /**
     * Checks a whole SKU list against one category in a single call.
     */
    boolean canContail(String category, List<String> skus);

    /**
     * isUpdate is a boxed Integer, so callers can pass null as well as a value.
     */
    BaseJsonVo importYouShu(Integer isUpdate);

    /**
     * Paged overload of getCategoryList; it returns a raw PageInfo, so callers cast its elements.
     */
    PageInfo getCategoryList(int pageNum, int pageSize, MallProductCategoryEntity productCategoryEntity);

    /**
     * 分类及其所有上级分类的id
     */
    List<String> getProductCategoryList(String categoryId, List<String> resultList, List<MallProductCategoryEntity> list);
}
