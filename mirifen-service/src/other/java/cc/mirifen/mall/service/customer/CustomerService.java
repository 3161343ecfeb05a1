/*
 * Manages customer records: it looks them up through the mappers, creates or updates customers and
 * their openid rows from WeChat sign-in data, pulls WeChat follower data into the message queue,
 * and builds a customer summary that includes VIP level and enterprise WeChat contact status.
 * Several lookups are read-through cached in memcached, in namespaces keyed by their annotated
 * parameters. removeCache deletes those keys by the same namespaces and key order, so every write
 * path calls it before changing a row. Creating a customer from WeChat runs under a Redis lock
 * keyed by the openid, and new customers are announced on the userInfo queue tag.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.apiinvoke.sales.ClueCleanInvoke;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.enums.customer.PasswordTypeEnum;
import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.ids.UuidUtil;
import cc.mirifen.framework.common.utils.math.MathUtils;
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
import cc.mirifen.mall.entity.customer.CustomerListVo;
import cc.mirifen.mall.entity.customer.CustomerOnlineEntity;
import cc.mirifen.mall.entity.customer.CustomerOpenidEntity;
import cc.mirifen.mall.entity.customer.CustomerQueryVo;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.entity.platform.PlatFormAndGroupVo;
import cc.mirifen.mall.entity.vip.MallVipEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerMobileInterface;
import cc.mirifen.mall.iservice.customer.CustomerOnlineInterface;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.distribution.DistributorQiyeweixinExternalContactInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.service.platform.PlatFormService;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.scrm.entity.AppEnum;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import weixin.popular.api.UserAPI;
import weixin.popular.bean.user.FollowResult;
import weixin.popular.bean.user.User;
import weixin.popular.bean.user.UserInfoList;

/**
 * The logger used below is inherited from BaseService.
 */
@Service
public class CustomerService extends BaseService implements CustomerInterface {

    /**
     * Source of customer rows; most reads and every customer write in this class go through it.
     */
    @Autowired
    private CustomerMapper customerMapper;
    /**
     * Holds the customer-to-openid rows, one per openid and platform, which link WeChat identities
     * to a customer.
     */
    @Autowired
    private CustomerOpenidMapper customerOpenidMapper;
    @Autowired
    private PlatFormService platFormService;
    /**
     * Supplies the WeChat access token for a platform id; needed before any UserAPI call.
     */
    @Autowired
    private WeiXinBaseAccessToken weiWinBaseService;
    @Autowired
    private MessageQueueService messageQueueService;
    /**
     * Used only by removeCache to delete the keys that the ReadThroughSingleCache methods fill.
     */
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private MallVipInterface vipService;
    @Autowired
    private CustomerMobileInterface customerMobileService;
    /**
     * Serialises addCustomer4Wechat per openid so that concurrent sign-ins do not insert two
     * customers.
     */
    @Autowired
    private MallRedisLock redisLock;
    /**
     * Supplies the paged online-customer rows for getCustomerList when the online filter is on.
     */
    @Autowired
    private CustomerOnlineInterface customerOnlineService;
    @Autowired
    DistributorQiyeweixinExternalContactInterface customerQwInterface;
    @Autowired
    ClueCleanInvoke clueCleanInvoke;

    @Autowired
    private DistributorInterface distributorService;


    /**
     * Stores the follower total for platform 1 only; the platform id is fixed here rather than
     * passed in.
     */
    @Override
    public void getWeixinFollowerCount() {
        Integer platFormId = 1;
        String accessToken = weiWinBaseService.getAccessTokenValueByPlatformId(platFormId);
        // An empty next openid requests the first page of followers; only the total is read from
        // it, so one call is enough.
        FollowResult followResult = UserAPI.userGet(accessToken, "");
        Integer total = followResult.getTotal();
        customerMapper.updateFollowerCount(platFormId, total, DateUtils.now());
    }

