/*
 * Turns a matched WeChat keyword into a passive reply for an incoming event message. The entity
 * overload of pushMessage branches on the keyword's type. Text and image keywords become XML
 * replies built through pushTextMessage and pushImageMessage. News keywords are expanded into an
 * article list from stored media records. Coupon keywords instead put a cash-ticket grant on the
 * message queue and produce no reply. The Integer overload first loads the keyword by id and then
 * delegates, and a null result from either means nothing is sent back inline.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.vo.ActiveCashticketMessageVo;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMediaInterface;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLImageMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;
import weixin.popular.bean.xmlmessage.XMLNewsMessage;
import weixin.popular.bean.xmlmessage.XMLTextMessage;

@Service
public class WeiXinMessage extends BaseService {
    @Autowired
    private ActiveInterface activeService;

    @Autowired
    private MessageQueueService messageQueueService;
    @Autowired
    private WeiXinMediaInterface weiXinMediaService;
    @Autowired
    private OssService ossInterface;
    @Autowired
    private WeiXinKeywordInterface weiXinKeywordService;

    /**
     * The event's sender becomes the reply's recipient and the event's receiver its sender, so the
     * reply goes back to the user who triggered the event; pushImageMessage swaps them the same
     * way.
     */
    public XMLMessage pushTextMessage(EventMessage eventMessage,String outContent){
        XMLMessage xmlTextMessage = new XMLTextMessage(eventMessage.getFromUserName(), eventMessage.getToUserName(), outContent);
        return xmlTextMessage;
    }
    public XMLMessage pushImageMessage(EventMessage eventMessage,String mediaId){
        XMLMessage xmlImageMessage = new XMLImageMessage(eventMessage.getFromUserName(), eventMessage.getToUserName(), mediaId);
        return xmlImageMessage;
    }
    public XMLMessage pushMessage(EventMessage eventMessage, WeiXinKeywordEntity weiXinKeywordEntity,int platformId){
        if(weiXinKeywordEntity!=null){
            logger.info("回复关键字:{}",weiXinKeywordEntity.toString());
            // Type matching is exact and case-sensitive; any type other than the four handled here
            // falls through to the null return.
            if("coupon".equals(weiXinKeywordEntity.getType())){
                // A null or empty bind code means no coupon could be resolved for this keyword, so
                // nothing is queued and only a log line is written.
                String bindCodeCash = activeService.getActiveCouponByKeyWordId(weiXinKeywordEntity.getId());
                if(StringUtils.isNotEmpty(bindCodeCash)){
                    ActiveCashticketMessageVo activeCashticketMessageVo=new ActiveCashticketMessageVo();
                    activeCashticketMessageVo.setBindCode(bindCodeCash);
                    activeCashticketMessageVo.setOpenId(eventMessage.getFromUserName());
                    activeCashticketMessageVo.setVersionDetailId("");
                    activeCashticketMessageVo.setSendMessage(true);
                    activeCashticketMessageVo.setPlatFormId(platformId);
                    // The grant is handed to the message queue under the sendActiveCashTicket tag,
                    // keyed by the user's openId; this branch still returns null, so the user gets
                    // no inline reply from it.
                    messageQueueService.sendBaseMessage(MessageQueueTagEnum.sendActiveCashTicket, MessageParam.messageParam(eventMessage.getFromUserName(), activeCashticketMessageVo));
                }else{
                    logger.info("关键字没有绑定活动或活动没有关联优惠券或活动已过期,关键字:{}",weiXinKeywordEntity.getKeyword());
                }
            }else if("image".equals(weiXinKeywordEntity.getType())){
                if(StringUtils.isNotEmpty(weiXinKeywordEntity.getMediaId())){
                    return pushImageMessage(eventMessage,weiXinKeywordEntity.getMediaId());
                }else {
                    logger.info("素材id为空{}",weiXinKeywordEntity.toString());
                }
            }else if("news".equals(weiXinKeywordEntity.getType())){
                if(StringUtils.isNotEmpty(weiXinKeywordEntity.getMediaId())){
                    List<WeiXinMediaEntity> mediaList= weiXinMediaService.getMediaListByMediaId(weiXinKeywordEntity.getMediaId());
                    List<XMLNewsMessage.Article> list=new ArrayList<>();
                    // An empty media list gives no news reply and falls through to null; otherwise
                    // each media record becomes one article, with its image path resolved through
                    // OssService.
                    if(mediaList.size()>=1){
                        for (WeiXinMediaEntity weiXinMedia : mediaList) {
                            XMLNewsMessage.Article item = new XMLNewsMessage.Article();
                            String url=weiXinMedia.getUrl();
                            item.setUrl(url);
                            item.setDescription(weiXinMedia.getDigest());
                            item.setPicurl(ossInterface.getImageResoure(weiXinMedia.getImageUrl()));
                            item.setTitle(weiXinMedia.getTitle());
                            list.add(item);
                        }
                        XMLMessage xmlNewsMessage = new XMLNewsMessage(eventMessage.getFromUserName(), eventMessage.getToUserName(), list);
                        return xmlNewsMessage;
                    }
                }
            }else if("text".equals(weiXinKeywordEntity.getType())){
                String content="";
                // With a URL and a title, the content is the title alone; with a URL but no title,
                // it is a link wrapping the content text. Without a URL, title and content are
                // concatenated, and missing parts count as empty. Example: title null, url "u",
                // content "Hi" gives "<a href='u'>Hi</a>".
                if (StringUtils.isNotEmpty(weiXinKeywordEntity.getUrl())) {
                    content=StringUtils.isNotEmpty(weiXinKeywordEntity.getTitle())?weiXinKeywordEntity.getTitle():"<a href='" + weiXinKeywordEntity.getUrl() + "'>" + (StringUtils.isNotEmpty(weiXinKeywordEntity.getContent())?weiXinKeywordEntity.getContent():"") + "</a>";
                }else {
                    content=(StringUtils.isNotEmpty(weiXinKeywordEntity.getTitle())?weiXinKeywordEntity.getTitle():"")+(StringUtils.isNotEmpty(weiXinKeywordEntity.getContent())?weiXinKeywordEntity.getContent():"");
                }
                return pushTextMessage(eventMessage,content);
            }
        }
        // Reached for a null keyword, a coupon keyword, an image or news keyword without media,
        // and any unhandled type.
        return null;
    }
    public XMLMessage pushMessage(EventMessage eventMessage,Integer keywordId,int platformId){
        // Null, zero and negative ids return null without a lookup; an id with no stored keyword
        // also returns null.
        if(keywordId!=null && keywordId>0){
            WeiXinKeywordEntity weiXinKeywordEntity = weiXinKeywordService.getWeiXinKeywordById(keywordId);
            if(weiXinKeywordEntity!=null){
               return pushMessage(eventMessage,weiXinKeywordEntity,platformId);
            }
        }
        return null;
    }
}
