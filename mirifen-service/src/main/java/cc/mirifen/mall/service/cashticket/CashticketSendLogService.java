/*
 * Reads and writes coupon send-log records through CashticketSendLogMapper. The paged admin
 * listing filters by bind code, customer and status. It then adds an activity name from
 * ActiveInterface, a status label, and the customer's nickname and avatar from CustomerInterface
 * to each row. Imported rows are stored as pending (status 0). getLogList picks the pending rows
 * that still qualify for sending, setSendLogSuccess moves one row to status 1, and deleteLog
 * removes rows older than a given number of days.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashticketSendLogMapper;
import cc.mirifen.mall.entity.cashticket.CashSendStatusEnum;
import cc.mirifen.mall.entity.cashticket.CashticketSendImportVo;
import cc.mirifen.mall.entity.cashticket.CashticketSendLogEntity;
import cc.mirifen.mall.entity.cashticket.CashticketSendLogVo;
import cc.mirifen.mall.entity.cashticket.CashticketSendQueryVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketSendLogInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 优惠券模块日志
 */
@Service
public class CashticketSendLogService extends BaseService implements CashticketSendLogInterface{

    @Autowired private CashticketSendLogMapper cashticketSendLogMapper;
    @Autowired private ActiveInterface activeInterface;
    @Autowired private CustomerInterface customerInterface;

    @Override
    public PageInfo<CashticketSendLogVo> getCashLogList(CashticketSendQueryVo cashticketSendQueryVo) {
        logger.info("查询优惠券日志记录:{}",cashticketSendQueryVo.toString());
        // PageHelper applies the page and the ID-descending order only to the next mapper query,
        // so getList must stay the first query after startPage. The per-row activity and customer
        // lookups run afterwards and are not paged.
        Page<CashticketSendLogEntity> page = PageHelper.startPage(cashticketSendQueryVo.getCurrentPage(),cashticketSendQueryVo.getPageSize());
        page.setOrderBy("ID desc");
        // A blank bind code, a blank customer id or a null status leaves that field unset on the
        // probe entity passed to getList.
        CashticketSendLogEntity cashticketSendLogEntity = new CashticketSendLogEntity();
        if(StringUtils.isNotEmpty(cashticketSendQueryVo.getBindCode())){
            cashticketSendLogEntity.setBindCode(cashticketSendQueryVo.getBindCode());
        }
        if(StringUtils.isNotEmpty(cashticketSendQueryVo.getCustomerId())){
            cashticketSendLogEntity.setCustomerId(cashticketSendQueryVo.getCustomerId());
        }
        if(cashticketSendQueryVo.getStatus() != null){
            cashticketSendLogEntity.setStatus(cashticketSendQueryVo.getStatus());
        }
        List<CashticketSendLogEntity> list = cashticketSendLogMapper.getList(cashticketSendLogEntity);
        List<CashticketSendLogVo> cashLogVoList = new ArrayList<>();
        for(CashticketSendLogEntity cashLog : list){
            CashticketSendLogVo cashLogVo = new CashticketSendLogVo();
            BeanUtils.copyProperties(cashLog,cashLogVo);
            if(StringUtils.isNotEmpty(cashLog.getBindCode())){
                // An unknown bind code gives an empty activity name. Rows without a bind code
                // leave the activity name untouched.
                ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(cashLog.getBindCode());
                cashLogVo.setActiveName(activeEntity != null ? activeEntity.getActiveName() :"");
            }
            cashLogVo.setSendStatusName(CashSendStatusEnum.getName(cashLog.getStatus()));
            // Each row costs one customer lookup. A missing customer yields empty nickname and
            // avatar strings rather than nulls.
            CustomerEntity customerEntity = customerInterface.getCustomer(cashLog.getCustomerId());
            cashLogVo.setNickName(customerEntity!= null ? customerEntity.getNickName() : "" );
            cashLogVo.setHeadImageUrl(customerEntity!= null ? customerEntity.getHeadImageUrl() : "");
            cashLogVoList.add(cashLogVo);
        }
        // Totals and page numbers come from the paged entity query. Only the list is swapped for
        // the enriched VOs, one per entity in the same order.
        PageInfo pg = page.toPageInfo();
        pg.setList(cashLogVoList);
        return pg;
    }

    @Override
    public boolean importCashSendLog(List<CashticketSendImportVo> list) {
        List<CashticketSendLogEntity> result = new ArrayList<>();
        for(CashticketSendImportVo cashticketSendImportVo : list){
            CashticketSendLogEntity cashticketSendLogEntity = new CashticketSendLogEntity();
            // Every imported row starts at status 0, the state that getLogList selects and
            // setSendLogSuccess moves to 1.
            cashticketSendLogEntity.setStatus(0);
            cashticketSendLogEntity.setCustomerId(cashticketSendImportVo.getCustomerId());
            cashticketSendLogEntity.setBindCode(cashticketSendImportVo.getBindCode());
            // Only a message status equal to 1 gives true. A 0, any other number, or null gives
            // false.
            cashticketSendLogEntity.setMessageStatus(Integer.valueOf(1).equals(cashticketSendImportVo.getMessageStatus()));
            cashticketSendLogEntity.setCreateTime(DateUtils.now());
            cashticketSendLogEntity.setTicketBatchId("");
            result.add(cashticketSendLogEntity);
        }
        // Returns true when the mapper reports at least one inserted row.
        return cashticketSendLogMapper.batchInsert(result) >= 1;
    }

    @Override
    public List<CashticketSendLogEntity> getLogList(Date date) {
        // Reads at most the 3000 newest pending rows (status 0). Older pending rows are not
        // considered on this call.
        Page<CashticketSendLogEntity> page = PageHelper.startPage(1,3000);
        page.setOrderBy("ID desc");
        CashticketSendLogEntity temp = new CashticketSendLogEntity();
        temp.setStatus(0);
        List<CashticketSendLogEntity> list = cashticketSendLogMapper.getList(temp);
        if(list == null || list.size() < 1){
            return new ArrayList<>();
        }
        // A row is kept only if it was created after DateUtils.currentDate() and has a bind code.
        // Its message must also be empty or contain one of the three listed failure texts. Pending
        // rows with any other message are dropped.
        return list.stream()
                .filter(t -> t.getCreateTime().after(DateUtils.currentDate()) &&
                        StringUtils.isNotEmpty(t.getBindCode()) &&
                 (StringUtils.isEmpty(t.getMessage())
                 || t.getMessage().indexOf("可用优惠劵不足") >= 0
                 || t.getMessage().indexOf("优惠劵发放异常") >= 0
                 || t.getMessage().indexOf("优惠劵领取失败") >= 0))
                .collect(Collectors.toList());
    }

    @Override
    public int deleteLog(int day) {
        // The day count goes straight to the mapper, and the number of deleted rows is logged and
        // returned.
        int k = cashticketSendLogMapper.deleteBeforeDays(day);
        logger.info("已成功删除{}天前的日志记录:{}",day,k);
        return k;
    }

    @Override
    public BaseJsonVo setSendLogSuccess(int id) {
        CashticketSendLogEntity cashticketSendLogEntity = new CashticketSendLogEntity();
        // The selective update writes only the status, keyed on id. An id that matches no row
        // yields the error result.
        cashticketSendLogEntity.setStatus(1);
        cashticketSendLogEntity.setId(id);
        return cashticketSendLogMapper.updateByPrimaryKeySelective(cashticketSendLogEntity) >= 1 ? BaseJsonVo.success("") : BaseJsonVo.error("更新失败");
    }
}