    /**
     * Has two paths. Online queries page through online records and then load each customer by id.
     * Other queries page the customer table directly with filters. Both paths return a page with
     * the total copied from the source page.
     */
    @Override
    public PageInfo<CustomerListVo> getCustomerList(CustomerQueryVo customerQueryVo) {
        logger.info("搜索条件:{}", customerQueryVo.toString());
        List<CustomerListVo> resultList = new ArrayList<>();
        //获取在线用户
        if (customerQueryVo.getIsOnLine()) {
            PageInfo<CustomerOnlineEntity> cusertomerOnline = customerOnlineService.getCustomerList(customerQueryVo);
            // A null page from the online service is passed straight back to the caller as null.
            if (cusertomerOnline == null) return null;
            cusertomerOnline.getList().forEach(c -> {
                // One primary-key query per online row, so the page size bounds the number of
                // extra reads.
                CustomerEntity customerEntity = this.getCustomer(c.getCustomerId());
                CustomerListVo customerListVo = new CustomerListVo();
                BeanUtils.copyProperties(customerEntity, customerListVo);
                customerListVo.setOnLine(customerQueryVo.getIsOnLine());
                // The consult time comes from the online record's creation time, not from the
                // customer row.
                customerListVo.setConsultTime(c.getCreateTime());
                // channelCustomerId holds the openid that addCustomer4Wechat stored when it
                // created the customer.
                customerListVo.setOpenId(customerEntity.getChannelCustomerId());
                resultList.add(customerListVo);
            });
            PageInfo<CustomerListVo> pageInfo = new PageInfo<>();
            pageInfo.setList(resultList);
            pageInfo.setTotal(cusertomerOnline.getTotal());
            return pageInfo;
        }
        // Probe entity for the mapper query; only criteria that are not empty are set on it.
        CustomerEntity customerEntity = new CustomerEntity();
        if (StringUtils.isNotEmpty(customerQueryVo.getMobile())) {
            customerEntity.setMobile(customerQueryVo.getMobile());
        }
        if (StringUtils.isNotEmpty(customerQueryVo.getOpenId())) {
            CustomerOpenidEntity query = new CustomerOpenidEntity();
            query.setOpenId(customerQueryVo.getOpenId());
            // If the openid is known in the openid table, the search is by its customer id.
            // Otherwise it falls back to matching the channel customer id, which is the first
            // openid recorded at creation.
            CustomerOpenidEntity customerOpenidEntity = (CustomerOpenidEntity) customerOpenidMapper.getSingle(query);
            if (customerOpenidEntity != null) {
                customerEntity.setCustomerId(customerOpenidEntity.getCustomerId());
            } else {
                customerEntity.setChannelCustomerId(customerQueryVo.getOpenId());
            }

        }
        // Set after the openid step, so an explicit customer id overrides one found from the
        // openid.
        if (StringUtils.isNotEmpty(customerQueryVo.getCustomerId())) {
            customerEntity.setCustomerId(customerQueryVo.getCustomerId());
        }
        if (StringUtils.isNotEmpty(customerQueryVo.getNickName())) {
            customerEntity.setNickName(customerQueryVo.getNickName());
        }
        // Status 1 is always added to the filter, whatever the query asks.
        customerEntity.setStatus(1);
        // PageHelper applies paging to the next query run on this thread, so the mapper call must
        // follow directly. The mapper's return value is ignored because the Page collects the
        // rows.
        Page<CustomerEntity> page = PageHelper.startPage(customerQueryVo.getCurrentPage(), customerQueryVo.getPageSize());
        page.setOrderBy("CUSTOMER_ID desc");
        customerMapper.getCustomerList(customerEntity);
        List<CustomerEntity> list = page.toPageInfo().getList();
        list.forEach(c -> {
            CustomerListVo customerListVo = new CustomerListVo();
            BeanUtils.copyProperties(c, customerListVo);
            customerListVo.setOnLine(customerQueryVo.getIsOnLine());
            customerListVo.setOpenId(c.getChannelCustomerId());
            customerListVo.setNickName(c.getNickName());
            resultList.add(customerListVo);
        });
        PageInfo<CustomerEntity> pg = page.toPageInfo();
        PageInfo<CustomerListVo> pg2 = new PageInfo<>();
        pg2.setList(resultList);
        pg2.setTotal(pg.getTotal());
        return pg2;

    }

    @Override
    public PageInfo<Map<String, String>> getAllNickNameAndOpenId(int page) {
        // Returns one page of up to 10000 rows; callers step the page number to walk the whole
        // table.
        Page<Map<String, String>> list = PageHelper.startPage(page, 10000);
        customerMapper.getAllNickNameAndOpenId();
        return list.toPageInfo();
    }

    /**
     * Direct primary-key read with no cache; other methods here use it to get the current row,
     * including its current sign and mobile.
     */
    @Override
    public CustomerEntity getCustomer(String customerId) {
        return customerMapper.selectByPrimaryKey(customerId);
    }

