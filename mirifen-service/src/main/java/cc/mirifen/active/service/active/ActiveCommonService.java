/*
 * Serves activity features for the mall: activity picture lookups cached by bind code or activity
 * number, WeChat follow checks that return a follow QR image to non-followers, notifications after
 * payment, share card assembly and a first-order eligibility check. The bind-code picture lookup
 * resolves the activity and then delegates to the lookup by activity number. The follow checks
 * chain together: the invite-aware variant records the invite under an MD5 key and then runs the
 * plain check, and checkUserSubscribe maps a customer to an openId and uses the int variant.
 * pushActiveMessage runs the activity message step first and passes its boolean result to the
 * picture step, and a per-customer daily Redis lock gates the remaining steps. getActiveShare
 * takes share content from a share record, a WeChat media record or a dictionary list, then
 * rewrites its URL and placeholders.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.MallUrlMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.active.MallUrlEntity;
import cc.mirifen.active.entity.crowd.CrowdFundingEntity;
import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.iservice.crowd.CrowdInterface;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.utils.open.SmsUtil;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.distribution.ShareEntity;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.distribution.ShareInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMediaInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.MediaAPI;
import weixin.popular.api.MessageAPI;
import weixin.popular.api.UserAPI;
import weixin.popular.bean.media.Media;
import weixin.popular.bean.media.MediaType;
import weixin.popular.bean.message.message.ImageMessage;
import weixin.popular.bean.message.message.Message;
import weixin.popular.bean.user.User;

/**
 * activeService, activeQrcodeService, memcachedService and logger are not declared in this class,
 * so they are inherited from ActiveBaseService.
 */
@Service
public class ActiveCommonService extends ActiveBaseService implements ActiveCommonInterface {

    @Autowired
    private MessageInterface messageService;

    @Autowired
    private CustomerInterface customerService;

    @Autowired
    private WeiXinBaseInterface weiXinBaseService;

    @Autowired
    private OssService ossService;

    /**
     * Stores the invite mapping written by the four-argument checkIsNewUser, next to the copy kept
     * in memcached.
     */
    @Autowired
    private MallUrlMapper mallUrlMapper;
    @Autowired
    private RedisService redisService;

    @Autowired
    private MallProductPicInterface picService;

    @Autowired
    private CustomerQrcodeInterface customerQrcodeService;

    @Autowired
    private DictionaryInterface dictionaryService;

    /**
     * Provides the paid-order count for checkCanJoin and the sub-order list that pushSmsMessage
     * reads the consignee phone from.
     */
    @Autowired
    protected MallOrderInterface mallOrderInterface;

    /**
     * Gates the once-per-day steps in pushActiveMessage; when lock returns false, the picture, SMS
     * and fixed-activity steps are skipped.
     */
    @Autowired
    private MallRedisLock mallRedisLock;
    @Autowired
    private WeiXinMediaInterface weiXinMediaInterface;

    @Autowired
    private ShareInterface shareInterface;

    /**
     * Resolves crowdfunding records and invite ids for shares of activity type 18.
     */
    @Autowired
    CrowdInterface crowdInterface;

    /**
     * Loads the keyword whose rendered content becomes the payment SMS text in pushOrderMessage.
     */
    @Autowired
    WeiXinKeywordInterface keywordInterface;

    /**
     * 根据绑定码查询活动图片
     *
     * @param bindQrcode 活动绑定码
     */
    @ReadThroughSingleCache(namespace = "ActiveCommonService.getActivePicListByBindCode", expiration = 300)
    @Override
    public Map<String, List<String>> getActivePicListByBindCode(@ParameterValueKeyProvider String bindQrcode) {
        // An unknown bind code throws a RuntimeException instead of returning null or an empty
        // map.
        ActiveEntity activeEntity = this.activeService.getActiveEntityByQrcode(bindQrcode);
        if (activeEntity == null)
            throw new RuntimeException("无效的活动");
        return this.getActivePicListByActiveNo(activeEntity.getActiveNo());
    }

