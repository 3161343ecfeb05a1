/*
 * Manages cash-ticket batches. New and edited batches are checked by validateCash against the
 * creating user's amount and quantity limits, the ticket class, the date range and the uniqueness
 * of the ticket code. They are then saved through the mapper, get ticket numbers generated for the
 * juan create type, and are reported through YouShuCashInvoke. Writes evict the memcached entry
 * stored under the name "getCashticketBatch" and the batch id. Deletion only sets a disabled
 * status. The list queries page with PageHelper and fill display names and amount labels row by
 * row.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.active.form.cash.CashticketBatchQuaryForm;
import cc.mirifen.apiinvoke.mall.YouShuCashInvoke;
import cc.mirifen.apiinvoke.message.GroupRuleInvoke;
import cc.mirifen.common.enums.cashticket.CashBathStatusEnum;
import cc.mirifen.common.enums.cashticket.CashComposeUseEnum;
import cc.mirifen.common.enums.cashticket.CashCreateTypeEnum;
import cc.mirifen.common.enums.cashticket.CashDiscountModeEnum;
import cc.mirifen.common.enums.cashticket.CashPeriodTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashticketBatchMapper;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketBatchVo;
import cc.mirifen.mall.entity.cashticket.CashticketUserInfoEntity;
import cc.mirifen.mall.entity.cashticket.EnableCashticketVo;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchInterface;
import cc.mirifen.mall.service.user.SysUserService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CashticketBatchService extends BaseService implements CashticketBatchInterface {

    @Autowired
    private CashticketBatchMapper cashticketBatchMapper;
    @Autowired
    private CashticketUserInfoService cashticketUserInfoService;
    @Autowired
    private CashticketService cashticketService;
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private CashticketClassService cashticketClassService;
    @Autowired
    private SysUserService sysUserService;

    @Autowired
    private GroupRuleInvoke groupRuleInvoke;

    @Autowired
    YouShuCashInvoke youShuCashInvoke;



    @Override
    public BaseJsonVo setTakedNum(String ticketBatchId, Integer num) {
        // The mapper returns the affected row count; an id that matches no row gives 0 and so the
        // error result.
        return cashticketBatchMapper.setTakedNum(ticketBatchId, num) > 0 ? BaseJsonVo.success("") : BaseJsonVo.error("\u4fdd\u5b58\u5931\u8d25");
    }

    @Override
    public CashticketBatchEntity getCashticketBatchByTicketNo(String ticketNo) {
        CashticketBatchEntity temp = new CashticketBatchEntity();
        temp.setTicketNo(ticketNo);

        // The example entity has only ticketNo set, so the lookup matches on the ticket code
        // alone.
        return (CashticketBatchEntity) cashticketBatchMapper.getSingle(temp);
    }

    @Override
    public CashticketBatchEntity getCashticketBatch(@ParameterValueKeyProvider String ticketBatchId) {
        return cashticketBatchMapper.selectByPrimaryKey(ticketBatchId);
    }

    @Override
    @Transactional
    public BaseJsonVo addCashticketBatch(CashticketBatchEntity cashticketBatchEntity) {
        // Validation can also change the entity, moving endTime to the end of its day, before the
        // insert.
        BaseJsonVo vo = validateCash(cashticketBatchEntity);
        if (!vo.isSuccess()) return vo;

        //进行新增
        cashticketBatchEntity.setTicketBatchId(IDGenerate.getUniqueID() + "");//批次编号，唯一
        cashticketBatchEntity.setCreateTime(DateUtils.now());
        cashticketBatchMapper.insertSelective(cashticketBatchEntity);
        if (cashticketBatchEntity.getCreateType() == CashCreateTypeEnum.juan.getValue())
            cashticketService.addCashTicketNos(cashticketBatchEntity.getTicketBatchId());

        // The report result is only logged; a failed report neither rolls back the transaction nor
        // changes the success result.
        BaseJsonVo baseJsonVo = youShuCashInvoke.addCoupon(cashticketBatchEntity.getTicketBatchId());
        logger.info("\u6709\u6570\u5361\u5238\u6279\u6b21:{}\u4e0a\u62a5:{}",cashticketBatchEntity.getTicketBatchName(),baseJsonVo.getMessage());
        return BaseJsonVo.success(cashticketBatchEntity);
    }

    @Override
    @Transactional
    public BaseJsonVo updateCashticketBatch(CashticketBatchEntity cashticketBatchEntity, String userId) {
        // The editor's userId stands in as creator during validation, so the limits checked are
        // the editor's; the original creator is restored before the update is written.
        String tempUserId = cashticketBatchEntity.getCreateUserid();
        cashticketBatchEntity.setCreateUserid(userId);
        BaseJsonVo vo = validateCash(cashticketBatchEntity);
        if (!vo.isSuccess()) return vo;
        cashticketBatchEntity.setCreateUserid(tempUserId);

        // The cache entry is evicted before the row is updated.
        removeCache(cashticketBatchEntity.getTicketBatchId());

        //进行更新
        cashticketBatchMapper.updateByPrimaryKeySelective(cashticketBatchEntity);
        if (cashticketBatchEntity.getCreateType() == CashCreateTypeEnum.juan.getValue())
            cashticketService.addCashTicketNos(cashticketBatchEntity.getTicketBatchId());

        BaseJsonVo baseJsonVo = youShuCashInvoke.addCoupon(cashticketBatchEntity.getTicketBatchId());
        logger.info("\u6709\u6570\u5361\u5238\u6279\u6b21:{}\u4e0a\u62a5:{}",cashticketBatchEntity.getTicketBatchName(),baseJsonVo.getMessage());
        return BaseJsonVo.success(cashticketBatchEntity);
    }

    @Override
    public BaseJsonVo saveCashticketBatch(CashticketBatchEntity cashticketBatchEntity) {
        // Unlike updateCashticketBatch, this path runs no validation, generates no ticket numbers
        // and sends no report.
        removeCache(cashticketBatchEntity.getTicketBatchId());

        //进行更新
        cashticketBatchMapper.updateByPrimaryKeySelective(cashticketBatchEntity);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo deleteCashticketBatch(String ticketBatchId) {
        CashticketBatchEntity cashticketBatchEntity = getCashticketBatch(ticketBatchId);
        if (cashticketBatchEntity == null) return BaseJsonVo.paramError("\u65e0\u6548\u7684\u4f18\u60e0\u52b5\u6279\u6b21");
        // This is a soft delete: the row stays and only its status becomes jinyong; the cache
        // entry is evicted after the write.
        cashticketBatchEntity.setStatus(CashBathStatusEnum.jinyong.getValue());
        cashticketBatchMapper.updateByPrimaryKeySelective(cashticketBatchEntity);
        removeCache(ticketBatchId);
        return BaseJsonVo.success("\u5220\u9664\u6210\u529f");
    }

    @Override
    public BaseJsonVo importCoupon(Integer platformGroupId) {
        return youShuCashInvoke.importCoupon(platformGroupId);
    }

    @Override
    public BaseJsonVo importCustomerCoupon() {
        return youShuCashInvoke.importCustomerCoupon();
    }

    @Override
    public PageInfo getCashticketBatchList(PageForm pageForm, CashticketBatchQuaryForm cashticketBatchQuaryForm, int platformGroupId) {
        // PageHelper binds this page to the next mapper query on the thread, so that query must
        // follow directly; its rows are read back from page, not from the query's return value.
        Page<CashticketBatchVo> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        page.setOrderBy("CREATE_TIME desc");
        cashticketBatchMapper.getCashticketBatchList(cashticketBatchQuaryForm,platformGroupId);

        PageInfo<CashticketBatchVo> pg = page.toPageInfo();
        if (pg.getList() != null && pg.getList().size() > 0) {
            pg.getList().forEach(o -> {
                // Each row needs a non-null createType and discountMode, because shortValue() is
                // called on both.
                o.setCreateTypeName(CashCreateTypeEnum.getName(o.getCreateType().shortValue()));
                o.setCashComposeUseName(CashComposeUseEnum.getName(o.getComposeUse()));
                o.setDiscountModeName(CashDiscountModeEnum.getName(o.getDiscountMode().shortValue()));
                // Ticket class name and creator nickname are looked up once per row, so a page of
                // 20 rows makes up to 40 service calls.
                o.setTicetClassName(o.getTicetClass() == null ? "" : cashticketClassService.getCashticketClassName(o.getPlatformGroupId().intValue(),o.getTicetClass()));
                // For manjian, amount is shown as text, for example 50 becomes "50"; every other
                // mode shows discountAmount.
                o.setDiscountOrAmount(o.getDiscountMode().shortValue() == CashDiscountModeEnum.manjian.getValue() ? o.getAmount() + "" : o.getDiscountAmount() + "");
                o.setUserName(sysUserService.getMallUserNickName(o.getCreateUserid()));
            });
        }
        return pg;
    }

    private BaseJsonVo validateCash(CashticketBatchEntity cashticketBatchEntity) {
        // Checks run in order, and the first one that fails is returned as a paramError.
        if (cashticketBatchEntity == null) return BaseJsonVo.paramError("\u65e0\u6548\u53c2\u6570");
        if (StringUtils.isEmpty(cashticketBatchEntity.getTicketBatchName())) return BaseJsonVo.paramError("\u8bf7\u8f93\u5165\u4f18\u60e0\u52b5\u540d\u79f0");
        CashticketUserInfoEntity cashticketUserInfo = cashticketUserInfoService.getCashticketUserInfo(cashticketBatchEntity.getCreateUserid());
        if (cashticketUserInfo == null) return BaseJsonVo.paramError("\u65e0\u6743\u9650\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
        // A maxValue of 0 or less means no cap. With maxValue 100, an amount of 150 is rejected.
        // Both sides are compared after intValue().
        if (cashticketUserInfo.getMaxValue().intValue() > 0 && cashticketBatchEntity.getAmount().intValue() > cashticketUserInfo.getMaxValue().intValue())
            return BaseJsonVo.paramError("\u8d85\u8fc7\u6700\u5927\u521b\u5efa\u91d1\u989d");

        // For the ma type the count is quantity × ticketNoNum, so 10 × 50 = 500 fails against a
        // MaxNum of 300; a MaxNum of 0 or less disables the check.
        int count = cashticketBatchEntity.getQuantity();
        if (cashticketBatchEntity.getCreateType() == CashCreateTypeEnum.ma.getValue())
            count = cashticketBatchEntity.getQuantity() * cashticketBatchEntity.getTicketNoNum();
        logger.info("userId={}, count\u662f:{}\uff0cMaxNum\u662f:{}", cashticketBatchEntity.getCreateUserid(), count, cashticketUserInfo.getMaxNum());

        if (cashticketUserInfo.getMaxNum() > 0 && count > cashticketUserInfo.getMaxNum()) return BaseJsonVo.paramError("\u8d85\u8fc7\u6700\u5927\u521b\u5efa\u6570\u91cf");
        // A ticket class of null or 0 counts as not chosen.
        if (cashticketBatchEntity.getTicetClass() == null || cashticketBatchEntity.getTicetClass() == 0)
            return BaseJsonVo.paramError("\u8bf7\u9009\u62e9\u5206\u7c7b");

        if (cashticketBatchEntity.getPeriodType() == CashPeriodTypeEnum.riqi.getValue()) {
            if (cashticketBatchEntity.getBeginTime() == null || cashticketBatchEntity.getEndTime() == null)
                return BaseJsonVo.paramError("\u8bf7\u9009\u62e9\u65e5\u671f");

            // End time is cut to its date plus 23:59:59, so a range includes its whole last day;
            // an end time at noon becomes the last second of that day.
            cashticketBatchEntity.setEndTime(DateUtils.StrToDate(DateUtils.formatDate(cashticketBatchEntity.getEndTime(), "yyyy-MM-dd") + " 23:59:59", ""));//把时间变成23:59:59
        }

        // ma batches need a ticket code. A new batch (no id) is rejected if any batch holds the
        // code; an edited batch is rejected only if a different batch holds it.
        if (cashticketBatchEntity.getCreateType() == CashCreateTypeEnum.ma.getValue()) {
            if (StringUtils.isEmpty(cashticketBatchEntity.getTicketNo())) return BaseJsonVo.paramError("\u9519\u8bef\u7684\u4f18\u60e0\u7801");

            if (StringUtils.isEmpty(cashticketBatchEntity.getTicketBatchId())) {
                CashticketBatchEntity temp = getCashticketBatchByTicketNo(cashticketBatchEntity.getTicketNo());//通过优惠券编号，获取编号优惠券实体
                if (temp != null) return BaseJsonVo.paramError("\u4f18\u60e0\u7801\u91cd\u590d");
            } else {
                CashticketBatchEntity temp = getCashticketBatchByTicketNo(cashticketBatchEntity.getTicketNo());
                if (temp != null && !temp.getTicketBatchId().equals(cashticketBatchEntity.getTicketBatchId()))
                    return BaseJsonVo.paramError("\u4f18\u60e0\u7801\u91cd\u590d");
            }
        }
        return BaseJsonVo.success(null);
    }

    private void removeCache(String ticketBatchId) {
        // Eviction uses the fixed name "getCashticketBatch" plus the batch id, so it reaches only
        // entries stored under that pair.
        memcachedService.delete("getCashticketBatch", ticketBatchId);
    }

    @Override
    public List<CashticketBatchEntity> getCashticketBatchForOption() {
        CashticketBatchEntity entity = new CashticketBatchEntity();
        // Only status-1 batches are listed, sorted by name in String natural order.
        entity.setStatus(1);
        List<CashticketBatchEntity> cashticketBatchEntities = cashticketBatchMapper.getList(entity);
        cashticketBatchEntities.sort((c1, c2) -> {
            return c1.getTicketBatchName().compareTo(c2.getTicketBatchName());
        });
        return cashticketBatchEntities;
    }

    @Override
    public PageInfo getCashticketBatchForOption(PageForm pageForm, Integer platFormGroupId, String ticketBatchName) {
        // Paging happens in SQL by CREATE_TIME desc; the rows are then copied into a new PageInfo
        // that carries only the list and the total.
        Page<CashticketBatchEntity> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        page.setOrderBy("CREATE_TIME desc");
        cashticketBatchMapper.getEnableCashticketList(platFormGroupId, ticketBatchName);
        PageInfo<CashticketBatchEntity> pg = page.toPageInfo();

        PageInfo<EnableCashticketVo> pageInfo = new PageInfo<>();
        if(pg != null) {
            List<CashticketBatchEntity> list =  pg.getList();
            List<EnableCashticketVo> enableCashticketVoList = new ArrayList<>();
            if(list != null && list.size() >= 1) {
                list.forEach(c -> {
                    EnableCashticketVo vo = new EnableCashticketVo();
                    BeanUtils.copyProperties(c, vo);
                    // The amount label is the discount mode's value plus a suffix: amount for
                    // manjian, discountAmount for zhekou, and an empty string for any other mode.
                    vo.setAmount(c.getDiscountMode().intValue() == CashDiscountModeEnum.manjian.getValue() ?c.getAmount() + "\u5143" :(c.getDiscountMode().intValue() == CashDiscountModeEnum.zhekou.getValue() ?c.getDiscountAmount() + "\u6298":""));
                    vo.setUserName(sysUserService.getMallUserNickName(c.getCreateUserid()));
                    enableCashticketVoList.add(vo);
                });
            }
            pageInfo.setList(enableCashticketVoList);
            // The total comes from the original page, so counts stay right even though the list
            // was rebuilt.
            pageInfo.setTotal(pg.getTotal());
        }
        return pageInfo;
    }

}
