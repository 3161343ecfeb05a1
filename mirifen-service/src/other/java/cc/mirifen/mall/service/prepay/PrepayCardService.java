/*
 * Implements prepaid-card data operations over PrepayCardMapper: owned-card counts, extending an
 * expired card's end time, checking whether a batch has cards, listing card passwords, and an
 * export view of cards in paged and full forms. It also binds an order to a customer, resolving
 * the customer from an external contact record and the customer service and calling a BI order
 * service for the binding. It then has a card-plan service recommend cards for the order. With no
 * order number, it runs recommendation over every order the BI service offers.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.apiinvoke.mall.PrepayCardPlanInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardMapper;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardExportVO;
import cc.mirifen.mall.entity.prepay.PrepayCardStatusEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.DistributorQiyeweixinExternalContactInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrepayCardService extends BaseService<PrepayCardEntity, String> implements PrepayCardInterface {

    @Resource
    PrepayCardMapper prepayCardMapper;

    @Autowired
    private PrepayCardPlanInvoke prepayCardPlanInvoke;

    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;

    @Autowired
    private DistributorQiyeweixinExternalContactInterface externalContactInterface;

    @Autowired
    private CustomerInterface customerInterface;

    @Override
    public int getHasCardNum(String customerId) {
        return prepayCardMapper.getHasCardNum(customerId);
    }

    @Override
    public BaseJsonVo setCardExpireTime(PrepayCardVo prepayCardVo) {
        // A card can be extended only if it exists, is neither NOEFFECT nor FINISH, and its end
        // time is not after now.
        PrepayCardEntity prepayCardEntity = prepayCardMapper.selectByPrimaryKey(prepayCardVo.getCardId());
        if(prepayCardEntity==null){
            return BaseJsonVo.error("无效的卡");
        }
        if(prepayCardEntity.getStatus() == PrepayCardStatusEnum.NOEFFECT.getValue() || prepayCardEntity.getStatus() == PrepayCardStatusEnum.FINISH.getValue()){
            return BaseJsonVo.error("当前卡"+PrepayCardStatusEnum.getName(prepayCardEntity.getStatus())+"不能延期");
        }
        if(prepayCardEntity.getEndTime().after(DateUtils.now())){
            return BaseJsonVo.error("当前卡过期时间:"+prepayCardEntity.getEndTime()+"无须延期");
        }
        // The selective update writes only endTime for the given card id; all other columns keep
        // their stored values.
        PrepayCardEntity update = new PrepayCardEntity();
        update.setCardId(prepayCardVo.getCardId());
        update.setEndTime(prepayCardVo.getEndTime());
        return prepayCardMapper.updateByPrimaryKeySelective(update)>0?BaseJsonVo.success(""):BaseJsonVo.error("更新失败，请重试");
    }

    @Override
    public Boolean batchIsUsed(Integer batchId) {
        // Returns true as soon as any card carries this batch id; a null or empty result counts as
        // unused.
        PrepayCardEntity param=new PrepayCardEntity();
        param.setBatchId(batchId);
        List<PrepayCardEntity> list = prepayCardMapper.getList(param);
        return list == null || list.size() == 0 ? false : true;
    }

    @Override
    public List<String> getPwds(){
        return prepayCardMapper.getPwds();
    }

    @Override
    public PageInfo<PrepayCardExportVO> getViewList(PrepayCardEntity card, PageForm pageForm){
        // The mapper returns rows as column maps, which are converted after the query. setList
        // then swaps them for VOs and keeps the page totals from the query.
        Page<Map<String, Object>> page = PageHelper.startPage(pageForm.getCurrentPage(), pageForm.getPageSize());
        prepayCardMapper.getViewList(card);
        PageInfo pg = page.toPageInfo();
        List<PrepayCardExportVO> vos = new ArrayList<>();
        pg.getList().forEach(map -> {
            PrepayCardExportVO vo = new PrepayCardExportVO();
            vo.setCardId(((Map) map).get("CARD_ID").toString());
            vo.setCardPassword(((Map) map).get("CARD_PASSWORD").toString());
            // STATUS_NAME holds a numeric status code. Code 0 gets an empty create time, and any
            // other code gets CREATE_TIME formatted to the second.
            if(((Integer) ((Map) map).get("STATUS_NAME")).intValue() == 0){
                vo.setCreateTime("");
            }else{
                vo.setCreateTime(DateUtils.formatDate((Date) ((Map) map).get("CREATE_TIME"), "yyyy-MM-dd HH:mm:ss"));
            }
            // Codes 0 to 6 map to fixed labels, and anything else gets the unknown-status label.
            switch (((Integer) ((Map) map).get("STATUS_NAME")).intValue()){
                case 0:
                    vo.setStatusName("未领取");
                    break;
                case 1:
                    vo.setStatusName("已领取");
                    break;
                case 2:
                    vo.setStatusName("已激活");
                    break;
                case 3:
                    vo.setStatusName("暂停");
                    break;
                case 4:
                    vo.setStatusName("配送中");
                    break;
                case 5:
                    vo.setStatusName("禁用/退款");
                    break;
                case 6:
                    vo.setStatusName("已完成");
                    break;
                default:
                    vo.setStatusName("未知状态");
                    break;
            }
            // The used count is TOTAL_COUNT minus REMAIN_COUNT as text; for example, 10 and 3 give
            // "7".
            vo.setUsedCount(String.valueOf(((Integer) ((Map) map).get("TOTAL_COUNT")).intValue() - ((Integer) ((Map) map).get("REMAIN_COUNT")).intValue()));
            vo.setNickName(((Map) map).get("NICK_NAME") == null ? null : ((Map) map).get("NICK_NAME").toString());
            vos.add(vo);
        });
        pg.setList(vos);
        return pg;
    }

    @Override
    public List<PrepayCardExportVO> getViewList(PrepayCardEntity card){
        // Applies the same mapping as the paged overload, but to every matching row at once.
        List<Map<String,Object>> viewList = prepayCardMapper.getViewList(card);
        List<PrepayCardExportVO> vos = new ArrayList<>();
        viewList.forEach(map -> {
            PrepayCardExportVO vo = new PrepayCardExportVO();
            vo.setCardId(map.get("CARD_ID").toString());
            vo.setCardPassword(map.get("CARD_PASSWORD").toString());
            if((Integer) map.get("STATUS_NAME") == 0){
                vo.setCreateTime("");
            }else{
                vo.setCreateTime(DateUtils.formatDate(map.get("CREATE_TIME"), "yyyy-MM-dd HH:mm:ss"));
            }
            switch ((Integer) map.get("STATUS_NAME")){
                case 0:
                    vo.setStatusName("未领取");
                    break;
                case 1:
                    vo.setStatusName("已领取");
                    break;
                case 2:
                    vo.setStatusName("已激活");
                    break;
                case 3:
                    vo.setStatusName("暂停");
                    break;
                case 4:
                    vo.setStatusName("配送中");
                    break;
                case 5:
                    vo.setStatusName("禁用/退款");
                    break;
                case 6:
                    vo.setStatusName("已完成");
                    break;
                default:
                    vo.setStatusName("未知状态");
                    break;
            }
            vo.setUsedCount(String.valueOf((Integer) map.get("TOTAL_COUNT") - (Integer) map.get("REMAIN_COUNT")));
            vo.setNickName(map.get("NICK_NAME") == null ? null : map.get("NICK_NAME").toString());
            vos.add(vo);
        });
        return vos;
    }


    /**
     * 订单绑定预付卡
     *
     * @param orderMainNo
     * @param openId
     * @param phone
     * @return
     */
    @Override
    public BaseJsonVo execPrepayRecommends(String orderMainNo, String openId, String phone) {
        // A phone given by the caller must be 11 characters with no '-' or '*'. isParamPhone
        // records that the caller supplied it, which changes how a missing-phone binding error is
        // reported below.
        boolean isParamPhone = false;
        if (StringUtil.isNotEmpty(phone)) {
            if(phone.indexOf("-")>=0||phone.indexOf("*")>=0||phone.length()!=11){
                return BaseJsonVo.error("手机号填写不正确，不支持虚拟号或加密号码");
            }
            isParamPhone = true;
        }
        // Binding runs only when both openId and an order number are given. With an order number
        // alone, the call goes straight to recommendation; with no order number, it goes to the
        // batch branch.
        if (StringUtil.isNotEmpty(openId) && StringUtil.isNotEmpty(orderMainNo)) {
            openId = openId.trim();
            orderMainNo = orderMainNo.trim();
            String customerId = "";
            int siteId = 1;
            // openId is looked up as an external contact's user id to find the customer id.
            DistributorQiyeweixinExternalContactEntity e = new DistributorQiyeweixinExternalContactEntity();
            e.setExternalUserid(openId);
            e = externalContactInterface.getSingle(e);
            if (e != null) {
                customerId = e.getCustomerId();
                if (StringUtil.isEmpty(phone) && StringUtil.isNotEmpty(e.getRemarkMobiles())) {
                    // If no phone is known yet, the first of the comma-separated remark mobiles is
                    // used, so "a, b" gives "a". It is cleared unless it is 11 characters long.
                    phone = e.getRemarkMobiles().split(",")[0].trim();
                    if (StringUtil.isNotEmpty(phone)) {
                        if (phone.trim().length() != 11) {
                            phone = "";
                        }
                    } else {
                        phone = "";
                    }
                }
            }
            // If no contact was found, openId serves as the customer key. A found customer's id
            // replaces the one from the contact, and the customer's mobile fills a phone that is
            // still empty.
            CustomerEntity ee = customerInterface.getCustomer(StringUtil.isNotEmpty(customerId)?customerId:openId);
            if (ee != null) {
                customerId = ee.getCustomerId();
                if (StringUtil.isEmpty(phone)) {
                    phone = ee.getMobile();
                }
            }
            // Neither lookup produced a customer id, so the order cannot be bound.
            if (!StringUtil.isNotEmpty(customerId)) {
                return BaseJsonVo.error("输入的CUSID或OPENID错误：" + openId);
            }
            BaseJsonVo jsonVo = biOrderDetailInvoke.orderBindCustomer(customerId, phone, orderMainNo, siteId);
            if (!jsonVo.isSuccess()) {
                // A missing-phone failure becomes a success carrying "mobilenull" when the phone
                // did not come from the caller. A caller-supplied phone, or any other error,
                // returns the failure unchanged.
                if ("手机号为空".equals(jsonVo.getError()) && isParamPhone == false) {
                    return BaseJsonVo.success("mobilenull");
                }
                return jsonVo;
            }
        }

        if (StringUtil.isNotEmpty(orderMainNo)) {
            orderMainNo = orderMainNo.trim();
            return prepayCardPlanInvoke.recommendCards(orderMainNo);
        } else {
            // In batch mode every order the BI service offers is sent for recommendation, and the
            // result reports the order count and how many of them succeeded.
            BaseJsonVo<List<Map<String, String>>> baseJsonVo = biOrderDetailInvoke.getCanRecommendOrder();
            int i = 0;
            int total = baseJsonVo.getValue().size();
            for (Map<String, String> map : baseJsonVo.getValue()) {
                BaseJsonVo jsonVo = prepayCardPlanInvoke.recommendCards(map.get("orderMainNo"));
                if (jsonVo.isSuccess()) {
                    i++;
                }
            }
            return BaseJsonVo.success("执行完成，总共:" + total + "成功加入" + i);
        }
    }

    @Override
    public BaseJsonVo fixCardCustomer() {
        // The mapper call's result is not checked; the response is success with a null value
        // whenever the call returns.
        prepayCardMapper.fixCardCustomer();
        return BaseJsonVo.success(null);
    }

}
