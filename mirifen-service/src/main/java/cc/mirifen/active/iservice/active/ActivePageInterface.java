/*
 * Declares how an activity's page configuration is read, saved and copied by activity number.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePageEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

/**
 * 活动模块页面配置
 */
public interface ActivePageInterface {

	/**
	 * Returns the bare entity, while getActivePageEntity wraps it in a BaseJsonVo.
	 */
	ActivePageEntity getActivePageEntityByActiveNo(String activeNo);

    /**
     * 获取活动页面
     * @param activeNo
     * @return
     */
    public BaseJsonVo<ActivePageEntity> getActivePageEntity(String activeNo);

    /**
     * 保存活动页面
     * @param activePage
     * @return
     */
    public BaseJsonVo saveActivePage(ActivePageEntity activePage);

    /**
     * Overload taking an activity entity and an int activity type instead of a page entity.
     */
    public BaseJsonVo saveActivePage(ActiveEntity activeEntity,int activityType);

	/**
	 * copyFrom names the source and copyTo receives the copy.
	 */
	public BaseJsonVo copyActivePage(ActiveEntity copyTo, String copyFrom, String createTime);
}
