/*
 * Spring service for home-page navigation records keyed by String; it declares no methods, so
 * callers get only what BaseService provides.
 */
package cc.mirifen.mall.service.item;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.item.IndexNavMapper;
import cc.mirifen.mall.entity.item.IndexNavEntity;
import cc.mirifen.mall.iservice.item.IndexNavInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 系统表-首页导航 (BaseService)
 */
@Service
public class IndexNavService   extends BaseService<IndexNavEntity,String> implements IndexNavInterface {
	/**
	 * Set by the container through resource injection.
	 */
	@Resource
	private IndexNavMapper indexNavMapper;

}
