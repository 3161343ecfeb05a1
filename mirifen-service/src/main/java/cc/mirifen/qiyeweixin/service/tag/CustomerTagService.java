/*
 * Keeps a local table of tags on enterprise WeChat external contacts in step with the remote tag
 * API. Most add and remove paths build a UserTagInfo for one staff member and external contact and
 * send it through WxApiUtils.markTag with an access token fetched for platform id 7. Only when the
 * result reports success do they insert or delete CustomerTagEntity rows. Other methods write rows
 * without a remote call, forward rule-based tagging to the MarkTagInvoke client, or page the
 * contacts holding one tag. The class keeps no state of its own beyond its injected mappers and
 * services.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.apiinvoke.cms.MarkTagInvoke;
import cc.mirifen.cms.dto.TagOfCustomerDo;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorMapper;
import cc.mirifen.mall.dao.distribution.DistributorQiyeweixinExternalContactMapper;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.qiyeweixin.dao.tag.ContactTagMapper;
import cc.mirifen.qiyeweixin.dao.tag.CustomerTagMapper;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntityVo;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagGroupEntity;
import cc.mirifen.qiyeweixin.entity.tag.CustomerTagDo;
import cc.mirifen.qiyeweixin.entity.tag.CustomerTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagCustomerQueryVo;
import cc.mirifen.qiyeweixin.entity.tag.TagCustomerVo;
import cc.mirifen.qiyeweixin.entity.tag.TagTypeEnum;
import cc.mirifen.qiyeweixin.iservice.tag.ContactTagGroupInterface;
import cc.mirifen.qiyeweixin.iservice.tag.CustomerTagInterface;
import cc.mirifen.qiyeweixin.iservice.tag.WorkUpdateTimeInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

import weixin.popular.api.qy.WxApiUtils;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.qy.FollowUserTag;
import weixin.popular.bean.qy.tag.UserTagInfo;

/**
 * Extends BaseService over CustomerTagEntity with Integer keys. The inherited getSingle,
 * insertSelective, batchInsert, deleteByPrimaryKey and batchDelete used below receive tag rows or
 * their Integer ids, while other lookups go straight to customerTagMapper.
 */
@Service
public class CustomerTagService extends BaseService<CustomerTagEntity,Integer> implements CustomerTagInterface{

    /**
     * Lookups on this mapper take a partly filled CustomerTagEntity as a filter, so the columns
     * that are set decide the match key. The methods below do not all use the same key: some match
     * on external user id, others on customer id.
     */
    @Resource
    private CustomerTagMapper customerTagMapper;
    @Autowired
    private CustomerInterface customerInterface;
    @Resource
    private DistributorMapper distributorMapper;

    @Autowired
    WeiXinBaseAccessToken weiXinBaseAccessToken;