    /**
     * Cached for 7200 seconds under the sign. If several rows match, the first one is returned; if
     * none match, the result is null.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getCustomerBySign", expiration = 7200)
    @ReadDataSource
    public CustomerEntity getCustomerBySign(@ParameterValueKeyProvider String sign) {
        return listToEntiy(customerMapper.getCustomerBySign(sign));
    }

    /**
     * Uncached read of one openid row by its own key.
     */
    public CustomerOpenidEntity getCustomerOpenid(String customerOpenId) {
        return customerOpenidMapper.selectByPrimaryKey(customerOpenId);
    }

    /**
     * The cache key is mobile then platform group id. removeCache deletes the same two-part key,
     * with an empty mobile replaced by "".
     */
    @ReadThroughSingleCache(namespace = "getCustomerByMobile", expiration = 7200)
    @Override
    @ReadDataSource
    public CustomerEntity getCustomerByMobile(@ParameterValueKeyProvider(order = 0) String mobile, @ParameterValueKeyProvider(order = 1) int platformGroupId) {
        return listToEntiy(customerMapper.getCustomerByMobile(mobile, platformGroupId));
    }

    /**
     * Keyed by customer id and platform id. removeCache deletes this key once for each platform
     * the customer has an openid row on.
     */
    @ReadThroughSingleCache(namespace = "getCustomerDetail", expiration = 7200)
    @Override
    @ReadDataSource
    public CustomerDetailVo getCustomerDetail(@ParameterValueKeyProvider(order = 0) String customerId, @ParameterValueKeyProvider(order = 1) int platformId) {
        return listToEntiy(customerMapper.getCustomerDetail(customerId, platformId));
    }

    /**
     * No expiration is given, so the annotation's default applies. It shares its namespace with
     * the one-argument overload below; the keys differ because the parameter counts differ.
     */
    @ReadThroughSingleCache(namespace = "getCustomerDetailByOpenid")
    @Override
    @ReadDataSource
    public CustomerDetailVo getCustomerDetailByOpenid(@ParameterValueKeyProvider(order = 0) String openId, @ParameterValueKeyProvider(order = 1) int platformId) {
        return listToEntiy(customerMapper.getCustomerDetailByOpenid(openId, platformId));
    }

    /**
     * Looks up by openid alone through a different mapper query, with no platform filter.
     * removeCache deletes this single-part key as well.
     */
    @ReadThroughSingleCache(namespace = "getCustomerDetailByOpenid")
    @Override
    public CustomerDetailVo getCustomerDetailByOpenid(@ParameterValueKeyProvider String openId) {
        return listToEntiy(customerMapper.getCustomerDetailByOpenid2(openId));
    }


    /**
     * Returns all of a customer's openid rows. removeCache relies on this list to find the
     * platform-scoped keys it must delete.
     */
    @Override
    @ReadDataSource
    public List<CustomerOpenidEntity> getCustomerOpenidList(String customerId) {
        CustomerOpenidEntity customerOpenid = new CustomerOpenidEntity();
        customerOpenid.setCustomerId(customerId);
        return customerOpenidMapper.getList(customerOpenid);
    }

    @Override
    @ReadDataSource
    public List<CustomerOpenidEntity> getCustomerOpenidList(String customerId,Integer platformId) {
        CustomerOpenidEntity customerOpenid = new CustomerOpenidEntity();
        customerOpenid.setCustomerId(customerId);
        customerOpenid.setPlatformId(platformId);
        return customerOpenidMapper.getList(customerOpenid);
    }

