/*
 * Manages customers' reservations of activities, keyed by a bind code, and tracks them as reserve
 * rows whose isSend value "0" marks a pending reservation. The two-argument getReserve gives the
 * reserved/not-reserved code that reserveAll, getReserveIndexList and both reserve overloads
 * branch on. Reserving inserts a pending row only when none exists, and some activities hand off
 * to a lucky draw. The invite-aware overloads also create the customer's own invite record, credit
 * the inviter, and report WeChat subscription and QR code data for the page. Two read methods are
 * cached, and setReserveStatus updates rows found by id or by customer and bind code.
 */
package cc.mirifen.active.service.reserve;

import cc.mirifen.active.dao.active.ActiveReserveMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveIndexEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.active.ActiveReserveEntity;
import cc.mirifen.active.entity.active.ReserveIndexVo;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.iservice.active.ActiveIndexInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.fit.FitInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.iservice.luckydraw.ActiveLuckyDrawUserInterface;
import cc.mirifen.active.iservice.reserve.ReserveInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.SubscribeMessageEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.SubscribeMessageInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import weixin.popular.api.UserAPI;
import weixin.popular.bean.user.User;

@Service
public class ReserveService extends ActiveBaseService implements ReserveInterface {

	@Autowired
	private ActiveReserveMapper reserveMapper;
	@Autowired
	@Lazy
	private MessageInterface messageService;
	@Autowired
	private ActiveInviteInterface activeInviteService;
	@Autowired
	private ActiveInterface activeInterface;
	@Autowired
	private FitInterface fitInterface;
	@Autowired
	private WeiXinBaseInterface weiXinBaseService;
	@Autowired
	private OssService ossService;
	@Autowired
	private CustomerInterface customerInterface;
	@Autowired
	private ActiveIndexInterface activeIndexInterface;
	@Autowired
	private MallProductPicInterface picInterface;
	@Autowired
	private ActiveLuckyDrawUserInterface drawUserInterface;
	@Autowired
	private SubscribeMessageInterface subscribeMessageInterface;
	/**
	 * Cached for 300 seconds under a key built from bindCode then proType, so the count can lag
	 * new reservations by up to that long.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "ReserveService.getReserveCount", expiration = 300)
	public int getReserveCount(@ParameterValueKeyProvider(order=0) String bindCode,
							   @ParameterValueKeyProvider(order=1) int proType){
		return reserveMapper.getReserveCount(bindCode, proType);
	}

	/**
	 * Reserves every listed activity the customer has not yet reserved, using type "5" and
	 * subscribe 1. Success depends only on the list being non-empty, so it also succeeds when
	 * every activity was already reserved.
	 */
	@Override
	public BaseJsonVo reserveAll(String customerId,String reserveType,Integer platformGroupId,Integer platFormId) {
		PageInfo<ReserveIndexVo> pageInfo= this.getReserveIndexList(customerId,platformGroupId);

		if (pageInfo.getTotal()>0) {
			pageInfo.getList().forEach(reserveIndexVo -> {
				//未预约
				if(reserveIndexVo.getStatus() == 2){
					this.reserve(customerId,reserveIndexVo.getBindCode(),"5",platFormId,1);
				}
			});

			return BaseJsonVo.success("成功预约所有活动");
		}else {
			return BaseJsonVo.error("没有可预约的活动");
		}
	}

	/**
	 * Builds a non-paged PageInfo whose total is just the list size. Activities of type 28 for the
	 * group are matched to all index entries by activeNo, and a match is kept only when the
	 * activity is enabled. The outer loop runs over index entries, so the output follows index
	 * sort order. Each match costs one reservation query and one picture lookup.
	 */
	@Override
	public PageInfo<ReserveIndexVo> getReserveIndexList(String customerId,Integer platformGroupId) {

		//获取可预约的所有有效活动
		List<ActiveEntity> activeList=activeInterface.getActiveList4ActiveType(platformGroupId,28);
		ActiveIndexEntity  activeIndexEntity=new ActiveIndexEntity();
		List<ActiveIndexEntity> activeIndexEntityList=activeIndexInterface.getList(activeIndexEntity,0L);

		PageInfo<ReserveIndexVo> pageInfo=new PageInfo();
		pageInfo.setTotal(0);
		List<ReserveIndexVo> list=new ArrayList<ReserveIndexVo>();

		//首页排序
		activeIndexEntityList.sort((d1, d2) -> d1.getSort().compareTo(d2.getSort()));

		// With no activities the result is an empty list with total 0.
		if (activeList.size()>0){
			for (ActiveIndexEntity activeIndex:activeIndexEntityList){
				for(ActiveEntity active:activeList) {
					if (activeInterface.checkActiveEnable(active).isSuccess()&&activeIndex.getActiveNo().equals(active.getActiveNo())) {
						BaseJsonVo getReserve=getReserve(customerId,active.getBindCode());

						ReserveIndexVo reserveIndexVo=new ReserveIndexVo();
						reserveIndexVo.setBindCode(active.getBindCode());
						reserveIndexVo.setPicMap(picInterface.getProductPicUrlMap(active.getActiveNo(),
								SalesTypeEnum.SALES_ACTIVE.getValue()));

						//已预约状态
						if (getReserve.isSuccess() && "1".equals(((HashMap) getReserve.getValue()).get("code"))) {
							reserveIndexVo.setStatus(1);
						}
						//未预约
						else if (getReserve.isSuccess() && "0".equals(((HashMap) getReserve.getValue()).get("code"))) {
							reserveIndexVo.setStatus(2);
						}
						list.add(reserveIndexVo);
					}
				}
			}
		}

		pageInfo.setList(list);
		pageInfo.setTotal(list.size());

		return pageInfo;
	}

