/*
 * Declares reads and writes of product picture records. It covers URL lists or maps per product
 * and picture type, entity lists with or without paging, save, batch save, delete, re-sorting, and
 * copying pictures from one site to another.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.mall.entity.sales.MallProductPicEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * @Description:商品图片表(MallProductPic)表服务接口
 */
public interface MallProductPicInterface {
    List<String> getProductPicUrl(String productId, Integer proType);

    Map<String, List<String>> getProductPicUrlMap(String productId, Integer proType);

    void save(MallProductPicEntity entity);

    /**
     * Takes only a product id, so the pictures to save come from the implementation, not from the
     * caller.
     */
    void saveBatch(String productId);

    void delete(String entityId);

    List<MallProductPicEntity> getProductPics(String productId, Integer microMall);

    List<MallProductPicEntity> getPicList(String productId);

    /**
     * Paged by page and limit, and keyed by an entity id rather than a product id.
     */
    List<MallProductPicEntity> getProductPics(String entityId, int page, int limit);

    /**
     * Takes the picture's entity id, its old and new sort positions and the product whose pictures
     * share that order. old_sort is a primitive int and new_sort a nullable Integer.
     */
    void modifyProductPicSort(String entityId, int old_sort, Integer new_sort, String proId);

    /**
     * Takes a LinkedHashMap and returns one, so the caller gets an insertion-ordered String map
     * for the batch number and data type.
     */
    LinkedHashMap<String, String> getProductPic(String groupDetailBatchNo, LinkedHashMap<String, String> resultVo, int dataType);

    List<String> getProPicInfo(String productBatchNo, int dataType);

	/**
	 * 复制产品图片
	 * 
	 * @param fromSiteId
	 * @param toSiteId
	 * @return
	 */
	public BaseJsonVo copyProductPic(String fromSiteId, String toSiteId);
}
