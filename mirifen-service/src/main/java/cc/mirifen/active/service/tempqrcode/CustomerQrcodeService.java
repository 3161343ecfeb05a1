/*
 * Manages each customer's per-activity temporary WeChat QR codes for invitation campaigns: it
 * looks them up through the mapper, creates them under a Redis lock when missing, refreshes
 * expired tickets, and pushes a keyword message and a composed poster image to the customer.
 * Requests enter through getSaleQrcodeVo or the pushMessage overloads. These resolve the customer
 * and activity, generate a code and save an invite record when none exists, then hand the code to
 * the thread-pool pushMessage. Generation builds the scene string from customer id and activity
 * number, asks WeChat for a 30-day temporary ticket, renders the QR image to OSS and inserts the
 * row. getFunds and prize pass fund checks and cash-ticket sending to the invite and cashticket
 * services.
 */
package cc.mirifen.active.service.tempqrcode;

import cc.mirifen.active.dao.active.CustomerQrcodeMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.tempCode.CustomerQrcodeEntity;
import cc.mirifen.active.entity.tempCode.FundVo;
import cc.mirifen.active.entity.tempCode.SaleQrcodeVo;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.CustomerQrcodeInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.active.service.active.ActiveBaseService;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.qrcode.QrcodeUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.utils.thread.ThreadPool;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;
import cc.mirifen.mall.entity.version.VersionDetailEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

import weixin.popular.api.MediaAPI;
import weixin.popular.api.MessageAPI;
import weixin.popular.api.QrcodeAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.media.Media;
import weixin.popular.bean.media.MediaType;
import weixin.popular.bean.message.message.ImageMessage;
import weixin.popular.bean.message.message.Message;
import weixin.popular.bean.qrcode.QrcodeTicket;

/**
 * Spring singleton; activeService, activeQrcodeService and logger used below are not declared
 * here, so they come from ActiveBaseService.
 */
@Service
public class CustomerQrcodeService extends ActiveBaseService implements CustomerQrcodeInterface {

    @Autowired
    private CustomerQrcodeMapper customerQrcodeMapper;

    @Autowired
    private CustomerInterface customerService;
    
    @Autowired
    private WeiXinKeywordInterface weiXinKeywordService;

    @Autowired
    private OssService ossService;

    @Autowired
    private WeiXinBaseInterface weiXinBaseService;

    @Autowired
    private ActiveInviteInterface activeInviteService;

    @Autowired
    private MallOrderMainInterface orderMainService;

    /**
     * Injected as a lazy proxy, so the real message bean is resolved on first call, which here
     * happens inside the pool task.
     */
    @Autowired
    @Lazy
    private MessageInterface messageService;

    @Autowired
    private ImageMerge imageMerge;

    @Autowired
    private MallProductPicInterface picService;

    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;

    @Autowired
    private MallRedisLock mallRedisLock;

    @Autowired
    private RedisService redisService;

    @Autowired
    private DictionaryInterface dictionaryService;

    /**
     * Pixel size passed to QrcodeUtils.gen by the paths in this class that create or refresh a
     * code themselves. Both fields are mutable state of a shared singleton.
     */
    private Integer width = 150;
    private Integer height = 150;

    @Override
    public BaseJsonVo getFunds(String customerId, String bindCode) {
        // The activity is resolved from the scanned activity bindCode and must pass
        // checkActiveEnable before any fund is read; a null fund becomes an error result.
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if(!baseJsonVo.isSuccess()){
            return baseJsonVo;
        }
        FundVo fundVo = activeInviteService.getFund(customerId,bindCode);
        return fundVo == null ? BaseJsonVo.error("无效的基金") : BaseJsonVo.success(fundVo);
    }

    @Override
    public BaseJsonVo prize(String customerId, Integer platformId, String bindCode) {
        // The lock key joins customerId and bindCode, so one customer can claim different
        // activities in parallel. The lock is not released here and expires after 60 seconds, so a
        // second call for the same pair inside that window gets the error result.
        boolean lock = mallRedisLock.lock(customerId + bindCode+":prize", "1", 60, TimeUnit.SECONDS);
        if(lock){
            BaseJsonVo baseJsonVo = activeInviteService.updatePrizeFund(customerId, bindCode);
            if (baseJsonVo.isSuccess()){
                // updatePrizeFund's value must be an Integer; it becomes the ticket amount as a
                // double, e.g. 10 gives 10.0.
                return activeCashticketInterface.sendTicket4Base(customerId, bindCode,
                        new Double((Integer)baseJsonVo.getValue()).doubleValue(),
                        "",platformId,true,true);
            }
            return baseJsonVo;
        }else{
            return BaseJsonVo.error("不符合兑奖条件");
        }

    }

