/*
 * Serves group-buy endpoints under /groupon: group status for an order, join checks, lists of open
 * and recently completed groups, sale counting, and several test endpoints. Handlers resolve the
 * logged-in customer through CustomerLoginService, then read or write through GrouponInterface,
 * with main-order lookups going to MallOrderMainInterface. ownOrder is the shared guard for
 * endpoints that take an order number: it loads the main order and returns it only when it belongs
 * to the logged-in customer. Which open-group list is returned depends on the activity type looked
 * up by bind code. Post-payment handling for a test order is dispatched through ActiveSaleContext
 * by activity type.
 */
package cc.mirifen.active.controller.groupon;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.groupon.GrouponConfigEntity;
import cc.mirifen.active.entity.groupon.GrouponEntity;
import cc.mirifen.active.entity.groupon.GrouponOrder;
import cc.mirifen.active.entity.groupon.GrouponOrderVo;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.groupon.GrouponInterface;
import cc.mirifen.active.service.sales.ActiveSaleContext;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.pay.PayOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 拼团
 */
@RestController
@RequestMapping("/groupon")
public class GrouponController {
    /**
     * Built from getClass(), so a subclass would log under its own runtime class name.
     */
    protected  Logger logger= LoggerFactory.getLogger(this.getClass());

    @Autowired
    private CustomerLoginService customerLoginService;

    @Autowired
    private GrouponInterface grouponService;

    @Autowired
    private MallOrderMainInterface mallOrderMainService;

    @Autowired
    private PayOrderInterface payOrderInterface;

    @Autowired
    protected MallOrderInterface mallOrderInterface;

    @Autowired
    private ActiveSaleContext activeContext;

    @Autowired
    ActiveInterface activeInterface;

    /**
     * 通过订单号获取拼团信息 orderMainNo
     */
    @RequestMapping(value = "/getGrouponByOrderNo")
    public BaseJsonVo getGrouponOrder(String orderMainNo) throws AuthorizeException {
        // The head image and nickname placed in the result are taken from this logged-in customer.
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // Starts as a success with an empty value, which the map built below replaces.
        BaseJsonVo result = BaseJsonVo.success("");
        GrouponOrder order = grouponService.getGrouponOrderByOrderNo(orderMainNo);
        if (order == null) {
            return BaseJsonVo.error("无效的订单");
        }
        // Group details come from the invite id stored on the order, while the member list below
        // uses the invite id held on the group.
        GrouponEntity groupon = grouponService.getGrouponInfoByInviteId(order.getInviteId());

        Map<String, Object> data=new HashMap<>();
        data.put("qUrl",customer.getHeadImageUrl());//微信头像
        data.put("nickName",customer.getNickName());//微信昵称
        data.put("source",groupon.getCustomerId());//发起者
        Integer joinNum = groupon.getJoinNum();
        // Remaining slots are the group size minus members already invited; for example, a
        // 3-person group with inviteCount 1 reports only = 2.
        data.put("only",joinNum - groupon.getInviteCount());//剩几人
        data.put("num",joinNum);//几人团
        data.put("inviteId",order.getInviteId());//邀请id
        data.put("startTime",groupon.getCreateTime());//开始时间
        data.put("seconds", DateUtils.getDateDiffSecond(DateUtils.now(),groupon.getEndTime()));//剩余活动秒数
        data.put("type",order.getOrderType());
        data.put("proName",grouponService.getProductName(orderMainNo));
        data.put("deliverTime","");
        data.put("list",grouponService.getJoinOrderVoList(groupon.getInviteId()));//根据 groupon对象里的 inviteId 取出订单Vo
        result.setValue(data);
        result.setStatus(200);
        return result;
    }


    /**
     * 检测是否可以拼团
     */
    @RequestMapping("/checkJoinGroupon")
    public BaseJsonVo checkCanJoin(String bindCode,String inviteId) throws AuthorizeException {

        CustomerDetailVo customer = customerLoginService.getCustomer(true);


        return  grouponService.checkCanJoin(bindCode, customer.getCustomerId(), inviteId);
    }

    /**
     * 获取拼团列表,默认为5,总共返回数据列表也是这个数据
     */
    @RequestMapping("/getGrouponList")
    public BaseJsonVo getGrouponList(String bindCode, Integer num) throws AuthorizeException {
        Map<String, Object> data = new HashMap<>();// 返回集合

        // isTrue decides whether startList carries real data. It stays false for activity types
        // other than 14 and 43, and for type 14 when the config's isShow is not 1.
        boolean isTrue = false;
        Integer groupType = null;
//参数判断
        if(StringUtils.isEmpty(bindCode)) {
            return BaseJsonVo.error("无效的活动");
        }
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if (activeEntity == null) {
            return BaseJsonVo.error("无效的活动");
        }
        // Objects.equals tolerates a null activity type, which then matches neither branch.
        if (Objects.equals(activeEntity.getActiveType(), Integer.valueOf(14))) {
            groupType = 1;
            GrouponConfigEntity configEntity = grouponService.getGrouponConfigByBindCode(bindCode);
            if (configEntity == null) {
                return BaseJsonVo.error("无效的活动");
            }
            data.put("config", configEntity);
            if(configEntity.getIsShow()==1) isTrue = true;
            // For type 14 the caller's num is overridden with 2, and type 43 below overrides it
            // with 50.
            num = 2;

        } else if (Objects.equals(activeEntity.getActiveType(), Integer.valueOf(43))) {
            isTrue = true;
            groupType = 2;
            num = 50;
        }
        if(isTrue) {
            data.put("startList", grouponService.getGrouponList(bindCode, num == null ? 5 : num, groupType == null ? 1 : groupType));
        }else {
            // When the list is hidden, or for other activity types, startList is an empty string
            // rather than an empty list, so clients must accept both shapes.
            data.put("startList", "");
        }
        return BaseJsonVo.success(data);
    }

