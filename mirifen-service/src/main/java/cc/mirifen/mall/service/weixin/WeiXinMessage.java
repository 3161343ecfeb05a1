/*
 * Turns a matched WeChat keyword into a reply for an incoming event message. The keyword's type
 * picks the path. Text, image and news types yield a passive XML reply that is returned to the
 * caller. Coupon and miniCard types instead act on the side, by queuing a cash-ticket job or
 * calling the customer-service send API, and then return null. Overloads that take a keyword id
 * load the entity first, and one of them also pushes up to four child keywords on background
 * threads before building the parent's reply.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.invite.ActiveInviteEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.vo.ActiveCashticketMessageVo;
import cc.mirifen.common.constants.message.WechatMsgType;
import cc.mirifen.common.file.OssService;
import cc.mirifen.common.enums.jms.MessageQueueTagEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.jms.MessageParam;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.jms.MessageQueueService;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMediaInterface;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.MediaAPI;
import weixin.popular.api.MessageAPI;
import weixin.popular.bean.media.Media;
import weixin.popular.bean.media.MediaType;
import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.message.message.Message;
import weixin.popular.bean.message.message.MiniCardMessage;
import weixin.popular.bean.message.message.TextMessage;
import weixin.popular.bean.xmlmessage.XMLImageMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;
import weixin.popular.bean.xmlmessage.XMLNewsMessage;
import weixin.popular.bean.xmlmessage.XMLTextMessage;

/**
 * 微信消息处理
 *
 */
@Service
public class WeiXinMessage extends BaseService {

    @Autowired
    private ActiveInterface activeService;

    /**
     * Coupon keywords are delivered through this queue rather than inline, so the reply path does
     * not wait for the ticket to be issued.
     */
    @Autowired
    private MessageQueueService messageQueueService;

    @Autowired
    private WeiXinMediaInterface weiXinMediaService;

    @Autowired
    private OssService ossInterface;

    @Autowired
    private WeiXinKeywordInterface weiXinKeywordService;

    @Autowired
    private ActiveCashticketInterface activeCashticketService;

    @Autowired
    private CustomerInterface customerService;

    @Autowired
    private ActiveInviteInterface activeInviteInterface;

    @Autowired
    private WeiXinBaseInterface weiXinBaseService;

    /**
     * Used only from the background threads that push related keywords, outside the request that
     * triggered them.
     */
    @Autowired
    private MessageInterface messageService;

    /**
     * 获得文字信息
     * @param eventMessage
     * @param outContent
     * @return
     */
    public XMLMessage pushTextMessage(EventMessage eventMessage,
                                      String outContent) {
        // Passes the event's sender as the first argument and the account as the second, so the
        // reply goes back to the user who sent the event.
        XMLMessage xmlTextMessage = new XMLTextMessage(
                eventMessage.getFromUserName(), eventMessage.getToUserName(),
                outContent);
        return xmlTextMessage;
    }

    public XMLMessage pushCardMessage(EventMessage eventMessage, String outContent) {
        // Builds exactly the same text reply as pushTextMessage; no card-specific content is set
        // here.
        XMLMessage xmlTextMessage = new XMLTextMessage(eventMessage.getFromUserName(), eventMessage.getToUserName(),
                outContent);
        return xmlTextMessage;
    }

    /**
     * 获得图片消息
     *
     * @param eventMessage 事件
     * @param mediaId      图片素材
     * @return
     */
    public XMLMessage pushImageMessage(EventMessage eventMessage,
                                       String mediaId) {
        XMLMessage xmlImageMessage = new XMLImageMessage(
                eventMessage.getFromUserName(), eventMessage.getToUserName(),
                mediaId);
        return xmlImageMessage;
    }

    public XMLMessage pushMessage(EventMessage eventMessage,
                                  WeiXinKeywordEntity weiXinKeywordEntity, int platformId) {
        // Supplies a fresh empty map, so keyword content rendered through this overload receives
        // no extra values such as an invite id.
        return pushMessage(eventMessage, weiXinKeywordEntity, platformId, new HashMap<>());
    }