	/**
	 * The existing-reservation check runs before the insert, so repeated calls add no second
	 * pending row for the same customer and bind code. The response is either the lucky draw's
	 * result or a plain success.
	 */
	@Override
	public BaseJsonVo reserve(String customerId, String bindCode, String reserveType, Integer platFormId, Integer subscribe) {
		BaseJsonVo getReserve = getReserve(customerId, bindCode);
		
		// A blank reserveType defaults to "5" here and on the row, so the lookup and the insert
		// use the same type.
		SubscribeMessageEntity subscribeMessageEntity = subscribeMessageInterface.getSubscribe(
				StringUtils.isEmpty(reserveType)?"5":reserveType, 
				bindCode, 
				customerId);
		// A stored subscription status overrides the caller's subscribe value, and it is also the
		// value passed to the lucky draw.
		if ( subscribeMessageEntity != null ) {
			subscribe = subscribeMessageEntity.getStatus();
		}
		

		if (getReserve.isSuccess() && "0".equals(((HashMap) getReserve.getValue()).get("code"))) {//未预约
			ActiveReserveEntity reserve = new ActiveReserveEntity();
			reserve.setCustomerId(customerId);
			reserve.setProId(bindCode);
			reserve.setProType(StringUtils.isEmpty(reserveType) ? "5" : reserveType);
			reserve.setIsSend("0");
			reserve.setCreateTime(DateUtils.now());
			reserve.setPlatformId(platFormId);
			
			if (subscribe != null) {
				reserve.setSubscribe(subscribe);
			}

			this.reserveMapper.insert(reserve);
		}

		//如果是抽奖活动直接抽奖
		ActiveEntity activeEntity=activeInterface.getActiveEntityByQrcode(bindCode);
		// Comparing through Integer.valueOf(39).equals avoids unboxing a null activity type. An
		// activity of this type goes to reserveLucky even when it was already reserved.
		if (activeEntity!=null&& Integer.valueOf(39).equals(activeEntity.getActiveType())){
			return drawUserInterface.reserveLucky(bindCode,customerId,subscribe);
		}

		return BaseJsonVo.success("预约成功"); 
	}

	/**
	 * Reserves first, then, for type "5" activities only, creates or fetches the customer's own
	 * invite and handles an incoming inviteId. The reserve result only decides whether the own
	 * invite id is returned. The response is always a success map with a message and an inviteId,
	 * which is empty for other types.
	 */
	@Override
	public BaseJsonVo reserve(String customerId,String nickName, String bindCode, String reserveType,String inviteId,Integer platFormId,Integer subscribe){
		BaseJsonVo reserveResult=reserve(customerId,bindCode,reserveType,platFormId,subscribe);

		String resultInviteId="";
		boolean isActive=(StringUtils.isEmpty(reserveType)?"5":reserveType).equals("5");
		if(isActive){
			// 是活动
			ActiveEntity activeEntity=activeInterface.getActiveEntityByQrcode(bindCode);
			if(activeEntity!=null ){
				BaseJsonVo<ActiveInviteEntity> result= activeInviteService.saveActiveInvite(activeEntity,bindCode,customerId,platFormId);

				resultInviteId=reserveResult.isSuccess()?result.getValue().getInviteId():"";

				if(StringUtils.isNotEmpty(inviteId)){
					CustomerEntity customerEntity=customerInterface.getCustomer(customerId);

					// Eligible when joinNum is 0, or when joinNum is 1 and the customer has isNew
					// 1. A null joinNum or an unknown customer makes the invite not count.
					boolean canInvite=customerEntity!=null&&activeEntity.getJoinNum()!=null
							&&(activeEntity.getJoinNum()==0
							||(activeEntity.getJoinNum()==1&&customerEntity.getIsNew()==1)); //不限制或者只有新客

					if(canInvite) {
						ActiveInviteEntity activeInviteEntity = activeInviteService.getActiveInviteEntity(inviteId);
						//不是自己
						if (activeInviteEntity != null && !activeInviteEntity.getCustomerId().equals(customerId)) {
							activeInviteService.saveActiveInviteDetail(inviteId, activeInviteEntity.getCustomerId(), customerId, activeInviteEntity.getBindCode(), 1);

							fitInterface.autoPrizeActive(bindCode, activeInviteEntity.getCustomerId(), platFormId);

							Map<String, String> map = new HashMap();
							map.put("nickName", nickName);

							if (activeEntity.getKeywordId() != null && activeEntity.getKeywordId() != 0) {
								messageService.sendWechatMessage(MessageTypeEnum.CUSTOMZICE_MESSAGE, activeEntity.getKeywordId(), activeInviteEntity.getCustomerId(), map);
							}
						}
					}else{
					    // An ineligible invitee is only logged, and neither the invite detail nor
					    // the prize is recorded.
					    logger.info("老用户:{},邀请:{}不计数:{}",customerId,inviteId);
                    }
				}
			}
		}

		Map<String,String> map=new HashMap<>();
		map.put("message","预约成功");
		map.put("inviteId",resultInviteId);

		return BaseJsonVo.success(map);
	}