    /**
     * 根据活动编号查询活动图片
     *
     * @param activeNo 活动编号
     */
    @ReadThroughSingleCache(namespace = "ActiveCommonService.getActivePicListByActiveNo", expiration = 80)
    @Override
    public Map<String, List<String>> getActivePicListByActiveNo(@ParameterValueKeyProvider String activeNo) {
        // Pictures are read with the activity sales type. This cache lasts 80 seconds, shorter
        // than the 300 seconds on the bind-code variant, so picture changes can show up here
        // before they show up there.
        return this.picService.getProductPicUrlMap(activeNo, SalesTypeEnum.SALES_ACTIVE.getValue());
    }

    @Override
    public BaseJsonVo checkIsNewUser(String openId, Integer platFormId, String bindCode) {
        // These defaults describe a followed user with no QR image. They are returned unchanged
        // when platFormId is 4, because that platform skips the WeChat lookup.
        Map<String, Object> map = new HashMap<>();
        map.put("userStatus", 1);
        map.put("qrcodeUrl", "");

        // platFormId is unboxed here, so it must not be null.
        if (platFormId != 4) {
            weixin.popular.bean.user.User user = null;
            WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getWeixinBaseByFlatformId(platFormId);
            // Fetches the user's profile from WeChat with the platform's stored access token. A
            // null user, or any subscribe value other than 1, counts as not following.
            user = UserAPI.userInfo(weiXinBaseEntity.getAccessToken(), openId);

            if (user != null && Integer.valueOf(1).equals(user.getSubscribe())) {
                map.put("userStatus", 1);
                map.put("qrcodeUrl", "");
            } else {
                map.put("userStatus", 0);
                // Non-followers get the default follow QR image from dictionary entry
                // WECHAT_QRCODE, which OssService expands into a full image URL.
                String wechat_qrcode = dictionaryService.getDictionary(1000, 209, "WECHAT_QRCODE").getDictionaryName();
                map.put("qrcodeUrl", ossService.getImageResoure(wechat_qrcode));
                // A bind code that matches an activity QR record replaces the default image with
                // that activity's own QR image. An unknown bind code keeps the default.
                if (StringUtils.isNotEmpty(bindCode)) {
                    ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(bindCode);
                    if (activeQrcodeEntity != null) {
                        map.put("qrcodeUrl", ossService.getImageResoure(activeQrcodeEntity.getQrcodeImageUrl()));
                    }
                }
            }
        }

        return BaseJsonVo.success(map);
    }

    @Override
    public BaseJsonVo<Map<String, Integer>> checkUserSubscribe(String customerId, Integer platFormId) {
        Map<String, Integer> map = new HashMap<>();
        // A customer with no detail record on this platform is reported as not following, and
        // WeChat is not called.
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerId, platFormId);
        if (customerDetailVo == null) {
            map.put("subscribe", 0);
        } else {
            // The int overload returns 1 for followers and 0 otherwise, so subscribe is always 0
            // or 1.
            map.put("subscribe", checkIsNewUser(customerDetailVo.getOpenId(), platFormId));
        }

