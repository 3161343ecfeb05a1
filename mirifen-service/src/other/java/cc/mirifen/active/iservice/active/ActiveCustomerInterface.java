/*
 * Declares the service contract for activity participation records. It covers saving a record from
 * a prepared value object or from an order plus an activity, querying lists, single records and
 * counts, updating by order number, reading a customer's join status, and sending prize messages.
 * Several operations come in pairs that name the activity either by numeric id or by activity
 * number string.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.ActiveCustomerEntity;
import cc.mirifen.active.entity.active.ActiveCustomerVo;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.List;

public interface ActiveCustomerInterface {

	/**
	 * 根据订单号，保存新建活动记录（未占位），注意每个订单号只保存一条记录
	 * @param activeCustomer
	 * @return code=0保存成功，code=1保存失败
	 */
	public BaseJsonVo saveActiveCustomerRecord(ActiveCustomerVo activeCustomer);
	/**
	 * Overload that builds the record from an order, a unique id and the activity, instead of from
	 * a prepared ActiveCustomerVo.
	 */
	public BaseJsonVo saveActiveCustomerRecord(MallOrderMainEntity order, String uniqueId,ActiveEntity active);
	
	/**
	 * 获取符合条件的活动参与记录列表
	 * @param active
	 * @return
	 */
	public List<ActiveCustomerEntity> getActiveCustomerEntityList(ActiveCustomerEntity active);
	
	/**
	 * 获取某个订单符合活动条件的数量
	 * @param active
	 * @return
	 */
	public int getInviteNum(ActiveCustomerEntity active);
	
	public ActiveCustomerEntity getActiveCustomerEntity(ActiveCustomerEntity active);

	BaseJsonVo updateCustomerActiveRecordByOrderNo(ActiveCustomerEntity e);

	/**
	 * 根据用户ID获取活动参与状态
	 * @param customerId
	 * @param activeId
	 * @return -1：没参加
	 */
	Integer getJoinActiveStatus(String customerId, Integer activeId);
	/**
	 * Same status query, keyed by the activity number string instead of the numeric activity id.
	 */
	Integer getJoinActiveStatus(String customerId, String activeNo);
	/**
	 * 根据用户ID获取参与活动
	 * @param customerId
	 * @param activeNo
	 * @return 
	 */
	ActiveCustomerEntity getJoinActive(String customerId, String activeNo);

	//发送中奖信息
    BaseJsonVo prizeActive(String userId, Integer activeCustomerUnid);

    /**
     * Variant keyed by activity number instead of the participation record's numeric unid.
     */
    BaseJsonVo prizeActive(String userId, String activeNo);
}
