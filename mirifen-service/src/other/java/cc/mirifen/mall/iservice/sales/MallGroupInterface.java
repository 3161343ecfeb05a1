package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallGroupProductVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

/**
 * Product groups per site: lookup, building a group VO for purchase, checking, sold-count updates,
 * admin editing, import and sync. updateLimitCountByPrimaryKey has two overloads: one takes a
 * group id and a count and returns an int, the other takes a whole order and returns a result
 * object. getGroup and getGroupByGroupId both look a group up by groupId.
 */
public interface MallGroupInterface {

	/**
	 * 找到可用的商品组
	 * 
	 * @return
	 */
	public BaseJsonVo findEnnableGroup(Integer siteId);

	/**
	 * 通过传入的产品ID构建组VO
	 * 
	 * @param ids
	 * @return
	 */
	public BaseJsonVo buildGroupVOFromProIDs(List<String> ids);

	/**
	 * 查找出组的数据
	 * 
	 * @param groupId
	 */
	public BaseJsonVo buildGroupVO(String groupId, Integer count, String rudp, Boolean self);

	/**
	 * 校验组
	 * 
	 * @param groupVO
	 * @return
	 */
	public BaseJsonVo checkGroup(MallGroupVO groupVO);

	/**
	 * 更新组的销售数
	 * 
	 * @param groupId
	 * @param saleCount
	 * @return
	 */
	int updateLimitCountByPrimaryKey(String groupId, int saleCount);

	/**
	 * 更新组的销售数
	 * 
	 * @param order
	 * @return
	 */
	public BaseJsonVo updateLimitCountByPrimaryKey(MallMainOrderVo order);

	/**
	 * 查找出推荐的商品组
	 * 
	 * @return
	 */
	List<Map> findRecommendGroups(Integer siteId);

	/**
	 * 通过主键查找出商品组数据
	 * 
	 * @param groupId
	 * 
	 * @return
	 */
	MallProductGroupEntity getGroup(String groupId);

	/**
	 * 获取
	 * @param groupId
	 * @return
	 */
	MallProductGroupEntity getGroupByGroupId(String groupId);

	/**
	 * 获取商品组的分页列表
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param group
	 * @return
	 */
	public PageInfo getGroupList(int pageIndex, int pageSize, MallProductGroupEntity group);

	/**
	 * 添加商品组
	 * 
	 * @param mallProductGroupEntity
	 * @return
	 */
	public BaseJsonVo addGroup(MallProductGroupEntity mallProductGroupEntity);
	/**
	 * 导入商品组
	 * @param siteId
	 * @return
	 */
	public BaseJsonVo importGroup(Integer siteId);

	/**
	 * 删除商品组
	 * 
	 * @param group
	 * @return
	 */
	public BaseJsonVo delGroup(MallProductGroupEntity group);

	/**
	 * 获取商品组中的商品列表
	 * 
	 * @param groupId
	 * @return
	 */
	List<MallGroupProductEntity> getGroupProducts(String groupId);

	/**
	 * 获取商品组中的商品列表_显示
	 * 
	 * @param groupId
	 * @return
	 */
	List<MallGroupProductVo> getGroupProductList(String groupId);

	/**
	 * 添加组商品
	 * 
	 * @param mallGroupProductEntity
	 * @return
	 */
	public BaseJsonVo addGroupProduct(MallGroupProductEntity mallGroupProductEntity);

	/**
	 * 商品组列表
	 * 
	 * @return
	 */
	public List<MallSelectDataVo> getOptionGroupList(Integer siteId);

	/**
	 * 删除组中商品
	 * 
	 * @param mallGroupProductEntity
	 * @return
	 */
	public BaseJsonVo delGroupProduct(MallGroupProductEntity mallGroupProductEntity);

	/**
	 * 获取商品组列表
	 * 
	 * @param group
	 * @return
	 */
	public List<MallProductGroupEntity> getList(MallProductGroupEntity group);

	/**
	 * 获取上架商品组列表
	 * 
	 * @return
	 */
	public List<MallProductGroupEntity> getOnProductGroupList();

	/**
	 * 同步组数据
	 */
	void syncGroups();

}
