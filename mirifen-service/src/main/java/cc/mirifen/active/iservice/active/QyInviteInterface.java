/*
 * Declares invite-record handling on top of generic BaseInterface operations keyed by Integer.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.QyInviteEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * 企业微信邀请记录
 */
public interface QyInviteInterface extends BaseInterface<QyInviteEntity, Integer> {

	/**
	 * Takes an invite number and an array of open ids.
	 */
	public void recordFail(String inviteNo,String[] openidArray);

	public void refreshMamaList();
}
