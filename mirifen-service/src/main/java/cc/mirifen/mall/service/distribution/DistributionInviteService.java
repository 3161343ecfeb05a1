/*
 * Records which distributor brought a customer, and decides which distributor an order is credited
 * to. invite() checks a relation code against per-relation rules and settles conflicts with the
 * customer's existing invite. It then writes an invite log through inviteLogInterface and either
 * refreshes the old invite, inserts a new one, or does neither. After that, a cache key blocks the
 * same code, customer and type until one day after currentDate(). findInviteMe() tries three
 * sources in order: the order's ncpBat relation code, the customer's
 * QiyeweixinExternalContactEntity record, and the stored invite. It builds unsaved entities for
 * the first two. insertQiyeweixinUserInvite() stores a type 3 invite with no log entry.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributionInviteMapper;
import cc.mirifen.mall.entity.distribution.DistributionInviteEntity;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorGroupEntity;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;
import cc.mirifen.mall.entity.distribution.QiyeweixinExternalContactEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.distribution.DistributionInviteInterface;
import cc.mirifen.mall.iservice.distribution.DistributionInviteLogInterface;
import cc.mirifen.mall.iservice.distribution.DistributorGroupInterface;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.distribution.DistributorRelationInterface;
import cc.mirifen.mall.iservice.distribution.QiyeweixinExternalContactInterface;

import com.github.pagehelper.util.StringUtil;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DistributionInviteService extends
        BaseService<DistributionInviteEntity, String> implements
        DistributionInviteInterface {
	@Resource
    private DistributionInviteMapper distributionInviteMapper;

	@Autowired
	DistributorInterface distributorInterface;

	@Autowired
	DistributorRelationInterface distributorRelationInterface;

	@Autowired
	DistributionInviteInterface inviteInterface;

	@Autowired
	DistributionInviteLogInterface inviteLogInterface;
    @Autowired
     DictionaryInterface dictionaryInterface;

	@Autowired
	DistributorGroupInterface distributorGroupInterface;

	@Autowired
	QiyeweixinExternalContactInterface qiyeweixinExternalContactInterface;

	/**
	 * Returns true only when a new invite row is inserted; a renewal of the existing invite
	 * returns false even though the row is refreshed.
	 */
	@Override
	@Transactional
	public Boolean invite(String distributorRelationCode, String customerId, String refererOrTicketNo, int inviteType){

		// An empty customer id returns before any log entry or cache key is written.
		if(StringUtil.isEmpty(customerId)){
			logger.info("用户Id为空");
			return false;
		}
		// With code "abc" and customer "c1", type 1 gives "abc_c1_1_1", and type 2 with ticket
		// "t9" gives "abc_c1_1_2_t9", so each distinct ticket of type 2 is handled separately.
		String key=distributorRelationCode+"_"+customerId+"_"+"1"+"_"+inviteType;
		if(inviteType==2){
			//inviteType为2时，key中带上refererOrTicketNo
			key=distributorRelationCode+"_"+customerId+"_"+"1"+"_"+inviteType+"_"+refererOrTicketNo;
		}
		logger.info("invite,key:"+ key);
		// A present key means this combination already went through the full flow within the key's
		// lifetime; the call returns false with nothing logged.
		if(redisCacheUtil.get(key)!=null){
			logger.info("invite,key为空");
			return false;
		}
		Boolean inviteResult = true;//连接成功	
		//没有邀请时，renewable为0
		//旧有邀请，且可以更新，renewable为1
		Integer renewable=0;

		DistributorRelationEntity param=new DistributorRelationEntity();
		param.setDistributorRelationCode(distributorRelationCode);

		// An unknown or invalid relation code returns false before any log entry is written; every
		// later step reads the relation from relationEntity.getValue().
		BaseJsonVo<DistributorRelationEntity> relationEntity= distributorRelationInterface.checkDistributorByRelationCode(distributorRelationCode);

		if(!relationEntity.isSuccess()){
			logger.info("分销员："+relationEntity.getMessage());
			return false;
		}

		// Only type 1 invites whose source contains "getCoupon" check the distributor's group. A
		// markStatus of exactly 0 stops the invite, while null or any other value lets it through.
		if(inviteType == 1
				&&refererOrTicketNo!=null
				&&refererOrTicketNo.contains("getCoupon") ){
			//领取优惠券才进行校验分销不标注优惠券和连接
			DistributorEntity distributorEntity =distributorInterface.selectByPrimaryKey(relationEntity.getValue().getDistributorId());
			if(distributorEntity!=null){
				DistributorGroupEntity groupEntity =distributorGroupInterface.selectByPrimaryKey(distributorEntity.getGroupId());
				if(groupEntity!=null&&Integer.valueOf(0).equals(groupEntity.getMarkStatus())){
					//不标注优惠券和连接
					logger.info("分销：不同时标注优惠券和连接");
					return false;
				}

			}

		}
		//是否允许自己邀请自己
		if(relationEntity.getValue().getSelfable()==0&&customerId.equals(relationEntity.getValue().getRelationUserId())){
			// Rejected self-invites still write a failed log entry, but no cache key is set, so
			// each retry logs again.
			inviteLogInterface.insertAndReturnAutoIncrementID(false,relationEntity.getValue(),customerId,inviteType,refererOrTicketNo,null,null,renewable);
			logger.info("分销：不允许邀请自己");
			return false;
		}
		//分销员邀请分销员
		if(relationEntity.getValue().getDistributorable()==0){
			//被邀请人是否为分销员
			DistributorRelationEntity relationEntity1= distributorRelationInterface.getDistributorRelationByRelationUserId(customerId,1);
			if(relationEntity1!=null){
				inviteLogInterface.insertAndReturnAutoIncrementID(false,relationEntity.getValue(),customerId,inviteType,refererOrTicketNo,null,null,renewable);
				logger.info("分销：不允许邀请分销员");
				return false;
			}

		}

		DistributionInviteEntity inviteParam=new DistributionInviteEntity();
		inviteParam.setInvitedCustomerId(customerId);
		inviteParam.setInviteType(inviteType);
		
		// The customer's existing invite of this type, looked up as of now. It drives the conflict
		// rules for type 1 and supplies the previous log id for every type.
		DistributionInviteEntity hasInvite=distributionInviteMapper.findByInvitedCustomerId(customerId,inviteType, DateUtils.now());
		// Conflict rules apply only to type 1; for other types an existing invite is left as it is
		// and a new row is still inserted beside it.
		if(hasInvite!=null&&inviteType==1){//有效邀请，且inviteType为1
			// Same relation user as the existing invite: a renewable relation disables the old log
			// and sets renewable so the old row is refreshed below. Either way, no new row is
			// inserted.
			if(relationEntity.getValue().getRelationUserId().equals(hasInvite.getDistributorRelationUserId())){

				if(relationEntity.getValue().getRenewable()==1){//可以更新
					inviteLogInterface.updateLogStatusDisabled(hasInvite.getInviteLogId());
					renewable=1;//更新旧有连接
					inviteResult= false;//不建立新连接
				}else{//相同渠道，不能续保。不建立连接，不更新
					inviteResult= false;//不建立连接

				}

			}else{//不同渠道
				//查询与旧有邀请的邀请人关系
				
				BaseJsonVo<DistributorRelationEntity> inviter= distributorRelationInterface.checkDistributorByRelationUserId(hasInvite.getDistributorRelationUserId());
				if(inviter.isSuccess()){//邀请人，存在有效的分销关系

					if(inviter.getValue().getRobbedable()==0){//不可抢，不建立连接，不更新

						inviteResult= false;
					}else{//可抢，建立连接，更新
						//让旧有邀请失效
                        hasInvite.setInvalidTime(DateUtils.now());
						hasInvite.setUpdateTime(DateUtils.now());
						updateByPrimaryKey(hasInvite);
						//让日志状态失效
						inviteLogInterface.updateLogStatusDisabled(hasInvite.getInviteLogId());
					}

				}else{//旧有的邀请人，历史关系。让客户的邀请关系丢失。成功建立新的连接

					//让旧有邀请失效
					hasInvite.setInvalidTime(DateUtils.now());
					hasInvite.setUpdateTime(DateUtils.now());
                    updateByPrimaryKey(hasInvite);
					//让日志状态失效
					inviteLogInterface.updateLogStatusDisabled(hasInvite.getInviteLogId());
				}
			}
		}

		// 写连接日志
		String inviteId=IDGenerate.getUniqueIdStr();
		// The invite id above is generated even when no row will be inserted. The log gets it
		// along with the outcome, the old invite's log id when one exists, and the renewable flag.
		int logId =inviteLogInterface.insertAndReturnAutoIncrementID(inviteResult,relationEntity.getValue(),customerId,inviteType,refererOrTicketNo,inviteId,(hasInvite!=null?hasInvite.getInviteLogId():null),renewable);

		//修改旧有连接
		if(logId>0&&renewable==1&&hasInvite!=null){
			hasInvite.setInviteTime(DateUtils.now());
			hasInvite.setUpdateTime(DateUtils.now());

			hasInvite.setInvalidTime(inviteInvalidTime(relationEntity.getValue()));
			hasInvite.setInviteSource(refererOrTicketNo);
			hasInvite.setInviteLogId(logId);
			updateByPrimaryKey(hasInvite);
		}
		
		// A new row carries the same generated id the log received and the new log id.
		if(inviteResult){ // 添加连接
				DistributionInviteEntity invite=new DistributionInviteEntity();
				invite.setId(inviteId);
				invite.setDistributorId(relationEntity.getValue().getDistributorId());
				invite.setDistributorRelationId(relationEntity.getValue().getId());
				invite.setDistributorRelationUserId(relationEntity.getValue().getRelationUserId());
				invite.setInvitedCustomerId(customerId);
				invite.setInviteLogId(logId);
				invite.setInviteType(inviteType);
				invite.setInviteTime(new Date());
				invite.setInviteSource(refererOrTicketNo);
                invite.setInvalidTime(inviteInvalidTime(relationEntity.getValue()));
				invite.setUpdateTime(DateUtils.now());
				insertSelective(invite);
			}
		// 下一个零点之前，不操作
		long day=DateUtils.getDateDiffSecond(DateUtils.now(), DateUtils.getAddDateByDay(DateUtils.currentDate(),1));
		logger.info("分销：完成，存缓存");
		redisCacheUtil.set(key, key,day);

		return inviteResult;
	}

	/**
	 * 找到给予我推广的人
	 */
	@Override
	public DistributionInviteEntity findInviteMe(MallOrderMainEntity orderMainEntity){
		// First choice is a non-empty ncpBat relation code whose distributor passes
		// checkInviteType with 1. The entity is not saved: its id is "", its log id is 0, and it
		// ends one day from now.
		if(StringUtil.isNotEmpty(orderMainEntity.getNcpBat())){
			BaseJsonVo<DistributorRelationEntity> jsonVo = distributorRelationInterface.checkDistributorByRelationCode(orderMainEntity.getNcpBat());
			if (jsonVo.isSuccess()
					&& distributorInterface.checkInviteType(jsonVo.getValue().getDistributorId(), 1).isSuccess()) {
				DistributionInviteEntity inviteMe = new DistributionInviteEntity();
				inviteMe.setDistributorId(jsonVo.getValue().getDistributorId());
				inviteMe.setDistributorRelationId(jsonVo.getValue().getId());
				inviteMe.setDistributorRelationUserId(jsonVo.getValue().getRelationUserId());
				inviteMe.setId("");
				inviteMe.setInvitedCustomerId(orderMainEntity.getCustomerId());
				inviteMe.setInvalidTime(DateUtils.getAddDateByDay(new Date(),1));
				inviteMe.setInviteLogId(0);
				inviteMe.setInviteSource("直接链接");
				inviteMe.setInviteType(1);
				inviteMe.setPlatformId(4);
				inviteMe.setInviteTime(orderMainEntity.getCreateTime());

				return inviteMe;
			}
		}

		// Second choice is the customer's external-contact record. Its user id must have a type 1
		// relation whose distributor passes checkInviteType with 2. The result is again unsaved
		// and ends 10000 days from now.
		QiyeweixinExternalContactEntity entity = new QiyeweixinExternalContactEntity();
		entity.setCustomerId(orderMainEntity.getCustomerId());
		entity = qiyeweixinExternalContactInterface.getSingle(entity);
		if(entity!=null){
			//归属
			String relationUserId = entity.getQyWeixinUserid();
			DistributorRelationEntity relationEntity = distributorRelationInterface.getDistributorRelationByRelationUserId(relationUserId, 1);
			if(relationEntity!=null&&
					distributorInterface.checkInviteType(relationEntity.getDistributorId(), 2).isSuccess()){
				DistributionInviteEntity e = new DistributionInviteEntity();
				e.setDistributorId(relationEntity.getDistributorId());
				e.setDistributorRelationId(relationEntity.getId());
				e.setDistributorRelationUserId(relationUserId);
				e.setId("");
				e.setInvitedCustomerId(orderMainEntity.getCustomerId());
				e.setInvalidTime(DateUtils.getAddDateByDay(new Date(),10000));
				e.setInviteTime(entity.getCreateTime());
				e.setInviteLogId(0);
				e.setInviteSource("归属");
				e.setInviteType(1);
				e.setPlatformId(4);
				return e;
			}

		}
		// Last choice is the stored type 1 invite valid at this moment, returned only if its
		// distributor passes checkInviteType with 8; otherwise the result is null.
		DistributionInviteEntity e = distributionInviteMapper.findByInvitedCustomerId(orderMainEntity.getCustomerId(), 1, DateUtils.now());
		if(e!=null&& distributorInterface.checkInviteType(e.getDistributorId(), 8).isSuccess()){
			return e;
		}
		return null;
	}

	/**
	 * Saves an invite of type 3, with log id 0 and an end 100000 days after creatTime, only when
	 * the distributor's user id has a type 1 relation; otherwise nothing is written and an error
	 * result is returned.
	 */
	@Override
	public BaseJsonVo insertQiyeweixinUserInvite(DistributorEntity distributorEntity, Date creatTime, String customerId) {
		DistributionInviteEntity e = new DistributionInviteEntity();
		DistributorRelationEntity relationEntity =  distributorRelationInterface.getDistributorRelationByRelationUserId(distributorEntity.getQyWeixinUserid(),1);
		if(relationEntity!=null){
			e.setDistributorId(distributorEntity.getId());
			e.setDistributorRelationId(relationEntity.getId());
			e.setDistributorRelationUserId(distributorEntity.getQyWeixinUserid());
			e.setInviteSource("企业微信直达");
			e.setInviteTime(creatTime);
			e.setId(IDGenerate.getUniqueIdStr());
			e.setInviteLogId(0);
			e.setInvalidTime(DateUtils.getAddDateByDay(creatTime,100000));
			e.setInvitedCustomerId(customerId);
			e.setInviteType(3);
			e.setPlatformId(4);
			e.setUpdateTime(new Date());
			// Inserts through the mapper directly with a fresh unique id, and no invite log entry
			// is made.
			distributionInviteMapper.insertSelective(e);
			return BaseJsonVo.success("保存成功");
		}

		return BaseJsonVo.error("保存失败");
	}

	/**
	 * The end of an invite, new or extended: currentDate() plus 86399 seconds plus effectiveDays. For
	 * example, 30 days from a midnight currentDate() on the 1st gives the 31st at 23:59:59.
	 * A non-positive effectiveDays falls back to dictionary 1000/206/"EFFECTIVE_DAYS". A missing entry or
	 * non-numeric name throws, and @Transactional rolls the invite back.
	 */
	private Date inviteInvalidTime(DistributorRelationEntity relation) {
		Integer effectiveDays = relation.getEffectiveDays() > 0 ?
				relation.getEffectiveDays() : Integer.valueOf(dictionaryInterface.getDictionary(1000, 206, "EFFECTIVE_DAYS").getDictionaryName());
		return DateUtils.getAddDateByDay(DateUtils.getAddDateBySecond(DateUtils.currentDate(),24*60*60-1),effectiveDays);
	}
}