	/**
	 * Code "1" when any pending row exists for the customer and bind code, whatever its proType,
	 * otherwise "0"; both cases return success. The double-brace maps are anonymous HashMap
	 * subclasses, which is why callers' casts to HashMap work.
	 */
	@Override
	public BaseJsonVo getReserve(String customerId,String bindCode){

		ActiveReserveEntity reserve = new ActiveReserveEntity();
		reserve.setProId(bindCode);
		reserve.setCustomerId(customerId);
		reserve.setIsSend("0");//0预约中
		List<ActiveReserveEntity> reserves = reserveMapper.getList(reserve);
		if (reserves != null && reserves.size() > 0) {//有未发送的

			return BaseJsonVo.success(new HashMap<String, String>(){{
				put("code", "1");
				put("message", "您已预约");
			}});
		}

		return BaseJsonVo.success(new HashMap<String, String>(){{
			put("code", "0");
			put("message", "您还未预约");
		}});
	}

	/**
	 * Unlike the map variant, this one also filters by proType and reads one row through
	 * getSingle. It returns 1 only for a row with a positive id, else 0.
	 */
	@Override
	public int getReserve(String customerId,String bindCode, int proType){

		ActiveReserveEntity reserve = new ActiveReserveEntity();
		reserve.setProId(bindCode);
		reserve.setCustomerId(customerId);
		reserve.setProType(String.valueOf(proType));
		reserve.setIsSend("0");//0预约中
		ActiveReserveEntity temp = reserveMapper.getSingle(reserve);
		if (temp != null && temp.getId() != null && temp.getId() > 0) {//有未发送的
			return 1;
		}
		
		return 0;
	}

