/*
 * Declares the red-package activity service. It covers confirming an order, handling invites and
 * taking a red package, and reads a customer's taken records and an activity's pictures, all
 * looked up by plain customer, activity and code strings.
 */
package cc.mirifen.active.iservice.redpackage;

import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.redpackage.RedpackageConfigVo;
import cc.mirifen.active.entity.redpackage.TakedRedpackageDetailVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.List;
import java.util.Map;

public interface RedpackageInterface {
    BaseJsonVo confirmOrder(MallOrderMainEntity mallOrderMainEntity);

    boolean setTicketId(ActiveInviteDetailEntity activeInviteDetailEntity);

    RedpackageConfigVo getTakedRedpackageRecord( String customerId, Integer subscribe);

    List<TakedRedpackageDetailVo> getTakedRedpackageVoList(String customerId);

    BaseJsonVo getInvite(String customerId, String inviterCode, String activeNo);

    BaseJsonVo takeRedpackage(String openId, String condition, String unionId, Integer activeType);

    /**
     * Results come back as lists of strings grouped under string keys.
     */
    public Map<String, List<String>> getActivePicList(String activeNo, int num);

}
