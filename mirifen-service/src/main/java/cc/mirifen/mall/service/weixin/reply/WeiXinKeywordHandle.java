/*
 * Handles text messages. Certain fixed inputs first trigger side actions: three of them save an
 * online record and two cancel the customer's plan. The matching keyword record is then found,
 * falling back to a fixed record unless the user already has an online record. A fixed-time push
 * runs on its own thread. Child keywords are sent as separate, staggered messages on new threads,
 * at most four of them. The parent keyword's own reply is built by pushMessage and returned as the
 * passive XML reply.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.apiinvoke.baseservice.TaskInvoke;
import cc.mirifen.apiinvoke.bi.BIOrderDetailInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.message.message.Message;
import weixin.popular.bean.xmlmessage.XMLMessage;

/**
 * 接受关键字消息
 */
@Component("keywordMessage")
public class WeiXinKeywordHandle extends ManualMessage implements ReplyMessageHandle {
    @Autowired
    private WeiXinKeywordInterface weiXinKeywordService;
    @Autowired
    private MessageInterface messageService;
    @Autowired
    private BIOrderDetailInvoke biOrderDetailInvoke;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private TaskInvoke taskInvoke;

    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {
        String inputContent = eventMessage.getContent().trim();
        logger.info("用户输入关键字:{}", inputContent);

        // The input is trimmed first, so " 转人工 " also matches. Handling goes on afterwards, so the
        // keyword lookup still runs for these inputs.
        if(inputContent.equals("人工") || inputContent.equals("人工客服") || inputContent.equals("转人工")){
            saveCustomerOnlineRecord(eventMessage, platformId,inputContent);
        }
        if(Objects.equals(inputContent, "取消") || Objects.equals(inputContent,"【取消】")){
            cancelPlan(eventMessage, platformId);
        }

        WeiXinKeywordEntity weiXinKeywordEntity = weiXinKeywordService.getKeywordByKeyword(inputContent,platformId);

        // With no match, a user who has an online record gets no reply at all; anyone else is
        // answered with keyword record 699.
        if (weiXinKeywordEntity == null) {
            if (checkIsExistOnline(eventMessage.getFromUserName())) {
                return null;
            }
            weiXinKeywordEntity = weiXinKeywordService.getWeiXinKeywordById(699);
        }

        //推送固定时间消息
        new Thread(() ->{
            messageService.pushFixedTimeMessageByEvent(eventMessage, platformId);
        }).start();

        // Ids of children whose content loaded and whose send was started; this set drives
        // deduplication, the count cap and the delays.
        Set<Integer> sended = new HashSet<>();

        // Each pass re-reads the same children. Ids already started are skipped, so later passes
        // retry only those whose content failed to load. The two size checks let at most four
        // through: after the fourth add the size is 4, which exceeds 3 and ends both loops.
        for (int i = 0; i < 3 && sended.size() <= 3; i++) {
            List<WeiXinKeywordEntity> subKeywords=weiXinKeywordService.getKeywordByParentID(weiXinKeywordEntity.getId());
            for(WeiXinKeywordEntity subKeyword:subKeywords) {
                //限制补发条数
                if(sended.size() > 3){
                    break;
                }
                //排除重复发送
                if(sended.contains(subKeyword.getId())){
                    continue;
                }
                BaseJsonVo keywordContent=weiXinKeywordService.getKeywordContent(subKeyword.getId(), null);
                if(keywordContent.isSuccess()) {
                    Message value = (Message) keywordContent.getValue();
                    //推送消息
                    Map<Integer, Object> map = new HashMap<>();
                    // The loaded message is passed under key 1 of the map given to
                    // sendWechatMessageBase.
                    map.put(1, value);
                // weiXinKeywordEntity is reassigned above, so it is not effectively final; this
                // copy lets the lambda capture it.
                WeiXinKeywordEntity finalWeiXinKeywordEntity = weiXinKeywordEntity;
                // Worked example: the first four children wait 0, 200, 400 and 600 ms, which
                // spaces out their sends.
                int delay = 200*sended.size();
                new Thread(()->{
                    try {
                        // The delay is taken from sended.size() when the thread is started.
                        Thread.currentThread().sleep(delay);
                    } catch (InterruptedException e) {
                        logger.error("关键字发送关联关键字[{}]异常：{}",subKeyword.getKeyword(),e);
                    }
                    // Each send uses the child's platform id but the parent keyword's id.
                    BaseJsonVo baseJsonVo = messageService.sendWechatMessageBase(subKeyword.getPlatformId(), finalWeiXinKeywordEntity.getId(), eventMessage.getFromUserName(), map, true);
                    if (baseJsonVo.isSuccess())
                        logger.info("关键字发送关联关键字[{}]成功：{}",subKeyword.getKeyword(),baseJsonVo.getMessage());
                    else
                        logger.error("关键字发送关联关键字[{}]失败：{}",subKeyword.getKeyword(),baseJsonVo.getMessage());
                    }).start();
                    sended.add(subKeyword.getId());
                }
                else
                  logger.error("关键字发送关联关键字[{}]失败：{}",subKeyword.getKeyword(),"无法查询到关键字Content");
            }
        }

        // The parent keyword's reply goes back synchronously here, while the children go out
        // through their own separate sends.
        return pushMessage(eventMessage, weiXinKeywordEntity, platformId);
    }
}
