package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveInviteLogEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

import java.util.List;

/**
 * 活动邀请记录
 */
public interface ActiveInviteLogInterface extends BaseInterface<ActiveInviteLogEntity, Integer> {

	/**
	 * 保存邀请记录
	 * @param activeInviteLog
	 */
	void saveInviteLog(ActiveInviteLogEntity activeInviteLog);

	/**
	 * 批量保存邀请记录
	 * @param activeInviteLogList
	 */
	void batchSaveInviteLog(List<ActiveInviteLogEntity> activeInviteLogList);

}