    @Override
    public BaseJsonVo getSaleQrcodeVo(String customerId,Integer platformId,String bindCode) {
        // Flow: check the activity, find or create the customer's own code, build the view object,
        // then fire the asynchronous poster push.
        ActiveEntity activeEntity = activeService.getActiveEntityByQrcode(bindCode);
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if(!baseJsonVo.isSuccess()){
            return baseJsonVo;
        }
        ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(bindCode);
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(customerId, platformId);
        CustomerQrcodeEntity qrcode = getCustomerQrcode(customerDetailVo,activeEntity.getActiveNo());
        if(qrcode == null){
            // A missing or zero keyword id on the activity falls back to fixed ids. The share
            // keyword lands in the code's keywordId and the pay keyword in buyKeywordId, matching
            // the order of the last two generateQrcode parameters.
            String shareKeyworld = activeEntity.getKeywordId() == null || activeEntity.getKeywordId() == 0 ? "293" : activeEntity.getKeywordId().toString();
            String buyworld = activeEntity.getPayKeywordId() == null || activeEntity.getPayKeywordId() == 0 ? "292" : activeEntity.getPayKeywordId().toString();
            // A null result means the generation lock was held by another request, so the caller
            // is asked to retry instead of failing.
            qrcode = generateQrcode(customerId,activeEntity.getActiveNo(),"","",platformId,width,height,buyworld,shareKeyworld);
            if(qrcode == null){
                logger.error("用户:{},二维码生成失败.activeNo={}",customerId,activeEntity.getActiveNo());
                return BaseJsonVo.error("二维码生成中,请稍后重试");
            }
            //保存邀请对象
            baseJsonVo = activeInviteService.saveActiveInvite(activeEntity,bindCode,customerId,platformId);
            if(!baseJsonVo.isSuccess()){
                logger.error("用户:{},邀请对象保存失败.activeNo={}",customerId,activeEntity.getActiveNo());
                return baseJsonVo;
            }
        }

        // Amount and free count are fixed values and do not depend on the activity.
        BigDecimal amount = new BigDecimal(10);
        SaleQrcodeVo saleQrcodeVo = new SaleQrcodeVo();
        saleQrcodeVo.setAmount(amount);
        saleQrcodeVo.setFreeCount(9);//分享好友享有的免单次数
        // The stored value is an OSS object path; ossService turns it into the image address the
        // client loads.
        saleQrcodeVo.setQrcodeUrl(ossService.getImageResoure(qrcode.getQrcodeImageUrl()));

        //使用随机的图列
        List<MallProductPicEntity> pics = picService.getProductPics(activeEntity.getActiveNo(), ProductPicTypeEnum.ACT_HEAD.getValue());
        saleQrcodeVo.setBackPicUrl("");
        if(pics != null && pics.size() >= 1){
            // nextInt gives an index from 0 to size-1, so each request may show a different head
            // image, while the poster push always uses the first one.
            Integer k = new Random().nextInt(pics.size());
            MallProductPicEntity productPicEntity = pics.get(k);
            saleQrcodeVo.setBackPicUrl(productPicEntity.getFullRelativeUrl());
        }else{
            logger.info("未配置活动详情页图");
        }
        // Runs on the thread pool, so the success result is returned before the poster is sent and
        // push failures never reach this response.
        pushMessage(qrcode,bindCode,customerDetailVo.getNickName());
        return BaseJsonVo.success(saleQrcodeVo);
    }

    @Override
    public CustomerQrcodeEntity getCustomerQrcode(String ticket, String bindCode) {
        CustomerQrcodeEntity customerQrcodeEntity = new CustomerQrcodeEntity();
        customerQrcodeEntity.setTicket(ticket);
        customerQrcodeEntity.setSceneStr(bindCode);
        return getCustomerQrcode(customerQrcodeEntity);
    }

