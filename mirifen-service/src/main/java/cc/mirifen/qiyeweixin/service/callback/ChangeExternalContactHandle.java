/*
 * Handles external-contact change callbacks dispatched for the change_external_contact event,
 * branching on the xml changetype. Add and edit both pass userid and externaluserid to the
 * distributor service's addOrUpdateExternalContact. After a successful add, a background task
 * saves the customer's route entry and marks tags from the state value. Both deletion types call
 * deleteExternalContact, with code 3 for del_external_contact or 2 for del_follow_user, plus a
 * flag that is true when source is DELETE_BY_TRANSFER. transfer_fail forwards the takeover user,
 * contact, reason and event time to transferOver; unknown change types do nothing, and every path
 * returns an empty string.
 */
package cc.mirifen.qiyeweixin.service.callback;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.qiyeweixin.iservice.QiYeWeiXinContactInterface;
import cc.mirifen.qiyeweixin.iservice.tag.CorpTagInterface;
import cc.mirifen.qiyeweixin.iservice.tag.CustomerTagInterface;
import cc.mirifen.scrm.entity.AppEnum;
import cc.mirifen.scrm.iservice.contact.CustomerContactQrcodeInterface;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
    变更外部联系人的回调方法实现类
 */
@Component("change_external_contact")
public class ChangeExternalContactHandle implements ICorpChangeCallBack {
	private static final Logger logger= LoggerFactory.getLogger(ChangeExternalContactHandle.class);
    /**
     * These values are matched against the xml changetype with equals, so a null or unrecognised
     * change type skips every branch.
     */
    String ADD_EXTERNAL_CONTACT = "add_external_contact";
    String EDIT_EXTERNAL_CONTACT = "edit_external_contact";
    String DEL_EXTERNAL_CONTACT = "del_external_contact";
    String DEL_FOLLOW_USER = "del_follow_user";
    String TRANSFER_FAIL = "transfer_fail";

    @Autowired
    DistributorInterface distributorService;

    @Lazy
    @Autowired
    RouteCustomerInterface routeCustomerInterface;

    @Autowired
    QiYeWeiXinContactInterface qiYeWeiXinContactInterface;

    @Autowired
    CustomerContactQrcodeInterface customerContactQrcodeInterface;

    @Autowired
    CorpTagInterface corpTagService;

    @Autowired
    CustomerTagInterface customerTagService;