    @Resource
    private ContactTagGroupInterface contactTagGroupService;
    @Autowired
    WorkUpdateTimeInterface workUpdateTimeService;
    /**
     * Links a customer id to the staff member's qyWeixinUserid and the external user id; most
     * remote calls need both ids taken from one of these rows.
     */
    @Resource
    private DistributorQiyeweixinExternalContactMapper distributorQiyeweixinExternalContactMapper;
    @Resource
    private ContactTagMapper contactTagMapper;
    @Lazy
    @Autowired
    MarkTagInvoke markTagInvoke;
    @Override
    @Async
    public void addUserTag(String userId, String externalUserID) {
        try {
            DistributorQiyeweixinExternalContactEntity query = new DistributorQiyeweixinExternalContactEntity();
            // Each non-empty argument narrows the lookup; an empty one leaves that column out of
            // the filter.
            if(StringUtils.isNotEmpty(externalUserID)){
                query.setExternalUserid(externalUserID);
            }
            if(StringUtils.isNotEmpty(userId)){
                query.setQyWeixinUserid(userId);
            }
            logger.info("查询参数:{}",JsonUtils.toJson(query,false));
            DistributorQiyeweixinExternalContactEntity user = distributorQiyeweixinExternalContactMapper.getSingle(query);
            logger.info("查询结果:{}",JsonUtils.toJson(user,false));
            // No matching contact link ends the method with nothing written.
            if(user!=null) {
                CustomerEntity customerEntity = customerInterface.getCustomer(user.getCustomerId());
                if(customerEntity!=null && StringUtils.isNotEmpty(customerEntity.getMobile())){
                    List<Map<String,Object>> list = distributorQiyeweixinExternalContactMapper.getUserCommunityPhoneList(customerEntity.getMobile());
                    logger.info("根据手机号查询结果:{}", JsonUtils.toJson(list,false));
                    if(CollectionUtils.isNotEmpty(list)){
                        // One row is built per community returned for the customer's mobile, all
                        // with the same fixed tag id and tagType 4. Communities already stored
                        // for this contact and staff member are skipped.
                        List<CustomerTagEntity> result = new ArrayList<CustomerTagEntity>();
                        // Existing rows are read once, before the loop, using the contact's stored
                        // ids rather than the method arguments. Rows built in this call are not in
                        // existList, so a community name returned twice by the query yields two
                        // rows.
                        List<CustomerTagEntity> existList = customerTagMapper.getCustomerTagList(user.getQyWeixinUserid(),user.getExternalUserid(),new String[]{"用户小区"});
                        list.forEach(info->{
                            // A row without community_name gives an empty name; it is still stored
                            // unless a row with an empty name already exists.
                            String communityName = info.getOrDefault("community_name","").toString();
                            if(existList!=null && existList.stream().anyMatch(t->"用户小区".equals(t.getTagId()) && communityName.equals(t.getTagName()))){
                                return;
                            }
                            CustomerTagEntity customerTagEntity = new CustomerTagEntity();
                            customerTagEntity.setTagId("用户小区");
                            customerTagEntity.setExternalUserid(user.getExternalUserid());
                            customerTagEntity.setQyWeixinUserid(user.getQyWeixinUserid());
                            customerTagEntity.setCustomerId(user.getCustomerId());
                            customerTagEntity.setTagType(4);
                            customerTagEntity.setTagGroupName("用户小区组");
                            customerTagEntity.setCreateTime(DateUtils.now());
                            customerTagEntity.setTagName(info.getOrDefault("community_name","").toString());
                            result.add(customerTagEntity);
                        });
                        if(CollectionUtils.isNotEmpty(result)){
                            // One batch insert for all new rows; nothing is written when every
                            // community is already stored.
                            customerTagMapper.batchInsert(result);
                        }
                    }
                }else {
                    // Reached both when the customer lookup returns null and when its mobile is
                    // empty; nothing is written in either case.
                    logger.info("用户:{},没有绑定手机号",user.getCustomerId());
                }


            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public List<CustomerTagEntity> getCustomerTagList(String qyWeixinUserid, String externalUserid, String[] tagIdList) {
        return customerTagMapper.getCustomerTagList(qyWeixinUserid,externalUserid,tagIdList);
    }

    @Override
    public void testGetUserList(String tagId) {
        String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(7);
    }

    /**
     * Sends a removal of the given tag for one fixed staff member and external contact; the result
     * is only logged and no local row is touched.
     */
    @Override
    public void testRemoveTag(String tagId) {
        String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(7);
        UserTagInfo userTagInfo = new UserTagInfo();
        userTagInfo.setUserid("SampleUser");
        userTagInfo.setExternal_userid("wmEgf2CQAAu22uryWa7jWuiZagUOUIOQ");
        String [] tagArr = new String[]{tagId};
        userTagInfo.setRemove_tag(tagArr);
        logger.info("移除用户标签输入参数:{}",JsonUtils.toJson(userTagInfo,false));
        BaseResult baseResult= WxApiUtils.markTag(accessToken,userTagInfo);
        logger.info("移除用户标签:{},结果{}",JsonUtils.toJson(userTagInfo,false),baseResult.toString());
        if(baseResult!=null && baseResult.isSuccess()){

        }
    }

    /**
     * Stores rows for tags reported by the remote side without calling the remote API. Each tag is
     * checked by tag id, external user id and staff id, one query per tag, and its name, group
     * name and type are copied from the FollowUserTag. Only rows present before the call count as
     * duplicates, so a tag id listed twice in tags gives two inserted rows. A null or empty list
     * writes nothing, and any exception is logged and swallowed.
     */
    @Override
    public void saveUserTag(List<FollowUserTag> tags, String external_userid, String customerId, String userId) {
        try {
            if(CollectionUtils.isNotEmpty(tags)){
                List<CustomerTagEntity> result = new ArrayList<CustomerTagEntity>();
                for(FollowUserTag tag:tags){
                    CustomerTagEntity query = new CustomerTagEntity();
                    query.setTagId(tag.getTag_id());
                    query.setExternalUserid(external_userid);
                    query.setQyWeixinUserid(userId);
                    CustomerTagEntity customerTagEntity = customerTagMapper.getSingle(query);
                    if(customerTagEntity == null){
                        customerTagEntity = new CustomerTagEntity();
                        customerTagEntity.setTagId(tag.getTag_id());
                        customerTagEntity.setExternalUserid(external_userid);
                        customerTagEntity.setCustomerId(customerId);
                        customerTagEntity.setQyWeixinUserid(userId);
                        customerTagEntity.setTagName(tag.getTag_name());
                        customerTagEntity.setTagGroupName(tag.getGroup_name());
                        customerTagEntity.setTagType(tag.getType());
                        customerTagEntity.setCreateTime(DateUtils.now());
                        result.add(customerTagEntity);
                    }
                }
                if(CollectionUtils.isNotEmpty(result)){
                    customerTagMapper.batchInsert(result);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            logger.info("批量添加用户标签出错:{}",e.getMessage());
        }
    }

    /**
     * Stores rows with tagType 1 for ContactTagEntity tags already applied remotely. Unlike the
     * FollowUserTag overload, the duplicate check matches tag id, customer id and staff id. There
     * is no try block, so a null list or a failing query reaches the caller. The group name comes
     * from getTagGroup by the tag's wx group id and falls back to an empty string.
     */
    @Override
    public void saveUserTag(DistributorQiyeweixinExternalContactEntity user, List<ContactTagEntity> list) {
        List<CustomerTagEntity> tempList = new ArrayList<>();
        list.forEach(tag->{
            CustomerTagEntity query = new CustomerTagEntity();
            query.setTagId(tag.getWxContactTagId());
            query.setCustomerId(user.getCustomerId());
            query.setQyWeixinUserid(user.getQyWeixinUserid());
            CustomerTagEntity customerTagEntity = customerTagMapper.getSingle(query);
            if(customerTagEntity == null){
                customerTagEntity = new CustomerTagEntity();
                customerTagEntity.setCreateTime(DateUtils.now());
                customerTagEntity.setCustomerId(user.getCustomerId());
                customerTagEntity.setExternalUserid(user.getExternalUserid());
                customerTagEntity.setQyWeixinUserid(user.getQyWeixinUserid());
                customerTagEntity.setTagId(tag.getWxContactTagId());
                customerTagEntity.setTagName(tag.getName());
                customerTagEntity.setTagType(1);
                //设置标签组
                ContactTagGroupEntity contactTagGroupEntity = contactTagGroupService.getTagGroup(tag.getWxTagGroupId());
                customerTagEntity.setTagGroupName(contactTagGroupEntity!=null?contactTagGroupEntity.getGroupName():"");
                tempList.add(customerTagEntity);
            }
        });
        if(CollectionUtils.isNotEmpty(tempList)){
            // Uses the inherited batchInsert, not the mapper's, and only when at least one tag was
            // new.
            batchInsert(tempList);
        }
    }

    /**
     * All tags go out in one remote add call; for example, tags with wx ids A and B give add_tag
     * [A, B]. Rows are saved only if that call succeeds. saveUserTag is called on this, so it runs
     * on the same async thread.
     */
    @Async
    @Override
    public void markTagAndSave(DistributorQiyeweixinExternalContactEntity user, List<ContactTagEntity> list) {
        UserTagInfo userTagInfo = new UserTagInfo();
        userTagInfo.setUserid(user.getQyWeixinUserid());
        userTagInfo.setExternal_userid(user.getExternalUserid());
        List<String> tagStrIdList = list.stream().map(ContactTagEntity::getWxContactTagId).collect(Collectors.toList());
        String[] tagArr = tagStrIdList.toArray(new String[tagStrIdList.size()]);
        userTagInfo.setAdd_tag(tagArr);
        BaseResult baseResult = markTag(userTagInfo);
        if(baseResult.isSuccess()){
            saveUserTag(user,list);
        }
    }

    /**
     * 获取标签客户数
     * @param tagId
     * @return
     */
    @Override
    public int getCustomerNum(String tagId) {
        return customerTagMapper.getCustomerNum(tagId);
    }

    /**
     * The remote removal uses tagItem's wx tag id, while the local delete uses customerTagEntity's
     * id, so the caller must pass the row that belongs to the same tag. A null row or a failed
     * call is caught and logged, and the row stays in place.
     */
    @Override
    @Async
    public void removeUserTag(DistributorQiyeweixinExternalContactEntity user, ContactTagEntity tagItem,CustomerTagEntity customerTagEntity) {
        try {
            BaseResult baseResult = removeUserTag(user,tagItem);
            if(baseResult!=null && baseResult.isSuccess()){
                deleteByPrimaryKey(customerTagEntity.getId());
                logger.info("删除用户{},标签模型:{}成功",user.getCustomerId(),tagItem.getName());

            }
        }catch (Exception e){
            e.printStackTrace();
            logger.info("打标签出错,标签:{},用户:{}", JsonUtils.toJson(tagItem,false),JsonUtils.toJson(user,false));
        }
    }


    /**
     * Removes one tag remotely and returns the result without touching local rows. On an exception
     * it returns a fresh BaseResult with only errmsg set; unlike the other fallbacks, it sets no
     * -9999 errcode.
     */
    @Override
    public BaseResult removeUserTag(DistributorQiyeweixinExternalContactEntity user, ContactTagEntity tagItem) {
        try {
            //移除标签
            String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(7);
            UserTagInfo userTagInfo = new UserTagInfo();
            userTagInfo.setUserid(user.getQyWeixinUserid());
            userTagInfo.setExternal_userid(user.getExternalUserid());
            String [] tagArr = new String[]{tagItem.getWxContactTagId()};
            userTagInfo.setRemove_tag(tagArr);
            logger.info(" 服务人员:{}移除用户:{}标签 :{}",user.getQyWeixinUserid(),user.getCustomerId(),tagItem.getName());
            BaseResult baseResult= WxApiUtils.markTag(accessToken,userTagInfo);
            logger.info("移除用户标签:{},结果{}",JsonUtils.toJson(userTagInfo,false),baseResult.toString());
            return baseResult;
        }catch (Exception e){
            e.printStackTrace();
            logger.info("打标签出错,标签:{},用户:{}", JsonUtils.toJson(tagItem,false),JsonUtils.toJson(user,false));
            BaseResult baseResult = new BaseResult();
            baseResult.setErrmsg("移除标签出错");
            return baseResult;
        }
    }

    /**
     * Sends the prepared UserTagInfo as it is; only the fields the caller filled make it a
     * removal. On an exception the returned result carries errcode -9999, with the exception
     * message appended to the error text.
     */
    private BaseResult removeUserTag(UserTagInfo userTagInfo){
        BaseResult baseResult = new BaseResult();
        try {
            String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(7);
            logger.info("移除用户标签输入参数:{}",JsonUtils.toJson(userTagInfo,false));
            baseResult= WxApiUtils.markTag(accessToken,userTagInfo);
            logger.info("移除用户标签:{},结果{}",JsonUtils.toJson(userTagInfo,false),baseResult.toString());
            return baseResult;
        }catch (Exception e){
            e.printStackTrace();
            logger.error("打标签出错,用户标签:{},错误消息:{}",JsonUtils.toJson(userTagInfo,false),e.getMessage());
            baseResult.setErrcode("-9999");
            baseResult.setErrmsg("移除标签出错"+e.getMessage());
            return baseResult;
        }
    }

    /**
     * tagId is the local primary key of the tag definition and is turned into its wx tag id before
     * the row lookup. A missing tag or row only logs and returns. A found row goes to
     * removeUserTag(user, row), which removes the tag remotely and deletes the row on success, all
     * on the calling thread.
     */
    @Override
    public void removeUserTagByTagId(DistributorQiyeweixinExternalContactEntity user, Integer tagId) {
        ContactTagEntity contactTagEntity = contactTagMapper.selectByPrimaryKey(tagId);
        if(contactTagEntity==null){
            logger.info("标签:{}不存在",tagId);
            return;
        }
        CustomerTagEntity customerTagQuery = new CustomerTagEntity();
        customerTagQuery.setTagId(contactTagEntity.getWxContactTagId());
        customerTagQuery.setCustomerId(user.getCustomerId());
        customerTagQuery.setQyWeixinUserid(user.getQyWeixinUserid());
        CustomerTagEntity customerTagEntity = customerTagMapper.getSingle(customerTagQuery);
        // The row is found by wx tag id, customer and staff member, so only the given staff
        // member's row is removed.
        if(customerTagEntity==null){
            logger.info("用户:{}标签:{}不存在",user.getCustomerId(),tagId);
            return;
        }
        removeUserTag(user,customerTagEntity);
    }

    /**
     * 删除用户的模型标签
     * @param user
     * @param tagType  标签类型
     */
    @Override
    public BaseResult removeUserTag(DistributorQiyeweixinExternalContactEntity user, Integer tagType) {
        // Rows are fetched by customer id, tag type and the staff member's id, then handed to the
        // list overload, which removes them remotely under the contact's external user id. An
        // empty result returns errcode -9998 without any remote call.
        List<CustomerTagEntity> userTagList = customerTagMapper.getUserList(user.getCustomerId(),tagType,user.getQyWeixinUserid());
        if(CollectionUtils.isNotEmpty(userTagList)){
            return removeUserTag(userTagList,user.getExternalUserid());
        }else {
            logger.info("用户:{}无模型标签记录",user.getCustomerId());
            BaseResult baseResult = new BaseResult();
            baseResult.setErrcode("-9998");
            baseResult.setErrmsg("用户无模型标签记录");
            return baseResult;
        }
    }

    /**
     * Uses the stored row's tag id directly, so no tag definition lookup is needed. The row is
     * deleted by its id only after a successful result; on failure or exception it stays, and
     * nothing is returned to the caller.
     */
    @Override
    public void removeUserTag(DistributorQiyeweixinExternalContactEntity user,CustomerTagEntity customerTagEntity) {
        try {
            //移除标签
            String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(7);
            UserTagInfo userTagInfo = new UserTagInfo();
            userTagInfo.setUserid(user.getQyWeixinUserid());
            userTagInfo.setExternal_userid(user.getExternalUserid());
            String [] tagArr = new String[]{customerTagEntity.getTagId()};
            userTagInfo.setRemove_tag(tagArr);
            logger.info("移除用户标签输入参数:{}",JsonUtils.toJson(userTagInfo,false));
            BaseResult baseResult= WxApiUtils.markTag(accessToken,userTagInfo);
            logger.info("移除用户标签:{},结果{}",JsonUtils.toJson(userTagInfo,false),baseResult.toString());
            if(baseResult!=null && baseResult.isSuccess()){
                deleteByPrimaryKey(customerTagEntity.getId());
                logger.info("删除用户{},标签模型:{}成功",user.getCustomerId(),customerTagEntity.getTagName());

            }
        }catch (Exception e){
            e.printStackTrace();
            logger.info("打标签出错,标签:{},用户:{}", JsonUtils.toJson(customerTagEntity,false),JsonUtils.toJson(user,false));
        }
    }

    /**
     * The BaseResult from the list overload is dropped, so callers learn of failures only from the
     * logs.
     */
    @Override
    @Async
    public void removeUserTag(DistributorQiyeweixinExternalContactEntity user, List<CustomerTagEntity> list) {
        removeUserTag(list,user.getExternalUserid());
    }

    /**
     * groupingBy does not specify the map's iteration order, so which staff member's group is
     * handled is not fixed. Example: rows (s1, t1, id 10), (s1, t2, id 11) and (s2, t3, id 12)
     * give either remove_tag [t1, t2] for s1 with ids 10 and 11 deleted, or remove_tag [t3] for s2
     * with id 12 deleted. Every group uses the externalUserid argument, not each row's own.
     */
    @Override
    public BaseResult removeUserTag(List<CustomerTagEntity> list,String externalUserid) {
        BaseResult baseResult = new BaseResult();
        // The grouping runs before the try block, so a row with a null staff id makes groupingBy
        // throw NullPointerException straight to the caller instead of returning a -9999 result.
        // An empty list gives an empty map, and the method returns a fresh BaseResult.
        Map<String,List<CustomerTagEntity>> map = list.stream().collect(Collectors.groupingBy(CustomerTagEntity::getQyWeixinUserid));
        try {
            //移除标签，只处理第一个有标签记录的服务人员
            String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(7);
            for (Map.Entry<String,List<CustomerTagEntity>> entry : map.entrySet()) {
                if(CollectionUtils.isNotEmpty(entry.getValue())){
                    UserTagInfo userTagInfo = new UserTagInfo();
                    userTagInfo.setUserid(entry.getKey());
                    userTagInfo.setExternal_userid(externalUserid);
                    String[] tagArr = entry.getValue().stream().map(CustomerTagEntity::getTagId).collect(Collectors.toList()).toArray(new String[entry.getValue().size()]);
                    userTagInfo.setRemove_tag(tagArr);
                    List<Integer> idList = entry.getValue().stream().map(CustomerTagEntity::getId).collect(Collectors.toList());
                    // The local rows are deleted only after the remote call succeeds.
                    baseResult = WxApiUtils.markTag(accessToken,userTagInfo);
                    logger.info("移除用户标签:{},结果{}",JsonUtils.toJson(userTagInfo,false),baseResult.toString());
                    if(baseResult.isSuccess()){
                        batchDelete(idList.toArray(new Integer[idList.size()]));
                    }
                    return baseResult;
                }
            }
            return baseResult;
        }catch (Exception e){
            e.printStackTrace();
            logger.error("移除标签出错,用户及标签:{},错误消息:{}",JsonUtils.toJson(list,false),e.getMessage());
            baseResult.setErrmsg(e.getMessage());
            baseResult.setErrcode("-9999");
            return baseResult;
        }


    }

    /**
     * Removes the listed tags remotely in one call. On success it deletes every stored row of type
     * TagTypeEnum.model for this customer and staff member, whatever tags the list held. The
     * result is returned whether or not it succeeded.
     */
    @Override
    public BaseResult removeUserTagBatch(DistributorQiyeweixinExternalContactEntity user, List<ContactTagEntity> list) {
        UserTagInfo userTagInfo = new UserTagInfo();
        userTagInfo.setUserid(user.getQyWeixinUserid());
        userTagInfo.setExternal_userid(user.getExternalUserid());
        String[] tagArr = list.stream().map(ContactTagEntity::getWxContactTagId).collect(Collectors.toList()).toArray(new String[list.size()]);
        userTagInfo.setRemove_tag(tagArr);
        BaseResult baseResult = removeUserTag(userTagInfo);
        if(baseResult.isSuccess()){
            List<CustomerTagEntity> userTagList = customerTagMapper.getUserList(user.getCustomerId(),TagTypeEnum.model.getValue(),user.getQyWeixinUserid());
            if(CollectionUtils.isNotEmpty(userTagList)){
                List<Integer> idList = userTagList.stream().map(CustomerTagEntity::getId).collect(Collectors.toList());
                batchDelete(idList.toArray(new Integer[idList.size()]));
            }
        }
        return baseResult;
    }

    /**
     * Removes one tag from every contact link of a customer, one staff member at a time.
     */
    @Override
    @Async
    public void removeUserTag(String customerId, Integer tagId) {
        try {
            DistributorQiyeweixinExternalContactEntity query = new DistributorQiyeweixinExternalContactEntity();
            query.setCustomerId(customerId);
            // A customer can have several contact links, one per staff member; an empty result
            // only logs.
            List<DistributorQiyeweixinExternalContactEntity> userList = distributorQiyeweixinExternalContactMapper.getList(query);
            if(CollectionUtils.isNotEmpty(userList)){
                // The tag definition is read once for all links. If it is missing, the first
                // iteration throws and the outer catch ends the loop, so no link is processed. A
                // missing row for one link does not stop the loop: the inner method still sends
                // the remote removal, and only its row delete fails inside its own catch.
                ContactTagEntity contactTagEntity = contactTagMapper.selectByPrimaryKey(tagId);

                for(DistributorQiyeweixinExternalContactEntity user:userList){
                   CustomerTagEntity customerTagQuery = new CustomerTagEntity();
                   customerTagQuery.setTagId(contactTagEntity.getWxContactTagId());
                   customerTagQuery.setCustomerId(customerId);
                   customerTagQuery.setQyWeixinUserid(user.getQyWeixinUserid());
                   CustomerTagEntity customerTagEntity = customerTagMapper.getSingle(customerTagQuery);
                   // This is a call on this, so Spring's @Async proxy is bypassed and each user is
                   // handled in turn on the current thread. Each user's own customerTagEntity row
                   // is deleted. A null customerTagEntity or contactTagEntity raises
                   // an exception that is caught and logged.
                   removeUserTag(user,contactTagEntity,customerTagEntity);
                }
            }else {
                logger.info("无用户{}标签记录",customerId);
            }

        }catch (Exception e){
            e.printStackTrace();
            logger.info("移除标签出错,标签:{},用户:{}",tagId, customerId);
        }
    }

    /**
     * Delegates to the remote tagging client with numeric user and tag ids; any exception is
     * logged and swallowed, so the call never fails for the caller.
     */
    @Override
    public void removeUserTag(Integer userId, Integer tagId) {
        try {
            markTagInvoke.removeTagByUser(userId,tagId);
        }catch (Exception e){
            e.printStackTrace();
            logger.info("移除标签出错,标签:{},用户:{},错误消息{}",tagId, userId,e.getMessage());
        }
    }

    /**
     * 给用户打上企业微信系统标签
     * @param user
     * @param tagItem 标签
     * @param date 打标签的日期
     */
    @Override
    public void markTag(DistributorQiyeweixinExternalContactEntity user, ContactTagEntity tagItem,String date) {
        // The remote add runs first. The local row is written only after success and only when no
        // row exists for this customer, staff member and wx tag id, so a repeat call for the same
        // tag sends the remote add again but still stores one row.
        BaseResult baseResult = markTag(user,tagItem);
        logger.info("用户:{},标签:{},标识结果:{}",user.getCustomerId(), tagItem.getName(),baseResult.isSuccess());
        if(baseResult.isSuccess()){
            //保存数据库
            CustomerTagEntity query = new CustomerTagEntity();
            query.setQyWeixinUserid(user.getQyWeixinUserid());
            query.setCustomerId(user.getCustomerId());
            query.setTagId(tagItem.getWxContactTagId());
            CustomerTagEntity customerTagEntity = customerTagMapper.getSingle(query);
            if(customerTagEntity == null){
                customerTagEntity  = new CustomerTagEntity();
                customerTagEntity.setTagId(tagItem.getWxContactTagId());
                customerTagEntity.setExternalUserid(user.getExternalUserid());
                customerTagEntity.setCustomerId(user.getCustomerId());
                customerTagEntity.setQyWeixinUserid(user.getQyWeixinUserid());
                customerTagEntity.setTagName(tagItem.getName());
                //设置标签组
                ContactTagGroupEntity tagGroupQuery = new ContactTagGroupEntity();
                tagGroupQuery.setWxGroupId(tagItem.getWxTagGroupId());
                ContactTagGroupEntity contactTagGroupEntity = contactTagGroupService.getSingle(tagGroupQuery);
                customerTagEntity.setTagGroupName(contactTagGroupEntity==null?"":contactTagGroupEntity.getGroupName());
                customerTagEntity.setTagType(1);
                customerTagEntity.setCreateTime(DateUtils.now());
                insertSelective(customerTagEntity);
            }
        }
    }

    /**
     * 给用户打上企业微信系统标签
     * @param user
     * @param tagItem 标签
     */
    @Override
    public BaseResult markTag(DistributorQiyeweixinExternalContactEntity user, ContactTagEntity tagItem) {
        // Builds a single-tag add and returns the remote result; no local row is written, unlike
        // the overload taking a date.
        UserTagInfo userTagInfo = new UserTagInfo();
        userTagInfo.setUserid(user.getQyWeixinUserid());
        userTagInfo.setExternal_userid(user.getExternalUserid());
        String [] tagArr = new String[]{tagItem.getWxContactTagId()};
        userTagInfo.setAdd_tag(tagArr);
        return markTag(userTagInfo);
    }


    /**
     * 给用户打上企业微信系统标签
     * @param user
     * @param tagId 标签主键
     * @param date 打标签的日期
     */
    @Override
    public void markTag(DistributorQiyeweixinExternalContactEntity user, Integer tagId,String date) {
        // tagId is the local primary key; an unknown id returns without a log line or remote call.
        ContactTagEntity tagItem = contactTagMapper.selectByPrimaryKey(tagId);
        if(tagItem == null){
            return;
        }
        markTag(user,tagItem,date);
    }

    @Override
    public void markTag(DistributorQiyeweixinExternalContactEntity user, List<ContactTagEntity> tagItemList) {
        // Makes one remote call and one row check per tag, in list order, on the calling thread. A
        // failed remote call for one tag does not stop the rest, since markTag(UserTagInfo) turns
        // its exceptions into a result.
        tagItemList.forEach(tagItem->{
            markTag(user,tagItem,DateUtils.date());
        });

    }

    /**
     * Shared remote call for adds and removals: whatever add_tag and remove_tag hold is sent in
     * one request. An exception from the token fetch or the API call becomes a BaseResult with
     * errcode -9999 and is not rethrown.
     */
    @Override
    public BaseResult markTag(UserTagInfo userTagInfo) {
        try {
            logger.info("打标签参数:{}",JsonUtils.toJson(userTagInfo,false));
            String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(7);
            BaseResult baseResult= WxApiUtils.markTag(accessToken,userTagInfo);
            logger.info("用户:{},批量标签,标识结果:{}",userTagInfo.getExternal_userid(),baseResult.isSuccess());
            return baseResult;
        }catch (Exception e){
            e.printStackTrace();
            logger.info("打标签出错,标签:{},用户:{},错误消息:{}", JsonUtils.toJson(userTagInfo,false),e.getMessage());
            BaseResult baseResult = new BaseResult();
            baseResult.setErrmsg("打标签出错");
            baseResult.setErrcode("-9999");
            return baseResult;
        }
    }

    /**
     * The remote request and the rows to save are passed separately, so the rows written follow
     * markTagList, not the ids in userTagInfo; the caller must keep them consistent.
     */
    @Override
    @Async
    public void markTag(UserTagInfo userTagInfo, List<ContactTagEntity> markTagList,DistributorQiyeweixinExternalContactEntity user) {
        BaseResult baseResult = markTag(userTagInfo);
        if(baseResult.isSuccess()){
            saveUserTag(user,markTagList);
        }
    }

    /**
     * Forwards to the remote tagging client; exceptions are only printed.
     */
    @Override
    @Async
    public void markTag(Integer userId, int tagId,String date) {
        try {
            markTagInvoke.markTagByUserAndTagRule2(date, userId, tagId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on the calling thread; a null tagIdList fails inside the try and is logged rather than
     * thrown.
     */
    @Override
    public void markTag(Integer userId, List<Integer> tagIdList, String date) {
        try {
            markTagInvoke.markTagByUser2(date, userId, tagIdList.toArray(new Integer[tagIdList.size()]));
        }catch (Exception e){
            e.printStackTrace();
            logger.info("给用户userId:{}打标签调用微服务出错,错误消息:{}",userId,e.getMessage());
        }
    }

    @Override
    @Async
    public void markTag(List<CustomerTagDo> customerTagDoList, String date) {
        // The outer catch covers failures outside the per-entry calls, such as a null list.
        try {
            // Each entry has its own try, so one failing entry does not stop the entries after it.
            for(CustomerTagDo customerTagDo:customerTagDoList){
                try {
                    markTagInvoke.markTagByUserAndTagRule2(date, customerTagDo.getUserId(), customerTagDo.getTagId());
                }catch (Exception e){
                    e.printStackTrace();
                    logger.info("给用户userId:{}打标签调用微服务出错,错误消息:{}",customerTagDo.getUserId(),e.getMessage());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The whole request object goes to the client unchanged, and failures are only printed.
     */
    @Override
    @Async
    public void markTag(TagOfCustomerDo tagOfCustomerDo) {
        try {
            logger.info("调用微服务传递参数:{}",tagOfCustomerDo.toString());
            markTagInvoke.markTagByUser(tagOfCustomerDo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 根据用户id 标签id标识用户标签，做幂等性判断，防止重复标记
     * @param customerId
     * @param tagId
     * @param date
     */
    @Override
    public void markTag(String customerId, int tagId,String date) {
        DistributorQiyeweixinExternalContactEntity userQuery = new DistributorQiyeweixinExternalContactEntity();
        userQuery.setCustomerId(customerId);
        // getSingle by customer id returns one contact link, so only that link's staff member is
        // used for the tag here.
        DistributorQiyeweixinExternalContactEntity user = distributorQiyeweixinExternalContactMapper.getSingle(userQuery);
        if(user==null){
            logger.info("要打标签的用户:{}不存在",customerId);
            return;
        }
        ContactTagEntity contactTagEntity = contactTagMapper.selectByPrimaryKey(tagId);
        if(contactTagEntity==null){
            logger.info("标签:{}不存在",tagId);
            return;
        }
        //查询是否已经打过标签
        if(!checkHasTag(user,contactTagEntity)){
            markTag(user,contactTagEntity,date);
        }
    }

    /**
     * Matches on customer id, staff id and wx tag id, the same key markTag(user, tag, date) uses
     * for its insert check, through the inherited getSingle.
     */
    boolean checkHasTag(DistributorQiyeweixinExternalContactEntity user,ContactTagEntity contactTagEntity){
        CustomerTagEntity query = new CustomerTagEntity();
        query.setCustomerId(user.getCustomerId());
        query.setQyWeixinUserid(user.getQyWeixinUserid());
        query.setTagId(contactTagEntity.getWxContactTagId());
        CustomerTagEntity customerTagEntity = getSingle(query);
        return customerTagEntity!=null;
    }

    /**
     * 根据用户手机号和微信特定标签ID给用户打标签
     * @param phone 用户手机号
     * @param tagId 标签id
     */
    @Override
    public void markTagByPhone(String phone,int tagId) {
        //根据手机号查询用户 为了获取用户的qyWeixinUserid 和externalUserid
        CustomerEntity customerEntity = customerInterface.getCustomerByMobile(phone,1000);
        // A null customer ends the call. From here on the path matches markTag(customerId, tagId,
        // date): one contact link, the tag definition, a row check, then the remote add and
        // insert.
        if(customerEntity==null){
            logger.info("用户:{},没有绑定手机号 标签tagId:{}",phone,tagId);
            return;
        }
        DistributorQiyeweixinExternalContactEntity userQuery = new DistributorQiyeweixinExternalContactEntity();
        userQuery.setCustomerId(customerEntity.getCustomerId());
        DistributorQiyeweixinExternalContactEntity user = distributorQiyeweixinExternalContactMapper.getSingle(userQuery);
        if(user==null){
            logger.info("用户手机号:{}要打标签用户不存在",phone);
            return;
        }
        ContactTagEntity contactTagEntity = contactTagMapper.selectByPrimaryKey(tagId);
        if(contactTagEntity==null) {
            logger.info("标签tagId:{} 不存在", tagId);
            return;
        }
       //查询是否已经打过标签
        if(!checkHasTag(user,contactTagEntity)){
            markTag(user,contactTagEntity,DateUtils.date());
        }

    }

    /**
     * 标签下用户列表
     * @param tagCustomerQueryVo
     * @return
     */
    @Override
    public PageInfo getTagCustomerList(TagCustomerQueryVo tagCustomerQueryVo) {
        // PageHelper.startPage binds paging to the next query run on this thread, so getList must
        // be the first mapper call after it. The customer and distributor lookups in the loop run
        // later and are not paged. The order is set on the Page before that query runs.
        Page page = PageHelper.startPage(tagCustomerQueryVo.getCurrentPage(),tagCustomerQueryVo.getPageSize());
        page.setOrderBy("CREATE_TIME DESC");
        CustomerTagEntity query = new CustomerTagEntity();
        query.setTagId(tagCustomerQueryVo.getWxTagId());
        List<CustomerTagEntity> list = customerTagMapper.getList(query);
        // The PageInfo is taken after the query, so its totals and page numbers describe the tag
        // rows; its list is swapped for the view objects at the end.
        PageInfo pg = page.toPageInfo();
        List<TagCustomerVo> result = new ArrayList<>();
        for(CustomerTagEntity customerTagEntity:list){
            TagCustomerVo tagCustomerVo = new TagCustomerVo();
            // copyProperties copies each property with the same name and compatible type from the
            // row to the view object; head image, nick name and staff name are filled separately.
            BeanUtils.copyProperties(customerTagEntity,tagCustomerVo);
            CustomerEntity customerEntity = customerInterface.getCustomer(customerTagEntity.getCustomerId());
            if(customerEntity!=null){
                tagCustomerVo.setHeadImageUrl(customerEntity.getHeadImageUrl());
                tagCustomerVo.setNickName(customerEntity.getNickName());
            }
            //查询跟进门店
           DistributorEntity distributorQuery = new DistributorEntity();
            // The staff member's distributor record is looked up with groupId 5; when none
            // matches, this step leaves kefuName unset.
            distributorQuery.setQyWeixinUserid(customerTagEntity.getQyWeixinUserid());
            distributorQuery.setGroupId(5);
            DistributorEntity distributorEntity = distributorMapper.getSingle(distributorQuery);
            if(distributorEntity!=null){
                tagCustomerVo.setKefuName(distributorEntity.getDistributorName());
            }

            result.add(tagCustomerVo);
        }
        pg.setList(result);

        return pg;
    }

    /**
     * Applies one add list and one delete list to many contacts, with one remote call per contact,
     * and mirrors each successful call in the local table. A fixed marker tag id is added to the
     * request when the contact's saveSucc is 2 and removed otherwise. delArr and addArr are shared
     * by all contacts and changed in place, so each contact's marker setting replaces the previous
     * one. The result returned is that of the last remote call, or a fresh BaseResult when users
     * is empty.
     */
    @Override
    public BaseResult markUserWeixinTag(List<DistributorQiyeweixinExternalContactEntity> users, List<ContactTagEntityVo> dellist, List<ContactTagEntity> addlist) {
        // Sorting gives the request its ids in ascending string order. dellist entries are
        // ContactTagEntityVo and are read through the ContactTagEntity getter.
        List<String> delArr = dellist.stream().map(ContactTagEntity::getWxContactTagId).sorted((c,d)->c.compareTo(d)).collect(Collectors.toList());
        List<String> addArr = addlist.stream().map(ContactTagEntity::getWxContactTagId).sorted((c,d)->c.compareTo(d)).collect(Collectors.toList());
        BaseResult baseResult = new BaseResult();
        for(DistributorQiyeweixinExternalContactEntity user:users){
            UserTagInfo userTagInfo = new UserTagInfo();
            userTagInfo.setUserid(user.getQyWeixinUserid());
            userTagInfo.setExternal_userid(user.getExternalUserid());
            String deletedTag = "etEgf2CQAAK_7FZtdU14pV6UBAg4VI5w";

            // Integer.valueOf(2).equals keeps a null saveSucc from throwing and sends it to the
            // else branch. Example, with M as the marker id: dellist [B], addlist [A]. A first
            // contact with saveSucc 2 sends add [A, M] and remove [B]. A second contact with
            // saveSucc 1 then sends add [A] and remove [B, M].
            if (Integer.valueOf(2).equals(user.getSaveSucc())) {
                // 成功，添加标签
                if (addArr.stream().filter(c -> c.equals(deletedTag)).count() == 0) {
                    addArr.add(deletedTag);
                }
                delArr.remove(deletedTag);
            } else {
                if (delArr.stream().filter(c -> c.equals(deletedTag)).count() == 0) {
                    delArr.add(deletedTag);
                }
                addArr.remove(deletedTag);
            }


            // An empty list leaves that request field unset rather than sending an empty array.
            if(delArr.size() > 0)
                userTagInfo.setRemove_tag(delArr.toArray(new String[delArr.size()]));
            if(addArr.size() > 0)
                userTagInfo.setAdd_tag(addArr.toArray(new String[addArr.size()]));
            if(addArr.size() == 0 && delArr.size() == 0)
                continue;

            // One request carries both the adds and the removals for this contact. On failure
            // nothing local changes and the loop moves on, but later contacts overwrite
            // baseResult.
            baseResult= markTag(userTagInfo);
            if(baseResult.isSuccess()){
                //同步数据到数据库
                int i = 0;
                // Deletes stored rows by external user id, staff id and tag id for every removed
                // id, including the marker when it was removed.
                for (String s : delArr) {
                    i += customerTagMapper.deleteByUser(user.getExternalUserid(),user.getQyWeixinUserid(),s);
                }

                int j = 0;
                // Rows are built from addlist, not addArr, so the marker tag never gets a row.
                // Tags already stored for this external contact and staff member are skipped.
                if(addlist.size()>0){
                    List<CustomerTagEntity> tempList = new ArrayList<>();
                    for(ContactTagEntity tag:addlist){
                        CustomerTagEntity existQuery = new CustomerTagEntity();
                        existQuery.setTagId(tag.getWxContactTagId());
                        existQuery.setExternalUserid(user.getExternalUserid());
                        existQuery.setQyWeixinUserid(user.getQyWeixinUserid());
                        if(customerTagMapper.getSingle(existQuery)!=null){
                            continue;
                        }
                        CustomerTagEntity customerTagEntity = new CustomerTagEntity();
                        customerTagEntity.setCreateTime(DateUtils.now());
                        customerTagEntity.setCustomerId(user.getCustomerId());
                        customerTagEntity.setExternalUserid(user.getExternalUserid());
                        customerTagEntity.setQyWeixinUserid(user.getQyWeixinUserid());
                        customerTagEntity.setTagId(tag.getWxContactTagId());
                        customerTagEntity.setTagName(tag.getName());
                        customerTagEntity.setTagType(1);
                        //设置标签组
                        ContactTagGroupEntity contactTagGroupEntity = contactTagGroupService.getTagGroup(tag.getWxTagGroupId());
                        customerTagEntity.setTagGroupName(contactTagGroupEntity!=null?contactTagGroupEntity.getGroupName():"");
                        tempList.add(customerTagEntity);
                    }
                    if(CollectionUtils.isNotEmpty(tempList)){
                        // Rows for all of this contact's new tags go in one batch insert.
                        j = customerTagMapper.batchInsert(tempList);
                    }

                }

            }

        }
        return baseResult;
    }
}