    @Override
    @Transactional
    public BaseJsonVo addCustomer4Wechat(int platformId, String openID, String unionid, String userName, String fxId, User user, String bindCode, String versionDetailId) throws IOException {


        // The lock key is the openid passed in, before any fallback to user.getOpenid(). A second
        // call for the same openid waits while the lock is held and then finds the customer; it gets
        // the "duplicate" error at the end only if the wait runs out. The lock is released on return.
        String lockKey = openID + ":customer";
        // A false result skips the whole body and goes straight to the duplicate error at the end.
        boolean lock = redisLock.tryLock(lockKey, 10000L);
        if (lock) {
            try {
            Boolean collectionFlag = false; //目前之处理增加用户，故此处这样定义
            // The platform must resolve first. Its group id scopes the unionid lookup and the
            // generated ids, and an unknown platform returns inside the try, so the lock is still
            // released.
            PlatFormAndGroupVo platFormAndGroup = platFormService.getPlatFormAndGroup(platformId);//先判断平台是否存在
            if (platFormAndGroup == null) {
                return BaseJsonVo.paramError("无效的平台");
            }
            // WeChat user data only fills arguments that came in empty. An explicit openid,
            // unionid or name always wins.
            if (user != null) {
                if (StringUtils.isEmpty(openID)) {
                    openID = user.getOpenid();
                }
                if (StringUtils.isEmpty(unionid) && !StringUtils.isEmpty(user.getUnionid())) {
                    unionid = user.getUnionid();
                }
                if (StringUtils.isEmpty(userName)) {
                    userName = user.getNickname() == null ? "" : user.getNickname();
                }
            }

            CustomerEntity customerEntity = null;
            CustomerOpenidEntity customerOpenid = null;
            // A match on openid loads both the customer and its openid row. A match only on
            // unionid within the platform group leaves customerOpenid null, so a new openid row is
            // attached to the existing customer.
            CustomerDetailVo customerDeatail = listToEntiy(customerMapper.getCustomerDetailByOpenid(openID, platFormAndGroup.getPlatformId()));//先判断openid是否存在
            if (customerDeatail != null) {
                customerEntity = this.getCustomer(customerDeatail.getCustomerId());
                customerOpenid = this.getCustomerOpenid(customerDeatail.getCustomerOpenId());
            } else {
                if (!StringUtils.isEmpty(unionid)) {
                    customerEntity = listToEntiy(customerMapper.getCustomerByUnionid(unionid, platFormAndGroup.getPlatformGroupId()));//判断unionid是否存在
                }
            }


            if (customerEntity != null) {
                // Evicts the cache before the update, while the entity still has its old sign and
                // mobile, so the keys built from them are removed.
                this.removeCache(customerEntity);
                // A missing or short sign is replaced. If each UUID part is 32 characters, a new
                // sign is 64 characters long and passes the 60-character check next time.
                if (customerEntity.getSign() == null || customerEntity.getSign().length() < 60) {
                    customerEntity.setSign(getNewCustomerSign());
                }

                // Only inputs that are not empty overwrite stored values, and the selective update
                // leaves null fields unchanged.
                if (!StringUtils.isEmpty(unionid)) {
                    customerEntity.setUnionid(unionid);
                }
                if (!StringUtils.isEmpty(userName)) {
                    customerEntity.setNickName(userName);
                }
                if (!StringUtils.isEmpty(fxId)) {
                    customerEntity.setFxId(fxId);
                }
                if (user != null) {
                    userToCustomer(user, customerEntity);
                }
                customerMapper.updateByPrimaryKeySelective(customerEntity);

            } else {
                // New customer: the id starts with the platform group id, the login name equals
                // the id, and the openid is kept as the channel customer id.
                customerEntity = new CustomerEntity();
                customerEntity.setIsNew(1);
                customerEntity.setSign(getNewCustomerSign());//新用户
                customerEntity.setCustomerId(getCustomerId(platFormAndGroup));
                customerEntity.setCreateTime(DateUtils.now());
                customerEntity.setVemail(getVemail());
                customerEntity.setPlatformGroupId(platFormAndGroup.getPlatformGroupId());
                customerEntity.setUnionid(unionid);
                customerEntity.setNickName(userName);
                customerEntity.setFxId(fxId);
                customerEntity.setChannelCustomerId(openID);
                if (user != null) {
                    userToCustomer(user, customerEntity);
                }
                customerEntity.setLoginName(customerEntity.getCustomerId());
                customerMapper.insertSelective(customerEntity);
                // Only an insert sets this flag, so the userInfo message is sent for new customers
                // and not for updates.
                collectionFlag = true;
            }


            if (customerOpenid != null) {

                // As with the customer, existing openid rows take only values that are not empty.
                if (!StringUtils.isEmpty(bindCode)) {
                    customerOpenid.setBindCode(bindCode);
                }
                if (!StringUtils.isEmpty(versionDetailId)) {
                    customerOpenid.setVersionDetailId(versionDetailId);
                }
                if (!StringUtils.isEmpty(unionid)) {
                    customerOpenid.setUnionId(unionid);
                }
                if (user != null) {
                    userToCustomerOpenId(user, customerOpenid);
                }

                customerOpenidMapper.updateByPrimaryKeySelective(customerOpenid);
            } else {
                customerOpenid = new CustomerOpenidEntity();
                customerOpenid.setCustomerOpenId(getCustomerOpenID(platFormAndGroup));
                customerOpenid.setOpenId(openID);
                customerOpenid.setUnionId(unionid);
                customerOpenid.setPlatformId(platformId);
                // Links the row to the customer found or just inserted, so a new openid on a known
                // unionid joins the existing customer.
                customerOpenid.setCustomerId(customerEntity.getCustomerId());
                customerOpenid.setCreateTime(DateUtils.now());

                customerOpenid.setBindCode(bindCode);
                customerOpenid.setVersionDetailId(versionDetailId);
                // Platform 4 is recorded with source 2; any other platform id is stored as the
                // source itself. For example, platform 3 gives source 3.
                customerOpenid.setSource(platformId == 4 ? 2 : platformId);
                if (user != null) {
                    userToCustomerOpenId(user, customerOpenid);
                }
                customerOpenidMapper.insertSelective(customerOpenid);
            }
            if (collectionFlag) {
                // The message key is empty and the body is the new customer id.
                messageQueueService.sendBaseMessage(MessageQueueTagEnum.userInfo, MessageParam.messageParam("", customerEntity.getCustomerId()));
            }
            return BaseJsonVo.success(customerEntity);
            } finally {
                redisLock.unlock(lockKey);
            }
        }

        // Reached only when the lock was not acquired within the timeout.
        return BaseJsonVo.error("重复添加用户");
    }


