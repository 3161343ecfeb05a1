package cc.mirifen.mall.iservice.item;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.item.IndexNavVo;

import java.util.Map;

/**
 * Builds static page files from index and navigation data. buildItemModule takes mutable
 * StringBuilder buffers keyed by Integer, not finished strings.
 */
public interface MallPageConfigInterface {

	/**
	 * 根据首页ID生成首页及其子页面静态文件
	 * @param indexId
	 * @return
	 */
	BaseJsonVo buildIndexPage(int indexId);
	
	/**
	 * 重新生成首页导航
	 * @return
	 */
	BaseJsonVo buildIndexNavModule(IndexNavVo indexPage);

	/**
	 * Takes the same IndexNavVo type as buildIndexNavModule, so the method name, not the argument,
	 * decides which build runs.
	 */
	BaseJsonVo buildNavModule(IndexNavVo navVo);

	/**
	 * 构建商品画面
	 * @param indexNav
	 * @param item
	 * @return
	 */
	BaseJsonVo buildItemModule(IndexNavVo indexNav, Map<Integer, StringBuilder> item);

	/**
	 * 构建商品详情
	 * @param id
	 * @return
	 */
	BaseJsonVo buildItemDetailModule(IndexNavVo id);
	
	/**
	 * 保存页面文件
	 * @param indexId 首页ID
	 * @param moduleId 模块ID
	 * @param content 要更新的内容
	 * @param type 0全部，1图片即H5，2广告
	 * @return
	 */
	BaseJsonVo savePageFile(int indexId, String moduleId, String content, int type);
}
