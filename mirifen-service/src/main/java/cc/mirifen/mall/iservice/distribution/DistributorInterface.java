/*
 * Declares the distributor service: paged and single lookups, saving, validity checks, and work
 * with enterprise WeChat follow users, external contacts, share codes, invite messages and batch
 * contact sync, using the weixin-popular qy beans. The four addOrUpdateExternalContact overloads
 * take either an owner and an external user id or a raw FollowUser list with an ExternalContact,
 * and each of these forms has a variant with an extra Boolean updateDefineName flag. Distributor
 * ids are Integer in some methods and String in others, so callers convert between the two forms.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.entity.distribution.DistributorVo;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import weixin.popular.bean.qy.ExternalContact;
import weixin.popular.bean.qy.FollowUser;

public interface DistributorInterface extends BaseInterface<DistributorEntity, Integer> {
	/**
	 * Takes boxed page and limit values and returns raw maps, unlike getDistributorPageList, which
	 * takes primitive ints and a query entity and returns typed view objects in a PageHelper page.
	 */
	public List<Map<String, Object>> getDistributorList(Integer page, Integer limit);

	public BaseJsonVo<JSONObject> getDistributor(Integer id, String code);

	public BaseJsonVo<JSONObject> getDistributorById(Integer id);

	public PageInfo<DistributorVo> getDistributorPageList(int pageNo, int pageSize, DistributorEntity query);

	BaseJsonVo saveDistributor(DistributorVo vo);
	
	BaseJsonVo getQiyeWeixinFollowUsers(Integer distributorId);
	
	BaseJsonVo getQiyeWeixinFollowUserContactResult(String distributorId, String userId);
	
	public BaseJsonVo<String> getQiyeWeixinShareCode(String distributorId);
	
	public DistributorEntity getDistributorEntity(String id);
	
	/**
	 * The first and third overloads leave out the Boolean updateDefineName flag that the second
	 * and fourth take. All four return a BaseJsonVo typed to a list of contact entities.
	 */
	public BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> addOrUpdateExternalContact(Integer distributorId, String owner, String externalUserId);
	public BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> addOrUpdateExternalContact(Integer distributorId, String owner, String externalUserId, Boolean updateDefineName);
	public BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> addOrUpdateExternalContact(Integer distributorId, List<FollowUser> follow_users, ExternalContact externalContact);
	public BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> addOrUpdateExternalContact(Integer distributorId, List<FollowUser> follow_users, ExternalContact externalContact, Boolean updateDefineName);
	
	/**
	 * Identifies the contact in three ways at once: an external user id, a String distributor id
	 * and an Integer contact id. A Boolean isForce flag is passed along with them.
	 */
	public BaseJsonVo deleteExternalContact(String externalUserId, String distributorId, Integer contactId, Boolean isForce);
	
	public List<DistributorQiyeweixinExternalContactEntity> getDistributorContactByPhone(String phone);
	
	public BaseJsonVo sendInvitePageMsg(String distributorId);
	
	public BaseJsonVo syncContactBatchWithoutTag(Integer distributorId);
	
	public BaseJsonVo afterSyncContactBatchDoDeleteContact();
	
	
	/**
	 * Two overloads share this name. A list of external user ids gives back a list of strings,
	 * while an Integer distributor id gives back a String-to-String map.
	 */
	public List<String> getUserIdByDistributor(List<String> externalUserId);
	
	public Map<String, String> getUserIdByDistributor(Integer distributorId);	
	

    /**
     * 根据distributorId检查分销商是否合法
     * @param distributorId
     * @return
     */
    BaseJsonVo checkDistributorById(Integer distributorId);

    BaseJsonVo checkInviteType(Integer distributorId,Integer inviteType);
}
