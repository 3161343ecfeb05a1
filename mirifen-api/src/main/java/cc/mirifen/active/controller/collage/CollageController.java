/*
 * Serves the /collage endpoints for team activities. Each endpoint first resolves the logged-in
 * customer with getCustomer(true) and then delegates to CollageInterface, passing on whichever of
 * customer id, platform id, platform group id, nickname or the whole CustomerDetailVo that call
 * needs. Most endpoints return the service's BaseJsonVo unchanged. getCollageProductList builds
 * its own map, and getCollageRecordList adds the nickname into the value the service returned.
 */
package cc.mirifen.active.controller.collage;

import cc.mirifen.active.iservice.collage.CollageInterface;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 要积团接口
 */
@RestController
@RequestMapping("/collage")
public class CollageController {

    @Autowired
    private CollageInterface collageService;

    @Autowired
    private CustomerLoginService customerLoginService;

    /**
     * 获取要积团活动列表（按当前用户的平台）
     */
    @RequestMapping("/getCollageList")
    public BaseJsonVo getCollageList(int platFormId) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // The customer is dereferenced without a null check, so this relies on getCustomer(true)
        // either returning a customer or throwing. The list is keyed by the customer's platform
        // id.
        return BaseJsonVo.success(collageService.getCollageList(customerDetailVo.getPlatformId()));
    }

    /**
     * 获取要积团活动下的商品列表
     */
    @RequestMapping("/getCollageProductList")
    BaseJsonVo getCollageProductList(String bindCode, String inviteId) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Products are looked up by the customer's platform group id, not the platform id used for
        // the activity list.
        BaseJsonVo baseJsonVo = collageService.getCollageProductList(bindCode, customerDetailVo.getPlatformGroupId());

        Map<String, Object> map = new HashMap<>();
        // Clients must read the key exactly as spelled, "prodcutList". Only the service result's
        // value is stored, not its wrapper.
        map.put("prodcutList", baseJsonVo.getValue());
        if(StringUtils.isNotEmpty(inviteId)) {
            map.put("prodcutList", baseJsonVo.getValue());
            // Here the whole BaseJsonVo from the service is stored, so clients find its success
            // flag and value nested under collageList.
            map.put("collageList", collageService.getCollageList(inviteId, customerDetailVo));
        }else{
            // Without an inviteId, collageList is an empty string rather than absent, so the key
            // is always present.
            map.put("collageList", "");
        }
        return BaseJsonVo.success(map);
    }

    /**
     * 保存团信息
     * @param  items 商品信息
     */
    @RequestMapping("/saveCollage")
    public BaseJsonVo saveCollage(String bindCode, String inviteId, String items) throws AuthorizeException, UnsupportedEncodingException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        // items is handed to the service as the raw request string, and the save is attributed to
        // the logged-in customer.
        return collageService.saveCollage(bindCode, inviteId, items, customerDetailVo.getCustomerId());
    }

    /**
     * 获取团列表
     */
    @RequestMapping("/getCollageRecordList")
    public BaseJsonVo getCollageRecordList(String bindCode, String inviteId) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        BaseJsonVo baseJsonVo = collageService.getCollageList(inviteId, customerDetailVo);
        // This assumes the service value is a Map. A null value fails on the next line, and any
        // other type fails at this cast.
        Map<String, Object> resultMap = (Map<String, Object>)baseJsonVo.getValue();
        // This changes the map held inside baseJsonVo, so the returned response carries nickName
        // alongside the service's fields.
        resultMap.put("nickName", customerDetailVo.getNickName());
        return baseJsonVo;
    }

    /**
     * 删除团记录
     */
    @RequestMapping("/clearCollageRecord")
    public BaseJsonVo clearCollageRecord(String collageDatailId, Integer type) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        // type is forwarded as received and may be null. The customer's id, platform id and
        // nickname identify who clears the record.
        return collageService.clearCollageRecord(collageDatailId, customerDetailVo.getCustomerId(), customerDetailVo.getPlatformId(), customerDetailVo.getNickName(), type);
    }

    /**
     * 检测是否还能加入团
     */
    @RequestMapping("/checkCanJoinCollage")
    public BaseJsonVo checkCanJoinCollage(String inviteId, String bindCode) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        return collageService.checkCanJoinCollage(inviteId, customerDetailVo.getCustomerId(), bindCode);
    }


    /**
     * 根据邀请ID获取团账单
     */
    @RequestMapping("/getCollageBillByInviteId")
    public BaseJsonVo getCollageBillByInviteId(String inviteId) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        // The whole customer object is passed, so the service chooses which of its fields scope
        // the bill.
        return collageService.getCollageBillList(inviteId, customerDetailVo);
    }

    /**
     * 根据订单号获取团账单
     */
    @RequestMapping("/getCollageBillByOrder")
    public BaseJsonVo getCollageBillByOrder(String orderNo) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        return collageService.getCollageBillListByOrder(orderNo, customerDetailVo);
    }

    /**
     * 修改拼团预结算金额
     */
    @RequestMapping("/setCollageBalance")
    public BaseJsonVo setCollageBalance(String inviteId, String bindCode) throws AuthorizeException {
        // The returned customer is discarded. The call only enforces that a caller is logged in
        // before the balance is changed.
        customerLoginService.getCustomer(true);

        return collageService.setCollageBalance(inviteId, bindCode);
    }

    /**
     * 解锁拼团
     */
    @RequestMapping("/unlockCollage")
    public BaseJsonVo unlockCollage(String inviteId, String bindCode) throws AuthorizeException{
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        // The argument order differs from the other calls, with customerId coming before inviteId
        // and bindCode.
        return collageService.unlockCollage(customerDetailVo.getCustomerId(), inviteId, bindCode);
    }

}
