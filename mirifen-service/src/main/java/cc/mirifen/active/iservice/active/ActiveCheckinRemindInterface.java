package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveCheckinRemindEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * 签到过程提醒接口
 */
public interface ActiveCheckinRemindInterface extends BaseInterface<ActiveCheckinRemindEntity, Integer> {

	/**
	 * 获取活动最大签到次数
	 * @param activeNo
	 * @return
	 */
	Integer getActiveCheckInMaxCount(String activeNo);

}
