/*
 * Records customer evaluations of mall orders and serves their display configuration and admin
 * queries. saveEvaluate checks that the caller owns the order and then takes one of two paths. A
 * first evaluation inserts an order-level row and per-product rows, marks the order as evaluated
 * and may credit a reward. A later follow-up adds product rows tagged with the next follow-up
 * round and appends its text to the order-level row. Reward amount, picture, labels and QR code
 * URL are per-platform-group dictionary values, and the list methods normalise date bounds before
 * querying, optionally paged by PageHelper.
 */
package cc.mirifen.mall.service.evaluate;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.utils.common.CollectionUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.evaluate.EvaluateOrderMapper;
import cc.mirifen.mall.dao.evaluate.EvaluateOrderProductMapper;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.evaluate.EvaluateLabelParamVo;
import cc.mirifen.mall.entity.evaluate.EvaluateOrderEntity;
import cc.mirifen.mall.entity.evaluate.EvaluateOrderProductEntity;
import cc.mirifen.mall.entity.evaluate.EvaluateParamVo;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.form.evaluate.EvaluateForm;
import cc.mirifen.mall.form.evaluate.EvaluateProductForm;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.evaluate.EvaluateOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.service.accountBalance.AccountBalanceService;
import cc.mirifen.mall.service.trade.MallOrderService;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean behind EvaluateOrderInterface. It shares no mutable state between calls, so all
 * persistence goes through the injected mappers and services.
 */
@Service
public class EvaluateOrderService  implements EvaluateOrderInterface{
    /**
     * Used only by main to print sample JSON.
     */
    private static final Logger log = LoggerFactory.getLogger(EvaluateOrderService.class);
    @Autowired
    private EvaluateOrderMapper evaluateOrderMapper;
    @Autowired
    private EvaluateOrderProductMapper evaluateOrderProductMapper;
    @Autowired
    private MallOrderService mallOrderService;
    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;

    @Autowired
    private AccountBalanceService accountBalanceService;
    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    private MallVipInterface vipService;


    /**
     * Runs in one transaction, so the inserts, the order update and the balance recharge commit or
     * roll back together if any step throws.
     */
    @Override
    @Transactional
    public BaseJsonVo saveEvaluate(EvaluateForm evaluateForm, CustomerDetailVo customerDetailVo) throws IOException {
        // Response payload; balanceResultDesc starts empty so the caller always gets the key, even
        // when no reward is paid.
        Map map = new HashMap<>();
        map.put("balanceResultDesc","");

        if(evaluateForm == null)
            return BaseJsonVo.paramError("无效的订单");
        if(StringUtil.isEmpty(evaluateForm.getOrderNo()))
            return BaseJsonVo.paramError("无效的订单");
        MallOrderEntity mallOrderEntity = mallOrderService.getmallOrder(evaluateForm.getOrderNo());
        if(mallOrderEntity == null)
            return BaseJsonVo.paramError("无效的订单");
        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(mallOrderEntity.getOrderMainNo());
        // Both the order and its parent main order must exist, and the main order's customer must
        // equal the caller, otherwise the result is an error rather than a parameter error.
        if(mallOrderMainEntity == null || !Objects.equals(mallOrderMainEntity.getCustomerId(), customerDetailVo.getCustomerId()))
            return BaseJsonVo.error("无权操作");

        //是否追加评价
        int count = getEvaluateCount(evaluateForm.getOrderNo());
        // The order is treated as already evaluated if any product rows exist or an order-level
        // row exists. This also covers an evaluation that had no products, where count is still 0.
        if(count > 0 || getEvaluateOrder(evaluateForm.getOrderNo()) != null) {
            // Follow-up product rows are stamped with count. For example, after a first evaluation
            // whose rows all carry 0, count is 1 and the new rows carry 1.
            saveEvaluateOrderProduct(evaluateForm, count);

            if(!StringUtil.isEmpty(evaluateForm.getEvaluate())) {
                // Re-read here to get the current tid and text, so the update touches only the
                // evaluate column of that row.
                EvaluateOrderEntity evaluateOrderEntity = getEvaluateOrder(evaluateForm.getOrderNo());
                EvaluateOrderEntity evaluateOrderEntity1 =  new EvaluateOrderEntity();
                evaluateOrderEntity1.setTid(evaluateOrderEntity.getTid());
                // Appends with a semicolon separator. For example, existing "good" plus new "fast"
                // becomes "good;fast"; when the stored text is empty, only the new text is kept.
                evaluateOrderEntity1.setEvaluate(StringUtil.isEmpty(evaluateOrderEntity.getEvaluate()) ? evaluateForm.getEvaluate() : evaluateOrderEntity.getEvaluate()+";"+evaluateForm.getEvaluate());
                evaluateOrderMapper.updateByPrimaryKeySelective(evaluateOrderEntity1);
            }
        }else{
            // First evaluation: order-level row first, then product rows stamped with round 0,
            // then the order itself is flagged as evaluated.
            saveEvaluateOrder(evaluateForm,mallOrderEntity, customerDetailVo.getCustomerId());
            saveEvaluateOrderProduct(evaluateForm, count);
            mallOrderService.updateOrderEvaluate(evaluateForm.getOrderNo());

            // A reward is given only on the first evaluation and only when its text is at least 10
            // characters long; follow-ups never earn one.
            if(!StringUtil.isEmpty(evaluateForm.getEvaluate()) && evaluateForm.getEvaluate().length() >= 10){
                // A dictionary value of 0 or less disables the reward.
                int balance = getSendBalance(customerDetailVo.getPlatformGroupId());
                if(balance > 0){
                    // The dictionary value is multiplied by 100 before recharging. For example, 5
                    // is passed as 500, while the message below shows 5.
                    accountBalanceService.rechargeByEvaluate(customerDetailVo.getCustomerId(),mallOrderEntity.getOrderMainNo(), balance*100);
                    map.put("balanceResultDesc",balance+"元奖励金已存入您的账户");
                }
            }
        }
        // Both paths return the group's QR code URL and notify the VIP service, whether or not a
        // reward was paid.
        map.put("qrcodeUrl",getQrcodeUrl(customerDetailVo.getPlatformGroupId()));
        vipService.finishEvaluate(customerDetailVo.getCustomerId());

        return BaseJsonVo.success(map);
    }


