/*
 * Manages WeChat Work customer tags for external contacts: it syncs tag groups from WeChat, lists
 * and deletes them, and adds or removes tags on contacts directly, by channel code, or by
 * evaluating rule groups. Rule-based tagging goes from a tag to its rule groups (matched on the
 * tag's local id) to each group's rules. TagRuleContext checks the rules one at a time, and
 * checkMarkTag combines them by AND/OR condition types, optionally against a BI customer record.
 * Tags that pass reach WeChat and local storage through CustomerTagInterface. The paged jobs walk
 * all external contacts 250 at a time and keep their current page in Redis so a rerun resumes,
 * while setBiTags and markTagNew pull batches of 100 from BI and write each row's outcome back.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.apiinvoke.bi.BIChannelCodeInvoke;
import cc.mirifen.apiinvoke.bi.BICustomerDataInvoke;
import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.cms.dto.TagOfCustomerDo;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.distribution.DistributorMapper;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.DistributorQiyeweixinExternalContactInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.qiyeweixin.entity.tag.ConditionTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntityVo;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagGroupEntity;
import cc.mirifen.qiyeweixin.entity.tag.CustomerTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagGroupUserQueryVo;
import cc.mirifen.qiyeweixin.entity.tag.TagGroupVo;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagRuleGroupEntity;
import cc.mirifen.qiyeweixin.entity.tag.TagTypeEnum;
import cc.mirifen.qiyeweixin.iservice.tag.ContactTagGroupInterface;
import cc.mirifen.qiyeweixin.iservice.tag.ContactTagInterface;
import cc.mirifen.qiyeweixin.iservice.tag.CorpTagInterface;
import cc.mirifen.qiyeweixin.iservice.tag.CustomerTagInterface;
import cc.mirifen.qiyeweixin.iservice.tag.TagRuleGroupInterface;
import cc.mirifen.qiyeweixin.iservice.tag.TagRuleInterface;
import cc.mirifen.scrm.dao.contact.CustomerContactQrcodeMapper;
import cc.mirifen.scrm.dao.contact.CustomerContactQrcodeTagMapper;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeEntity;
import cc.mirifen.scrm.entity.contact.CustomerContactQrcodeTagEntity;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

import weixin.popular.api.qy.FollowUserAPI;
import weixin.popular.api.qy.WxApiUtils;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.qy.FollowUser;
import weixin.popular.bean.qy.FollowUserContactResult;
import weixin.popular.bean.qy.FollowUserTag;
import weixin.popular.bean.qy.LaunchCode;
import weixin.popular.bean.qy.tag.TagGroupResult;
import weixin.popular.bean.qy.tag.UserTagInfo;

/**
 * Holds no job state in fields; the progress of the paged jobs lives under fixed Redis keys, so
 * two runs of the same job share and overwrite one resume value.
 */
@Service
public class CorpTagService implements CorpTagInterface {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    ContactTagInterface contactTagService;

    @Autowired
    ContactTagGroupInterface contactTagGroupService;

    @Autowired
    WeiXinBaseAccessToken weiXinBaseAccessToken;

    @Autowired
    DistributorQiyeweixinExternalContactInterface distributorQiyeweixinExternalContactService;

    @Autowired
    TagRuleInterface tagRuleService;

    @Autowired
    TagRuleGroupInterface tagRuleGroupService;

    @Autowired
    CustomerTagInterface customerTagService;

    /**
     * Evaluates a single tag rule for a contact, either alone or against a BI customer record;
     * every rule check in this class goes through it.
     */
    @Autowired
    TagRuleContext tagRuleContext;

    @Autowired
    CustomerInterface customerInterface;

    @Autowired
    BIOrderDetailInvoke biOrderDetailInvoke;

    /**
     * Supplies the BI customer records used by the rule checks, and the item batches that
     * setBiTags and markTagNew read and write back.
     */
    @Autowired
    BICustomerDataInvoke customerDataInvoke;

    /**
     * Stores the resume page of each paged job under its own key: one each for tagging, tag
     * removal and tag download.
     */
    @Autowired
    RedisService redisService;

    @Resource
    DistributorMapper distributorMapper;


    /**
     * Every WeChat Work access token requested in this class is fetched for this platform id, so
     * all WeChat calls here act for the same platform.
     */
    private final Integer PLATFORMID = 7;

    /**
     * QR codes are looked up by their state value when a contact is tagged by the channel it came
     * through.
     */
    @Resource
    private CustomerContactQrcodeMapper customerContactQrcodeMapper;

    @Resource
    private CustomerContactQrcodeTagMapper customerContactQrcodeTagMapper;

    @Autowired
    private BIChannelCodeInvoke biChannelCodeInvoke;


    @Override
    public BaseJsonVo getLaunchCode(LaunchCode launchCode) {
        // Wraps whatever the launch-code call returns in a success response; no result check is
        // made here.
        return BaseJsonVo.success(WxApiUtils.getLaunchCode(weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(PLATFORMID), launchCode));
    }

