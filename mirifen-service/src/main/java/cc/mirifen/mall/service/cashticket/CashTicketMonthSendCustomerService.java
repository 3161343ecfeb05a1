/*
 * Sends tickets to customers queued for a monthly issue and marks them as sent.
 * getWaittingSendCustomerAndSend reads status-0 rows 300 at a time and hands each page to send.
 * send issues one asynchronous ticket per customer, then writes status 1 for the whole page in one
 * batch update. The loop stops on the first empty page. updateCashticketMonthSendCustomer runs the
 * mapper's delete and then its update with the bind code and month, and returns the update count.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashTicketMonthSendCustomerMapper;
import cc.mirifen.mall.entity.cashticket.CashTicketMonthSendCustomerEntity;
import cc.mirifen.mall.iservice.cashticket.CashTicketMonthSendCustomerInterface;

import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 按月发放优惠券的顾客
 *
 */
@Service
public class CashTicketMonthSendCustomerService extends BaseService<CashTicketMonthSendCustomerEntity, String> implements
        CashTicketMonthSendCustomerInterface {

    @Resource
    private CashTicketMonthSendCustomerMapper cashTicketMonthSendCustomerMapper;
    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;

    @Override
    public BaseJsonVo getWaittingSendCustomerAndSend() {
        boolean isEnd = false;
        // pageNum stays at 1, so the loop ends only if batchUpdate persists status 1; if rows keep
        // status 0, the same page is fetched and sent again without end.
        Integer pageSize = 300;
        Integer pageNum = 1;

        CashTicketMonthSendCustomerEntity search = new CashTicketMonthSendCustomerEntity();
        search.setStatus(0);

        // 发放后状态改为1，因此每次都取第一页未发放的顾客
        while (!isEnd) {
            PageInfo<CashTicketMonthSendCustomerEntity> pg = getPageList(pageNum, pageSize, search);
            if (pg.getList().size() == 0) {
                isEnd = true;
                break;
            }

            send(pg.getList());
        }

        return BaseJsonVo.success("\u6210\u529f");
    }

    public boolean send(List<CashTicketMonthSendCustomerEntity> list) {

        for (CashTicketMonthSendCustomerEntity entity : list) {
            // bindCode is read here, before it is nulled below, so the send must stay ahead of the
            // field changes.
            activeCashticketInterface.sendTicket4BaseAsynchronous(entity.getCustomerId(), entity.getBindCode(), "", 4, true);
            entity.setStatus(1);
            // After the loop, each entity carries status 1 with createTime and bindCode null, and
            // that state is what batchUpdate receives.
            entity.setCreateTime(null);
            entity.setBindCode(null);
        }

        // One batch update per page, so a page of 300 customers costs 300 send calls and one
        // write.
        cashTicketMonthSendCustomerMapper.batchUpdate(list);

        return true;
    }

    @Override
    public int updateCashticketMonthSendCustomer(String bindCode, int month) {
        // The delete runs before the update, and only the update's row count is returned.
        cashTicketMonthSendCustomerMapper.deleteCashticketMonthSendCustomer();
        return cashTicketMonthSendCustomerMapper.updateCashticketMonthSendCustomer(bindCode, month);
    }
}
