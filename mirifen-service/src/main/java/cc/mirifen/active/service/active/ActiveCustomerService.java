/*
 * Records and reads each customer's participation in an activity, keyed mainly by customer id and
 * bind code, through ActiveCustomerMapper. Three saveActiveCustomerRecord overloads either insert
 * a participation row or update an existing one, starting from a VO, from an activity with a
 * status, or from a mall order. The VO and order overloads set a new row's level to 1, or to the
 * inviter's level plus one, at status 0, and later calls refresh only rows still at status 0. The
 * activity overload issues an 8-character redemption code, and it tracks every code it issues in
 * the Redis set "ative_ticketNo". The read methods query by a partly filled entity and pick one
 * row from the list: the first with a code, the highest status, or the first with status of 1 or
 * more.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveCustomerMapper;
import cc.mirifen.active.entity.active.ActiveCustomerEntity;
import cc.mirifen.active.entity.active.ActiveCustomerVo;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActiveCustomerService extends ActiveBaseService implements ActiveCustomerInterface {


    /**
     * Every lookup here builds a probe entity with only the filter fields set and passes it to
     * getSingle or getList.
     */
    @Autowired
    private ActiveCustomerMapper activeCustomerMapper;

    /**
     * Used only by the VO overload, to find the inviter's invite row under the same bind code.
     */
    @Autowired
    private ActiveInviteInterface activeInviteInterface;

    /**
     * Holds the set "ative_ticketNo" of issued redemption codes, which getTicketNo reads and the
     * activity overload writes.
     */
    @Autowired
    private RedisService redisService;

    /**
     * Lookup is by customer and bind code. With no row, it inserts one at level 1, or at the
     * inviter's level plus one. A row at status 0 only has its order and activity fields
     * refreshed, and a row at any other status is left alone. It returns success also for a
     * failed insert, and an error on an exception.
     */
    @Override
    public BaseJsonVo saveActiveCustomerRecord(ActiveCustomerVo activeCustomerVo) {
        try {
            ActiveCustomerEntity activeCustomerEntity = activeCustomerVo.getActiveCustomerEntity();
            // The same probe is reused to look up the inviter's row, with its customer id
            // overwritten.
            ActiveCustomerEntity temp = new ActiveCustomerEntity();
            temp.setCustomerId(activeCustomerEntity.getCustomerId());
            temp.setBindCode(activeCustomerEntity.getBindCode());
            // temp2 first holds the customer's own row; the status branches below are reached only
            // when that lookup found one.
            ActiveCustomerEntity temp2 = activeCustomerMapper.getSingle(temp);
            logger.info("开始写入用户参与记录:{}", activeCustomerEntity.toString());
            if (temp2 == null) {
                logger.info("用户参与记录为空...");
                Integer level = 1;
                // Without a source user id, no inviter is looked up and the level stays 1.
                if (StringUtils.isNotEmpty(activeCustomerVo.getSourceUserId())) {
                    ActiveInviteEntity queryEntity = new ActiveInviteEntity();
                    queryEntity.setCustomerId(activeCustomerVo.getSourceUserId());
                    queryEntity.setBindCode(activeCustomerVo.getActiveCustomerEntity().getBindCode());
                    // The inviter counts only if an invite row exists for the source user under
                    // this bind code. Its customer id then selects the inviter's participation
                    // row.
                    ActiveInviteEntity activeInviteEntity = activeInviteInterface.getActiveInviteEntity(queryEntity);
                    if (activeCustomerEntity != null && activeInviteEntity != null) {
                        temp.setCustomerId(activeInviteEntity.getCustomerId());
                        temp.setBindCode(activeCustomerEntity.getBindCode());
                        temp2 = activeCustomerMapper.getSingle(temp);
                        if (temp2 != null) {
                            // Example: an inviter row at level 2 gives the new row level 3. If the
                            // inviter has an invite row but no participation row, the level stays
                            // 1.
                            level = temp2.getLevel() + 1;
                        }
                    } else {
                        logger.info("活动邀请inviteId出错,邀请人customerId={}", activeCustomerVo.getSourceUserId());
                    }
                }
                // New rows always start at status 0, which lets later calls refresh them through
                // the status-0 branch.
                activeCustomerEntity.setLevel(level);
                activeCustomerEntity.setStatus(0);
                activeCustomerEntity.setUpdateTime(DateUtils.now());
                logger.info("用户活动参与记录写入成功:{}", activeCustomerEntity.toString());
                int k = activeCustomerMapper.insert(activeCustomerEntity);
                if (k >= 1) {
                    logger.info("用户活动参与记录写入成功:{}", activeCustomerEntity.toString());
                } else {
                    logger.info("用户活动参与记录写入失败:{}", activeCustomerEntity.toString());
                }
            } else if (temp2.getStatus() == 0) {
                // A fresh entity carries only the id and the refreshed fields, so the other
                // columns stay unset for the selective update.
                ActiveCustomerEntity updateActiveCustomerEntity = new ActiveCustomerEntity();
                updateActiveCustomerEntity.setOrderMainNo(activeCustomerEntity.getOrderMainNo());
                updateActiveCustomerEntity.setUpdateTime(DateUtils.now());
                updateActiveCustomerEntity.setActiveNo(activeCustomerEntity.getActiveNo());
                updateActiveCustomerEntity.setActiveType(activeCustomerEntity.getActiveType());
                updateActiveCustomerEntity.setId(temp2.getId());
                activeCustomerMapper.updateByPrimaryKeySelective(updateActiveCustomerEntity);
            } else {
                logger.info("用户参与活动状态为:{}", temp2.getStatus());
            }
        } catch (Exception e) {
            // Any exception ends here as an error result and is not rethrown.
            e.printStackTrace();
            return BaseJsonVo.error("用户活动参与记录写入失败");
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo saveActiveCustomerRecord(ActiveEntity activeEntity, String customerId, String source, Integer status) {
        // Unlike the other overloads, a non-empty source becomes part of the lookup filter as well
        // as a field of any new row.
        ActiveCustomerEntity temp = new ActiveCustomerEntity();
        temp.setCustomerId(customerId);
        if (StringUtils.isNotEmpty(source)) {
            temp.setSourceCustomerId(source);
        }
        temp.setBindCode(activeEntity.getBindCode());
        ActiveCustomerEntity activeCustomerEntity = activeCustomerMapper.getSingle(temp);
        // 判断参与记录是否存在
        if (activeCustomerEntity != null && activeCustomerEntity.getId() != null) {
            // 参与状态只升不降
            if (activeCustomerEntity.getStatus() < status) {
                activeCustomerEntity.setStatus(status);
                // The whole loaded row is written back with the raised status. Example: stored 1
                // and passed 2 updates the row to 2; passed 0 changes nothing.
                activeCustomerMapper.updateByPrimaryKeySelective(activeCustomerEntity);
            }
            // An existing participant gets its stored redemption code back instead of a new one.
            return BaseJsonVo.success(activeCustomerEntity.getRechangeCode());
        }
        // 用户尚未参与活动，需要存参与记录
        temp.setActiveNo(activeEntity.getActiveNo());
        temp.setActiveType(activeEntity.getActiveType());
        temp.setCreateTime(DateUtils.now());
        temp.setGiveShareCount(0);
        temp.setInviteNum(activeEntity.getInviteNum());
        // Rows created here start at level 0, not 1 as in the other overloads.
        temp.setLevel(0);
        temp.setStatus(status);
        temp.setIsFirstOrder(0);
        temp.setSign("");
        temp.setRechangeUser("");
        // Draws a code that is not yet in the Redis set.
        temp.setRechangeCode(getTicketNo(8));
        // The code enters the Redis set before the insert, so later draws skip it.
        redisService.sadd("ative_ticketNo", temp.getRechangeCode());
        // On success the caller receives the new code. An insert affecting no row gives an error
        // with an empty message.
        return activeCustomerMapper.insertSelective(temp) >= 1 ? BaseJsonVo.success(temp.getRechangeCode()) : BaseJsonVo.error("");
    }

    /**
     * Draws a string of the given length from RandomUtils and recurses for a new draw each time
     * the Redis set already holds it.
     */
    private String getTicketNo(int ticketPosition) {
        String randNo = RandomUtils.generateRandomNumberString(ticketPosition);
        if (redisService.sIsMember("ative_ticketNo", randNo)) {
            return getTicketNo(ticketPosition);
        } else {
            return randNo;
        }
    }

    @Override
    public BaseJsonVo<ActiveCustomerEntity> getRechangeCode(String customerId, String bindCode) {
        ActiveCustomerEntity temp = new ActiveCustomerEntity();
        temp.setBindCode(bindCode);
        temp.setCustomerId(customerId);
        // Picks the first listed row with a non-empty redemption code. An empty list and a list
        // without codes both give the same error.
        List<ActiveCustomerEntity> list = activeCustomerMapper.getList(temp);
        Optional<ActiveCustomerEntity> activeCustomerEntityOptional = list.stream()
                .filter(activeCustomerEntity -> StringUtils.isNotEmpty(activeCustomerEntity.getRechangeCode())).findFirst();
        if (activeCustomerEntityOptional.isPresent()) {
            return BaseJsonVo.success(activeCustomerEntityOptional.get());
        } else {
            return BaseJsonVo.error("未参与活动!");
        }
    }

    @Override
    public BaseJsonVo<List<ActiveCustomerEntity>> getRechangeCodeList(String customerId, String bindCode) {
        ActiveCustomerEntity temp = new ActiveCustomerEntity();
        temp.setBindCode(bindCode);
        temp.setCustomerId(customerId);
        List<ActiveCustomerEntity> list = activeCustomerMapper.getList(temp);
        // Only an empty list is an error. Rows that exist but have no codes give success with an
        // empty list.
        if (CollectionUtils.isEmpty(list)) {
            return BaseJsonVo.error("邀请3位朋友参与活动就可免费领取哦～");
        }
        return BaseJsonVo.success(list.stream()
                .filter(activeCustomerEntity -> StringUtils.isNotEmpty(activeCustomerEntity.getRechangeCode())).collect(Collectors.toList()));
    }

    @Override
    public BaseJsonVo<ActiveCustomerEntity> getGiftRechangeStatus(String rechangeCode, String bindCode) {
        ActiveCustomerEntity temp = new ActiveCustomerEntity();
        if (StringUtils.isNotEmpty(bindCode)) {
            temp.setBindCode(bindCode);
        }
        temp.setRechangeCode(rechangeCode.trim());
        List<ActiveCustomerEntity> list = activeCustomerMapper.getList(temp);
        if (CollectionUtils.isEmpty(list)) {
            return BaseJsonVo.error("兑换不存在");
        } else {
            return BaseJsonVo.success(list.get(0));
        }
    }

    @Override
    public BaseJsonVo updateActiveCustomerRecord(ActiveCustomerEntity activeCustomerEntity) {
        activeCustomerMapper.updateByPrimaryKeySelective(activeCustomerEntity);
        return BaseJsonVo.success("");
    }

    /**
     * The lookup also includes the order number, so the same customer and bind code with a
     * different order does not match a row created for another order.
     */
    @Override
    @Transactional
    public BaseJsonVo saveActiveCustomerRecord(MallOrderMainEntity orderMain, String source, ActiveEntity activeEntity) {
        ActiveCustomerEntity temp = new ActiveCustomerEntity();
        temp.setCustomerId(orderMain.getCustomerId());
        temp.setBindCode(orderMain.getBindCode());
        temp.setOrderMainNo(orderMain.getOrderMainNo());
        if (StringUtils.isNotEmpty(source)) {
            temp.setSourceCustomerId(source);
        }
        ActiveCustomerEntity temp2 = activeCustomerMapper.getSingle(temp);
        if (temp2 == null) {
            logger.info("用户{}参与活动:{}记录为空...", orderMain.getCustomerId(), activeEntity.getActiveName());
            Integer level = 1;
            ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
            // Properties whose names match are copied from the order first. The explicit sets that
            // follow override any of them with the same name.
            BeanUtils.copyProperties(orderMain, activeCustomerEntity);
            activeCustomerEntity.setActiveType(activeEntity.getActiveType());
            activeCustomerEntity.setCityName("");
            activeCustomerEntity.setName("");
            activeCustomerEntity.setActiveNo(activeEntity.getActiveNo());
            activeCustomerEntity.setInviteNum(activeEntity.getInviteNum());
            activeCustomerEntity.setGiveShareCount(0);
            activeCustomerEntity.setIpCityId(0);
            activeCustomerEntity.setCreateTime(DateUtils.now());
            activeCustomerEntity.setThirdOpenId("");
            activeCustomerEntity.setIsFirstOrder(0);
            activeCustomerEntity.setQrcodeId(0);
            // Stores an empty string rather than null when there is no source.
            activeCustomerEntity.setSourceCustomerId(source == null ? "" : source);
            activeCustomerEntity.setReleaseSystemId("");
            activeCustomerEntity.setVersionDetailId("");
            if (StringUtils.isNotEmpty(source)) {
                ActiveCustomerEntity queryEntity = new ActiveCustomerEntity();
                queryEntity.setCustomerId(source);
                queryEntity.setActiveType(activeEntity.getActiveType());
                // The inviter's rows are found by customer id and activity type, not by bind code.
                List<ActiveCustomerEntity> list = this.getActiveCustomerEntityList(queryEntity);
                if (list == null || list.size() < 1) {
                    logger.info("查询活动邀请人level出错,邀请人customerId={}", source);
                } else {
                    // Takes the first listed row with status 1 or more, so the mapper's order
                    // decides which row counts. Example: rows at (status 0, level 1) then (status
                    // 1, level 2) give level 3. With no such row the level stays 1.
                    queryEntity = list.stream().filter(c -> c.getStatus() >= 1).findFirst().orElse(null);
                    if (queryEntity != null) {
                        level = queryEntity.getLevel() + 1;
                    }
                }
            }
            activeCustomerEntity.setLevel(level);
            activeCustomerEntity.setStatus(0);
            activeCustomerEntity.setUpdateTime(DateUtils.now());
            int k = activeCustomerMapper.insert(activeCustomerEntity);
            if (k >= 1) {
                logger.info("用户活动参与记录写入成功:{}", activeCustomerEntity.toString());
            } else {
                logger.info("用户活动参与记录写入失败:{}", activeCustomerEntity.toString());
                // Unlike the VO overload, a failed insert is reported to the caller here.
                return BaseJsonVo.error("用户活动参与记录写入失败");
            }
        } else if (temp2.getStatus() == 0) {
            ActiveCustomerEntity updateActiveCustomerEntity = new ActiveCustomerEntity();
            updateActiveCustomerEntity.setOrderMainNo(orderMain.getOrderMainNo());
            updateActiveCustomerEntity.setUpdateTime(DateUtils.now());
            // The activity number is taken from the order, while the activity type comes from
            // activeEntity.
            updateActiveCustomerEntity.setActiveNo(orderMain.getActiveNo());
            updateActiveCustomerEntity.setSourceCustomerId(StringUtils.isNotEmpty(source) ? source : "");
            updateActiveCustomerEntity.setActiveType(activeEntity.getActiveType());
            updateActiveCustomerEntity.setId(temp2.getId());
            if (activeCustomerMapper.updateByPrimaryKeySelective(updateActiveCustomerEntity) >= 1) {
                logger.info("用户参与记录更新成功.{}", updateActiveCustomerEntity.toString());
            } else {
                logger.info("用户参与记录更新失败.{}", updateActiveCustomerEntity.toString());
            }
        } else {
            // Rows past status 0 are only logged, and the call still returns success.
            logger.info("用户参与活动状态为:{}", temp2.getStatus());
        }
        return BaseJsonVo.success("");
    }

    @Override
    public List<ActiveCustomerEntity> getActiveCustomerEntityList(ActiveCustomerEntity activeCustomerEntity) {
        return this.activeCustomerMapper.getList(activeCustomerEntity);
    }

    @Override
    public int getInviteNum(ActiveCustomerEntity activeCustomerEntity) {
        // Returns the invite count of the first row with status 1 or more, or 0 when there is no
        // such row or its count is null.
        List<ActiveCustomerEntity> list = this.getActiveCustomerEntityList(activeCustomerEntity);
        if (CollectionUtils.isNotEmpty(list)) {
            Optional<ActiveCustomerEntity> temp = list.stream().filter(c -> c.getStatus() >= 1).findFirst();
            if (temp.isPresent()) {
                return temp.get().getInviteNum() == null ? 0 : temp.get().getInviteNum();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public BaseJsonVo updateCustomerActiveRecordByOrderNo(ActiveCustomerEntity activeCustomerEntity) {
        return activeCustomerMapper.updateCustomerActiveRecord(activeCustomerEntity) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("");
    }

    @Override
    public Integer getJoinActiveStatus(String customerId, Integer activeType) {
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setCustomerId(customerId);
        activeCustomerEntity.setActiveType(activeType);
        // Returns the highest status across all rows of this customer and activity type, or 0 with
        // no rows. Example: statuses 0, 2, 1 give 2.
        List<ActiveCustomerEntity> list = activeCustomerMapper.getList(activeCustomerEntity);
        if (CollectionUtils.isNotEmpty(list)) {
            Optional<ActiveCustomerEntity> optional = list.stream().max(Comparator.comparing(ActiveCustomerEntity::getStatus));
            if (optional.isPresent()) {
                return optional.get().getStatus();
            }
        }
        return 0;
    }

    @Override
    public Integer getJoinActiveStatus(String customerId, String bindCode) {
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setCustomerId(customerId);
        activeCustomerEntity.setBindCode(bindCode);
        // Same as the type-based overload, but filtered by bind code.
        List<ActiveCustomerEntity> list = activeCustomerMapper.getList(activeCustomerEntity);
        if (list == null || list.size() < 1) {
            return 0;
        } else {
            Optional<ActiveCustomerEntity> optional = list.stream().max(Comparator.comparing(ActiveCustomerEntity::getStatus));
            if (optional.isPresent()) {
                return optional.get().getStatus();
            } else {
                return 0;
            }
        }
    }

    @Override
    public BaseJsonVo prizeActive(String customerId, String bindCode) {
        ActiveCustomerEntity activeCustomerEntity = new ActiveCustomerEntity();
        activeCustomerEntity.setBindCode(bindCode);
        activeCustomerEntity.setCustomerId(customerId);
        activeCustomerEntity.setUpdateTime(DateUtils.now());
        // Status 2 marks the prize as redeemed. setPrizeByBindCode receives customer id, bind code
        // and time, and any affected row counts as success.
        activeCustomerEntity.setStatus(2);
        return activeCustomerMapper.setPrizeByBindCode(activeCustomerEntity) >= 1 ? BaseJsonVo.success("兑奖成功") : BaseJsonVo.error("兑奖失败，请稍候再试!");
    }
}
