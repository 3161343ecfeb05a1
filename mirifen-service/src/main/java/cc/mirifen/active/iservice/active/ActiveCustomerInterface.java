/*
 * Declares how customer participation in an activity is recorded and read. Records are saved from
 * a VO, from an activity with open id and order number, or from an order. It also covers updating
 * records by entity or by order number, reading rechange codes and gift status, counting invites,
 * and reporting join status or awarding a prize.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveCustomerEntity;
import cc.mirifen.active.entity.active.ActiveCustomerVo;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.List;

public interface ActiveCustomerInterface{

    BaseJsonVo saveActiveCustomerRecord(ActiveCustomerVo ActiveCustomerVo);

    BaseJsonVo saveActiveCustomerRecord(ActiveEntity active,String openId,String orderNo,Integer status);

    BaseJsonVo<ActiveCustomerEntity> getRechangeCode(String openId,String activeNo);

    BaseJsonVo<List<ActiveCustomerEntity>> getRechangeCodeList(String openId, String activeNo);

    BaseJsonVo<ActiveCustomerEntity> getGiftRechangeStatus(String openId,String activeNo);

    BaseJsonVo updateActiveCustomerRecord(ActiveCustomerEntity customerEntity);

    /**
     * Third saveActiveCustomerRecord overload; it takes the order first and the activity last, the
     * reverse of the overload that starts from ActiveEntity.
     */
    BaseJsonVo saveActiveCustomerRecord(MallOrderMainEntity order, String openId, ActiveEntity active);

    List<ActiveCustomerEntity> getActiveCustomerEntityList(ActiveCustomerEntity acve);

    public int getInviteNum(ActiveCustomerEntity customerEntity);

    BaseJsonVo updateCustomerActiveRecordByOrderNo(ActiveCustomerEntity customerEntity);

    public Integer getJoinActiveStatus(String customerId, Integer keyWordId);

    /**
     * Both getJoinActiveStatus overloads take a String first. Here it is activeNo with customerId
     * second, while the other puts customerId first, so any call with two Strings resolves to this
     * form.
     */
    public Integer getJoinActiveStatus(String activeNo, String customerId) ;

    BaseJsonVo prizeActive(String activeNo, String customerId);
}
