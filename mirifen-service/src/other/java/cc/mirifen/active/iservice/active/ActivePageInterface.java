/*
 * Declares reading, saving and copying of activity pages, each keyed by activity number or built
 * from an ActiveEntity.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePageEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface ActivePageInterface {
    /**
     * 获取活动页面
     * @param activeNo
     * @return
     */
    public BaseJsonVo<ActivePageEntity> getActivePageEntity(String activeNo);

    /**
     * Returns the entity directly, whereas getActivePageEntity wraps it in a typed BaseJsonVo.
     */
    public ActivePageEntity getActivePageEntityByActiveNo(String activeNo);


    /**
     * 保存活动页面
     * @param activePage
     * @return
     */
    public BaseJsonVo saveActivePage(ActivePageEntity activePage);

    /**
     * Overloads save a page either from an activity alone or from an activity with an int activity
     * type.
     */
    public BaseJsonVo saveActivePage(ActiveEntity activeEntity);

    public BaseJsonVo saveActivePage(ActiveEntity activeEntity,int activityType);

	/**
	 * Copies a page from the activity number copyFrom onto copyTo, with createTime passed as a
	 * String rather than a Date.
	 */
	public BaseJsonVo copyActivePage(ActiveEntity copyTo, String copyFrom, String createTime);

}