    @Override
    public BaseJsonVo saveMobile(String mobile, String customerId) {
        CustomerEntity customerNew = this.getCustomer(customerId);
        if (customerNew == null) return BaseJsonVo.paramError("无效的用户");

        String oldMobile = customerNew.getMobile();
        // The lookup is uncached and covers every customer in the group, so resubmitting the
        // customer's own current mobile also returns the already-bound error.
        List<CustomerEntity> customer4Mobiles = this.customerMapper.getCustomerByMobile(mobile, customerNew.getPlatformGroupId());
        if (customer4Mobiles != null && customer4Mobiles.size() > 0) {
            return BaseJsonVo.error("手机号已绑定，请更换为未绑定手机号");
        }
        // A fresh entity carrying only the id and mobile makes the selective update change nothing
        // but the mobile.
        CustomerEntity customer = new CustomerEntity();
        customer.setCustomerId(customerId);
        customer.setMobile(mobile);
        // Uses the loaded row, so the cache key for the old mobile is the one deleted.
        removeCache(customerNew);
        // Zero affected rows reports failure; one or more reports success.
        int k = customerMapper.updateByPrimaryKeySelective(customer);
        if (k >= 1) {
            return BaseJsonVo.success("手机号修改成功");
        }
        return BaseJsonVo.paramError("手机号修改失败");
    }

    @Override
    public void test() {
        logger.info("spring 定时任务测试");

    }

    private String getCountLimitKey(String customerId, PasswordTypeEnum passwordTypeEnum) {
        String key = customerId + "_validatepassword_count_" + passwordTypeEnum.getValue();
        return key;
    }

    /**
     * Copies profile fields from WeChat. City, province and country are stored as "" when absent.
     * Gender, language and avatar may stay null, and a selective update then leaves them
     * unchanged.
     */
    private void userToCustomer(User user, CustomerEntity customerEntity) {
        //赋值好多
        customerEntity.setGender(user.getSex());
        customerEntity.setLanguage(user.getLanguage());
        customerEntity.setCity(user.getCity() == null ? "" : user.getCity());
        customerEntity.setProvince(user.getProvince() == null ? "" : user.getProvince());
        customerEntity.setCountry(user.getCountry() == null ? "" : user.getCountry());
        customerEntity.setHeadImageUrl(user.getHeadimgurl());
    }

    /**
     * A missing subscribe flag is stored as 0. The subscribe time, given in seconds, is multiplied
     * by 1000 to get milliseconds for Date; for example, 1000 becomes 1,000,000. A null or zero
     * time leaves the field unset.
     */
    private void userToCustomerOpenId(User user, CustomerOpenidEntity customerOpenid) {
        //赋值好多

        customerOpenid.setSubscribe(user.getSubscribe() == null ? 0 : user.getSubscribe());
        if (user.getSubscribe_time() != null && user.getSubscribe_time() != 0) {
            customerOpenid.setSubscribeTime(new Date(MathUtils.mulBigDecimal(user.getSubscribe_time(), 1000).longValue()));
        }
    }


