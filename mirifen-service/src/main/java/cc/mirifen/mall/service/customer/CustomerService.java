/*
 * Keeps mall customer records in step with WeChat identities: customers are read through memcached
 * read-through caches, created or updated from WeChat user data, merged when several share a
 * unionid or mobile, and bound to mobiles and passwords. A customer row belongs to a platform
 * group, while each customer-openid row ties it to one platform; most writes touch both. The
 * annotated readers fill cache entries keyed by namespace and parameters, and removeCache deletes
 * them by rebuilding the same keys from the entity's current id, sign, mobile and openid rows. For
 * that reason most writers call removeCache before changing sign or mobile.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.common.StatusEnum;
import cc.mirifen.common.enums.customer.PasswordTypeEnum;
import cc.mirifen.common.enums.customer.UserInfoStatusEnum;
import cc.mirifen.common.enums.weixin.SubscribeEnum;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.ids.UuidUtil;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.MathUtils;
import cc.mirifen.framework.common.utils.sign.PasswordUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.annotation.ReadDataSource;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.dao.customer.CustomerMapper;
import cc.mirifen.mall.dao.customer.CustomerOpenidMapper;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerMobileEntity;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;
import cc.mirifen.mall.entity.customer.SubscribeVo;
import cc.mirifen.mall.entity.distribution.QiyeweixinExternalContactEntity;
import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.entity.weixin.SubscribeSceneEnum;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerMobileInterface;
import cc.mirifen.mall.iservice.customer.CustomerOpenidInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.distribution.QiyeweixinExternalContactInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinOpenIdInterface;
import cc.mirifen.mall.service.platform.PlatFormService;
import cc.mirifen.mall.service.weixin.WeiXinBaseService;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import weixin.popular.api.UserAPI;
import weixin.popular.bean.user.FollowResult;
import weixin.popular.bean.user.User;
import weixin.popular.bean.user.UserInfoList;

@Service
public class CustomerService extends BaseService implements CustomerInterface{
	/**
	 * Customer rows are looked up by id, sign, mobile, unionid and openid through this mapper;
	 * merge and subscribe-flag updates also go through it.
	 */
	@Autowired
	private CustomerMapper customerMapper;
	@Autowired
	private CustomerOpenidMapper customerOpenidMapper;

	/**
	 * Resolves a platform id into the platform and its group; customer ids and openid-row ids are
	 * built from these numbers.
	 */
	@Autowired
	private PlatFormService platFormService;
	/**
	 * Supplies WeChat access tokens per platform for every UserAPI call in this class.
	 */
	@Autowired
	private WeiXinBaseService weiWinBaseService;
	/**
	 * Receives a userInfo message when a customer row is inserted, and batches of follower info
	 * from batchGetUsers.
	 */
	@Autowired
	private MessageQueueService messageQueueService;
	@Autowired
	private CustomerSafeQuestionService customerSafeQuestionService;
	/**
	 * Holds the password-failure counters and the per-customer author flag written by
	 * saveCustomerInfo.
	 */
	@Autowired
	private RedisService redisService;

	@Autowired
	private MemcachedService memcachedService;

	@Autowired
	private AccountBalanceInterface accountBalanceService;
	/**
	 * Read by bindMobile for the balance granted on a first mobile binding.
	 */
	@Autowired
	private DictionaryInterface dictionaryInterface;

	@Autowired
	private MallVipInterface vipService;

	@Autowired
	private CustomerMobileInterface customerMobileService;

	/**
	 * Per-openid lock around the find-or-create lookup in both addCustomer4Wechat overloads.
	 */
	@Autowired
	private MallRedisLock mallRedisLock;

	@Autowired
	private CustomerOpenidInterface customerOpenidInterface;

	@Autowired
	private QiyeweixinExternalContactInterface qiyeweixinExternalContactInterface;
	@Autowired
	private WeiXinOpenIdInterface weiXinOpenIdInterface;

	/**
	 * Backfill job: pages through subscribed platform-1 openid rows whose customerSource is 0,
	 * asks WeChat for each user's subscribe scene and writes it back. The loop ends only when a
	 * pass finds no rows, so it relies on every written source value moving the row out of that
	 * filter.
	 */
	@Override
	public void saveCustomerSource(){
		boolean flag = true;
		// 循环查询未记录关注渠道的订阅用户，直到查询结果为空
		while(flag){
			// The filter is rebuilt each pass, so each query picks up whatever rows the previous
			// pass left with source 0.
			CustomerOpenidEntity customerOpenidEntity = new CustomerOpenidEntity();
			customerOpenidEntity.setPlatformId(1);
			customerOpenidEntity.setSubscribe(1);
			customerOpenidEntity.setCustomerSource(0);



			List<CustomerOpenidEntity> list = customerOpenidMapper.getList(customerOpenidEntity);
			// An empty result lets the for loop below do nothing and the while test then exits.
			if(list.size() == 0){
				flag = false;
			}
			// 逐条写入关注渠道，查不到渠道的记为UNKNOWN，使其离开查询结果
			for(CustomerOpenidEntity item : list){
				// One WeChat call per row; the token is fetched per item from the row's platform
				// id, which the filter fixes at 1.
				User user = UserAPI.userInfo(weiWinBaseService.getAccessTokenValueByPlatformId(item.getPlatformId()), item.getOpenId());
				CustomerOpenidEntity update = new CustomerOpenidEntity();
				update.setCustomerOpenId(item.getCustomerOpenId());
				// A null user or blank scene maps to UNKNOWN; otherwise the scene string is mapped
				// through SubscribeSceneEnum.getValue.
				update.setCustomerSource(user == null || StringUtils.isEmpty(user.getSubscribe_scene()) ? SubscribeSceneEnum.UNKNOWN.getValue() : SubscribeSceneEnum.getValue(user.getSubscribe_scene()));
				customerOpenidMapper.updateByPrimaryKeySelective(update);
			}

		}
	}

	//判断用户是否订阅
	@Override
	public Integer getUserSubscribe(String openId,Integer platFormId){
		// Asks WeChat directly with the platform's stored access token; a null user answer is
		// reported as 0, otherwise the subscribe flag WeChat returns.
		WeiXinBaseEntity weiXinBaseEntity = weiWinBaseService.getWeixinBaseByFlatformId(platFormId);
		User user = UserAPI.userInfo(weiXinBaseEntity.getAccessToken(),openId);
		return user == null ? 0 : user.getSubscribe();
	}

	/**
	 * Cached for 7200 seconds in namespace getCustomer keyed by the customer id, read from the
	 * read data source; removeCache deletes the same key. Callers that mutate the returned entity
	 * call removeCache first.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "getCustomer", expiration = 7200)
	@ReadDataSource
	public CustomerEntity getCustomer(@ParameterValueKeyProvider String customerId) {
		return customerMapper.selectByPrimaryKey(customerId);
	}

	/**
	 * Returns the first customer with this sign or null; removeCache clears this entry using the
	 * customer's current sign, so a sign must not change before the cache is cleared.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "getCustomerBySign", expiration = 7200)
	@ReadDataSource
	public CustomerEntity getCustomerBySign(@ParameterValueKeyProvider String sign){
		return listToEntiy(customerMapper.getCustomerBySign(sign));
	}

    /**
     * Matches active customers (status 1) whose channel customer id equals the openid and returns
     * the first. removeCache does not delete keys in this namespace, so entries here last until
     * their 7200 second expiry.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getCustomerByOpenid", expiration = 7200)
	@ReadDataSource
    public CustomerEntity getCustomerByOpenId(@ParameterValueKeyProvider String openid) {
        CustomerEntity param = new CustomerEntity();
        param.setChannelCustomerId(openid);
        param.setStatus(1);
        List<CustomerEntity> customers = customerMapper.getList(param);
		return (null != customers && customers.size() != 0) ? customers.get(0) : null;
    }

    /**
     * Single openid row by primary key; removeCache clears it for every openid row of the
     * customer.
     */
    @Override
	@ReadThroughSingleCache(namespace = "getCustomerOpenid", expiration = 7200)
	@ReadDataSource
	public CustomerOpenidEntity getCustomerOpenid(@ParameterValueKeyProvider String customerOpenId) {
		return customerOpenidMapper.selectByPrimaryKey(customerOpenId);
	}



	/**
	 * Key is built from mobile then platform group id, in that order; removeCache rebuilds it as
	 * the pair (mobile or empty string, group id).
	 */
	@Override
	@ReadThroughSingleCache(namespace = "getCustomerByMobile", expiration = 7200)
	@ReadDataSource
	public CustomerEntity getCustomerByMobile(@ParameterValueKeyProvider(order = 0)  String mobile, @ParameterValueKeyProvider(order = 1)  int platformGroupId) {
		return listToEntiy(customerMapper.getCustomerByMobile(mobile,platformGroupId));
	}

	/**
	 * One customer can have a detail row per platform; the first is returned. Keyed by customer id
	 * then platform id.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "getCustomerDetail", expiration = 7200)
	@ReadDataSource
	public CustomerDetailVo getCustomerDetail(@ParameterValueKeyProvider(order = 0) String customerId, @ParameterValueKeyProvider(order = 1) int platformId) {
		return listToEntiy(customerMapper.getCustomerDetail(customerId, platformId));
	}
	
	/**
	 * This namespace expires after 600 seconds instead of 7200, and its name differs from the
	 * method name; removeCache deletes it under getCustomerDetailBySignActive with sign and
	 * platform id.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "getCustomerDetailBySignActive", expiration = 600)
	@ReadDataSource
	public CustomerDetailVo getCustomerDetailBySign(@ParameterValueKeyProvider(order = 0) String sign,@ParameterValueKeyProvider(order = 1) int platformId) {
		return listToEntiy(customerMapper.getCustomerDetailBySign(sign,platformId));
	}

	/**
	 * No expiration is given, so the cache library's default applies; the one-argument overload at
	 * the end of the class shares this namespace with a key made of the openid alone.
	 */
	@Override
	@ReadThroughSingleCache(namespace = "getCustomerDetailByOpenid")
	@ReadDataSource
	public CustomerDetailVo getCustomerDetailByOpenid(@ParameterValueKeyProvider(order = 0) String openId,
													  @ParameterValueKeyProvider(order = 1) int platformId) {
		return listToEntiy(customerMapper.getCustomerDetailByOpenid(openId, platformId));
	}
	/**
	 * Uncached list of every openid row for a customer; removeCache and the merge code both depend
	 * on it seeing current rows.
	 */
	@Override
	@ReadDataSource
	public List<CustomerOpenidEntity> getCustomerOpenidList(String customerId){
		CustomerOpenidEntity customerOpenid = new CustomerOpenidEntity();
		customerOpenid.setCustomerId(customerId);
		return customerOpenidMapper.getList(customerOpenid);
	}

	/**
	 * Finds or creates the customer and its openid row for a WeChat user on a platform, filling
	 * blanks from the WeChat user object. Lookup order is openid detail on the platform, then a
	 * customer sharing the unionid in the group, then an active customer whose channel id is the
	 * openid; when none is found a new customer is inserted and a userInfo message is sent.
	 * Returns the customer entity in a success result.
	 */
	@Override
	@Transactional
	public BaseJsonVo addCustomer4Wechat(int platformId, String openID,String unionid, String userName, String fxId, User user,String bindCode,String versionDetailId) throws IOException {
		// Set only when a customer row is inserted, so the queue message is sent once per new
		// customer.
		Boolean collectionFlag = false;

		// Customers are scoped to the platform group, openid rows to the platform itself, so both
		// ids are needed below.
		PlatFormAndGroupVo platFormAndGroup = platFormService.getPlatFormAndGroup(platformId);
		if (platFormAndGroup == null) {
			return BaseJsonVo.paramError("无效的平台");
		}
		// Values passed in win; the WeChat user only fills parameters that are empty, and a null
		// nickname becomes an empty string.
		if(user != null){
			if (StringUtils.isEmpty(openID)) {
				openID = user.getOpenid();
			}
			if (StringUtils.isEmpty(unionid) && !StringUtils.isEmpty(user.getUnionid())) {
				unionid = user.getUnionid();
			}
			if (StringUtils.isEmpty(userName) ){
				userName=user.getNickname()==null?"":user.getNickname();
			}
		}

		// After this check unionid is non-empty for the rest of the method.
		if (!StringUtils.checkOpenID(openID) || StringUtils.isEmpty(unionid)) {
			return BaseJsonVo.paramError("无效的参数");
		}

		CustomerEntity customerEntity = null;
		CustomerOpenidEntity customerOpenid = null;
		CustomerDetailVo customerDeatail = null;


		// A lock keyed by openid plus ":customer" is awaited with 5000 as the hold argument. The
		// lookup runs whether or not the lock was obtained.
		mallRedisLock.tryLock(openID + ":customer",5000);// 锁定用户信息
		{
			// Only this branch yields a detail whose openid row is reused later; a customer found
			// by unionid or channel id gets a fresh openid row for this platform.
			customerDeatail = listToEntiy(customerMapper.getCustomerDetailByOpenid(openID, platFormAndGroup.getPlatformId()));
			if (customerDeatail != null) {
				// The cached instance is returned here; removeCache is called on it before any
				// field is changed.
				customerEntity = getCustomer(customerDeatail.getCustomerId()); //缓存对象
			} else {
				if (StringUtils.isNotEmpty(unionid)) {
					// Several customers may share the unionid; the first returned row is taken.
					customerEntity = listToEntiy(customerMapper.getCustomerByUnionid(unionid, platFormAndGroup.getPlatformGroupId())); //这里查出来的是多个用户
				}
				if(customerEntity == null){
					CustomerEntity queryCustomer = new CustomerEntity();
					queryCustomer.setChannelCustomerId(openID);
					queryCustomer.setStatus(1);
					customerEntity = customerMapper.getSingle(queryCustomer);
				}
			}
		}

		// New customer: the id is the group id followed by a random string, loginName copies that
		// id, and the sign is a 64-character value from getNewCustomerSign.
		if (customerEntity == null) {
			customerEntity = new CustomerEntity();
			customerEntity.setIsNew(1);
			customerEntity.setSign(getNewCustomerSign());
			customerEntity.setCustomerId(getCustomerId(platFormAndGroup));
			customerEntity.setCreateTime(DateUtils.now());
			customerEntity.setVemail(getVemail());
			customerEntity.setPlatformGroupId(platFormAndGroup.getPlatformGroupId());
			customerEntity.setUnionid(unionid);
			if(StringUtils.isNotEmpty(userName)){
				customerEntity.setNickName(userName);
			}
			customerEntity.setFxId(fxId);
			// Stays null when no WeChat user was given, so the selective insert leaves the column
			// alone.
			customerEntity.setSubscribe(user == null ? null : user.getSubscribe());
			customerEntity.setChannelCustomerId(openID);

			if(user != null){
				userToCustomer(user,customerEntity);
			}
			customerEntity.setLoginName(customerEntity.getCustomerId());
			customerMapper.insertSelective(customerEntity);
			collectionFlag = true;
		} else {
			// The cache is cleared while sign and mobile still hold their old values, because
			// removeCache builds keys from them.
			removeCache(customerEntity);

			// A new sign is 64 characters, so once replaced it passes this check on later calls.
			if (customerEntity.getSign() == null || customerEntity.getSign().length() < 60) {//sign为空或长度不足时重新生成
				customerEntity.setSign(getNewCustomerSign());
			}
			if (!StringUtils.isEmpty(unionid)) {
				customerEntity.setUnionid(unionid);
			}
			if (!StringUtils.isEmpty(fxId)) {
				customerEntity.setFxId(fxId);
			}

			// Platform 4 keeps the stored profile and subscribe flag; other platforms copy
			// non-empty WeChat profile fields over them.
			if(user!= null && platformId != 4){
				userToCustomer(user,customerEntity);
				customerEntity.setSubscribe(user.getSubscribe());
			}
			
			customerMapper.updateByPrimaryKeySelective(customerEntity);
		}


		// customerDeatail is non-null only when the openid was already linked on this platform.
		if (customerDeatail != null) {
			customerOpenid = getCustomerOpenid(customerDeatail.getCustomerOpenId());
		}
		if (customerOpenid != null) {
			// Parameters overwrite bindCode and versionDetailId only when non-empty, and a
			// non-empty QR scene string from WeChat then takes precedence over the bindCode
			// parameter.
			if (StringUtils.isNotEmpty(bindCode)) {
				customerOpenid.setBindCode(bindCode);
			}
			if (StringUtils.isNotEmpty(versionDetailId)) {
				customerOpenid.setVersionDetailId(versionDetailId);
			}
			if(StringUtils.isNotEmpty(user.getQr_scene_str())){
				logger.info("用户关注关注bindCode={}",user.getQr_scene_str());
				customerOpenid.setBindCode(user.getQr_scene_str());
			}
			if(!StringUtils.isEmpty(unionid)){
				customerOpenid.setUnionId(unionid);
			}

			if(user != null){
				userToCustomerOpenId(user,customerOpenid);
			}
			logger.info("{},{}",user.toString(),customerOpenid.toString());
			customerOpenidMapper.updateByPrimaryKeySelective(customerOpenid);
		} else {
			customerOpenid = new CustomerOpenidEntity();
			// The openid row id prefix is the sum of group id and platform id, then a random
			// string (see getCustomerOpenID).
			customerOpenid.setCustomerOpenId(getCustomerOpenID(platFormAndGroup));
			customerOpenid.setOpenId(openID);
			customerOpenid.setUnionId(unionid);
			customerOpenid.setPlatformId(platformId);
			customerOpenid.setCustomerId(customerEntity.getCustomerId());
			customerOpenid.setCreateTime(DateUtils.now());
			customerOpenid.setBindCode(bindCode);
			customerOpenid.setVersionDetailId(versionDetailId);
			// UNKNOWN is the default source; a non-empty WeChat subscribe scene replaces it with
			// its mapped value.
			customerOpenid.setCustomerSource(SubscribeSceneEnum.UNKNOWN.getValue());
			customerOpenid.setUpdateTime(new Date());
			if(user != null && StringUtils.isNotEmpty(user.getSubscribe_scene())){
				customerOpenid.setCustomerSource(SubscribeSceneEnum.getValue(user.getSubscribe_scene()));
			}
			// Platform 4 is stored as source 2; any other platform id is stored unchanged, e.g.
			// platform 3 gives source 3.
			customerOpenid.setSource(platformId == 4 ? 2 : platformId);
			if(user != null){
				userToCustomerOpenId(user,customerOpenid);
			}
			logger.info("{},{}",user,customerOpenid.toString());
			customerOpenidMapper.insertSelective(customerOpenid);
		}

		if(collectionFlag){
			// The customer id fills both message parameters.
			messageQueueService.sendBaseMessage(MessageQueueTagEnum.userInfo,MessageParam.messageParam(customerEntity.getCustomerId(),customerEntity.getCustomerId()));
		}
		
		// The key must match the one passed to tryLock above.
		mallRedisLock.unlock(openID + ":customer");// 释放用户信息锁
		return BaseJsonVo.success(customerEntity);
	}

	/**
	 * Lookup-only variant: no lock, no transaction and no creation. The openid is looked up on the
	 * platform, then the unionid; a found customer gets a fresh sign if needed, the unionid and
	 * fxId when given, and (except on platform 4) the WeChat profile, and is returned. A customer
	 * not found yields the error result "新用户", leaving creation to the caller.
	 */
	@Override
	public BaseJsonVo addCustomer4Wechat_new(int platformId, String openID, String unionid, String userName,
											 String fxId, User user,String bindCode,String versionDetailId) throws IOException {


		CustomerEntity customerEntity = null;
		if (user != null && StringUtils.isEmpty(openID)) {
			openID = user.getOpenid();
		}
		CustomerDetailVo customerDeatail = null;
		// Unlike addCustomer4Wechat, the platform id is used as passed, without resolving it
		// through the platform service.
		customerDeatail = listToEntiy(customerMapper.getCustomerDetailByOpenid(openID, platformId));
		if (customerDeatail == null) {
			//根据unionid 查询
			if(StringUtils.isNotEmpty(unionid)){
				customerDeatail = listToEntiy(customerMapper.getCustomerDetailByUnionid(unionid,platformId));
			}
		}

		if (customerDeatail != null) {
			customerEntity = getCustomer(customerDeatail.getCustomerId()); //缓存对象
		}

		if (customerEntity != null) {
			removeCache(customerEntity);

			if (customerEntity.getSign() == null || customerEntity.getSign().length() < 60) {//sign为空或长度不足时重新生成
				customerEntity.setSign(getNewCustomerSign());
			}
			if (StringUtils.isNotEmpty(unionid)) {
				customerEntity.setUnionid(unionid);
			}
			if (StringUtils.isNotEmpty(fxId)) {
				customerEntity.setFxId(fxId);
			}

			if (platformId != 4 && user != null) {
				userToCustomer(user, customerEntity);
			}
			customerMapper.updateByPrimaryKeySelective(customerEntity);

			return BaseJsonVo.success(customerEntity);
		} else {
			return BaseJsonVo.error("新用户");
		}

	}




	//查找或创建用户，新用户使用默认昵称和头像
	@Override
	public BaseJsonVo addCustomer4Wechat(int platformId, String openID, String unionid) throws IOException {
		// Same find-or-create flow as the full overload but without a WeChat user object: new
		// customers get a fixed default nickname and head image, an empty fxId and subscribe 0,
		// and existing customers have subscribe reset to 0. Openid and a non-empty unionid are
		// required.
		Boolean collectionFlag = false;
		PlatFormAndGroupVo platFormAndGroup = platFormService.getPlatFormAndGroup(platformId);
		if (platFormAndGroup == null) {
			return BaseJsonVo.paramError("无效的平台");
		}
		if (!StringUtils.checkOpenID(openID) || StringUtils.isEmpty(unionid)) {
			return BaseJsonVo.paramError("无效的参数");
		}
		CustomerEntity customerEntity = null;
		CustomerOpenidEntity customerOpenid = null;
		CustomerDetailVo customerDeatail = null;
		mallRedisLock.tryLock(openID + ":customer",5000);// 锁定用户信息
		{
			// The detail lookup uses the platformId argument directly, while the unionid lookup
			// and new ids use the resolved platform group.
			customerDeatail = listToEntiy(customerMapper.getCustomerDetailByOpenid(openID, platformId));
			if (customerDeatail != null) {
				customerEntity = getCustomer(customerDeatail.getCustomerId()); //缓存对象
			} else {
				if (StringUtils.isNotEmpty(unionid)) {
					customerEntity = listToEntiy(customerMapper.getCustomerByUnionid(unionid, platFormAndGroup.getPlatformGroupId())); //这里查出来的是多个用户
				}
				if(customerEntity == null){
					CustomerEntity queryCustomer = new CustomerEntity();
					queryCustomer.setChannelCustomerId(openID);
					queryCustomer.setStatus(1);
					customerEntity = customerMapper.getSingle(queryCustomer);
				}
			}
		}
		if (customerEntity == null) {
			customerEntity = new CustomerEntity();
			customerEntity.setIsNew(1);
			customerEntity.setSign(getNewCustomerSign());
			customerEntity.setCustomerId(getCustomerId(platFormAndGroup));
			customerEntity.setCreateTime(DateUtils.now());
			customerEntity.setVemail(getVemail());
			customerEntity.setPlatformGroupId(platFormAndGroup.getPlatformGroupId());
			customerEntity.setUnionid(unionid);
			customerEntity.setNickName("微信用户");
			customerEntity.setFxId("");
			customerEntity.setSubscribe(0);
			customerEntity.setChannelCustomerId(openID);
			customerEntity.setHeadImageUrl("https://thirdwx.qlogo.cn/mmopen/vi_32/POgEwh4mIHO4nibH0KlMECNjjGxQUq24ZEaGT4poC6icRiccVGKSyXwibcPq4BWmiaIGuG1icwxaQX6grC9VemZoJ8rg/132");
			customerEntity.setLoginName(customerEntity.getCustomerId());
			customerMapper.insertSelective(customerEntity);

			collectionFlag = true;
		} else {
			removeCache(customerEntity);

			if (customerEntity.getSign() == null || customerEntity.getSign().length() < 60) {//sign为空或长度不足时重新生成
				customerEntity.setSign(getNewCustomerSign());
			}
			if (!StringUtils.isEmpty(unionid)) {
				customerEntity.setUnionid(unionid);
			}

			customerEntity.setSubscribe(0);
			customerMapper.updateByPrimaryKeySelective(customerEntity);
		}
		if (customerDeatail != null) {
			customerOpenid = getCustomerOpenid(customerDeatail.getCustomerOpenId());
		}
		// An existing openid row only has its unionid refreshed; bindCode, version and subscribe
		// data are left as stored.
		if (customerOpenid != null) {
			if(!StringUtils.isEmpty(unionid)){
				customerOpenid.setUnionId(unionid);
			}
			logger.info("{}",customerOpenid.toString());
			customerOpenidMapper.updateByPrimaryKeySelective(customerOpenid);
		} else {
			customerOpenid = new CustomerOpenidEntity();
			customerOpenid.setCustomerOpenId(getCustomerOpenID(platFormAndGroup));
			customerOpenid.setOpenId(openID);
			customerOpenid.setUnionId(unionid);
			customerOpenid.setPlatformId(platformId);
			customerOpenid.setCustomerId(customerEntity.getCustomerId());
			customerOpenid.setCreateTime(DateUtils.now());
			// New rows here store empty strings for bindCode and versionDetailId rather than
			// leaving them unset.
			customerOpenid.setBindCode("");
			customerOpenid.setVersionDetailId("");
			customerOpenid.setCustomerSource(SubscribeSceneEnum.UNKNOWN.getValue());
			customerOpenid.setSource(platformId == 4 ? 2 : platformId);
			logger.info("{}",customerOpenid.toString());
			customerOpenidMapper.insertSelective(customerOpenid);
		}

		if(collectionFlag){
			messageQueueService.sendBaseMessage(MessageQueueTagEnum.userInfo,MessageParam.messageParam(customerEntity.getCustomerId(),customerEntity.getCustomerId()));
		}
		
		mallRedisLock.unlock(openID + ":customer");// 释放用户信息锁
		return BaseJsonVo.success(customerEntity);
	}


	//小程序renzheng登录后，获取customer
	@Override
	public BaseJsonVo minilogin(int platformId, String openID, String unionid) throws IOException {

		// Looks up by openid on the platform, then by unionid; a found customer gets a fresh sign
		// if needed and the unionid, and is returned, otherwise the error "新用户" tells the caller
		// the user is unknown. Profile fields are not touched.
		CustomerEntity customerEntity = null;
		CustomerDetailVo customerDeatail = null;
		customerDeatail = listToEntiy(customerMapper.getCustomerDetailByOpenid(openID, platformId));
		if (customerDeatail == null) {
			//根据unionid 查询
			if(StringUtils.isNotEmpty(unionid)){
				customerDeatail = listToEntiy(customerMapper.getCustomerDetailByUnionid(unionid,platformId));
			}
		}

		if (customerDeatail != null) {
			customerEntity = getCustomer(customerDeatail.getCustomerId()); //缓存对象
		}

		if (customerEntity != null) {
			removeCache(customerEntity);

			if (customerEntity.getSign() == null || customerEntity.getSign().length() < 60) {//sign为空或长度不足时重新生成
				customerEntity.setSign(getNewCustomerSign());
			}
			if (StringUtils.isNotEmpty(unionid)) {
				customerEntity.setUnionid(unionid);
			}
			customerMapper.updateByPrimaryKeySelective(customerEntity);

			return BaseJsonVo.success(customerEntity);
		} else {
			return BaseJsonVo.error("新用户");
		}

	}

	/**
	 * Copies a WeChat user's profile onto an existing customer. The author flag is written before
	 * the customer is looked up, so it is set even when the customer is missing.
	 */
	@Override
	public BaseJsonVo saveCustomerInfo(int platformId, User user, CustomerDetailVo customerDetailVo) {
		try {
			logger.info("{}", JsonUtils.toJson(user, false));
			//设置user获取头像认证时间 表示10天
			redisService.save(customerDetailVo.getCustomerId() + ":author", 1, 864000L);// 10天有效期内
			CustomerEntity customerEntity = getCustomer(customerDetailVo.getCustomerId());
			if (customerEntity != null) {
				// The cache is cleared before the update so later reads reload the row.
				removeCache(customerEntity);

				if (!StringUtils.isEmpty(customerDetailVo.getUnionid())) {
					customerEntity.setUnionid(customerDetailVo.getUnionid());
				}
				// The nickname is always overwritten, even with an empty value; sex 0 and empty
				// location, avatar or language leave the stored values.
				customerEntity.setNickName(user.getNickname()); //微信昵称,

				if (user.getSex() != null && user.getSex() != 0) {
					customerEntity.setGender(user.getSex());
				}
				if (StringUtils.isNotEmpty(user.getCountry())) { // 国籍
					customerEntity.setCountry(user.getCountry());
				}
				if (StringUtils.isNotEmpty(user.getProvince())) { // 省
					customerEntity.setProvince(user.getProvince());
				}
				if (StringUtils.isNotEmpty(user.getCity())) {
					customerEntity.setCity(user.getCity()); // 市
				}
				if (StringUtils.isNotEmpty(user.getHeadimgurl())) {// 图像url
					customerEntity.setHeadImageUrl(user.getHeadimgurl());
				}
				if (StringUtils.isNotEmpty(user.getLanguage())) { // 当前语言en
					customerEntity.setLanguage(user.getLanguage());
				}

				customerEntity.setUpdateTime(DateUtils.now());
				customerMapper.updateByPrimaryKeySelective(customerEntity);

				return BaseJsonVo.success(customerEntity);
			}
		} catch (Exception e) {
			// Any exception, like a missing customer, ends in the error result "保存失败".
			e.printStackTrace();
		}
		return BaseJsonVo.error("保存失败");
	}

	@Override
	public BaseJsonVo saveCustomerInfo(int platformId, CustomerDetailVo customerDetailVo) {
		// Fetches the user from WeChat with the platform's token and the detail's openid, then
		// uses the overload above.
		User user = UserAPI.userInfo(weiWinBaseService.getAccessTokenValueByPlatformId(platformId), customerDetailVo.getOpenId());
		return saveCustomerInfo(platformId, user, customerDetailVo);
	}

	/**
	 * Handles a follow event: fetches the WeChat user, runs the full addCustomer4Wechat with an
	 * empty fxId, marks the openid as subscribed on the platform and, when that succeeded, merges
	 * every customer in the group that shares the unionid. All of it runs in one transaction.
	 */
	@Override
	@Transactional
	public BaseJsonVo subscribe(SubscribeVo subscribeVo) throws IOException {

		WeiXinBaseEntity weiXinBase = weiWinBaseService.getWeixinBaseByFlatformId(subscribeVo.getPlatformId());
		User user = UserAPI.userInfo(weiXinBase.getAccessToken(), subscribeVo.getOpenId());

		BaseJsonVo vo = addCustomer4Wechat(subscribeVo.getPlatformId(), subscribeVo.getOpenId(), user == null ? null : user.getUnionid(), user == null ? null : user.getNickname(), "",user,subscribeVo.getBindCode(),subscribeVo.getVersionDetailId());
		
		// The flag is written even when addCustomer4Wechat returned an error result.
		customerMapper.subscribe(subscribeVo.getPlatformId(), subscribeVo.getOpenId(), SubscribeEnum.SUBSCRIBE.getValue());
		
		if (vo.isSuccess()) {
			CustomerEntity customerEntity = (CustomerEntity) vo.getValue();
			// The returned customer supplies the platform group used to find duplicates by
			// unionid.
			mergeCustomer4UnionId(user.getUnionid(), customerEntity.getPlatformGroupId());
		}
		return vo;
	}
	
	/**
	 * Clears the customer's cache and writes the unsubscribed flag; success is returned whether or
	 * not the openid was known.
	 */
	@Override
	public BaseJsonVo unSubscribe(SubscribeVo subscribeVo) {
		CustomerDetailVo customerDetailVo = getCustomerDetailByOpenid(subscribeVo.getOpenId(), subscribeVo.getPlatformId());
		if(customerDetailVo != null){
			CustomerEntity customerEntity = getCustomer(customerDetailVo.getCustomerId());
			removeCache(customerEntity);
			customerMapper.subscribe(subscribeVo.getPlatformId(), subscribeVo.getOpenId(), SubscribeEnum.UNSUBSCRIBE.getValue());
		}
		return BaseJsonVo.success("取关成功");
	}

	/**
	 * Finds or creates a customer by mobile on a platform. Duplicates sharing the mobile in the
	 * group are merged first; if the platform has no detail row for the mobile, the group customer
	 * with that mobile is reused or created and a new openid row with empty openid and unionid is
	 * linked for the platform. Otherwise the existing customer is returned.
	 */
	@Override
	@Transactional
	public BaseJsonVo addCustomer4Mobile(int platformId, String mobile,String bindCode,String versionDetailId) throws IOException {
		Boolean collectionFlag = false;

		PlatFormAndGroupVo platFormAndGroup = platFormService.getPlatFormAndGroup(platformId);
		if (platFormAndGroup == null) {
			return BaseJsonVo.paramError("无效的平台");
		}
		
		// Only length 11 and a leading "1" are checked.
		if (mobile.length() != 11 || !mobile.startsWith("1")) {
			return BaseJsonVo.paramError("手机格式错误");
		}
		mergeCustomer4Mobile(mobile, platFormAndGroup.getPlatformGroupId());

		CustomerEntity customerEntity = null;
		CustomerDetailVo customerDeatail = listToEntiy(customerMapper.getCustomerDetailByMobile(mobile, platFormAndGroup.getPlatformId()));

		if (customerDeatail == null) {
			customerEntity = listToEntiy(customerMapper.getCustomerByMobile(mobile, platFormAndGroup.getPlatformGroupId()));
			if (customerEntity == null) {
				customerEntity = new CustomerEntity();
				customerEntity.setMobile(mobile);
				customerEntity.setIsNew(1);
				customerEntity.setSign(getNewCustomerSign());
				customerEntity.setCustomerId(getCustomerId(platFormAndGroup));
				customerEntity.setCreateTime(DateUtils.now());
				customerEntity.setVemail(getVemail());
				customerEntity.setPlatformGroupId(platFormAndGroup.getPlatformGroupId());
				customerEntity.setUnionid("");
				customerEntity.setNickName(mobile);
				customerEntity.setLoginName(customerEntity.getCustomerId());
				collectionFlag = true;
				customerMapper.insertSelective(customerEntity);
			}

			// This openid row is inserted both for a newly created customer and for an existing
			// group customer that lacked a row on this platform.
			CustomerOpenidEntity customerOpenid = new CustomerOpenidEntity();
			customerOpenid.setCustomerOpenId(getCustomerOpenID(platFormAndGroup));
			customerOpenid.setOpenId("");
			customerOpenid.setUnionId("");
			customerOpenid.setPlatformId(platformId);
			customerOpenid.setCustomerId(customerEntity.getCustomerId());
			customerOpenid.setCreateTime(DateUtils.now());
			customerOpenid.setBindCode(bindCode);
			customerOpenid.setVersionDetailId(versionDetailId);
			customerOpenid.setSource(platformId == 4 ? 2 : platformId);
			customerOpenidMapper.insertSelective(customerOpenid);

		} else {
			customerEntity = getCustomer(customerDeatail.getCustomerId());
		}
		
		if(collectionFlag){
			// Unlike the WeChat paths, the first message parameter is empty here.
			messageQueueService.sendBaseMessage(MessageQueueTagEnum.userInfo,MessageParam.messageParam("",customerEntity.getCustomerId()));

		}
		return BaseJsonVo.success(customerEntity);
	}

	/**
	 * Binds a mobile to a customer. Other customers in the same group holding that mobile lose it,
	 * their pay password and their safe questions; then the mobile is written to this customer,
	 * the safe question saved, and a first binding may earn a balance grant.
	 */
	@Override
	@Transactional
	public BaseJsonVo bindMobile(String mobile, String customerId, String safeQuestion) throws IOException {

		CustomerEntity customerNew = getCustomer(customerId);
		if (customerNew == null) {
			return BaseJsonVo.paramError("无效的用户");
		}
		removeCache(customerNew);

		// The VIP task completes before the mobile is written, inside the same transaction.
		vipService.finishTaskBindMobile(customerId);// 完成绑定手机任务

		String old_mobile = customerNew.getMobile();
		
		List<CustomerEntity> customer4Mobiles = customerMapper.getCustomerByMobile(mobile, customerNew.getPlatformGroupId());
		
		if (customer4Mobiles != null && customer4Mobiles.size() > 0) {
			for (CustomerEntity customerOld : customer4Mobiles) {
				if (!customerOld.getCustomerId().equals(customerNew.getCustomerId())) {
					removeCache(customerOld);

					customerOld.setMobile(null); // 清除其他用户的手机号
					customerOld.setPayPassword(null); // 清除其他用户的支付密码
					// A full-row update is used so the null mobile and pay password are written; a
					// selective update would skip null columns.
					customerMapper.updateByPrimaryKey(customerOld);
					customerSafeQuestionService.deleteCustomerSafeQuestion(customerOld.getCustomerId());
				}
			}
		}
		customerNew.setMobile(mobile);// 重新绑定手机号
		// k counts updated rows; zero rows returns the failure message below.
		int k = customerMapper.updateByPrimaryKeySelective(customerNew);

		
		if(k >=1){
			if (!StringUtils.isEmpty(safeQuestion)) {
				customerSafeQuestionService.saveCustomerSafeQuestion(customerId, safeQuestion);
			}

			List<CustomerMobileEntity> mobiles = customerMobileService.findMobile(mobile);
			// The grant needs no previous mobile on this customer and at most one entry for the
			// mobile in the mobile records.
			if(StringUtils.isEmpty(old_mobile) && (mobiles == null || mobiles.size() <=1)) {
				// Amount comes from the dictionary for the group with type 101 and key
				// bindMobileBalance; zero or less grants nothing.
				int amount = dictionaryInterface.getDictionaryToInt(customerNew.getPlatformGroupId(), 101, "bindMobileBalance");
				if (amount > 0) {
					accountBalanceService.activeCharge(customerId, new BigDecimal(amount), "绑定手机", true, "绑定手机赠送", mobile);
				}
			}
		}else{
			return BaseJsonVo.error("噢哦~手机号绑定失败,请稍后重试");
		}

		return BaseJsonVo.success(customerNew);
	}

	/**
	 * Runs bindMobile and, on success with a non-null customerFrom, writes only that column
	 * through a sparse entity holding the id and customerFrom.
	 */
	@Override
	@Transactional
	public BaseJsonVo bindMobile(String mobile, String customerId, String safeQuestion, Integer customerFrom) throws IOException {
		BaseJsonVo baseJsonVo = bindMobile(mobile, customerId, safeQuestion);
		if (baseJsonVo.isSuccess() && customerFrom != null) {
			CustomerEntity customer = new CustomerEntity();
			customer.setCustomerId(customerId);
			customer.setCustomerFrom(customerFrom);
			customerMapper.updateByPrimaryKeySelective(customer);
		}
		return baseJsonVo;
	}

	@Override
	public int getUserMobileStatus(CustomerDetailVo customer) {
		// An empty mobile means the user still needs one; anything else means no action is needed.
		return StringUtils.isEmpty(customer.getMobile()) ? UserInfoStatusEnum.Nedd_Mobile.getValue() : UserInfoStatusEnum.No_need.getValue();
	}

	/**
	 * Checks a login or pay password against its stored hash with a failure counter in Redis. Any
	 * type other than login_password checks the pay password. At 5 recorded failures checks are
	 * refused; a match resets the counter to 0.
	 */
	@Override
	public BaseJsonVo validatePassword(String customerId, String password,PasswordTypeEnum passwordTypeEnum) throws InvalidKeySpecException, NoSuchAlgorithmException {
		if(StringUtils.isEmpty(password)){
			return BaseJsonVo.paramError("请输入密码");
		}
		CustomerEntity customer = getCustomer(customerId);
		if(customer == null){
			return BaseJsonVo.paramError("无效用户");
		}
		String hashPassword = customer.getPayPassword();
		if(passwordTypeEnum.getValue() == PasswordTypeEnum.login_password.getValue()){
			hashPassword = customer.getPassword();
		}
		if(StringUtils.isEmpty(hashPassword)){
			// Code 100101 signals that no password of this type is set, distinct from the generic
			// parameter error.
			return new BaseJsonVo(100101,"尚未设置密码");
		}
		String key = getCountLimitKey(customerId,passwordTypeEnum);
		// Incrementing by 0 reads the current count without changing it, creating the key at 0 if
		// absent.
		long countLimit = redisService.increment(key,0L);
		if(countLimit >= 5l){
			return BaseJsonVo.paramError("密码错误次数过多，请在24小时后重试");
		}
		boolean b = PasswordUtils.validatePassword(password, hashPassword);
		if(b){
			// Adding the negated count brings it back to 0, e.g. 3 + (-3) = 0.
			redisService.increment(key,-countLimit);
			return BaseJsonVo.success("验证通过");
		}
		countLimit = redisService.increment(key,1L);
		if(countLimit >= 5l){
			logger.error("用户"+customerId+"尝试密码次数太多，已锁定密码24小时"+passwordTypeEnum.getValue());
			return BaseJsonVo.paramError("密码错误次数过多，请在24小时后重试");
		}
		// Remaining tries is 5 minus the new count, e.g. the third failure gives count 3 and the
		// message says 2 more.
		return BaseJsonVo.paramError("密码错误，再错误"+(5 - countLimit)+"次，账号将锁定24小时");
	}


	/**
	 * Hashes the new password with PasswordUtils and stores it as login or pay password by type,
	 * then resets the failure counter for that type to 0 the same way validatePassword does on
	 * success.
	 */
	@Override
	public BaseJsonVo updatePassword(String customerId, String newPassword,PasswordTypeEnum passwordTypeEnum) throws InvalidKeySpecException, NoSuchAlgorithmException {
		logger.info("updatePassword,customerId："+customerId);
		if(StringUtils.isEmpty(newPassword)){
			return BaseJsonVo.paramError("密码不能为空");
		}
		CustomerEntity customer = getCustomer(customerId);
		if(customer == null){
			return BaseJsonVo.paramError("无效用户");
		}
		// Cleared before the write so the cached entity with the old hash is not served
		// afterwards.
		removeCache(customer);
		logger.info("updatePassword,customer："+customer.getCustomerId());
		String hashPassword = PasswordUtils.generateStorngPasswordHash(newPassword);
		if(passwordTypeEnum.getValue() == PasswordTypeEnum.login_password.getValue()){
			customer.setPassword(hashPassword);
		}else{
			customer.setPayPassword(hashPassword);
		}
		logger.info("updatePassword,customer1："+customer.getCustomerId());
		customerMapper.updateByPrimaryKeySelective(customer);
		String key = getCountLimitKey(customerId,passwordTypeEnum);
		long countLimit = redisService.increment(key,0L);
		countLimit = redisService.increment(key,-countLimit);
		return BaseJsonVo.success("修改成功");
	}

	@Override
	public void test() {
		logger.info("spring 定时任务测试");
	}


	/**
	 * One counter per customer and password type, e.g. customer "g1x" with a type value of 1 gives
	 * "g1x_validatepassword_count_1".
	 */
	private String getCountLimitKey(String customerId,PasswordTypeEnum passwordTypeEnum) {
		String key = customerId + "_validatepassword_count_" + passwordTypeEnum.getValue();
		return key;
	}

	/**
	 * When every row found for the openid is one customer, the detail rows of that customer on the
	 * platform after the first are deleted; when several distinct customers share it, they are
	 * merged. The set relies on CustomerEntity equality to collapse duplicates, and a HashSet
	 * gives no fixed order, so which customer survives does not follow the query order.
	 */
	private void mergeCustomer4OpenId(int platformId, String openId) throws IOException {
		if (StringUtils.isEmpty(openId)) {
			return;
		}
		List<CustomerEntity> ls = customerMapper.getCustomerByOpenid(openId, platformId);
		if (ls != null && ls.size() > 0) {
			Set<CustomerEntity> set = new HashSet<>();
			set.addAll(ls);
			if (set != null && set.size() == 1) {
				CustomerEntity customerEntity = ls.get(0);
				removeCache(customerEntity);
				List<CustomerDetailVo> ls_old_openids = customerMapper.getCustomerDetail(customerEntity.getCustomerId(), platformId);
				if (ls_old_openids != null && ls_old_openids.size() > 0) {
					// Index 0 is kept; rows from index 1 on are deleted.
					for (int i = 1; i < ls_old_openids.size(); i++) {
						CustomerDetailVo customerDetailVo = ls_old_openids.get(i);
						customerOpenidMapper.deleteByPrimaryKey(customerDetailVo.getCustomerOpenId());
					}
				}
			} else {
				mergeCustomer4list(new ArrayList<>(set));
			}
		}
	}
	
	/**
	 * Loads every customer in the group with this mobile and merges them when there are two or
	 * more.
	 */
	private void mergeCustomer4Mobile(String mobile, int platformGroupId) throws IOException {
		if (StringUtils.isEmpty(mobile)) {
			return;
		}
		List<CustomerEntity> ls = customerMapper.getCustomerByMobile(mobile, platformGroupId);
		mergeCustomer4list(ls);
	}

	/**
	 * Loads every customer in the group with this unionid and merges them when there are two or
	 * more.
	 */
	private void mergeCustomer4UnionId(String unionid, int platformGroupId) throws IOException {
		if (StringUtils.isEmpty(unionid)) {
			return;
		}
		List<CustomerEntity> ls = customerMapper.getCustomerByUnionid(unionid, platformGroupId);
		mergeCustomer4list(ls);
	}
	
	/**
	 * The first customer in the list survives. Its blank fields are filled from the others, then
	 * each other customer is marked failed, its data and VIP and balance are moved to the
	 * survivor, and its openid rows are either reassigned or deleted so the survivor keeps one row
	 * per platform.
	 */
	private void mergeCustomer4list(List<CustomerEntity> ls) throws IOException {

		if (ls != null && ls.size() > 1) { // 多于一个用户需要合并
			CustomerEntity customerNew = mergeCustomerDetail(ls);
			if (customerNew != null) {
				List<CustomerOpenidEntity> ls_new_openids = getCustomerOpenidList(customerNew.getCustomerId());
				// Platforms the survivor already has a row on; grows as rows are reassigned.
				List<Integer> ls_new_openids_platforms = new ArrayList<>();
				if (ls_new_openids != null && ls_new_openids.size() > 0) {
					for(CustomerOpenidEntity customerOpenidEntity : ls_new_openids){
						ls_new_openids_platforms.add(customerOpenidEntity.getPlatformId());
					}
				}
				
				CustomerEntity customerOld = null;
				for (int i = 1; i < ls.size(); i++) {
					customerOld = ls.get(i);
					if (!customerOld.getCustomerId().equals(customerNew.getCustomerId())) {
						removeCache(customerOld);
						updateCustomerFailed(customerOld, customerNew.getCustomerId());
						mergerCustomerData(customerNew.getCustomerId(), customerOld.getCustomerId());
						
						List<CustomerOpenidEntity> ls_old_openids = getCustomerOpenidList(customerOld.getCustomerId());
						if (ls_old_openids != null && ls_old_openids.size() > 0) {
							for (CustomerOpenidEntity customerOpenidEntity : ls_old_openids) {
								// Example: survivor on platform 1, first loser on 1 and 3, second
								// loser on 3: the loser's platform-1 row is deleted, its
								// platform-3 row moves over, and the second loser's platform-3 row
								// is then deleted.
								if(ls_new_openids_platforms.contains(customerOpenidEntity.getPlatformId())){
									customerOpenidMapper.deleteByPrimaryKey(customerOpenidEntity.getCustomerOpenId());
								}else{
									customerOpenidEntity.setCustomerId(customerNew.getCustomerId());
									customerOpenidMapper.updateByPrimaryKeySelective(customerOpenidEntity);
									ls_new_openids_platforms.add(customerOpenidEntity.getPlatformId());
								}

							}
						}
					}
				}
			}
		}
	}

	// 合并客户相关数据，并重建会员等级、合并余额账户
	private void mergerCustomerData(String newCustomerId, String oldCustomerId) throws IOException {
		// Data moves in the mapper first, so the VIP level is rebuilt over the combined records
		// before balances are merged.
		this.customerMapper.mergeCustomer(newCustomerId, oldCustomerId);
		mergeCustomerVip(newCustomerId, oldCustomerId);

	}

	/**
	 * The VIP level is rebuilt for the surviving customer, then the old customer's balance account
	 * is merged into the new one.
	 */
	private void mergeCustomerVip(String newCustomerId, String oldCustomerId) throws IOException {
		vipService.rebuildVipLevel(newCustomerId);
		accountBalanceService.mergeAccount(oldCustomerId, newCustomerId);

	}

	/**
	 * Marks a merged-away customer as failed. The cache must be cleared before sign and mobile
	 * change, since removeCache builds its keys from them; the old mobile and unionid are kept
	 * inside the new sign, e.g. mobile "m1" and unionid "u1" give "删m1:u1", and trueName stores
	 * the survivor's id.
	 */
	private void updateCustomerFailed(CustomerEntity customerOld, String newCustomerId) {
		removeCache(customerOld);
		customerOld.setStatus(StatusEnum.STATUS_FAIL.getValue()); // 修改删除标志
		customerOld.setSign("删" + customerOld.getMobile() + ":" + customerOld.getUnionid());
		customerOld.setUnionid("");
		customerOld.setMobile(""); // 原来手机号置空
		customerOld.setTrueName(newCustomerId);
		customerMapper.updateByPrimaryKeySelective(customerOld);
	}

	/**
	 * Fills the survivor's empty fields from the other customers in list order, so the first
	 * non-empty value wins, and forces its status to OK. Entries sharing the survivor's id are
	 * skipped. Returns null for fewer than two customers, otherwise the updated survivor.
	 */
	private CustomerEntity mergeCustomerDetail(List<CustomerEntity> ls) {
		CustomerEntity customerNew = null;
		if (ls != null && ls.size() > 1) {
			customerNew = ls.get(0);
			customerNew.setStatus(StatusEnum.STATUS_OK.getValue()); // 合并后数据默认数据正常
			CustomerEntity customerOld = null;
			for (int i = 1; i < ls.size(); i++) {
				customerOld = ls.get(i);
				removeCache(customerOld);
				if (!customerOld.getCustomerId().equals(customerNew.getCustomerId())) {
					if (StringUtils.isEmpty(customerNew.getNickName()) && StringUtils.isNotEmpty(customerOld.getNickName())) {
						customerNew.setNickName(customerOld.getNickName());
					}
					if (StringUtils.isEmpty(customerNew.getTrueName()) && StringUtils.isNotEmpty(customerOld.getTrueName())) {
						customerNew.setTrueName(customerOld.getTrueName());
					}
					if (StringUtils.isEmpty(customerNew.getLoginName()) && StringUtils.isNotEmpty(customerOld.getLoginName())) {
						customerNew.setLoginName(customerOld.getLoginName());
					}
					if (StringUtils.isEmpty(customerNew.getMobile()) && StringUtils.isNotEmpty(customerOld.getMobile())) {
						customerNew.setMobile(customerOld.getMobile());
					}
					if (StringUtils.isEmpty(customerNew.getCity()) && StringUtils.isNotEmpty(customerOld.getCity())) {
						customerNew.setCity(customerOld.getCity());
					}
					if (StringUtils.isEmpty(customerNew.getProvince()) && StringUtils.isNotEmpty(customerOld.getProvince())) {
						customerNew.setProvince(customerOld.getProvince());
					}
					if (StringUtils.isEmpty(customerNew.getHeadImageUrl()) && StringUtils.isNotEmpty(customerOld.getHeadImageUrl())) {
						customerNew.setHeadImageUrl(customerOld.getHeadImageUrl());
					}
					if (StringUtils.isEmpty(customerNew.getFxId()) && StringUtils.isNotEmpty(customerOld.getFxId())) {
						customerNew.setFxId(customerOld.getFxId());
					}

					if (StringUtils.isEmpty(customerNew.getUnionid()) && StringUtils.isNotEmpty(customerOld.getUnionid())) {
						customerNew.setUnionid(customerOld.getUnionid());
					}
					if (StringUtils.isEmpty(customerNew.getPayPassword()) && StringUtils.isNotEmpty(customerOld.getPayPassword())) {
						customerNew.setPayPassword(customerOld.getPayPassword());
					}
					if (StringUtils.isEmpty(customerNew.getCustomerServiceId()) && StringUtils.isNotEmpty(customerOld.getCustomerServiceId())) {
						customerNew.setCustomerServiceId(customerOld.getCustomerServiceId());
					}

				}
				
			}
			// Cleared again after all copies, then written with a selective update so null fields
			// keep stored values.
			removeCache(customerNew);
			customerMapper.updateByPrimaryKeySelective(customerNew);
		}
		return customerNew;
	}

	/**
	 * Copies only non-empty WeChat profile fields; sex 0 or null leaves the stored gender.
	 */
	private void userToCustomer(User user,CustomerEntity customerEntity){

		if (user.getSex() != null && user.getSex() != 0) {
			customerEntity.setGender(user.getSex());
		}

		if (StringUtils.isNotEmpty(user.getLanguage())) { // 当前语言en
			customerEntity.setLanguage(user.getLanguage());
		}

		if (StringUtils.isNotEmpty(user.getCity())) {
			customerEntity.setCity(user.getCity()==null?"":user.getCity()); // 市
		}
		if (StringUtils.isNotEmpty(user.getProvince())) { // 省
			customerEntity.setProvince(user.getProvince()==null?"":user.getProvince());
		}
		if (StringUtils.isNotEmpty(user.getCountry())) { // 国籍
			customerEntity.setCountry(user.getCountry() == null ? "" : user.getCountry());
		}

		if (StringUtils.isNotEmpty(user.getNickname())) {
			customerEntity.setNickName(user.getNickname());
		}
		if (StringUtils.isNotEmpty(user.getHeadimgurl())) {// 图像url
			customerEntity.setHeadImageUrl(user.getHeadimgurl());
		}

	}

	/**
	 * A null subscribe flag becomes 0. WeChat gives subscribe_time in seconds, multiplied by 1000
	 * for a millisecond Date, e.g. 1500000000 becomes 1500000000000; null or 0 leaves the time
	 * unset.
	 */
	private void userToCustomerOpenId(User user,CustomerOpenidEntity customerOpenid){
		customerOpenid.setSubscribe(user.getSubscribe()== null ? 0 : user.getSubscribe());
		if (user.getSubscribe_time() != null && user.getSubscribe_time() != 0) {
			customerOpenid.setSubscribeTime(new Date(MathUtils.mulBigDecimal(user.getSubscribe_time(), 1000).longValue()));
		}


	}
	/**
	 * String concatenation of the group id and a random id, e.g. group 10 gives "10" followed by
	 * the random part.
	 */
	private String getCustomerId(PlatFormAndGroupVo platFormAndGroup) {
		return platFormAndGroup.getPlatformGroupId() + RandomUtils.generateStrId();
	}

	private String getCustomerOpenID(PlatFormAndGroupVo platFormAndGroup) {
		// The inner parentheses add the two ids as numbers before concatenation, e.g. group 10 and
		// platform 3 give "13" plus the random part.
		return (platFormAndGroup.getPlatformGroupId() + platFormAndGroup.getPlatformId()) + RandomUtils.generateStrId();
	}

	/**
	 * Two 32-character UUID strings make a 64-character sign, enough for the length-60 check in
	 * the add methods.
	 */
	private String getNewCustomerSign() {
		String sign = UuidUtil.get32UUID() + UuidUtil.get32UUID();
		return sign;
	}

	/**
	 * Placeholder email built from a random id under a fixed domain.
	 */
	private String getVemail() {
		return "v" + RandomUtils.generateStrId() + "@shop.example";
	}

	/**
	 * Returns the first element, or null for a null or empty list.
	 */
	private <T> T listToEntiy(List<T> ls) {
		if (ls != null && ls.size() > 0) {
			return ls.get(0);
		}
		return null;
	}

    /**
     * Loads the customer through the cached reader so keys come from stored values; an unknown id
     * gives null and nothing is deleted.
     */
    @Override
    public void removeCache(String customerId) {
        removeCache(getCustomer(customerId));
    }

    /**
     * Deletes cache entries for every reader keyed by this customer: id, sign, mobile with group,
     * and for each openid row the openid row, the detail by id and by sign per platform, and both
     * key shapes of the detail by openid. Keys use the entity's current sign and mobile, so call
     * this before those change.
     */
    @Override
 	public void removeCache(CustomerEntity customer){
		if(customer != null){

			memcachedService.delete("getCustomer", customer.getCustomerId());
			memcachedService.delete("getCustomerBySign", customer.getSign());
			// An empty mobile is keyed as an empty string, matching the pair shape used by
			// getCustomerByMobile.
			memcachedService.delete("getCustomerByMobile", new String[] { StringUtils.isEmpty(customer.getMobile()) ? "" : customer.getMobile(), "" + customer.getPlatformGroupId() });

			// Openid rows are read uncached from the database, so rows added since the last read
			// are included.
			List<CustomerOpenidEntity> ls = getCustomerOpenidList(customer.getCustomerId());
			if (ls != null && ls.size() > 0) {
				ls.forEach(customerOpenidEntity -> {
					memcachedService.delete("getCustomerOpenid", customerOpenidEntity.getCustomerOpenId());
					memcachedService.delete("getCustomerDetail", new String[] { customer.getCustomerId(), customerOpenidEntity.getPlatformId() + "" });
					memcachedService.delete("getCustomerDetailBySignActive", new String[] { customer.getSign(), customerOpenidEntity.getPlatformId() + "" });

					memcachedService.delete("getCustomerDetailByOpenid", customerOpenidEntity.getOpenId());
					memcachedService.delete("getCustomerDetailByOpenid", new String[] { customerOpenidEntity.getOpenId(), customerOpenidEntity.getPlatformId() + "" });
				});
			}
		}
	}
	
	/**
	 * Ignores a null entity or one without an id. The cache is cleared through the stored row, so
	 * keys come from the stored sign and mobile rather than the partial values passed in. A
	 * non-null isNew sends the userInfo message.
	 */
	@Override
	public void updateCustomerEntitySelective(CustomerEntity customerEntity){
		if(customerEntity != null && StringUtils.isNotEmpty(customerEntity.getCustomerId())){
			removeCache(customerEntity.getCustomerId());
			customerMapper.updateByPrimaryKeySelective(customerEntity);

			if (customerEntity.getIsNew() != null) {
				messageQueueService.sendBaseMessage(MessageQueueTagEnum.userInfo, MessageParam.messageParam(customerEntity.getCustomerId(), customerEntity.getCustomerId()));
			}
		}
	}

	/**
	 * Uncached batch lookup by customer ids.
	 */
	@Override
	public List<CustomerEntity> getCustomerByCustomerIds(List<String> ids){
		return customerMapper.getCustomerByCustomerIds(ids);
	}

	/**
	 * Uncached batch lookup by signs.
	 */
	@Override
	public List<CustomerEntity> getCustomerBySignIds(List<String> ids){
		return customerMapper.getCustomerBySignIds(ids);
	}

	/**
	 * Uncached batch detail lookup for openids on one platform.
	 */
	@Override
	public List<CustomerDetailVo> getCustomerDetailByOpenIds(List<String> ids,int platformId){
		return customerMapper.getCustomerDetailByOpenIds(ids,platformId);
	}



	/**
	 * Pulls all followers of a platform from WeChat and pushes their user info to the queue for
	 * later processing.
	 */
	@Override
	public BaseJsonVo batchGetUsers(int platFormId,String nextOpenId) {

		// The token is fetched once and reused for every page and batch call.
		String accessToken = weiWinBaseService.getAccessTokenValueByPlatformId(platFormId);
		// Pages through followers until next_openid comes back empty, a page fails or a call
		// throws, which returns an error. Each message
		// key is "platformId|random UUID", so keys never repeat.
		do {
			try {
				FollowResult result = UserAPI.userGet(accessToken, nextOpenId);
				if (result.isSuccess()) {
					FollowResult.Data data = result.getData();
					// A successful page with no data ends the loop.
					if (data == null) {
						nextOpenId = "";
					} else {
						nextOpenId = result.getNext_openid();
						//批量获取用户信息并发送到消息队列
						List<List<String>> lists = splitAry(data.getOpenid(), 100);
						for (List<String> lst : lists) {
							UserInfoList userInfoList = UserAPI.userInfoBatchget(accessToken, "zh_CN", lst);
							messageQueueService.sendBaseMessage(MessageQueueTagEnum.batchGetUser,
									MessageParam.messageParam(platFormId + "|" + UUID.randomUUID(), userInfoList.getUser_info_list()));
						}
					}
				} else {
					nextOpenId = "";
				}
			} catch (Exception e) {
				logger.error("拉取用户失败：" + nextOpenId + "," + e.getMessage());
				return BaseJsonVo.error("拉取用户失败");
			}
		} while (StringUtils.isNotEmpty(nextOpenId));
		return BaseJsonVo.success("同步完成");

	}




	/**
	 * Guava partition returns consecutive sublists of subSize, the last one possibly shorter.
	 */
	private static List<List<String>> splitAry(String[] ary, int subSize) {
		List<String> numList = Lists.newArrayList(ary);
		return Lists.partition(numList, subSize);
	}

	/**
	 * Consumes a batch of follower info: stores the openids, then creates customers for unknown
	 * openids through addCustomer4Wechat and refreshes subscribe data on known openid rows.
	 * Returns an error for an empty key or null list.
	 */
	@Override
	public BaseJsonVo batchUPdateUser(String key, List<User> users) throws IOException {

		if(StringUtils.isNotEmpty(key) && users != null)
		{
			// The platform id is the text after the first colon of the part before "|", e.g.
			// "x:3|abc" gives "x:3", then "3", so platform 3; a key without a colon there throws.
			key = key.split("\\|")[0];
			key =key.split(":")[1];
			Integer platformId = Integer.valueOf(key);


			UserInfoList userInfoList = new UserInfoList();
			userInfoList.setUser_info_list(users);
			weiXinOpenIdInterface.saveWeixinOpenId(userInfoList,platformId);

			for(User user: users)
			{

				CustomerOpenidEntity op = new CustomerOpenidEntity();
				op.setOpenId(user.getOpenid());

				// The openid row is matched by openid alone, not by platform.
				op  = customerOpenidInterface.getSingle(op);

				//先判断customOpenid是否存在
				// 不存在就插入customerOpenid，customer表
				if(op == null)
				{
					addCustomer4Wechat(platformId,user.getOpenid(),user.getUnionid(),user.getNickname(),"",user,null,null);

				}
				else{
					//存在更新customerOpenid
					op.setUpdateTime(new Date());
					op.setPlatformId(platformId);
					op.setSubscribe(user.getSubscribe());
					op.setSubscribeTime(new Date(MathUtils.mulBigDecimal(user.getSubscribe_time(), 1000).longValue()));
					// A full-row update, so columns not set on the loaded row are written as they
					// are on it; subscribe time is converted from seconds to milliseconds.
					customerOpenidInterface.updateByPrimaryKey(op);
				}
			}
		}
		else{
			return BaseJsonVo.error("batchUPdateUser对象为空");
		}


		return BaseJsonVo.success("更新成功");

	}

	/**
	 * Returns the first enterprise WeChat contact's user id linked to the customer, or null when
	 * there is none.
	 */
	@Override
	public String getQiyeweixinContactor(String customerId){
		String contactor = null;
		QiyeweixinExternalContactEntity param = new QiyeweixinExternalContactEntity();
		param.setCustomerId(customerId);
		List<QiyeweixinExternalContactEntity> list = qiyeweixinExternalContactInterface.getList(param);
		if(list != null && list.size() >0){
			contactor = list.get(0).getQyWeixinUserid();
		}
		return contactor;
	}

	/**
	 * Binds a mobile to a customer that has none, when no customer in platform group 1000 already
	 * holds it. It also sets customerFrom to 2 and fills bindCode only if empty; any exception
	 * yields an error result.
	 */
	@Override
	public BaseJsonVo updateMobileByLogiscMessage(String mobile, String customerId,String bindCode) {

		try {
			// The group id 1000 is fixed here, so only customers in that group are checked.
			CustomerEntity customerEntity = getCustomerByMobile(mobile, 1000);
			if (customerEntity != null) {
				return BaseJsonVo.error("手机号已经绑定");
			} else {
				customerEntity = getCustomer(customerId);
				if (customerEntity != null) {
					if (StringUtils.isNotEmpty(customerEntity.getMobile())) {
						return BaseJsonVo.error("用户已经绑定手机号");
					}
					customerEntity.setMobile(mobile);
					customerEntity.setCustomerFrom(2);
					if(StringUtils.isEmpty(customerEntity.getBindCode())){
						customerEntity.setBindCode(bindCode);
					}
					int i = customerMapper.updateByPrimaryKeySelective(customerEntity);
					// Unlike most writers, the cache is cleared after the update, with the new
					// mobile already on the entity.
					removeCache(customerEntity);
					if (i > 0) {
						return BaseJsonVo.success("更新成功");
					} else {
						return BaseJsonVo.error("更新失败");
					}
				} else {
					return BaseJsonVo.error("用户不存在");
				}
			}
		}catch (Exception e){
			return BaseJsonVo.error("更新用户手机号异常");
		}
	}

    /**
     * Shares the getCustomerDetailByOpenid namespace with the two-argument reader, keyed by openid
     * alone across platforms; removeCache deletes this single key shape too.
     */
    @ReadThroughSingleCache(namespace = "getCustomerDetailByOpenid")
    @Override
    public CustomerDetailVo getCustomerDetailByOpenid(@ParameterValueKeyProvider String openId) {
        return listToEntiy(customerMapper.getCustomerDetailByOpenid2(openId));
    }

    /**
     * Sets a new mobile only when no customer in the group holds it, including the customer
     * itself. The cache is cleared before a sparse update that writes only the mobile.
     */
    @Override
    public BaseJsonVo saveMobile(String mobile, String customerId) {
        CustomerEntity customerNew = this.getCustomer(customerId);
        if (customerNew == null) return BaseJsonVo.paramError("无效的用户");

        String oldMobile = customerNew.getMobile();
        List<CustomerEntity> customer4Mobiles = this.customerMapper.getCustomerByMobile(mobile, customerNew.getPlatformGroupId());
        if (customer4Mobiles != null && customer4Mobiles.size() > 0) {
            return BaseJsonVo.error("手机号已绑定，请更换为未绑定手机号");
        }
        CustomerEntity customer = new CustomerEntity();
        customer.setCustomerId(customerId);
        customer.setMobile(mobile);
        removeCache(customerNew);
        int k = customerMapper.updateByPrimaryKeySelective(customer);
        if (k >= 1) {
            return BaseJsonVo.success("手机号修改成功");
        }
        return BaseJsonVo.paramError("手机号修改失败");
    }

    /**
     * Stores the follower total for platform 1 as reported by a single follower-list call starting
     * from an empty next openid, with the current time.
     */
    @Override
    public void getWeixinFollowerCount() {
        Integer platFormId = 1;
        String accessToken = weiWinBaseService.getAccessTokenValueByPlatformId(platFormId);
        FollowResult followResult = UserAPI.userGet(accessToken, "");
        Integer total = followResult.getTotal();
        customerMapper.updateFollowerCount(platFormId, total, DateUtils.now());
    }

    /**
     * Uncached detail lookup for a list of openids without a platform filter.
     */
    @Override
    public List<CustomerDetailVo> getCustomerDetailByOpenIds(List<String> ids) {
        return this.customerMapper.getCustomerDetailByOpenIds(ids);
    }
}
