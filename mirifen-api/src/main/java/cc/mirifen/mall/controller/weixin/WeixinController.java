/*
 * Handles WeChat server callbacks per platform and exposes helper endpoints built on each
 * platform's WeChat base record. index echoes echostr for access verification, checks the callback
 * signature against the platform's token, and parses the XML event. It drops repeats through a
 * static expiring key set shared by all requests, then writes either the message service's XML
 * reply or the text success. jsapihandler signs a JS-SDK config with the logged-in customer's
 * platform ticket. The other endpoints call the base, black-list, push and shipping services
 * directly, several of them for platform 4.
 */
package cc.mirifen.mall.controller.weixin;

import cc.mirifen.common.enums.weixin.MessageBlackListTypeEnum;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.vo.weixin.MessageListenerResultVo;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.messagePush.CustomMessageInterface;
import cc.mirifen.mall.iservice.weixin.MessageBlackListInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMessageInterface;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import weixin.popular.api.ShippingAPI;
import weixin.popular.bean.message.EventMessage;
import weixin.popular.bean.xmlmessage.XMLMessage;
import weixin.popular.support.ExpireKey;
import weixin.popular.support.expirekey.DefaultExpireKey;
import weixin.popular.util.JsUtil;
import weixin.popular.util.SignatureUtil;
import weixin.popular.util.XMLConverUtil;

@Controller
@RequestMapping("/weixinapi")
public class WeixinController {
    private static final Logger log = LoggerFactory.getLogger(WeixinController.class);
    private static final Logger weixinMessage = LoggerFactory.getLogger("weixinMessageListener");
    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;

    @Autowired
    private CustomerInterface customerInterface;

    @Autowired
    private WeiXinMessageInterface weiXinMessageInterface;

    @Autowired
    private CustomerLoginService customerLoginService;

    @Autowired
    private CustomMessageInterface customMessageInterface;
    
    /**
     * Static, so the event keys it records are seen by every request this controller handles,
     * whichever platform they came from.
     */
    private static ExpireKey expireKey = new DefaultExpireKey();
    
    @Autowired
	private MessageBlackListInterface blackListInterface;


    
    @RequestMapping(value="/index/{platformId}")
    public void index(@PathVariable("platformId") int platformId, HttpServletRequest request, HttpServletResponse response) {
    	// Declared outside the try so the fallback write after the catch block uses the same
    	// stream.
    	ServletOutputStream outputStream = null;
    	long startTime=System.currentTimeMillis();
        try {
        	ServletInputStream inputStream = request.getInputStream();

        	 outputStream = response.getOutputStream();

            //微信接入验证
            boolean isGet = request.getMethod().toLowerCase().equals("get");
            // GET requests are answered by echoing echostr and returning before any signature or
            // body handling.
            if (isGet) {
                String echostr = request.getParameter("echostr");
                outputStreamWrite(outputStream, echostr);
                return;
            }
            
            String signature = request.getParameter("signature");
            String timestamp = request.getParameter("timestamp");
            String nonce = request.getParameter("nonce");
            String echostr = request.getParameter("echostr");

            // A POST that still carries echostr is also treated as a verification request and
            // echoed back.
            if (echostr != null) {
                outputStreamWrite(outputStream, echostr);
                return;
            }

            // The expected signature is built from the platform's token plus the request's
            // timestamp and nonce. On a mismatch the method returns from inside the try, so no
            // body at all is written. A missing signature parameter throws instead, and the catch
            // then falls through to the success reply.
            if (!signature.equals(SignatureUtil.generateEventMessageSignature(weiXinBaseInterface.getAccessTokenByPlatformId(platformId).getToken(), timestamp, nonce))) {
                log.error("请求签名验证不通过" + ",timestamp="+timestamp+",nonce="+nonce);
                return;
            }

            if (inputStream != null) {
                EventMessage eventMessage = XMLConverUtil.convertToObject(EventMessage.class, inputStream);

                // Example: sender A, receiver B, message id 1 and create time 100 give the key
                // A__B__1__100.
                String key = eventMessage.getFromUserName()+"__"+ eventMessage.getToUserName() + "__"+eventMessage.getMsgId()+"__"+eventMessage.getCreateTime();
                // A repeated key returns without writing any reply body; only the first delivery
                // reaches the message service.
                if (expireKey.exists(key)) {
                    log.warn("重复事件通知"+key);
                    return;
                }else {
                    expireKey.add(key);
                }

                // A non-null reply is written as XML and, with start and end times, logged as JSON
                // to the weixinMessageListener logger. A null reply is answered with plain
                // success.
                XMLMessage xmlMessage = weiXinMessageInterface.receiveMessage(eventMessage, platformId);
                if(xmlMessage!=null){
                    xmlMessage.outputStreamWrite(outputStream);
                    //记录微信事件监听结果
                    long endTime=System.currentTimeMillis();
                    weixinMessage.info(JSON.toJSONString(new MessageListenerResultVo(eventMessage, xmlMessage, startTime, endTime)));
                }else
                    outputStreamWrite(outputStream, "success");
                return;
            }
            
        } catch (Exception e) {
        	log.error("微信回调出错",e);
		}
        // Reached only after a caught exception or when the input stream was null; every other
        // path has already written a reply or returned on purpose.
        outputStreamWrite(outputStream, "success");
    }

