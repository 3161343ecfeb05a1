/*
 * Reads and updates the external contact records kept per customer, using a mapper for queries and
 * PageHelper for paging. Each list method starts a PageHelper page just before its mapper call, so
 * that one query is limited and counted. The two save methods follow the same path: they resolve
 * the mall user's qyWeixinUserid through MallUserInterface, find a single record by customer id,
 * change one or two fields, and update it by primary key. The useridâcount list is served from a
 * one-day cache.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorQiyeweixinExternalContactMapper;
import cc.mirifen.mall.entity.distribution.DefineStatusEnum;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactBase;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactVo;
import cc.mirifen.mall.entity.distribution.SaveSuccEnum;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.distribution.DistributorQiyeweixinExternalContactInterface;
import cc.mirifen.mall.iservice.user.MallUserInterface;
import cc.mirifen.qiyeweixin.entity.tag.TagGroupUserQueryVo;
import cc.mirifen.scrm.entity.route.RouteCustomerQwCountVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ReadThroughAssignCache;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 企业微信客户(用户)表
 */
@Service
public class DistributorQiyeweixinExternalContactService extends BaseService<DistributorQiyeweixinExternalContactEntity, Integer> implements DistributorQiyeweixinExternalContactInterface {

    @Resource
    private DistributorQiyeweixinExternalContactMapper distributorQiyeweixinExternalContactMapper;

    @Autowired
    private MallUserInterface mallUserInterface;

    @Override
    public PageInfo<DistributorQiyeweixinExternalContactEntity> getDistributorQiyeweixinExternalContactEntityList(PageForm pageForm, String customerId) {
        // startPage binds paging to the next query on this thread, the mapper call below. The
        // returned Page collects that query's rows and total, so toPageInfo gives the page without
        // reading the local list.
        Page<DistributorQiyeweixinExternalContactEntity> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        page.setOrderBy(" customer_id ");
        DistributorQiyeweixinExternalContactEntity query = new DistributorQiyeweixinExternalContactEntity();
        // A blank customerId leaves the filter unset so every customer is listed.
        if (StringUtils.isNotEmpty(customerId)) {
            query.setCustomerId(customerId);
        }
        // Only records with saveSucc 1 and type 1 are ever returned.
        query.setSaveSucc(1);
        query.setType(1);
        List<DistributorQiyeweixinExternalContactEntity> list = distributorQiyeweixinExternalContactMapper.getList(query);
        return page.toPageInfo();
    }

    @Override
    public PageInfo<DistributorQiyeweixinExternalContactBase> getDistributorQiyeweixinExternalContactList(PageForm pageForm, String customerId, List<String> qyWeixinUseridList, String start, String end) {
        // The page is bound to the mapper call below. Its total is read back after the results are
        // converted.
        Page<DistributorQiyeweixinExternalContactBase> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        page.setOrderBy(" ID DESC ");
        // arr stays null when the id list is null or empty, so the mapper gets null rather than an
        // empty array.
        String[] arr = null;
        if (CollectionUtils.isNotEmpty(qyWeixinUseridList))
            arr = qyWeixinUseridList.toArray(new String[qyWeixinUseridList.size()]);
        List<DistributorQiyeweixinExternalContactEntity> list = distributorQiyeweixinExternalContactMapper.getDistributorQiyeweixinExternalContactList(customerId, arr, start, end);
        // Each row is copied into a base object, and its defineStatus and saveSucc codes are
        // turned into display names through the two enums.
        List<DistributorQiyeweixinExternalContactBase> result = list.stream().map(item -> {
            DistributorQiyeweixinExternalContactBase base = new DistributorQiyeweixinExternalContactBase();
            BeanUtils.copyProperties(item, base);
            base.setDefineStatusName(DefineStatusEnum.getName(item.getDefineStatus()));
            base.setSaveSuccName(SaveSuccEnum.getName(item.getSaveSucc()));
            return base;
        }).collect(Collectors.toList());
        // A PageInfo built over a plain list takes its total from that list's size. Setting the
        // total from page restores the full query count, for example 135 matches rather than the
        // 10 rows shown.
        PageInfo<DistributorQiyeweixinExternalContactBase> pageInfo = new PageInfo<>(result);
        pageInfo.setTotal(page.getTotal());
        return pageInfo;
    }

    @Override
    public List<DistributorQiyeweixinExternalContactEntity> getDistributorQiyeweixinExternalContactEntityList(String[] customerIds) {
        // There is no paging here. Every record matching the given customer ids is returned.
        return distributorQiyeweixinExternalContactMapper.getDistributorQiyeweixinExternalContactEntityListByCustomerIds(customerIds);
    }