    private String getCustomerId(PlatFormAndGroupVo platFormAndGroup) {
        // The group id prefix lets a customer id show its platform group, followed by a random
        // string id.
        return platFormAndGroup.getPlatformGroupId() + RandomUtils.generateStrId();
    }


    private String getCustomerOpenID(PlatFormAndGroupVo platFormAndGroup) {
        return platFormAndGroup.getPlatformGroupId() + platFormAndGroup.getPlatformId() + RandomUtils.generateStrId();
    }


    private String getNewCustomerSign() {
        // Two UUID strings are concatenated; addCustomer4Wechat compares the result's length
        // against 60.
        String sign = UuidUtil.get32UUID() + UuidUtil.get32UUID();
        return sign;
    }

    private String getVemail() {
        // Gives each new customer a generated, unique-looking email built from a random id.
        return "v" + RandomUtils.generateStrId() + "@mall.example";
    }

    /**
     * Reduces a list query to its first row. Null or empty gives null, and extra rows are ignored.
     */
    private <T> T listToEntiy(List<T> ls) {
        if (ls != null && ls.size() > 0) {
            return ls.get(0);
        }
        return null;
    }


    @Override
    public void removeCache(String customerId) {
        // Loads the stored row first, so the keys deleted are built from its current sign and
        // mobile. An unknown id deletes nothing.
        this.removeCache(this.getCustomer(customerId));
    }


    @Override
    public void removeCache(CustomerEntity customer) {
        if (customer != null) {
            // Deletes customer-level keys first; each key array follows the parameter order of the
            // matching cached lookup.
            memcachedService.delete("getCustomer", customer.getCustomerId());

            memcachedService.delete("getCustomerBySign", customer.getSign());

            // The "" substitution must stay aligned with how the mobile key is built, or the entry
            // would outlive the change.
            memcachedService.delete("getCustomerByMobile", new String[]{StringUtils.isEmpty(customer.getMobile()) ? "" : customer.getMobile(), customer.getPlatformGroupId() + ""});

            // Platform-scoped keys can be found only through the openid rows. A customer without
            // any openid rows loses just the three customer-level keys.
            List<CustomerOpenidEntity> ls = getCustomerOpenidList(customer.getCustomerId());
            if (ls != null && ls.size() > 0) {
                ls.forEach(customerOpenidEntity -> {
                    memcachedService.delete("getCustomerOpenid", customerOpenidEntity.getCustomerOpenId());
                    memcachedService.delete("getCustomerDetail", new String[]{customer.getCustomerId(), customerOpenidEntity.getPlatformId() + ""});
                    memcachedService.delete("getCustomerDetailBySignActive", new String[]{customer.getSign(), customerOpenidEntity.getPlatformId() + ""});
                    memcachedService.delete("getCustomerDetailByOpenid", new String[]{customerOpenidEntity.getOpenId(), customerOpenidEntity.getPlatformId() + ""});
                    // Both overloads of getCustomerDetailByOpenid share a namespace, so the
                    // two-part key and the openid-only key are both deleted.
                    memcachedService.delete("getCustomerDetailByOpenid", customerOpenidEntity.getOpenId());
                });
            }
        }
    }

    @Override
    public void updateCustomerEntitySelective(CustomerEntity customerEntity) {
        if (customerEntity != null && StringUtils.isNotEmpty(customerEntity.getCustomerId())) {

            // Evicts keys for the stored sign and mobile of this customer. Null fields are left
            // unchanged by the selective update.
            removeCache(customerEntity.getCustomerId());
            customerMapper.updateByPrimaryKeySelective(customerEntity);
            // The userInfo message goes out only when the caller set isNew. Here both the message
            // key and the body are the customer id, unlike the empty key used on creation.
            if (customerEntity.getIsNew() != null) {
                messageQueueService.sendBaseMessage(MessageQueueTagEnum.userInfo, MessageParam.messageParam(customerEntity.getCustomerId(), customerEntity.getCustomerId()));
            }
        }

    }

