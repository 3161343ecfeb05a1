/*
 * Manages group-buy groups keyed by invite id, their member rows, and per-activity group-buy
 * config. The local mappers are combined with the mall's order, customer, user, distributor and
 * message services. Each listing method builds a filter entity from the query VO, starts a
 * PageHelper page and runs one mapper query. It then enriches every row with its own lookups of
 * activities, users and main orders, and pairs the page metadata with the enriched list. setPrize
 * marks a group as prized inside a transaction, moves each valid member's main order to a new
 * status and pushes a notice. Config reads use a read-through memcached namespace, which
 * saveGrouponConfig clears before it writes.
 */
package cc.mirifen.active.service.groupon;

import cc.mirifen.active.dao.active.ActiveMapper;
import cc.mirifen.active.dao.groupon.GrouponConfigMapper;
import cc.mirifen.active.dao.groupon.GrouponDetailMapper;
import cc.mirifen.active.dao.groupon.GrouponMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.groupon.GroupStatusEnum;
import cc.mirifen.active.entity.groupon.GroupTypeEnum;
import cc.mirifen.active.entity.groupon.GrouponConfigEntity;
import cc.mirifen.active.entity.groupon.GrouponDetailEntity;
import cc.mirifen.active.entity.groupon.GrouponDetailExportVo;
import cc.mirifen.active.entity.groupon.GrouponDetailVo;
import cc.mirifen.active.entity.groupon.GrouponEntity;
import cc.mirifen.active.entity.groupon.GrouponQueryVo;
import cc.mirifen.active.entity.groupon.GrouponRefundOrderVo;
import cc.mirifen.active.entity.groupon.GrouponVo;
import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorLinkVo;
import cc.mirifen.mall.entity.distribution.DistributorVo;
import cc.mirifen.mall.entity.trade.MallOrderGroupProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductVo;
import cc.mirifen.mall.entity.trade.OrderListVo;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.trade.MallOrderGroupProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mall.iservice.weixin.MallMessageConfigInterface;
import cc.mirifen.mall.service.user.SysUserService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Spring service for the group-buy interface; apart from injected collaborators it keeps no state,
 * so every call works only through mappers, caches and remote services.
 */
@Service
public class GrouponService extends BaseService implements GrouponInterface {

    @Autowired
    private GrouponMapper grouponMapper;

    @Autowired
    private GrouponDetailMapper grouponDetailMapper;

    @Autowired
    private GrouponConfigMapper configMapper;

    /**
     * Used only by removeCache to clear a getGrouponConfig entry; the namespace string passed
     * there has to match the one on getGrouponConfig's annotation exactly.
     */
    @Autowired
    private MemcachedService memcachedService;

    /**
     * Resolves activities by bind code when a group is created, and by activity number when groups
     * are listed.
     */
    @Resource
    private ActiveMapper activeMapper;

    @Autowired
    private SysUserService sysUserService;

    /**
     * Source of main-order status and total amount; the listing and export methods make one
     * primary-key lookup through it for every member row they return.
     */
    @Autowired
    private MallOrderMainInterface mallOrderMainService;

    @Autowired
    private MallMessageConfigInterface messageConfigInterface;

    @Autowired
    private CustomerInterface customerService;

    @Autowired
    private DistributorInterface distributorInterface;

    /**
     * Gives the sub-order product lines of a main order, whose refundAmount values are added up
     * per order in the group listing.
     */
    @Autowired
    MallOrderGroupProductInterface orderGroupProductInterface;

    @Lazy
    @Autowired
    private MallTradeInterface tradeInterface;

    /**
     * Plain primary-key lookup by invite id; it returns whatever the mapper gives back, including
     * null when no group matches.
     */
    @Override
    public GrouponEntity getGrouponEntity(String inviteId) {
        return grouponMapper.selectByPrimaryKey(inviteId);
    }

