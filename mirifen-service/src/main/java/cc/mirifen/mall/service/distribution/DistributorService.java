/*
 * Manages distributor records and their enterprise WeChat external contacts. Distributors are
 * listed, loaded, validated and saved through the distributor mapper and the base service, and
 * each save also writes a relation record. Follow users reported by the enterprise WeChat API are
 * imported as distributors, and the rows the mapper reports for the synced id set are set to
 * status 0. External contacts are fetched from the API, upserted into the contact table, linked to
 * a customer and a phone, and a newly added contact gets an invite for its distributor. Several
 * entry points call the transactional overloads through the Spring bean instead of this, so those
 * calls pass through the proxy.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.active.entity.active.QyInviteEntity;
import cc.mirifen.active.iservice.active.QyInviteInterface;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.util.SpringContextUtil;
import cc.mirifen.mall.dao.distribution.DistributorMapper;
import cc.mirifen.mall.dao.distribution.DistributorQiyeweixinExternalContactMapper;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.DistribuorClassEnum;
import cc.mirifen.mall.entity.distribution.DistributionMediaEntity;
import cc.mirifen.mall.entity.distribution.DistributionMediaStaffEntity;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorGroupEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.entity.distribution.DistributorRelationEntity;
import cc.mirifen.mall.entity.distribution.DistributorVo;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.DistributionInviteInterface;
import cc.mirifen.mall.iservice.distribution.DistributionMediaInterface;
import cc.mirifen.mall.iservice.distribution.DistributionMediaStaffInterface;
import cc.mirifen.mall.iservice.distribution.DistributorGroupInterface;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.distribution.DistributorRelationInterface;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.qiyeweixin.iservice.QiYeWeiXinContactInterface;
import cc.mirifen.qiyeweixin.iservice.needaddphone.NeedAddPhoneInterface;
import cc.mirifen.scrm.entity.AppEnum;
import cc.mirifen.utils.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

import weixin.popular.api.qy.FollowUserAPI;
import weixin.popular.api.qy.SendMsgAPI;
import weixin.popular.api.qy.WxApiUtils;
import weixin.popular.bean.qy.ExternalContact;
import weixin.popular.bean.qy.FollowUser;
import weixin.popular.bean.qy.FollowUserContactResult;
import weixin.popular.bean.qy.FollowUserInfo;
import weixin.popular.bean.qy.FollowUserResult;
import weixin.popular.bean.qy.QySendMsg;
import weixin.popular.bean.qy.QySendMsgAttachments;
import weixin.popular.bean.qy.QySendMsgAttachmentsMini;
import weixin.popular.bean.qy.QySendMsgAttachmentsMiniBody;
import weixin.popular.bean.qy.SendMsgResult;
import weixin.popular.bean.qy.UserResult;

/**
 * Spring service keyed by Integer ids; the generic base supplies insert, updateByPrimaryKey,
 * selectByPrimaryKey, getSingle and the logger used throughout.
 */
@Service
public class DistributorService extends BaseService<DistributorEntity, Integer> implements DistributorInterface{
    /**
     * Mapper for the distributor table, also used for the value-object page query, the
     * getHasnotByList lookup and the distributor-to-user id lookups.
     */
    @Resource
    private DistributorMapper distributorMapper;
    /**
     * Mapper for stored external contacts; rows are looked up by the pair of external user id and
     * enterprise WeChat user id.
     */
    @Autowired
    private DistributorQiyeweixinExternalContactMapper distributorQiyeweixinExternalContactMapper;
    @Autowired
    private DistributorGroupInterface distributorGroupInterface;
    @Autowired
    private DistributorRelationInterface distributorRelationInterface;
    @Autowired
    private CustomerInterface customerInterface;
    /**
     * Supplies access tokens looked up by a numeric platform id for each enterprise WeChat API
     * call.
     */
    @Autowired
    private WeiXinBaseAccessToken weiXinBaseInterface;
    /**
     * Creates invite rows for newly inserted contacts that have both a customer and a distributor.
     */
    @Autowired
    private DistributionInviteInterface inviteInterface;
    /**
     * Lists invites by bind code and records failed sends in sendInvitePageMsg.
     */
    @Autowired
    private QyInviteInterface qyInviteInterface;
    /**
     * Media-staff rows supply the title, picture, app id and page of the mini-program card sent in
     * sendInvitePageMsg.
     */
    @Autowired
    private DistributionMediaStaffInterface distributionMediaStaffInterface;
    @Autowired
    private DistributionMediaInterface distributionMediaInterface;
    /**
     * Notified after a contact's first remark mobile is handed to the customer service.
     */
    @Autowired
    private NeedAddPhoneInterface needAddPhoneInterface;
    /**
     * Reports whether an external contact and member pair came from a transfer takeover;
     * buildContactEntity uses the answer.
     */
    @Autowired
    QiYeWeiXinContactInterface qiYeWeiXinContactInterface;
    @Autowired
    RedisCacheUtil redisCacheUtil;

    /**
     * Back-office users, linked to distributors only through the shared enterprise WeChat user id.
     */
    @Autowired
    private SysUserInterface sysUserInterface;