    @Override
    public List<CustomerEntity> getCustomerByCustomerIds(List<String> ids) {
        return this.customerMapper.getCustomerByCustomerIds(ids);
    }

    @Override
    public List<CustomerEntity> getCustomerBySignIds(List<String> ids) {
        return this.customerMapper.getCustomerBySignIds(ids);
    }

    @Override
    public List<CustomerDetailVo> getCustomerDetailByOpenIds(List<String> ids) {
        return this.customerMapper.getCustomerDetailByOpenIds(ids);
    }

    @Override
    public BaseJsonVo batchGetUsers(int platFormId, String nextOpenId) {
        // One token is fetched for the whole walk and reused for every page and batch call.
        String accessToken = weiWinBaseService.getAccessTokenValueByPlatformId(platFormId);

        // Walks the follower list page by page using next_openid. It stops when a call fails, when
        // a page has no data, or when no next openid is returned. An exception ends the walk and
        // returns an error.
        do {
            try {
                FollowResult result = UserAPI.userGet(accessToken, nextOpenId);
                if (result.isSuccess()) {
                    FollowResult.Data data = result.getData();
                    if (data == null) {
                        nextOpenId = "";
                    } else {
                        nextOpenId = result.getNext_openid();
                        // Openids are sent in groups of 100. For example, 250 openids make three
                        // calls, with 100, 100 and 50, and each call publishes one message.
                        List<List<String>> lists = splitAry(data.getOpenid(), 100);
                        for (List<String> lst : lists) {
                            UserInfoList userInfoList = UserAPI.userInfoBatchget(accessToken, "zh_CN", lst);
                            // The key pairs the platform id with a random UUID, so every batch
                            // message gets a distinct key.
                            messageQueueService.sendBaseMessage(MessageQueueTagEnum.batchGetUser, MessageParam.messageParam(platFormId + "|" + UUID.randomUUID(), userInfoList.getUser_info_list()));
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
     * Lists.partition returns consecutive views of the list, each of subSize elements except
     * possibly the last, which is shorter.
     */
    private static List<List<String>> splitAry(String[] ary, int subSize) {
        List<String> numList = Lists.newArrayList(ary);
        return Lists.partition(numList, subSize);
    }

    /**
     * 详细信息返回客户基本信息带企微用户
     *
     * @param customerQueryVo
     * @return
     */
    @Override
    public BaseJsonVo getCustomerInfoWithQw(CustomerQueryVo customerQueryVo) {
        // Empty strings are turned into null so the checks below treat blank and missing values
        // the same.
        if (StringUtils.isEmpty(customerQueryVo.getOpenId())) {
            customerQueryVo.setOpenId(null);
        }
        if (StringUtils.isEmpty(customerQueryVo.getCustomerId())) {
            customerQueryVo.setCustomerId(null);
        }
        if (StringUtils.isEmpty(customerQueryVo.getMobile())) {
            customerQueryVo.setMobile(null);
        }
        if (StringUtils.isEmpty(customerQueryVo.getNickName())) {
            customerQueryVo.setNickName(null);
        }
        String customerId = customerQueryVo.getCustomerId();
        // The app type is taken from an explicit value first, then from the distributor found by
        // the enterprise user id, and otherwise stays at the SCRM default.
        Integer appType = AppEnum.SCRM.getValue();
        if(customerQueryVo.getAppType()==null){
            if(StringUtils.isNotEmpty(customerQueryVo.getQyuserId())){
                DistributorEntity distributorEntity = distributorService.getDistributorEntity(customerQueryVo.getQyuserId());
                if(distributorEntity!=null){
                    appType = distributorEntity.getAppId();
                }
            }
        }else{
            appType = customerQueryVo.getAppType();
        }
        if (StringUtils.isEmpty(customerId) && StringUtils.isNotEmpty(customerQueryVo.getOpenId())) {
            // getOpenCustomerId returns "" when the openid is unknown, which leads into the
            // placeholder response below.
            customerId = getOpenCustomerId(customerQueryVo.getOpenId());
        }
        Map<String,Object> map = new HashedMap();
        // With no customer id, the response is a placeholder map that keeps the given openid and
        // the resolved app type.
        if (StringUtils.isEmpty(customerId)) {
            map.put("customerId","");
            map.put("mobile","");
            map.put("openId",customerQueryVo.getOpenId());
            map.put("nickName","");
            map.put("vipLevel","");
            map.put("customerTypeName","C端私域用户");
            map.put("customerType",appType);
            return BaseJsonVo.success(map);
        }
        CustomerEntity customerEntity = this.getCustomer(customerId);
        // An id that matches no customer gets the same placeholder map as a missing id.
        if (customerEntity == null) {
            map.put("customerId","");
            map.put("mobile","");
            map.put("openId",customerQueryVo.getOpenId());
            map.put("nickName","");
            map.put("vipLevel","");
            map.put("customerType",appType);
            map.put("customerTypeName","C端私域用户");
            return BaseJsonVo.success(map);
        }
        map.put("customerId",customerEntity.getCustomerId());
        map.put("mobile",customerEntity.getMobile());
        map.put("openId",customerQueryVo.getOpenId());
        map.put("nickName",customerEntity.getNickName());
        // Defaults are not logged in and delete status 1; the contact checks below may change
        // them.
        map.put("isLogin",0);
        map.put("isDelMe",1);
        //vip信息
        MallVipEntity mallVipEntity = vipService.getUserVipInfo(customerId);
        // A VIP level above 0 shows as "V" plus the level, for example 3 gives "V3". Level 0 or no
        // VIP record shows "-".
        map.put("vipLevel",mallVipEntity!=null?(mallVipEntity.getLevel()>0?"V" + mallVipEntity.getLevel():"-"):"-");
        //普通信息
        //查询是否存在
        DistributorQiyeweixinExternalContactEntity param = new DistributorQiyeweixinExternalContactEntity();
        param.setCustomerId(customerId);
        // Enterprise WeChat contacts for this customer. isLogin becomes 1 only when contacts exist
        // and an enterprise user id was given.
        List<DistributorQiyeweixinExternalContactEntity> contacts = customerQwInterface.getList(param, 0L);
        if (contacts.size() > 0) {
            if(StringUtils.isNotEmpty(customerQueryVo.getQyuserId())){
                map.put("isLogin",1);
                // Only the contact belonging to the requesting enterprise user decides defineName
                // and isDelMe; the first match is used.
                List<DistributorQiyeweixinExternalContactEntity> qwEntities = contacts.stream().filter(c -> customerQueryVo.getQyuserId().equals(c.getQyWeixinUserid())).collect(Collectors.toList());
                if (qwEntities.size() > 0) {
                    map.put("defineName",qwEntities.get(0).getDefineName());
                    // saveSucc 2 sets isDelMe to 2. Otherwise a defineStatus of 10, 2 or 20 is
                    // copied into isDelMe, and any other status keeps 1.
                    if(Integer.valueOf(2).equals(qwEntities.get(0).getSaveSucc())) {
                        map.put("isDelMe", 2);
                    }else {
                        if(Integer.valueOf(10).equals(qwEntities.get(0).getDefineStatus())||Integer.valueOf(2).equals(qwEntities.get(0).getDefineStatus())||Integer.valueOf(20).equals(qwEntities.get(0).getDefineStatus())) {
                            map.put("isDelMe", qwEntities.get(0).getDefineStatus());
                        }
                    }
                } else {
                    map.put("defineName","");
                }
            }else{
                map.put("defineName","");
            }

        } else {
            map.put("defineName","");
        }
        // For a customer that was found, customerType and its name are added only when an
        // enterprise user id was given.
        if(StringUtils.isNotEmpty(customerQueryVo.getQyuserId())){
            map.put("customerType",appType);
            map.put("customerTypeName",AppEnum.getName(appType));
        }
        return BaseJsonVo.success(map);

    }


    /**
     * Searches openid rows across all platforms and returns the first match's customer id, or ""
     * when none matches.
     */
    public String getOpenCustomerId(String openId) {
        CustomerOpenidEntity customerOpenid = new CustomerOpenidEntity();
        customerOpenid.setOpenId(openId);

        List<CustomerOpenidEntity> lst = this.customerOpenidMapper.getList(customerOpenid);
        if (lst.size() > 0) {
            return lst.get(0).getCustomerId();
        }
        return "";
    }

    @Override
    public BaseJsonVo closeAccount(String customerId, String userName) {
        // The cache is cleared while the row still holds its sign and mobile. Success is returned
        // whatever the mapper's result.
        removeCache(customerId);
        customerMapper.closeAccount(customerId, userName);
        return BaseJsonVo.success(null);
    }

}
