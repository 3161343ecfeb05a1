/*
 * Keeps local contact-tag and tag-group rows in step with corporate customer tags held by the
 * WeChat Work API. Creating tags calls the remote API first and writes local rows only from the
 * group and tag ids it returns. Sync methods fetch remote tag detail and upsert rows matched by
 * WeChat id. Deletes remove customer-tag links and either drop the tag row or set its status to 0.
 * Lookups translate between local integer ids and WeChat tag id strings. The list queries rely on
 * PageHelper, whose startPage must run directly before the mapper query it pages.
 */
package cc.mirifen.qiyeweixin.service.tag;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorQiyeweixinExternalContactMapper;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.qiyeweixin.dao.tag.ContactTagGroupMapper;
import cc.mirifen.qiyeweixin.dao.tag.ContactTagMapper;
import cc.mirifen.qiyeweixin.dao.tag.CustomerTagMapper;
import cc.mirifen.qiyeweixin.entity.tag.ConditionTypeEnum;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntityVo;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagGroupEntity;
import cc.mirifen.qiyeweixin.entity.tag.CorpTagQueryVo;
import cc.mirifen.qiyeweixin.entity.tag.CustomerTagEntity;
import cc.mirifen.qiyeweixin.entity.tag.NewTagItemVo;
import cc.mirifen.qiyeweixin.entity.tag.TagItemVo;
import cc.mirifen.qiyeweixin.entity.tag.TagTypeEnum;
import cc.mirifen.qiyeweixin.iservice.tag.ContactTagInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import weixin.popular.api.qy.WxApiUtils;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.qy.tag.TagGroupResult;
import weixin.popular.bean.qy.tag.UserTagInfo;
import weixin.popular.bean.qy.tag.WxTag;
import weixin.popular.bean.qy.tag.WxTagItem;

@Service
public class ContactTagService extends BaseService<ContactTagEntity, Integer> implements ContactTagInterface {
    @Resource
    private ContactTagMapper contactTagMapper;
    @Resource
    private ContactTagGroupMapper contactTagGroupMapper;
    @Resource
    private CustomerTagMapper customerTagMapper;

    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;

    @Resource
    private DistributorQiyeweixinExternalContactMapper distributorQiyeweixinExternalContactMapper;

    @Override
    public void testMarkTag(Integer tagId) {
        ContactTagEntity tagItem = contactTagMapper.selectByPrimaryKey(tagId);

        logger.info("标签:{}", JsonUtils.toJson(tagItem, false));

        DistributorQiyeweixinExternalContactEntity query = new DistributorQiyeweixinExternalContactEntity();
        query.setCustomerId("10000000000000000000001");
        DistributorQiyeweixinExternalContactEntity user = distributorQiyeweixinExternalContactMapper.getSingle(query);


        String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(7);

        UserTagInfo userTagInfo = new UserTagInfo();
        userTagInfo.setUserid(user.getQyWeixinUserid());
        userTagInfo.setExternal_userid(user.getExternalUserid());
        // add_tag takes an array of WeChat tag ids, so this sends a single-element array.
        String[] tagArr = {tagItem.getWxContactTagId()};
        userTagInfo.setAdd_tag(tagArr);
        logger.info("标签:{}", JsonUtils.toJson(userTagInfo, false));

        BaseResult baseResult = WxApiUtils.markTag(accessToken, userTagInfo);

        if (baseResult.isSuccess()) {
            CustomerTagEntity customerTagEntity = new CustomerTagEntity();
            customerTagEntity.setTagId(tagItem.getWxContactTagId());
            customerTagEntity.setExternalUserid(user.getExternalUserid());
            customerTagEntity.setCustomerId(user.getCustomerId());
            customerTagEntity.setQyWeixinUserid(user.getQyWeixinUserid());
            customerTagEntity.setTagName(tagItem.getName());
            customerTagEntity.setTagType(1);
            customerTagMapper.insertSelective(customerTagEntity);
        }
    }

