/*
 * Serves the /crowd HTTP endpoints for crowdfunding activities and hands each request to
 * CrowdInterface, returning a BaseJsonVo. Read endpoints fetch the current customer with login
 * optional. When none comes back, they substitute a blank CustomerDetailVo with an empty customer
 * id so the service can still answer anonymous visitors. Write endpoints for forum messages and
 * likes check their required fields first, then resolve the customer with login required. The two
 * forum-save endpoints also pass the message text through MiniApiInterface.msgCheck before saving.
 * getMyCrowd and getCrowdShareSubQrcode wrap the service's raw result in BaseJsonVo.success, while
 * the other endpoints return the service's BaseJsonVo as is.
 */
package cc.mirifen.active.controller.crowd;

import cc.mirifen.active.entity.crowd.CrowdFundingForumEntity;
import cc.mirifen.active.iservice.crowd.CrowdInterface;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.iservice.weixin.MiniApiInterface;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/crowd")
public class CrowdController {

    /**
     * Service behind every endpoint here; the controller itself only checks input and resolves the
     * customer.
     */
    @Autowired
    private CrowdInterface crowdInterface;
    /**
     * Used only by the two forum-save endpoints, to screen message text for sensitive content
     * before it is stored.
     */
    @Autowired
    MiniApiInterface miniApiInterface;
    @Autowired
    private CustomerLoginService customerLoginService;

    /**
     * 获取众筹活动
     * @return
     */
    @RequestMapping("/getCrowdInfo")
    public BaseJsonVo getCrowdInfo() {
        return crowdInterface.getCrowdInfo();
    }

    @RequestMapping("/getCrowdActiveList")
    public BaseJsonVo getCrowdActiveList(int type) throws AuthorizeException {
        // Passing false makes login optional; a null result means no logged-in customer, so an
        // empty customer id stands in and the service receives an anonymous request.
        CustomerDetailVo customerDetailVo=customerLoginService.getCustomer(false);
        if(customerDetailVo==null){
            customerDetailVo=new CustomerDetailVo();
            customerDetailVo.setCustomerId("");
        }
        // Unlike most endpoints here, the whole customer object goes to the service, not just its
        // id.
        return crowdInterface.getCrowdActiveList(type, customerDetailVo);

    }

    /**
     * 获取众筹详情
     *
     * @return
     */
    @RequestMapping("/getCrowdInviteList")
    public BaseJsonVo getCrowdInviteList(Integer crowdId) throws AuthorizeException {
        CustomerDetailVo customerDetailVo=customerLoginService.getCustomer(false);
        if(customerDetailVo==null){
            customerDetailVo=new CustomerDetailVo();
            customerDetailVo.setCustomerId("");
        }
        return crowdInterface.getCrowdInviteList(crowdId, customerDetailVo.getCustomerId());
    }

    @RequestMapping("/getMyCrowd")
    public BaseJsonVo getMyCrowd(Integer currentPage, Integer pageSize) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        if(customerDetailVo==null){
            customerDetailVo=new CustomerDetailVo();
            customerDetailVo.setCustomerId("");
        }

