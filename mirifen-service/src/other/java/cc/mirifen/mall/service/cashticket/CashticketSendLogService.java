/*
 * Spring service that reads, updates and prunes coupon send log records, each method making one
 * call to CashticketSendLogMapper. getLogList loads status-0 records and filters them in memory,
 * setSendLogSuccess sets one record's status to 1, and deleteLog removes records by day count.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashticketSendLogMapper;
import cc.mirifen.mall.entity.cashticket.CashticketSendLogEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketSendLogInterface;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 优惠劵发放日志服务
 */
@Service
public class CashticketSendLogService extends BaseService implements CashticketSendLogInterface {

    @Autowired
    private CashticketSendLogMapper cashticketSendLogMapper;

    @Override
    public List<CashticketSendLogEntity> getLogList(Date date) {
        // The probe entity passed to getList has only status set, to 0.
        CashticketSendLogEntity temp = new CashticketSendLogEntity();
        temp.setStatus(0);
        List<CashticketSendLogEntity> list = cashticketSendLogMapper.getList(temp);
        // A null or empty result returns null rather than an empty list, so callers must
        // null-check.
        if (list == null || list.size() < 1) {
            return null;
        }
        // Keeps records created after DateUtils.currentDate() that have a bind code and either no
        // message or a message containing one of the three listed texts.
        return list.stream().filter(t ->
                t.getCreateTime().after(DateUtils.currentDate())
                        && StringUtils.isNotEmpty(t.getBindCode()) &&
                        (
                                StringUtils.isEmpty(t.getMessage()) ||
                                        t.getMessage().indexOf("可用优惠劵不足") >= 0 ||
                                        t.getMessage().indexOf("优惠劵发放异常") >= 0 ||
                                        t.getMessage().indexOf("优惠劵领取失败") >= 0
                        )
        ).collect(Collectors.toList());
    }

    @Override
    public int deleteLog(int day) {
        final int deletedCount = cashticketSendLogMapper.deleteBeforeDays(day);
        logger.info("已成功删除{}天前的日志记录:{}", day, deletedCount);
        return deletedCount;
    }

    @Override
    public BaseJsonVo setSendLogSuccess(int id) {
        // Only status and id are set, so the selective update writes just the status of record id.
        final CashticketSendLogEntity cashticketSendLogEntity = new CashticketSendLogEntity();
        cashticketSendLogEntity.setStatus(1);
        cashticketSendLogEntity.setId(id);

        // A count of 0 means no row matched the id and yields an error result.
        return cashticketSendLogMapper.updateByPrimaryKeySelective(cashticketSendLogEntity) >= 1 ?
                BaseJsonVo.success("") : BaseJsonVo.error("更新失败");
    }
}