    @Override
    @Transactional(rollbackFor = {RuntimeException.class, Exception.class})
    public BaseJsonVo saveTagItem(NewTagItemVo newTagItemVo) {
        String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(7);
        logger.info("accessToken={}", accessToken);

        // 如果有则 创建标签
        String wxGroupId = newTagItemVo.getGroup_id();
        WxTag wxTag = new WxTag();
        // Tag names keep their input order; the remote response returns the created tags with
        // their new ids.
        List<String> tagNameList = newTagItemVo.getTag().stream().map(NewTagItemVo.Tag::getName).collect(Collectors.toList());
        if (StringUtils.isEmpty(wxGroupId)) {
            // 没有标签组ID  ，进行创建 标签组 和标签 名称
            String tagGroupName = newTagItemVo.getGroup_name();
            logger.info("开始创建标签组:{}", tagGroupName);
            // Creates the group and all its tags in one remote call. The returned group id and tag
            // ids are what get stored locally.
            wxTag = WxApiUtils.requestCreateGroupAndTags(accessToken, tagGroupName, tagNameList);
            if (wxTag.isSuccess()) {
                logger.info("创建标签组及标签:{}", JsonUtils.toJson(wxTag, false));
                // 保存数据库
                ContactTagGroupEntity contactTagGroupEntity = new ContactTagGroupEntity();
                contactTagGroupEntity.setGroupName(tagGroupName);
                contactTagGroupEntity.setWxGroupId(wxTag.getTag_group().getGroupId());
                contactTagGroupEntity.setCreateTime(DateUtils.now());
                contactTagGroupEntity.setUpdateTime(DateUtils.now());
                contactTagGroupEntity.setSort(wxTag.getTag_group().getOrder());
                contactTagGroupEntity.setStatus(1);

                // createTag copies this entity's id into each tag's contactTagGroupId, so the
                // group insert has to come first.
                contactTagGroupMapper.insertSelective(contactTagGroupEntity);
                // The first tag's condition type is applied to every tag created in this request.
                createTag(contactTagGroupEntity, wxTag, newTagItemVo.getTag().get(0).getConditionType());
            } else {
                logger.info("保存标签出错: code{},err:{}", wxTag.getErrcode(), wxTag.getErrmsg());
            }
        } else {
            // id 有标签组id 直接创建 标签名
            logger.info("标签组id{},创建标签名称:{}", wxGroupId, tagNameList);
            // An existing group only needs its new tags created remotely; no group row is written.
            wxTag = WxApiUtils.requestCreateTags(accessToken, wxGroupId, tagNameList);
            logger.info("创建标签组:{}", JsonUtils.toJson(wxTag, false));
            if (wxTag != null) {
                if (wxTag.isSuccess()) {
                    // 标签创建成功 保存到数据库
                    ContactTagGroupEntity query = new ContactTagGroupEntity();
                    query.setWxGroupId(wxGroupId);
                    // The local group is found by its WeChat group id. Its local id and corp id
                    // are then copied into each new tag row.
                    ContactTagGroupEntity entity = contactTagGroupMapper.getSingle(query);
                    createTag(entity, wxTag, newTagItemVo.getTag().get(0).getConditionType());
                }
            }
        }
        // Success only when the remote create call succeeded; otherwise its error is answered.
        return wxTag != null && wxTag.isSuccess() ? BaseJsonVo.success("") : BaseJsonVo.error(wxTag == null ? "保存标签出错" : wxTag.getErrmsg());
    }

    @Override
    public BaseJsonVo saveTagItem(TagGroupResult.TagGroup.Tag tag, TagGroupResult.TagGroup tagGroup) {
        // 保存数据库
        ContactTagEntity query = new ContactTagEntity();
        query.setWxContactTagId(tag.getId());
        ContactTagEntity contactTagEntity = contactTagMapper.getSingle(query);
        // The long literal keeps the product in long arithmetic. For example, 1600000000 s becomes
        // 1600000000000 ms without int overflow. The tag's own create time is used here.
        long time = tag.getCreateTime() * 1000l;
        logger.info("创建时间{}", time);

        if (contactTagEntity != null) {
            contactTagEntity.setSort(tag.getOrder());
            contactTagEntity.setName(tag.getName());
            contactTagEntity.setStatus(tag.isDeleted() ? 0 : 1);
            contactTagEntity.setUpdateTime(DateUtils.now());
            contactTagEntity.setCreateTime(new Date(time));
            contactTagMapper.updateByPrimaryKeySelective(contactTagEntity);

        } else {
            contactTagEntity = new ContactTagEntity();
            contactTagEntity.setStatus(tag.isDeleted() ? 0 : 1);
            contactTagEntity.setWxTagGroupId(tagGroup.getGroupId());
            contactTagEntity.setUpdateTime(DateUtils.now());
            contactTagEntity.setWxContactTagId(tag.getId());
            contactTagEntity.setName(tag.getName());
            contactTagEntity.setSort(tag.getOrder());
            contactTagEntity.setCreateTime(new Date(time));

            contactTagMapper.insertSelective(contactTagEntity);
        }
        return BaseJsonVo.success("");
    }


