/*
 * Manages cash-ticket codes through CashticketMapper; each status or amount update first evicts
 * the memcached "getCashticket" entry for that ticket id. Batch generation loads the batch, works
 * out how many codes are still missing, and hands chunks of at most 100 to ThreadPool workers,
 * which insert codes one by one. Codes are kept unique through the shared Redis set "ticketNo".
 * Random batch codes are checked against the set before insert and added after it, while
 * IDGenerate codes are claimed with sadd before use. setCashCache fills that set in the background
 * from rows already stored.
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
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.thread.ThreadPool;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashticketBatchMapper;
import cc.mirifen.mall.dao.cashticket.CashticketMapper;
import cc.mirifen.mall.entity.cashticket.CashticketActivTionVo;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CashticketService extends BaseService implements CashticketInterface {
    @Autowired
    private CashticketMapper cashticketMapper;

    /**
     * Batch mapper, used by addCashTicketNos to load the batch by its id.
     */
    @Autowired
    private CashticketBatchMapper cashticketBatchService;
    @Autowired
    private CashticketCustomerService cashticketCustomerService;

    @Autowired
    private RedisService redisService;

    @Autowired
    private MemcachedService memcachedService;


    @Override
    public BaseJsonVo setCashCache() {
        // The work runs asynchronously, so the returned message only confirms that the job was
        // queued.
        ThreadPool.services.execute(new Runnable() {
            @Override
            public void run() {
                // Walks page numbers 0 to 95 with a page size of 10000.
                for (int i = 0; i < 96; i++) {
                    // startPage applies only to the next mapper query, so it must be called right
                    // before getCashticketListByOld in each pass.
                    Page<String> page = PageHelper.startPage(i, 10000);
                    cashticketMapper.getCashticketListByOld();
                    PageInfo pageInfo = page.toPageInfo();
                    if (pageInfo != null && pageInfo.getList() != null && pageInfo.getList().size() > 0) {
                        pageInfo.getList().forEach(c -> {
                            if (c != null && StringUtils.isNotEmpty(c.toString())) {
                              // sadd returns false when the code is already in the set; this is
                              // logged and not treated as an error.
                              boolean  temp =  redisService.sadd("ticketNo", c);
                                logger.info("优惠券码:{}，添加到redis:{}", c,temp);
                            }
                        });
                    }
                }
            }
        });

        return BaseJsonVo.success("程序正在执行，请稍候....");

    }

    @Override
    public CashticketEntity getCashticket(int ticketId) {
        return cashticketMapper.selectByPrimaryKey(ticketId);
    }

    @Override
    public CashticketEntity getCashticket4No(String ticketNo) {
        // Queries by code using a probe entity. If several rows match, only the first is returned,
        // and no match gives null.
        CashticketEntity cashticketEntity = new CashticketEntity();
        cashticketEntity.setTicketNo(ticketNo);
        List<CashticketEntity> ls = cashticketMapper.getList(cashticketEntity);
        if (null != ls && ls.size() > 0) {
            return ls.get(0);
        }
        return null;
    }

    @Override
    public List<CashticketEntity> getCashticketList(String ticketBatchId, CashStatusEnum status) {
        CashticketEntity cashticketEntity = new CashticketEntity();
        // A null status leaves the status filter unset, so all tickets of the batch are returned.
        if (status != null) {
            cashticketEntity.setStatus(status.getValue());
        }
        cashticketEntity.setTicketBatchId(ticketBatchId);
        return cashticketMapper.getList(cashticketEntity);
    }

    @Override
    public CashticketActivTionVo getWaitActivtionCashticketList(String ticketBatchId) {
        return cashticketMapper.getWaitActivtionCashticketList(ticketBatchId);
    }

    /**
     * Writes only the fields set here, without loading the row first. Activation stamps the time
     * and sets the count to 1 instead of incrementing it, and jinyong records yijihuo as
     * laststatus. A ticketId of 0 or zero updated rows gives false.
     */
    @Override
    public boolean updateCashticketStatus(int ticketId, CashStatusEnum cashStatusEnum) {
        if (ticketId != 0) {
            CashticketEntity cashticketEntity = new CashticketEntity();
            if (cashticketEntity != null) {
                cashticketEntity.setTicketId(ticketId);
                cashticketEntity.setStatus(cashStatusEnum.getValue());

                if (cashStatusEnum.getValue() == CashStatusEnum.yijihuo.getValue()) {
                    cashticketEntity.setActivtionTime(DateUtils.now());
                    cashticketEntity.setActivtionCount(1);
                } else if (cashStatusEnum.getValue() == CashStatusEnum.yishiyong.getValue()) {
                    cashticketEntity.setUsedTime(DateUtils.now());
                } else if (cashStatusEnum.getValue() == CashStatusEnum.jinyong.getValue()) {
                    cashticketEntity.setLaststatus(CashStatusEnum.yijihuo.getValue());
                }
                // Evicts the cached ticket before the database write, so the next read reloads it.
                memcachedService.delete("getCashticket", cashticketEntity.getTicketId() + "");
                if (cashticketMapper.updateByPrimaryKeySelective(cashticketEntity) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads the row so that activation can increment its stored count, for example from 2 to 3.
     * For juan batches the update goes through updateStatusByPrimaryKeySelective and succeeds only
     * when exactly one row changes. Other batches return true whatever the update count.
     */
    @Override
    public boolean updateCashticketStatus(int ticketId, CashStatusEnum cashStatusEnum, CashticketBatchEntity cashticketBatchEntity) {
        if (ticketId != 0) {
            CashticketEntity cashticketEntity = cashticketMapper.selectByPrimaryKey(ticketId);
            if (cashticketEntity != null) {
                cashticketEntity.setTicketId(ticketId);
                cashticketEntity.setStatus(cashStatusEnum.getValue());
                memcachedService.delete("getCashticket", cashticketEntity.getTicketId() + "");
                if (cashStatusEnum.getValue() == CashStatusEnum.yijihuo.getValue()) {
                    cashticketEntity.setActivtionTime(DateUtils.now());
                    cashticketEntity.setActivtionCount(cashticketEntity.getActivtionCount() + 1);
                } else if (cashStatusEnum.getValue() == CashStatusEnum.yishiyong.getValue()) {
                    cashticketEntity.setUsedTime(DateUtils.now());
                }
                if (cashticketBatchEntity.getCreateType() != CashCreateTypeEnum.juan.getValue()) {
                    cashticketMapper.updateByPrimaryKeySelective(cashticketEntity);
                    return true;
                } else {
                    int i = cashticketMapper.updateStatusByPrimaryKeySelective(cashticketEntity);
                    if (i == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when exactly one row is updated; a missing row or an id of 0 gives false.
     */
    @Override
    public boolean updateCashticketAmount(int ticketId, double amount) {
        if (ticketId != 0) {
            CashticketEntity cashticketEntity = cashticketMapper.selectByPrimaryKey(ticketId);

            if (cashticketEntity != null) {
                cashticketEntity.setTicketAmount(new BigDecimal(amount));
                memcachedService.delete("getCashticket", cashticketEntity.getTicketId() + "");
                return cashticketMapper.updateByPrimaryKeySelective(cashticketEntity) == 1 ? true : false;
            }
        }
        return false;
    }

    //异常时自动回滚功能,添加注解
    @Transactional
    @Override
    public BaseJsonVo addCashTicketNos(String ticketBatchId) {
        CashticketBatchEntity cashticketBatchEntity = cashticketBatchService.selectByPrimaryKey(ticketBatchId);
        if (cashticketBatchEntity == null) {
            return BaseJsonVo.paramError("无效的优惠劵批次");
        }
        int ticketNoNum = 0;
        // ma batches use ticketNoNum as the target and others use quantity. Existing tickets are
        // then subtracted, so a repeated call only tops up the missing codes.
        if (cashticketBatchEntity.getCreateType() == CashCreateTypeEnum.ma.getValue()) {
            ticketNoNum = cashticketBatchEntity.getTicketNoNum();
        } else {
            ticketNoNum = cashticketBatchEntity.getQuantity();
        }
        int count = cashticketMapper.getCashTicketCount(cashticketBatchEntity.getTicketBatchId());
        ticketNoNum = ticketNoNum - count;
        if (ticketNoNum > 0) {
            // Example: 250 missing codes give size = 250/100+1 = 3 chunks, of 100, 100 and
            // (250+100)%100 = 50 codes.
            int size_count = 100;
            int size = ticketNoNum / size_count + 1;
            // 每批最多100个，最后一批为余数
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    size_count = (ticketNoNum + size_count) % size_count;
                }
                // param holds this chunk's size, because size_count is reassigned and an inner
                // class may only capture effectively final locals.
                int param = size_count;
                // Chunks run on pool threads, so this method returns success before any code is
                // inserted.
                ThreadPool.services.execute(new Runnable() {
                    @Override
                    public void run() {
                        addCashTicketNos(cashticketBatchEntity, param);
                    }
                });
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * Inserts up to ticketNoNum codes with status weijihuo and activation count 0. One entity is
     * reused, and its code and create time are overwritten on each attempt.
     */
    private void addCashTicketNos(CashticketBatchEntity cashticketBatchEntity, int ticketNoNum) {
        CashticketEntity cashticketEntity = new CashticketEntity();
        cashticketEntity.setTicketBatchId(cashticketBatchEntity.getTicketBatchId());
        cashticketEntity.setTicketName(cashticketBatchEntity.getTicketBatchName());
        cashticketEntity.setTicketAmount(cashticketBatchEntity.getAmount());
        cashticketEntity.setStatus(CashStatusEnum.weijihuo.getValue());
        cashticketEntity.setActivtionCount(0);
        int k = 0;
        //为防止出现重复的兑换码  这里循环3倍于ticketNoNum的随机字符串, 重复了3倍还是插不进去则表明这个批次已经用光了所有可用随机字符的组合, 循环手动跳出
        long new_ticketNoNum = MathUtils.mulBigDecimal(ticketNoNum, 3).longValue();
        for (int i = 0; i < new_ticketNoNum; i++) {
        	if (k>=ticketNoNum) {
        		break;
        	}
            cashticketEntity.setCreateTime(DateUtils.now());
            // juan batches draw random codes of ticketPosition length. Other batches take
            // IDGenerate ids, which getTicketNo() has already added to Redis.
            if (cashticketBatchEntity.getCreateType() == CashCreateTypeEnum.juan.getValue()) {
                cashticketEntity.setTicketNo(getTicketNo(cashticketBatchEntity.getTicketPosition()));
            } else {
                cashticketEntity.setTicketNo(getTicketNo());
            }
            // A null code means the random code was already in Redis. That attempt is spent and
            // the loop moves on.
            if (cashticketEntity.getTicketNo() == null) {
                continue;
            }
            try {
                int l = cashticketMapper.insertSelective(cashticketEntity);
                if (l > 0) {
                    // Only juan codes are added to Redis here, after a successful insert, since
                    // getTicketNo(int) only checks membership.
                    if (cashticketBatchEntity.getCreateType() == CashCreateTypeEnum.juan.getValue())
                        redisService.sadd("ticketNo", cashticketEntity.getTicketNo());
                    k++;
                }
            } catch (Exception e) {
                //如果数据库保存失败。则不管会。报错在数据库
                logger.error("兑换码重复 不需要处理", e);
            }
        }
    }


    /**
     * Creates and inserts one ticket that is already activated (status yijihuo, count 1) with an
     * IDGenerate code and returns it. When zero rows are inserted it calls itself again, and an
     * insert exception is logged and yields null.
     */
    @Override
    public CashticketEntity addCashTicketNos(CashticketBatchEntity cashticketBatchEntity) {
        CashticketEntity cashticketEntity = new CashticketEntity();
        cashticketEntity.setTicketBatchId(cashticketBatchEntity.getTicketBatchId());
        cashticketEntity.setTicketName(cashticketBatchEntity.getTicketBatchName());
        cashticketEntity.setTicketAmount(cashticketBatchEntity.getAmount());
        cashticketEntity.setStatus(CashStatusEnum.yijihuo.getValue());
        cashticketEntity.setActivtionCount(1);
        int k = 0;

        cashticketEntity.setCreateTime(DateUtils.now());
        cashticketEntity.setTicketNo(getTicketNo());

        cashticketEntity.setStatus(CashStatusEnum.yijihuo.getValue());
        try {
            int l = cashticketMapper.insertSelective(cashticketEntity);
            if (l > 0) {
                return cashticketEntity;
            } else {
                k++;
                if (k >= 10) {
                    return null;
                }
                return addCashTicketNos(cashticketBatchEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //如果数据库保存失败。则不管
            logger.error("生成优惠券失败,{}", cashticketEntity.toString());
        }
        return null;
    }

    /**
     * Draws one upper-cased random code of the batch's length. Returns null when that code is
     * already in the Redis set. It does not add the code; the caller does after inserting.
     */
    private String getTicketNo(int ticketPosition) {
        String randNo = RandomUtils.generateString(ticketPosition);
        randNo = randNo.toUpperCase();
        if (redisService.sIsMember("ticketNo", randNo)) {
            return null;
        }
        return randNo;
    }


    /**
     * Claims an id by adding it to the Redis set. If sadd reports it already present, it draws
     * again recursively until the id is new.
     */
    private String getTicketNo() {
        String randNo = IDGenerate.getUniqueIdStr();
        if (!redisService.sadd("ticketNo", randNo)) {
            return getTicketNo();
        }
        return randNo;
    }
}