    @Override
    public CustomerQrcodeEntity getCustomerQrcode(String openId,String activeNo,Integer platformId) {
        // Returns null instead of throwing when the openId is unknown on that platform.
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(openId, platformId);
        if(customerDetailVo == null){
            logger.error("查找用户信息不存在,openId={}", openId);
            return null;
        }
        return getCustomerQrcode(customerDetailVo,activeNo);
    }

    @Override
    public CustomerQrcodeEntity getCustomerQrcode(CustomerDetailVo customerDetailVo,String ticket,String bindCode,Integer platformId) {
        // Resolves which activity the scanned code belongs to, then returns the scanning
        // customer's own code for that activity, or null if they have none. An unknown ticket
        // throws.
        CustomerQrcodeEntity tempQrcode = getCustomerQrcode(ticket, bindCode);
        if (tempQrcode == null) {
            logger.error("未知的二维码");
            throw new RuntimeException("未知的二维码");
        }
        return getCustomerQrcode(customerDetailVo,tempQrcode.getActiveNo());
    }

    @Override
    public CustomerQrcodeEntity getCustomerQrcode(CustomerDetailVo customerDetailVo,String activeNo) {
        CustomerQrcodeEntity customerQrcodeEntity = new CustomerQrcodeEntity();
        customerQrcodeEntity.setCustomerId(customerDetailVo.getCustomerId());
        customerQrcodeEntity.setActiveNo(activeNo);
        return getCustomerQrcode(customerQrcodeEntity);
    }

    @Override
    public Integer getActiveType(String ticket, String bindCode,Integer platformId) {
        // An unknown code throws; a known code whose activity no longer exists yields null.
        CustomerQrcodeEntity customerQrcodeEntity = getCustomerQrcode(ticket,bindCode);
        if(customerQrcodeEntity == null){
            logger.error("ticket={},bindCode={}",ticket,bindCode);
            logger.error("未知的二维码");
            throw new RuntimeException("未知的二维码");
        }
        ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(customerQrcodeEntity.getActiveNo());
        return activeEntity == null ? null :activeEntity.getActiveType();
    }

    @Override
    public BaseJsonVo pushMessage(CustomerQrcodeEntity qrcode, String nickName) {
        // Finds the activity's own QR record by activeNo to get its bindCode for the message
        // placeholders. A missing record throws when its bindCode is read. Success is returned at
        // once because the push is asynchronous.
        ActiveQrcodeEntity temp = new ActiveQrcodeEntity();
        temp.setActiveNo(qrcode.getActiveNo());
        ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(temp);
        pushMessage(qrcode,activeQrcodeEntity.getBindCode(),nickName);
        return BaseJsonVo.success("");
    }