    @Override
    public String callBack(JSONObject jsonObject) {
        // When CorpCallBackContext dispatches here, the xml object is present, because the context
        // has already read event from it.
        JSONObject xmlJsonObject = jsonObject.getJSONObject("xml");

        String changeType = xmlJsonObject.getString("changetype");
        String userId = xmlJsonObject.getString("tousername");

        if (ADD_EXTERNAL_CONTACT.equals(changeType)) {
            //新增
	        BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> baseJsonVo = save(xmlJsonObject);

            // The background work runs only if save succeeded with a non-empty list, which guards
            // the get(0) inside the task; only the first entity's customerId is used.
            if(baseJsonVo.isSuccess() && baseJsonVo.getValue() != null && baseJsonVo.getValue().size()>0 ){
                // 异步将客户加入员工路由账号，并按活码进行打标签
                ExecutorService pool = Executors
                        .newFixedThreadPool(1);

                // The work goes to a one-thread pool so the callback returns without waiting.
                // shutdown still lets the submitted task run, then frees the thread. Exceptions
                // thrown inside the task do not reach this catch; they are logged by the
                // exceptionally handler.
                try {
                    // Routing runs before tagging in the same task, so if saveRouteCustomer
                    // throws, markTag is skipped and the exception reaches the exceptionally
                    // handler.
                    CompletableFuture.runAsync(() -> {
                        routeCustomerInterface.saveRouteCustomer( xmlJsonObject.getString("externaluserid") ,
                                baseJsonVo.getValue().get(0).getCustomerId() , xmlJsonObject.getString("state") , xmlJsonObject.getString("welcomecode") , xmlJsonObject.getString("userid"));
                        corpTagService.markTag(xmlJsonObject.getString("externaluserid") , xmlJsonObject.getString("state") , xmlJsonObject.getString("userid"));
                    }, pool).exceptionally(ex -> {
                        logger.error("异步将客户加入员工路由账号并打标签失败", ex);
                        // Returning null completes the derived future normally; nothing in this
                        // method waits on it.
                        return null;
                    });
                    pool.shutdown();
                } catch (Exception e) {
                    logger.error(e.getMessage());
                    e.printStackTrace();
                    pool.shutdown();
                }
            }


        } else if (EDIT_EXTERNAL_CONTACT.equals(changeType)) {
            //编辑
            save(xmlJsonObject);
        } else if (DEL_EXTERNAL_CONTACT.equals(changeType)) {
            // del_external_contact  删除外部联系人
            distributorService.deleteExternalContact( xmlJsonObject.getString("userid") , xmlJsonObject.getString("externaluserid") , 3 , xmlJsonObject.containsKey("source") && "DELETE_BY_TRANSFER".equals( xmlJsonObject.getString("source")) );
        } else if (DEL_FOLLOW_USER.equals(changeType)) {
            // 客户在微信端把我们的应用员工删除时，走这里
            distributorService.deleteExternalContact(  xmlJsonObject.getString("userid") , xmlJsonObject.getString("externaluserid") , 2 , xmlJsonObject.containsKey("source") && "DELETE_BY_TRANSFER".equals( xmlJsonObject.getString("source")) );
        }else if(TRANSFER_FAIL.equals(changeType)){
            // Each step is logged, so a failure partway through shows which field was the last one
            // read.
            logger.info("转移失败1");
            //转移失败回调
            String takeoverUserId = xmlJsonObject.getString("userid");
            logger.info("转移失败2，takeoverUserId={}",takeoverUserId);

            String externalUserID = xmlJsonObject.getString("externaluserid");
            logger.info("转移失败3，externalUserID={}",externalUserID);

            String failReason = xmlJsonObject.getString("failreason");
            logger.info("转移失败4，failReason={}",failReason);

            // createtime is in seconds; multiplying by 1000L gives milliseconds, so 1600000000
            // becomes 1600000000000.
            Date transferTime = new Date(xmlJsonObject.getLong("createtime") * 1000L);
            // The returned value is only logged; a failed result does not change what this method
            // returns.
            BaseJsonVo baseJsonVo = qiYeWeiXinContactInterface.transferOver(4, null, takeoverUserId, externalUserID, failReason, transferTime);
            logger.info("转移失败5，baseJsonVo={}", JsonUtils.toJson(baseJsonVo,false));
        }

        // CorpCallBackContext discards this value and sends its own success reply.
        return "";
    }


    /**
     * Add and edit share this method; edit ignores the result, while add uses it to decide whether
     * to start the routing task.
     */
    private BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> save(JSONObject xmlJsonObject) {
        return distributorService.addOrUpdateExternalContact(
                AppEnum.SCRM.getValue(), // 客户联系模块
                xmlJsonObject.getString("userid") ,
                xmlJsonObject.getString("externaluserid")
        );

    }


    /**
     通过扫码添加员工，保存客户并进行路由分配
     */
    private void scanCodeAddCustomer(JSONObject xmlJsonObject) {
        // 将该用户进行保存，并走路由规则分配客户
        BaseJsonVo<List<DistributorQiyeweixinExternalContactEntity>> baseJsonVo = this.save(xmlJsonObject);

        // Saves and then routes on the calling thread, with no tagging step; the save result must
        // contain at least one entity for get(0) to succeed.
        routeCustomerInterface.saveRouteCustomer( xmlJsonObject.getString("externaluserid") , baseJsonVo.getValue().get(0).getCustomerId() , xmlJsonObject.getString("state") , xmlJsonObject.getString("welcomecode") , xmlJsonObject.getString("userid"));
    }




}