    /**
     * Builds one share link per distributor. The base page URL carries the group's bind code and
     * invite id, and an ncp_bat parameter is set to that distributor's relation code.
     * Precondition: inviteId must match a stored group, because its fields are read directly.
     */
    @Override
    public PageInfo<DistributorLinkVo> getLink(String inviteId) {

        GrouponEntity grouponEntity = grouponMapper.selectByPrimaryKey(inviteId);

        String link = "active/pages/community_group/index.html?bindCode=" + grouponEntity.getBindCode() + "&inviteId=" + grouponEntity.getInviteId();

        // Distributors are picked by the fixed status and group id set here, and only the first
        // 150 come back.
        DistributorEntity distributorEntity = new DistributorEntity();
        distributorEntity.setStatus(1);
        distributorEntity.setGroupId(5);

        // 查询推客（第一页，最多150条）
        PageInfo<DistributorVo> pageInfo = distributorInterface.getDistributorPageList(1, 150, distributorEntity);

        // Copies same-named properties into the link view, then appends the code; e.g. bindCode
        // B1, inviteId I9 and relation code R7 give
        // active/pages/community_group/index.html?bindCode=B1&inviteId=I9&ncp_bat=R7.
        List<DistributorLinkVo> result = pageInfo.getList().stream().map(distributorVo -> {
            DistributorLinkVo groupDistributorVo = new DistributorLinkVo();
            BeanUtils.copyProperties(distributorVo, groupDistributorVo);
            groupDistributorVo.setLink(link + "&ncp_bat=" + distributorVo.getDistributorRelationCode());
            return groupDistributorVo;
        }).collect(Collectors.toList());

        PageInfo<DistributorLinkVo> pageInfo2 = new PageInfo<>();

        // Carries the paging metadata (total, page number, size) over from the distributor page;
        // whatever list the copy leaves behind is replaced by the link views on the next line.
        BeanUtils.copyProperties(pageInfo, pageInfo2);

        pageInfo2.setList(result);

        return pageInfo2;
    }


    /**
     * Creates a group when inviteId is empty; otherwise it updates only the editable fields of the
     * stored row. Both branches return a success or error JSON, depending on whether the affected
     * row count is above zero.
     */
    @Override
    public BaseJsonVo creatGroup(GrouponEntity grouponEntity) {

        if (StringUtils.isEmpty(grouponEntity.getInviteId())) {

            // A new group starts with an empty main order number, zero amount and counters, prize
            // flag 0, and a freshly generated random invite id.
            grouponEntity.setOrderMainNo("");
            grouponEntity.setCreateTime(DateUtils.now());
            grouponEntity.setGroupOrderAmout(BigDecimal.ZERO);
            grouponEntity.setInviteId(RandomUtils.generateId());
            grouponEntity.setJoinNum(0);
            grouponEntity.setIsPrize(0);
            grouponEntity.setInviteCount(0);

            // When a bind code is given, the activity number is taken from the activity with that
            // bind code; that activity must exist, because its result is read directly.
            if (StringUtils.isNotEmpty(grouponEntity.getBindCode())){
                ActiveEntity activeQuery =new ActiveEntity();
                activeQuery.setBindCode(grouponEntity.getBindCode());
                ActiveEntity activeEntity =activeMapper.getSingle(activeQuery);
                grouponEntity.setActiveNo(activeEntity.getActiveNo());
            }

            return grouponMapper.insertOrUpdate(grouponEntity) > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败，请稍候重试");
        } else {
            // Loads the stored row, which must exist, and copies over only the name, customer, the
            // two limit amounts, address and prize flag. Bind code, group type, counters and times
            // keep their stored values.
            GrouponEntity update = grouponMapper.selectByPrimaryKey(grouponEntity.getInviteId());
            update.setGroupName(grouponEntity.getGroupName());
            update.setCustomerId(grouponEntity.getCustomerId());
            update.setLimitOrderAmout(grouponEntity.getLimitOrderAmout());
            update.setLimitSuccAmout(grouponEntity.getLimitSuccAmout());
            update.setAddress(grouponEntity.getAddress());
            update.setIsPrize(grouponEntity.getIsPrize());

            return grouponMapper.updateByPrimaryKeySelective(update) > 0 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败，请稍候重试");
        }

    }