    /**
     * Returns active (status 1) distributors of an app as ordered maps, keeping only those whose
     * enterprise WeChat user id equals that of some back-office user. For example, a distributor
     * with id "u1" is returned only if getUserList yields a user whose id is also "u1".
     */
    @Override
    public List<Map<String, Object>> getDistributorList(Integer appId, Integer distributorType) {
        DistributorEntity query = new DistributorEntity();
        query.setAppId(appId);
        if (distributorType != null && !Objects.equals(distributorType, -1)) {// -1,null全部
            query.setDistributorType(distributorType);
        }
        query.setStatus(1);
        List<DistributorEntity> list = distributorMapper.getList(query);
        // Every back-office user is loaded once, and each distributor is matched against this list
        // by a linear search, so the cost grows with distributors times users.
        List<MallUserEntity> lst = sysUserInterface.getUserList(new MallUserEntity());
        // 过滤掉空的企业微信id
        lst = lst.stream().filter(c -> StringUtils.isNotEmpty(c.getQyWeixinUserid())).collect(Collectors.toList());
        List<Map<String, Object>> maps = new ArrayList<>();
        for (DistributorEntity item : list) {
            // A LinkedHashMap keeps the keys in insertion order (id, name, type, limitNum,
            // qyWeixinUserid) in the serialised output.
            Map map = new LinkedHashMap<>();

            // Users with an empty id were filtered out above, so a distributor with a null or
            // empty id never matches here and is dropped.
            Optional<MallUserEntity> userEntityOptional = lst.stream().filter(u -> Objects.equals(item.getQyWeixinUserid(), u.getQyWeixinUserid())).findFirst();
            if (userEntityOptional.isPresent()) {
                map.put("id", item.getId());
                map.put("name", item.getDistributorName());
                map.put("type", item.getDistributorType());
                map.put("limitNum", item.getLimitNum());
                map.put("qyWeixinUserid", item.getQyWeixinUserid());
                maps.add(map);
            }
        }
        return maps;
    }

    /**
     * Resolves a back-office user to its distributor in the given app through the shared
     * enterprise WeChat user id. The same error message is returned when the user is missing, when
     * the user has no id, and when no distributor row matches.
     */
    @Override
    public BaseJsonVo<JSONObject> getDistributor(Integer appId, String userId) {
        //1、查询后台用户信息
        MallUserEntity mallUserEntity = sysUserInterface.getMallUser(userId);
        if(mallUserEntity == null || StringUtils.isEmpty(mallUserEntity.getQyWeixinUserid())){
            return BaseJsonVo.error("用户不是分销员");
        }
        //2、查询分销员信息
        DistributorEntity distributorEntity = new DistributorEntity();
        distributorEntity.setQyWeixinUserid(mallUserEntity.getQyWeixinUserid());
        distributorEntity.setAppId(appId);
        DistributorEntity result = getSingle(distributorEntity, 0l);
        if(result != null){
            // The JSON starts from all bean properties. It then adds distributorId as a copy of
            // id, plus the user's dingdingId and qyWeixinUserid, which replace any keys of the
            // same name.
            Map<String,Object> map = ObjectConvert.beanToMap(result);
            JSONObject jsonObject = new JSONObject(map);
            jsonObject.put("distributorId",result.getId());
            jsonObject.put("dingdingId",mallUserEntity.getDingdingId());
            jsonObject.put("qyWeixinUserid",mallUserEntity.getQyWeixinUserid());
            return BaseJsonVo.success(jsonObject);

        }
        return BaseJsonVo.error("用户不是分销员");
    }


    /**
     * Returns the distributor as a map enriched with the linked back-office user. userId defaults
     * to an empty string, and dingdingId is absent when the distributor has no enterprise WeChat
     * id or no user shares it.
     */
    @Override
    public BaseJsonVo getDistributorById(Integer distributorId) {
        DistributorEntity distributorEntity = selectByPrimaryKey(distributorId);
        if (distributorEntity == null) {
            return BaseJsonVo.error("分销员不存在");
        }
        Map<String, Object> map = BeanUtils.beanToMap(distributorEntity);
        map.put("userId", "");
        MallUserEntity query = new MallUserEntity();
        if (StringUtils.isNotEmpty(distributorEntity.getQyWeixinUserid())) {
            query.setQyWeixinUserid(distributorEntity.getQyWeixinUserid());
            MallUserEntity userEntity = sysUserInterface.getSingle(query);
            if (userEntity != null) {
                map.put("userId", userEntity.getUserId());
                map.put("dingdingId", userEntity.getDingdingId());
            }
        }
        return BaseJsonVo.success(map);
    }

