/*
 * Declares reunion operations outside the shared base interface: sending invite and confirmation
 * messages, reading reunion view objects, and looking up dates, fees and arrival times.
 */
package cc.mirifen.mall.iservice.reunion;

import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.reunion.ReunionIndexVo;
import cc.mirifen.mall.entity.reunion.ReunionInfoVo;
import cc.mirifen.mall.entity.reunion.ReunionStatusInfoVo;

import java.util.List;
import java.util.Map;

public interface ReunionInterface {
    void sendInviteMessage(Map<String, String> params, String reunionId);
    /**
     * This overload takes the invite and customer-love services as arguments, so the caller
     * supplies them on each call.
     */
    void sendInviteMessage(Map<String, String> params, String activeId, String reunionId, String shareId, Integer expressMan, ActiveInviteInterface activeInviteService, ReunionCustomerLoveInterface reunionCustomerLoveService);
    void sendSureMessage(String reunionId, Map<String, String> params, String shareId);
    List<ReunionInfoVo> getReunionInfoVoList(Integer reunionType);
    List<ReunionInfoVo> getEnableReunionInfoVoList(Integer reunionType);
    ReunionInfoVo getReunionInfoVo(String reunionId);
    ReunionIndexVo getReunionIndexVo(String reunionId, Integer isNew);
    ReunionStatusInfoVo getReunionStatusInfoVo(String reunionId);
    BaseJsonVo getDateAndFee(String orderId);
    /**
     * Returns lists of strings grouped under String keys.
     */
    Map<String, List<String>> getSFarriveTime();
}