    /**
     * Pages groups newest first. For each group it then works out order totals, refund totals and
     * member counts from every member's main order, and the net amount shown is orders minus
     * refunds.
     */
    @Override
    public PageInfo<GrouponVo> getGrouponQueryVoList(GrouponQueryVo grouponQueryVo) {

        // Empty filter strings are set to null after the bean copy; the group name is wrapped by
        // SqlUtils.sqlLike in sqlLike_All mode so it matches as a LIKE pattern.
        GrouponEntity grouponEntity = new GrouponEntity();
        BeanUtils.copyProperties(grouponQueryVo, grouponEntity);

        if (StringUtils.isNotEmpty(grouponQueryVo.getBindCode())) {
            grouponEntity.setBindCode(grouponQueryVo.getBindCode());
        } else {
            grouponEntity.setBindCode(null);
        }

        if (StringUtils.isNotEmpty(grouponQueryVo.getCustomerId())) {
            grouponEntity.setCustomerId(grouponQueryVo.getCustomerId());
        } else {
            grouponEntity.setCustomerId(null);
        }

        if (StringUtils.isNotEmpty(grouponQueryVo.getGroupName())) {
            grouponEntity.setGroupName(SqlUtils.sqlLike(grouponQueryVo.getGroupName(), SqlLikeEnum.sqlLike_All));
        } else {
            grouponEntity.setGroupName(null);
        }

        if (StringUtils.isNotEmpty(grouponQueryVo.getOrderMainNo())) {
            grouponEntity.setOrderMainNo(grouponQueryVo.getOrderMainNo());
        } else {
            grouponEntity.setOrderMainNo(null);
        }

        // PageHelper.startPage attaches paging to the next mapper query on this thread, so
        // grouponMapper.getList has to stay the first query after it; the order-by clause is added
        // to that query.
        Page<GrouponEntity> page = PageHelper.startPage(grouponQueryVo.getCurrentPage(), grouponQueryVo.getPageSize());
        page.setOrderBy(" CREATE_TIME desc ");

        // A query value of 4 is sent to the database as prize flag 1, and the rows that come back
        // are then split on prizeTime below.
        if (grouponQueryVo.getIsPrize() != null && grouponQueryVo.getIsPrize() == 4) {
            grouponEntity.setIsPrize(1);
        }


        List<GrouponEntity> list = grouponMapper.getList(grouponEntity);
        //条件筛选
        if (grouponQueryVo.getIsPrize() != null && grouponQueryVo.getIsPrize() == 4) {
            // isPrize 4 keeps only rows with no prizeTime, and isPrize 1 keeps only rows that have
            // one; any other value leaves the list as queried.
            list = list.stream().filter(g -> g.getPrizeTime() == null).collect(Collectors.toList());
        } else if (grouponQueryVo.getIsPrize() != null && grouponQueryVo.getIsPrize() == 1) {
            list = list.stream().filter(g -> g.getPrizeTime() != null).collect(Collectors.toList());
        }


        List<GrouponVo> grouponVoList = new ArrayList<>();


        if (CollectionUtils.isNotEmpty(list)) {

            //填充信息（活动名称,用户名称头像）
            grouponVoList = list.stream().map(group -> {
                GrouponVo grouponVo = new GrouponVo();
                BeanUtils.copyProperties(group, grouponVo);

                //活动名称信息
                ActiveEntity activeQuery = new ActiveEntity();
                activeQuery.setActiveNo(group.getActiveNo());
                ActiveEntity activeEntity = activeMapper.getSingle(activeQuery);
                grouponVo.setActiveName(activeEntity == null ? "" : activeEntity.getActiveName());

                //用户信息
                if (Objects.equals(GroupTypeEnum.community_group.getValue(), group.getGroupType())) {
                    MallUserEntity userEntity = sysUserService.getMallUser(group.getCustomerId());
                    grouponVo.setCreator(userEntity == null ? "" : userEntity.getUserNick());
                } else {
                    CustomerEntity customerDetailVo = customerService.getCustomer(group.getCustomerId());
                    if (customerDetailVo != null) {
                        grouponVo.setHeadImageUrl(customerDetailVo.getHeadImageUrl());
                        grouponVo.setNickName(customerDetailVo.getNickName());
                    }
                }

                //链接
                grouponVo.setLink("active/pages/community_group/index?bindCode=" + group.getBindCode() + "&inviteId=" + group.getInviteId());

                //类型名称
                grouponVo.setGroupTypeName(GroupTypeEnum.getName(group.getGroupType()));

                // Loads all member rows of this group without paging, and resets the order amount
                // to zero so that the sums below start from nothing.
                GrouponDetailEntity grouponDetailQuery = new GrouponDetailEntity();
                grouponDetailQuery.setInviteId(group.getInviteId());
                List<GrouponDetailEntity> grouponDetailEntityList = grouponDetailMapper.getList(grouponDetailQuery);
                grouponVo.setGroupOrderAmout(BigDecimal.ZERO);

                if (CollectionUtils.isNotEmpty(grouponDetailEntityList)) {

                    BigDecimal sumRefund = BigDecimal.ZERO;
                    // refundNum, joinNum and successNum become the view's failCount, joiningCount
                    // and successCount; sumRefund holds just the current order's refund.
                    int refundNum = 0, joinNum = 0, successNum = 0;
                    for (GrouponDetailEntity detailEntity : grouponDetailEntityList) {

                        MallOrderMainEntity orderMainEntity = mallOrderMainService.selectByPrimaryKey(detailEntity.getOrderMainNo());

                        // Classification by main-order status: exactly 2 counts as joining, 20 or
                        // above as refund, 3 to 19 as success, and any other value is skipped with
                        // no amount added. E.g. statuses 2, 5, 21 and 1 give one of each count,
                        // and status 1 adds nothing.
                        if (orderMainEntity.getStatus() == 2) {
                            joinNum++;
                        } else if (orderMainEntity.getStatus() >= 20) {
                            refundNum++;
                        } else if (orderMainEntity.getStatus() >= 3 && orderMainEntity.getStatus() < 20) {
                            successNum++;
                        } else {
                            continue;
                        }

                        logger.info("团:{}订单:{},金额:{}", grouponVo.getInviteId(), orderMainEntity.getOrderMainNo(), orderMainEntity.getTotalAmount());
                        // The order total is added for all three counted categories, refund orders
                        // included; refunds are taken off afterwards.
                        grouponVo.setGroupOrderAmout(PriceUtils.add(grouponVo.getGroupOrderAmout(), orderMainEntity.getTotalAmount()));

                        //子订单里拿退款金额
                        List<MallOrderGroupProductEntity> mallOrderGroupProductEntityList = orderGroupProductInterface.getOrderGroupProductListByOrderMainNo(detailEntity.getOrderMainNo());

                        // Collects refundAmount from each product line of this main order; e.g.
                        // 10.00 and 5.50 sum to 15.50, and no lines leave sumRefund at zero.
                        List<BigDecimal> result = mallOrderGroupProductEntityList.stream().map(c -> c.getRefundAmount()).collect(Collectors.toList());

                        sumRefund = BigDecimal.ZERO;
                        if (CollectionUtils.isNotEmpty(result)) {
                            sumRefund = result.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
                            logger.info("团:{}订单:{},商品退款金额:{}", grouponVo.getInviteId(), orderMainEntity.getOrderMainNo(), sumRefund);
                        }

                        // Adds this order's refunds to the group's running refund total.
                        grouponVo.setRefundAmout(PriceUtils.add(grouponVo.getRefundAmout(), sumRefund));
                    }

                    grouponVo.setFailCount(refundNum);
                    grouponVo.setSuccessCount(successNum);
                    grouponVo.setJoiningCount(joinNum);

                    // The refund total is rounded half-up to 2 decimals. The net amount is then
                    // order sum minus refund sum; e.g. orders of 100.00 and 50.00 with refunds of
                    // 15.50 give 134.50.
                    grouponVo.setRefundAmout(grouponVo.getRefundAmout().setScale(2, BigDecimal.ROUND_HALF_UP));
                }

                //订单金额减去退款金额
                grouponVo.setGroupOrderAmout(grouponVo.getGroupOrderAmout().subtract(grouponVo.getRefundAmout()).setScale(2, BigDecimal.ROUND_HALF_UP));

                return grouponVo;
            }).collect(Collectors.toList());

        }

        // toPageInfo takes the total and page numbers from the paged query; a raw PageInfo lets
        // the entity list be swapped for the view list.
        PageInfo pg = page.toPageInfo();
        pg.setList(grouponVoList);

        return pg;

    }