    /**
     * Builds the single order-level row from the form and copies the consignee province, city and
     * area from the order. Good tags are joined with semicolons, or stored as an empty string when
     * absent. Its return value is ignored by the caller.
     */
    private BaseJsonVo saveEvaluateOrder(EvaluateForm evaluateForm,MallOrderEntity mallOrderEntity,String customerId){
        EvaluateOrderEntity evaluateOrderEntity = new EvaluateOrderEntity();
        evaluateOrderEntity.setUserId(customerId);
        evaluateOrderEntity.setOrderNo(evaluateForm.getOrderNo());
        evaluateOrderEntity.setFlag(evaluateForm.getFlag());
        evaluateOrderEntity.setEvaluate(evaluateForm.getEvaluate());
        evaluateOrderEntity.setGoodTags(evaluateForm.getGoodTags()==null? "" : String.join(";",evaluateForm.getGoodTags()));
        evaluateOrderEntity.setCreateTime(DateUtils.now());
        evaluateOrderEntity.setOrderMainNo(mallOrderEntity.getOrderMainNo());
        evaluateOrderEntity.setProvince(mallOrderEntity.getConsigneeProvincename());
        evaluateOrderEntity.setCity(mallOrderEntity.getConsigneeCityname());
        evaluateOrderEntity.setArea(mallOrderEntity.getConsigneeAreaname());
        evaluateOrderMapper.insertSelective(evaluateOrderEntity);
        return BaseJsonVo.success("保存成功");
    }

    /**
     * Inserts one row per product in the form, all sharing the order number, source, creation time
     * and round number count. With a null or empty product list it writes nothing. Its return
     * value is ignored by the caller.
     */
    private BaseJsonVo saveEvaluateOrderProduct(EvaluateForm evaluateForm,int count){
        if(evaluateForm.getProducts()!=null&&evaluateForm.getProducts().size()>0) {
            EvaluateOrderProductEntity evaluateOrderProductEntity=null;
            for(EvaluateProductForm evaluateProductForm:evaluateForm.getProducts()) {
                evaluateOrderProductEntity=new EvaluateOrderProductEntity();
                evaluateOrderProductEntity.setOrderNo(evaluateForm.getOrderNo());
                evaluateOrderProductEntity.setProductId(evaluateProductForm.getProductId());
                evaluateOrderProductEntity.setProdcutName(evaluateProductForm.getProdcutName());
                evaluateOrderProductEntity.setProdcutFlag(evaluateProductForm.getProdcutFlag());
                evaluateOrderProductEntity.setProductComment(evaluateProductForm.getProductComment());
                evaluateOrderProductEntity.setSource(evaluateForm.getSource());
                evaluateOrderProductEntity.setCreateTime(DateUtils.now());
                evaluateOrderProductEntity.setAddEvaluateTimes(count);
                evaluateOrderProductMapper.insertSelective(evaluateOrderProductEntity);
            }
        }
        return BaseJsonVo.success("保存成功");
    }
    /**
     * These getters all read dictionary group 100 for the given platform group, each under its own
     * key name.
     */
    private  int getSendBalance(int platformGroupId){
        return dictionaryInterface.getDictionaryToInt(platformGroupId,100,"balance");
    }
    private  String getPic(int platformGroupId){
        return dictionaryInterface.getDictionaryToString(platformGroupId,100,"evaluatPic");
    }
    private  String getBalanceDesc(int platformGroupId){
        return dictionaryInterface.getDictionaryToString(platformGroupId,100,"balanceDesc");
    }private  String getBables(int platformGroupId){
        return dictionaryInterface.getDictionaryToString(platformGroupId,100,"labels");
    }private  String getQrcodeUrl(int platformGroupId){
        return dictionaryInterface.getDictionaryToString(platformGroupId,100,"qrcode");
    }


