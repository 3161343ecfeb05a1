/*
 * Records and updates which activities a customer has joined, storing every row through
 * ActiveCustomerMapper. Both save overloads first probe for an existing row. With no row they
 * insert one at status 0, at level 1 or the inviter's level plus one. A row still at status 0 gets
 * its order and activity fields refreshed. Any other status is only logged and left as is. Status
 * 1 is written by updateActiveJoinRecord and status 2 by prizeActive. The readers either take the
 * highest status per customer or the first row with status 1 or more.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveCustomerMapper;
import cc.mirifen.active.entity.active.ActiveCustomerEntity;
import cc.mirifen.active.entity.active.ActiveCustomerVo;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户参与活动记录
 */
@Service
public class ActiveCustomerService extends BaseService implements ActiveCustomerInterface
{
    /**
     * Sole data access for participation rows; every read and write in this class goes through it.
     */
    @Autowired
    private ActiveCustomerMapper activeCustomerMapper;

    /**
     * Used only by the first save overload, to find the invite record of the source user.
     */
    @Autowired
    private ActiveInviteInterface activeInviteInterface;

    /**
     * 存储用户参与活动记录
     * @param activeCustomerVo
     */
    @Override
    public BaseJsonVo saveActiveCustomerRecord(ActiveCustomerVo activeCustomerVo) {
        // Any exception is caught and printed here, and this overload then returns an error
        // instead of success.
        try
        {
           //参与活动
            //查询此用户有无程序未下单数据
            ActiveCustomerEntity activeCustomerEntity = activeCustomerVo.getActiveCustomerEntity();
            // Probe keyed by customer id and bind code; the same object is reused below for the
            // inviter lookup, so its customer id gets overwritten there.
            ActiveCustomerEntity temp = new ActiveCustomerEntity();
            temp.setCustomerId(activeCustomerEntity.getCustomerId());
            temp.setBindCode(activeCustomerEntity.getBindCode());
            // A null result means this customer has no row for this bind code yet, so a new one is
            // inserted; otherwise only a status-0 row is updated.
            ActiveCustomerEntity temp2 = activeCustomerMapper.getSingle(temp);
            logger.info("开始写入用户参与记录:{}",activeCustomerEntity.toString());
            if (temp2 == null)
            {
                logger.info("用户参与记录为空...");

                //无下单数据
                //确定等级数
                Integer level = 1;
                // Level derivation: with a source user, the invite record for that user and bind
                // code is found first, then the inviter's own row for the same bind code. For
                // example, an inviter at level 2 gives the new row level 3. When either lookup
                // finds nothing, level stays 1.
                if(StringUtils.isNotEmpty(activeCustomerVo.getSourceUserId())){
                    ActiveInviteEntity queryEntity=new ActiveInviteEntity();
                    queryEntity.setCustomerId(activeCustomerVo.getSourceUserId());
                    queryEntity.setBindCode(activeCustomerVo.getActiveCustomerEntity().getBindCode());
                    ActiveInviteEntity activeInviteEntity=activeInviteInterface.getActiveInviteEntity(queryEntity);
                    if(activeCustomerEntity != null && activeInviteEntity != null)
                    {
                        // Switches the probe to the inviter's customer id; the bind code stays
                        // that of the new participant.
                        temp.setCustomerId(activeInviteEntity.getCustomerId());
                        temp.setBindCode(activeCustomerEntity.getBindCode());
                        temp2 = activeCustomerMapper.getSingle(temp);
                        if (temp2 != null)
                        {
                            //邀请人参与了
                            level = (int)temp2.getLevel() + 1;
                        }
                    }else{
                        logger.info("活动邀请inviteId出错,邀请人customerId={}",activeCustomerVo.getSourceUserId());
                    }
                }
                activeCustomerEntity.setLevel(level);
                //未下单
                activeCustomerEntity.setStatus(0);
                activeCustomerEntity.setUpdateTime(DateUtils.now());
                logger.info("用户活动参与记录写入成功:{}", activeCustomerEntity.toString());
                // A count below 1 is only logged; this overload still returns success in that
                // case.
                int k = activeCustomerMapper.insert(activeCustomerEntity);
                if (k >= 1) {
                    logger.info("用户活动参与记录写入成功:{}", activeCustomerEntity.toString());
                } else {
                    logger.info("用户活动参与记录写入失败:{}", activeCustomerEntity.toString());
                }
            }else{
                //有下单数据...只修改状态
                if ((int)temp2.getStatus() == 0)
                {
                    ActiveCustomerEntity updateActiveCustomerEntity = new ActiveCustomerEntity();
                    updateActiveCustomerEntity.setOrderMainNo(activeCustomerEntity.getOrderMainNo());
                    updateActiveCustomerEntity.setUpdateTime(DateUtils.now());
                    updateActiveCustomerEntity.setActiveNo(activeCustomerEntity.getActiveNo());
                    updateActiveCustomerEntity.setActiveType(activeCustomerEntity.getActiveType());
                    updateActiveCustomerEntity.setId(temp2.getId());
                    // The update count is not checked, so a failed update still ends in success.
                    activeCustomerMapper.updateByPrimaryKeySelective(updateActiveCustomerEntity);
                }else{
                    //状态不为0,说明已经下单
                    logger.info("用户参与活动状态为:{}",temp2.getStatus());
                }
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
            return BaseJsonVo.error("用户活动参与记录写入失败");
        }
        return BaseJsonVo.success("");
    }

    /**
     * Transactional, with no catch, so exceptions from the mapper propagate to the caller. The
     * probe also carries the order number, and the source when one is given, so it matches more
     * narrowly than the other overload.
     */
    @Override
    @Transactional
    public BaseJsonVo saveActiveCustomerRecord(MallOrderMainEntity orderMain, String source, ActiveEntity activeEntity) {

        Integer level = 1;
        ActiveCustomerEntity temp = new ActiveCustomerEntity();
        temp.setCustomerId(orderMain.getCustomerId());
        temp.setBindCode(orderMain.getBindCode());
        temp.setOrderMainNo(orderMain.getOrderMainNo());
        if(StringUtils.isNotEmpty(source))
        {
            temp.setSourceCustomerId(source);
        }
        ActiveCustomerEntity temp2 = activeCustomerMapper.getSingle(temp);
        if (temp2 == null)
        {
            logger.info("用户{}参与活动:{}记录为空...", orderMain.getCustomerId(), activeEntity.getActiveName());
            //订单插入
            ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
            // Spring copies same-named properties from the order, such as customer id and bind
            // code, so the fields set after this line override anything copied for them.
            BeanUtils.copyProperties(orderMain, activeCustomerEntity);
            activeCustomerEntity.setActiveType(activeEntity.getActiveType());
            //城市名
            activeCustomerEntity.setCityName("");
            //用户昵称
            activeCustomerEntity.setName("");
            // On insert the activity number comes from the activity. The update branch below takes
            // it from the order instead.
            activeCustomerEntity.setActiveNo(activeEntity.getActiveNo());
            activeCustomerEntity.setInviteNum(activeEntity.getInviteNum());
            activeCustomerEntity.setGiveShareCount(0);
            activeCustomerEntity.setIpCityId(0);
            activeCustomerEntity.setCreateTime(DateUtils.now());
            activeCustomerEntity.setThirdOpenId("");
            activeCustomerEntity.setIsFirstOrder(0);
            activeCustomerEntity.setQrcodeId(0);
            // A null source is stored as an empty string, so the column is never set to null by
            // this path.
            activeCustomerEntity.setSourceCustomerId(source ==null ? "" : source);
            activeCustomerEntity.setReleaseSystemId("");
            activeCustomerEntity.setVersionDetailId("");
            // Inviter level is looked up by active type, not bind code. The first inviter row with
            // status 1 or more decides the level, e.g. inviter rows at statuses 0 and 1 (level 2)
            // give level 3. If all inviter rows are still at status 0, level stays 1 without a log
            // line.
            if(StringUtils.isNotEmpty(source)) {
                ActiveCustomerEntity inviteCutomer = new ActiveCustomerEntity();
                inviteCutomer.setCustomerId(source);
                inviteCutomer.setActiveType(activeEntity.getActiveType());
                List<ActiveCustomerEntity> list = getActiveCustomerEntityList(inviteCutomer);
                if (list != null && list.size() >= 1) {
                    inviteCutomer = list.stream().filter(c -> c.getStatus() >= 1).findFirst().orElse(null);
                    if (inviteCutomer != null) {
                        level = inviteCutomer.getLevel() + 1;
                    }
                } else {
                    logger.info("查询活动邀请人level出错,邀请人customerId={}", source);
                }
            }
            activeCustomerEntity.setLevel(level);
            //未下单
            activeCustomerEntity.setStatus(0);
            activeCustomerEntity.setUpdateTime(DateUtils.now());
            // Unlike the other overload, a count below 1 returns an error here instead of success.
            int k = activeCustomerMapper.insert(activeCustomerEntity);
            if (k < 1) {
                logger.info("用户活动参与记录写入失败:{}", activeCustomerEntity.toString());
                return BaseJsonVo.error("用户活动参与记录写入失败");
            }
            logger.info("用户活动参与记录写入成功:{}", activeCustomerEntity.toString());

        }else{
            //有下单数据...只修改状态
            if ((int)temp2.getStatus() == 0)
            {
                ActiveCustomerEntity updateActiveCustomerEntity = new ActiveCustomerEntity();
                updateActiveCustomerEntity.setOrderMainNo(orderMain.getOrderMainNo());
                updateActiveCustomerEntity.setUpdateTime(DateUtils.now());
                updateActiveCustomerEntity.setActiveNo(orderMain.getActiveNo());
                updateActiveCustomerEntity.setSourceCustomerId(StringUtils.isNotEmpty(source) ? source : "");
                updateActiveCustomerEntity.setActiveType(activeEntity.getActiveType());
                updateActiveCustomerEntity.setId(temp2.getId());
                if(activeCustomerMapper.updateByPrimaryKeySelective(updateActiveCustomerEntity) >= 1){
                    logger.info("用户参与记录更新成功.{}",updateActiveCustomerEntity.toString());
                }else{
                    logger.info("用户参与记录更新失败.{}",updateActiveCustomerEntity.toString());
                }
            }else{
                //状态不为0,说明已经下单
                logger.info("用户参与活动状态为:{}",temp2.getStatus());
            }
        }
        // Success is also returned when an existing row had a non-zero status and nothing was
        // changed.
        return BaseJsonVo.success("");
    }

    /**
     * Moves the customer's status-0 row for the order's bind code to status 1 by id, which the
     * readers below count as ordered; does nothing if no such row exists.
     */
    private void updateActiveJoinRecord(MallOrderMainEntity mallOrderMainEntity) {

        ActiveCustomerEntity queryActiveCustomer = new ActiveCustomerEntity();
        queryActiveCustomer.setCustomerId(mallOrderMainEntity.getCustomerId());
        queryActiveCustomer.setBindCode(mallOrderMainEntity.getBindCode());
        queryActiveCustomer.setStatus(0);
        ActiveCustomerEntity activeCustomerEntity = activeCustomerMapper.getSingle(queryActiveCustomer);
        if (activeCustomerEntity != null) {
            //更新...
            ActiveCustomerEntity updateActiveCustomerEntity = new ActiveCustomerEntity();
            updateActiveCustomerEntity.setId(activeCustomerEntity.getId());
            updateActiveCustomerEntity.setStatus(1);
            activeCustomerMapper.updateByPrimaryKeySelective(updateActiveCustomerEntity);
        }
    }

    /**
     * Straight pass-through to the mapper; the second save overload and getInviteNum build on it.
     */
    @Override
    public List<ActiveCustomerEntity> getActiveCustomerEntityList(ActiveCustomerEntity activeCustomerEntity) {
        return activeCustomerMapper.getList(activeCustomerEntity);
    }

    /**
     * 根据条件查询已邀请人数
     * @param activeCustomerEntity
     * @return
     */
    @Override
    public int getInviteNum(ActiveCustomerEntity activeCustomerEntity) {
        // Returns the stored invite number of the first row with status 1 or more, in list order,
        // not a count of rows. For example, rows at status 0 and 2 (invite number 5) give 5. With
        // no rows, or none past status 0, it returns 0.
        List<ActiveCustomerEntity> list = getActiveCustomerEntityList(activeCustomerEntity);
        if (list != null && list.size() >= 1) {
            ActiveCustomerEntity temp = list.stream().filter(c -> c.getStatus() >= 1).findFirst().orElse(null);
            if (temp != null) {
                return temp.getInviteNum();
            }
            return 0;
        }
        return 0;
    }

    @Override
    public ActiveCustomerEntity getActiveCustomerEntity(ActiveCustomerEntity activeCustomerEntity) {
        // Pass-through to the single-row mapper query, the same call the save methods use for
        // their probes.
        return activeCustomerMapper.getSingle(activeCustomerEntity);
    }

    @Override
    public BaseJsonVo updateCustomerActiveRecordByOrderNo(ActiveCustomerEntity activeCustomerEntity) {
        // Succeeds when the mapper reports at least one changed row and returns an error
        // otherwise; which rows match is decided by the mapper.
        if (activeCustomerMapper.updateCustomerActiveRecord(activeCustomerEntity) >= 1)
        {
            return BaseJsonVo.success("");
        }
        return BaseJsonVo.error("");
    }

    @Override
    public Integer getJoinActiveStatus(String customerId, Integer activeType) {
        // Highest status among the customer's rows for this active type, e.g. statuses 0, 2, 1
        // give 2; no rows gives 0, the same as a status-0 row.
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setCustomerId(customerId);
        activeCustomerEntity.setActiveType(activeType);
        List<ActiveCustomerEntity> list = activeCustomerMapper.getList(activeCustomerEntity);
        if (list != null && list.size() >= 1) {
            Optional<ActiveCustomerEntity> optional = list.stream().
                    max(Comparator.comparing(ActiveCustomerEntity::getStatus));
            if (optional.isPresent()) {
                return optional.get().getStatus();
            }
        }
        return 0;
    }

    @Override
    public Integer getJoinActiveStatus(String customerId, String bindCode) {
        // Same as the active-type variant but keyed by bind code.
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setCustomerId(customerId);
        activeCustomerEntity.setBindCode(bindCode);
        List<ActiveCustomerEntity> list = activeCustomerMapper.getList(activeCustomerEntity);
        if (list != null && list.size() >= 1) {
            Optional<ActiveCustomerEntity> optional = list.stream().
                    max(Comparator.comparing(ActiveCustomerEntity::getStatus));
            if (optional.isPresent()) {
                return optional.get().getStatus();
            }
        }
        return 0;
    }

    @Override
    public ActiveCustomerEntity getJoinActive(String customerId, String bindCode) {
        // Returns the row with the highest status for this customer and bind code, or null when
        // there is none.
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setCustomerId(customerId);
        activeCustomerEntity.setBindCode(bindCode);
        List<ActiveCustomerEntity> list = activeCustomerMapper.getList(activeCustomerEntity);
        if (list != null && list.size() >= 1) {
            Optional<ActiveCustomerEntity> optional = list.stream().
                    max(Comparator.comparing(ActiveCustomerEntity::getStatus));
            if (optional.isPresent()) {
                return optional.get();
            }
        }
        return null;
    }

    @Override
    public BaseJsonVo prizeActive(String customerId, String bindCode) {
        // Marks participation as claimed, status 2, through the bind-code mapper update. It
        // succeeds only when at least one row changed.
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setBindCode(bindCode);
        activeCustomerEntity.setCustomerId(customerId);
        activeCustomerEntity.setUpdateTime(DateUtils.now());
        //已领取
        activeCustomerEntity.setStatus(2);
        if(activeCustomerMapper.setPrizeByBindCode(activeCustomerEntity) >= 1){
            return BaseJsonVo.success("");
        }else{
            return BaseJsonVo.error("");
        }
    }

    @Override
    public BaseJsonVo prizeActive(String customerId, Integer activeType) {
        // Same as the bind-code variant, but the match is by active type and goes through
        // setPrize.
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setActiveType(activeType);
        activeCustomerEntity.setCustomerId(customerId);
        activeCustomerEntity.setUpdateTime(DateUtils.now());
        //已领取
        activeCustomerEntity.setStatus(2);
        if(activeCustomerMapper.setPrize(activeCustomerEntity) >= 1){
            return BaseJsonVo.success("");
        }else{
            return BaseJsonVo.error("");
        }
    }
}