    public void createTag(ContactTagGroupEntity entity, WxTag dto, Integer conditionType) {
        // Walks the tags of the group that the remote create call returned. Each one becomes a
        // local row carrying the same condition type.
        List<WxTagItem.TagDTO> tagDTOList = dto.getTag_group().getTag();
        for (WxTagItem.TagDTO tagDto : tagDTOList) {
            createTag(entity, tagDto, conditionType);
        }
    }

    public void createTag(ContactTagGroupEntity entity, WxTagItem.TagDTO tagDto, Integer conditionType) {
        // Builds one active (status 1) tag row tied to both the local and the WeChat group. It
        // uses the current time for create and update instead of a remote create time.
        ContactTagEntity tagEntity = new ContactTagEntity();
        tagEntity.setWxContactTagId(tagDto.getId());
        tagEntity.setCorpId(entity.getCorpId());
        tagEntity.setName(tagDto.getName());
        tagEntity.setSort(tagDto.getOrder());
        tagEntity.setConditionType(conditionType);
        tagEntity.setContactTagGroupId(entity.getId());
        tagEntity.setWxTagGroupId(entity.getWxGroupId());
        tagEntity.setCreateTime(DateUtils.now());
        tagEntity.setUpdateTime(DateUtils.now());
        tagEntity.setStatus(1);

        insertSelective(tagEntity);
    }

    @Override
    @Transactional(rollbackFor = {RuntimeException.class, Exception.class})
    public BaseJsonVo deleteTag(Integer tagId) {
        ContactTagEntity query = new ContactTagEntity();
        query.setId(tagId);
        ContactTagEntity tagEntity = contactTagMapper.selectByPrimaryKey(tagId);
        if (tagEntity == null) {
            return BaseJsonVo.success("删除成功");
        }

        customerTagMapper.deleteCustomerTag(tagEntity.getWxContactTagId());
        contactTagMapper.deleteByPrimaryKey(tagEntity.getId());

        return BaseJsonVo.success("删除成功");
    }

    @Override
    public BaseJsonVo deleteTag(String tagId) {
        logger.info("同步删除标签:{}", tagId);
        ContactTagEntity query = new ContactTagEntity();
        query.setWxContactTagId(tagId);
        ContactTagEntity tagEntity = contactTagMapper.getSingle(query);
        if (tagEntity == null) {
            return BaseJsonVo.success("删除成功");
        }

        tagEntity.setStatus(0);
        contactTagMapper.updateByPrimaryKeySelective(tagEntity);
        customerTagMapper.deleteCustomerTag(tagEntity.getWxContactTagId());

        return BaseJsonVo.success("删除成功");
    }

    @Override
    public BaseJsonVo saveTag(String wxTagId) {
        String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(7);

        TagGroupResult baseResult = WxApiUtils.requestGetTagDetail(accessToken, wxTagId);

        if (baseResult.isSuccess()) {
            List<TagGroupResult.TagGroup> tagGroupList = baseResult.getTagGroupList();
            if (CollectionUtils.isNotEmpty(tagGroupList)) {
                for (TagGroupResult.TagGroup tagGroup : tagGroupList) {
                    // 保存数据库
                    ContactTagGroupEntity query = new ContactTagGroupEntity();
                    query.setWxGroupId(tagGroup.getGroupId());
                    ContactTagGroupEntity contactTagGroupEntity = contactTagGroupMapper.getSingle(query);

                    if (contactTagGroupEntity == null) {
                        contactTagGroupEntity = new ContactTagGroupEntity();
                        contactTagGroupEntity.setWxGroupId(tagGroup.getGroupId());
                    }
                    contactTagGroupEntity.setGroupName(tagGroup.getGroupName());
                    contactTagGroupEntity.setStatus(tagGroup.isDeleted() ? 0 : 1);
                    contactTagGroupEntity.setSort(tagGroup.getOrder());
                    // The remote create time is in seconds, so it is multiplied by 1000 in long
                    // arithmetic; for example, 1700000000 becomes 1700000000000 ms.
                    long time = tagGroup.getCreateTime() * 1000l;
                    contactTagGroupEntity.setCreateTime(new Date(time));
                    contactTagGroupMapper.insertOrUpdate(contactTagGroupEntity);
                    for (TagGroupResult.TagGroup.Tag tag : tagGroup.getTagList()) {
                        time = tag.getCreateTime() * 1000l;

                        ContactTagEntity queryTag = new ContactTagEntity();
                        queryTag.setWxContactTagId(tag.getId());
                        ContactTagEntity contactTagEntity = contactTagMapper.getSingle(queryTag);
                        // Unlike saveTagItem(tag, group), updating an existing tag here leaves its
                        // create time and tagType untouched.
                        if (contactTagEntity != null) {
                            contactTagEntity.setSort(tag.getOrder());
                            contactTagEntity.setName(tag.getName());
                            contactTagEntity.setStatus(tag.isDeleted() ? 0 : 1);
                            contactTagEntity.setUpdateTime(DateUtils.now());
                            contactTagMapper.updateByPrimaryKeySelective(contactTagEntity);

                        } else {
                            contactTagEntity = new ContactTagEntity();
                            contactTagEntity.setStatus(tag.isDeleted() ? 0 : 1);
                            contactTagEntity.setWxTagGroupId(tagGroup.getGroupId());
                            contactTagEntity.setUpdateTime(DateUtils.now());
                            contactTagEntity.setWxContactTagId(tag.getId());
                            contactTagEntity.setName(tag.getName());
                            contactTagEntity.setSort(tag.getOrder());
                            contactTagEntity.setCreateTime(new Date(time));
                            // Tags first seen through this sync have no known type and are stored
                            // as unknown.
                            contactTagEntity.setTagType(TagTypeEnum.unknown.getValue());

                            contactTagMapper.insertSelective(contactTagEntity);
                        }
                    }
                }
            }
        }
        return BaseJsonVo.success("");
    }