        return BaseJsonVo.success(map);
    }

    @Override
    public int checkIsNewUser(String openId, Integer platFormId){
        // Unlike the three-argument variant, this one does not skip platform 4 and calls WeChat
        // for every platform id.
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getWeixinBaseByFlatformId(platFormId);
        weixin.popular.bean.user.User user = UserAPI.userInfo(weiXinBaseEntity.getAccessToken(), openId);
        // The returned subscribe value can only be 1 on this path; a missing user or a missing
        // flag yields 0.
        if (user != null && user.getSubscribe()!= null && Integer.valueOf(1).equals(user.getSubscribe())) return  user.getSubscribe();
        return 0;
    }

    /***
     *  根据openid检测用户是否已经关注公众号
     */
    @Override
    public BaseJsonVo checkIsNewUser(String openId, Integer platFormId, String bindCode, String inviteId) {
        // The invite is recorded only when inviteId is present. The follow result is computed the
        // same way in both cases.
        if (StringUtils.isNotEmpty(inviteId)) {
            logger.info("openid={},bindcode={}", openId, bindCode);
            // The key is the MD5 of openId followed directly by bindCode; for example, openId o1
            // with bindCode b2 signs the string o1b2. The same user scanning the same code
            // therefore overwrites the earlier invite in memcached.
            String key = MD5.sign(openId + bindCode);
            logger.info("key={},inviteId={}", key, inviteId);
            this.memcachedService.set(key, inviteId);

            // The database row is written after the cache entry. A failed insert is printed and
            // ignored, so the cached invite stays and the follow check still runs.
            try {
                MallUrlEntity mallUrlEntity = new MallUrlEntity();
                mallUrlEntity.setUrlKey(key);
                mallUrlEntity.setUrl(inviteId);
                mallUrlEntity.setCreateTime(DateUtils.now());
                mallUrlEntity.setExpiredTime(mallUrlEntity.getCreateTime());
                mallUrlMapper.insert(mallUrlEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return checkIsNewUser(openId, platFormId, bindCode);
    }


    @Override
    public void pushActiveMessage(MallOrderMainEntity mallOrderMainEntity) {
        logger.info("收到活动推送成功消息开始...");
        // Starts as true so that orders without an activity, or whose activity has no payment
        // keyword, still reach the sales QR step.
        boolean pushFitMessage = true;
        try {
            // pushOrderMessage returns false once the activity has a payment template keyword or
            // SMS keyword, and that false suppresses the picture step.
            pushFitMessage =  pushOrderMessage(mallOrderMainEntity,pushFitMessage);
            // Only order classes 1 and 4 go further. Because of the &&, the lock is taken only for
            // those classes. Its key joins the customer id with today's date and is held for 86400
            // seconds (24*60*60).
            if ((mallOrderMainEntity.getOrderClass() == 1 || mallOrderMainEntity.getOrderClass() == 4) &&
                    mallRedisLock.lock(mallOrderMainEntity.getCustomerId() + ":pushMessage:everyDay:" + DateUtils.date(), "1", 1 * 24 * 60 * 60L, TimeUnit.SECONDS)) {

                    pushPicMessage(mallOrderMainEntity,pushFitMessage);
                    pushSmsMessage(mallOrderMainEntity);
                    pushActiveMessage2(mallOrderMainEntity);
            }

        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so a failure in one step also skips every
            // step after it without reaching the caller.
            e.printStackTrace();
        }
    }
    /**
     * Sends the activity's payment template message and payment SMS. The incoming flag is returned
     * unchanged when the order has no activity number or the activity is not found.
     */
    private boolean pushOrderMessage(MallOrderMainEntity mallOrderMainEntity, boolean pushFitMessage){
        //如果是活动下单，就发活动模板消息
        if (StringUtils.isNotEmpty(mallOrderMainEntity.getActiveNo())){
            logger.info("活动:{}",mallOrderMainEntity.getActiveNo());
            ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(mallOrderMainEntity.getActiveNo());
            if (activeEntity!=null){
                // A positive payKeywordId sends a customized WeChat message to the ordering
                // customer through MessageInterface.
                if (activeEntity.getPayKeywordId()!=null&&activeEntity.getPayKeywordId()>0){
                    pushFitMessage= false ;
                    messageService.sendWechatMessage(MessageTypeEnum.CUSTOMZICE_MESSAGE, activeEntity.getPayKeywordId(), mallOrderMainEntity.getCustomerId(), null);
                }
                // The SMS text is the keyword content rendered with no extra arguments. A missing
                // keyword returns false at once. A customer without a mobile number, or an empty
                // message, gets no SMS.
                if (activeEntity.getPaySmsKeywordId()!=null&&activeEntity.getPaySmsKeywordId()>0) {
                    pushFitMessage= false ;
                    WeiXinKeywordEntity weiXinKeyword = keywordInterface.getWeiXinKeywordById(activeEntity.getPaySmsKeywordId());
                    if(weiXinKeyword==null){
                        return false;
                    }
                    String message = keywordInterface.getContent(weiXinKeyword, null, null, null);
                    CustomerEntity customerEntity = customerService.getCustomer(mallOrderMainEntity.getCustomerId());
                    if(customerEntity!=null&&StringUtils.isNotEmpty(customerEntity.getMobile())&&StringUtils.isNotEmpty(message)) {
                        SmsUtil.sendSms(customerEntity.getMobile(), message, IDGenerate.getUniqueIdStr());
                    }
                }
            }
        }
        return pushFitMessage;
    }
    /**
     * Runs only when no activity message was sent. Dictionary type 28, key "1", for the order's
     * platform group supplies the bind code, and the result of getSaleQrcodeVo is not used here.
     */
    private void pushPicMessage(MallOrderMainEntity mallOrderMainEntity, boolean pushFitMessage){
        if(pushFitMessage){
            DictionaryEntity dic=dictionaryService.getDictionary(mallOrderMainEntity.getPlatformGroupId(), 28,"1");
            String bindCode="";//绑定码（二维码）
            if(dic!=null&&!StringUtils.isEmpty(dic.getDictionaryName())){

                bindCode = dic.getDictionaryName();
                customerQrcodeService.getSaleQrcodeVo(mallOrderMainEntity.getCustomerId(),mallOrderMainEntity.getPlatformId(),bindCode);
            }
        }
    }
    private void pushSmsMessage( MallOrderMainEntity mallOrderMainEntity){
        // The reminder SMS goes out when the customer has no detail record or getUserSubscribe
        // reports 0; followers only get a log line.
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(mallOrderMainEntity.getCustomerId(), mallOrderMainEntity.getPlatformId());
        if(customerDetailVo == null || customerService.getUserSubscribe(customerDetailVo.getOpenId(), mallOrderMainEntity.getPlatformId()) == 0 ){
            // Reads the consignee phone of the first sub-order, so the main order must have at
            // least one sub-order in the list.
            String phone = mallOrderInterface.getOrderList(mallOrderMainEntity.getOrderMainNo()).get(0).getConsigneePhone();
            if (StringUtils.isNotEmpty(phone)) {
                String result = SmsUtil.sendSms(phone,"hi，小伙伴～恭喜你下单成功！关注微信公众号「示例服务号」即可自助查询订单物流情况。如有问题可在公众号「个人中心-人工客服」咨询在线客服。服务时间每周一至周日10:00-22:00",IDGenerate.getUniqueIdStr());
                // Success is judged only from the response text: a non-null result longer than 10
                // characters is logged as sent, and anything else is logged as failed.
                if(result!=null && !"".equals(result) && result.length() > 10){
                    logger.info("推送用户{}关注消息,手机号:{}成功", mallOrderMainEntity.getCustomerId() , phone);
                }else{
                    logger.info("推送用户{}关注消息,手机号:{}失败", mallOrderMainEntity.getCustomerId() , phone);
                }
            }
        }else{
            logger.info("未推送用户{}关注消息，用户已关注公众号", mallOrderMainEntity.getCustomerId() );
        }
    }

    /**
     * Pushes one picture of a fixed activity to the customer as a WeChat image message, once per
     * customer per day, while that activity has status 1 and its end time is still ahead.
     */
    private void pushActiveMessage2(MallOrderMainEntity mallOrderMainEntity){

        ActiveEntity activeEntity= activeService.getActiveEntityByActiveNo("3256807432334017999");
        if(activeEntity.getStatus()==1&&activeEntity.getEndTime().after(DateUtils.now())) {
            // The dedup key is the decimal hashCode of customer id, activity number and date,
            // stored for 86400 seconds. A second call on the same day finds it and only logs.
            String key = String.valueOf((mallOrderMainEntity.getCustomerId() + ":3256807432334017999:" + DateUtils.date()).hashCode());
            if (memcachedService.get(key) == null) {
                memcachedService.set("", key, 1, 1 * 24 * 60 * 60);//每个人每天只推一次

                // The uploaded media id is cached under a key shared by all customers for 300
                // seconds. Within that window, customers receive the already uploaded image, and
                // the random pick below matters only when an upload happens.
                String mediaKey = String.valueOf("3256807432334017999:Media");
                String mediaId = "";
                List<MallProductPicEntity> pics = picService.getProductPics("3256807432334017999",151);
                if (pics.size() >= 1) {
                    // Picks one picture uniformly; with 3 pictures, k is 0, 1 or 2.
                    Integer k = new Random().nextInt(pics.size());
                    MallProductPicEntity productPicEntity =pics.get(k);
                    String accessToken = weiXinBaseService.getAccessTokenByPlatformId(mallOrderMainEntity.getPlatformId()).getAccessToken();
                    if (memcachedService.get(mediaKey) == null) {
                        try {
                            // A malformed picture URL is printed and leaves mediaId empty, so no
                            // message is sent.
                            URI uri = new URI(productPicEntity.getFullRelativeUrl());
                            Media media = MediaAPI.mediaUpload(accessToken, MediaType.image, uri);
                            if (media != null) {
                                mediaId = media.getMedia_id();
                                this.memcachedService.set("", mediaKey, mediaId, 1 * 60 * 5);
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mediaId = this.memcachedService.get(mediaKey).toString();
                    }
                    if (StringUtils.isNotEmpty(mediaId)) {
                        // The customer's openId is looked up here to address the custom image
                        // message.
                        CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(mallOrderMainEntity.getCustomerId(), mallOrderMainEntity.getPlatformId());
                        Message message = new ImageMessage(customerDetailVo.getOpenId(), mediaId);
                        MessageAPI.messageCustomSend(accessToken, message);
                    }
                }
            } else {
                logger.info("用户当天已推送" + mallOrderMainEntity.getCustomerId());
            }
        }else{
            logger.warn("非活动订单不推送:" + mallOrderMainEntity.getOrderMainNo());
        }
    }



    @Override
    public BaseJsonVo getActiveShare(String pageUrl, String bindCode, String inviteCode,String customerId,String  nickName,String productId,String orderNo){
        WeiXinMediaEntity weiXinMediaEntity=null;
        ActiveQrcodeEntity activeQrcodeEntity=new ActiveQrcodeEntity();
        if(StringUtils.isNotEmpty(bindCode)){
            ActiveEntity activeEntity= activeService.getActiveEntityByQrcode(bindCode);

            // Codes shorter than 32 characters list their QR records and use the first one, and an
            // empty list leaves the blank entity, which has no share media. Longer codes are
            // resolved to a single record, which may be null.
            if (bindCode.length() < 32) {//活动有多个二维码矩阵
                List<ActiveQrcodeEntity> list = activeQrcodeService.getQrcodeList(bindCode);
                if (list!=null&&list.size()>=1) activeQrcodeEntity = list.get(0);
            }
            else activeQrcodeEntity = activeQrcodeService.getActiveQrcode(bindCode);


            // shareMap is filled only on the two success paths.
            Map<String,Object> shareMap= new HashedMap();
            if(activeQrcodeEntity!=null&&StringUtils.isNotEmpty(activeQrcodeEntity.getShareMedia())){

                // shareMedia is first tried as a numeric share record id. A non-numeric value
                // leaves mediaId null, skips the share table and is looked up as a WeChat media id
                // instead.
                Integer mediaId = null;
                try {
                    mediaId = Integer.valueOf(activeQrcodeEntity.getShareMedia());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                ShareEntity shareEntity =mediaId==null?null:shareInterface.selectByPrimaryKey( Integer.valueOf(activeQrcodeEntity.getShareMedia()));

                // A share record's url, title, digest and image are copied into a new media
                // entity, so the rest of the method handles both sources the same way.
                if(shareEntity!=null&&shareEntity.getId()!=null) {

                    weiXinMediaEntity = new WeiXinMediaEntity();
                    weiXinMediaEntity.setUrl(shareEntity.getShareUrl());
                    weiXinMediaEntity.setTitle(shareEntity.getShareTitle());
                    weiXinMediaEntity.setDigest(shareEntity.getShareDigest());
                    weiXinMediaEntity.setImageUrl(shareEntity.getShareImageUrl());
                }else{
                    weiXinMediaEntity = weiXinMediaInterface.getMediaByMediaId(activeQrcodeEntity.getShareMedia());
                }

                if (weiXinMediaEntity != null) {
                    if (StringUtils.isNotEmpty(weiXinMediaEntity.getUrl())) {
                        if (weiXinMediaEntity.getUrl().indexOf("?")>0){
                            if (weiXinMediaEntity.getUrl().indexOf("bindCode")<=0){
                                weiXinMediaEntity.setUrl(weiXinMediaEntity.getUrl()+
                                        "&bindCode="+  bindCode + "&source="+customerId+"&inviteId="+ customerId+"&ncp_bat="+inviteCode);
                            }else{
                                String url=weiXinMediaEntity.getUrl() ;
                                weiXinMediaEntity.setUrl(url.substring(0, url.indexOf("bindCode"))+
                                        "bindCode=" + bindCode + "&source="+customerId+"&inviteId="+ customerId+"&ncp_bat="+inviteCode);
                            }
                        }else{
                            weiXinMediaEntity.setUrl(weiXinMediaEntity.getUrl()+
                                    "?bindCode="+  bindCode + "&source="+customerId+"&inviteId="+ customerId+"&ncp_bat="+inviteCode);
                        }
                    }else{
                        // With no media URL, activity types 19 and 22 reuse the page URL with an
                        // empty source parameter removed and add source and ncp_bat. Other types
                        // add only ncp_bat, and an empty pageUrl leaves the URL unset.
                        if(activeEntity!=null&&(activeEntity.getActiveType()==19||activeEntity.getActiveType()==22)) {
                            pageUrl=pageUrl.replace("source=&","");
                            weiXinMediaEntity.setUrl(pageUrl+(pageUrl.contains("?")?"&":"?")+"source="+customerId+"&ncp_bat="+inviteCode);
                        }else if(StringUtils.isNotEmpty(pageUrl)){
                            weiXinMediaEntity.setUrl(pageUrl+(pageUrl.contains("?")?"&":"?")+"ncp_bat="+inviteCode);
                        }
                    }
                    // Type 2 replaces the whole media entity with red-packet content from
                    // getRedPackage, so the URL built above is dropped. An empty dictionary list
                    // leaves the title null and produces the error.
                    if(activeEntity!=null&&activeEntity.getActiveType()==2){
                        weiXinMediaEntity = getRedPackage(orderNo);
                        if(weiXinMediaEntity.getTitle()==null) return BaseJsonVo.error("没有配置分享");
                    }else if(activeEntity!=null&&activeEntity.getActiveType()==18){
                        // Crowdfunding shares need productId. The invite id from CrowdInterface is
                        // appended, then the ${crowdId} and ${activeNo} placeholders in the URL
                        // are filled, and proId is added last.
                        if(StringUtils.isEmpty(productId)){
                            return BaseJsonVo.error("众筹分享没有传productId");
                        }
                        CrowdFundingEntity crowd = crowdInterface.getCrowdFundingEntityByActiveNo(activeEntity.getActiveNo(), productId);
                        String inviteId = crowdInterface.getInviteId(activeEntity.getActiveNo(),activeEntity.getBindCode(),customerId);
                        logger.info("*****我看看activeEntity.getActiveType().intValue()-1："+ JsonUtils.toJson(crowd,false));
                        logger.info("*****我看看activeEntity.getActiveType().intValue()-2："+ inviteId);
                        if (StringUtils.isNotEmpty(weiXinMediaEntity.getUrl())){
                            if (weiXinMediaEntity.getUrl().contains("?")){
                                logger.info("*****我看看activeEntity.getActiveType().intValue()-3-1："+ inviteId);
                                weiXinMediaEntity.setUrl(weiXinMediaEntity.getUrl() + "&inviteId=" + inviteId);
                            }else{
                                logger.info("*****我看看activeEntity.getActiveType().intValue()-3-2："+ inviteId);
                                weiXinMediaEntity.setUrl(weiXinMediaEntity.getUrl()+"?inviteId=" + inviteId);
                            }
                            weiXinMediaEntity.setUrl(weiXinMediaEntity.getUrl().replace("${crowdId}", String.valueOf(crowd.getId())).replace("${activeNo}", activeEntity.getActiveNo()));
                            logger.info("*****我看看activeEntity.getActiveType().intValue()-4："+ weiXinMediaEntity.getUrl());
                        }
                        weiXinMediaEntity.setUrl(weiXinMediaEntity.getUrl()+ "&proId=" + productId);
                    }

                    //三个微信后台参数替换
                    weiXinMediaEntity.setDigest(weiXinMediaEntity.getDigest().replace("{nickName}", StringUtils.isEmpty(nickName)?"":nickName));
                    // {nickName} in the title and digest becomes the sharer's nickname, or empty
                    // text when none is given. Title, digest and image URL must be non-null at
                    // this point.
                    weiXinMediaEntity.setTitle(weiXinMediaEntity.getTitle().replace("{nickName}", StringUtils.isEmpty(nickName)?"":nickName));
                    // Image paths that do not contain http are treated as storage paths and
                    // expanded into full URLs by OssService.
                    weiXinMediaEntity.setImageUrl(weiXinMediaEntity.getImageUrl().contains("http")?weiXinMediaEntity.getImageUrl():ossService.getImageResoure(weiXinMediaEntity.getImageUrl()));

                    shareMap.put("title", weiXinMediaEntity.getTitle());
                    shareMap.put("digest", weiXinMediaEntity.getDigest());
                    shareMap.put("url",weiXinMediaEntity.getUrl());
                    shareMap.put("imageUrl",weiXinMediaEntity.getImageUrl());
                    shareMap.put("ncp_bat",inviteCode);
                    return BaseJsonVo.success(shareMap);
                }else{
                    // When no media content was found, only type 2 activities still share. They
                    // use the red-packet content with the same placeholder and image handling as
                    // above.
                    if(activeEntity!=null&&activeEntity.getActiveType()==2){
                        weiXinMediaEntity = getRedPackage(orderNo);
                        if(weiXinMediaEntity.getTitle()==null) return BaseJsonVo.error("没有配置分享");
                        //三个微信后台参数替换
                        weiXinMediaEntity.setDigest(weiXinMediaEntity.getDigest().replace("{nickName}", StringUtils.isEmpty(nickName)?"":nickName));
                        weiXinMediaEntity.setTitle(weiXinMediaEntity.getTitle().replace("{nickName}", StringUtils.isEmpty(nickName)?"":nickName));
                        weiXinMediaEntity.setImageUrl(weiXinMediaEntity.getImageUrl().contains("http")?weiXinMediaEntity.getImageUrl():ossService.getImageResoure(weiXinMediaEntity.getImageUrl()));

                        shareMap.put("title", weiXinMediaEntity.getTitle());
                        shareMap.put("digest", weiXinMediaEntity.getDigest());
                        shareMap.put("url",weiXinMediaEntity.getUrl());
                        shareMap.put("imageUrl",weiXinMediaEntity.getImageUrl());
                        shareMap.put("ncp_bat",inviteCode);
                        return BaseJsonVo.success(shareMap);
                    }

                }

            }

        }
        // Reached for a missing bind code, a QR record without share media, or an activity other
        // than type 2 that has no media content.
        return BaseJsonVo.error("没有配置分享");
    }

    /**
     * Chooses red-packet share text from the valid dictionary entries of type 217 and a small
     * picture of a fixed activity, using the same index for both. An empty list returns an entity
     * with every field unset.
     */
    private WeiXinMediaEntity getRedPackage(String orderNo){
        WeiXinMediaEntity weiXinMediaEntity= new WeiXinMediaEntity();

        List<DictionaryEntity> list =dictionaryService.getValidDictionaryList(217);
        if(list.size()>0) {
            int sort=0;
            if (StringUtils.isNotEmpty(orderNo)) {
                // The index is the absolute hashCode of orderNo modulo the list size, so an order
                // number maps to the same entry on every call. With 4 entries and a hash of -10,
                // the index is 10 % 4 = 2. A missing orderNo gives index 0.
                sort = Math.abs(orderNo.hashCode()) % list.size();
            }
            logger.info("随机序数:{}", sort);
            Map<String,List<String>> picUrlMap= picService.getProductPicUrlMap("3392696440501367443", SalesTypeEnum.SALES_ACTIVE.getValue());
            // The small-picture list must have more entries than the chosen index, because the
            // same index also selects the dictionary entry.
            weiXinMediaEntity.setImageUrl(picUrlMap.get(ProductPicTypeEnum.ACT_SAMLL.getName()).get(sort));

            if(list.size()>=sort) {
                DictionaryEntity dictionaryEntity = list.get(sort);
                weiXinMediaEntity.setTitle(dictionaryEntity.getDictionaryName());
                weiXinMediaEntity.setDigest(dictionaryEntity.getRemark());
            }else{
                DictionaryEntity dictionaryEntity = list.get(0);
                weiXinMediaEntity.setTitle(dictionaryEntity.getDictionaryName());
                weiXinMediaEntity.setDigest(dictionaryEntity.getRemark());
            }
        }
        return weiXinMediaEntity;
    }

    @Override
    public boolean checkCanJoin(String bindCode, String customerId) {
        Integer paidCount = mallOrderInterface.getUserOrderCountPaid(customerId);
        return paidCount == null || paidCount == 0;
    }
}