    /**
     * Pages member rows newest first. Each row is enriched with the member customer's avatar and
     * nickname, the main order's total amount, and a status name.
     */
    @Override
    public PageInfo<GrouponDetailVo> getGrouponDtailList(GrouponQueryVo grouponQueryVo) {

        GrouponDetailEntity grouponDetailEntity = new GrouponDetailEntity();
        BeanUtils.copyProperties(grouponQueryVo, grouponDetailEntity);

        if (StringUtils.isNotEmpty(grouponQueryVo.getBindCode())) {
            grouponDetailEntity.setBindCode(grouponQueryVo.getBindCode());
        } else {
            grouponDetailEntity.setBindCode(null);
        }

        GrouponEntity grouponEntity = grouponMapper.selectByPrimaryKey(grouponQueryVo.getInviteId());

        if (StringUtils.isNotEmpty(grouponQueryVo.getOrderMainNo())) {
            grouponDetailEntity.setOrderMainNo(grouponQueryVo.getOrderMainNo());
        } else {
            grouponDetailEntity.setOrderMainNo(null);
        }

        //分页
        Page<GrouponEntity> page = PageHelper.startPage(grouponQueryVo.getCurrentPage(), grouponQueryVo.getPageSize());
        // The startPage call just above pages grouponDetailMapper.getList, so no other query may
        // run between them.
        page.setOrderBy(" CREATE_TIME desc ");

        List<GrouponDetailEntity> list = grouponDetailMapper.getList(grouponDetailEntity);

        List<GrouponDetailVo> grouponVoList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(list)) {
            grouponVoList = list.stream().map(group -> {
                GrouponDetailVo grouponVo = new GrouponDetailVo();
                BeanUtils.copyProperties(group, grouponVo);

                //用户相关信息
                CustomerEntity customerDetailVo = customerService.getCustomer(group.getAcceptCustomerId());

                if (customerDetailVo != null) {
                    grouponVo.setHeadImageUrl(customerDetailVo.getHeadImageUrl());
                    grouponVo.setNickName(customerDetailVo.getNickName());
                }

                //获取订单状态----以订单为准
                MallOrderMainEntity orderMainEntity = mallOrderMainService.selectByPrimaryKey(group.getOrderMainNo());

                // A main-order status above 20, or a member status already equal to 2, forces
                // status 2 on both the row and the view; e.g. order status 21 with member status 1
                // shows 2, while order status 20 keeps the member status. The row change is made
                // in memory only and never written back.
                if (orderMainEntity.getStatus() > 20 || group.getStatus() == 2) {
                    group.setStatus(2);
                    grouponVo.setStatus(2);
                }

                grouponVo.setTotalAmount(orderMainEntity.getTotalAmount());

                //团员状态
                grouponVo.setStatusName(GroupStatusEnum.getName(grouponVo.getStatus()));
                return grouponVo;
            }).collect(Collectors.toList());
        }