    /**
     * Fetches every product row for the order and counts the distinct addEvaluateTimes values. For
     * example, rows with 0, 0 and 1 give the set {0, 1} and a count of 2. No rows gives 0, which
     * saveEvaluate reads as "not yet evaluated" unless an order-level row exists.
     */
    @Override
    public int getEvaluateCount(String orderNo){
        EvaluateOrderProductEntity evaluateOrderProductEntity = new  EvaluateOrderProductEntity();
        evaluateOrderProductEntity.setOrderNo(orderNo);
        List<EvaluateOrderProductEntity> list = evaluateOrderProductMapper.getList(evaluateOrderProductEntity);
        Set<Integer> addSet= new HashSet<>();
        for(EvaluateOrderProductEntity entity:list){
            // The contains check is redundant with Set.add, but it does not change the result.
            if(!addSet.contains(entity.getAddEvaluateTimes())){
                addSet.add(entity.getAddEvaluateTimes());
            }
        }

        return addSet.size();
    }

    /**
     * Queries by order number and reduces the list to one entity through
     * CollectionUtils.listToEntiy. saveEvaluate treats a null result as no order-level evaluation.
     */
    private EvaluateOrderEntity getEvaluateOrder(String orderNo){
        EvaluateOrderEntity evaluateOrderEntity = new  EvaluateOrderEntity();
        evaluateOrderEntity.setOrderNo(orderNo);
        List<EvaluateOrderEntity> ls = evaluateOrderMapper.getList(evaluateOrderEntity);
        return CollectionUtils.listToEntiy(ls);
    }

    @Override
    public EvaluateParamVo getEvaluateParamVo(String orderNo,int ptGroupId){
        EvaluateParamVo evaluateParamVo = new EvaluateParamVo();
        evaluateParamVo.setEvaluateCount(getEvaluateCount(orderNo));
        evaluateParamVo.setEvaluatPic(getPic(ptGroupId));
        int balance = getSendBalance(ptGroupId);
        String  balanceDesc = getBalanceDesc(ptGroupId);
        // Fills the #金额# placeholder with the reward value. For example, a balance of 5 turns the
        // placeholder into "5". An empty description is passed through unchanged.
        if(! StringUtil.isEmpty(balanceDesc))
            balanceDesc = balanceDesc.replace("#金额#",balance+"");
        evaluateParamVo.setBalanceDesc(balanceDesc);
        String lableJsons = getBables(ptGroupId);
        // The labels value must be a JSON array that maps onto EvaluateLabelParamVo. When it is
        // empty, labels stay unset; malformed JSON makes fastjson throw.
        if(! StringUtil.isEmpty(lableJsons)){
            List<EvaluateLabelParamVo> evaluateLabelParamVos = JSON.parseArray(lableJsons , EvaluateLabelParamVo.class);
            evaluateParamVo.setLabels(evaluateLabelParamVos);
        }

        return evaluateParamVo;
    }
    /**
     * Standalone helper that builds five sample label configurations (flags 1 to 5) and a sample
     * form, then logs their JSON. The label JSON has the shape getEvaluateParamVo parses from the
     * dictionary.
     */
    public static void main(String arg[]){
        List<EvaluateLabelParamVo> evaluateLabelParamVos = new ArrayList<>();
        List<String> l1 = Arrays.asList("准时服务好","货品完好","冰袋未融化","送货上门","风雨无阻");
        List<String> l2 = Arrays.asList("延迟配送","冰袋融化","货品损坏","未及时通知","送错口味","产品缺失","不送上门","服务态度不好");
        for(int i = 1;i< 6;i++){
            EvaluateLabelParamVo v = new EvaluateLabelParamVo();
            v.setFlag(i);
            switch (i){
                case 1:
                    v.setDesc("非常不满意，各方面都很差");
                    v.setLabel(l1);
                    break;
                case 2:
                    v.setDesc("不满意，比较差");
                    v.setLabel(l1);
                    break;
                case 3:
                    v.setDesc("一般，还需改善");
                    v.setLabel(l1);
                    break;
                case 4:
                    v.setDesc("比较满意，仍可改善");
                    v.setLabel(l1);
                    break;
                case 5:
                    v.setDesc("非常满意，无可挑剔");
                    v.setLabel(l2);
                    break;



            }
            evaluateLabelParamVos.add(v);
        }
        log.info(JSON.toJSONString(evaluateLabelParamVos));
        EvaluateForm evaluateForm = new EvaluateForm();
        evaluateForm.setOrderNo("123");
        evaluateForm.setFlag(1);
        evaluateForm.setEvaluate("dwadwa");
        evaluateForm.setSource("1");
        evaluateForm.setBadTags(Arrays.asList("准时服务好","货品完好","冰袋未融化","送货上门","风雨无阻"));
        evaluateForm.setGoodTags(Arrays.asList("准时服务好","货品完好","冰袋未融化","送货上门","风雨无阻"));
        List<EvaluateProductForm> products = new ArrayList<>();
        EvaluateProductForm evaluateProductForm = new EvaluateProductForm();
        evaluateProductForm.setProdcutFlag(1);
        evaluateProductForm.setProdcutName("dwadwa");
        evaluateProductForm.setProductId("1");
        evaluateProductForm.setProductComment("ccom");
        products.add(evaluateProductForm);
        evaluateForm.setProducts(products);

        log.info(JSON.toJSONString(evaluateForm));
    }