    /**
     * 根据关键字发送信息
     *
     * @param eventMessage      消息事件
     * @param weiXinKeywordEntity 关键字实体
     * @return
     */
    public XMLMessage pushMessage(EventMessage eventMessage,
                                  WeiXinKeywordEntity weiXinKeywordEntity, int platformId, HashMap<String, String> paraMap) {
        // A null entity, an unknown type, or any branch that does not return early all end at the
        // final return null, which means no passive reply.
        if (weiXinKeywordEntity != null) {
            logger.info("回复关键字:{}", weiXinKeywordEntity.toString());
            // This branch never returns a reply: it only queues the ticket job and falls through
            // to null.
            if ("coupon".equals(weiXinKeywordEntity.getType())) { // 优惠券
                String bindCodeCash = activeService.getActiveCouponByKeyWordId(weiXinKeywordEntity.getId());
                if (StringUtils.isNotEmpty(bindCodeCash)) {
                    ActiveCashticketMessageVo activeCashticketMessageVo = new ActiveCashticketMessageVo();
                    activeCashticketMessageVo.setBindCode(bindCodeCash);
                    activeCashticketMessageVo.setOpenId(eventMessage.getFromUserName());
                    activeCashticketMessageVo.setVersionDetailId("");
                    activeCashticketMessageVo.setSendMessage(true);
                    activeCashticketMessageVo.setPlatFormId(platformId);
                    // The open id is also passed as the first argument of the queue message,
                    // alongside the same open id inside the value object.
                    messageQueueService.sendBaseMessage(MessageQueueTagEnum.sendActiveCashTicket, MessageParam.messageParam(eventMessage.getFromUserName(), activeCashticketMessageVo));
                } else {
                    logger.info("关键字没有绑定活动或活动没有关联优惠券或活动已过期,关键字:{}", weiXinKeywordEntity.getKeyword());
                }
            } else if ("text".equals(weiXinKeywordEntity.getType())) {
                // Keywords ending in 分销 first create an invite record for the sender, so that the
                // text content rendered at the next step can use its invite id.
                if (weiXinKeywordEntity.getKeyword().endsWith("分销")) {
                    BaseJsonVo baseJsonVo = activeService.getActiveByKeyWordId(weiXinKeywordEntity.getId());
                    if (baseJsonVo.isSuccess()) {
                        // Expects the result value to be a map holding an ActiveEntity under
                        // "active" and a non-null "bindCode".
                        Map<String, Object> map = (Map<String, Object>) baseJsonVo.getValue();
                        ActiveEntity activeEntity = (ActiveEntity) map.get("active");
                        String bindCode = map.get("bindCode").toString();
                        baseJsonVo = activeInviteInterface.saveActiveInviteByOpenId(activeEntity, bindCode,
                                eventMessage.getFromUserName(), platformId);
                        if (baseJsonVo.isSuccess()) {
                            ActiveInviteEntity activeInviteEntity = (ActiveInviteEntity) baseJsonVo.getValue();
                            // Writes into the caller's map, so the inviteId is visible both to
                            // getKeywordContent below and to the caller afterwards.
                            paraMap.put("inviteId", activeInviteEntity.getInviteId());
                        } else {
                            logger.error("生成邀请记录有误,{}", weiXinKeywordEntity.toString());
                        }
                    }
                }
                // Runs even when invite creation failed; the content is then rendered without an
                // inviteId.
                BaseJsonVo vo = weiXinKeywordService.getKeywordContent(weiXinKeywordEntity, paraMap);
                if (vo.isSuccess()) {
                    TextMessage message = (TextMessage) vo.getValue();
                    return pushTextMessage(eventMessage, message.getText().getContent());
                }
            } else if (Objects.equals(WechatMsgType.miniCard, weiXinKeywordEntity.getType())) {
                BaseJsonVo baseJsonVo = weiXinKeywordService.getKeywordContent(weiXinKeywordEntity, paraMap);
                if (baseJsonVo.isSuccess()) {
                    // The card is sent immediately through the customer-service API with the
                    // platform's access token. The send result is not checked, and the method
                    // still returns null.
                    String accessToken = weiXinBaseService.getAccessTokenValueByPlatformId(platformId);
                    MiniCardMessage message = (MiniCardMessage) baseJsonVo.getValue();
                    message.setTouser(eventMessage.getFromUserName());
                    MessageAPI.messageCustomSend(accessToken, message);
                }
            } else if ("image".equals(weiXinKeywordEntity.getType())) {
                if (StringUtils.isNotEmpty(weiXinKeywordEntity.getImageUrl())) {
                    logger.info(" 推送图片消息....{}", weiXinKeywordEntity.getImageUrl());
                    // Cache key built from the keyword id, for example id 15 gives
                    // "15:subcript:media". It is shared by every user who triggers the same
                    // keyword.
                    String mediaKey = weiXinKeywordEntity.getId() + ":subcript:media";
                    try {
                        // A Redis failure is only logged, and the code then falls through to a
                        // fresh upload.
                        if (redisCacheUtil.exists(mediaKey)) {
                            weiXinKeywordEntity.setMediaId(redisCacheUtil.get(mediaKey).toString());
                            logger.info("存在图片素材缓存:{}", weiXinKeywordEntity.getMediaId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.error("查询关键字{}图片素材缓存时出错", weiXinKeywordEntity.getKeyword());
                    }
                    //不存在则上传
                    if (StringUtils.isEmpty(weiXinKeywordEntity.getMediaId())) {
                        try {
                            URI uri = new URI(weiXinKeywordEntity.getImageUrl());
                            String accessToken = weiXinBaseService.getAccessTokenValueByPlatformId(platformId);
                            Media media = MediaAPI.mediaUpload(accessToken, MediaType.image, uri);
                            if (media == null) {
                                logger.error("上传临时素材出错,{}", weiXinKeywordEntity.toString());
                                // A failed upload ends with no reply, without trying the cache
                                // again.
                                return null;
                            }
                            weiXinKeywordEntity.setMediaId(media.getMedia_id());
                            logger.info("不存在图片素材缓存,新上传图片素材:{}", weiXinKeywordEntity.getMediaId());
                            // Caches the new id with an expiry value of 3600 * 48 = 172800.
                            redisCacheUtil.set(mediaKey, media.getMedia_id(), 3600 * 48L);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                            logger.error("上传关键字{}素材时出错", weiXinKeywordEntity.getKeyword());
                        }
                    }
                    //上传完以后
                    if (StringUtils.isNotEmpty(weiXinKeywordEntity.getMediaId())) {
                        return pushImageMessage(eventMessage,
                                weiXinKeywordEntity.getMediaId());
                    }
                } else {
                    logger.info("图片为空{}", weiXinKeywordEntity.toString());
                }
            } else if ("news".equals(weiXinKeywordEntity.getType())) { //图文
                // For news keywords, the media id refers to a locally stored media group, not to a
                // WeChat upload.
                if (StringUtils.isNotEmpty(weiXinKeywordEntity.getMediaId())) {
                    List<WeiXinMediaEntity> mediaList = weiXinMediaService
                            .getMediaListByMediaId(weiXinKeywordEntity.getMediaId());
                    List<XMLNewsMessage.Article> list = new ArrayList<XMLNewsMessage.Article>();
                    // Each stored media entry becomes one article in list order. An empty list
                    // gives no reply.
                    if (mediaList.size() >= 1) {
                        for (WeiXinMediaEntity weiXinMedia : mediaList) {
                            XMLNewsMessage.Article item = new XMLNewsMessage.Article();
                            String url = weiXinMedia.getUrl();
                            item.setUrl(url);
                            item.setDescription(weiXinMedia.getDigest());
                            // The stored image path is passed through the OSS service to produce
                            // the picture URL.
                            item.setPicurl(ossInterface.getImageResoure(weiXinMedia.getImageUrl()));
                            item.setTitle(weiXinMedia.getTitle());
                            list.add(item);
                        }
                        XMLMessage xmlNewsMessage = new XMLNewsMessage(
                                eventMessage.getFromUserName(), eventMessage.getToUserName(),
                                list);
                        return xmlNewsMessage;
                    }
                }
            } else {
                logger.info("未知的关键字消息类型:[{}]", weiXinKeywordEntity.getType());
            }
        }
        return null;
    }

    /**
     * 根据关键字id发送消息，会同步发送该关键字的关联关键字
     * @param eventMessage
     * @param keywordId
     * @param platformId
     * @return
     */
    @SuppressWarnings("unchecked")
	public XMLMessage pushMessage(EventMessage eventMessage, Integer keywordId, int platformId) {
    	// Null, zero or negative ids yield null without any lookup.
    	if (keywordId != null && keywordId > 0) {
    		final WeiXinKeywordEntity weiXinKeywordEntity = weiXinKeywordService.getWeiXinKeywordById(keywordId);
    		if (weiXinKeywordEntity != null) {
    			//查找并发送关联的关键字
    			final Set<Integer> sended = new HashSet<Integer>();
    			// Runs up to three passes over the children of the same parent. Because a child
    			// joins sended only after its content was found, later passes retry only the
    			// children skipped earlier.
    			for (int t = 0; t < 3; t++) {
    				// The checks here and below stop once more than three children are sent, so at
    				// most four go out, with delays of 0, 200, 400 and 600 ms.
    				if (sended.size() > 3) {
    					break;
    				}
    				List<WeiXinKeywordEntity> subKeywords = weiXinKeywordService.getKeywordByParentID(weiXinKeywordEntity.getId());
        			for (WeiXinKeywordEntity subKeyword : subKeywords) {
        				if (sended.size() > 3) {
        					break;
        				}
        				if (sended.contains(subKeyword.getId())) {
        					continue;
        				}
    					// Child content is fetched with a null parameter map, so no invite id or
    					// other values are available to it.
    					BaseJsonVo keywordContent = weiXinKeywordService.getKeywordContent(subKeyword.getId(), null);
    					if(keywordContent.isSuccess()){
    						Message value = (Message) keywordContent.getValue();
    						// The message is wrapped under key 1, the form passed to
    						// sendWechatMessageBase.
    						Map<Integer, Object> map = new HashMap<Integer, Object>();
    						map.put(1, value);
	    					// Each related message is sent on its own thread. The delay is taken
	    					// from sended's size before the thread starts, for example 2 entries gives
	    					// 400 ms.
	    					final int delay = 200 * sended.size();
	    					new Thread(() -> {
			    				try {
		    						// An interruption is only logged, and the message is still
		    						// sent without the full delay.
		    						Thread.currentThread().sleep(delay);
								} catch (InterruptedException e) {			    					
			    					logger.error("关键字发送关联关键字[{}]异常：{}", subKeyword.getKeyword(), e);
								}
	    						// Uses the child's own platform id rather than the platformId
	    						// argument, and passes the parent keyword's id.
	    						BaseJsonVo baseJsonVo = messageService.sendWechatMessageBase(subKeyword.getPlatformId(), weiXinKeywordEntity.getId(), eventMessage.getFromUserName(), map, true);
	    						if (baseJsonVo.isSuccess()) {
	    							logger.info("关键字发送关联关键字[{}]成功：{}", subKeyword.getKeyword(), baseJsonVo.getMessage());
			    				} else {
			    					logger.error("关键字发送关联关键字[{}]失败：{}", subKeyword.getKeyword(), baseJsonVo.getMessage());
			    				}
	    					}).start();
		    					// Marked as sent as soon as its thread starts, before the send
		    					// result is known.
		    					sended.add(subKeyword.getId());
	    				} else {
	    					logger.error("关键字发送关联关键字[{}]失败：{}", subKeyword.getKeyword(), "无法查询到关键字Content");
    					}
					}
    			}
    			// Threads are started and not joined, so the parent's passive reply is built and
    			// returned while the related messages are still pending.
    			return pushMessage(eventMessage, weiXinKeywordEntity, platformId);
			}
		}
		return null;
	}
    
    /**
     * Loads the keyword by id like the overload above, but sends no related keywords and passes
     * the caller's map through.
     */
    public XMLMessage pushMessage(EventMessage eventMessage, Integer keywordId, int platformId, HashMap<String, String> paraMap) {
    	if (keywordId != null && keywordId > 0) {
    		WeiXinKeywordEntity weiXinKeywordEntity = weiXinKeywordService.getWeiXinKeywordById(keywordId);
    		if (weiXinKeywordEntity != null) {
    			return pushMessage(eventMessage, weiXinKeywordEntity, platformId, paraMap);
    		}
    	}
    	return null;
    }
}
