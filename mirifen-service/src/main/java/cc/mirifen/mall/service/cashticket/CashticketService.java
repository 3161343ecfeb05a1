/*
 * Stores and changes ticket rows, each with a number, batch, amount, status and activation count,
 * and redeems a number for a customer. Single rows are read through a memcached cache in namespace
 * "getCashticket" keyed by ticket id, and every update of an existing row deletes that key just
 * before or after the write. Numbers are kept unique through the Redis set "ticketNo": generated
 * ids are added to it before the insert, while random numbers for batches of type
 * CashCreateTypeEnum.juan are only checked against it and added after a successful insert.
 * Redemption runs convertTicketNo or convertByTicketBatchId into convertTicketNoLog, which
 * resolves the code to a ticket row or to a batch-level code, validates it, calls
 * cashticketCustomerService.sendTicket4Code and then sets the ticket row to
 * CashStatusEnum.yijihuo.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.cashticket.CashCreateTypeEnum;
import cc.mirifen.common.enums.cashticket.CashStatusEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.math.MathUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashticketMapper;
import cc.mirifen.mall.entity.cashticket.CashticketActivTionVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CashticketService extends BaseService<CashticketEntity, Integer> implements CashticketInterface {

    @Autowired
    private CashticketMapper cashticketMapper;
    @Autowired
    private CashticketBatchService cashticketBatchService;
    @Autowired
    private CashticketCustomerService cashticketCustomerService;
    /**
     * Holds the Redis set named "ticketNo" that both ticket-number generators consult so a number
     * is not handed out twice.
     */
    @Autowired
    private RedisService redisService;
    /**
     * Used only to delete "getCashticket" entries, keyed by the ticket id as a string, after a
     * ticket row changes.
     */
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private CustomerInterface customerInterface;

    /**
     * Read-through cache in namespace "getCashticket" keyed by ticketId; every method here that
     * updates a ticket row deletes that key so the next call reloads the row from the mapper.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getCashticket")
    public CashticketEntity getCashticket(final @ParameterValueKeyProvider int ticketId) {
        return cashticketMapper.selectByPrimaryKey(ticketId);
    }

    @Override
    public CashticketEntity getCashticket4No(String ticketNo) {
        // Builds a probe entity holding only ticketNo and lets getList match on it; returns the
        // first row in mapper order, or null when nothing matches, in which case
        // convertTicketNoLog tries the code as a batch-level code.
        CashticketEntity cashticketEntity = new CashticketEntity();
        cashticketEntity.setTicketNo(ticketNo);
        List<CashticketEntity> ls = cashticketMapper.getList(cashticketEntity);
        if (ls != null && ls.size() > 0) {
            return ls.get(0);
        }
        return null;
    }

    @Override
    public CashticketActivTionVo getWaitActivtionCashticketList(String ticketBatchId) {
        // A null result means the batch has no ticket ready; convertByTicketBatchId reacts by
        // generating one and asking again.
        return cashticketMapper.getWaitActivtionCashticketList(ticketBatchId);
    }

    @Override
    public boolean updateCashticketStatus(int ticketId, CashStatusEnum cashStatusEnum) {
        // A ticketId of 0 is treated as no ticket and yields false without touching the database
        // or the cache.
        if (ticketId != 0) {
            // Starts from an empty entity instead of the stored row, so
            // updateByPrimaryKeySelective writes only the fields set below and leaves the rest of
            // the row as it is.
            CashticketEntity cashticketEntity = new CashticketEntity();
            if (cashticketEntity != null) {
                cashticketEntity.setTicketId(ticketId);
                cashticketEntity.setStatus(cashStatusEnum.getValue());
                // For CashStatusEnum.yijihuo the activation count is set to exactly 1, whereas the
                // three-argument overload adds 1 to the stored count.
                if (cashStatusEnum.getValue() == CashStatusEnum.yijihuo.getValue()) {
                    cashticketEntity.setActivtionTime(DateUtils.now());
                    cashticketEntity.setActivtionCount(1);
                } else if (cashStatusEnum.getValue() == CashStatusEnum.yishiyong.getValue()) {
                    cashticketEntity.setUsedTime(DateUtils.now());
                } else if (cashStatusEnum.getValue() == CashStatusEnum.jinyong.getValue()) {
                    // For CashStatusEnum.jinyong the row also records CashStatusEnum.yijihuo as
                    // its laststatus value.
                    cashticketEntity.setLaststatus(CashStatusEnum.yijihuo.getValue());
                }
                memcachedService.delete("getCashticket",cashticketEntity.getTicketId() + "");
                // True only when the mapper reports at least one updated row, so an id with no row
                // gives false.
                if (cashticketMapper.updateByPrimaryKeySelective(cashticketEntity) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean updateCashticketStatus(int ticketId, CashStatusEnum cashStatusEnum, CashticketBatchEntity cashticketBatchEntity) {
        if (ticketId != 0) {
            // Loads the full row first so the activation count can grow from its stored value,
            // e.g. a stored count of 2 becomes 3 for CashStatusEnum.yijihuo.
            CashticketEntity cashticketEntity = cashticketMapper.selectByPrimaryKey(ticketId);
            if (cashticketEntity != null) {
                cashticketEntity.setTicketId(ticketId);
                cashticketEntity.setStatus(cashStatusEnum.getValue());
                memcachedService.delete("getCashticket",cashticketEntity.getTicketId() + "");
                if (cashStatusEnum.getValue() == CashStatusEnum.yijihuo.getValue()) {
                    cashticketEntity.setActivtionTime(DateUtils.now());
                    cashticketEntity.setActivtionCount(cashticketEntity.getActivtionCount() + 1);
                } else if (cashStatusEnum.getValue() == CashStatusEnum.yishiyong.getValue()) {
                    cashticketEntity.setUsedTime(DateUtils.now());
                }
                // The batch argument must be non-null. For create types other than
                // CashCreateTypeEnum.juan the update count is not checked and true is returned
                // once the row exists; for juan batches updateStatusByPrimaryKeySelective must
                // report exactly one row, otherwise false.
                if (cashticketBatchEntity.getCreateType() != CashCreateTypeEnum.juan.getValue()) {
                    cashticketMapper.updateByPrimaryKeySelective(cashticketEntity);
                    return true;
                }else{
                    if (cashticketMapper.updateStatusByPrimaryKeySelective(cashticketEntity) == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean updateCashticketAmount(int ticketId, BigDecimal amount) {
        if (ticketId != 0) {
            // Reads the stored row, replaces only the amount, evicts the cached copy and reports
            // true only when exactly one row is updated; an id of 0 or an unknown id gives false.
            CashticketEntity cashticketEntity = cashticketMapper.selectByPrimaryKey(ticketId);
            if (cashticketEntity != null) {
                cashticketEntity.setTicketAmount(amount);
                memcachedService.delete("getCashticket",ticketId + "");
                return cashticketMapper.updateByPrimaryKeySelective(cashticketEntity) == 1;
            }
        }
        return false;
    }

    // 生成未激活的兑换券。
    private void addCashTicketNos(CashticketBatchEntity cashticketBatchEntity, int ticketNoNum) {
        // One entity is reused for every insert; only id, create time and ticket number change
        // between rounds, while batch id, name, amount, CashStatusEnum.weijihuo status and an
        // activation count of 0 are shared.
        CashticketEntity cashticketEntity = new CashticketEntity();
        cashticketEntity.setTicketBatchId(cashticketBatchEntity.getTicketBatchId());
        cashticketEntity.setTicketName(cashticketBatchEntity.getTicketBatchName());
        cashticketEntity.setTicketAmount(cashticketBatchEntity.getAmount());
        cashticketEntity.setStatus(CashStatusEnum.weijihuo.getValue());
        cashticketEntity.setActivtionCount(0);
        int k = 0;
        // Caps the attempts at three times the request: asking for 5 tickets allows 15 rounds and
        // the loop ends once k reaches 5; if duplicates use up the rounds, fewer tickets are
        // created and the caller is not told.
        long  new_ticketNoNum=MathUtils.mulBigDecimal(ticketNoNum, 3).longValue();//最多尝试三倍数量
        for (int i = 0; i < new_ticketNoNum; i++) {
            if (k >= ticketNoNum) {
                break;
            }
            // Clears the id each round so no id is passed to the insert and each round writes a
            // new row.
            cashticketEntity.setTicketId(null);
            cashticketEntity.setCreateTime(DateUtils.now());
            // juan batches get a random number of getTicketPosition characters checked against the
            // Redis set; other batches get a generated unique id that getTicketNo() has already
            // added to the set.
            if(cashticketBatchEntity.getCreateType() == CashCreateTypeEnum.juan.getValue()){
                cashticketEntity.setTicketNo(this.getTicketNo(cashticketBatchEntity.getTicketPosition()));
            }else{
                cashticketEntity.setTicketNo(getTicketNo());
            }
            // A null number means the random value was already in the set; the round is skipped
            // but still counts toward the three-times cap.
            if (cashticketEntity.getTicketNo() == null) {
                continue;
            }
            try {
                int l = cashticketMapper.insertSelective(cashticketEntity);
                if (l > 0) {
                    // Only juan numbers are added to the set here, after a successful insert,
                    // because the no-argument generator registers its numbers before returning
                    // them.
                    if (cashticketBatchEntity.getCreateType() == CashCreateTypeEnum.juan.getValue()) {
                        redisService.sadd("ticketNo",cashticketEntity.getTicketNo());
                    }
                    k++;
                }
            } catch (Exception e) {
                // An insert failure, such as a duplicate number, is logged and the round is spent
                // without counting a ticket.
                logger.error("兑换码重复 不需要处理", e);
            }
        }
    }

    // 生成兑换券并且激活。
    @Override
    public CashticketEntity addCashTicketNos(CashticketBatchEntity cashticketBatchEntity) {
        // Creates and returns one ticket of the batch that starts in CashStatusEnum.yijihuo with
        // an activation count of 1, or null when the insert throws.
        CashticketEntity cashticketEntity = new CashticketEntity();
        cashticketEntity.setTicketBatchId(cashticketBatchEntity.getTicketBatchId());
        cashticketEntity.setTicketName(cashticketBatchEntity.getTicketBatchName());
        cashticketEntity.setTicketAmount(cashticketBatchEntity.getAmount());
        cashticketEntity.setStatus(CashStatusEnum.yijihuo.getValue());
        cashticketEntity.setActivtionCount(1);
        int k = 0;
        cashticketEntity.setCreateTime(DateUtils.now());
        // The number comes from getTicketNo(), which has already put it into the Redis set before
        // the insert runs.
        cashticketEntity.setTicketNo(getTicketNo());
        cashticketEntity.setStatus(CashStatusEnum.yijihuo.getValue());
        try {
            logger.info("生成优惠券:{}",cashticketEntity.toString());
            int l = cashticketMapper.insertSelective(cashticketEntity);
            if (l > 0) {
                logger.info("生成优惠券成功:{}",cashticketEntity.toString());
                return cashticketEntity;
            }else{
                if(++k >= 10){
                    return null;
                }
                logger.info("生成优惠券失败，开始重新生成:{}",cashticketEntity.toString());
                // When the insert reports no row, the method calls itself, which builds a fresh
                // entity and number, and returns that call's result.
                return addCashTicketNos(cashticketBatchEntity);
            }
        } catch (Exception e) {
            // Any exception from the insert ends here and null is returned, so callers must handle
            // a null ticket.
            e.printStackTrace();
            logger.error("生成优惠券失败,{}",cashticketEntity.toString());
        }
        return null;
    }

    @Override
    @Transactional
    public BaseJsonVo convertTicketNo(String customerId, int platformId, String ticketNo) {
        // Runs the redemption and writes a send log through saveSendLog on both the normal and the
        // exception path; the exception is caught and turned into an error result, so it does not
        // leave this @Transactional method and Spring's default rollback on a propagated runtime
        // exception does not apply.
        try{
            BaseJsonVo vo = this.convertTicketNoLog(customerId, platformId, ticketNo);
            cashticketCustomerService.saveSendLog(customerId, null, "", "", "", vo, 0, ticketNo, 1);
            return vo;
        }catch (Exception e){
            // The log records a generic error result while the caller gets the exception message.
            cashticketCustomerService.saveSendLog(customerId, null, "", "", "", BaseJsonVo.error(), 0, ticketNo, 1);
            return BaseJsonVo.error(e.getMessage());
        }
    }
    @Override
    public BaseJsonVo convertByTicketBatchId(String customerId, int platformId, String ticketBatchId) {
        // Picks a pending ticket of the batch; unlike convertTicketNo, this path writes no send
        // log.
        CashticketActivTionVo cashticketActivTionVo = getWaitActivtionCashticketList(ticketBatchId);
        if (cashticketActivTionVo == null) {
            CashticketBatchEntity cashticketBatchEntity = cashticketBatchService.getCashticketBatch(ticketBatchId);
            // Generates a single ticket, with at most three attempts inside the private
            // addCashTicketNos, and looks again; if that still finds none the caller gets a retry
            // message.
            addCashTicketNos(cashticketBatchEntity, 1);
            cashticketActivTionVo = getWaitActivtionCashticketList(ticketBatchId);
            if (cashticketActivTionVo == null) {
                return BaseJsonVo.paramError("兑换失败，请重试");
            }
        }
        return convertTicketNoLog(customerId, platformId, cashticketActivTionVo.getTicketNo());
    }

    @Override
    public BaseJsonVo convertTicketNo4Channel(String customerId, String ticketNo) {
        // Only checks whether the code fits this customer's channel; nothing is redeemed or
        // written. ticketNo must be non-null because it is trimmed first.
        ticketNo = ticketNo.trim();
        CashticketEntity cashticketEntity = this.getCashticket4No(ticketNo);
        // A code with no ticket row is looked up as a batch-level code; a code with a row resolves
        // to the row's batch.
        CashticketBatchEntity cashticketBatchEntity = cashticketEntity == null ? cashticketBatchService.getCashticketBatchByTicketNo(ticketNo)
                : cashticketBatchService.getCashticketBatch(cashticketEntity.getTicketBatchId());
        if (cashticketBatchEntity == null) {
            return BaseJsonVo.paramError("无效的兑换码");
        }
        CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
        // A batch with a null platformGroupId fits every existing customer; otherwise the
        // customer's platformGroupId must equal it, and a missing customer is always rejected.
        if (customerEntity == null || (cashticketBatchEntity.getPlatformGroupId() != null && !cashticketBatchEntity.getPlatformGroupId().equals(customerEntity.getPlatformGroupId()))) {
            return BaseJsonVo.paramError("兑换码不适用于当前渠道");
        }
        return BaseJsonVo.success("");
    }

    public BaseJsonVo convertTicketNoLog(String customerId, int platformId, String ticketNo) {
        // ticketNo must be non-null; surrounding spaces are removed before lookup, so " AB12 " and
        // "AB12" find the same ticket.
        ticketNo = ticketNo.trim();
        boolean flag = false;
        String message = "";
        CashticketBatchEntity cashticketBatchEntity = null;
        CashticketEntity cashticketEntity = this.getCashticket4No(ticketNo);
        // A code with no ticket row can still be a batch-level code; then cashticketEntity stays
        // null for the rest of the method and ticket id 0 is passed on.
        if (cashticketEntity == null) {
            message = "无效的兑换码";
            CashticketBatchEntity temp = new CashticketBatchEntity();
            temp.setTicketNo(ticketNo);
            cashticketBatchEntity = cashticketBatchService.getCashticketBatchByTicketNo(ticketNo);
            if (cashticketBatchEntity == null) {
                message = "无效的兑换码";
                return BaseJsonVo.paramError("无效的兑换码");
            }
        }else {
            cashticketBatchEntity = cashticketBatchService.getCashticketBatch(cashticketEntity.getTicketBatchId());
        }
        if (cashticketBatchEntity == null) {
            return BaseJsonVo.paramError("无效的兑换码批次");
        }
        if (cashticketEntity != null) {
            // The activation-count check runs before the status check, so a ticket that is both
            // redeemed and CashStatusEnum.jinyong gets the already-redeemed message; batch-level
            // codes skip both checks.
            if (cashticketEntity.getActivtionCount() >= 1) {
                return BaseJsonVo.paramError("兑换码已兑换");
            } else if (cashticketEntity.getStatus() == CashStatusEnum.jinyong.getValue()) {
                return BaseJsonVo.paramError("兑换码已禁用");
            }
        }
        BaseJsonVo vo = null;
        // sendTicket4Code gets ticket id 0 for batch-level codes, and its visibility flag is true
        // only when userVisible equals 1, so a null userVisible counts as false.
        try {
            //兑换券是否可见。
            vo = cashticketCustomerService.sendTicket4Code(customerId, cashticketBatchEntity, 1, cashticketEntity == null ? 0 : cashticketEntity.getTicketId(), platformId,
                    Integer.valueOf(1).equals(cashticketBatchEntity.getUserVisible()));
            // Only a successful send on a concrete ticket row updates that row: status
            // CashStatusEnum.yijihuo, activation count 0 becomes 1, and the cached copy is deleted
            // after the write.
            if (vo.isSuccess() && cashticketEntity != null) {
                cashticketEntity.setActivtionTime(DateUtils.now());
                cashticketEntity.setActivtionCount(cashticketEntity.getActivtionCount() + 1);
                cashticketEntity.setStatus(CashStatusEnum.yijihuo.getValue());
                cashticketMapper.updateByPrimaryKeySelective(cashticketEntity);
                memcachedService.delete("getCashticket",cashticketEntity.getTicketId() + "");
            }
            return vo;
        } catch (Exception e) {
            // Exceptions from sending or from the update become an error result carrying the
            // exception message instead of propagating.
            return BaseJsonVo.error(e.getMessage());
        }
    }

    private String getTicketNo(int ticketPosition) {
        String randNo = RandomUtils.generateString(ticketPosition);
        // Returns null when the random string is already in the "ticketNo" set; it does not add
        // the value itself, so addCashTicketNos adds it after inserting.
        if (redisService.sIsMember("ticketNo",randNo)) {
            return null;
        }
        return randNo;
    }

    private String getTicketNo() {
        String randNo = IDGenerate.getUniqueIdStr();
        // sadd reports false when the id is already a member, and the method then retries with a
        // new id; on success the id stays in the set even if the later insert fails.
        if (!redisService.sadd("ticketNo",randNo)) {
            return getTicketNo();
        }
        return randNo;
    }

}
