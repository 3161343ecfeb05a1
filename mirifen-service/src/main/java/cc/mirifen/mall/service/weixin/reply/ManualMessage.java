/*
 * Shared base for WeChat reply handlers, adding customer-side actions that subclasses call while
 * handling a message. These actions record an online consultation entry, cancel a customer's plan
 * in the background, check for an existing online record, and send a menu-click push at most once
 * per day. Each action starts from the customer detail looked up by the sender's openid and
 * platform id. The push uses a Redis key built from the date and customer id to suppress repeats.
 * This class is not a component itself; its autowired fields are filled when a subclass is a
 * Spring bean.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerOnlineEntity;
import cc.mirifen.mall.entity.weixin.WeekEnum;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerOnlineInterface;
import cc.mirifen.mall.iservice.customer.InteractionInterface;
import cc.mirifen.mall.iservice.trade.orderPlan.MallOrderPlanDomainInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.service.weixin.WeiXinMessage;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.beans.factory.annotation.Autowired;

import weixin.popular.bean.message.EventMessage;

public class ManualMessage extends WeiXinMessage {
    @Autowired
    private CustomerOnlineInterface customerOnlineService;
    @Autowired
    private CustomerInterface customerService;
    @Autowired
    private MessageInterface messageService;

    @Autowired
    protected RedisCacheUtil redisCacheUtil;
    @Autowired
    private InteractionInterface interactionInterface;
    @Autowired
    private MallOrderPlanDomainInterface orderPlanDomainInterface;
    /**保存用户在线咨询记录*/
    protected void saveCustomerOnlineRecord(EventMessage eventMessage, int platformId, String key, CustomerDetailVo customerDetailVo){
        try{
            CustomerOnlineEntity customerOnlineEntity = new CustomerOnlineEntity();
            customerOnlineEntity.setOpenId(eventMessage.getFromUserName());
            customerOnlineEntity.setCreateTime(DateUtils.now());
            customerOnlineEntity.setCustomerId(customerDetailVo == null ? "" : customerDetailVo.getCustomerId());
            customerOnlineService.saveCustomerOnline(customerOnlineEntity);

            // Only platform 1 also saves the info of a known customer.
            if(platformId == 1 && customerDetailVo != null){
                customerService.saveCustomerInfo(platformId,customerDetailVo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Overload that does its own lookup; the detail may be null for an unknown openid, which the
     * four-argument form accepts.
     */
    protected void saveCustomerOnlineRecord(EventMessage eventMessage, int platformId, String key){
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(),platformId);
        saveCustomerOnlineRecord(eventMessage, platformId,key,customerDetailVo);
    }

    //取消预定
    protected void cancelPlan(EventMessage eventMessage, int platformId){
        // Lookup and dispatch failures are logged and swallowed here, so a failed cancel does not
        // abort the keyword handling that called it.
        try{
            CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(),platformId);
            logger.info("用户:{}输入取消", customerDetailVo.getCustomerId());

            // A one-thread pool is made per call and shut down right after the task is queued;
            // shutdown still lets that task run, and the caller returns without waiting for the
            // cancellation.
            ExecutorService pool = Executors.newFixedThreadPool(1);
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    orderPlanDomainInterface.cancelPlan(customerDetailVo.getCustomerId());
                }
            });
            pool.shutdown();
        }catch (Exception e){
            e.printStackTrace();
            logger.error(e.getMessage());
        }
    }

    /**
     * Keyword handling uses this to stay silent for users who already have an online record.
     */
    protected boolean checkIsExistOnline(String openId) {
        return customerOnlineService.checkIsExistOnline(openId);
    }

    /**
     * 當用戶點擊菜單或者關鍵字時獲取推送消息
     * @param eventMessage
     * @param platformId
     */
    protected void pushCustomerMessage(EventMessage eventMessage, int platformId){
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(eventMessage.getFromUserName(), platformId);
        if(customerDetailVo == null){
            return;
        }

        // The key joins today's date from DateUtils.date(), the customer id and a fixed suffix, so
        // a new date gives a new key even while yesterday's 24-hour entry is still alive.
        String key = DateUtils.date()+":"+customerDetailVo.getCustomerId() +":clickRecord";
        //校验今天已经发送过
        if(redisCacheUtil.get(key) == null){
            //缓存24小时
            redisCacheUtil.set(key,1,24 * 60 * 60l);

            if(customerDetailVo != null){
                CustomerEntity customerEntity = customerService.getCustomer(customerDetailVo.getCustomerId());
                if(customerEntity != null){
                    // isNew 1 gets the "clickMenu" template and isNew 0 gets "clickMenu-old"; any
                    // other value or null sends nothing, though the daily key has already been
                    // set.
                    if(Objects.equals(customerEntity.getIsNew(),1)){
                        Map<String,String> map = new HashMap<>();
                        map.put("nickName",StringUtils.isNotEmpty(customerDetailVo.getNickName()) ?  customerDetailVo.getNickName() : "");
                        BaseJsonVo baseJsonVo = messageService.sendWechatMessage("clickMenu",customerDetailVo.getCustomerId(),map);
                        logger.info("单击菜单推送消息:{}", baseJsonVo.isSuccess());
                    }else  if (Objects.equals(customerEntity.getIsNew(),0)){
                       List<WeekEnum> weekEnumList = WeekEnum.getList();
                        // getValue follows ISO numbering, Monday 1 to Sunday 7, so Saturday (6)
                        // and Sunday (7) send nothing to old customers.
                        int index = getLocalDate(DateUtils.now()).getDayOfWeek().getValue();
                        logger.info("今天是本周第{}天", index);
                        if(index <=5){
                            //配置first
                            List<String> stringList = new ArrayList<>();
                            stringList.add("会员日");
                            stringList.add("秒杀日");
                            stringList.add("牛奶日");
                            stringList.add("咖啡日");
                            stringList.add("代餐日");
                           weekEnumList.get(getLocalDate(DateUtils.now()).getDayOfWeek().getValue() - 1).getName();
                            Map<String,String> map = new HashMap<>();
                            map.put("nickName",StringUtils.isNotEmpty(customerDetailVo.getNickName())?customerDetailVo.getNickName():"");
                            // Worked example: on a Wednesday index is 3, so stringList.get(2) puts
                            // the third label, "牛奶日", into the "day" field.
                            map.put("day",stringList.get(index -1));
                            BaseJsonVo baseJsonVo = messageService.sendWechatMessage("clickMenu-old",customerDetailVo.getCustomerId(),map);
                            logger.info("单击菜单推送消息:{}", baseJsonVo.isSuccess());
                        }

                    }
                }
            }
        }

    }

    /**
     * Uses the system default zone, so the weekday that decides the old-customer push follows the
     * server's time zone.
     */
    private LocalDate getLocalDate(Date date){
        //将util.date转为localDateTime,再获取LocalDate
        Instant instant = date.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        LocalDate localDate = localDateTime.toLocalDate();
        return localDate;
    }

}