    @Override
    public void pushMessage(final CustomerQrcodeEntity qrcode,final String bindCode,final String nickName) {
        //推送二维码和内容
        ThreadPool.services.execute(new Runnable() {
            @Override
            public void run() {
                //是否配置了推文
                if(StringUtils.isNotEmpty(qrcode.getKeywordId())){
                    Map<String, String> map = new HashMap<>();
                    map.put("bindCode", bindCode);
                    map.put("nickName", nickName);
                    messageService.sendWechatMessage(MessageTypeEnum.CUSTOMZICE_MESSAGE,Integer.valueOf(qrcode.getKeywordId()),qrcode.getCustomerId(),map);
                }

                // Derives the QR image path relative to the OSS qrcode root, e.g.
                // imgStorage/qrcode/a/b.png?x=1 becomes a/b.png. The first character is dropped
                // whether or not the prefix was found.
                String fileName = qrcode.getQrcodeImageUrl().replace("imgStorage/qrcode","").substring(1);
                if (fileName.startsWith("/")) {
                    fileName = fileName.substring(1);
                }
                if (fileName.contains("?")) {
                    fileName = fileName.substring(0, fileName.indexOf("?"));
                }
                String postpath = "";
                //选取第一张活动头图作为海报底图
                List<MallProductPicEntity> pics = picService.getProductPics(qrcode.getActiveNo(), ProductPicTypeEnum.ACT_HEAD.getValue());
                if(pics != null && pics.size() >= 1){
                    if(StringUtils.isNotEmpty(pics.get(0).getFullRelativeUrl())){
                        postpath = pics.get(0).getFullRelativeUrl();
                        postpath = postpath.replace("http://","").replace("https://","");
                        postpath = postpath.substring(postpath.indexOf("/")+1);
                    }
                }else{
                    postpath = AliyunOSSDir.TEMP_IMG_STORAGE.getPath()+qrcode.getActiveNo()+".jpg";
                }

                // The poster layout is keyed by the first 20 characters of bindCode, so bindCode
                // must be at least that long or substring throws inside the task. Generated
                // bindCodes are 32 characters.
                DictionaryEntity dic = dictionaryService.getDictionary(1000, 28, bindCode.substring(0, 20));
                if (dic != null && !StringUtils.isEmpty(dic.getDictionaryName())) {
                    String offset = dic.getDictionaryName();
                    // dictionaryName holds "x,y" pixel offsets for the QR code on the poster, e.g.
                    // "120,340" gives x=120 and y=340. A value without a comma or with non-numbers
                    // throws.
                    int x = Integer.valueOf(offset.split(",")[0]);
                    int y = Integer.valueOf(offset.split(",")[1]);

                    // updateTime acts as the code's expiry. When it has passed, updateQrcode
                    // fetches a new ticket, overwrites the image at the same path and moves the
                    // expiry forward before the poster is composed. Only IOException and
                    // URISyntaxException are caught; any other exception ends the task.
                    try {
                        //判断当前时间是否已经超过更新到期时间
                        if (qrcode.getUpdateTime().before(DateUtils.now())) {
                            //已过期，重新生成临时码
                            boolean temp = updateQrcode(qrcode, width, height);
                            if (!temp) {
                                logger.error("临时二维码过期，更新失败");
                                return;
                            }
                        }

                        logger.info("postpath:{}", postpath);
                        // Query strings are cut so the base image path names a plain storage
                        // object.
                        if (postpath.contains("?")) {
                            postpath = postpath.substring(0, postpath.indexOf("?"));
                        }
                        // Merges the base image and the QR image into the poster file named by
                        // qrcode.getPoster() at (x, y) and returns its address, which must parse
                        // as a URI.
                        String posterUrl = imageMerge.composePic(postpath,AliyunOSSDir.QRCODE_IMG_ROOT_STORAGE.getPath()+ fileName,qrcode.getPoster(),x, y);
                        logger.info(" merge pic url....{}", posterUrl);
                        URI uri = new URI(posterUrl);
                        // The token is chosen by the code's platform, so the upload and the send
                        // go through the same official account that issued the ticket.
                        String accessToken = weiXinBaseService.getAccessTokenValueByPlatformId(qrcode.getPlatformId());

                        // Uploads the poster as temporary image media; a null result stops the
                        // task before any message is sent.
                        Media media = MediaAPI.mediaUpload(accessToken, weixin.popular.bean.media.MediaType.image, uri);
                        if(media == null) {
                            logger.error("上传临时素材出错,{}",qrcode.toString());
                            return;
                        }
                        logger.info("上传素材:{}", media.toString());

                        CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(qrcode.getCustomerId(),qrcode.getPlatformId());
                        // The poster goes to the code owner's openId as a customer-service image
                        // message.
                        Message message = new ImageMessage(customerDetailVo.getOpenId(),media.getMedia_id());
                        BaseResult baseResult = MessageAPI.messageCustomSend(accessToken,message);
                        logger.info("海报推送:{}", baseResult.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                        logger.error("推送海报出错:{},{},{}",qrcode.getCustomerId(),qrcode.getActiveNo(),e.getMessage());
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        logger.error("推送海报出错:{},{},{}",qrcode.getCustomerId(),qrcode.getActiveNo(),e.getMessage());
                    }
                } else {
                    logger.info("字典未配置推送二维码活动");
                }
            }
        });
    }

    @Override
    public BaseJsonVo pushMessage(CustomerDetailVo customerDetailVo,String activeNo,Integer platformId) {
        // The lookup here also filters by platformId, unlike the two-argument overload.
        CustomerQrcodeEntity customerQrcodeEntity = new CustomerQrcodeEntity();
        customerQrcodeEntity.setCustomerId(customerDetailVo.getCustomerId());
        customerQrcodeEntity.setActiveNo(activeNo);
        customerQrcodeEntity.setPlatformId(platformId);
        CustomerQrcodeEntity result = getCustomerQrcode(customerQrcodeEntity);
        if(result == null){
            //如果为空，生成默认二维码
            result = generateQrcode(customerDetailVo.getCustomerId(),activeNo,"","",platformId,this.width,this.height,"1352","1351");
            if(result == null){
                return BaseJsonVo.error("二维码生成中,请稍后重试");
            }
            //保存邀请对象
            ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(activeNo);
            BaseJsonVo baseJsonVo = activeInviteService.saveActiveInvite(activeEntity,result.getBindCode(), customerDetailVo.getCustomerId(), platformId);
            if (!baseJsonVo.isSuccess()) {
                logger.error("用户:{},邀请对象保存失败.activeNo={}", customerDetailVo.getCustomerId(), activeNo);
                return baseJsonVo;
            }
        }
        return pushMessage(result,customerDetailVo.getNickName());
    }

    @Override
    public BaseJsonVo pushMessage(String openId,String bindCode,Integer platformId) {
        // Resolves an openId and activity bindCode into a customer and activeNo, returning error
        // results instead of throwing when either is unknown.
        CustomerDetailVo customerDetailVo = customerService.getCustomerDetailByOpenid(openId, platformId);
        if(customerDetailVo == null){
            logger.error("查找用户信息不存在,openId={}", openId);
            return BaseJsonVo.error("无效用户");
        }
        ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(bindCode);
        if(activeQrcodeEntity == null){
            logger.error("查找二维码信息不存在,bindCode={}", bindCode);
            return BaseJsonVo.error("无效的二维码");
        }
        return pushMessage(customerDetailVo,activeQrcodeEntity.getActiveNo(), platformId);
    }

    @Override
    public CustomerQrcodeEntity getCustomerQrcode(CustomerQrcodeEntity customerQrcode) {
        // Every lookup overload ends here; each fills only the probe fields it wants to match.
        return customerQrcodeMapper.getSingle(customerQrcode);
    }

    @Override
    public String getBuyLinkMessage(CustomerQrcodeEntity customerQrcodeEntity,
            VersionDetailEntity versionDetailEntity,ActiveQrcodeEntity activeQrcodeEntity,
            CustomerEntity customerEntity) {
    	// buyKeywordId must hold an integer when set. Codes from the overloads that pass "" as
    	// buyWordId get an empty message.
    	if(StringUtils.isEmpty(customerQrcodeEntity.getBuyKeywordId())) {
    		return "";
    	}
    	// Integer.valueOf throws if buyKeywordId is not numeric.
    	WeiXinKeywordEntity keyword = this.weiXinKeywordService.getWeiXinKeywordById(Integer.valueOf(customerQrcodeEntity.getBuyKeywordId()));
    	String outContent = "";
    	String url = "";
    	if(keyword != null) {
    		if(StringUtils.isNotEmpty(keyword.getContent())) {
                // The link carries the customer's own code (self_code), the activity code
                // (bindcode) and version details. keyword.getContent() is a MessageFormat pattern
                // whose {0} becomes the nickname, so single quotes in it are treated as quoting.
                // The result is that text followed by an anchor titled with the keyword title.
                url = keyword.getUrl()+"?self_code="+customerQrcodeEntity.getBindCode()+ "&bindcode="+ activeQrcodeEntity.getBindCode() + "&version=" + versionDetailEntity.getVersion()+"&versiondetailid="+versionDetailEntity.getVersionDetailId();
    			//点击消息可以报名
    			 outContent = MessageFormat.format(keyword.getContent(), customerEntity.getNickName()) + "<a href='" + url + "'>" + keyword.getTitle() + "</a>";
                 logger.info("content={},url={}",outContent,url);
    		} else {
    			logger.error("扫码后推送购买连接消息关键字没有配置或配置出错,请检查.");
    		}
    	} else {
    		logger.error("扫码后推送购买连接消息关键字没有配置或配置出错" + " 推送文本出错,请检查.");
    	}
    	// Stays empty when the keyword is missing or has no content, so callers get "" rather than
    	// a partial message.
    	return outContent;
    }

    /***
     * 更新临时码
     * @param customerQrcodeEntity
     * @param width
     * @param height
     * @return
     */
    private boolean updateQrcode(CustomerQrcodeEntity customerQrcodeEntity, int width, int height) {
        // Gets a fresh temporary ticket and re-renders the image at the existing qrcodeImageUrl,
        // so the stored image path and the poster's fileName stay valid.
        QrcodeTicket qrcodeTicket = generateQrcodeByZxing(customerQrcodeEntity, width, height);
        if (qrcodeTicket != null && StringUtils.isNotEmpty(qrcodeTicket.getTicket())) {
            //更新
            CustomerQrcodeEntity updateQrcode = new CustomerQrcodeEntity();
            // The update entity carries only id, ticket and updateTime; the 29-day expiry is a day
            // short of the ticket's 30-day life, so refresh happens before WeChat expires it.
            updateQrcode.setTicket(qrcodeTicket.getTicket());
            updateQrcode.setUpdateTime(DateUtils.getAddDateByDay(DateUtils.now(),29));
            updateQrcode.setId(customerQrcodeEntity.getId());
            // The caller's entity is changed too, so the pool task works with the new ticket and
            // expiry without reloading the row.
            customerQrcodeEntity.setTicket(qrcodeTicket.getTicket());
            customerQrcodeEntity.setUpdateTime(updateQrcode.getUpdateTime());
            // Counts as updated when at least one row changed.
            boolean temp = customerQrcodeMapper.updateByPrimaryKeySelective(updateQrcode) >= 1 ? true : false;
            logger.info("临时二维码更新{}", temp);
            return temp;
        }
        return false;
    }

    private QrcodeTicket generateQrcodeByZxing(CustomerQrcodeEntity customerQrcodeEntity, int width, int height) {
        // Throws when the platform has no token record, which surfaces from generateQrcode as an
        // exception rather than null.
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getAccessTokenByPlatformId(customerQrcodeEntity.getPlatformId());
        if (weiXinBaseEntity == null) {
            throw new RuntimeException("获取AccessToken失败.");
        }
        //调用qrcodeCreateLimit会生成永久二维码
        //调用qrcodeCreateTemp会生成临时二维码，有效期有720小时，作为临时二维码有更大的并发量处理能力
        QrcodeTicket qrcodeTicket = QrcodeAPI.qrcodeCreateTemp(weiXinBaseEntity.getAccessToken(), 2592000, Long.valueOf(customerQrcodeEntity.getSceneStr()));
        // 2592000 seconds is 30 days. sceneStr must parse as a long. The QR image encodes the
        // ticket's url and is uploaded to OSS under qrcodeImageUrl. Null is returned only when
        // rendering or upload fails; if WeChat gives no ticket, the empty result is returned
        // unchanged and callers check it.
        String path = customerQrcodeEntity.getQrcodeImageUrl();
        if(qrcodeTicket != null && StringUtils.isNotEmpty(qrcodeTicket.getTicket())) {
            InputStream is;
            try {
                is = QrcodeUtils.gen(qrcodeTicket.getUrl(), customerQrcodeEntity.getQrcodeImageUrl(), width,
                        height);
                ossService.uploadFile(path, is);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return qrcodeTicket;
    }

    @Override
    public CustomerQrcodeEntity generateQrcode(CustomerQrcodeEntity qrcode,int width, int height) {
    	// Only one request per customer and activity may create a code; a caller that cannot take
    	// the lock gets null, which the callers shown report as "try again later".
    	boolean lock = mallRedisLock.tryLock(qrcode.getCustomerId() + ":" +qrcode.getActiveNo() +":qrcode" , 10000);
    	if(lock) {
            //二维码作为用户标识，保证唯一性
            CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(qrcode.getCustomerId(),qrcode.getPlatformId());
            // Re-checks inside the lock, so a request that waited behind another creator returns
            // that creator's row instead of inserting a duplicate.
            CustomerQrcodeEntity tempQrcode = getCustomerQrcode(customerDetailVo,qrcode.getActiveNo());
            if(tempQrcode != null) {
            	return tempQrcode;
            }

            boolean genStatus = true;//二维码生成状态
            String qrCodeUrl = "";//二维码链接
            //生成二维码内容
            qrcode.setSceneStr(String.valueOf(Math.abs((qrcode.getCustomerId() + qrcode.getActiveNo()).hashCode())));
            qrcode.setCreateTime(DateUtils.now());
            // A 32-character hex UUID, long enough for the 20-character dictionary prefix used by
            // the poster push.
            qrcode.setBindCode(UUID.randomUUID().toString().replace("-", ""));

            qrcode.setQrcodeType(1);//1为临时二维码
            qrcode.setShareCount(0);
            qrcode.setPayType(2);//后付费，针对一般活动

            //二维码过期时间
            qrcode.setUpdateTime(DateUtils.getAddDateByDay(DateUtils.now(), 29));
            qrcode.setQrcodeClass(1);//1为邀请函的特殊码，2为支付邀请函码
            //生成图片放入空间中
            qrcode.setPoster(UUID.randomUUID().toString().replace("-", "") + ".png");
            String fileName = UUID.randomUUID().toString().replace("-", "") + ".png";
            long temp = 0;
            String qrcodeImageUrl = AliyunOSSDir.QRCODE_IMG_STORAGE.getPath().replace("$date", DateUtils.formatDate(new Date(), "yyyyMMdd")) + fileName;
            qrcode.setQrcodeImageUrl(qrcodeImageUrl);
            // Must run after qrcodeImageUrl is set, because generateQrcodeByZxing uploads to that
            // path. A failure throws instead of returning null.
            QrcodeTicket qrcodeTicket = generateQrcodeByZxing(qrcode, width, height);
            if (qrcodeTicket == null) {
                logger.error("生成二维码生成失败 {}", qrcode.toString());
                throw new RuntimeException("生成用户二维码失败");
            }
            qrcode.setTicket(qrcodeTicket.getTicket());
            qrcode.setQrcodeUrl(qrcodeTicket.getUrl());
            //生成二维码并存档
            boolean saveStatus = customerQrcodeMapper.insertSelective(qrcode) >= 1 ? true : false;
            if (saveStatus) {
                return qrcode;
            } else {
                logger.error("生成二维码生成失败 {}", qrcode.toString());
                throw new RuntimeException("生成用户二维码失败");
            }
    	} else {
			return null;
		}
    }

    @Override
    public CustomerQrcodeEntity generateQrcode(String customerId, String activeNo,String qrcodeName,Integer platFormId,int width, int height) {

        // Delegates with an empty versionDetailId.
        return generateQrcode(customerId, activeNo, qrcodeName,"",platFormId,width, height);
    }

    @Override
    public CustomerQrcodeEntity generateQrcode(String customerId, String activeNo,String qrcodeName,String versionDetailId,Integer platFormId,int width, int height) {
    	// Delegates with empty buy and share keyword ids, so codes made this way get no custom
    	// message and an empty buy-link message.
    	return generateQrcode(customerId, activeNo, qrcodeName,versionDetailId,platFormId,width, height,"","");
    }
    
	@Override
	public CustomerQrcodeEntity generateQrcode(String customerId, String activeNo, String qrcodeName, String versionDetailId,
			Integer platFormId, int width, int height, String buyWordId, String keyWordId) {
        // 生成二维码内容
    	CustomerQrcodeEntity qrcode = new CustomerQrcodeEntity();
        qrcode.setCustomerId(customerId);
        qrcode.setActiveNo(activeNo);
        qrcode.setQrcodeName(qrcodeName);
        qrcode.setPlatformId(platFormId);
        qrcode.setBuyKeywordId(buyWordId);
        qrcode.setKeywordId(keyWordId);
        return generateQrcode(qrcode, width, height);
		
	}
	
	@Override
	public CustomerQrcodeEntity getCustomerQrcode4notUsed(int keywordId) {
		// Passes the keyword id straight to the mapper query.
		return customerQrcodeMapper.getCustomerQrcode4notUsed(keywordId);
	}

	@Override
	public boolean deleteCustomerQrcodeById(int id) {
		// True when at least one row was deleted by primary key.
		return customerQrcodeMapper.deleteByPrimaryKey(id) >= 1;
	}


}
