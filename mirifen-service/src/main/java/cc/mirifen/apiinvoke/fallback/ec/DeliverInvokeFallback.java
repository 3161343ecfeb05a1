/*
 * Supplies the Feign fallback for DeliverInvoke calls to ec. The object built in create keeps the
 * throwable it was given, and each method first records the failed request through
 * feignCallErrorLogInterface and the logger, then returns a locally built answer instead of
 * throwing: saveOrder reports every order as sellable, while getDeliver hands back the request
 * form with status 408.
 */
package cc.mirifen.apiinvoke.fallback.ec;

import cc.mirifen.apiinvoke.ec.DeliverInvoke;
import cc.mirifen.ec.entity.LogisticsTimeConfigEntity;
import cc.mirifen.ec.entity.OrderOccupyDetailEntity;
import cc.mirifen.ec.entity.bo.MyWXBBaseFormJson;
import cc.mirifen.ec.entity.bo.OrderOccupyForm;
import cc.mirifen.ec.entity.bo.WXBaseForm;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.iservice.feign.FeignCallErrorLogInterface;

import feign.hystrix.FallbackFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeliverInvokeFallback implements FallbackFactory<DeliverInvoke> {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Injected by Spring; it must be wired before create runs, since both fallback methods call it
     * first to record the failed request.
     */
    @Autowired
    private FeignCallErrorLogInterface feignCallErrorLogInterface;


    @Override
    public DeliverInvoke create(Throwable throwable) {

        return new DeliverInvoke() {

            @Override
            public BaseJsonVo saveOrder(List<OrderOccupyDetailEntity> list) {

                // Records the service name, request path, HTTP method, the order list as JSON and
                // the captured cause before any result is built.
                feignCallErrorLogInterface.logFeignError("ec","ec/orderDeliver/saveOrder",
                        "POST", JsonUtils.toJson(list,false),throwable);


                logger.error("ec saveOrder 调用失败{}",throwable.getMessage());

                // Status starts at 200, so the caller sees a success unless something inside the
                // try block throws.
                BaseJsonVo<List<OrderOccupyForm>> baseJsonVo = new BaseJsonVo();
                baseJsonVo.setStatus(200);
                try {
                    String bctid = "1088733366522744832";

                    List<String> oderIds = new ArrayList<>();
                    for (OrderOccupyDetailEntity orderOccupyDetail : list) {
                        oderIds.add(orderOccupyDetail.getOrderid());
                    }
                    // For a list of two orders, value ends up holding two OrderOccupyForm objects,
                    // each with canIfSell true, in the same order as the input.
                    List<OrderOccupyForm> newList = new ArrayList<>();
                    long startTime = System.currentTimeMillis();
                    Map<String, Boolean> flag = new HashMap<>();
                    flag.put("flag", false);
                    // every order is treated as sellable when the ec service is unreachable
                    for (OrderOccupyDetailEntity orderOccupyDetail : list) {
                        OrderOccupyForm orderOccupyForm = new OrderOccupyForm(orderOccupyDetail);

                        orderOccupyForm.setCanIfSell(true);
                        newList.add(orderOccupyForm);

                    }
                    baseJsonVo.setValue(newList);

                } catch (Exception e) {
                    // Any exception in the try, for example a null list reaching the loop,
                    // switches the status to 500 and puts the exception message in error_msg.
                    logger.error("参数异常", e);
                    baseJsonVo.setStatus(500);
                    baseJsonVo.setMessage("异常请联系管理员 ");
                    baseJsonVo.setError_msg(e.getMessage());
                }
                long endTime = System.currentTimeMillis();

                return baseJsonVo;
            }

            @Override
            public MyWXBBaseFormJson getDeliver(WXBaseForm wxBaseForm) {
                feignCallErrorLogInterface.logFeignError("ec","ec/orderDeliver/getDeliver",
                        "POST",JsonUtils.toJson(wxBaseForm,false),throwable);

                logger.error("ec getDeliver 调用失败{}",throwable.getMessage());

                logger.error("ec getDeliver 接口调用 超时或异常:{}", JsonUtils.toJson(wxBaseForm, false));
                // Status 408 marks the result as a timeout answer rather than a real delivery
                // lookup.
                MyWXBBaseFormJson baseJsonVo = new MyWXBBaseFormJson();
                baseJsonVo.setStatus(408);
                LogisticsTimeConfigEntity configEntity = new LogisticsTimeConfigEntity();
                configEntity.setCprovincename(wxBaseForm.getPrivinceName());
                configEntity.setCcityname(wxBaseForm.getCityName());
                configEntity.setCareaname(wxBaseForm.getAreaName());
                if (wxBaseForm.getDeliverType() != null) {
                    configEntity.setType(wxBaseForm.getDeliverType());
                }
                configEntity.setStatus(1);


                // Clears kwId, kwName and edbStoreId on the caller's own form object, which is
                // then returned as the result, so the caller's form is changed as well.
                wxBaseForm.setKwId(null);
                wxBaseForm.setKwName(null);
                wxBaseForm.setEdbStoreId(null);
                baseJsonVo.setResult(wxBaseForm);
                return baseJsonVo;
            }
        };
    }

}
