/*
 * Declares the service contract for paper send-log records, keyed by Integer, with one call that
 * writes a send entry and one that changes an entry's status by paper id.
 */
package cc.mirifen.organization.iservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.organization.entity.PaperSendlogEntity;

public interface PaperSendlogInterface extends BaseInterface<PaperSendlogEntity, Integer> {

    BaseJsonVo saveSendlog(String paperid, String guestId, String openId, Integer sendType
        , Integer status, String kWeb, String lecturerName, String orgName);

    BaseJsonVo updateSendlog(String paperid, Integer status);

}
