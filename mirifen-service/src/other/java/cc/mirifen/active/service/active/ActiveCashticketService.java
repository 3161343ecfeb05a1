/*
 * Keeps the coupon configuration rows bound to a bindCode and hands coupon sending to CashInvoke.
 * Reads go through ActiveCashticketMapper, and most are wrapped in memcached read-through caches
 * whose keys are built from the annotated parameters. Every write path (save, delete and copy)
 * calls removeCache for the affected bindCode, so the bindCode-keyed caches refill on the next
 * read. Send methods call CashInvoke directly or through its sendCashticketMq variant; the
 * deprecated overload builds and enqueues its message here.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveCashticketMapper;
import cc.mirifen.active.entity.active.ActiveCashticketEntity;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.redpackage.RedpackageConfigDetailVo;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.vo.ActiveCashticketMessageVo;
import cc.mirifen.active.vo.ActiveCashticketVo;
import cc.mirifen.apiinvoke.mall.CashInvoke;
import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActiveCashticketService extends BaseService implements ActiveCashticketInterface {
	@Autowired
	private ActiveCashticketMapper activeCashticketMapper;
	@Autowired
	private PlatFormInterface platFormService;
	@Autowired
	private AccountBalanceInterface balanceService;
	@Autowired
	private MessageQueueService messageQueueService;
	@Autowired CashInvoke cashInvoke;
	@Autowired
	private MemcachedService memcachedService;

	/**
	 * Cached for five minutes per activeNo and groupId pair, with the key built from both
	 * parameters in that order.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "ActiveCashticketService.getRedpackageConfigVoList",expiration = 5*60)
	public List<RedpackageConfigDetailVo> getRedpackageConfigVoList(@ParameterValueKeyProvider(order = 0)String activeNo,@ParameterValueKeyProvider(order = 1)Integer groupId) {
		return activeCashticketMapper.getRedpackageConfigVoList(activeNo,groupId);
	}

	/**
	 * Loads the full list for activeNo and groupId, then keeps only the entries whose userType
	 * equals number. For example, userTypes 1, 2, 1 with number 1 leave two entries. A null list
	 * passes through as null. Both number and each userType are unboxed, so a null in either
	 * throws NullPointerException.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "ActiveCashticketService.getRedpackageConfigVoList",expiration = 5*60)
	public List<RedpackageConfigDetailVo> getRedpackageConfigVoList(@ParameterValueKeyProvider(order = 0)String activeNo,@ParameterValueKeyProvider(order = 1)Integer groupId, @ParameterValueKeyProvider(order = 2)Integer number) {

		List<RedpackageConfigDetailVo> list = getRedpackageConfigVoList(activeNo,groupId);
		if(list != null){
			return list.stream().filter($->$.getUserType().intValue() == number.intValue()).collect(Collectors.toList());
		}else{
			return list;
		}
	}

	/**
	 * Cached with no explicit expiry under a namespace that removeCache clears, so a save or
	 * delete for the bindCode forces a reload.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "ActiveCashticketService.getCashticketByBindCode")
	public List<ActiveCashticketVo> getSelectCashticketByBindCode(@ParameterValueKeyProvider String bindcode) {
		return activeCashticketMapper.getCashticketByBindCode(bindcode);
	}

	/**
	 * Not cached: every call queries the mapper and wraps the rows in a success result.
	 */
	@Override
	public BaseJsonVo getCashticketListByBindCode(String bindcode) {
		return BaseJsonVo.success(activeCashticketMapper.getCashticketListByBindCode(bindcode));
	}

	/**
	 * Cached for five minutes per bindCode and platformId; removeCache does not touch this
	 * namespace. The platform id is first mapped to its group id, and the mapper filters on that
	 * group id.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "ActiveCashticketService.getActiveCashticketList",expiration = 5*60)
	public List<ActiveCashticketVo> getActiveCashticketList(@ParameterValueKeyProvider(order = 0)String bindCode, @ParameterValueKeyProvider(order = 1)Integer platformId) {
		Integer groupFormId = platFormService.getPlatFormGroupId(platformId);
		List<ActiveCashticketVo> list;
		// A blank bindCode, or the literal text null, takes the getActiveCashticketList4New
		// branch, which filters by group only.
		if (!StringUtils.isEmpty(bindCode)&&!"null".equals(bindCode)) {
			list = activeCashticketMapper.getActiveCashticketList(bindCode,groupFormId);
			if (list.size() >= 1) {
				// Orders the rows by count, largest first: counts 3, 7, 5 become 7, 5, 3. A pair
				// where either count is null compares as equal.
				list.sort((v1, v2) -> {
					if (v1.getCount() != null && v2.getCount() != null) {
						return v2.getCount().compareTo(v1.getCount());
					}
					return 0;
				});
			}
		} else {
			list = activeCashticketMapper.getActiveCashticketList4New(groupFormId);
		}

		return list;
	}

	/**
	 * Synchronous send with price 0, reusing sendMessage for CashInvoke's next flag, which the
	 * overload below names isActCouponFrom.
	 */
	@Override
	public BaseJsonVo sendTicket4Base(String userId, String bindcode, String openId, Integer groupId,boolean sendMessage) {
		return cashInvoke.sendCashticket(userId,bindcode,0, openId, groupId,sendMessage,sendMessage);
	}

	@Override
	public BaseJsonVo sendTicket4Base(String userId, String bindcode,double price,String openId,Integer groupId,boolean sendMessage,boolean isActCouponFrom) {
		return cashInvoke.sendCashticket(userId,bindcode,price, openId, groupId,sendMessage,isActCouponFrom);
	}

	/**
	 * Adds writeLog and checkactive, which are forwarded after sendMessage in that order.
	 */
	@Override
	public BaseJsonVo sendTicket4Base(String userId, String bindcode, double price, String openId, Integer groupId,
			boolean sendMessage, boolean writeLog,boolean checkactive) {
		return cashInvoke.sendCashticket(userId,bindcode,price, openId, groupId,sendMessage,writeLog,checkactive);
	}

	/**
	 * Goes through sendCashticketMq, again reusing sendMessage for both trailing flags, and gives
	 * the caller no send result.
	 */
	@Override
	public void sendTicket4BaseAsynchronous(String userId, String bindcode, String openId, Integer groupId, boolean sendMessage) {
		cashInvoke.sendCashticketMq(userId,bindcode,openId,groupId,sendMessage,sendMessage);
	}
	/**
	 * Builds the queue message itself: groupId is stored as the platform id and isActCouponFrom as
	 * the checkActive flag. The message is logged as JSON and sent with the sendActiveCashTicket
	 * tag, paired with userId.
	 */
	@Override
	@Deprecated
	public void sendTicket4BaseAsynchronous(String userId, String bindcode, String openId, Integer groupId, boolean sendMessage,boolean isActCouponFrom) {
		ActiveCashticketMessageVo activeCashticketMessageVo = new ActiveCashticketMessageVo();
		activeCashticketMessageVo.setBindCode(bindcode);
		activeCashticketMessageVo.setOpenId("");
		activeCashticketMessageVo.setUserId(userId);
		activeCashticketMessageVo.setVersionDetailId("");
		activeCashticketMessageVo.setSendMessage(sendMessage);
		activeCashticketMessageVo.setPlatFormId(groupId);
		activeCashticketMessageVo.setCheckActive(isActCouponFrom);
		logger.info("发送到消息队列，"+ JsonUtils.toJson(activeCashticketMessageVo,true));
		messageQueueService.sendBaseMessage(MessageQueueTagEnum.sendActiveCashTicket, MessageParam.messageParam(userId,activeCashticketMessageVo));

	}

	@Override
	@ReadThroughSingleCache(namespace = "ActiveCashticketService.getBindCodeActiveCashticketList",expiration = 5*60)
	public List<ActiveCashticketEntity> getBindCodeActiveCashticketList(@ParameterValueKeyProvider String bindCode){
		return activeCashticketMapper.getBindCodeActiveCashticketList(bindCode);
	}

	/**
	 * The row is loaded first because its bindCode is needed for eviction. An unknown id gives a
	 * null entity and a NullPointerException before anything is deleted. The result is success
	 * only if at least one row was removed.
	 */
	@Override
	public BaseJsonVo deleteCouponConfig(Integer id) {
		ActiveCashticketEntity activeCashticketEntity =  activeCashticketMapper.selectByPrimaryKey(id);
		removeCache(activeCashticketEntity.getBindCode());
		int k=activeCashticketMapper.deleteByPrimaryKey(id);
		return  k >=1 ? BaseJsonVo.success("") :BaseJsonVo.error("删除失败");
	}

	/**
	 * Replaces the whole coupon set of bindCode. Old rows are deleted and the parsed rows are
	 * inserted in one transaction, so a runtime failure in the batch insert also rolls back the
	 * delete.
	 */
	@Override
	@Transactional
	public BaseJsonVo saveActiveCoupon(String listCashticket,String bindCode) {

		try {
			String items=URLDecoder.decode(listCashticket, "UTF-8");
			// A single object is accepted as well: it is wrapped into a one-element array, so
			// {"id":1} becomes [{"id":1}] and the parser always gets an array.
			if(!items.startsWith("["))
			{
				items="["+items+"]";
			}
			List<ActiveCashticketEntity> list= JsonUtils.getListByArray(ActiveCashticketEntity.class,items);
			removeCache(bindCode);
			activeCashticketMapper.deleteCashticketByBindCode(bindCode);
			// Every parsed row is forced onto the target bindCode with tackType 2, whatever the
			// input carried.
			list.forEach($->
			{
				$.setBindCode(bindCode);
				$.setTackType(2);
                logger.info($.toString());
			});
			activeCashticketMapper.insertActiveCashticketBatch(list);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			logger.error("保存绑定优惠券失败");
		}
		return BaseJsonVo.success("");
	}

	@Override
	public BaseJsonVo deleteCouponConfigByBindCode(String bindCode) {
		removeCache(bindCode);
		activeCashticketMapper.deleteCashticketByBindCode(bindCode);
		return BaseJsonVo.success("");
	}

	/**
	 * Clears the three bindCode-keyed namespaces. Caches keyed by activeNo, or by bindCode plus
	 * platformId, are left to expire on their own.
	 */
	private void removeCache(String bindCode) {
		memcachedService.delete("ActiveCashticketService.getBindCodeActiveCashticketList", bindCode);
		memcachedService.delete("ActiveCashticketService.getCashticketByBindCode", bindCode);
		memcachedService.delete("ActiveCashticketService.getCashticketListByBindCode", bindCode);
	}

	/**
	 * Copies every coupon row of the source activity's bindCode to bindCode inside one
	 * transaction, then evicts the bindCode-keyed caches of the target bindCode.
	 */
	@Override
	@Transactional
	public BaseJsonVo copyActiveCoupon(ActiveEntity sourceAct, String bindCode) {
		// A probe entity carrying only the source bindCode selects the rows to copy.
		ActiveCashticketEntity cashticketEntity = new ActiveCashticketEntity();
		cashticketEntity.setBindCode(sourceAct.getBindCode());
		List<ActiveCashticketEntity> lst = activeCashticketMapper.getList(cashticketEntity);
		for (ActiveCashticketEntity p : lst) {
			p.setBindCode(bindCode);
			// Clearing the id makes each insert a new row with its own key instead of reusing the
			// source row's id.
			p.setId(null);

			activeCashticketMapper.insertSelective(p);
		}
		removeCache(bindCode);
		return BaseJsonVo.success("");
	}

	@Override
	public BaseJsonVo copyActiveQrCodeCoupon(String sourceBindCode, String bindCode) {
		ActiveCashticketEntity cashticketEntity = new ActiveCashticketEntity();
		cashticketEntity.setBindCode(sourceBindCode);
		List<ActiveCashticketEntity> lst = activeCashticketMapper.getList(cashticketEntity);
		for (ActiveCashticketEntity p : lst) {
			p.setBindCode(bindCode);
			p.setId(null);
			activeCashticketMapper.insertSelective(p);
		}
		removeCache(bindCode);
		return BaseJsonVo.success("");
	}

}
