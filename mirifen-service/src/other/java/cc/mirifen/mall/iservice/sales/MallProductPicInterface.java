package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;

import java.util.List;
import java.util.Map;

public interface MallProductPicInterface {

	/**
	 * 获取产品图片的URL地址
	 * 
	 * @param productId
	 *            产品ID
	 * @param color
	 *            颜色序号
	 * @return
	 */
	List<String> getProductPicUrl(String productId, Integer color);

	/**
	 * siteId is a String here and type is a boxed Integer.
	 */
	Map<String, List<String>> getProductPicUrlMap(String siteId,Integer type);

	void save(MallProductPicEntity mallProductPicEntity);

	/**
	 * Saves in bulk for one product, given only its id.
	 */
	BaseJsonVo saveBatch(String productId);
	/**
	 * 获取产品图片的列表
	 * 
	 * @param productId
	 *            产品ID
	 * @param color
	 *            颜色序号
	 * @return
	 */
	List<MallProductPicEntity> getProductPics(String productId, Integer color);

	/**
	 * Deletes by String id, while sort changes below take an int id.
	 */
	void delete(String id);

	List<MallProductPicEntity> getPicList(String productId);

	/**
	 * Changes the sort of one picture, given its product id, int id, new sort value and a type.
	 */
	void modifyProductPicSort(String productId, int id, Integer sort, String type);

	/**
	 * 复制产品图片
	 * 
	 * @param fromSiteId
	 * @param toSiteId
	 * @return
	 */
	public BaseJsonVo copyProductPic(String fromSiteId, String toSiteId);

	/**
	 * Clears pictures for a whole site.
	 */
	public BaseJsonVo clearProductPic(String siteId);
}