    //标签列表
    @Override
    public PageInfo getTagList(CorpTagQueryVo corpTagQueryVo) {
        Page<ContactTagEntity> page = PageHelper.startPage(corpTagQueryVo.getCurrentPage(), corpTagQueryVo.getPageSize());
        page.setOrderBy("id DESC");

        ContactTagEntity query = new ContactTagEntity();
        // Copies the properties whose names match from the query VO onto the entity used as the
        // filter.
        BeanUtils.copyProperties(corpTagQueryVo, query);

        // A non-empty name is turned into a LIKE pattern through SqlUtils, while an empty name is
        // cleared to null.
        if (StringUtils.isNotEmpty(query.getName())) {
            query.setName(SqlUtils.sqlLike(query.getName(), SqlLikeEnum.sqlLike_All));
        } else {
            query.setName(null);
        }
        if (corpTagQueryVo.getTagGroupId() != null) {
            query.setContactTagGroupId(corpTagQueryVo.getTagGroupId());
        }
        List<ContactTagEntity> list = contactTagMapper.getList(query);
        // The PageInfo is built after the query so it holds the totals. Its row list is swapped
        // for the VOs further down while the page numbers stay the same.
        PageInfo pg = page.toPageInfo();
        List<TagItemVo> result = new ArrayList<>();
        for (ContactTagEntity contactTagEntity : list) {
            TagItemVo tagItemVo = new TagItemVo();
            BeanUtils.copyProperties(contactTagEntity, tagItemVo);
            tagItemVo.setTagTypeName(TagTypeEnum.getName(contactTagEntity.getTagType()));
            ContactTagGroupEntity contactTagGroupEntity = null;
            tagItemVo.setConditionTypeName(ConditionTypeEnum.getName(contactTagEntity.getConditionType()));

            // A tag with no local group id (null or 0) is matched to its group by WeChat group id,
            // and the id found is written back. This means a read can update tag rows.
            if (contactTagEntity.getContactTagGroupId() == null || contactTagEntity.getContactTagGroupId() == 0) {
                ContactTagGroupEntity groupQuery = new ContactTagGroupEntity();
                groupQuery.setWxGroupId(contactTagEntity.getWxTagGroupId());
                contactTagGroupEntity = contactTagGroupMapper.getSingle(groupQuery);
                if (contactTagGroupEntity != null) {
                    contactTagEntity.setContactTagGroupId(contactTagGroupEntity.getId());
                    contactTagMapper.updateByPrimaryKeySelective(contactTagEntity);
                }
            } else {
                contactTagGroupEntity = contactTagGroupMapper.selectByPrimaryKey(contactTagEntity.getContactTagGroupId());
            }
            // Only status 1 shows as valid; 0 or any other value shows as invalid.
            tagItemVo.setStatusName(contactTagEntity.getStatus() == 1 ? "有效" : "无效");
            tagItemVo.setTagGroupName(contactTagGroupEntity == null ? "" : contactTagGroupEntity.getGroupName());
            // Counting customers costs one query per row, so it runs only for pages smaller than
            // 50. A page size of 20 gets counts, while 50 or 100 leaves userNum unset.
            if (corpTagQueryVo.getPageSize() < 50) {
                tagItemVo.setUserNum(customerTagMapper.getCustomerNum(contactTagEntity.getWxContactTagId()));
            }
            result.add(tagItemVo);
        }
        pg.setList(result);
        return pg;
    }

