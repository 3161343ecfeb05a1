/*
 * Manages coupon batches: lookups by id or by coupon code, counter updates, pre-save validation
 * and a paged list for administrators. Batch rows come from CashticketBatchMapper.
 * updateCashticketBatchAlreadyQuantity also evicts the memcached entry stored under the
 * "getCashticketBatch" namespace for that batch id. validateCash applies the creator's limits from
 * CashticketUserInfoService and checks that coupon codes are unique through
 * getCashticketBatchByTicketNo. The list method uses PageHelper, so its paging setup and its query
 * must run back to back on the same thread.
 */
package cc.mirifen.mall.service.cashticket;

import cc.mirifen.common.enums.cashticket.CashCreateTypeEnum;
import cc.mirifen.common.enums.cashticket.CashPeriodTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.cashticket.CashticketBatchMapper;
import cc.mirifen.mall.entity.cashticket.CashticketBatchEntity;
import cc.mirifen.mall.entity.cashticket.CashticketUserInfoEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchInterface;
import cc.mirifen.mall.service.user.SysUserService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cc.mirifen.active.form.cash.CashticketBatchQuaryForm;
import cc.mirifen.common.enums.cashticket.CashComposeUseEnum;
import cc.mirifen.common.enums.cashticket.CashDiscountModeEnum;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.mall.entity.cashticket.CashticketBatchVo;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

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



    /**
     * Looks a batch up by coupon code by passing a probe entity with only ticketNo set.
     * validateCash treats a null result as meaning the code is free.
     */
    @Override
    public CashticketBatchEntity getCashticketBatchByTicketNo(String ticketNo){
        CashticketBatchEntity temp=new CashticketBatchEntity();
        temp.setTicketNo(ticketNo);

        return cashticketBatchMapper.getSingle(temp);
    }


    @Override
    public CashticketBatchEntity getCashticketBatch(String ticketBatchId)
    {
        // Reads the table by primary key on every call, with no cache involved in this method.
        return cashticketBatchMapper.selectByPrimaryKey(ticketBatchId);

    }


    /**
     * The batch cache is evicted only when at least one row was updated. An unknown id leaves the
     * cache untouched.
     */
    @Override
    public boolean updateCashticketBatchAlreadyQuantity(String ticketBatchId,int already_quantity){

        boolean flag=cashticketBatchMapper.updateCashticketBatchAlreadyQuantity(ticketBatchId,already_quantity)>0;
        if(flag){
            removeCache(ticketBatchId);
        }
        return flag;
    }

    /**
     * Checks a batch before it is saved and returns the first failure as a parameter error.
     * Success carries no data. For date-period batches it also rewrites the end time on the passed
     * entity.
     */
    private BaseJsonVo validateCash(CashticketBatchEntity cashticketBatchEntity){
        if(cashticketBatchEntity==null){
            return BaseJsonVo.paramError("无效参数");
        }
        if(StringUtils.isEmpty(cashticketBatchEntity.getTicketBatchName())){
            return  BaseJsonVo.paramError("请输入优惠劵名称");
        }

        // The creator's user info record supplies both the amount limit and the quantity limit
        // checked below. A null record stops validation here.
        CashticketUserInfoEntity cashticketUserInfo=cashticketUserInfoService.getCashticketUserInfo(cashticketBatchEntity.getCreateUserid());
        if(cashticketUserInfo==null){
            return  BaseJsonVo.paramError("无效的用户，无权限操作");
        }

        //是否超过单张最大金额
        if(cashticketUserInfo.getMaxValue().intValue()>0&&cashticketBatchEntity.getAmount().intValue()> cashticketUserInfo.getMaxValue().intValue()){
            // Both sides are truncated by intValue before the comparison, so an amount of 100.5
            // against a maximum of 100 compares 100 with 100 and passes. A maximum of 0 or less
            // disables the check.
            return BaseJsonVo.paramError("超过最大创建金额");
        }

        // Code-type batches are counted as quantity times ticketNoNum, so 10 × 50 = 500 is checked
        // against maxNum. As with the amount, a maxNum of 0 or less disables the check. The user
        // lookup must come first because both limits come from it.
        int count=cashticketBatchEntity.getQuantity();
        if(cashticketBatchEntity.getCreateType().shortValue()==CashCreateTypeEnum.ma.getValue()){
            count=cashticketBatchEntity.getQuantity()*cashticketBatchEntity.getTicketNoNum();
        }

        System.out.println("count是"+count+"，MaxNu是"+cashticketUserInfo.getMaxNum());

        //是否超过批量创建总数量
        if(cashticketUserInfo.getMaxNum()>0&&count>cashticketUserInfo.getMaxNum()){
            return BaseJsonVo.paramError("超过最大创建数量");
        }

        // Both null and 0 count as no class selected.
        if(cashticketBatchEntity.getTicetClass()==null||cashticketBatchEntity.getTicetClass()==0){
            return  BaseJsonVo.paramError("请选择分类");
        }

        // Only date-period batches need begin and end times. Other period types skip this block.
        if(cashticketBatchEntity.getPeriodType().intValue()==CashPeriodTypeEnum.riqi.getValue()){
            if(cashticketBatchEntity.getBeginTime()==null||cashticketBatchEntity.getEndTime()==null){
                return BaseJsonVo.paramError("请选择日期");
            }
            // Moves the end to 23:59:59 of the chosen day so the last selected date stays usable
            // for the whole day.
            cashticketBatchEntity.setEndTime(DateUtils.StrToDate(DateUtils.formatDate(cashticketBatchEntity.getEndTime(),"yyyy-MM-dd")+ " 23:59:59",""));
        }


        // Code validation applies only to code-type batches. Other create types may leave ticketNo
        // empty.
        if(cashticketBatchEntity.getCreateType().shortValue()==CashCreateTypeEnum.ma.getValue()){
            if(StringUtils.isEmpty(cashticketBatchEntity.getTicketNo())){
                return BaseJsonVo.paramError("错误的优惠码");
            }
            // A new batch, which has no id yet, may not reuse any existing code. An edited batch
            // may keep a code only if it already belongs to that same batch.
            if(StringUtils.isEmpty(cashticketBatchEntity.getTicketBatchId())){
                CashticketBatchEntity temp=getCashticketBatchByTicketNo(cashticketBatchEntity.getTicketNo());
                if(temp!=null) {
                    return BaseJsonVo.paramError("优惠码重复");
                }
            }else {
                CashticketBatchEntity temp=getCashticketBatchByTicketNo(cashticketBatchEntity.getTicketNo());
                if((temp!=null)&&!temp.getTicketBatchId().equals(cashticketBatchEntity.getTicketBatchId())) {
                    return BaseJsonVo.paramError("优惠码重复");
                }
            }

        }

        // The success result carries null data, and callers go on to save the entity this method
        // may have modified.
        return BaseJsonVo.success(null);
    }
    /**
     * 删除批次缓存
     * @param ticketBatchId 批次id
      */
    private void removeCache(String ticketBatchId)
    {
        memcachedService.delete("getCashticketBatch", ticketBatchId);
    }

    @Override
    public BaseJsonVo setTakedNum(String ticketBatchId, Integer num) {
        // Succeeds when at least one row is updated. Unlike updateCashticketBatchAlreadyQuantity,
        // it does not evict the batch cache.
        return cashticketBatchMapper.setTakedNum(ticketBatchId, num) > 0 ? BaseJsonVo.success("") : BaseJsonVo.error("\u4fdd\u5b58\u5931\u8d25");
    }

    @Override
    public PageInfo getCashticketBatchList(PageForm pageForm, CashticketBatchQuaryForm cashticketBatchQuaryForm, int platformGroupId) {
        // startPage binds paging to the current thread, and the next mapper query is the one that
        // gets limited. The query's return value is ignored because the Page object is filled in
        // by the interceptor. Rows are sorted newest first by CREATE_TIME.
        Page<CashticketBatchVo> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        page.setOrderBy("CREATE_TIME desc");
        cashticketBatchMapper.getCashticketBatchList(cashticketBatchQuaryForm,platformGroupId);

        PageInfo<CashticketBatchVo> pg = page.toPageInfo();
        if (pg.getList() != null && pg.getList().size() > 0) {
            pg.getList().forEach(o -> {
                // Each row is enriched with display names in turn. This assumes createType,
                // discountMode and platformGroupId are non-null on every row.
                o.setCreateTypeName(CashCreateTypeEnum.getName(o.getCreateType().shortValue()));
                o.setCashComposeUseName(CashComposeUseEnum.getName(o.getComposeUse()));
                o.setDiscountModeName(CashDiscountModeEnum.getName(o.getDiscountMode().shortValue()));
                // The class name is resolved from the class list of that row's platform group. A
                // row with no class gets "".
                o.setTicetClassName(o.getTicetClass() == null ? "" : cashticketClassService.getCashticketClassName(cashticketClassService.getCashticketClass(o.getPlatformGroupId().intValue()),o.getTicetClass()));
                // In manjian mode the amount is shown. In every other mode discountAmount is
                // shown, converted to a string either way.
                o.setDiscountOrAmount(o.getDiscountMode().shortValue() == CashDiscountModeEnum.manjian.getValue() ? o.getAmount() + "" : o.getDiscountAmount() + "");
                // The creator's nickname is fetched once per row, so each page makes one user
                // lookup per row.
                o.setUserName(sysUserService.getMallUserNickName(o.getCreateUserid()));
            });
        }
        return pg;
    }
}