    @Override
    public PageInfo<DistributorVo> getDistributorPageList(int pageNum, int pageSize, DistributorEntity distributorEntity) {
        // PageHelper.startPage binds paging and the "ID DESC" order to the next mapper query on
        // this thread, so getListVo must be the first query after it. The rows are read from the
        // page, and the mapper's return value is not used.
        Page<DistributorVo> page = PageHelper.startPage(pageNum, pageSize, "ID DESC");
        // Changes fields of the caller's entity in place. A non-empty phone or name becomes a LIKE
        // pattern with the all-sides option, and an empty one is replaced with null.
        if (StringUtils.isNotEmpty(distributorEntity.getDistributorPhone())) {
            distributorEntity.setDistributorPhone(SqlUtils.sqlLike(distributorEntity.getDistributorPhone(), SqlLikeEnum.sqlLike_All));
        }else
            distributorEntity.setDistributorPhone(null);
        if (StringUtils.isNotEmpty(distributorEntity.getDistributorName())) {
            distributorEntity.setDistributorName(SqlUtils.sqlLike(distributorEntity.getDistributorName(), SqlLikeEnum.sqlLike_All));
        }else
            distributorEntity.setDistributorName(null);
        distributorMapper.getListVo(distributorEntity);
        PageInfo<DistributorVo> pg = page.toPageInfo();
        // The class name is filled after paging, from the enum lookup on each row's
        // distributorClass.
        pg.getList().forEach(item -> item.setDistributorClassName(DistribuorClassEnum.getName(item.getDistributorClass())));
        return pg;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo saveDistributor(DistributorVo distributorVo) {
        BaseJsonVo jsonVo = BaseJsonVo.success("");
        logger.info("保存业务员:{}", distributorVo.toString());
        try {
            // Only status 1 saves are validated, so a status 0 save skips the group, phone, name,
            // customer and duplicate checks. getStatus() is unboxed here, which means the status
            // must be set.
            if (distributorVo.getStatus() == 1) {
                if (distributorVo.getGroupId() == null) {
                    return BaseJsonVo.error("分组不存在");
                }
                DistributorGroupEntity groupEntity = distributorGroupInterface.selectByPrimaryKey(distributorVo.getGroupId());
                if (groupEntity == null) {
                    return BaseJsonVo.error("分组不存在");
                }
                if (!StringUtils.checkPhone(distributorVo.getDistributorPhone())) {
                    return BaseJsonVo.error("手机号码不正确");
                }
                // A name is required only when there is also no relation user id; either one
                // satisfies the check.
                if (StringUtils.isEmpty(distributorVo.getDistributorName())
                        && StringUtils.isEmpty(distributorVo.getRelationUserId())) {
                    return BaseJsonVo.error("姓名必填");
                }
                // For the SCRM app, the relation user id must resolve to an existing customer.
                if(Objects.equals(AppEnum.SCRM.getValue(),distributorVo.getAppId())){
                    if(customerInterface.getCustomer(distributorVo.getRelationUserId())==null){
                        return BaseJsonVo.error("关联用户无效");
                    }
                }
                distributorVo.setGroupName(groupEntity.getGroupName());

                // When validateRepeat reports the phone as taken, its response is returned as is;
                // otherwise jsonVo holds that result until the relation save replaces it.
                jsonVo = this.validateRepeat(distributorVo, "distributorPhone", "手机号");
                if (!jsonVo.isSuccess()) {
                    return jsonVo;
                }
            }

            DistributorEntity distributorEntity = new DistributorEntity();
            // For the SALES app, the relation user id names a back-office user. The distributor
            // phone is written to that user as its enterprise WeChat id and is used as both the
            // distributor's own and its owning enterprise WeChat id, which is how getDistributor
            // later finds this row.
            if (Objects.equals(distributorVo.getAppId(),AppEnum.SALES.getValue())) {
                MallUserEntity userEntity = sysUserInterface.getMallUser(distributorVo.getRelationUserId());
                if(userEntity==null){
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return BaseJsonVo.error("用户不存在");
                }
                // When no relation nickname is given, the user's nick becomes the distributor
                // name, and the bean copy below carries it over.
                if(StringUtils.isEmpty(distributorVo.getRelationNickName())){
                    distributorVo.setDistributorName(userEntity.getUserNick());
                }
                userEntity.setQyWeixinUserid(distributorVo.getDistributorPhone());
                // A failed user update is logged, the transaction is marked rollback-only and an
                // error response is returned.
                try {
                    sysUserInterface.updateMallUser(userEntity);
                }catch (Exception e){
                    logger.error("更新用户失败",e);
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return BaseJsonVo.error("更新用户失败");
                }
                distributorEntity.setQyWeixinUserid(distributorVo.getDistributorPhone());
                logger.info("distributorVo.getDistributorPhone:{}", distributorEntity.getQyWeixinUserid());

                distributorEntity.setBelongQyWeixinUserid(distributorVo.getDistributorPhone());
            }
            // The copy from the value object runs after the SALES-specific ids are set, and the
            // insert branch below sets both ids again from the phone.
            BeanUtils.beanCopy(distributorVo, distributorEntity);
            // An inactive (status 0) distributor without an end time gets the current time as its
            // end time; an existing end time is kept.
            if (Integer.valueOf(0).equals(distributorEntity.getStatus()) && distributorEntity.getEndTime() == null) {
                distributorEntity.setEndTime(new Date());
            }
            logger.info("distributorVo.getDistributorPhone:{}", distributorEntity.getQyWeixinUserid());
            logger.info("业务员保存:{}", distributorEntity.toString());
            // An id of null or 0 means a new row, and 0 is cleared to null before insert. The
            // relation below reads getId() after insert, so insert must leave the generated key on
            // the entity.
            if (distributorEntity.getId() == null || distributorEntity.getId() == 0) {
                distributorEntity.setId(null);

                if (Objects.equals(distributorVo.getAppId(),AppEnum.SALES.getValue())) {
                    distributorEntity.setQyWeixinUserid(distributorVo.getDistributorPhone());
                    distributorEntity.setBelongQyWeixinUserid(distributorVo.getDistributorPhone());
                }

                insert(distributorEntity);
            } else {
                updateByPrimaryKey(distributorEntity);
            }
            // The relation record copies the same value-object fields and is tied to the saved
            // distributor id. A failed relation save rolls back the distributor write as well.
            DistributorRelationEntity relationEntity = new DistributorRelationEntity();
            BeanUtils.beanCopy(distributorVo, relationEntity);
            relationEntity.setDistributorId(distributorEntity.getId());
            jsonVo = distributorRelationInterface.saveDistributorRelation(relationEntity);
            if (jsonVo.isSuccess()) {
                return BaseJsonVo.success("保存成功");
            }
            logger.error("业务员保存:{},{}", jsonVo.isSuccess(), jsonVo.getMessage());
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return jsonVo;
        }catch (Exception e){
            e.printStackTrace();
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("保存失败");
        }
    }

    @Override
    @Transactional
    public BaseJsonVo getQiyeWeixinFollowUsers(Integer appId) {
        // Imports the enterprise WeChat follow users as distributors. This list call sits before
        // the try, and a non-successful result or a caught exception ends in the error response
        // carrying the list call's errmsg.
        FollowUserResult followUserList = FollowUserAPI.getFollowUserList(weiXinBaseInterface.getAccessTokenValueByPlatformId(7));

        try {
            if (followUserList.isSuccess()) {

                String[] follow_user = followUserList.getFollow_user();
                if (follow_user == null || follow_user.length == 0) {
                    return BaseJsonVo.error("没有配置企业微信推广用户");
                }
                List<String> syncQiyeweixinUserid = new ArrayList<>();  //同步的企业微信客服
                logger.info("follow_user:{}", JsonUtils.toJson(follow_user,false));
                for (String userId : follow_user) {
                    // Every reported id is collected, including ones skipped below, so that
                    // existing or unreadable members are still part of the set passed to
                    // getHasnotByList.
                    syncQiyeweixinUserid.add(userId);
                    DistributorEntity distributorEntity = new DistributorEntity();
                    distributorEntity.setQyWeixinUserid(userId);
                    // The query entity sets only the enterprise WeChat user id, and any returned
                    // row makes the id count as existing, so nothing new is inserted for it.
                    List<DistributorEntity> list = distributorMapper.getList(distributorEntity);
                    if(list!=null && list.size()>0){
                        logger.error("该用户已存在:{}",JsonUtils.toJson(list,false));
                        list.forEach(distributorEntity1 -> {
                            logger.error("1该用户状态为:{}，判断是否相等[distributorEntity1.getStatus() == 0]：{}",distributorEntity1.getStatus(), distributorEntity1.getStatus()==0);
                            logger.error("2该用户状态为:{}，判断是否相等[distributorEntity1.getStatus() == 0]：{}",distributorEntity1.getStatus(), distributorEntity1.getStatus()==0);
                            if(distributorEntity1.getStatus() == 0){
                            }
                        });
                        continue;
                    }
                    // The address-book lookup uses the token of a different platform id. A member
                    // that cannot be read is skipped and gets no distributor row.
                    UserResult user = FollowUserAPI.getUser(weiXinBaseInterface.getAccessTokenValueByPlatformId(8), userId);

                    if (!user.isSuccess()) {
                        logger.error("无法获取该用户通讯录信息:{}", userId);
                        continue;
                    }
                    // This value object feeds both the distributor row and its relation row
                    // through beanCopy. Phone and name come from the address book, and the fixed
                    // defaults below fill the rest.
                    DistributorVo distributorVo = new DistributorVo();
                    distributorVo.setRelationUserId(userId);
                    distributorVo.setRelationType(1);
                    distributorVo.setRelationNickName(user.getName());
                    distributorVo.setEffectiveDays(365);//默认一年
                    distributorVo.setRobbedable(1);//是否可抢
                    distributorVo.setRenewable(1);//是否续期
                    distributorVo.setSelfable(1);//是否自推
                    distributorVo.setDistributorable(1);//是否可推
                    distributorVo.setPercentage(new BigDecimal("0.15"));
                    distributorVo.setDistributorPhone(user.getMobile());
                    distributorVo.setDistributorName(user.getName());
                    distributorVo.setGroupId(5);//企业微信过来的客户
                    distributorVo.setGroupName("企业微信");
                    distributorVo.setStatus(1);
                    distributorVo.setCreateTime(DateUtils.now());
                    distributorVo.setPlatformId(4);


                    DistributorEntity distributorEntity1 = new DistributorEntity();
                    BeanUtils.beanCopy(distributorVo, distributorEntity1);
                    // The enterprise WeChat id and app id are set after the copy, so they hold
                    // whatever the copy wrote.
                    distributorEntity1.setQyWeixinUserid(userId);
                    distributorEntity1.setAppId(appId);

                    this.insert(distributorEntity1);
                    DistributorRelationEntity distributorRelationEntity = new DistributorRelationEntity();
                    BeanUtils.beanCopy(distributorVo, distributorRelationEntity);
                    distributorRelationEntity.setDistributorId(distributorEntity1.getId());
                    // The relation result is only logged, so a failed relation save neither stops
                    // the loop nor removes the inserted distributor.
                    BaseJsonVo jsonVo = distributorRelationInterface.saveDistributorRelation(distributorRelationEntity);
                    logger.info("保存推广员结果{}：{}", jsonVo.isSuccess(), JsonUtils.toJson(distributorVo, false));
                }
                logger.info("syncQiyeweixinUserid:{}", JsonUtils.toJson(syncQiyeweixinUserid, false));
                if (syncQiyeweixinUserid.size() > 0) {
                    // getHasnotByList receives every id the API reported. Each row it returns
                    // keeps its end time if it has one, otherwise gets now, and is set to status 0
                    // through a selective update.
                    List<DistributorEntity> hasnot = distributorMapper.getHasnotByList(syncQiyeweixinUserid);
                    logger.info("这些企业客服已离职，将置为删除状态：{}", JsonUtils.toJson(hasnot,false));
                    hasnot.forEach(r->{
                        if(r.getEndTime()==null)
                            r.setEndTime(DateUtils.now());
                        r.setStatus(0);//改为删除状态
                        distributorMapper.updateByPrimaryKeySelective(r);
                    });
                }

                return BaseJsonVo.success("同步成功");
            }
        } catch (Exception e1) {
            logger.error("企业微信推广用户失败异常", e1);
        }
        // Reached when the list call was not successful or when an exception was caught inside the
        // try.
        return BaseJsonVo.error("企业微信推广用户失败" + followUserList.getErrmsg());
    }

    @Override
    public BaseJsonVo getQiyeWeixinFollowUserContactResult(String userId, String externalId) {
        // Returns the raw API result for the external contact; userId takes no part in the call.
        return BaseJsonVo.success(FollowUserAPI.getFollowUserInfo(weiXinBaseInterface.getAccessTokenValueByPlatformId(7), externalId));
    }

    @Override
    public BaseJsonVo<String> getQiyeWeixinShareCode(String qyWeixinUserid) {
        // Finds the distributor with this enterprise WeChat id in group 5 and returns the code of
        // its first relation row. A missing distributor or an empty relation list gives the error.
        DistributorEntity query = new DistributorEntity();
        query.setQyWeixinUserid(qyWeixinUserid);
        query.setGroupId(5);//hard code 企业微信客服组
        DistributorEntity distributorEntity = this.getSingle(query);
        if (distributorEntity != null) {
            List<DistributorRelationEntity> relationEntityList = distributorRelationInterface.getDistributorRelation(distributorEntity.getId());
            if (relationEntityList.size() > 0) {

                List<DistributorRelationEntity> list = distributorRelationInterface.getDistributorRelation(distributorEntity.getId());
                if (CollectionUtils.isNotEmpty(list)) {
                    return BaseJsonVo.success(list.get(0).getDistributorRelationCode());
                }
            }
        }
        return BaseJsonVo.error("未找到分销码");
    }

    @Override
    public DistributorEntity getDistributorEntity(String qyWeixinUserid) {
        DistributorEntity query = new DistributorEntity();
        query.setQyWeixinUserid(qyWeixinUserid);
        // Looks up a single distributor by enterprise WeChat user id only, through the mapper's
        // getSingle.
        return distributorMapper.getSingle(query);
    }

    @Override
    @Transactional
    public BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> addOrUpdateExternalContact(Integer appId, String userId, String externalUserID) {
        // Delegates with addByTransfer false. The call goes through the Spring bean, so the proxy
        // applies the target overload's @Transactional; a plain this-call would not pass through
        // the proxy.
        return ((DistributorService) SpringContextUtil.getBean(this.getClass())).addOrUpdateExternalContact(appId, userId, externalUserID, false);
    }

    /**
     * 根据外部联系人id与userid,保存或更新最新信息至本地数据库
     *
     * @param userId          可缺省，只是为了筛选
     * @param externalUserID
     * @return
     */
    @Override
    @Transactional
    public BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> addOrUpdateExternalContact(Integer appId, String userId, String externalUserID, Boolean addByTransfer) {

        // Fetches the contact and all its follow users from the API. A non-empty userId narrows
        // the follow users to that member, and if none match, the empty list yields the
        // missing-parameter error from the list overload.
        FollowUserContactResult followUserInfoResult = FollowUserAPI.getFollowUserInfo(weiXinBaseInterface.getAccessTokenValueByPlatformId(7),
                externalUserID);
        if (!followUserInfoResult.isSuccess()) {
            logger.error("获取外部联系人失败：{}", JsonUtils.toJson(followUserInfoResult, false));
            return BaseJsonVo.error("获取外部联系人失败：" + followUserInfoResult.getErrmsg());
        }
        ExternalContact external_contact = followUserInfoResult.getExternal_contact();
        List<FollowUser> follow_info_list = followUserInfoResult.getFollow_user();
        if (StringUtils.isNotEmpty(userId)) {
            List<FollowUser> collect = follow_info_list.stream().filter(followUser -> userId.equals(followUser.getUserid())).collect(Collectors.toList());
            return addOrUpdateExternalContact(appId, collect, external_contact, addByTransfer);
        }
        return addOrUpdateExternalContact(appId, follow_info_list, external_contact, addByTransfer);
    }

    @Override
    @Transactional
    public BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> addOrUpdateExternalContact(Integer appId, List<FollowUser> followUserList, ExternalContact externalContact) {
        // Same proxy delegation as above, with addByTransfer false.
        return ((DistributorService) SpringContextUtil.getBean(this.getClass())).addOrUpdateExternalContact(appId, followUserList, externalContact, false);
    }

    /**
     * 保存外部联系人
     *
     * @param followUserList
     * @param externalContact
     * @return 执行结果
     */
    @Override
    public BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> addOrUpdateExternalContact(Integer appId, List<FollowUser> followUserList, ExternalContact externalContact, Boolean addByTransfer) {
        // A null contact or an empty follow-user list returns an error before any write. For each
        // follow user, the contact row is upserted, a customer is created if the row has none, the
        // first remark mobile is saved, and a newly inserted row with a customer and a distributor
        // gets an invite. This overload carries no @Transactional of its own, so it runs in a
        // transaction only when its caller does.
        if ((externalContact == null || (followUserList == null || followUserList.size() == 0))) {
            return BaseJsonVo.error("缺少参数");
        }
        List<DistributorQiyeweixinExternalContactEntity> rtnList = new ArrayList<>();
        followUserList.forEach(followUser -> {
            DistributorEntity distributorEntity = new DistributorEntity();
            distributorEntity.setQyWeixinUserid(followUser.getUserid());
            List<DistributorEntity> list = distributorMapper.getList(distributorEntity);
            // If no distributor exists for this follow user, a full follow-user sync runs and the
            // query is repeated. If the list is still empty, the contact is saved without an invite.
            if (list == null || list.size() == 0) {
                // Called directly on this instance, so the sync runs inside the current call's
                // transaction, if one exists, rather than starting its own.
                getQiyeWeixinFollowUsers(appId);
                list = distributorMapper.getList(distributorEntity);
            }
            // When several distributor rows share the user id, the first one returned is used for
            // the invite.
            distributorEntity = list.size() > 0 ? list.get(0) : null;
            // buildContactEntity copies the id of a stored row for the same pair, which decides
            // between update and insert below. Only an insert counts as a new friend for the
            // invite step.
            DistributorQiyeweixinExternalContactEntity entity = buildContactEntity(followUser, externalContact, addByTransfer);
            Boolean isAdd = false;
            if (entity.getId() != null) {
                distributorQiyeweixinExternalContactMapper.updateByPrimaryKey(entity);
            } else {
                distributorQiyeweixinExternalContactMapper.insert(entity);
                isAdd = true;
            }

            BaseJsonVo saveCustomerRst = null;
            //尝试保存到客户表中去
            if (StringUtils.isEmpty(entity.getCustomerId()) && entity.getType() == 1/*只处理普通用户*/) {
                try {
                    // The customer is created from the contact's external user id, unionid and
                    // name. An IOException is only logged and leaves saveCustomerRst null, so the
                    // failure branch logs it and the row is still updated below.
                    saveCustomerRst = customerInterface.addCustomer4Wechat(7, entity.getExternalUserid(), entity.getUnionid(), entity.getName(), "", null, "", "");
                } catch (IOException e) {
                    logger.error("企微客户保存到customer发生异常", e);
                }
                if (saveCustomerRst != null && saveCustomerRst.isSuccess()) {
                    // The response value is cast to CustomerEntity, so a successful
                    // addCustomer4Wechat must carry one.
                    entity.setCustomerId(((CustomerEntity) saveCustomerRst.getValue()).getCustomerId());
                } else {
                    logger.info("企微客户保存到customer失败：{}", JsonUtils.toJson(saveCustomerRst, false));
                }
                distributorQiyeweixinExternalContactMapper.updateByPrimaryKey(entity);
            }

            // Only the first comma-separated remark mobile is used, and only when it has exactly
            // 11 characters; for "m1,m2", only m1 is checked. The number is passed on even if the
            // customer id is still empty, and needAddPhoneInterface is told regardless of the save
            // result.
            if (StringUtils.isNotEmpty(entity.getRemarkMobiles())) {
                String mobile = entity.getRemarkMobiles().split(",")[0];
                if (StringUtils.isNotEmpty(mobile) && mobile.length() == 11) {
                    BaseJsonVo saveMobileRst = customerInterface.saveMobile(mobile, entity.getCustomerId());
                    logger.info("同步企微用户[{}]保存手机号结果[{}]:{}", entity.getExternalUserid(), saveMobileRst.isSuccess(), JsonUtils.toJson(saveMobileRst, false));
                    needAddPhoneInterface.addNeedAddPhoneSuccess(mobile, entity.getExternalUserid());
                }
            }

            //<editor-fold desc="处理invite引导页">
            if (StringUtils.isNotEmpty(entity.getCustomerId()) && isAdd && distributorEntity != null) {
                //非空且为新增的好友，为该user产生新的invite关系,外面已经筛选用户，确保只有对应的user更新
                BaseJsonVo inviteRst = inviteInterface.insertQiyeweixinUserInvite(distributorEntity, entity.getCreateTime(), entity.getCustomerId());
                // An invite failure is only logged, and the contact row and customer link stay
                // saved.
                if (!inviteRst.isSuccess()) {
                    logger.error("保存企微客户处理invite失败：{}", JsonUtils.toJson(inviteRst, false));
                }
            }
            //</editor-fold>
            rtnList.add(entity);
        });
        // Returns every processed contact entity, including those whose customer or invite step
        // failed.
        return BaseJsonVo.success(rtnList);
    }

    /**
     * Builds the contact row for one follow user and external contact. It reuses the id, customer
     * id and define fields of the first stored row with the same pair and logs a warning when
     * there are duplicates. The API fields then overwrite everything else, and the delete time and
     * save state are always reset.
     */
    public DistributorQiyeweixinExternalContactEntity buildContactEntity(FollowUser followUser, ExternalContact externalContact, Boolean addByTransfer) {
        DistributorQiyeweixinExternalContactEntity entity = new DistributorQiyeweixinExternalContactEntity();
        entity.setExternalUserid(externalContact.getExternal_userid());
        entity.setQyWeixinUserid(followUser.getUserid());
        // The lookup uses this entity as the query, with only the external user id and the user id
        // set at this point.
        List<DistributorQiyeweixinExternalContactEntity> list = distributorQiyeweixinExternalContactMapper.getList(entity);
        if (list != null && list.size() > 0) {
            if (list.size() > 1) {
                logger.error("警告，t_mall_distributor_qiyeweixin_external_contact表有重复记录[external_userid={}][qy_weixin_userid={}]", entity.getExternalUserid(), entity.getQyWeixinUserid());
            }
            entity.setId(list.get(0).getId());
            entity.setCustomerId(list.get(0).getCustomerId());//不添加绑定id无法关联
            entity.setSaveSucc(1);//保持状态
            entity.setDefineName(list.get(0).getDefineName());
            entity.setDefineStatus(list.get(0).getDefineStatus());//自动定义状态
        }
        entity.setDeleteTime(null);//无论如何都置不删除
        entity.setSaveSucc(1);//无论如何都置正常
        entity.setName(externalContact.getName());
        entity.setAvatar(externalContact.getAvatar());
        entity.setType(externalContact.getType());
        entity.setGender(externalContact.getGender());
        entity.setUnionid(externalContact.getUnionid());
        entity.setPosition(externalContact.getPosition());
        entity.setCorpName(externalContact.getCorp_name());
        entity.setCorpFullName(externalContact.getCorp_full_name());
        // The external profile is stored in its toString() form, or as an empty string when
        // absent.
        entity.setExternalProfile(externalContact.getExternal_profile() == null ? "" : externalContact.getExternal_profile().toString());
        // createtime is multiplied by 1000 because the Date constructor takes milliseconds and the
        // API value is treated as seconds.
        entity.setCreateTime(new Date(followUser.getCreatetime() * 1000));
        entity.setAddWay(String.valueOf(followUser.getAdd_way()));//添加渠道
        entity.setState(followUser.getState());
        Boolean b = qiYeWeiXinContactInterface.isTransferTakeOverRelation(entity.getExternalUserid(), entity.getQyWeixinUserid());
        // The caller's flag false and a false takeover check give 0, and any true gives 1. An
        // add_way of 201 or 202 then forces 1 regardless.
        entity.setAddByTransfer((!addByTransfer && !b) ? 0 : 1);
        if (followUser.getAdd_way() != null && (followUser.getAdd_way() == 201 || followUser.getAdd_way() == 202)) {
            entity.setAddByTransfer(1);
        }
        entity.setRemarkCorpName(followUser.getRemark_corp_name());
        entity.setRemark(followUser.getRemark());
        entity.setDescription(followUser.getDescription());
        // Remark mobiles are joined with commas and the trailing comma is removed, so [a, b]
        // becomes "a,b". A null or empty list leaves the field unset.
        if (followUser.getRemark_mobiles() != null && followUser.getRemark_mobiles().size() > 0) {
            StringBuilder mobiles = new StringBuilder();
            for (String remark_mobile : followUser.getRemark_mobiles()) {
                mobiles.append(remark_mobile).append(",");
            }
            entity.setRemarkMobiles(mobiles.deleteCharAt(mobiles.length() - 1).toString());
        }
        return entity;
    }

    @Override
    public BaseJsonVo deleteExternalContact(String userId, String externalUserID, Integer status, Boolean deleteByTransfer) {
        // Marks every stored row for the pair as deleted with a selective update: saveSucc becomes
        // the given status, the delete time is stamped, and deleteByTransfer is set when
        // requested. No row is removed.
        DistributorQiyeweixinExternalContactEntity entity = new DistributorQiyeweixinExternalContactEntity();
        entity.setExternalUserid(externalUserID);
        entity.setQyWeixinUserid(userId);
        List<DistributorQiyeweixinExternalContactEntity> list = distributorQiyeweixinExternalContactMapper.getList(entity);
        if (CollectionUtils.isNotEmpty(list)) {
            list.forEach(d -> {
                if (deleteByTransfer)
                    d.setDeleteByTransfer(1);
                d.setSaveSucc(status);
                d.setDeleteTime(DateUtils.now());//设置删除时间
                distributorQiyeweixinExternalContactMapper.updateByPrimaryKeySelective(d);
            });
        }

        // Status 2 with at least one stored row sends an app text notice to the member. It goes
        // out only when the current hour is from 8 to 21, so at hour 22 nothing is sent. Any
        // exception from the notice is swallowed, and the response stays success.
        if (Integer.valueOf(2).equals(status) && list.size() > 0) {
            //企微提醒
            try {
                WeiXinBaseEntity weiXinBaseEntity = weiXinBaseInterface.getAccessTokenByPlatformId(7);
                if (weiXinBaseEntity != null && DateUtil.getCurrentHour() < 22 && DateUtil.getCurrentHour() >= 8) {
                    String text = "客户【" + list.get(0).getName() + "】把您从好友列表中删除了，<a href='https://csms.shop.example/userInfoQw?partnerId=" + externalUserID + "'>点击查看</a>";
                    // getMchId() is parsed with Integer.valueOf, so it must hold numeric text.
                    WxApiUtils.sendAppTextMessage(weiXinBaseEntity.getAccessToken(), Integer.valueOf(weiXinBaseEntity.getMchId()), userId, text);
                }
            } catch (Exception e1) {
            }
        }
        return BaseJsonVo.success("");
    }


    @Override
    public List<DistributorQiyeweixinExternalContactEntity> getDistributorContactByPhone(String phone) {
        return distributorQiyeweixinExternalContactMapper.getDistributorContactByPhone(phone);
    }

    @Override
    public BaseJsonVo sendInvitePageMsg(String bindcode) {

        // Sends a mini-program card to the customers of every invite with the given bind code,
        // building one message per enterprise WeChat member. The first invite of a member builds
        // the card from that member's first distributor, its first relation, the first media item
        // whose itemId equals the bind code, and the first matching media-staff row. Later invites
        // of the same member only append their customer open id.
        QyInviteEntity param = new QyInviteEntity();
        param.setBindCode(bindcode);
        List<QyInviteEntity> list = qyInviteInterface.getList(param);
        logger.info("send-list:{}", JsonUtils.toJson(list, false));
        Map<String, QySendMsg> map = new HashMap<>();

        list.forEach(q -> {
            String qyWeixinUserid = q.getQyWeixinUserid();
            if (map.containsKey(qyWeixinUserid)) {
                String[] ee = map.get(qyWeixinUserid).getExternal_userid();

                // Appends by copying into an array one slot longer, so ["a"] plus "b" gives ["a",
                // "b"].
                String[] new_ = new String[ee.length + 1];
                System.arraycopy(ee, 0, new_, 0, ee.length);
                new_[new_.length - 1] = q.getCustomerOpenId();
                map.get(qyWeixinUserid).setExternal_userid(new_);
                logger.info("put-add-new:{}", JsonUtils.toJson(map, false));
            } else {

                QySendMsg qySendMsg = new QySendMsg();
                qySendMsg.setChat_type("single");

                QySendMsgAttachmentsMini qySendMsgAttachmentsMini = new QySendMsgAttachmentsMini();
                QySendMsgAttachmentsMiniBody qySendMsgAttachmentsMiniBody = new QySendMsgAttachmentsMiniBody();
                List<QySendMsgAttachments> listA = new ArrayList<>();

                DistributorEntity distributorEntityParam = new DistributorEntity();
                distributorEntityParam.setQyWeixinUserid(qyWeixinUserid);
                List<DistributorEntity> list1 = distributorMapper.getList(distributorEntityParam);
                logger.info("new-list1:{}", JsonUtils.toJson(list1, false));
                // A return inside forEach ends only this lambda call. An invite whose member lacks
                // a distributor, relation, media or media-staff row is skipped, and a later invite
                // of the same member runs the lookups again.
                if (list1 == null || list1.size() == 0)
                    return;

                DistributorRelationEntity distributorRelationEntityParam = new DistributorRelationEntity();
                distributorRelationEntityParam.setDistributorId(list1.get(0).getId());
                List<DistributorRelationEntity> list2 = distributorRelationInterface.getList(distributorRelationEntityParam);
                logger.info("new-list2:{}", JsonUtils.toJson(list2, false));
                if (list2 == null || list2.size() == 0)
                    return;

                DistributionMediaEntity mediaEntityParam = new DistributionMediaEntity();
                mediaEntityParam.setItemId(bindcode);
                List<DistributionMediaEntity> list4 = distributionMediaInterface.getList(mediaEntityParam);
                if (list4 == null || list4.size() == 0)
                    return;

                DistributionMediaStaffEntity d33 = new DistributionMediaStaffEntity();
                d33.setDistributorRelationId(list2.get(0).getId());
                d33.setMediaId(list4.get(0).getMediaId());
                List<DistributionMediaStaffEntity> list3 = distributionMediaStaffInterface.getList(d33);
                logger.info("new-list3:{}", JsonUtils.toJson(list3, false));
                if (list3 == null || list3.size() == 0)
                    return;
                DistributionMediaStaffEntity distributionMediaStaffEntity = list3.get(0);

                qySendMsgAttachmentsMiniBody.setTitle(distributionMediaStaffEntity.getMediaTitle());
                qySendMsgAttachmentsMiniBody.setPic_media_id(distributionMediaStaffEntity.getPicQyMediaId());
                qySendMsgAttachmentsMiniBody.setAppid(distributionMediaStaffEntity.getAppId());
                qySendMsgAttachmentsMiniBody.setPage(distributionMediaStaffEntity.getBasePath());

                qySendMsgAttachmentsMini.setMiniprogram(qySendMsgAttachmentsMiniBody);

                listA.add(qySendMsgAttachmentsMini);
                qySendMsg.setAttachments(listA);

                String[] externalUserId = {q.getCustomerOpenId()};
                qySendMsg.setExternal_userid(externalUserId);


                map.put(qyWeixinUserid, qySendMsg);
                logger.info("putnew:{}", JsonUtils.toJson(map, false));
            }
        });
        logger.info("map:{}", JsonUtils.toJson(map, false));
        // A one-element array lets the lambda clear the flag, since captured locals must be
        // effectively final.
        Boolean[] b = {true};
        StringBuilder sb = new StringBuilder();
        map.keySet().forEach(qyWeixinUserid -> {
            // Each member's message is sent in its own call. A non-success adds its errmsg, and a
            // non-empty fail_list is recorded against the bind code and marks the result as
            // partial.
            SendMsgResult sendMsgResult = SendMsgAPI.sendQyMsg(weiXinBaseInterface.getAccessTokenValueByPlatformId(7), map.get(qyWeixinUserid));
            if (!sendMsgResult.isSuccess())
                sb.append(sendMsgResult.getErrmsg());
            if (sendMsgResult.getFail_list() != null && sendMsgResult.getFail_list().length > 0) {
                qyInviteInterface.recordFail(bindcode, sendMsgResult.getFail_list());
                b[0] = false;
            }
        });

        // Error text takes precedence: any errmsg gives an error with that text, otherwise a fail
        // list gives the partial-failure error, and a clean run gives success.
        if (sb.length() > 0)
            return BaseJsonVo.error(sb.toString());
        return b[0] ? BaseJsonVo.success("发送成功", null) : BaseJsonVo.error("部分失败");
    }

    @Override
    public BaseJsonVo syncContactBatchWithoutTag(Integer appId) {
        // Always returns an error and performs no sync.
        return BaseJsonVo.error("此方法不可用，会导致用户状态不正确");
    }

    @Override
    public BaseJsonVo afterSyncContactBatchDoDeleteContact() {
        // Always returns an error and performs no deletion.
        return BaseJsonVo.error("此方法不可用，会导致用户状态不正确");
    }

    @Override
    @ReadThroughSingleCache(namespace = "DistributorService.getUserIdByDistributor", expiration = 1000)
    public List<String> getUserIdByDistributor(@ParameterValueKeyProvider List<String> distributorIds) {
        if (distributorIds == null || distributorIds.size() == 0)
            return new ArrayList<>();
        return distributorMapper.getUserIdByDistributor(distributorIds);
    }

    @Override
    @ReadThroughSingleCache(namespace = "DistributorService.getUserIdByDistributor", expiration = 1000)
    public Map<String, String> getUserIdByDistributor(@ParameterValueKeyProvider Integer distributorId) {
        if (distributorId == null)
            return new HashMap<>();
        return distributorMapper.getUserIdAndQwIdByDistributor(distributorId);
    }


    /**
     * 同步客户更新,外部联系人和内部联系人
     *
     * @param followContact
     */
    private void addOrUpdateFollowContact(Integer appId, FollowUserInfo followContact) {
        // Wraps the single follow info in a one-element list and calls the list overload through
        // the Spring bean. A failed save is only logged, and insertImport then records the
        // external and follow user pair in every case.
        BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> saveContactRst =
                ((DistributorService) SpringContextUtil.getBean(this.getClass())).addOrUpdateExternalContact(appId, new ArrayList<FollowUser>() {{
                    add(followContact.getFollow_info());
                }}, followContact.getExternal_contact());
        if (!saveContactRst.isSuccess()) {
            logger.error("批量同步企微用户[followUserId={}][externalUserId={}]失败:{}",
                    followContact.getFollow_info().getUserid(),
                    followContact.getExternal_contact().getExternal_userid(),
                    JsonUtils.toJson(saveContactRst, false));
        }
        //尝试插入关系(用来过滤重复的处理)
        distributorQiyeweixinExternalContactMapper.insertImport(followContact.getExternal_contact().getExternal_userid(), followContact.getFollow_info().getUserid());
    }

    @Override
    public BaseJsonVo checkDistributorById(Integer Id) {
        // Returns the entity only when it exists and its status is 1; a null id, a missing row or
        // any other status gives an error.
        if (Id==null)
            return BaseJsonVo.error("Id为空");
        DistributorEntity distributorEntity=this.selectByPrimaryKey(Id);
        if(distributorEntity==null||distributorEntity.getStatus()!=1)
            return BaseJsonVo.error("分销员不存在或已禁用");
        return BaseJsonVo.success(distributorEntity);
    }

    @Override
    public BaseJsonVo checkInviteType(Integer distributorId, Integer inviteType) {
        // The group's inviteType is a bit mask, and the check passes only when every bit of the
        // requested inviteType is set in it. For example, with mask 5 (binary 101), inviteType 4
        // gives 5&4=4 and passes, while inviteType 2 gives 0 and fails. An inviteType of 0 passes
        // whenever a mask exists, and a missing distributor, group or mask gives an error with an
        // empty message.
        DistributorEntity distributorEntity=  this.selectByPrimaryKey(distributorId);
        if(distributorEntity!=null){
            DistributorGroupEntity groupEntity=distributorGroupInterface.selectByPrimaryKey(distributorEntity.getGroupId());
            if(groupEntity!=null&&groupEntity.getInviteType()!=null) {
                if((groupEntity.getInviteType()&inviteType)==inviteType){
                    return  BaseJsonVo.success("");
                }
            }
        }
        return BaseJsonVo.error("");
    }
}