    @Override
    public PageInfo<ContactTagEntity> getContactTagEntityList(CorpTagQueryVo corpTagQueryVo) {
        Page<ContactTagEntity> page = PageHelper.startPage(corpTagQueryVo.getCurrentPage(), corpTagQueryVo.getPageSize());
        page.setOrderBy("sort DESC");

        ContactTagEntity query = new ContactTagEntity();
        BeanUtils.copyProperties(corpTagQueryVo, query);
        contactTagMapper.getList(query);

        return page.toPageInfo();
    }

    //获取下属标签
    @Override
    public List<ContactTagEntity> getContactTagList(Integer contactTagGroupId) {
        ContactTagEntity query = new ContactTagEntity();
        query.setContactTagGroupId(contactTagGroupId);
        return contactTagMapper.getList(query);
    }

    @Override
    public List<ContactTagEntity> getContactTagList(String contactTagGroupId) {
        ContactTagEntity query = new ContactTagEntity();
        query.setWxTagGroupId(contactTagGroupId);
        return getList(query);
    }

    // 参数仅作缓存键，固定查询类型为 2 的有效标签
    @Override
    @ReadThroughSingleCache(namespace = "ContactTagService.getContactTagList", expiration = 5 * 60 * 60)
    public List<ContactTagEntity> getContactTagList(@ParameterValueKeyProvider(order = 0) Integer tagType, @ParameterValueKeyProvider(order = 1) Integer status) {

        ContactTagEntity queryTag = new ContactTagEntity();
        queryTag.setTagType(2);
        queryTag.setStatus(1);

        return getList(queryTag);
    }

    /**
     * key = wxContactTagId, value = 标签 id
     */
    @Override
    public Map<String, Integer> getContactTagIds(List<Integer> tagId) {
        List<ContactTagEntity> contactTag = getWxContactTagList(tagId);
        if (contactTag == null || contactTag.isEmpty() || contactTag.size() <= 0) {
            return new HashMap<>();
        }
        // Rows that share a wxContactTagId, such as those from repeated input ids, keep the first
        // id.
        return contactTag.stream().collect(Collectors.toMap(entry -> entry.getWxContactTagId(), entry -> entry.getId(), (first, second) -> first));
    }

    @Override
    public Map<String, Integer> getContactTagId(List<String> wxTagIdList) {
        if (CollectionUtils.isEmpty(wxTagIdList)) {
            return new HashMap<>();
        }

        List<ContactTagEntity> contactTag = getWxContactTagListByWxTagList(wxTagIdList);
        if (contactTag == null || contactTag.isEmpty() || contactTag.size() <= 0) {
            return new HashMap<>();
        }
        // Duplicate WeChat ids in the input yield duplicate rows; the first id is kept.
        return contactTag.stream().collect(Collectors.toMap(entry -> entry.getWxContactTagId(), entry -> entry.getId(), (first, second) -> first));

    }


    @Override
    public List<ContactTagEntity> getWxContactTagListByWxTagList(List<String> wxTagIdList) {
        if (CollectionUtils.isEmpty(wxTagIdList)) {
            return new ArrayList<>();
        }

        List<ContactTagEntity> list = new ArrayList<>();
        for (String wxTagId : wxTagIdList) {
            ContactTagEntity query = new ContactTagEntity();
            query.setWxContactTagId(wxTagId);
            ContactTagEntity contactTagEntity = getSingle(query, 0l);
            if (contactTagEntity != null) {
                list.add(contactTagEntity);
            }
        }

        return list;
    }

    @Override
    public List<ContactTagEntity> getWxContactTagList(List<Integer> tagIds) {
        List<ContactTagEntity> list = new ArrayList<>();
        for (Integer tagId : tagIds) {
            ContactTagEntity contactTagEntity = selectByPrimaryKey(tagId);
            if (contactTagEntity != null) {
                list.add(contactTagEntity);
            }
        }
        return list;
    }

    @Override
    public List<String> getWxContactTagId(List<Integer> tagIds) {
        List<ContactTagEntity> list = new ArrayList<>();
        for (Integer tagId : tagIds) {
            ContactTagEntity contactTagEntity = selectByPrimaryKey(tagId);
            if (contactTagEntity != null) {
                list.add(contactTagEntity);
            }
        }
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        return list.stream().map(ContactTagEntity::getWxContactTagId).collect(Collectors.toList());
    }

    @Override
    public List<ContactTagEntityVo> getUserHaveTages(String[] customerIds) {
        // Passes the customer id array straight to the mapper query.
        return contactTagMapper.getUserHaveTages(customerIds);
    }


}
