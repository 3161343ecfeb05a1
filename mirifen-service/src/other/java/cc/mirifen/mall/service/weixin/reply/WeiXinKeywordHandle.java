/*
 * Answers a WeChat text message by keyword. If the trimmed text is one of three phrases asking for
 * a human agent, a hand-off record is saved first. The text is then looked up in the platform's
 * keyword table. With no match, a user already handed to an agent gets null; any other user gets
 * the reply stored under id 699. pushMessage builds the XML reply.
 */
package cc.mirifen.mall.service.weixin.reply;

import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;

@Component("weiXinKeywordHandle")
public class WeiXinKeywordHandle extends ManualMessage implements ReplyMessageHandle {

    @Autowired
    private WeiXinKeywordInterface weiXinKeywordService;

    /**
     * 根据关键字回复消息
     */
    @Override
    public XMLMessage receiveMessage(EventMessage eventMessage, int platformId) {

        //关键字处理
        String inputContent = eventMessage.getContent().trim();
        logger.info("用户输入关键字:{}", inputContent);
        //用户输入人工时，保存转人工记录
        if(inputContent.equals("人工") || inputContent.equals("人工客服") || inputContent.equals("转人工"))
        {
            this.saveCustomerOnlineRecord(eventMessage, platformId);

        }
        // The lookup uses the exact trimmed text, agent phrases included, so if a keyword entry
        // exists for one of them, that entry is still sent as the reply.
        WeiXinKeywordEntity weiXinKeywordEntity = weiXinKeywordService.getKeywordByKeyword(inputContent, platformId);

        if(weiXinKeywordEntity == null)
        {
            //转人工直接跳出
            if(this.checkIsExistOnline(eventMessage.getFromUserName())) return null;

            //未匹配到关键字时使用默认回复
            weiXinKeywordEntity = weiXinKeywordService.getWeiXinKeywordById(699);


        }
        return pushMessage(eventMessage, weiXinKeywordEntity, platformId);
    }
}