    @Override
    public List<TagGroupVo> getTagGroupVoList() {
        // An empty query entity loads every tag group; each group then costs one more lookup for
        // its tags, keyed by the WeChat group id rather than the local id.
        ContactTagGroupEntity tagGroupQuery = new ContactTagGroupEntity();
        List<ContactTagGroupEntity> groupList = contactTagGroupService.getList(tagGroupQuery);
        List<TagGroupVo> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(groupList)) {
            for (ContactTagGroupEntity tagGroupEntity : groupList) {
                TagGroupVo tagGroupVo = new TagGroupVo();
                tagGroupVo.setGroupId(tagGroupEntity.getWxGroupId());
                tagGroupVo.setGroupName(tagGroupEntity.getGroupName());
                List<TagGroupVo.TagItem> tagItemList = new ArrayList<>();
                List<ContactTagEntity> tagList = contactTagService.getContactTagList(tagGroupEntity.getWxGroupId());
                // The tag list is iterated without a null check, so getContactTagList must return
                // a list, possibly empty, for every group.
                for (ContactTagEntity tagEntity : tagList) {
                    TagGroupVo.TagItem tagItem = new TagGroupVo.TagItem();
                    tagItem.setTagId(tagEntity.getWxContactTagId());
                    tagItem.setTagName(tagEntity.getName());
                    tagItemList.add(tagItem);
                }
                tagGroupVo.setTagList(tagItemList);
                list.add(tagGroupVo);
            }
        }
        return list;
    }

    /**
     * 查询客户列表
     *
     * @return
     */
    @Override
    public BaseJsonVo getCustomerQiWeiTagVoList(String itemList, String qiWeiUserId) {
        // Decodes the URL-encoded JSON filter, pins the query to the caller's WeChat user id, and
        // enriches each page row with display labels, the owning distributor's name and its stored
        // customer tags.
        logger.info("查询参数:{},userId={}", itemList, qiWeiUserId);
        try {
            String items = URLDecoder.decode(itemList, "UTF-8");
            TagGroupUserQueryVo tagGroupUserQueryVo = JsonUtils.fromJson(items, TagGroupUserQueryVo.class);

            // Runs after decoding, so a malformed parameter and a missing user id produce
            // different errors; the given id overwrites any user id carried in the JSON.
            if (!StringUtils.isNotEmpty(qiWeiUserId)) {
                return BaseJsonVo.error("未配置用户企微id,请联系管理员");
            }
            tagGroupUserQueryVo.setQyWeixinUserid(qiWeiUserId);

            PageInfo<DistributorQiyeweixinExternalContactVo> pageInfo = distributorQiyeweixinExternalContactService
                    .getUserContactTagList(tagGroupUserQueryVo);

            if (CollectionUtils.isNotEmpty(pageInfo.getList())) {
                for (DistributorQiyeweixinExternalContactVo distributorQiyeweixinExternalContactVo : pageInfo.getList()) {
                    // Gender 0 maps to 未知, 1 to 男 and any other value to 女; for example, 2 gives
                    // 女.
                    distributorQiyeweixinExternalContactVo
                            .setGenderName(distributorQiyeweixinExternalContactVo.getGender() == 0 ? "未知"
                                    : (distributorQiyeweixinExternalContactVo
                                    .getGender() == 1 ? "男" : "女"));
                    // saveSucc 1 is 有效, anything above 1 is 已删除, and 0 or a negative value is
                    // 未添加成功; for example, 3 gives 已删除.
                    distributorQiyeweixinExternalContactVo
                            .setSaveSuccName(distributorQiyeweixinExternalContactVo.getSaveSucc() == 1 ? "有效"
                                    : (distributorQiyeweixinExternalContactVo.getSaveSucc() > 1 ? "已删除" : "未添加成功"));
                    // Type 1 is 外部微信用户; every other value, including 0, is 外部企业用户.
                    distributorQiyeweixinExternalContactVo.setTypeName((distributorQiyeweixinExternalContactVo
                            .getType() == 1 ? "外部微信用户" : "外部企业用户"));
                    // Looks up the distributor in group 5 by the row's WeChat user id; when that
                    // id is empty only the group filter is set, so getSingle matches on the group
                    // alone.
                    DistributorEntity param = new DistributorEntity();
                    param.setGroupId(5);
                    if (StringUtils.isNotEmpty(distributorQiyeweixinExternalContactVo.getQyWeixinUserid())) {
                        param.setQyWeixinUserid(distributorQiyeweixinExternalContactVo.getQyWeixinUserid());
                    }
                    DistributorEntity distributorEntity = distributorMapper.getSingle(param);
                    // A missing distributor or a blank name yields an empty string, never null.
                    distributorQiyeweixinExternalContactVo.setQyName(distributorEntity != null && !StringUtils.isEmpty(distributorEntity.getDistributorName()) ? distributorEntity.getDistributorName() : "");

                    // The row's comma-separated tag ids narrow the lookup; for example, "t1,t2"
                    // becomes ["t1","t2"], while an empty value passes null.
                    List<CustomerTagEntity> customerTagList = customerTagService
                            .getCustomerTagList(distributorQiyeweixinExternalContactVo.getQyWeixinUserid(),
                                    distributorQiyeweixinExternalContactVo.getExternalUserid(),
                                    StringUtils.isNotEmpty(distributorQiyeweixinExternalContactVo.getTagIdList())
                                            ? distributorQiyeweixinExternalContactVo.getTagIdList().split(",")
                                            : null);
                    if (CollectionUtils.isNotEmpty(customerTagList)) {
                        distributorQiyeweixinExternalContactVo.setCustomerTagList(customerTagList);
                    }
                }
            }
            return BaseJsonVo.success(pageInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BaseJsonVo.error("查询参数错误");
    }


    /**
     * 给用户打标签
     *
     * @param customerId 用户id
     * @deprecated 该方法已废弃
     */
    @Override
    @Deprecated
    public void markTag(String customerId, Integer pageNum) {
        // Walks every external contact page by page from a resumable page number. It strips the
        // model-type tags the contact currently carries on WeChat, then re-evaluates the rules
        // against BI customer data and applies the tags that pass.
        logger.info("{}开始执行打标签", DateUtils.now());

        /*
         * 0.获取所有用户标签
         * 1.获取用户信息
         * 2.移除用户标签
         * 3.获取用户定位标签组
         * 4.打标签
         * */
        int i;
        int maxPageSize = 0;
        PageForm pageForm = new PageForm();

        // Rule groups and model tags are loaded once before paging, so edits made during a long
        // run are not seen until the next run.
        List<TagRuleGroupEntity> tagRuleGroupResultList = tagRuleGroupService.getTagRuleGroupList();
        pageForm.setPageSize(250);

        String key = "QiYeWeiXin:MakeUserTagPageNum";
        // An explicit pageNum wins; otherwise the page last saved under the Redis key is resumed,
        // defaulting to 0.
        if (pageNum == null) {
            Object cachePage = redisService.get(key);
            if (cachePage != null) {
                pageNum = (Integer) cachePage;
            } else {
                pageNum = 0;
            }
        }

        // Model-type tags with status 1 form the managed set of this job; only these are removed
        // and re-evaluated.
        List<ContactTagEntity> tagList = contactTagService.getContactTagList(TagTypeEnum.model.getValue(), 1);

        // This loop has no condition of its own; only the page check below ends it.
        for (i = pageNum; ; i++) {
            pageForm.setCurrentPage(i);
            PageInfo<DistributorQiyeweixinExternalContactEntity> pageInfo = distributorQiyeweixinExternalContactService
                    .getDistributorQiyeweixinExternalContactEntityList(pageForm, customerId);
            logger.info("查询当前页数:{},总页数:{}", i, pageInfo.getPages());
            // The current page is stored before it is processed, so a crash resumes at the page in
            // progress and repeats its contacts; each save uses the expiry 6 * 60 * 60 = 21600.
            redisService.save(key, i, 6 * 60 * 60L);
            maxPageSize = pageInfo.getPages();
            // Stops once i passes the last page index and resets the key to 0; for example, with 3
            // pages, pages 0, 1 and 2 run and i = 3 ends the loop. With zero pages the first
            // iteration ends it.
            if (i > maxPageSize - 1) {
                redisService.save(key, 0, 6 * 60 * 60L);

                break;
            }

            // 0.获取用户标签
            for (DistributorQiyeweixinExternalContactEntity user : pageInfo.getList()) {
                // Contacts without a customer id are skipped because the BI data is keyed by
                // customer id.
                if (StringUtils.isEmpty(user.getCustomerId())) {
                    continue;
                }
                // Reads the live WeChat tags rather than the local table, so removal targets what
                // the contact has on WeChat right now.
                List<FollowUserTag> qiWeiTagList = getQiWeiTagList(user);
                if (CollectionUtils.isNotEmpty(qiWeiTagList)) {
                    List<String> tagIdList = qiWeiTagList.stream().map(FollowUserTag::getTag_id)
                            .collect(Collectors.toList());

                    // Only tags in the managed set are removed; tags of other types stay on the
                    // contact.
                    List<ContactTagEntity> ownTagList = tagList.stream().filter(tag -> tagIdList
                            .contains(tag.getWxContactTagId())).collect(Collectors.toList());

                    if (CollectionUtils.isNotEmpty(ownTagList)) {
                        // 1.移除用户标签
                        BaseResult baseResult = customerTagService.removeUserTagBatch(user, ownTagList);
                        // A failed removal skips tagging for this contact, so no tags are added on
                        // top of ones that should have gone.
                        if (!baseResult.isSuccess()) {
                            logger.error("移除用户:{}标签失败:{}", user.getCustomerId(), baseResult.getErrmsg());
                            continue;
                        }
                    }
                }

                // 3.获取用户定位标签,打标签
                try {
                    BaseJsonVo<List<JSONObject>> baseJsonVo = customerDataInvoke.getCustomerDataTagVo(user.getCustomerId());
                    if (baseJsonVo.isSuccess()) {
                        // get(0) assumes BI returned at least one row; an empty list throws into
                        // the catch below, which prints the exception and moves on to the next
                        // contact.
                        if (StringUtils.isNotEmpty(baseJsonVo.getValue().get(0).getString("customerId"))) {
                            markTag(user, tagList, tagRuleGroupResultList, baseJsonVo.getValue().get(0));
                        } else {
                            logger.error("BI用户:{}记录不存在 ", user.getCustomerId());
                            continue;
                        }
                    } else {
                        logger.error("调用bi 出错,错误消息:{}", baseJsonVo.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        logger.info("{}结束执行打标签", DateUtils.now());
    }

    /**
     * Returns the tag list of the follow user whose id equals this contact's WeChat user id. It
     * returns null when the API call fails or throws, when there are no follow users, or when none
     * of them match.
     */
    private List<FollowUserTag> getQiWeiTagList(DistributorQiyeweixinExternalContactEntity user) {
        FollowUserContactResult followUserContactResult;
        try {
            followUserContactResult = FollowUserAPI
                    .getFollowUserInfo(weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(PLATFORMID),
                            user.getExternalUserid());
            if (followUserContactResult.isSuccess()) {
                if (CollectionUtils.isNotEmpty(followUserContactResult.getFollow_user())) {
                    Optional<FollowUser> optional = followUserContactResult.getFollow_user()
                            .stream()
                            .filter(followUser -> Objects.equals(followUser.getUserid(), user.getQyWeixinUserid())).findFirst();
                    return optional.isPresent() ? optional.get().getTags() : null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 给用户打标签
     *
     * @param user 用户
     * @deprecated 该方法已废弃
     */
    @Override
    @Async
    @Deprecated
    public void markTag(DistributorQiyeweixinExternalContactEntity user) {
        // 获取增值标签(不包含首单)
        List<ContactTagEntity> tagList = contactTagService.getContactTagList(TagTypeEnum.model.getValue(), 1);

        // Async form for one contact: every managed tag is removed without first reading WeChat,
        // then the rules are re-evaluated against BI data. The removal result is not inspected, so
        // tagging goes ahead either way.
        customerTagService.removeUserTagBatch(user, tagList);

        // 获取标签规则组
        List<TagRuleGroupEntity> tagRuleGroupResultList = tagRuleGroupService.getTagRuleGroupList();

        try {
            // Follows the same BI row contract as the paged job: row 0 must carry a non-empty
            // customerId before any rule runs.
            BaseJsonVo<List<JSONObject>> baseJsonVo = customerDataInvoke.getCustomerDataTagVo(user.getCustomerId());
            if (baseJsonVo.isSuccess()) {
                if (StringUtils.isNotEmpty(baseJsonVo.getValue().get(0).getString("customerId"))) {
                    markTag(user, tagList, tagRuleGroupResultList, baseJsonVo.getValue().get(0));
                } else {
                    logger.error("BI用户:{}记录不存在 出错,错误消息:{}", user.getCustomerId());
                }
            } else {
                logger.error("调用bi 出错,错误消息:{}", baseJsonVo.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给用户打标签
     *
     * @param contactUserId 用户联系人id
     */
    @Override
    @Async
    public void markTag(Integer contactUserId) {

        // Async entry for one contact row id: removes all managed tags and re-adds those whose
        // rules pass, using rule checks that need no BI data.
        DistributorQiyeweixinExternalContactEntity user = distributorQiyeweixinExternalContactService.selectByPrimaryKey(contactUserId);
        if (user == null) {
            logger.info("用户联系人不存在,id={}", contactUserId);
            return;
        }

        // 获取增值标签(不包含首单)
        List<ContactTagEntity> tagList = contactTagService.getContactTagList(TagTypeEnum.model.getValue(), 1);
        // 获取用户标签规则组
        List<TagRuleGroupEntity> tagRuleGroupResultList = tagRuleGroupService.getTagRuleGroupList();

        List<ContactTagEntity> tagIdList = new ArrayList<>();

        // Keeps only tags that have at least one rule group; for example, tags A and B with groups
        // only for A leave [A].
        for (ContactTagEntity tagItem : tagList) {
            List<TagRuleGroupEntity> tagRuleGroupList = tagRuleGroupResultList.stream().filter(g -> Objects.equals(g.getTagId(), tagItem.getId())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(tagRuleGroupList)) {
                continue;
            }
            tagIdList.add(tagItem);
        }

        // Removal covers the full managed list, rule-less tags included, while re-adding considers
        // only the filtered list, so a tag without rule groups is removed here and never re-added.
        customerTagService.removeUserTagBatch(user, tagList);


        markTag(user, tagIdList, tagRuleGroupResultList);

    }


    /**
     * Builds the WeChat request from the contact's user id and external id, collects every tag
     * whose rule groups pass, and hands both the request and the matched entities to
     * customerTagService.markTag.
     */
    private void markTag(DistributorQiyeweixinExternalContactEntity user, List<ContactTagEntity> tagList, List<TagRuleGroupEntity> tagRuleGroupResultList) {

        UserTagInfo userTagInfo = new UserTagInfo();
        userTagInfo.setUserid(user.getQyWeixinUserid());
        userTagInfo.setExternal_userid(user.getExternalUserid());

        List<ContactTagEntity> markTagList = new ArrayList<>();
        List<String> tagStrIdList;

        // 校验增值标签
        for (ContactTagEntity tagItem : tagList) {
            // Rule groups are matched to a tag by the tag's local id, not by its WeChat id.
            List<TagRuleGroupEntity> ruleGroupList = tagRuleGroupResultList.stream().filter(tagRuleGroupEntity -> Objects.equals(tagItem.getId(), tagRuleGroupEntity.getTagId())).collect(Collectors.toList());

            if (CollectionUtils.isEmpty(ruleGroupList)) {
                continue;
            }


            if (checkMarkTag(user, tagItem, ruleGroupList)) {
                markTagList.add(tagItem);
            }
        }
        // 增值标签
        if (markTagList.size() > 0) {
            tagStrIdList = markTagList.stream().map(ContactTagEntity::getWxContactTagId).collect(Collectors.toList());

            // The request carries WeChat tag ids; for example, matched tags with WeChat ids t1 and
            // t3 give add_tag = [t1, t3].
            String[] tagArr = tagStrIdList.toArray(new String[tagStrIdList.size()]);
            userTagInfo.setAdd_tag(tagArr);

            customerTagService.markTag(userTagInfo, markTagList, user);
        }
    }

    /**
     * Selects tags the same way as the three-argument version, but judges each rule against the BI
     * customer record and passes the matched tags to markTagAndSave instead of building a WeChat
     * request here.
     */
    private void markTag(DistributorQiyeweixinExternalContactEntity user, List<ContactTagEntity> tagList, List<TagRuleGroupEntity> tagRuleGroupList, JSONObject jsonObject) {

        UserTagInfo userTagInfo = new UserTagInfo();
        userTagInfo.setUserid(user.getQyWeixinUserid());
        userTagInfo.setExternal_userid(user.getExternalUserid());

        List<ContactTagEntity> markTagList = new ArrayList<>();

        // 校验增值标签
        for (ContactTagEntity tagItem : tagList) {
            List<TagRuleGroupEntity> ruleGroupList = tagRuleGroupList.stream().filter(tagRuleGroupEntity -> Objects.equals(tagItem.getId(), tagRuleGroupEntity.getTagId())).collect(Collectors.toList());

            // Evaluation order matters: the rule check, which queries rules group by group, runs
            // only for tags that have rule groups.
            if (CollectionUtils.isEmpty(ruleGroupList) || !checkMarkTag(user, tagItem, ruleGroupList, jsonObject)) {
                continue;
            }
            markTagList.add(tagItem);
        }
        // 增值标签
        if (markTagList.size() > 0) {
            customerTagService.markTagAndSave(user, markTagList);
        }
    }

    /**
     * @param date       处理日期
     * @param customerId 用户id 非必输
     */
    @Override
    public void markTag(Date date, String tagId, String customerId) {
        // Runs over all contacts from page 0 with no Redis resume. It removes the active type-2
        // tags, optionally narrowed to one WeChat tag id, then re-adds the tags whose rules pass
        // without BI data.
        logger.info("{}开始执行打标签", DateUtils.now());

        /*
         * 1.获取用户信息
         * 2.移除用户标签
         * 3.获取用户定位标签组
         * 4.打标签
         * */
        int maxPageSize = 0;
        PageForm pageForm = new PageForm();

        pageForm.setPageSize(250);

        ContactTagEntity queryTag = new ContactTagEntity();
        queryTag.setTagType(2);
        queryTag.setStatus(1);
        // With tagId set, only that tag is removed and re-evaluated; otherwise every active type-2
        // tag is.
        if (StringUtils.isNotEmpty(tagId))
            queryTag.setWxContactTagId(tagId);

        List<ContactTagEntity> tagList = contactTagService.getList(queryTag, 0L);

        TagRuleGroupEntity tagRuleGroupQuery = new TagRuleGroupEntity();
        // An empty query entity loads every rule group once for the whole run.
        List<TagRuleGroupEntity> tagRuleGroupResultList = tagRuleGroupService.getList(tagRuleGroupQuery);
        for (int i = 0; ; i++) {
            pageForm.setCurrentPage(i);
            PageInfo<DistributorQiyeweixinExternalContactEntity> pageInfo = distributorQiyeweixinExternalContactService
                    .getDistributorQiyeweixinExternalContactEntityList(pageForm, customerId);
            logger.info("查询当前页数:{},总页数:{}", i, pageInfo.getPages());
            maxPageSize = pageInfo.getPages();
            // Uses the same end condition as the resumable jobs: an i beyond the last page index
            // stops the loop.
            if (i > maxPageSize - 1) {
                break;
            }
            for (DistributorQiyeweixinExternalContactEntity user : pageInfo.getList()) {
                if (StringUtils.isEmpty(user.getCustomerId())) {
                    continue;
                }
                // 1.移除用户标签
                customerTagService.removeUserTagBatch(user, tagList);

                List<Integer> tagIdList = new ArrayList<>();
                List<TagRuleGroupEntity> tagRuleGroupList;
                for (ContactTagEntity tagItem : tagList) {
                    tagRuleGroupList = tagRuleGroupResultList.stream().filter(g -> Objects.equals(g.getTagId(), tagItem.getId())).collect(Collectors.toList());
                    if (CollectionUtils.isEmpty(tagRuleGroupList)) {
                        continue;
                    }
                    tagIdList.add(tagItem.getId());
                }

                // 2.获取用户定位标签
                markTag(user, tagList, tagRuleGroupResultList);
            }
        }
        logger.info("{}结束执行打标签", DateUtils.now());

    }

    /**
     * Tags a contact by the channel it came through. A known QR code supplies its own tag rows;
     * otherwise BI maps the channel to a tag name, which is resolved locally. Every exception is
     * logged and swallowed.
     */
    @Override
    public void markTag(String externalUserid, String channelId, String userID) {
        try {

            logger.info("开始给用户:{},加企微渠道:{} openId:{}打标签", userID, channelId, externalUserid);
            // Without a channel there is nothing to map, so the contact is left untagged.
            if (StringUtils.isEmpty(channelId)) {
                logger.info("用户:{},活码:{}为空", externalUserid, channelId);
                return;
            }
            CustomerContactQrcodeEntity query = new CustomerContactQrcodeEntity();
            // The channel id is matched against the QR code's state field.
            query.setState(channelId);
            CustomerContactQrcodeEntity qrcodeEntity = customerContactQrcodeMapper.getSingle(query);
            String tagId = null;
            if (qrcodeEntity == null) {
                logger.info("活码:{}不存在", channelId);
                // 调用bi
                BaseJsonVo<Map<String, Object>> baseJsonVo = biChannelCodeInvoke.getChannelDict(channelId);
                if (!baseJsonVo.isSuccess()) {
                    logger.error("获取标签失败:{}", baseJsonVo.getMessage());
                    return;
                }

                // BI's customerTag value is a tag name that is resolved to a local tag and then to
                // its WeChat id; for example, a name found locally with WeChat id w1 gives [w1]. A
                // missing key throws here and reaches the outer catch.
                String tagName = baseJsonVo.getValue().get("customerTag").toString();
                ContactTagEntity queryTag = new ContactTagEntity();
                queryTag.setName(tagName);
                ContactTagEntity contactTagEntity = contactTagService.getSingle(queryTag);
                if (contactTagEntity == null) {

                    logger.info("标签:{}不存在", tagName);
                    return;
                }
                tagId = contactTagEntity.getWxContactTagId();
            }

            String[] tagArr = null;
            // tagId is set only on the BI path, so a known QR code always takes the else branch; a
            // BI-resolved tag with an empty WeChat id reaches the else branch without a QR code
            // and stops.
            if (StringUtils.isNotEmpty(tagId)) {
                tagArr = new String[]{tagId};
            } else {
                if (qrcodeEntity == null) {
                    logger.error("活码:{}为空", channelId);
                    return;
                }
                CustomerContactQrcodeTagEntity queryTag = new CustomerContactQrcodeTagEntity();
                queryTag.setQrcodeId(qrcodeEntity.getQrId());
                // Each tag row of the QR code becomes one WeChat tag id; with no rows, the add
                // request is still sent with an empty array.
                List<CustomerContactQrcodeTagEntity> list = customerContactQrcodeTagMapper.getList(queryTag);
                List<String> tagStrIdList = list.stream().map(CustomerContactQrcodeTagEntity::getTagId).collect(Collectors.toList());
                tagArr = tagStrIdList.toArray(new String[tagStrIdList.size()]);
            }

            UserTagInfo userTagInfo = new UserTagInfo();
            userTagInfo.setUserid(userID);
            userTagInfo.setExternal_userid(externalUserid);
            userTagInfo.setAdd_tag(tagArr);
            customerTagService.markTag(userTagInfo);
        } catch (Exception e) {
            logger.error("给用户:{},加企微渠道:{} userId:{}打标签异常", externalUserid, channelId, userID, e);
        }

    }

    /**
     * 给用户打标签
     *
     * @param date   日期
     * @param userId 用户id
     * @param tagId  标签id
     */
    @Override
    public void markTag(String date, Integer userId, Integer tagId) {
        // Loads the contact and the tag by primary key and checks that one tag against BI data; a
        // missing tag returns silently.
        DistributorQiyeweixinExternalContactEntity user = distributorQiyeweixinExternalContactService.selectByPrimaryKey(userId);

        ContactTagEntity tagItem = contactTagService.selectByPrimaryKey(tagId);
        if (tagItem == null) {
            return;
        }


        markTag(date, user, tagItem);
    }

    /**
     * 给用户打 打聊时长频次 标签
     *
     * @param externalUserid 外部联系人id
     */
    @Override
    public void markChatTag(String externalUserid) {
        // Refreshes the chat-frequency tags on every saved (saveSucc 1) contact row of one
        // external user. It removes the tags returned for argument 9, then evaluates tags 107, 108
        // and 109 in turn.
        logger.info("开始给用户:{}打聊天频次标签", externalUserid);

        // 1.获取用户
        DistributorQiyeweixinExternalContactEntity userQuery = new DistributorQiyeweixinExternalContactEntity();
        userQuery.setExternalUserid(externalUserid);
        userQuery.setSaveSucc(1);
        // Several rows may match, one per stored contact record, and all of them are processed.
        List<DistributorQiyeweixinExternalContactEntity> userList = distributorQiyeweixinExternalContactService.getList(userQuery, 0L);
        if (CollectionUtils.isEmpty(userList)) {
            logger.info("要打标签的用户:{}不存在", externalUserid);
            return;
        }

        // 2.获取标签
        List<ContactTagEntity> tagList = contactTagService.getContactTagList(9);

        // 3.移除用户打标签
        userList.forEach(user -> {
            // Removal runs for every row before any tag is added, so the three checks below start
            // from rows that hold none of these tags.
            customerTagService.removeUserTagBatch(user, tagList);
        });

        // 4.打标签
        markChatTag(107, userList);
        markChatTag(108, userList);
        markChatTag(109, userList);
    }


    /**
     * 按标签规则组校验每个用户，满足条件则打标签并保存
     *
     * @param tagId    标签id
     * @param userList 用户列表
     */
    @Override
    public void markChatTag(Integer tagId, List<DistributorQiyeweixinExternalContactEntity> userList) {

        // Checks one tag against each contact on the BI-free rule path and saves it through
        // markTagAndSave when it passes; contacts that fail get no call.
        ContactTagEntity contactTagEntity = contactTagService.selectByPrimaryKey(tagId);
        if (contactTagEntity == null) {
            logger.info("标签:{}不存在", tagId);
            return;
        }
        userList.forEach(user -> {
            List<ContactTagEntity> list = new ArrayList<>();
            // The two-argument check reloads all rule groups on every call, so a list of n
            // contacts costs n full rule-group loads.
            if (checkMarkTag(user, contactTagEntity)) {
                list.add(contactTagEntity);
            }
            if (CollectionUtils.isNotEmpty(list)) {
                customerTagService.markTagAndSave(user, list);
            }
        });
    }

    /**
     * Only tags that have rule groups query BI; a BI failure or an empty customerId logs and adds
     * nothing, and get(0) again assumes a non-empty BI list.
     */
    private void markTag(String date, DistributorQiyeweixinExternalContactEntity user, ContactTagEntity tagItem) {

        List<TagRuleGroupEntity> tagRuleGroupList = tagRuleGroupService.getList(tagItem.getId());

        if (CollectionUtils.isNotEmpty(tagRuleGroupList)) {
            BaseJsonVo<List<JSONObject>> baseJsonVo = customerDataInvoke.getCustomerDataTagVo(user.getCustomerId());
            if (baseJsonVo.isSuccess()) {
                if (StringUtils.isNotEmpty(baseJsonVo.getValue().get(0).getString("customerId"))) {
                    if (checkMarkTag(user, tagItem, tagRuleGroupList, baseJsonVo.getValue().get(0))) {
                        // The caller's date is handed on with the tag; the check itself does not
                        // use it.
                        customerTagService.markTag(user, tagItem, date);
                    }
                } else {
                    logger.error("BI用户:{}记录不存在 出错,错误消息:{}", user.getCustomerId());
                }
            } else {
                logger.error("调用bi 出错,错误消息:{}", baseJsonVo.getMessage());
            }
        }
    }


    @Override
    @Async
    public void markTag4CallBack(String externaluserid, String userid) {

    }

    @Override
    @Async
    public void markTag(String date, DistributorQiyeweixinExternalContactEntity user, Integer tagId) {

        // Async single-tag entry for a contact that is already loaded; a missing tag id returns
        // without doing any work.
        ContactTagEntity tagItem = contactTagService.selectByPrimaryKey(tagId);
        if (tagItem == null) {
            return;
        }

        markTag(date, user, tagItem);
    }

    /**
     * Evaluates each requested tag id against the BI-free rules and pushes all passing tags in one
     * WeChat add request; ids without rule groups are skipped without loading the tag entity.
     */
    @Override
    public void markTag(TagOfCustomerDo tagOfCustomerDo) {

        logger.info("微服务接收参数:{}", tagOfCustomerDo.toString());
        if (tagOfCustomerDo != null) {
            DistributorQiyeweixinExternalContactEntity user = distributorQiyeweixinExternalContactService
                    .selectByPrimaryKey(tagOfCustomerDo.getUserId());

            UserTagInfo userTagInfo = new UserTagInfo();
            userTagInfo.setUserid(user.getQyWeixinUserid());
            userTagInfo.setExternal_userid(user.getExternalUserid());

            List<String> tagIdList = new ArrayList<>();
            for (Integer tagId : tagOfCustomerDo.getTagIdList()) {
                // Rule groups are fetched per tag id, one query each, rather than filtered from a
                // preloaded list.
                List<TagRuleGroupEntity> tagRuleGroupList = tagRuleGroupService.getList(tagId);

                if (CollectionUtils.isNotEmpty(tagRuleGroupList)) {
                    ContactTagEntity tagItem = contactTagService.selectByPrimaryKey(tagId);
                    if (checkMarkTag(user, tagItem, tagRuleGroupList)) {
                        tagIdList.add(tagItem.getWxContactTagId());
                    }
                }
            }

            // Only the WeChat request is made here; unlike the Integer[] variant, this method
            // makes no saveUserTag call.
            if (tagIdList.size() > 0) {
                String[] tagArr = tagIdList.toArray(new String[tagIdList.size()]);
                userTagInfo.setAdd_tag(tagArr);
                customerTagService.markTag(userTagInfo);
            }
        }
    }

    /**
     * @param date      日期
     * @param userId    用户id
     * @param tagIdList 标签id
     */
    @Override
    public void markTag(String date, Integer userId, Integer[] tagIdList) {
        // Evaluates the given tag ids, pushes the passing ones to WeChat, then records them
        // through saveUserTag; a null or empty array does nothing beyond the initial loads.
        DistributorQiyeweixinExternalContactEntity user = distributorQiyeweixinExternalContactService.selectByPrimaryKey(userId);

        UserTagInfo userTagInfo = new UserTagInfo();
        userTagInfo.setUserid(user.getQyWeixinUserid());
        userTagInfo.setExternal_userid(user.getExternalUserid());

        List<String> tagStrIdList = new ArrayList<>();

        List<ContactTagEntity> list = new ArrayList<>();

        // All rule groups are loaded once and filtered per tag id in memory.
        List<TagRuleGroupEntity> tagRuleGroupList = tagRuleGroupService.getTagRuleGroupList();

        // 校验增值标签
        if (tagIdList != null && tagIdList.length > 0) {
            for (Integer tagId : tagIdList) {
                List<TagRuleGroupEntity> ruleGroupList = tagRuleGroupList.stream().filter(tagRuleGroupEntity -> Objects.equals(tagId, tagRuleGroupEntity.getTagId())).collect(Collectors.toList());

                if (CollectionUtils.isEmpty(ruleGroupList)) {
                    logger.info("标签:{}未配置规则组", tagId);
                    continue;
                }

                // Precondition: every tag id that has rule groups also needs a tag row, because
                // the check below reads the tag's condition type and name.
                ContactTagEntity tagItem = contactTagService.selectByPrimaryKey(tagId);

                if (checkMarkTag(user, tagItem, ruleGroupList)) {
                    tagStrIdList.add(tagItem.getWxContactTagId());
                    list.add(tagItem);
                }
            }

            // 增值标签与首单标签
            if (tagStrIdList.size() > 0) {
                String[] tagArr = tagStrIdList.toArray(new String[tagStrIdList.size()]);
                userTagInfo.setAdd_tag(tagArr);
                // WeChat is updated first and the local rows are saved second; no result of the
                // WeChat call is inspected before saving.
                customerTagService.markTag(userTagInfo);
                customerTagService.saveUserTag(user, list);
            }
        }
    }

    /**
     * Loads every rule group on each call and keeps those bound to the tag's local id; if there
     * are no groups at all, or none for this tag, it logs and returns false.
     */
    private boolean checkMarkTag(DistributorQiyeweixinExternalContactEntity user, ContactTagEntity tagItem) {

        List<TagRuleGroupEntity> tagRuleGroupList = tagRuleGroupService.getTagRuleGroupList();
        if (CollectionUtils.isEmpty(tagRuleGroupList)) {
            logger.info("标签:{}未配置规则组", tagItem.getName());
            return false;
        }

        List<TagRuleGroupEntity> ruleGroupList = tagRuleGroupList.stream().filter(tagRuleGroupEntity -> Objects.equals(tagItem.getId(), tagRuleGroupEntity.getTagId())).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(ruleGroupList)) {
            logger.info("标签:{}未配置规则组", tagItem.getName());
            return false;
        }

        return checkMarkTag(user, tagItem, ruleGroupList);
    }

    /**
     * Combines rules within a group by the group's condition type: AND stops at the first failing
     * rule, OR at the first passing one, and any other type runs every rule so the last one
     * decides. The same test on the tag's condition type decides whether to stop after each group.
     * The result is the last rule value computed; groups without rules leave it unchanged, and if
     * no rule ever runs the result is false.
     */
    private boolean checkMarkTag(DistributorQiyeweixinExternalContactEntity user, ContactTagEntity tagItem, List<TagRuleGroupEntity> tagRuleGroupList) {

        boolean groupRuleFlag = false;

        for (TagRuleGroupEntity tagRuleGroupItem : tagRuleGroupList) {
            List<TagRuleEntity> tagRuleList = tagRuleService.getTagRuleEntityList(tagRuleGroupItem.getId());
            if (CollectionUtils.isNotEmpty(tagRuleList)) {

                for (TagRuleEntity tagRuleItem : tagRuleList) {
                    groupRuleFlag = tagRuleContext.checkTagRule(user, tagRuleItem);
                    logger.info("用户:{},规则:{},标签:{},标签是否标识:{}", user.getCustomerId(), tagRuleItem.getRuleName(), tagItem.getName(), groupRuleFlag);
                    // Worked example: an AND group with rules true, false, true stops at the
                    // second rule with false; an OR group with false, true stops at the second
                    // rule with true.
                    if ((tagRuleGroupItem.getConditionType() == ConditionTypeEnum.and.getValue()) ? !groupRuleFlag :
                            (tagRuleGroupItem.getConditionType() == ConditionTypeEnum.or.getValue()) && groupRuleFlag) {
                        break;
                    }
                }

                // Example: for an AND tag, a first group that ends false stops the loop and
                // returns false; for an OR tag, a false first group moves on to the next, and the
                // last group evaluated decides.
                if ((tagItem.getConditionType() == ConditionTypeEnum.and.getValue()) ? !groupRuleFlag :
                        (tagItem.getConditionType() == ConditionTypeEnum.or.getValue()) && groupRuleFlag) {
                    //  必须都需要满足或者有一个需要满足 直接结束
                    break;
                }
            }
        }


        return groupRuleFlag;
    }

    /**
     * Evaluates exactly like the three-argument check, except that each rule is judged against the
     * BI customer record and no per-rule log line is written.
     */
    private boolean checkMarkTag(DistributorQiyeweixinExternalContactEntity user, ContactTagEntity tagItem, List<TagRuleGroupEntity> tagRuleGroupList, JSONObject jsonObject) {

        boolean groupRuleFlag = false;

        for (TagRuleGroupEntity tagRuleGroupItem : tagRuleGroupList) {
            List<TagRuleEntity> tagRuleList = tagRuleService.getTagRuleEntityList(tagRuleGroupItem.getId());
            if (CollectionUtils.isNotEmpty(tagRuleList)) {
                for (TagRuleEntity tagRuleItem : tagRuleList) {
                    groupRuleFlag = tagRuleContext.checkTagRule(user, tagRuleItem, jsonObject);
                    if ((tagRuleGroupItem.getConditionType() == ConditionTypeEnum.and.getValue()) ? !groupRuleFlag :
                            (tagRuleGroupItem.getConditionType() == ConditionTypeEnum.or.getValue()) && groupRuleFlag) {
                        break;
                    }
                }

                if ((tagItem.getConditionType() == ConditionTypeEnum.and.getValue()) ? !groupRuleFlag :
                        (tagItem.getConditionType() == ConditionTypeEnum.or.getValue()) && groupRuleFlag) {
                    //  必须都需要满足或者有一个需要满足 直接结束
                    break;
                }
            }
        }


        return groupRuleFlag;
    }

    @Override
    public void removeTag(String tagId, String customerId, Integer pageNum) {
        // Removes managed tags from every contact page by page, resuming from Redis like the
        // tagging job; with a tagId, only that tag is removed, whatever its type or status.
        logger.info("{}开始移除标签", DateUtils.now());

        /*
         * 1.获取用户信息
         * 2.移除用户标签
         * */
        int maxPageSize = 0;
        PageForm pageForm = new PageForm();

        pageForm.setPageSize(250);
        ContactTagEntity queryTag = new ContactTagEntity();
        if (StringUtils.isNotEmpty(tagId))
            queryTag.setWxContactTagId(tagId);
        else {
            queryTag.setTagType(2);
            queryTag.setStatus(1);
        }
        List<ContactTagEntity> tagList = contactTagService.getList(queryTag, 0L);
        // Returns before reading or writing the Redis key when no tag matches, so the saved page
        // stays as it was.
        if (CollectionUtils.isEmpty(tagList))
            return;

        int i;

        String key = "QiYeWeiXin:RemoveUserTagPageNum";

        if (pageNum == null) {
            Object cachePage = redisService.get(key);
            if (cachePage != null) {
                pageNum = (Integer) cachePage;
            } else {
                pageNum = 0;
            }
        }

        for (i = pageNum; ; i++) {
            pageForm.setCurrentPage(i);
            PageInfo<DistributorQiyeweixinExternalContactEntity> pageInfo = distributorQiyeweixinExternalContactService
                    .getDistributorQiyeweixinExternalContactEntityList(pageForm, customerId);
            logger.info("查询当前页数:{},总页数:{}", i, pageInfo.getPages());
            maxPageSize = pageInfo.getPages();

            // Saved before the bound check, as in the tagging job; a finished run leaves 0, so the
            // next run starts over.
            redisService.save(key, i, 6 * 60 * 60L);
            if (i > maxPageSize - 1) {
                redisService.save(key, 0, 6 * 60 * 60L);

                break;
            }

            for (DistributorQiyeweixinExternalContactEntity user : pageInfo.getList()) {
                if (StringUtils.isEmpty(user.getCustomerId())) {
                    continue;
                }

                // 移除用户标签
                customerTagService.removeUserTagBatch(user, tagList);
            }
        }

        logger.info("{}结束执行移除标签", DateUtils.now());
    }

    @Override
    public void removeTag(Integer userId, Integer tagId) {

        // Removes one tag from one contact; a missing contact or tag is only logged.
        DistributorQiyeweixinExternalContactEntity user = distributorQiyeweixinExternalContactService.selectByPrimaryKey(userId);
        if (user != null) {
            ContactTagEntity contactTagEntity = contactTagService.selectByPrimaryKey(tagId);
            if (contactTagEntity != null) {
                customerTagService.removeUserTag(user, contactTagEntity);
            } else {
                logger.info("要移除的标签{}不存在", tagId);
            }
        } else {
            logger.info("移除用户标签，用户:{}不存在", userId);
        }
    }

    /**
     * 获取用户标签存入数据库
     *
     * @param customerId
     * @param pageNum
     */
    @Override
    public void getUserTag(String customerId, Integer pageNum) {
        // Copies each contact's live WeChat tags, as set by that contact's own employee, into
        // local storage, paging with a separate Redis resume key.
        Long beginTime = System.currentTimeMillis();
        int i;
        int maxPageSize = 0;
        PageForm pageForm = new PageForm();

        pageForm.setPageSize(250);

        String key = "QiYeWeiXin:GetUserTagPageNum";
        if (pageNum == null) {
            Object cachePage = redisService.get(key);
            if (cachePage != null) {
                pageNum = (Integer) cachePage;
            } else {
                pageNum = 0;
            }
        }

        for (i = pageNum; ; i++) {
            // 获取员工客户列表
            pageForm.setCurrentPage(i);
            PageInfo<DistributorQiyeweixinExternalContactEntity> pageInfo = distributorQiyeweixinExternalContactService
                    .getDistributorQiyeweixinExternalContactEntityList(pageForm, customerId);
            logger.info("查询当前页数:{},总页数:{}", i, pageInfo.getPages());
            maxPageSize = pageInfo.getPages();

            // Uses the same resume rule as the other paged jobs: the page is saved before work and
            // reset to 0 after the last page.
            redisService.save(key, i, 6 * 60 * 60L);
            if (i > maxPageSize - 1) {
                redisService.save(key, 0, 6 * 60 * 60L);

                break;
            }

            String cursor = "";

            for (DistributorQiyeweixinExternalContactEntity user : pageInfo.getList()) {

                // 保存客户标签关系
                FollowUserContactResult followUserContactResult = FollowUserAPI
                        .getFollowUserInfo(weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(PLATFORMID),
                                user.getExternalUserid());
                if (followUserContactResult.isSuccess()) {
                    // A contact can have several follow users; only the one whose id matches this
                    // contact's WeChat user id is saved, so each row stores the tags that employee
                    // set.
                    followUserContactResult.getFollow_user().forEach(followUserInfo -> {
                        if (Objects.equals(followUserInfo.getUserid(), user.getQyWeixinUserid())) {
                            customerTagService.saveUserTag(followUserInfo.getTags(), user.getExternalUserid(),
                                    user.getCustomerId(), user.getQyWeixinUserid());
                        }
                    });
                }
            }
        }
        logger.info("获取用户标签用时{}秒", (System.currentTimeMillis() - beginTime) / 1000F);
    }


    /**
     * 获取用户标签
     *
     * @param user
     */
    @Override
    @Async
    public void getUserTag(DistributorQiyeweixinExternalContactEntity user) {
        // Async single-contact form of the page loop above; nothing is saved when the API call is
        // unsuccessful.
        FollowUserContactResult followUserContactResult = FollowUserAPI
                .getFollowUserInfo(weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(PLATFORMID),
                        user.getExternalUserid());
        if (followUserContactResult.isSuccess()) {
            followUserContactResult.getFollow_user().forEach(followUserInfo -> {
                if (Objects.equals(followUserInfo.getUserid(), user.getQyWeixinUserid())) {
                    customerTagService.saveUserTag(followUserInfo.getTags(), user.getExternalUserid(),
                            user.getCustomerId(), user.getQyWeixinUserid());
                }
            });
        }
    }

    /**
     * 同步标签信息
     *
     * @return
     */
    @Override
    public BaseJsonVo pullTag() {
        // Pulls every tag group with its tags from WeChat and saves them locally; a group's tags
        // are saved only if the group itself saved. It returns success whenever WeChat answered,
        // even if some group saves failed.
        String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(PLATFORMID);
        TagGroupResult baseResult = WxApiUtils.requestGetAllTag(accessToken);
        logger.info("同步标签:{}", JsonUtils.toJson(baseResult, false));
        if (baseResult.isSuccess()) {
            BaseJsonVo baseJsonVo;
            for (TagGroupResult.TagGroup tagGroup : baseResult.getTagGroupList()) {
                // 保存标签组
                baseJsonVo = contactTagGroupService.save(tagGroup);

                if (baseJsonVo.isSuccess()) {
                    for (TagGroupResult.TagGroup.Tag tag : tagGroup.getTagList()) {
                        logger.info("同步标签:{}", JsonUtils.toJson(tag, false));
                        contactTagService.saveTagItem(tag, tagGroup);
                    }
                }

            }

            return BaseJsonVo.success("同步成功");
        }
        return BaseJsonVo.error(baseResult.getErrmsg());
    }

    @Override
    public void markTag4FirstOrder(DistributorQiyeweixinExternalContactEntity user) {

        // Gives the first-order tag (local id 9) only when the contact's creation date, formatted
        // yyyy-MM-dd, equals BI's first-order date; this is plain string equality, so BI must
        // return the same format.
        logger.info("用户:{}加私域日期:{}", user.getCustomerId(), user.getCreateTime());
        CustomerEntity customerEntity = customerInterface.getCustomer(user.getCustomerId());
        String firstOrderDate = "";
        try {
            // A phone lookup is used when the customer has a mobile number, otherwise BI is asked
            // by customer id; a failed or empty answer, or an exception, leaves firstOrderDate
            // empty.
            if (StringUtils.isNotEmpty(customerEntity.getMobile())) {
                BaseJsonVo<String> baseJsonVo = biOrderDetailInvoke.getFirstOrderDateByPhone(customerEntity.getMobile());
                if (baseJsonVo.isSuccess() && StringUtils.isNotEmpty(baseJsonVo.getValue())) {
                    firstOrderDate = baseJsonVo.getValue();
                }
            } else {
                BaseJsonVo<String> baseJsonVo = biOrderDetailInvoke.getFirstOrderDateByCustomerId(user.getCustomerId());
                if (baseJsonVo.isSuccess() && StringUtils.isNotEmpty(baseJsonVo.getValue())) {
                    firstOrderDate = baseJsonVo.getValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        logger.info("用户:{}首单日期:{}", user.getCustomerId(), firstOrderDate);
        if (Objects.equals(DateUtils.formatDate(user.getCreateTime(), "yyyy-MM-dd"), firstOrderDate)) {
            // 变更标签
            ContactTagEntity contactTagEntity = contactTagService.selectByPrimaryKey(9);
            if (contactTagEntity != null) {
                CustomerTagEntity customerTagQuery = new CustomerTagEntity();
                customerTagQuery.setCustomerId(user.getCustomerId());
                customerTagQuery.setTagId(contactTagEntity.getWxContactTagId());
                // An existing first-order tag row for the customer is removed before the tag is
                // re-added, so the tag carries the date just found.
                CustomerTagEntity customerTagEntity = customerTagService.getSingle(customerTagQuery, 0L);
                if (customerTagEntity != null) {

                    // 删除已有首单标签
                    customerTagService.removeUserTag(user, customerTagEntity);
                }
                // 打首单标签
                customerTagService.markTag(user, contactTagEntity, firstOrderDate);
            }
        }
    }

    @Override
    public void marKTag4Province(Map<String, Object> orderItemMap, String execDate, DistributorQiyeweixinExternalContactEntity user) {

        // Looks at orders from the past 365 days for the phone in orderItemMap; a missing or empty
        // phone means no work.
        int day = 365;

        // 从BI获取省份
        if (orderItemMap.containsKey("phone") && StringUtils.isNotEmpty(orderItemMap.get("phone").toString())) {
            BaseJsonVo<Map<String, Object>> baseJsonVo = biOrderDetailInvoke.getMostProvince(orderItemMap.get("phone").toString(), day);
            if (baseJsonVo.isSuccess()) {
                if (baseJsonVo.getValue() != null) {

                    ContactTagEntity query = new ContactTagEntity();

                    if (baseJsonVo.getValue().containsKey("province")) {
                        // Every 省 and 市 is stripped from BI's province name before matching; for
                        // example, 广东省 becomes 广东 and 上海市 becomes 上海, which must equal the name of
                        // a tag in group 14 with status 1.
                        query.setName(baseJsonVo.getValue().get("province").toString().replace("省", "").replace("市", ""));
                        query.setStatus(1);
                        query.setContactTagGroupId(14);
                        ContactTagEntity contactTagEntity = contactTagService.getSingle(query);
                        if (contactTagEntity != null) {

                            CustomerTagEntity customerTagQuery = new CustomerTagEntity();
                            customerTagQuery.setCustomerId(user.getCustomerId());
                            customerTagQuery.setTagGroupName("基础属性-省份");
                            // All existing tags in the province group are removed before the new
                            // one is added, so a changed province replaces the old tag instead of
                            // adding to it.
                            List<CustomerTagEntity> list = customerTagService.getList(customerTagQuery, 0L);
                            if (CollectionUtils.isNotEmpty(list)) {
                                // 移除标签
                                customerTagService.removeUserTag(user, list);
                            }
                            customerTagService.markTag(user, contactTagEntity, execDate);
                        } else {
                            logger.info("省份:{}没有查找到标签", baseJsonVo.getValue().get("province").toString());
                        }
                    } else {
                        logger.info("查询结果中不包含省份");
                    }
                }
            } else {
                logger.info("用户:{},{}天查询省份出错", orderItemMap.get("phone").toString(), day);
            }
        }
    }

    @Override
    public BaseJsonVo deleteTag(String tagIds) {

        // Only ids that exist locally are sent to WeChat; for example, "a,b,x" with x unknown
        // deletes a and b. Local rows are deleted by local id only after WeChat reports success,
        // so a WeChat failure leaves the local rows as they are.
        String[] ids = tagIds.split(",");
        List<ContactTagEntity> tagEntityList = contactTagService.getWxContactTagListByWxTagList(Arrays.asList(ids));

        String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(PLATFORMID);
        List<String> wxTagIds = tagEntityList.stream().map(ContactTagEntity::getWxContactTagId).collect(Collectors.toList());

        BaseResult baseResult = WxApiUtils.requestDelTags(accessToken, wxTagIds);
        logger.info("删除标签:{},删除结果:{}", tagIds, JsonUtils.toJson(baseResult, false));
        if (baseResult.isSuccess()) {
            for (ContactTagEntity tagEntity : tagEntityList) {
                contactTagService.deleteTag(tagEntity.getId());
            }
        }
        return baseResult.isSuccess() ? BaseJsonVo.success("") : BaseJsonVo.error(baseResult.getErrmsg());
    }

    /**
     * 获取多个用户可以打的标签
     *
     * @param users
     * @param tagList
     * @param tagRuleGroupList
     * @param jsonObject
     * @return
     */
    private List<ContactTagEntity> getCustomerTag(List<DistributorQiyeweixinExternalContactEntity> users, List<ContactTagEntity> tagList, List<TagRuleGroupEntity> tagRuleGroupList, JSONObject jsonObject) {
        // Returns the union of tags that pass for any of the given contacts, each tag once, in
        // first-seen order. The BI record is the same for every contact, so an empty customerId
        // skips all of them, logging once per contact.
        List<ContactTagEntity> markTagList = new ArrayList<>();

        for (DistributorQiyeweixinExternalContactEntity user : users) {
            if (StringUtils.isNotEmpty(jsonObject.getString("customerId"))) {
                // 校验增值标签
                for (ContactTagEntity tagItem : tagList) {
                    List<TagRuleGroupEntity> ruleGroupList = tagRuleGroupList.stream().filter(tagRuleGroupEntity -> Objects.equals(tagItem.getId(), tagRuleGroupEntity.getTagId())).collect(Collectors.toList());

                    if (CollectionUtils.isEmpty(ruleGroupList)) {
                        continue;
                    }

                    if (!checkMarkTag(user, tagItem, ruleGroupList, jsonObject)) {
                        continue;
                    }
                    // Deduplicates by local tag id; for example, contacts U1 passing [A, B] and U2
                    // passing [B, C] give [A, B, C].
                    if (markTagList.stream().filter(c -> c.getId().equals(tagItem.getId())).count() == 0) {
                        markTagList.add(tagItem);
                    }
                }
            } else {
                logger.error("BI用户:{}记录不存在 ", user.getCustomerId());

            }
        }
        return markTagList;
    }

    @Override
    public BaseJsonVo setBiTags(String customerId) {
        // Walks BI's tagging items in batches of 100 ordered by ascending id, works out the tags
        // each customer should carry, and writes the tag ids and a tag state back per row, without
        // calling WeChat.
        Integer maxId = null;
        List<TagRuleGroupEntity> tagRuleGroupResultList = tagRuleGroupService.getTagRuleGroupList();
        List<ContactTagEntity> tagList = contactTagService.getContactTagList(TagTypeEnum.model.getValue(), 1);

        long beginTime = System.currentTimeMillis();
        // maxId is a cursor: null asks for the first batch, the highest id of each batch asks for
        // the next one, and -1 marks the end.
        while (!Integer.valueOf(-1).equals(maxId)) {
            BaseJsonVo<List<JSONObject>> baseJsonVo = customerDataInvoke.getDoTagItemList(customerId, maxId, 100);
            if (!baseJsonVo.isSuccess()) {
                logger.error("BI无法返回数据");
                return baseJsonVo;
            }

            if (baseJsonVo.getValue().size() == 0) {
                maxId = -1;
                logger.info("setBiTags结束,用时{}秒：", (System.currentTimeMillis() - beginTime) / 1000F);
                break;
            }

            // Example: a batch with ids 101, 150 and 120 sets maxId to 150 for the next request;
            // getAsInt never sees an empty stream because an empty batch has already broken out
            // above.
            maxId = baseJsonVo.getValue().stream().mapToInt(c -> c.getIntValue("id")).max().getAsInt();

            List<String> custs = baseJsonVo.getValue().stream().map(c -> c.getString("customerId"))
                    .collect(Collectors.toList());
            List<DistributorQiyeweixinExternalContactEntity> contactEntities = distributorQiyeweixinExternalContactService
                    .getDistributorQiyeweixinExternalContactEntityList(custs.toArray(new String[custs.size()]));
            List<JSONObject> result = new ArrayList<>();
            for (JSONObject jsonObject : baseJsonVo.getValue()) {
                // The defaults, empty tagIds with state 0, are what rows without a customer id,
                // without contacts, or whose rules yield no tags are written back with.
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("id", jsonObject.get("id"));
                jsonObject1.put("tagDate", DateUtils.now("yyyy-MM-dd HH:mm:ss"));
                jsonObject1.put("tagIds", "");
                jsonObject1.put("tagState", 0);
                if (StringUtils.isNotEmpty(jsonObject.getString("customerId"))) {
                    List<DistributorQiyeweixinExternalContactEntity> users = contactEntities.stream()
                            .filter(c -> jsonObject.getString("customerId").equals(c.getCustomerId())).collect(Collectors.toList());
                    if (users.size() == 0) {
                        logger.error("用户{}无基础数据" + jsonObject.getString("customerId"));
                    } else {
                        String oldtags = jsonObject.getString("tagIds");
                        List<ContactTagEntity> userNewTagList = getCustomerTag(users, tagList, tagRuleGroupResultList,
                                jsonObject);
                        if (userNewTagList.size() > 0) {
                            List<String> lst = userNewTagList.stream().map(c -> c.getWxContactTagId()).collect(Collectors.toList());
                            String newtags = String.join(",", lst);
                            // The comparison is on the joined string, so the same tags in another
                            // order count as a change; for example, old "a,b" with new [a, b]
                            // writes tagIds null and keeps the row's state, while new [b, a]
                            // writes "b,a".
                            if (!newtags.equals(oldtags)) {
                                jsonObject1.put("tagIds", newtags);
                            } else {
                                jsonObject1.put("tagIds", null);
                                jsonObject1.put("tagState", jsonObject.getIntValue("tagState"));
                            }
                        }
                    }
                }
                result.add(jsonObject1);
            }
            if (result.size() > 0) {
                // One update call per batch carries every row, including those left at the
                // defaults.
                customerDataInvoke.updateTagAndDate(JsonUtils.toJson(result, false));
            }
        }
        return BaseJsonVo.success("完成");
    }

    @Override
    public void markTagNew(String customerId, Integer pageNum) {
        // Applies BI's precomputed tagIds to WeChat. For each waiting row it compares the tags the
        // customer already holds locally with the tags BI requests, removes the surplus and adds
        // the missing in one call, then reports each row's outcome back to BI.
        logger.info("{}开始执行打标签", DateUtils.now());

        /*
         * 1.获取用户标签
         * 2.获取用户信息
         * 3.处理标签
         * */
        boolean isComplate = false;
        long beginTime = System.currentTimeMillis();
        List<ContactTagEntity> tagList = contactTagService.getContactTagList(TagTypeEnum.model.getValue(), 1);
        while (!isComplate) {
            long startTime = System.currentTimeMillis();
            // No cursor is passed, so the loop advances only because the write-back at the end of
            // each batch changes which rows BI reports as waiting; a BI failure returns at once,
            // and an empty batch ends the run.
            BaseJsonVo<List<JSONObject>> baseJsonVo = customerDataInvoke.getWaitTagItemList(customerId, 100);
            if (!baseJsonVo.isSuccess()) {
                logger.error("BI无法返回数据");
                return;
            }

            if (baseJsonVo.getValue().size() == 0) {
                isComplate = true;
                logger.info("打标签结束,用时{}秒：", (System.currentTimeMillis() - beginTime) / 1000F);
                break;
            }

            List<String> custs = baseJsonVo.getValue().stream().map(c -> c.getString("customerId"))
                    .collect(Collectors.toList());
            // Blank customer ids are dropped before the contact and owned-tag lookups, which each
            // run once per batch.
            custs = custs.stream().filter(c -> StringUtils.isNotEmpty(c)).collect(Collectors.toList());

            List<DistributorQiyeweixinExternalContactEntity> contactEntities = distributorQiyeweixinExternalContactService
                    .getDistributorQiyeweixinExternalContactEntityList(custs.toArray(new String[custs.size()]));

            List<ContactTagEntityVo> contactTagEntityVos = contactTagService.getUserHaveTages(
                    custs.toArray(new String[custs.size()]));

            List<JSONObject> result = new ArrayList<>();
            for (JSONObject jsonObject : baseJsonVo.getValue()) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("id", jsonObject.get("id"));
                // A row defaults to state 1. It becomes -1 for a missing contact, a failed
                // WeChat call, or an exception while tagging.
                jsonObject1.put("tagState", 1);

                List<ContactTagEntityVo> ownTagList = contactTagEntityVos.stream().filter(c -> Objects.equals(jsonObject.getString("customerId"),
                        c.getCustomerId())).collect(Collectors.toList());

                // Entries with this fixed WeChat tag id are taken out of the owned list, so this
                // job never asks WeChat to remove that tag.
                String deletedTag = "etEgf2CQAAK_7FZtdU14pV6UBAg4VI5w";
                ownTagList.removeAll(ownTagList.stream().filter(c -> c.getWxContactTagId().equals(deletedTag)).collect(Collectors.toList()));

                List<DistributorQiyeweixinExternalContactEntity> users = contactEntities.stream()
                        .filter(c -> Objects.equals(jsonObject.getString("customerId"), c.getCustomerId())).collect(Collectors.toList());
                if (users.size() == 0) {
                    logger.error("用户{}无基础数据" + jsonObject.getString("customerId"));
                    jsonObject1.put("tagMessage", "用户已删除");
                    jsonObject1.put("tagState", -1);
                } else {
                    String tags = jsonObject.getString("tagIds");

                    // The desired tags are BI's comma list resolved against the managed tag set;
                    // ids outside that set are ignored.
                    List<ContactTagEntity> userNewTagList = getTags(tagList, tags);

                    try {
                        // Tags that are both owned and desired need no change and are dropped from
                        // both lists; for example, owned {A, B} and desired {B, C} leave A to
                        // remove and C to add.
                        List<ContactTagEntity> removeList = ownTagList.stream().filter(
                                item -> userNewTagList.stream().map(ContactTagEntity::getWxContactTagId).anyMatch(item11 -> Objects.equals(item11, item.getWxContactTagId()))
                        ).collect(Collectors.toList());

                        if (removeList.size() > 0) {
                            ownTagList.removeAll(removeList);

                            userNewTagList.removeAll(userNewTagList.stream().filter(
                                    item -> removeList.stream().map(ContactTagEntity::getWxContactTagId).anyMatch(item11 -> Objects.equals(item11, item.getWxContactTagId()))
                            ).collect(Collectors.toList()));
                        }

                        // When both lists are empty nothing is sent and the row keeps its default
                        // state.
                        if (ownTagList.size() > 0 || userNewTagList.size() > 0) {
                            // All contact rows that match the customer are passed together in one
                            // call, along with the tags to remove and to add.
                            BaseResult baseResult = customerTagService.markUserWeixinTag(users, ownTagList, userNewTagList);
                            if (!baseResult.isSuccess()) {
                                jsonObject1.put("tagState", -1);
                                jsonObject1.put("tagMessage", baseResult.getErrmsg());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonObject1.put("tagState", -1);
                        jsonObject1.put("tagMessage", e.getMessage());
                    }

                }
                result.add(jsonObject1);
            }
            // One batch's results are written back in a single call before the next batch is
            // requested, and the batch loop above depends on this.
            if (result.size() > 0) {
                customerDataInvoke.updateTagAndDate(JsonUtils.toJson(result, false));
            }
            logger.info("一组用户[{}]执行用时{}秒", baseJsonVo.getValue().size(), (System.currentTimeMillis() - startTime) / 1000F);
        }
        logger.info("结束执行打标签{}", DateUtils.now());
    }

    /**
     * Returns the managed tags whose WeChat id appears in the comma list, in the order of
     * tagEntities rather than of the list; for example, tags [t1, t2, t3] with "t3,t1,x" give [t1,
     * t3]. An empty list string, or no managed tags, gives an empty list.
     */
    private List<ContactTagEntity> getTags(List<ContactTagEntity> tagEntities, String tags) {
        if (StringUtils.isEmpty(tags) || tagEntities.size() == 0) {
            return new ArrayList<>();
        }
        String[] tagArr = tags.split(",");
        return tagEntities.stream().filter(item -> Arrays.stream(tagArr).anyMatch(item11 -> Objects.equals(item11,
                item.getWxContactTagId()))).collect(Collectors.toList());
    }
}