    @Override
    public List<EvaluateOrderEntity> getEvaluateOrderList(EvaluateOrderEntity evaluateOrderEntity) throws ParseException {
        String beginDateStr = null;
        String endDateStr = null;
        SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if(evaluateOrderEntity.getBeginCreateTime() !=null) {
            // Truncates to the start of the day. For example, a start time of 15:30 becomes
            // 00:00:00 on the same date.
            beginDateStr = DateUtils.formatDate(evaluateOrderEntity.getBeginCreateTime(), "yyyy-MM-dd") + " 00:00:00";
            evaluateOrderEntity.setBeginCreateTime(sdf.parse(beginDateStr));
        }else{
            // With no start date, a fixed early date is used so the query always has a lower
            // bound.
            evaluateOrderEntity.setBeginCreateTime(sdf.parse("2013-01-01 00:00:00"));
        }
        if(evaluateOrderEntity.getEndCreateTime()!=null){
            // Extends to the last second of the day so the end date is inclusive. A missing end
            // defaults to the end of today.
            endDateStr = DateUtils.formatDate(evaluateOrderEntity.getEndCreateTime(), "yyyy-MM-dd") + " 23:59:59";
            evaluateOrderEntity.setEndCreateTime(sdf.parse(endDateStr));
        }else {
            String dateStr = DateUtils.formatDate(new Date(), "yyyy-MM-dd") + " 23:59:59";
            evaluateOrderEntity.setEndCreateTime(sdf.parse(dateStr));
        }
        List<EvaluateOrderEntity> evaluateOrderEntityList = this.evaluateOrderMapper.getEvaluateOrderList(evaluateOrderEntity);
        return  evaluateOrderEntityList;
    }

    @Override
    public  PageInfo  getEvaluateOrderListByPage(int currentPage, int pageSize, EvaluateOrderEntity evaluateOrderEntity) throws ParseException {
        // PageHelper.startPage applies only to the next query run on this thread. That is why
        // nothing else may query between it and getEvaluateOrderList, whose return value is unused
        // because the rows land in page.
        Page<EvaluateOrderEntity> page = PageHelper.startPage(currentPage,pageSize);
        getEvaluateOrderList(evaluateOrderEntity);
        com.github.pagehelper.PageInfo pg = page.toPageInfo();
        return  pg;
    }

    @Override
    public EvaluateOrderEntity getEvaluateOrderDetail(EvaluateOrderEntity evaluateOrderEntity) {
        EvaluateOrderEntity evaluateOrderDetail = this.evaluateOrderMapper.getEvaluateOrderDetail(evaluateOrderEntity);
        return evaluateOrderDetail;
    }

    @Override
    public List<EvaluateOrderProductEntity> getEvaluateOrderProductList(EvaluateOrderProductEntity evaluateOrderProductEntity) {
        List<EvaluateOrderProductEntity> evaluateOrderProductList = this.evaluateOrderProductMapper.getEvaluateOrderProductList(evaluateOrderProductEntity);
        return evaluateOrderProductList;
    }

    @Override
    public PageInfo getEvaluateOrderProductListByPage(int currentPage, int pageSize, EvaluateOrderProductEntity evaluateOrderProductEntity) {
        // Same PageHelper pattern as getEvaluateOrderListByPage. The product query must be the
        // first statement after startPage so that it is the one paged.
        Page<EvaluateOrderEntity> page = PageHelper.startPage(currentPage,pageSize);
        getEvaluateOrderProductList(evaluateOrderProductEntity);
        com.github.pagehelper.PageInfo pg = page.toPageInfo();
        return  pg;
    }

}