    @RequestMapping(value="/jsapihandler")
    @ResponseBody
    public BaseJsonVo jsapihandler(HttpServletRequest request, HttpServletResponse response, String url) throws AuthorizeException {
        int platFormId = customerLoginService.getPlatFormId();
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseInterface.getWeixinBaseByFlatformId(platFormId);
        Map map = new HashMap();
        // Without a base record for the platform, an empty map is still returned as success.
        if(weiXinBaseEntity!=null) {
            // The timestamp is in seconds and the nonce is a random UUID. Both are returned next
            // to the signature because they are part of what was signed, together with the ticket
            // and url.
            long timestamp = System.currentTimeMillis()/1000;
            String nonceStr = UUID.randomUUID().toString();
            String signature = JsUtil.generateConfigSignature(nonceStr, weiXinBaseEntity.getJsapiTicket(), timestamp+"", url);
            map.put("debug", "false");
            map.put("appId", weiXinBaseEntity.getAppid());
            map.put("timestamp", timestamp);
            map.put("nonceStr", nonceStr);
            map.put("signature", signature);
        }
        return BaseJsonVo.success(map);
    }


    /**
     * Encodes text as UTF-8 and writes it. Encoding and I/O errors are logged and reported by
     * returning false, which the callers here ignore.
     */
    private boolean outputStreamWrite(OutputStream outputStream, String text) {
        try {
            outputStream.write(text.getBytes("utf-8"));
            return true;
        } catch (UnsupportedEncodingException e) {
            log.error("微信回调出错",e);
        } catch (IOException e) {
            log.error("微信回调出错",e);
        }
        return false;
    }

    /**
     * 触发下单14天消息推送
     */
    @RequestMapping(value="/pushOrder14DayMessage")
    @ResponseBody
    public void pushOrder14DayMessage() {
    	// All three arguments are fixed; the request carries no input and gets no body back.
    	customMessageInterface.pushOrder14DayMessage(1, 39, 14);
    }

    /**
     * 获取微信公众号基本信息
     * @param platformId
     * @return
     */
    @RequestMapping(value="/getAccessToken")
    @ResponseBody
    public BaseJsonVo<WeiXinBaseEntity> getAccessToken(int platformId) {
        return BaseJsonVo.success(weiXinBaseInterface.getWeixinBaseByFlatformId(platformId));
    }

    @RequestMapping(value="/getWeixinBaseByFlatformId")
    @ResponseBody
    public void getWeixinBaseByFlatformId() {
    	// Looks up platform 4's base record and discards the result; the response has no body.
    	weiXinBaseInterface.getWeixinBaseByFlatformId(4);
    }
    
    @RequestMapping(value="/messageBlackListTest")
    @ResponseBody
    public BaseJsonVo messageBlackListTest(String phone,String content,Integer count) { 
    	long s=System.currentTimeMillis();
    	boolean b=true;
    	// Calls the short-message black-list filter count times, with empty second and third text
    	// fields. It reports whether every call succeeded, plus the total milliseconds; a count of
    	// 0 reports true.
    	for(int i=0;i<count;i++) {
	    	BaseJsonVo js=blackListInterface.filter(MessageBlackListTypeEnum.shortMessage, phone,"","",content);
	    	if(!js.isSuccess()) b=false;
    	}
    	long e=System.currentTimeMillis() - s;
    	return BaseJsonVo.success("成功："+b+"用时(毫秒)："+e);
    }
    
    //商家配送
    @RequestMapping(value="/get_delivery_list")
    @ResponseBody
    public BaseJsonVo get_delivery_list() {
    	// Passes platform 4's access token to ShippingAPI and returns the API result as success
    	// data.
    	WeiXinBaseEntity weiXinBaseEntity=weiXinBaseInterface.getAccessTokenByPlatformId(4);
    	return BaseJsonVo.success(ShippingAPI.get_delivery_list(weiXinBaseEntity.getAccessToken()));
    }
    
    @RequestMapping(value="/is_trade_managed")
    @ResponseBody
    public BaseJsonVo is_trade_managed() {
    	WeiXinBaseEntity weiXinBaseEntity=weiXinBaseInterface.getAccessTokenByPlatformId(4);
    	// Same as the delivery list, but the trade-management calls also need the platform's
    	// appid.
    	return BaseJsonVo.success(ShippingAPI.getTradeManaged(weiXinBaseEntity.getAccessToken(), weiXinBaseEntity.getAppid()));
    }
    
    @RequestMapping(value="/getTradeManagementConfirmationCompleted")
    @ResponseBody
    public BaseJsonVo getTradeManagementConfirmationCompleted() {
    	WeiXinBaseEntity weiXinBaseEntity=weiXinBaseInterface.getAccessTokenByPlatformId(4);
    	return BaseJsonVo.success(ShippingAPI.getTradeManagementConfirmationCompleted(weiXinBaseEntity.getAccessToken(), weiXinBaseEntity.getAppid()));
    }
    
}
