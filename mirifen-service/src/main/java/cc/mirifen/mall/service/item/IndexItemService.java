/*
 * Spring service for home-page item area records keyed by String; it declares no methods, so
 * callers get only what BaseService provides.
 */
package cc.mirifen.mall.service.item;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.item.IndexItemMapper;
import cc.mirifen.mall.entity.item.IndexItemEntity;
import cc.mirifen.mall.iservice.item.IndexItemInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 系统表-首页商品区域 (BaseService)
 */
@Service
public class IndexItemService  extends BaseService<IndexItemEntity,String> implements IndexItemInterface {
	/**
	 * Set by the container through resource injection.
	 */
	@Resource
	private IndexItemMapper indexItemMapper;
}