    /**
     * 获取参团信息
     */
    @RequestMapping("/getGroupon")
    public BaseJsonVo getGroupon(String bindCode, String inviteId, String orderMainNo) throws AuthorizeException {
        // The result is discarded; the call only enforces login.
        customerLoginService.getCustomer(true);

        // A non-empty inviteId takes precedence, and orderMainNo is used only when inviteId is
        // null or empty; bindCode is passed in both cases.
        return StringUtils.isNotEmpty(inviteId) ? grouponService.getGrouponByInviteId(bindCode, inviteId) : grouponService.getGrouponByOrderNo(bindCode, orderMainNo);
    }

    /**
     * 统计销售
     */
    @RequestMapping("/saveCount")
    public BaseJsonVo saveCount(String orderMainNo) throws AuthorizeException {
        // ownOrder yields null both for an unknown order number and for another customer's order,
        // so both get the same error and no sale count is updated.
        MallOrderMainEntity orderMain = ownOrder(orderMainNo);
        if (orderMain == null) {
            return BaseJsonVo.error("无效的订单");
        }
        grouponService.updateProductSaleCount(orderMain);// 统计销售方法

        return BaseJsonVo.success("");
    }

    /**
     * 获取最近成团
     */
    @RequestMapping("/getSuccessGrouponList")
    public BaseJsonVo getSuccessGrouponList(String bindCode, Integer num) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        // Results are scoped to the logged-in customer's platform id, and num is passed through
        // without a default.
        return BaseJsonVo.success(grouponService.getSuccessGrouponList(bindCode, num, customer.getPlatformId()));
    }

    //****************************测试方法*****************************//

    @RequestMapping("/testGetPrice")
    public BaseJsonVo testGetPrice(String bindCode, Integer count, String itemId) {
        // The price is computed for the promotion sales type at the given item count.
        return BaseJsonVo.success(grouponService.getPrice(bindCode, itemId, SalesTypeEnum.SALES_PROMOTION.getValue(), count));
    }

    @RequestMapping("/getGrouponConfig")
    public BaseJsonVo getGrouponConfig(String bindCode) {
        return BaseJsonVo.success(grouponService.getGrouponConfigByBindCode(bindCode));
    }

    @RequestMapping("/Test")
    public BaseJsonVo Test(int platFormId,String orderMainNo) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);

        BaseJsonVo result = BaseJsonVo.success("");
        GrouponOrder order = grouponService.getGrouponOrderByOrderNo(orderMainNo);
        // Only the order's own customer may proceed, so another customer's order number gets the
        // same error as an unknown one.
        if (order == null || !Objects.equals(order.getCustomerId(), customer.getCustomerId())) {
            return BaseJsonVo.error("无效的订单");
        }
        MallOrderMainEntity orderMain = mallOrderMainService.selectByPrimaryKey(orderMainNo);
        // The group order is rebuilt from the main order before saving. Bind code and total amount
        // come from the main order, status is reset to UNCONFIRM, only is fixed at 2, and the
        // invite id is carried over from the existing group order.
        GrouponOrderVo vo=new GrouponOrderVo();
        vo.setOrderMainNo(orderMainNo);
        vo.setCustomerId(order.getCustomerId());
        vo.setPlatFormId(platFormId);
        vo.setStatus(OrderStatusEnum.UNCONFIRM.getValue());
        vo.setBindCode(orderMain.getBindCode());
        vo.setPrice(orderMain.getTotalAmount());
        vo.setOnly(2);
        String inviteId = order.getInviteId();
        vo.setInviteId(inviteId);
        grouponService.saveGrouponOrder(vo);


        return result;
    }

    @RequestMapping("/cashticketTest")
    public BaseJsonVo cashticketTest() {
        return BaseJsonVo.success("");
    }

    @RequestMapping("/testActiveOrderNo")
    public BaseJsonVo testActiveOrderNo(String orderMainNo,Integer activeType) throws AuthorizeException {
        MallOrderMainEntity order = ownOrder(orderMainNo);
        if (order == null) {
            return BaseJsonVo.error("无效的订单");
        }
        // Only activity types of 1 or more are dispatched; null, zero or negative values fall
        // through to an error with an empty message.
        if (activeType!=null && activeType>=1){
            // ActiveSaleContext picks the post-payment handling by activeType, and its result is
            // returned directly.
            return  activeContext.afterPay(activeType, order);
        }
        return BaseJsonVo.error("");
    }

    /**
     * 登录用户自己的订单，不是则为null
     */
    private MallOrderMainEntity ownOrder(String orderMainNo) throws AuthorizeException {
        CustomerDetailVo customer = customerLoginService.getCustomer(true);
        MallOrderMainEntity order = mallOrderMainService.selectByPrimaryKey(orderMainNo);
        // The order is kept only when its customer id equals the session customer's id.
        // Objects.equals is used for the comparison, so a null id on either side does not throw.
        return order != null && Objects.equals(order.getCustomerId(), customer.getCustomerId()) ? order : null;
    }



}
