package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActivePageEntity;

/**
 * 活动模块页面配置
 */
public interface ActivePageInterface {

	/**
	 * The only lookup this type declares: the page entity for an activity number.
	 */
	ActivePageEntity getActivePageEntityByActiveNo(String activeNo);
}