    /**
     * 根据标签/用户/外部客户id获取用户与客户关系列表
     *
     * @param tagGroupUserQueryVo
     * @return
     */
    @Override
    public PageInfo<DistributorQiyeweixinExternalContactVo> getUserContactTagList(TagGroupUserQueryVo tagGroupUserQueryVo) {
        // The caller's customerId is cleared, so the mapper's customer filter always receives
        // null.
        tagGroupUserQueryVo.setCustomerId(null);
        Page<DistributorQiyeweixinExternalContactVo> page = PageHelper.startPage(tagGroupUserQueryVo.getCurrentPage(), tagGroupUserQueryVo.getPageSize());
        page.setOrderBy(" ID desc ");
        // This is always a one-element array. A null qyWeixinUserid gives an array holding null,
        // not a null array.
        String[] tempArr = {tagGroupUserQueryVo.getQyWeixinUserid()};
        // An empty or null tag list is passed as null.
        distributorQiyeweixinExternalContactMapper.getUserContactTagList2(tempArr, tagGroupUserQueryVo.getExternalUserid(),
                tagGroupUserQueryVo.getCustomerId(),
                CollectionUtils.isNotEmpty(tagGroupUserQueryVo.getTagList()) ? tagGroupUserQueryVo.getTagList().toArray(new String[tagGroupUserQueryVo.getTagList().size()]) : null);
        return page.toPageInfo();
    }

    @Override
    public BaseJsonVo saveDefineName(String userId, String customerId, String defineName) {
        // Both inputs are checked before any lookup, so a blank value returns an error without
        // touching the database.
        if (StringUtils.isEmpty(customerId)) {
            return BaseJsonVo.error("用户Id未空");
        }
        if (StringUtils.isEmpty(defineName)) {
            return BaseJsonVo.error("自定义昵称未空");
        }
        DistributorQiyeweixinExternalContactEntity entity = new DistributorQiyeweixinExternalContactEntity();
        MallUserEntity userEntity = null;
        // If userId is null or matches no user, qyWeixinUserid stays unset and the lookup matches
        // on customerId alone.
        if (null != userId)
            userEntity = mallUserInterface.selectByPrimaryKey(userId);
        if (null != userEntity)
            entity.setQyWeixinUserid(userEntity.getQyWeixinUserid());
        entity.setCustomerId(customerId);
        // The loaded record replaces the probe object. Null means no match, which falls through to
        // the "客户不存在" error.
        entity = getSingle(entity, 0L);
        if (null != entity) {
            entity.setDefineName(defineName);
            // The update is keyed on the loaded record's primary key, so only that one record
            // changes.
            updateByPrimaryKeySelective(entity);
            return BaseJsonVo.success("保存成功");
        }
        return BaseJsonVo.error("客户不存在");
    }

    @Override
    public BaseJsonVo saveSuccStatus(String userId, String customerId, Integer isDelMe) {
        if (StringUtils.isEmpty(customerId))
            return BaseJsonVo.error("用户Id为空");
        // A missing isDelMe is treated as 1.
        if (null == isDelMe) isDelMe = 1;
        DistributorQiyeweixinExternalContactEntity entity = new DistributorQiyeweixinExternalContactEntity();
        MallUserEntity userEntity = null;
        // Unlike saveDefineName, a null userId is rejected here. A userId that matches no user
        // still goes ahead on customerId alone.
        if (null != userId) {
            userEntity = mallUserInterface.selectByPrimaryKey(userId);
            if (null != userEntity)
                entity.setQyWeixinUserid(userEntity.getQyWeixinUserid());
            entity.setCustomerId(customerId);
            entity = getSingle(entity);
            if (null != entity) {
                // saveSucc is changed only for 1 or 2, but defineStatus always takes isDelMe. For
                // example, isDelMe 3 sets defineStatus to 3 and leaves saveSucc as stored.
                if (isDelMe == 1 || isDelMe == 2) {
                    entity.setSaveSucc(isDelMe);
                }
                entity.setDefineStatus(isDelMe);
                updateByPrimaryKeySelective(entity);
                return BaseJsonVo.success("保存成功");
            }
            return BaseJsonVo.error("客户不存在");
        }
        return BaseJsonVo.error("UserId为空");
    }

    @Override
    public List<Map<String, Object>> getContactCount() {
        return distributorQiyeweixinExternalContactMapper.getContactCount();
    }

    /**
     * The result is cached in its namespace under the fixed key "list" for 86400 seconds, or one
     * day. Every caller gets the same list until it expires, and later data changes are not seen
     * before then.
     */
    @Override
    @ReadThroughAssignCache(namespace = "getQiWeixinUseridList", assignedKey = "list", expiration = 60 * 60 * 24)
    public List<RouteCustomerQwCountVo> getQiWeixinUseridList() {
        return distributorQiyeweixinExternalContactMapper.getQiWeixinUseridList();
    }

}