	/**
	 * Builds the page state for the reserve view. For example, a reserved type "5" activity on
	 * platform 1 whose WeChat user has subscribe 0 gets code "1", canShare 1, its own inviteId and
	 * the QR image URL. A reserved row of another type gets only code, message, an empty inviteId
	 * and canShare 0, with no qrcodeUrl or subscribe keys. canShare is an Integer in the reserved
	 * branch and a String in the not-reserved maps.
	 */
	@Override
	public BaseJsonVo getReserve(String customerId,String bindCode,String openId,Integer platFormId,String inviteId){
		ActiveReserveEntity reserve = new ActiveReserveEntity();
		reserve.setProId(bindCode);
		reserve.setCustomerId(customerId);
		reserve.setIsSend("0");//0预约中
		List<ActiveReserveEntity> reserves = reserveMapper.getList(reserve);
		if (reserves.size() > 0) {//有未发送的
			Map<String, Object> map = new HashMap();
			map.put("code", "1");
			map.put("message", "您已预约");
			map.put("inviteId", "");
			map.put("canShare", 0);//不能分享
			
			// Only the first pending row's proType decides whether invite and share data are
			// added.
			if ( reserves.get(0).getProType().equals("5") ) {//产品为活动
				ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
				
				if ( activeEntity != null ) {
					BaseJsonVo<ActiveInviteEntity> result = activeInviteService.saveActiveInvite(activeEntity, bindCode, customerId, activeEntity.getPlatformId());
					inviteId = result.isSuccess() ? result.getValue().getInviteId() : "";
					map.put("inviteId", inviteId);
				}
				
				map.put("canShare", 1);
				
				map.put("qrcodeUrl", "");
				if ( platFormId == 1 ) {
					WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getWeixinBaseByFlatformId(platFormId);
					
					// Asks the WeChat user-info API with the platform's access token. A subscribe
					// value of 0 means the openId does not follow the official account.
					User user = UserAPI.userInfo(weiXinBaseEntity.getAccessToken(), openId);
					map.put("subscribe", user.getSubscribe());
					
					if ( user != null && user.getSubscribe() == 0 ) {
						ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(bindCode);
						if ( activeQrcodeEntity != null ) {
							map.put("qrcodeUrl", ossService.getImageResoure(activeQrcodeEntity.getQrcodeImageUrl()));
						}
					}
				}else if (platFormId==4){
					map.put("subscribe", 1);
				}else {
					map.put("subscribe", 1);
				}
			}
			
			
			
			return BaseJsonVo.success(map);
		}
		else {//无未发送的
			// Not reserved. An inviteId from another customer is recorded with flag 0, where the
			// reserve path uses 1.
			ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
			
			if (activeEntity != null) {
				if ( StringUtils.isNotEmpty(inviteId) ) {//是否有邀请码
					ActiveInviteEntity activeInviteEntity = activeInviteService.getActiveInviteEntity(inviteId);
					
					if ( activeInviteEntity != null && !activeInviteEntity.getCustomerId().equals(customerId) ) {
						activeInviteService.saveActiveInviteDetail (
								inviteId, 
								activeInviteEntity.getCustomerId(), 
								customerId, 
								activeInviteEntity.getBindCode(),
								0);
					}
				}
				// A QR code is offered only on platform 1 to a non-follower, and only when the
				// bind code has a QR record. Otherwise subscribe is reported as 1.
				if ( platFormId == 1 ) {
					WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getWeixinBaseByFlatformId(platFormId);
					
					User user = UserAPI.userInfo(weiXinBaseEntity.getAccessToken(), openId);
					
					if ( user.getSubscribe() == 0 ) {
						ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(bindCode);
						if ( activeQrcodeEntity != null ) {
							return BaseJsonVo.success(new HashMap<String, Object>(){{
								put("code", "0");
								put("message", "您还未预约");
								put("inviteId", "");
								put("canShare", "0");//不能分享
								put("qrcodeUrl",ossService.getImageResoure(activeQrcodeEntity.getQrcodeImageUrl()));
								put("subscribe", user.getSubscribe());
							}});
						}
					}
				}
				
				return BaseJsonVo.success(new HashMap<String, Object>(){{
					put("code", "0");
					put("message", "您还未预约");
					put("inviteId", "");
					put("canShare", "0");//不能分享
					put("qrcodeUrl", "");
					put("subscribe", 1);
				}});
			}

			// No activity for the bind code gives canShare "1" and a String subscribe "1", unlike
			// the maps above.
			return BaseJsonVo.success(new HashMap<String, Object>(){{
				put("code", "0");
				put("message", "您还未预约");
				put("inviteId", "");
				put("canShare", "1");//可以分享
				put("qrcodeUrl", "");
				put("subscribe", "1");
			}});
		}
	}

	/**
	 * Counts pending rows of all customers for the bind code, cached for 120 seconds per bind
	 * code; a null list counts as 0.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "ReserveService.getActiveReserve", expiration = 120)
	public BaseJsonVo getActiveReserve(@ParameterValueKeyProvider String bindCode) {
		
		
		ActiveReserveEntity reserve = new ActiveReserveEntity();
		reserve.setProId(bindCode);
		reserve.setIsSend("0");//0预约中

		List<ActiveReserveEntity> reserves = reserveMapper.getList(reserve);
		return BaseJsonVo.success(reserves == null ? 0 : reserves.size());
	}

    @Override public List<Map<String, Object>> findUnsend(String bindCode) {
        return reserveMapper.findUnsend(bindCode);
    }

    /**
     * With no id, the row is found by bind code and customer without an isSend filter. Spring's
     * BeanUtils.copyProperties then copies every property except id onto it, null values included.
     * If no row matches, the entity becomes null and nothing is updated. An entity that already
     * has an id is updated directly.
     */
    @Override public void setReserveStatus(ActiveReserveEntity activeReserveEntity) {
        if (activeReserveEntity.getId() == null && StringUtils.isNotEmpty(activeReserveEntity.getCustomerId()) && StringUtils.isNotEmpty(activeReserveEntity.getProId())) {
            ActiveReserveEntity search = new ActiveReserveEntity();
            search.setProId(activeReserveEntity.getProId());
            search.setCustomerId(activeReserveEntity.getCustomerId());
            ActiveReserveEntity found = reserveMapper.getSingle(search);
            if (found != null) {
                BeanUtils.copyProperties(activeReserveEntity, found, "id");
            }
            activeReserveEntity = found;
        }

        if (activeReserveEntity != null) {
            int i = reserveMapper.updateByPrimaryKeySelective(activeReserveEntity);
            logger.info("更新发送状态:{}", i);
        }
    }
}