        // The service result is wrapped here, and the paging values are forwarded unchanged, null
        // included.
        return BaseJsonVo.success(crowdInterface.getMyCrowd(customerDetailVo.getCustomerId(), currentPage, pageSize));
    }

    /**
     * 获取众筹转发分享关注二维码
     * @param activeNo
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("/getCrowdShareSubQrcode")
    public BaseJsonVo getCrowdShareSubQrcode(String activeNo) throws AuthorizeException {
        CustomerDetailVo customerDetailVo=customerLoginService.getCustomer(false);
        if(customerDetailVo==null){
            customerDetailVo=new CustomerDetailVo();
            customerDetailVo.setCustomerId("");
            // The whole object reaches the service, so the anonymous placeholder also sets
            // subscribe to 0 instead of leaving it unset.
            customerDetailVo.setSubscribe(0);
        }

        return BaseJsonVo.success(crowdInterface.getCrowdShareSubQrcode(customerDetailVo,activeNo));
    }


    /**
     * 获取众筹成功订单详情
     * @param activeNo
     * @param orderMainNo
     * @return
     */
    @RequestMapping("/getCrowdSuccessDetail")
    public BaseJsonVo getCrowdSuccessDetail(String activeNo,String orderMainNo, String crowdId){

        // No customer lookup happens here: the result depends only on the three request values,
        // and crowdId arrives as a String rather than an Integer.
        return crowdInterface.getCrowdSuccessDetail(activeNo, orderMainNo, crowdId);
    }



    @RequestMapping("/getCrowdList")
    public BaseJsonVo getCrowdList(String activeNo) throws AuthorizeException {

        CustomerDetailVo customerDetailVo=customerLoginService.getCustomer(false);
        if(customerDetailVo==null){
            customerDetailVo=new CustomerDetailVo();
            customerDetailVo.setCustomerId("");
        }

        return crowdInterface.getCrowdList(customerDetailVo.getCustomerId(), activeNo);

    }

    /**
     * 保存留言
     *
     * @return
     */
    @RequestMapping("saveCrowdForum")
    public BaseJsonVo saveCrowdForum(CrowdFundingForumEntity crowdFundingForumEntity) throws AuthorizeException {
        // Both input checks run before the customer lookup, so an empty active number or empty
        // message is rejected without requiring login.
        if (StringUtils.isEmpty(crowdFundingForumEntity.getActiveNo())) {
            return BaseJsonVo.error("无效的众筹信息");
        }
        if (StringUtils.isEmpty(crowdFundingForumEntity.getForumMsgContnet())) {
            return BaseJsonVo.error("请输入内容");
        }
        //必须登录才能看
       CustomerDetailVo customerDetailVo= customerLoginService.getCustomer(true);
        // The customer id comes from the session and overwrites any customerId bound from the
        // request into the entity.
        crowdFundingForumEntity.setCustomerId(customerDetailVo.getCustomerId());

        // The check uses the customer's platform id; any unsuccessful result, whatever its cause,
        // is reported as sensitive content and nothing is saved.
        BaseJsonVo baseJsonVo = miniApiInterface.msgCheck(customerDetailVo.getPlatformId(), crowdFundingForumEntity.getForumMsgContnet());
        if (!baseJsonVo.isSuccess()) {
            return BaseJsonVo.error("您的评论有敏感内容，请修改后重试！");
        }

        return crowdInterface.saveCrowdForum(customerDetailVo, crowdFundingForumEntity);
    }
    /**
     * 保存留言
     *
     * @return
     */
    @RequestMapping("saveCrowdProductForum")
    public BaseJsonVo saveCrowdProductForum(CrowdFundingForumEntity crowdFundingForumEntity) throws AuthorizeException {
        if (StringUtils.isEmpty(crowdFundingForumEntity.getActiveNo())) {
            return BaseJsonVo.error("无效的众筹信息");
        }
        // Product forum messages also need a crowd id, and a missing one is reported with the same
        // message as a missing active number.
        if (crowdFundingForumEntity.getCrowdId()==null) {
            return BaseJsonVo.error("无效的众筹信息");
        }
        if (StringUtils.isEmpty(crowdFundingForumEntity.getForumMsgContnet())) {
            return BaseJsonVo.error("请输入内容");
        }
        //必须登录才能看
        CustomerDetailVo customerDetailVo= customerLoginService.getCustomer(true);
        // Here the entity's customerId is not set from the session; the customer object is handed
        // to the service alongside the entity.
        BaseJsonVo baseJsonVo = miniApiInterface.msgCheck(customerDetailVo.getPlatformId(), crowdFundingForumEntity.getForumMsgContnet());
        if (!baseJsonVo.isSuccess()) {
            return BaseJsonVo.error("您的评论有敏感内容，请修改后重试！");
        }

        return crowdInterface.saveCrowdProductForum(customerDetailVo, crowdFundingForumEntity);
    }

    @RequestMapping("getCrowdListDetail")
    public BaseJsonVo getCrowdListDetail(CrowdFundingForumEntity crowdFundingForumEntity) throws AuthorizeException {
        CustomerDetailVo customerDetailVo=customerLoginService.getCustomer(false);
        if(customerDetailVo==null){
            customerDetailVo=new CustomerDetailVo();
            customerDetailVo.setCustomerId("");
        }
        // crowdId must be present, while the customer id may still be the empty anonymous
        // placeholder.
        if (crowdFundingForumEntity.getCrowdId()==null) {
            return BaseJsonVo.error("无效的众筹信息");
        }

        return crowdInterface.getCrowdListDetail(customerDetailVo.getCustomerId(), crowdFundingForumEntity.getCrowdId());
    }

    /**
     * 获取众筹留言
     * @param crowdId
     * @param forumSource
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("getCrowdForumList")
    public BaseJsonVo getCrowdForumList(Integer crowdId,String forumSource, Integer currentPage, Integer pageSize) throws AuthorizeException {
        CustomerDetailVo customerDetailVo=customerLoginService.getCustomer(false);
        if(customerDetailVo==null){
            customerDetailVo=new CustomerDetailVo();
            customerDetailVo.setCustomerId("");
        }
        // forumSource and the paging values are forwarded without validation.
        return crowdInterface.getCrowdForumList(customerDetailVo.getCustomerId(), crowdId, forumSource,currentPage,pageSize);
    }

    /**
     * 留言点赞
     * @param forumId
     * @return
     * @throws AuthorizeException
     */
    @RequestMapping("saveLike")
    public BaseJsonVo saveLike(String forumId) throws AuthorizeException {
        // The id is checked before login is required, so an empty id gets an error even for
        // anonymous callers.
        if (StringUtils.isEmpty(forumId)) {
            return BaseJsonVo.error("无效的评论ID");
        }
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        return crowdInterface.saveLike(customerDetailVo.getCustomerId(), forumId);
    }
}
