/*
 * Manages a customer's gift pool: it lists the pool's entries as display objects, disables one
 * entry, or resets an active unused entry. getCustomerFreePool loads the customer's rows through
 * the inherited getList and enriches each one by querying the gift, prepaid card batch or VIP
 * condition interfaces. Disabling is a selective update of the status alone. Resetting first
 * checks the stored row, then deletes it, and only after a successful delete tells the record
 * interface to mark that customer's claim records for the same batch id as unused.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerFreeMapper;
import cc.mirifen.mall.entity.customer.CustomerFreeEntity;
import cc.mirifen.mall.entity.customer.CustomerFreeEntityVo;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.sales.MallFreeEntity;
import cc.mirifen.mall.entity.vip.MallVipConditionEntity;
import cc.mirifen.mall.iservice.customer.CustomerFreeInterface;
import cc.mirifen.mall.iservice.customer.CustomerFreeRecordInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.sales.MallFreeInterface;
import cc.mirifen.mall.iservice.vip.MallVipConditionInterface;

import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerFreeService extends BaseService<CustomerFreeEntity, Integer> implements CustomerFreeInterface {

    @Resource
    private CustomerFreeMapper customerFreeMapper;
    @Autowired
    private MallFreeInterface freeInterface;
    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;
    @Autowired
    private CustomerFreeRecordInterface customerFreeRecordInterface;
    @Autowired
    private MallVipConditionInterface vipConditionInterface;

    @Override
    public List<CustomerFreeEntityVo> getCustomerFreePool(String customerId) {
        CustomerFreeEntity search = new CustomerFreeEntity();
        search.setCustomerId(customerId);
        List<CustomerFreeEntity> lst = getList(search, 0L);

        lst =  lst.stream().sorted(Comparator.comparing(CustomerFreeEntity::getCardId)
                .thenComparing(CustomerFreeEntity::getId)
                ).collect(Collectors.toList());//卡ID和ID二次排序

        List<CustomerFreeEntityVo> result = new ArrayList<>();
        for(CustomerFreeEntity cf : lst){
            CustomerFreeEntityVo cfVo=new CustomerFreeEntityVo();
            try {
                ObjectConvert.fatherConvertToChild(cf, cfVo);
                // Only rows with a non-empty gift id get a gift name, a validity text and a
                // possible status override; other rows keep the status copied from the entity.
                if(!StringUtil.isEmpty(cf.getFreeId())) {
                    MallFreeEntity freeEntity = freeInterface.selectByPrimaryKey(cf.getFreeId());
                    if (freeEntity != null) {
                        cfVo.setFreeName(freeEntity.getFreeName());
                        // The validity text joins the begin and end dates, each written as
                        // year/month/day, with a tilde between them.
                        String date = DateUtils.formatDate(freeEntity.getBeginTime(), "yyyy/MM/dd")
                                + "~" + DateUtils.formatDate(freeEntity.getEndTime(), "yyyy/MM/dd");
                        cfVo.setEnableDate(date);
                        // Status 3 marks a gift whose window has not started yet or has already
                        // ended at call time; inside the window, the stored status is kept.
                        if (freeEntity.getBeginTime().after(new Date()) || freeEntity.getEndTime().before(new Date())) {
                            cfVo.setStatus(3);
                        }
                    }
                }
                if(Integer.valueOf(1).equals(cf.getSource())) {//奶卡
                    cfVo.setSourceName("奶卡");
                    if(cf.getCardBatchId()!=null){
                        // For source 1, cardBatchId is used as the primary key of a prepaid card
                        // batch.
                        PrepayCardBatchEntity batchEntity = prepayCardBatchInterface.selectByPrimaryKey(cf.getCardBatchId());
                        if(batchEntity!=null) {
                            cfVo.setCardBatchName(batchEntity.getBatchName());
                        }
                    }
                }
                if(Integer.valueOf(2).equals(cf.getSource())) {//会员
                    cfVo.setSourceName("会员");
                    if(cf.getCardBatchId()!=null){
                        // For source 2, the same cardBatchId field is read as a VIP level rather
                        // than as a batch key.
                        MallVipConditionEntity vipConditionEntity = vipConditionInterface.getVipConditionByLevel(cf.getCardBatchId());
                        if(vipConditionEntity!=null) {
                            cfVo.setCardBatchName(vipConditionEntity.getLevelName());
                        }
                    }
                }
                // Null counts become 0 so that the subtraction below does not unbox null.
                if(cfVo.getQuantity()==null){
                    cfVo.setQuantity(0);
                }
                if(cfVo.getUseQuantity()==null){
                    cfVo.setUseQuantity(0);
                }
                // With quantity 5 and use 2 this gives 3; with use 7 it gives -2, which the next
                // check clamps to 0.
                cfVo.setEnableQuantity(cfVo.getQuantity()-cfVo.getUseQuantity());
            if(cfVo.getEnableQuantity()<0){
                cfVo.setEnableQuantity(0);
            }
                result.add(cfVo);
            }catch (Exception e){

            }
        }
        return result;
    }

    @Override
    public BaseJsonVo disabledFreePoolProduct(Integer id) {
        if(id==null){
            return BaseJsonVo.error("请选择需要禁用的赠品");
        }
        CustomerFreeEntity freeEntity = new CustomerFreeEntity();
        freeEntity.setId(id);
        freeEntity.setStatus(0);
        int i = updateByPrimaryKeySelective(freeEntity);
        if(i==1){
            return BaseJsonVo.success("设置成功");
        }
        return BaseJsonVo.error("设置失败");
    }

    @Override
    public BaseJsonVo cleanFreePoolProduct(Integer id) {
        if(id==null){
            return BaseJsonVo.error("请选择需要重置的赠品");
        }
        CustomerFreeEntity freeEntity = selectByPrimaryKey(id, 0L);
        if(freeEntity==null){
            return BaseJsonVo.error("赠品不存在");
        }
        //状态为1且未使用才可以重置
        if(!Integer.valueOf(1).equals(freeEntity.getStatus())){
            return BaseJsonVo.error("赠品状态不允许重置");
        }
        // A null use count is also rejected here, because equals(null) is false.
        if(!Integer.valueOf(0).equals(freeEntity.getUseQuantity())){
            return BaseJsonVo.error("赠品已使用，无法重置");
        }
        int i = deleteByPrimaryKey(id);
        if(i==1){
            //领取记录改回未使用
            customerFreeRecordInterface.updateRecordUnUsed(freeEntity.getCustomerId(),freeEntity.getCardBatchId());
            return BaseJsonVo.success("重置成功");
        }
        return BaseJsonVo.error("重置失败");
    }
}