        PageInfo pg = page.toPageInfo();
        pg.setList(grouponVoList);

        return pg;

    }

    /**
     * 为导出数据做准备
     *
     * @param grouponQueryVo
     * @return
     */
    @Override
    public List<GrouponDetailExportVo> getGrouponDetailExportVoList(GrouponQueryVo grouponQueryVo) {

        // Uses the same filters and paging as the member list. Only rows whose member status
        // equals starting or success are kept. Each export row also gets the group's name, address
        // and status name, plus consignee and product details from the trade service.
        List<GrouponDetailExportVo> result = new ArrayList<>();

        GrouponDetailEntity grouponDetailEntity = new GrouponDetailEntity();
        BeanUtils.copyProperties(grouponQueryVo, grouponDetailEntity);

        if (StringUtils.isNotEmpty(grouponQueryVo.getBindCode())) {
            grouponDetailEntity.setBindCode(grouponQueryVo.getBindCode());
        } else {
            grouponDetailEntity.setBindCode(null);
        }

        // The parent group is loaded once, by the query's inviteId, and shared by every export
        // row; it must exist, because its fields are read for each row.
        GrouponEntity grouponEntity = grouponMapper.selectByPrimaryKey(grouponQueryVo.getInviteId());

        if (StringUtils.isNotEmpty(grouponQueryVo.getOrderMainNo())) {
            grouponDetailEntity.setOrderMainNo(grouponQueryVo.getOrderMainNo());
        } else {
            grouponDetailEntity.setOrderMainNo(null);
        }

        //分页
        Page<GrouponEntity> page = PageHelper.startPage(grouponQueryVo.getCurrentPage(), grouponQueryVo.getPageSize());
        // Paging applies to the grouponDetailMapper.getList call below, which has to remain the
        // first query after startPage.
        page.setOrderBy(" CREATE_TIME desc ");

        List<GrouponDetailEntity> list = grouponDetailMapper.getList(grouponDetailEntity);

        if (CollectionUtils.isNotEmpty(list)) {
            result = list.stream().filter(grouponDetailVo -> {
                return Objects.equals(grouponDetailVo.getStatus(), GroupStatusEnum.starting.getValue())
                        || Objects.equals(grouponDetailVo.getStatus(), GroupStatusEnum.success.getValue());
            }).map(group -> {
                GrouponDetailExportVo grouponVo = new GrouponDetailExportVo();
                org.springframework.beans.BeanUtils.copyProperties(group, grouponVo);

                grouponVo.setGroupName(grouponEntity.getGroupName());
                // The group's isPrize value is looked up as a GroupStatusEnum name; when it equals
                // success's value and no prizeTime is set, that name is replaced with a cut-off
                // label.
                grouponVo.setGroupStatusName(GroupStatusEnum.getName(grouponEntity.getIsPrize()));

                if (grouponEntity.getIsPrize() == GroupStatusEnum.success.getValue() && grouponEntity.getPrizeTime() == null) {
                    grouponVo.setGroupStatusName("已截单");
                }

                grouponVo.setAddress(grouponEntity.getAddress());

                //用户相关信息
                CustomerEntity customerDetailVo = customerService.getCustomer(group.getAcceptCustomerId());
                if (customerDetailVo != null) {
                    grouponVo.setNickName(customerDetailVo.getNickName());
                }

                //获取订单状态----以订单为准
                MallOrderMainEntity orderMainEntity = mallOrderMainService.selectByPrimaryKey(group.getOrderMainNo());
                if (orderMainEntity.getStatus() > 20 || group.getStatus() < 2) {
                    group.setStatus(2);
                }

                //订单状态
                grouponVo.setOrderStatusName(OrderStatusEnum.getName(orderMainEntity.getStatus()));

                //订单相关信息
                OrderListVo orderListVo = tradeInterface.getOrderDetail(group.getOrderMainNo());
                // Province, city, area and street are joined with no separator; e.g. P, C, A and
                // Street 1 give PCAStreet 1.
                grouponVo.setConsigneeAddr(orderListVo.getConsigneeProvincename() + orderListVo.getConsigneeCityname() + orderListVo.getConsigneeAreaname() + orderListVo.getConsigneeAddr());
                grouponVo.setConsigneeName(orderListVo.getConsigneeName());
                grouponVo.setConsigneePhone(orderListVo.getConsigneePhone());

                // Writes every product line as name[quantity] followed by a comma; e.g. A×2 and
                // B×1 give A[2],B[1], and an empty product list gives an empty string.
                StringBuilder stringBuilder = new StringBuilder();
                for (MallOrderProductVo orderProductVo : orderListVo.getOrderProductVos()) {
                    stringBuilder.append(orderProductVo.getItemName());
                    stringBuilder.append("[");
                    stringBuilder.append(orderProductVo.getQuantity());
                    stringBuilder.append("],");
                }

                grouponVo.setProductInfo(stringBuilder.toString());

                return grouponVo;
            }).collect(Collectors.toList());
        }

        return result;
    }

    /**
     * Marks the group as prized, with end time and prize time set to now. Only when that update
     * changes a row does it set a success cache flag. It then loads the member rows with status 0
     * and passes each one's main order to updateOrderMainStatus with a status name chosen by group
     * type and UNCONFIRM's value. A zero-row update instead marks the transaction rollback-only
     * and returns an error.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo setPrize(String inviteId) {

        GrouponEntity grouponEntity = grouponMapper.selectByPrimaryKey(inviteId);
        grouponEntity.setIsPrize(1);
        grouponEntity.setEndTime(DateUtils.now());
        grouponEntity.setPrizeTime(DateUtils.now());

        int k = grouponMapper.updateByPrimaryKeySelective(grouponEntity);

        if (k > 0) {

            logger.info("设置本次团:{}成团成功", inviteId);
            //设置redis
            String key = inviteId + ":Success";
            // Cache key is the invite id followed by :Success, with value 1 and an expiry argument
            // of 2 * 60 = 120.
            redisCacheUtil.set(key, 1, 2 * 60L);

            GrouponDetailEntity detailQuery = new GrouponDetailEntity();
            detailQuery.setInviteId(inviteId);
            // Only members with detail status 0 are loaded; each one whose order update succeeds
            // is moved to status 1 below.
            detailQuery.setStatus(0);//表示有效
            List<GrouponDetailEntity> detailEntityList = grouponDetailMapper.getList(detailQuery);

            // 给活动的团员下订单设置为已成团
            String orderStatusName;

            // Group type null or 1 maps to PAYCONFIRM, type 2 also to PAYCONFIRM, and any other
            // type to COMPLETION; e.g. type 3 gives COMPLETION.
            if (grouponEntity.getGroupType() != null && grouponEntity.getGroupType() != 1) {
                if (grouponEntity.getGroupType() == 2) {
                    orderStatusName = OrderStatusEnum.PAYCONFIRM.getName();
                } else {
                    orderStatusName = OrderStatusEnum.COMPLETION.getName();
                }
            } else {
                orderStatusName = OrderStatusEnum.PAYCONFIRM.getName();
            }


            // A failed order update only logs and skips that member. The notice count is the size
            // of the whole loaded list, including members whose update failed. An exception thrown
            // from the detail update escapes the loop and, because of rollbackFor, rolls the
            // transaction back.
            detailEntityList.forEach(detail -> {
                logger.info("更新主订单状态:{},状态为:{},老状态为:{}", detail.getOrderMainNo(), orderStatusName, detail.getStatus());
                boolean result = mallOrderMainService.updateOrderMainStatus(detail.getOrderMainNo(), orderStatusName, OrderStatusEnum.UNCONFIRM.getValue());
                if (result) {
                    logger.info("订单:{}状态修改成功", detail.getOrderMainNo());
                    detail.setStatus(1);
                    detail.setPrizeTime(DateUtils.now());
                    grouponDetailMapper.updateByPrimaryKeySelective(detail);
                    pushSuccMessage(detail, detailEntityList.size());
                } else {
                    logger.info("订单:{}设置成团失败", detail.getOrderMainNo());
                }
            });

            return BaseJsonVo.success("");
        } else {
            // This branch returns instead of throwing, so without this flag the transactional
            // proxy would commit; marking it rollback-only keeps anything done in this call from
            // being committed.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("设置失败，请重试");
        }

    }

    /**
     * Sends the group-success notice as a best effort. Any exception, including a missing product
     * row, is logged and swallowed here, so it cannot roll back setPrize's transaction or stop the
     * other members being processed.
     */
    void pushSuccMessage(GrouponDetailEntity detail, int num) {
        try {
            String productName = getProductName(detail.getOrderMainNo());
            // Names longer than 19 characters are cut to their first 16 plus ..., giving 19
            // characters; e.g. a 25-character name becomes 16 characters plus ..., and a
            // 19-character name stays whole.
            if (productName.length() > 19)
                productName = productName.substring(0, 16) + "...";

            Map<String, String> map = new HashMap<>();
            map.put("num", String.valueOf(num));
            map.put("productName", productName);
            map.put("time", DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd"));
            map.put("CUSTOMER_ID", detail.getAcceptCustomerId());

            List<Map<String, String>> list = new ArrayList<>();
            list.add(map);
            // The map keys fill the joinGroupNotice template. The last argument is the absolute
            // hash of the customer id, so a given customer always yields the same value.
            boolean result = messageConfigInterface.pushNoticeMQ("joinGroupNotice", list, Math.abs(detail.getAcceptCustomerId().hashCode()));
            logger.info("用户:{}拼团成功消息推送:{}", detail.getAcceptCustomerId(), result);
        } catch (Exception e) {
            logger.error("推送拼团消息出错", e);
        }
    }

    /**
     * Reads PRODUCT_NAME from the row map the mapper returns for this order, falling back to an
     * empty string when the key is absent; the map itself has to be non-null.
     */
    public String getProductName(String orderNo) {
        Map<String, Object> proMap = grouponMapper.getGroupInfoByOrderNo(orderNo);
        return (String) proMap.getOrDefault("PRODUCT_NAME", "");
    }

    /**
     * Returns the constant 2 for every bind code; the read-through annotation caches that value
     * per bind code in its namespace.
     */
    @Override
    @ReadThroughSingleCache(namespace = "GrouponService.getGrouponHourByBindCode")
    public Integer getGrouponHourByBindCode(@ParameterValueKeyProvider String bindCode) {
        return 2;
    }

    /**
     * Read-through cached per activity number; saveGrouponConfig clears the entry through
     * removeCache, which uses this same namespace string.
     */
    @Override
    @ReadThroughSingleCache(namespace = "GrouponService.getGrouponConfig")
    public GrouponConfigEntity getGrouponConfig(@ParameterValueKeyProvider String activeNo) {
        GrouponConfigEntity grouponConfigEntity = new GrouponConfigEntity();
        grouponConfigEntity.setActiveNo(activeNo);
        return configMapper.getSingle(grouponConfigEntity);
    }

    /**
     * Clears the cached config for the entity's activity number first. It then inserts when id is
     * null or updates selectively by id, returning the mapper's affected-row count.
     */
    @Override
    public Integer saveGrouponConfig(GrouponConfigEntity grouponConfigEntity) {

        removeCache(grouponConfigEntity);
        if (grouponConfigEntity.getId() == null) {
            return configMapper.insertSelective(grouponConfigEntity);
        } else {
            return configMapper.updateByPrimaryKeySelective(grouponConfigEntity);
        }
    }

    /**
     * Takes the groups that getUnrefundStartOrder returns for the date, keeps those with isPrize 0
     * and maps them to refund views with role type 1. Returns null, not an empty list, when the
     * query finds nothing.
     */
    private List<GrouponRefundOrderVo> starerRefund(Date date) {
        List<GrouponEntity> list = grouponMapper.getUnrefundStartOrder(date);
        if (list == null || list.size() < 1) {
            return null;
        }
        return list.stream().filter(g -> g.getIsPrize() == 0).map(c -> {
            GrouponRefundOrderVo grouponRefundOrderVo = new GrouponRefundOrderVo();
            BeanUtils.copyProperties(c, grouponRefundOrderVo);
            grouponRefundOrderVo.setGrouponRoleType(1);
            return grouponRefundOrderVo;
        }).collect(Collectors.toList());
    }

    /**
     * Takes member rows from getUnrefundJoinOrder, keeps those with status 0 and maps them with
     * role type 2, putting acceptCustomerId into customerId. Returns null when the query is empty.
     */
    private List<GrouponRefundOrderVo> joinRefund(Date date) {
        List<GrouponDetailEntity> list = grouponDetailMapper.getUnrefundJoinOrder(date);
        if (list == null || list.size() < 1) {
            return null;
        }
        return list.stream().filter(g -> g.getStatus() == 0).map(c -> {
            GrouponRefundOrderVo grouponRefundOrderVo = new GrouponRefundOrderVo();
            BeanUtils.copyProperties(c, grouponRefundOrderVo);
            grouponRefundOrderVo.setCustomerId(c.getAcceptCustomerId());
            grouponRefundOrderVo.setGrouponRoleType(2);
            return grouponRefundOrderVo;
        }).collect(Collectors.toList());
    }

    /**
     * The cache key is the activity number inside the getGrouponConfig namespace; a null entity is
     * skipped with no eviction.
     */
    private void removeCache(GrouponConfigEntity grouponConfigEntity) {
        if (grouponConfigEntity != null) {
            memcachedService.delete("GrouponService.getGrouponConfig", grouponConfigEntity.getActiveNo());
        }
    }

    /**
     * Hands the call straight to the mapper method of the same name, with no arguments and no
     * result.
     */
    @Override
    public void initShanghaiTuangouAiCallSql() {
        grouponMapper.initShanghaiTuangouAiCallSql();
    }
}
