/*
 * Manages per-customer journey push rows (the t_scrm_route_customer table) from creation through
 * sending, confirmation and replies. A row is written when a customer is added through a channel
 * code, or rows are generated in bulk by INSERT/UPDATE SQL that is cached in Redis under a key and
 * then run by the BI service. The kefuUseStatus field drives the lifecycle, and the code uses
 * these values: -1 (not yet released), 0 (pending for the staff member), 1 (pushed), 2 (confirmed
 * sent), 3 (customer replied), -2 (configured not to move) and -3 (stopped). Scheduled entry
 * points release rows under daily per-sender limits, send auto-push materials as WeChat Work mass
 * messages, poll the BI service for send and reply state, and move pending rows off non-work days.
 * Each status change can be copied to child rows linked by material parent code.
 */
package cc.mirifen.scrm.service.route;

import cc.mirifen.apiinvoke.bi.BIGenerateSceneInvoke;
import cc.mirifen.apiinvoke.bi.BIRouteCustomerInvoke;
import cc.mirifen.apiinvoke.sales.ClueCleanInvoke;
import cc.mirifen.common.dingding.DingdingUtils;
import cc.mirifen.common.enums.common.EnvironmentEnum;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.database.util.SpringContextUtil;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.iservice.distribution.DistributorQiyeweixinExternalContactInterface;
import cc.mirifen.mall.iservice.user.MallUserInterface;
import cc.mirifen.mall.iservice.user.SysUserInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.scrm.dao.route.RouteCustomerMapper;
import cc.mirifen.scrm.entity.AppEnum;
import cc.mirifen.scrm.entity.calendar.CalendarEntity;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.entity.material.PushTypeEnum;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.entity.route.RouteCustomerEntityRuleVo;
import cc.mirifen.scrm.entity.route.RouteCustomerEntitySearchVo;
import cc.mirifen.scrm.entity.route.RouteCustomerEntityVo;
import cc.mirifen.scrm.entity.route.RouteCustomerQwCountVo;
import cc.mirifen.scrm.entity.route.RouteCustomerRuleVo;
import cc.mirifen.scrm.entity.route.RouteLinkEntity;
import cc.mirifen.scrm.entity.route.RouteRecordEntity;
import cc.mirifen.scrm.entity.route.SopInherit;
import cc.mirifen.scrm.entity.route.UnPushCustomerInfo;
import cc.mirifen.scrm.entity.route.UserOrderTypeEnum;
import cc.mirifen.scrm.entity.scene.SceneEntity;
import cc.mirifen.scrm.iservice.calendar.CalendarInterface;
import cc.mirifen.scrm.iservice.material.MaterialInterface;
import cc.mirifen.scrm.iservice.material.MaterialRuleInterface;
import cc.mirifen.scrm.iservice.material.MaterialTraceInterface;
import cc.mirifen.scrm.iservice.route.RouteCustomerInterface;
import cc.mirifen.scrm.iservice.route.RouteInterface;
import cc.mirifen.scrm.iservice.route.RouteLinkInterface;
import cc.mirifen.scrm.iservice.route.RouteRecordInterface;
import cc.mirifen.scrm.iservice.scene.SceneInterface;
import cc.mirifen.scrm.iservice.variable.VariableInterface;
import cc.mirifen.scrm.service.material.MaterialMediaService;

import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

import weixin.popular.api.qy.SendMsgAPI;
import weixin.popular.api.qy.SendWelcomeAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.qy.QySendMsg;
import weixin.popular.bean.qy.QySendMsgAttachments;
import weixin.popular.bean.qy.QySendMsgAttachmentsFile;
import weixin.popular.bean.qy.QySendMsgAttachmentsFileBody;
import weixin.popular.bean.qy.QySendMsgAttachmentsImage;
import weixin.popular.bean.qy.QySendMsgAttachmentsImageBody;
import weixin.popular.bean.qy.QySendMsgAttachmentsLink;
import weixin.popular.bean.qy.QySendMsgAttachmentsLinkBody;
import weixin.popular.bean.qy.QySendMsgAttachmentsMini;
import weixin.popular.bean.qy.QySendMsgAttachmentsMiniBody;
import weixin.popular.bean.qy.QySendMsgAttachmentsVideo;
import weixin.popular.bean.qy.QySendMsgAttachmentsVideoBody;
import weixin.popular.bean.qy.QySendMsgAttachmentsVoice;
import weixin.popular.bean.qy.QySendMsgAttachmentsVoiceBody;
import weixin.popular.bean.qy.QySendMsgText;
import weixin.popular.bean.qy.SendMsgResult;
import weixin.popular.bean.qy.welcome.WelcomeInfo;

@Service
public class RouteCustomerService extends BaseService<RouteCustomerEntity,Integer> implements RouteCustomerInterface {

    @Resource
    private RouteCustomerMapper routeCustomerMapper;
    @Lazy
    @Autowired
    private RouteInterface routeInterface;
    @Lazy
    @Autowired
    private MaterialInterface materialInterface;
    @Autowired
    private BIGenerateSceneInvoke biGenerateSceneInvoke;
    /**
     * Compared with the PRODUCT environment value in getDbName and getSaleDbName to pick the
     * schema names written into generated SQL.
     */
    @Value("${mirifen.environment}")
    private String environment;
    @Lazy
    @Autowired
    private SceneInterface sceneInterface;
    @Lazy
    @Autowired
    private VariableInterface variableInterface;
    @Lazy
    @Autowired
    private MaterialRuleInterface materialRuleInterface;
    @Lazy
    @Autowired
    private CalendarInterface calendarInterface;
    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;
    @Autowired
    private MaterialTraceInterface materialTraceInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Lazy
    @Autowired
    private RouteLinkInterface routeLinkInterface;
    @Autowired
    private SysUserInterface userInterface;
    @Autowired
    private RouteRecordInterface routeRecordInterface;
    @Autowired
    private MaterialMediaService materialMediaService;
    @Lazy
    @Autowired
    private DistributorInterface distributorInterface;
    @Autowired
    private MallUserInterface mallUserInterface;
    @Autowired
    private BIRouteCustomerInvoke biRouteCustomerInvoke;
    @Autowired
    @Lazy
    private MallVipInterface vipService;
    @Autowired
    private ClueCleanInvoke clueCleanInvoke;
    @Lazy
    @Autowired
    DistributorQiyeweixinExternalContactInterface distributorQiyeweixinExternalContactInterface;
    /**
     * Default cap on how many rows one WeChat Work sender may have released as pending on one day
     * in execMaterialRule. The cap is lowered per sender when that sender's contact count gives a
     * smaller value.
     */
    private Integer limitCount = 2000;
    @Autowired
    DingdingUtils dingdingUtils;

    /**
     * Handles a customer adding a WeChat Work contact through a channel code. It resolves the
     * bound material, the journey link, the day's journey record and the group, then inserts one
     * row already at status 2 and sends the welcome message. An empty state returns success and
     * writes nothing; a state with no bound material returns an error. The later lookups
     * (customer, material, link, user) are used without null checks, so a missing record surfaces
     * as an exception rather than as an error result.
     */
    @Override
    public BaseJsonVo saveRouteCustomer(String externalUserID, String customerId, String state, String welcomeCode, String userID) {
        logger.info("externalUserID={},customerId={},state={},welcomeCode={},userID={}", externalUserID, customerId, state, welcomeCode, userID);
        if(StringUtils.isEmpty(state)) {
            logger.info("用户:{},客服:{}渠道活码为空",customerId,userID);
            return BaseJsonVo.success("");
        }
        // Only the part before the first underscore names the material, so "abc_12" is looked up
        // as "abc".
        if (state.contains("_")) {
            state = state.split("_")[0];
        }
        Map<String, Object> map = materialInterface.getMaterialEntity(state);
        if (map == null) {
            logger.error("活码渠道:{}未关联素材",state);
            return BaseJsonVo.error("活码未关联素材");
        }
        logger.info("查找map:{}", JsonUtils.toJson(map, false));
        RouteCustomerEntity routeCustomerEntity = new RouteCustomerEntity();
        routeCustomerEntity.setKefuUseStatus(2);
        // Formatting to yyyy-MM-dd and parsing back truncates the current time to midnight.
        // createDate and fromDate are compared as calendar days elsewhere, so they must not carry
        // a time.
        routeCustomerEntity.setCreateDate(DateUtils.getDateFromString(DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd"), "yyyy-MM-dd"));
        routeCustomerEntity.setCreateTime(DateUtils.now());
        routeCustomerEntity.setCustomerId(customerId);
        CustomerEntity customerEntity = customerInterface.getCustomer(customerId);
        // The nickname placeholder is replaced in both texts in the shared map before anything is
        // stored. The row and the welcome message therefore carry the personalised text.
        map.put("pushText", map.get("pushText").toString().replace("${routeCustomer.nick_name}", customerEntity.getNickName()));
        map.put("keyword", map.get("keyword").toString().replace("${routeCustomer.nick_name}", customerEntity.getNickName()));
        logger.info("查找用户信息:{}", customerId);
        routeCustomerEntity.setAvatar(customerEntity.getHeadImageUrl());
        routeCustomerEntity.setExternalUserid(externalUserID);
        routeCustomerEntity.setFactPushText(map.get("pushText").toString());
        routeCustomerEntity.setPushText(map.get("pushText").toString());
        routeCustomerEntity.setFromDate(DateUtils.getDateFromString(DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd"), "yyyy-MM-dd"));
        routeCustomerEntity.setKefuUseTime(DateUtils.now());
        routeCustomerEntity.setMaterialCode(map.get("materialCode").toString());
        routeCustomerEntity.setMaterialId(Integer.valueOf(map.get("id").toString()));
        MaterialEntity materialEntity = materialInterface.selectByPrimaryKey(Integer.valueOf(map.get("id").toString()));
        logger.info("查找素材信息:{}", JsonUtils.toJson(materialEntity, false));
        routeCustomerEntity.setMaterialParentCode(materialEntity.getParentMaterialCode());
        routeCustomerEntity.setNickName(customerEntity.getNickName());
        routeCustomerEntity.setPhone(customerEntity.getMobile());
        // Finds the journey link whose action type 3 points at this material. This link supplies
        // the route id and the route link id for the row.
        RouteLinkEntity queryLink = new RouteLinkEntity();
        queryLink.setActionDetailId(Integer.valueOf(map.get("id").toString()));
        queryLink.setActionType(3);
        RouteLinkEntity routeLinkEntity = routeLinkInterface.getSingle(queryLink, 0L);
        logger.info("查找素材关联旅程信息:{}", JsonUtils.toJson(routeLinkEntity, false));
        routeCustomerEntity.setRouteId(routeLinkEntity.getRouteId());
        routeCustomerEntity.setRouteLinkId(routeLinkEntity.getId());
        MallUserEntity queryUser = new MallUserEntity();
        queryUser.setQyWeixinUserid(userID);
        MallUserEntity mallUserEntity = userInterface.getSingle(queryUser);
        logger.info("查找企微用户信息:{}", JsonUtils.toJson(mallUserEntity, false));
        routeCustomerEntity.setQwUserid(mallUserEntity.getUserId());
        routeCustomerEntity.setQyWeixinUserid(userID);
        routeCustomerEntity.setPushText1(map.get("keyword").toString());
        // Ties the row to today's run of the route if one exists. Without such a record,
        // routeRecordId stays unset.
        RouteRecordEntity recordQuery = new RouteRecordEntity();
        recordQuery.setRouteId(routeLinkEntity.getRouteId());
        recordQuery.setCreateDate(DateUtils.getDateFromString(DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd"), "yyyy-MM-dd"));
        RouteRecordEntity recordEntity = routeRecordInterface.getSingle(recordQuery);
        if (recordEntity != null) {
            routeCustomerEntity.setRouteRecordId(recordEntity.getId());
        }
        // A second lookup in the same route, for the action-type-1 link. That link's detail id is
        // taken as the row's scene (group) id.
        queryLink = new RouteLinkEntity();
        queryLink.setActionType(1);
        queryLink.setRouteId(routeLinkEntity.getRouteId());
        routeLinkEntity = routeLinkInterface.getSingle(queryLink, 0L);
        logger.info("查找素材关联群组信息:{}", JsonUtils.toJson(routeLinkEntity, false));
        routeCustomerEntity.setSceneId(routeLinkEntity.getActionDetailId());
        routeCustomerEntity.setUserLevel(customerEntity.getLevel());
        logger.info("写用户推送记录:{}", JsonUtils.toJson(routeCustomerEntity, false));

        // The insert happens before the welcome send. pushWelcome catches its own send exceptions,
        // so a failed welcome never removes the stored row.
        routeCustomerMapper.insertSelective(routeCustomerEntity);
        pushWelcome(welcomeCode,routeCustomerEntity,map);
        return BaseJsonVo.success("");
    }

    /**
     * Sends the WeChat Work welcome message for a welcome code. It sends only when the code is
     * non-empty and the material type is "text"; every other type, or an empty code, sends
     * nothing. The message body is the row's pushText. The replaceVariable result and the local
     * map are only logged and do not change what is sent.
     */
    private void pushWelcome(String welcome,RouteCustomerEntity routeCustomerEntity,Map<String,Object> matermap){
        logger.info("开始给用户:{}推送欢迎语:{}",routeCustomerEntity.getCustomerId(),welcome);
        if(org.apache.commons.lang3.StringUtils.isNotEmpty(welcome)){
            Map<String,Object> map = new HashMap<>();
            map.put("welcome_code",welcome);
            Map<String,String> content = new HashMap<>();
            if("text".equals(matermap.get("materialType"))){
                BaseJsonVo jsonVo = variableInterface.replaceVariable(routeCustomerEntity.getMaterialId(), routeCustomerEntity.getSceneId(), routeCustomerEntity.getRouteId(), routeCustomerEntity.getRouteRecordId(), "pushText");
                logger.info("给用户:{}推送欢迎语,替换变量：{}",routeCustomerEntity.getCustomerId(), JsonUtils.toJson(jsonVo,false));
                content.put("content",routeCustomerEntity.getPushText());
                map.put("text",content);
                logger.info("给用户:{}推送欢迎语:{}",routeCustomerEntity.getCustomerId(), JsonUtils.toJson(map,false));
                // The token is fetched outside the try, so a failure to get it is not caught here
                // and propagates to saveRouteCustomer after the row is already inserted.
                String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(7);
                try{

                    WelcomeInfo welcomeInfo = new WelcomeInfo();
                    welcomeInfo.setWelcome_code(welcome);
                    WelcomeInfo.Text text = new WelcomeInfo.Text();
                    text.setContent(routeCustomerEntity.getPushText());
                    welcomeInfo.setText(text);
                    BaseResult baseResult = SendWelcomeAPI.sendWelcomeMsg(accessToken, welcomeInfo);
                    logger.info("用户:{},企微:{}欢迎语推送:{}",routeCustomerEntity.getCustomerId(),routeCustomerEntity.getQwUserid(),baseResult.toString());
                }catch (Exception e){
                    logger.error("用户:{}推送欢迎语失败:",routeCustomerEntity.getCustomerId(),e);
                }

            }
        }
    }
    /**
     * Daily auto-push entry point. The given date is truncated to midnight, and then for each app
     * enum value the active AUTO_PUSH materials (status 1) are sent through extracted. The sender
     * list from getQwUser is fetched once per app and shared by all of that app's materials. An
     * app with no such materials sends nothing.
     */
    @Override
    public BaseJsonVo pushAutoMessage(Date date) {
        List<AppEnum> appEnumList = AppEnum.getList();
        final Date today = DateUtils.getDateFromString(DateUtils.formatDate(date, "yyyy-MM-dd"), "yyyy-MM-dd");
        for (AppEnum app : appEnumList) {
            BaseJsonVo<List<Map<String, String>>> baseJsonVo = calendarInterface.getQwUser(app.getValue());
            MaterialEntity query = new MaterialEntity();
            query.setPushType(PushTypeEnum.AUTO_PUSH.getValue());
            query.setStatus(1);
            query.setAppId(app.getValue());
            List<MaterialEntity> materialEntityList = materialInterface.getList(query, 0l);
            logger.info("自动推送素材:{}", JsonUtils.toJson(materialEntityList, false));
            if (CollectionUtils.isNotEmpty(materialEntityList)) {
                materialEntityList.forEach(materialEntity -> {
                    extracted(today, baseJsonVo, materialEntity);
                });
            }
        }

        return BaseJsonVo.success("");
    }

    /**
     * Sends one auto-push material to every eligible customer of every sender in the list for the
     * given day. A text material is skipped when it has no pushText, or when its text still holds
     * an unreplaced ${ placeholder. Non-link media whose temporary upload has expired are
     * re-uploaded first. Each sender then gets one mass message for its matching rows.
     */
    private void extracted(Date date, BaseJsonVo<List<Map<String, String>>> baseJsonVo, MaterialEntity materialEntity) {
        Map<String, Object> map = materialInterface.getMaterialWithType(materialEntity.getId());
        //文本素材没有文案或者文案中包含${，则跳过
        if ("text".equals(map.get("materialType")) && (!map.containsKey("pushText") || map.get("pushText").toString().contains("${"))) {
            logger.info("素材:{}中不包含文案或文案中包含变量", materialEntity.toString());
            return;
        }


        // Only maps that carry a mediaType other than "link" are checked, because only those hold
        // a temporary media id with a disableTime. After a re-upload the new id overwrites
        // materailOuterId (spelled as the map key) in the shared map, so every later push for this
        // material uses the fresh id. A failed re-upload abandons the whole material.
        if(map.containsKey("mediaType")) {
            if(!Objects.equals(map.getOrDefault("mediaType", ""), "link")) {
                Date disableTime = (Date) map.get("disableTime");
                Date now = DateUtils.now();
                // For example, a disableTime 90 seconds from now gives a diff of 90, which is
                // under 120, so the material is re-uploaded; one 10 minutes away is used as is.
                if (disableTime.before(now) || DateUtils.getDateDiffSecond(now, disableTime) < 120) {
                    //素材已过期或者两分钟内会过期，则应在这里进行重新上传
                    BaseJsonVo<String> reUploadRst = materialInterface.reUploadToQW(materialEntity.getId());
                    if (!reUploadRst.isSuccess()) {
                        logger.error("pushAutoMessage异常，临时素材重新上传失败，materialId:{}", materialEntity.getId());
                        return;
                    }

                    String materialOuterId = reUploadRst.getValue();
                    map.put("materailOuterId", materialOuterId);
                }
            }
        }
        for (Map<String, String> item : baseJsonVo.getValue()) {
            // A null from getNextWorkDay for this sender and date is the case that sends. A
            // non-null entry is logged as the sender not working that day, and that sender is
            // skipped for this material.
            CalendarEntity calendarEntity = calendarInterface.getNextWorkDay(date, item.get("id"));
            if (calendarEntity == null) {
                logger.info("自动推送 要推送的企微:{},要推送的素材:{}", item.get("name"), materialEntity.getMaterialName());
                RouteCustomerEntitySearchVo search = new RouteCustomerEntitySearchVo();
                search.setQyWeixinUserid(item.get("id"));
                search.setCreateDate(date);
                // SCRM rows are picked up while pending (0), SALES rows while still unreleased
                // (-1). For any other app the status filter stays unset.
                if (Objects.equals(materialEntity.getAppId(), AppEnum.SCRM.getValue())) {
                    search.setKefuUseStatus(0);
                } else if (Objects.equals(materialEntity.getAppId(), AppEnum.SALES.getValue())) {
                    search.setKefuUseStatus(-1);
                }
                search.setMirifenAppId(materialEntity.getAppId());
                search.setPushType(PushTypeEnum.AUTO_PUSH.getValue());
                search.setMaterialId(materialEntity.getId());
                // startPage binds to the next mapper query on this thread, so it must sit directly
                // before getServiceCustomerList. A page size of 999999 makes the one page hold in
                // effect every matching row.
                Page<RouteCustomerEntityVo> page = PageHelper.startPage(0, 999999);
                routeCustomerMapper.getServiceCustomerList(search);
                PageInfo pg = page.toPageInfo();
                // Dispatch on material type: text sends pushText, media and miniprogram pass the
                // outer media id, and link passes an empty text because push builds the link card
                // from the map. Any other type sends nothing.
                if ("text".equals(map.get("materialType"))) {
                    push(item.get("id"), pg.getList(), map.get("pushText").toString(), "text", map);
                } else if ("media".equals(map.get("materialType"))) {
                    push(item.get("id"), pg.getList(), map.get("materailOuterId").toString(), (String) map.get("mediaType"), map);
                } else if ("miniprogram".equals(map.get("materialType"))) {
                    push(item.get("id"), pg.getList(), map.get("materailOuterId").toString(), (String) map.get("mediaType"), map);
                } else if ("link".equals(map.get("materialType"))) {
                    push(item.get("id"), pg.getList(), "", (String) map.get("mediaType"), map);
                }
            } else {
                logger.info("企微:{} {}不上班", item.get("name"),date);
            }
        }
    }

    @Override
    @Async
    public BaseJsonVo pushAutoMessage(Integer materialId) {
        MaterialEntity materialEntity = materialInterface.selectByPrimaryKey(materialId);
        Date today = DateUtils.getDateFromString(DateUtils.formatDate(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
        BaseJsonVo<List<Map<String, String>>> baseJsonVo = calendarInterface.getQwUser(materialEntity.getAppId());
        extracted(today, baseJsonVo, materialEntity);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo pushMessageWithMaterialId(Integer materialId) {
        ((RouteCustomerService) SpringContextUtil.getBean(this.getClass())).pushAutoMessage(materialId);
        return BaseJsonVo.success("");
    }


    /**
     * Builds and sends one single-chat mass message from the given sender to the external ids of
     * all listed rows. The message holds either text or exactly one attachment chosen by pushType;
     * an unknown pushType produces an empty attachment list. An empty row list does nothing. Only
     * after a successful send is every listed row set to status 1 with the current time. On
     * failure, rows keep their status.
     */
    private void push(String qyWeixinUserid, List<RouteCustomerEntityVo> list, String pushText, String pushType,Map<String,Object> item) {
        if (CollectionUtils.isNotEmpty(list)) {
            logger.info("自动推送 要推送的企微:{},类型:{},要推送的用户:{},素材:{}", qyWeixinUserid, pushType, JsonUtils.toJson(list, false), JsonUtils.toJson(item, false));
            QySendMsg qySendMsg = new QySendMsg();
            qySendMsg.setChat_type("single");
            if ("text".equals(pushType)) {
                QySendMsgText qySendMsgText = new QySendMsgText();
                qySendMsgText.setContent(pushText);
                qySendMsg.setText(qySendMsgText);
            } else {
                List<QySendMsgAttachments> attachments = new ArrayList<>();
                logger.info("素材类型:{}", pushType);
                if ("image".equals(pushType)) {
                    QySendMsgAttachmentsImage image = new QySendMsgAttachmentsImage();
                    QySendMsgAttachmentsImageBody imageBody = new QySendMsgAttachmentsImageBody();
                    // Image, video, voice and file attachments all read the media id from
                    // materailOuterId in the material map. The pushText argument is not used for
                    // them.
                    imageBody.setMedia_id(item.get("materailOuterId").toString());
                    image.setMsgtype("image");
                    image.setImage(imageBody);
                    attachments.add(image);
                } else if ("video".equals(pushType)) {
                    QySendMsgAttachmentsVideo video = new QySendMsgAttachmentsVideo();
                    QySendMsgAttachmentsVideoBody videoBody = new QySendMsgAttachmentsVideoBody();
                    videoBody.setMedia_id(item.get("materailOuterId").toString());
                    video.setMsgtype("video");
                    video.setVideo(videoBody);
                    attachments.add(video);
                } else if ("voice".equals(pushType)) {
                    QySendMsgAttachmentsVoice voice = new QySendMsgAttachmentsVoice();
                    QySendMsgAttachmentsVoiceBody voiceBody = new QySendMsgAttachmentsVoiceBody();
                    voiceBody.setMedia_id(item.get("materailOuterId").toString());
                    voice.setMsgtype("voice");
                    voice.setVoice(voiceBody);
                    attachments.add(voice);
                } else if ("file".equals(pushType)) {
                    QySendMsgAttachmentsFile file = new QySendMsgAttachmentsFile();
                    QySendMsgAttachmentsFileBody fileBody = new QySendMsgAttachmentsFileBody();
                    fileBody.setMedia_id(item.get("materailOuterId").toString());
                    file.setMsgtype("file");
                    file.setFile(fileBody);
                    attachments.add(file);
                } else if ("miniprogram".equals(pushType)){
                    QySendMsgAttachmentsMini mini = new QySendMsgAttachmentsMini();
                    QySendMsgAttachmentsMiniBody miniBody = new QySendMsgAttachmentsMiniBody();
                    // Missing miniprogram fields default to empty strings; only the cover media id
                    // is read without a default.
                    miniBody.setAppid(item.getOrDefault("appid","").toString());
                    miniBody.setPage(item.getOrDefault("page","").toString());
                    miniBody.setPic_media_id(item.get("materailOuterId").toString());
                    miniBody.setTitle(item.getOrDefault("title","").toString());
                    mini.setMiniprogram(miniBody);
                    mini.setMsgtype("miniprogram");
                    attachments.add(mini);
                } else if ("link".equals(pushType)){
                    QySendMsgAttachmentsLink link = new QySendMsgAttachmentsLink();
                    QySendMsgAttachmentsLinkBody linkBody = new QySendMsgAttachmentsLinkBody();
                    linkBody.setDesc(item.getOrDefault("linkDesc","").toString());
                    linkBody.setPicurl(item.getOrDefault("linkImglUrl","").toString());
                    linkBody.setUrl(item.getOrDefault("link","").toString());
                    linkBody.setTitle(item.getOrDefault("title","").toString());
                    link.setLink(linkBody);
                    link.setMsgtype("link");
                    attachments.add(link);
                }
                qySendMsg.setAttachments(attachments);
            }
            qySendMsg.setSender(qyWeixinUserid);
            // A set removes duplicate external ids, so a customer with two rows for this sender
            // receives the message once. Each of those rows is still marked afterwards.
            Set<String> userList = new HashSet<>();
            for (RouteCustomerEntityVo routeCustomerEntityVo : list) {
                userList.add(routeCustomerEntityVo.getExternalUserid());
            }
            qySendMsg.setExternal_userid(userList.toArray(new String[userList.size()]));

            if (userList.size() > 0) {
                SendMsgResult sendMsgResult = SendMsgAPI.sendQyMsg(weiXinBaseAccessToken.getAccessTokenValueByPlatformId(7), qySendMsg);
                logger.error("群发消息:{},推送结果:{}", JsonUtils.toJson(qySendMsg, false), JsonUtils.toJson(sendMsgResult, false));
                if (sendMsgResult.isSuccess()) {
                    for (RouteCustomerEntityVo routeCustomerEntityVo : list) {

                        RouteCustomerEntity routeCustomerEntity = new RouteCustomerEntity();
                        routeCustomerEntity.setId(routeCustomerEntityVo.getId());
                        routeCustomerEntity.setKefuUseStatus(1);
                        routeCustomerEntity.setKefuUseTime(DateUtils.now());
                        // The suffix is added only to a non-empty remark whose result stays under
                        // 255 characters. For example, "abc" becomes "abc|自动" (7 characters). An
                        // empty remark leaves remark null, so the selective update keeps the
                        // stored value.
                        if(StringUtils.isNotEmpty(routeCustomerEntityVo.getRemark()) && (routeCustomerEntityVo.getRemark()+"|自动").length()<255){
                            routeCustomerEntity.setRemark(routeCustomerEntityVo.getRemark()+"|自动");
                        }
                        this.updateByPrimaryKeySelective(routeCustomerEntity);

                    }

                }
            }
        }

    }

    /**
     * Sends one video attachment to the given external ids and returns the raw send result. A
     * blank mediaId falls back to a fixed id.
     */
    @Override
    public BaseJsonVo testPushVideo(String qyWeixinUserid, Set<String> externalCustomerIds, String mediaId) {
        logger.info("Test自动推送VIDEO 要推送的企微:{},要推送的用户:{}", qyWeixinUserid, JsonUtils.toJson(externalCustomerIds,false));
        if(StringUtils.isEmpty(mediaId)){
            mediaId = "3JzkLb2CtZxnGkRuAGB0I2ZSTFX8YJaJXqfDwcKRAKk7xRm6FizWEREIUEzEH4dwV";
        }
        // The sender argument is always overwritten with a fixed sender name, so the passed-in
        // value only appears in the log line.
        qyWeixinUserid = "TestSender";
        QySendMsg qySendMsg = new QySendMsg();
        qySendMsg.setChat_type("single");
        QySendMsgAttachmentsVideo video = new QySendMsgAttachmentsVideo();
        QySendMsgAttachmentsVideoBody videoBody = new QySendMsgAttachmentsVideoBody();
        videoBody.setMedia_id(mediaId);
        video.setMsgtype("video");
        video.setVideo(videoBody);
        List<QySendMsgAttachments> attachments = new ArrayList<>();
        attachments.add(video);
        qySendMsg.setAttachments(attachments);
        qySendMsg.setSender(qyWeixinUserid);
        // With a null or empty id set, external_userid is left unset on the message.
        if(externalCustomerIds!= null && externalCustomerIds.size()>0){
            qySendMsg.setExternal_userid(externalCustomerIds.toArray(new String[externalCustomerIds.size()]));
        }
        SendMsgResult sendMsgResult = SendMsgAPI.sendQyMsg(weiXinBaseAccessToken.getAccessTokenValueByPlatformId(7),qySendMsg);
        logger.info("Test群发VIDEO消息:{},推送结果:{}",JsonUtils.toJson(qySendMsg,false),JsonUtils.toJson(sendMsgResult,false));
        return BaseJsonVo.success(sendMsgResult);
    }

    /**
     * Sends one video attachment to the rows' external ids, like push. Unlike push, every listed
     * row is set to status 1 whether or not the send succeeded, and even when no send was
     * attempted.
     */
    private void pushVideo(String qyWeixinUserid, List<RouteCustomerEntityVo> list, String mediaId){
        logger.info("自动推送VIDEO 要推送的企微:{},要推送的用户:{}", qyWeixinUserid, JsonUtils.toJson(list,false));
        if (CollectionUtils.isNotEmpty(list)) {
            QySendMsg qySendMsg = new QySendMsg();
            qySendMsg.setChat_type("single");
            QySendMsgAttachmentsVideo video = new QySendMsgAttachmentsVideo();
            QySendMsgAttachmentsVideoBody videoBody = new QySendMsgAttachmentsVideoBody();
            videoBody.setMedia_id(mediaId);
            video.setMsgtype("video");
            video.setVideo(videoBody);
            List<QySendMsgAttachments> attachments = new ArrayList<>();
            attachments.add(video);
            qySendMsg.setAttachments(attachments);
            qySendMsg.setSender(qyWeixinUserid);
            Set<String> userList = new HashSet<>();
            for (RouteCustomerEntityVo routeCustomerEntityVo : list) {
                userList.add(routeCustomerEntityVo.getExternalUserid());
            }
            qySendMsg.setExternal_userid(userList.toArray(new String[userList.size()]));

            if (userList.size() > 0) {
                SendMsgResult sendMsgResult = SendMsgAPI.sendQyMsg(weiXinBaseAccessToken.getAccessTokenValueByPlatformId(7), qySendMsg);
                logger.info("群发VIDEO消息:{},推送结果:{}", JsonUtils.toJson(qySendMsg, false), JsonUtils.toJson(sendMsgResult, false));
            }
            for (RouteCustomerEntityVo routeCustomerEntityVo : list) {
                    RouteCustomerEntity routeCustomerEntity = new RouteCustomerEntity();
                routeCustomerEntity.setId(routeCustomerEntityVo.getId());
                routeCustomerEntity.setKefuUseStatus(1);
                routeCustomerEntity.setKefuUseTime(DateUtils.now());
                if(StringUtils.isNotEmpty(routeCustomerEntityVo.getRemark()) && (routeCustomerEntityVo.getRemark() + "|自动").length() < 255){
                    routeCustomerEntity.setRemark(routeCustomerEntityVo.getRemark()+ "|自动");
                }
                this.updateByPrimaryKeySelective(routeCustomerEntity);
            }
        }
    }
    /**
     * Overload that accepts an openId. When customerId is empty, it resolves the customer through
     * the openId lookup; an unknown openId leaves customerId empty, so the query is not narrowed
     * by customer. It forwards with pushType null.
     */
    @Override
    public BaseJsonVo getQwServiceList(String searchText, Integer pageNum, Integer pageSize, Integer routeId, String qwUserId, String sdate, String edate, String customerId,String openId, Integer status, Integer groupId, Integer appId, Map<Integer, List<String>> mapRight) {
        if(StringUtils.isNotEmpty(openId) && StringUtils.isEmpty(customerId)){
            CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetailByOpenid(openId);
            if(customerDetailVo!=null){
                customerId = customerDetailVo.getCustomerId();
            }
        }
        return getQwServiceList(searchText, pageNum, pageSize, routeId, qwUserId, sdate, edate, customerId, status, groupId, null, appId, mapRight);

    }
    /**
     * Resolves the sender's share code (ncpBat) from the mall user's WeChat Work id before
     * delegating. An empty qwUserId, an unknown user or a failed lookup yields an empty share
     * code, and then no page parameter is added.
     */
    @Override
    public BaseJsonVo getQwServiceList(String searchText, Integer pageNum, Integer pageSize, Integer routeId, String qwUserId, String sdate, String edate, String customerId, Integer status, Integer groupId, Integer pushType, Integer appId, Map<Integer, List<String>> mapRight) {
        String ncpBat = "";
        if(StringUtils.isNotEmpty(qwUserId)){
            MallUserEntity search = mallUserInterface.selectByPrimaryKey(qwUserId);
            if(search!=null){
                BaseJsonVo<String> baseJsonVo = distributorInterface.getQiyeWeixinShareCode(search.getQyWeixinUserid());
                ncpBat = baseJsonVo.isSuccess() ? baseJsonVo.getValue() : "";
            }
        }
        return getQwServiceList(searchText, pageNum, pageSize, routeId, qwUserId,ncpBat,sdate,edate,customerId,status,groupId,pushType,appId,mapRight);
    }
    /**
     * Paged list of journey rows for the service console, enriched per row. Missing sdate or edate
     * default to today, and status -5 means any status. searchText is first tried as an exact
     * scene name; if none matches, it becomes a contains-style LIKE pattern on the avatar filter.
     * Data-right lists under keys 1 and 2 narrow the query, and a first element "0" means no
     * restriction. mapRight must not be null, and any list present must have a first element.
     */
    @Override
    public BaseJsonVo getQwServiceList(String searchText, Integer pageNum, Integer pageSize, Integer routeId, String qwUserId,String ncpBat, String sdate, String edate, String customerId, Integer status, Integer groupId, Integer pushType, Integer appId, Map<Integer, List<String>> mapRight) {
        if (sdate == null) {
            sdate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        }
        if (edate == null) {
            edate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        }
        if (Integer.valueOf(-5).equals(status)) {
            status = null;
        }
        RouteCustomerEntitySearchVo search = new RouteCustomerEntitySearchVo();
        search.setQwUserid(qwUserId);
        if (StringUtils.isNotEmpty(customerId)) {
            search.setCustomerId(customerId);
        }
        if (appId != null) {
            search.setMirifenAppId(appId);
        }
        search.setSdate(DateUtils.getDateFromString(sdate, "yyyy-MM-dd"));
        search.setEdate(DateUtils.getDateFromString(edate, "yyyy-MM-dd"));
        if (StringUtils.isNotEmpty(searchText)) {
            SceneEntity query = new SceneEntity();
            query.setSceneName(searchText);
            SceneEntity sceneEntity = sceneInterface.getSingle(query);
            if (sceneEntity != null) {
                search.setSceneId(sceneEntity.getId());
            } else {
                search.setAvatar(SqlUtils.sqlLike(searchText, SqlLikeEnum.sqlLike_All));
            }
        }
        else{
            search.setAvatar(null);
        }
        search.setKefuUseStatus(status);
        search.setGroupId(groupId);
        if (pushType != null) {
            search.setPushType(pushType);
        }
        if (mapRight.containsKey(1)) {
            if (mapRight.get(1).get(0).equals("0")) {
                search.setDataRights(null);
            } else {
                search.setDataRights(mapRight.get(1));
            }
        }
        if (mapRight.containsKey(2)) {
            if (mapRight.get(2).get(0).equals("0")) {
                search.setDataRights2(null);
            } else {
                // Key 2 holds distributor ids that are turned into user ids. An empty (non-null)
                // result returns an empty page at once, because no rows can be visible. A null
                // result leaves the filter null, which does not restrict.
                List<String> users = distributorInterface.getUserIdByDistributor(mapRight.get(2));
                if (users != null && users.size() == 0) {
                    return BaseJsonVo.success(new PageInfo<RouteCustomerEntityVo>(new ArrayList<>()));
                }
                search.setDataRights2(users);
            }
        }
        // The calendar query runs before startPage, so PageHelper paginates only the following
        // getServiceCustomerList call and not this one.
        List<CalendarEntity> calendarList = calendarInterface.getCalendarListByDate(DateUtils.getDateFromString(sdate, "yyyy-MM-dd"), DateUtils.getDateFromString(edate, "yyyy-MM-dd"));
        Page<RouteCustomerEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        routeCustomerMapper.getServiceCustomerList(search);
        PageInfo<RouteCustomerEntityVo> pg = page.toPageInfo();
        List<LinkedHashMap<String, Object>> cluePoolVos = new ArrayList<>();
        if (pg.getTotal() > 0) {
            // App 2 rows are matched against the sales clue pool for the clue ids on this page. A
            // row whose clueId is found there gets its cluePoolVo attached and its pushText
            // blanked; a row with no match gets a null cluePoolVo.
            if(Integer.valueOf(2).equals(appId)){
                Map map = new HashMap();
                map.put("clueIdList",pg.getList().stream().map(c->c.getClueId()).collect(Collectors.toList()));
                map.put("pageSize",pageSize);
                map.put("currentPage",pageNum);
                map.put("userId","admin");
                PageInfo pageInfo = clueCleanInvoke.getCluePoolListForCms(map);
                logger.info("getCluePoolListForCms jsvo:" + (pageInfo != null ? pageInfo.getPageSize() : null));

                if(pageInfo!=null && pageInfo.getList()!=null && pageInfo.getList().size()>0){
                    cluePoolVos = pageInfo.getList();
                    logger.info("getCluePoolListForCms jsvo:" + cluePoolVos.size());
                }

            }
            for (RouteCustomerEntityVo routeCustomerEntityVo : pg.getList()) {
                if(Objects.equals(routeCustomerEntityVo.getMaterialType(),"miniprogram")
                        || Objects.equals(routeCustomerEntityVo.getMaterialType(),"link")){
                    Map<String,Object> map = materialInterface.getMaterialWithType(routeCustomerEntityVo.getMaterialId());
                    if(Objects.equals(routeCustomerEntityVo.getMaterialType(),"miniprogram")) {
                        routeCustomerEntityVo.setAppId(map.getOrDefault("appid", "").toString());
                        routeCustomerEntityVo.setTitle(map.getOrDefault("title", "").toString());
                        String miniPage = map.getOrDefault("page","").toString();
                        // Appends the sender's share code when the page has none yet. For example,
                        // with share code S, "pages/a?x=1" becomes "pages/a?x=1&ncp_bat=S", and
                        // "pages/a" becomes "pages/a?ncp_bat=S". A page that already contains
                        // ncp_bat is left unchanged.
                        if(StringUtils.isNotEmpty(miniPage) && StringUtils.isNotEmpty(ncpBat) && miniPage.indexOf("ncp_bat")<0) {
                            if(miniPage.indexOf("?")>0){
                                miniPage += "&ncp_bat="+ncpBat;
                            }else{
                                miniPage += "?ncp_bat="+ncpBat;
                            }
                        }
                        routeCustomerEntityVo.setPage(miniPage);
                        routeCustomerEntityVo.setImgUrl(map.getOrDefault("miniImgUrl","").toString());
                    }else if(Objects.equals(routeCustomerEntityVo.getMaterialType(),"link")){
                        routeCustomerEntityVo.setDesc(map.getOrDefault("linkDesc","").toString());
                        routeCustomerEntityVo.setTitle(map.getOrDefault("title","").toString());
                        routeCustomerEntityVo.setLink(map.getOrDefault("link","").toString());
                        routeCustomerEntityVo.setImgUrl(map.getOrDefault("linkImglUrl","").toString());
                    }
                }
                if (CollectionUtils.isNotEmpty(calendarList)) {
                    for (CalendarEntity calendarEntity : calendarList) {
                        // Labels a row when a calendar entry has the same date as the row's
                        // createDate and its user id string contains the row's sender id as a
                        // substring. Work type 0 gives "请假" (leave), and any other type gives "加班"
                        // (overtime). When several entries match, the last one in calendarList
                        // decides.
                        if (StringUtils.isNotEmpty(calendarEntity.getQyWeixinUserId()) && calendarEntity.getDate().compareTo(routeCustomerEntityVo.getCreateDate()) == 0 && calendarEntity.getQyWeixinUserId().contains(routeCustomerEntityVo.getQyWeixinUserid())) {
                            if (Integer.valueOf(0).equals(calendarEntity.getQyWorkType())) {
                                routeCustomerEntityVo.setHoliday("请假");
                            } else {
                                routeCustomerEntityVo.setHoliday("加班");
                            }
                        }
                    }
                }
                if(Integer.valueOf(2).equals(appId)){
                    Optional<LinkedHashMap<String, Object>> optional = cluePoolVos.stream().filter(c->c.get("clueId").equals(routeCustomerEntityVo.getClueId())).findFirst();
                    if(optional.isPresent()) {
                        routeCustomerEntityVo.setPushText("");
                    }
                    routeCustomerEntityVo.setCluePoolVo(optional.isPresent() ? optional.get() : null);
                }
            }
        }
        return BaseJsonVo.success(pg);
    }

    /**
     * Sales variant of the list query: the same date, status, scene-name and avatar filters, but
     * it has no data-rights handling and uses getServiceCustomerListForSales. It looks up the
     * calendar entry for each row's own date instead of preloading a range.
     */
    private BaseJsonVo getQwServiceListForSales(String searchText, Integer pageNum, Integer pageSize, String qwUserId, String sdate, String edate, String customerId, Integer status, Integer groupId, Integer pushType, Integer appId) {
        if (sdate == null) {
            sdate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        }
        if (edate == null) {
            edate = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        }
        if (Integer.valueOf(-5).equals(status)) {
            status = null;
        }
        RouteCustomerEntitySearchVo search = new RouteCustomerEntitySearchVo();
        search.setQwUserid(qwUserId);
        if (StringUtils.isNotEmpty(customerId)) {
            search.setCustomerId(customerId);
        }
        if (appId != null) {
            search.setMirifenAppId(appId);
        }
        search.setSdate(DateUtils.getDateFromString(sdate, "yyyy-MM-dd"));
        search.setEdate(DateUtils.getDateFromString(edate, "yyyy-MM-dd"));
        if (StringUtils.isNotEmpty(searchText)) {
            SceneEntity query = new SceneEntity();
            query.setSceneName(searchText);
            SceneEntity sceneEntity = sceneInterface.getSingle(query);
            if (sceneEntity != null) {
                search.setSceneId(sceneEntity.getId());
            } else {
                search.setAvatar(SqlUtils.sqlLike(searchText, SqlLikeEnum.sqlLike_All));
            }
        }else{
            search.setAvatar(null);
        }
        search.setKefuUseStatus(status);
        search.setGroupId(groupId);
        if (pushType != null) {
            search.setPushType(pushType);
        }
        // The share code is held in a one-element array because the forEach lambda below can only
        // capture effectively final locals.
        final String[] ncpBat = new String[1];
        if(StringUtils.isNotEmpty(qwUserId)) {
            MallUserEntity search1 = mallUserInterface.selectByPrimaryKey(qwUserId);
            if (search1 != null) {
                BaseJsonVo<String> baseJsonVo = distributorInterface.getQiyeWeixinShareCode(search1.getQyWeixinUserid());
                ncpBat[0] = baseJsonVo.isSuccess() ? baseJsonVo.getValue() : "";

            }
        }
        Page<RouteCustomerEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        routeCustomerMapper.getServiceCustomerListForSales(search);
        PageInfo<RouteCustomerEntityVo> pg = page.toPageInfo();
        if (pg.getTotal() > 0) {
            pg.getList().forEach(routeCustomerEntityVo -> {
                if(Objects.equals(routeCustomerEntityVo.getMaterialType(),"miniprogram")
                    || Objects.equals(routeCustomerEntityVo.getMaterialType(),"link")){
                    Map<String,Object> map = materialInterface.getMaterialWithType(routeCustomerEntityVo.getMaterialId());
                    if(Objects.equals(routeCustomerEntityVo.getMaterialType(),"miniprogram")) {
                        routeCustomerEntityVo.setAppId(map.getOrDefault("appid", "").toString());
                        routeCustomerEntityVo.setTitle(map.getOrDefault("title", "").toString());
                        String miniPage = map.getOrDefault("page","").toString();
                        if(StringUtils.isNotEmpty(miniPage) && StringUtils.isNotEmpty(ncpBat[0]) && miniPage.indexOf("ncp_bat")<0) {
                            if(miniPage.indexOf("?")>0){
                                miniPage += "&ncp_bat="+ncpBat[0];
                            }else{
                                miniPage += "?ncp_bat="+ncpBat[0];
                            }
                        }
                        routeCustomerEntityVo.setPage(miniPage);
                        routeCustomerEntityVo.setImgUrl(map.getOrDefault("miniImgUrl","").toString());
                    }else if(Objects.equals(routeCustomerEntityVo.getMaterialType(),"link")){
                        routeCustomerEntityVo.setDesc(map.getOrDefault("linkDesc","").toString());
                        routeCustomerEntityVo.setTitle(map.getOrDefault("title","").toString());
                        routeCustomerEntityVo.setLink(map.getOrDefault("link","").toString());
                        routeCustomerEntityVo.setImgUrl(map.getOrDefault("linkImglUrl","").toString());
                    }
                }

                CalendarEntity calendarEntity = calendarInterface.getCalendarListByDate(routeCustomerEntityVo.getCreateDate());
                // The lookup returns at most one entry per date, and a row is labelled only when
                // that entry's user id string contains the row's sender id.
                if (calendarEntity != null && calendarEntity.getQyWeixinUserId().contains(routeCustomerEntityVo.getQyWeixinUserid())) {
                    if (Integer.valueOf(0).equals(calendarEntity.getQyWorkType())) {

                        routeCustomerEntityVo.setHoliday("请假");
                    } else {
                        routeCustomerEntityVo.setHoliday("加班");
                    }
                }
            });

        }
        return BaseJsonVo.success(pg);
    }

    /**
     * Marks one row as pushed (status 1) by hand. Only the owning staff user, whose id equals the
     * row's qwUserid, may do it. Anyone else gets an error naming the owner, or a generic owner
     * label when the owner is unknown. Child rows get parentUseStatus 1 before the row itself is
     * updated.
     */
    @Override
    public BaseJsonVo setProcessStatus(String userId, int id) {
        RouteCustomerEntity routeCustomerEntity = this.selectByPrimaryKey(id);
        if (routeCustomerEntity == null) {
            return BaseJsonVo.error("用户旅程不存在");
        }
        if (!userId.equals(routeCustomerEntity.getQwUserid())) {
            MallUserEntity userEntity = mallUserInterface.selectByPrimaryKey(routeCustomerEntity.getQwUserid());
            String message = "没有权限,该用户属于" + (userEntity != null ? userEntity.getUserNick() : "其他业务员");
            logger.error("sop id:{}预处理用户:{},所属用户:{}", id, userId, routeCustomerEntity.getQwUserid());
            return BaseJsonVo.error(message);
        }
        routeCustomerEntity.setKefuUseStatus(1);
        routeCustomerEntity.setKefuUseTime(new Date());
        this.setParentUseStatus(routeCustomerEntity, 1);
        this.updateByPrimaryKeySelective(routeCustomerEntity);
        return BaseJsonVo.success("设置成功");
    }

    /**
     * Deletes every row of the route. A null routeId returns false without touching the table, and
     * the result is true only when at least one row was removed.
     */
    @Override
    public boolean deleteRouteCustomer(Integer routeId) {
        if (routeId == null) {
            return false;
        }

        RouteCustomerEntity search = new RouteCustomerEntity();
        search.setRouteId(routeId);
        return this.deleteByEntity(search) > 0;
    }

    /**
     * Switches the material on all rows of one route run and scene. It builds an UPDATE statement,
     * caches it in Redis for 24 hours, and asks the BI service to execute it by key. All four ids
     * are required, and a material with status 0 or 3 is rejected. When the material type matches
     * none of the four handled types, no SQL is sent and the default "not matched" error is
     * returned.
     */
    @Override
    public BaseJsonVo execMaterial(Integer materialId, Integer sceneId, Integer routeId, String routeRecordId) {
        if (materialId == null || sceneId == null || StringUtils.isEmpty(routeRecordId) || routeId == null) {
            return BaseJsonVo.error("素材或场景为空");
        }
        Map map = materialInterface.getMaterialWithType(materialId);
        if(map.containsKey("status") && (Objects.equals(map.get("status").toString(),"0") || Objects.equals(map.get("status").toString(),"3"))){
            logger.error("素材:{}已下架",map.get("materialName"));
            return BaseJsonVo.error("素材"+map.get("materialName")+"已下架");
        }
        BaseJsonVo jsonVo1 = BaseJsonVo.error("没有匹配到素材");
        // The two %s slots receive PUSH_TEXT and PUSH_TEXT1 in that order. PARENT_USE_STATUS is -1
        // when the material has no parent code and 0 when it has one, and the parent code is
        // quoted or written as a bare null to match.
        String sql = "update " + getDbName() + ".t_scrm_route_customer set PUSH_TEXT=%s ,PUSH_TEXT1=%s ,MATERIAL_ID=" + materialId + ",MATERIAL_CODE='" + map.get("materialCode") + "',MATERIAL_PARENT_CODE=" + (map.get("materialParentCode") == null ? null : "'" + map.get("materialParentCode") + "'") + ",PARENT_USE_STATUS=" + (map.get("materialParentCode") == null ? -1 : 0) + " where route_id=" + routeId + " and SCENE_ID=" + sceneId + " and ROUTE_RECORD_ID='" + routeRecordId + "'";
        String key;
        if ("text".equals(map.get("materialType"))) {
            String pushText = map.get("pushText").toString();
            BaseJsonVo jsonVo = variableInterface.replaceVariable(materialId, sceneId, routeId, routeRecordId, "pushText");
            logger.info("替换变量：" + JsonUtils.toJson(jsonVo, false));
            BaseJsonVo jsonVo2 = variableInterface.replaceVariable(materialId, sceneId, routeId, routeRecordId, "keyword");
            logger.info("替换变量非标：" + JsonUtils.toJson(jsonVo, false));
            // Successful replaceVariable values are spliced in verbatim, so they must already be
            // valid SQL expressions; a failed replacement falls back to the empty literal ''.
            // Non-text materials always write '' to both text columns.
            sql = String.format(sql, jsonVo.isSuccess() ? jsonVo.getValue().toString() : "''", jsonVo2.isSuccess() ? jsonVo2.getValue().toString() : "''");

            // The key is unique per route, material and record, so repeating the call for the same
            // material overwrites the cached SQL instead of queuing a second statement.
            key = "scrm_routeCustomer_updateMaterial_" + routeId + "_" + materialId + "_" + routeRecordId;
            redisCacheUtil.set(key, sql, 24 * 60 * 60L);
            jsonVo1 = biGenerateSceneInvoke.updadeRouteCustomer(key, routeId, routeRecordId, sceneId);
            if (jsonVo1.isSuccess()) {
            }
        } else if ("media".equals(map.get("materialType"))) {
            sql = String.format(sql, "''", "''");
            key = "scrm_routeCustomer_updateMaterial_" + routeId + "_" + materialId + "_" + routeRecordId;
            redisCacheUtil.set(key, sql, 24 * 60 * 60L);
            jsonVo1 = biGenerateSceneInvoke.updadeRouteCustomer(key, routeId, routeRecordId, sceneId);
            if (jsonVo1.isSuccess()) {
            }
        } else if ("miniprogram".equals(map.get("materialType"))) {
            sql = String.format(sql, "''", "''");
            key = "scrm_routeCustomer_updateMaterial_" + routeId + "_" + materialId + "_" + routeRecordId;
            redisCacheUtil.set(key, sql, 24 * 60 * 60L);
            jsonVo1 = biGenerateSceneInvoke.updadeRouteCustomer(key, routeId, routeRecordId, sceneId);
            if (jsonVo1.isSuccess()) {
            }
        } else if ("link".equals(map.get("materialType"))) {
            sql = String.format(sql, "''", "''");
            key = "scrm_routeCustomer_updateMaterial_" + routeId + "_" + materialId + "_" + routeRecordId;
            redisCacheUtil.set(key, sql, 24 * 60 * 60L);
            jsonVo1 = biGenerateSceneInvoke.updadeRouteCustomer(key, routeId, routeRecordId, sceneId);
            if (jsonVo1.isSuccess()) {
            }
        }
        // An auto-push material is sent right away through the proxy, so the async push starts
        // while this method returns the BI result. pushType must parse as an integer.
        if (map.containsKey("pushType") && map.get("pushType") != null && Objects.equals(Integer.valueOf(map.get("pushType").toString()), PushTypeEnum.AUTO_PUSH.getValue())) {
            //通过Spring代理调用，使@Async生效
            ((RouteCustomerService) SpringContextUtil.getBean(this.getClass())).pushAutoMessage(materialId);
        }
        return jsonVo1;
    }

    /**
     * Schema prefix for SQL built in this class: one name for the PRODUCT environment and another
     * for every other value, including a null environment.
     */
    private String getDbName() {
        if (EnvironmentEnum.PRODUCT.getValue().equals(environment)) {
            return "`lechundb-2016_mirifen`";
        } else {
            return "test_mall_dev";
        }
    }
    /**
     * Schema prefix for the sales tables joined in execRouteCustomersForSales, chosen by the same
     * environment test as getDbName.
     */
    private String getSaleDbName() {
        if (EnvironmentEnum.PRODUCT.getValue().equals(environment)) {
            return "`mirifen-sales`";
        } else {
            return "test_sales_dev";
        }
    }

    /**
     * Builds an INSERT…SELECT that copies today's scene customers into the route as rows at status
     * -1, caches it in Redis for an hour, and asks the BI service to run it by key. A missing
     * scene returns an error, and scene type 2 is handled by the sales variant. Only contacts with
     * save_succ=1 and a define_status outside 2, 10 and 20 are taken. Customers already in this
     * route for today are excluded, so repeating the call on the same day adds none twice.
     */
    @Override
    public BaseJsonVo execRouteCustomers(Integer sceneId, Integer routeId, String routeRecordId, String linkId) {
        SceneEntity sceneEntity = sceneInterface.selectByPrimaryKey(sceneId);
        if (sceneEntity == null) {
            return BaseJsonVo.error("场景不存在");
        }
        if(Integer.valueOf(2).equals(sceneEntity.getSceneType())){
            return execRouteCustomersForSales(sceneId,routeId,routeRecordId,linkId,sceneEntity.getSceneType());
        }
        // The staff user is joined by INSTR, so a sys user matches when its qy_weixin_userid
        // string contains the contact's sender id. The display name prefers the contact's own
        // define_name over the customer nickname.
        String sql = "\nINSERT INTO " + getDbName() + ".t_scrm_route_customer(\nROUTE_ID,\nSCENE_ID,\nROUTE_RECORD_ID,\nCUSTOMER_ID,\nNICK_NAME,\nPHONE,\nUSER_LEVEL,\nROUTE_LINK_ID,\nCREATE_TIME,\nCREATE_DATE,\nQW_USERID,\nqy_weixin_userid,\nexternal_userid,avatar,KEFU_USE_STATUS,ORDER_NO,ORDER_MAIN_NO,DEFINE_NICK_NAME,MIRIFEN_APP_ID,CLUE_ID)\n" + "select DISTINCT " + routeId + " as routeId," + sceneId + " as sceneId,'" + routeRecordId + "' as routeRecordId,c.CUSTOMER_ID," + "ifnull(ec.define_name,c.NICK_NAME) as NICK_NAME," + "c.PHONE,c.VIP_LEVEL,'" + linkId + "' as linkId,now() as createTime,date(now()) as createDate," + "u.user_id,ec.qy_weixin_userid,ec.external_userid,ec.avatar,-1 as KEFU_USE_STATUS,c.ORDER_NO,c.ORDER_MAIN_NO,ec.define_name,c.APP_ID,c.clue_id from " + getDbName() + ".t_scrm_scene_customer c \n" + "LEFT JOIN " + getDbName() + ".t_mall_distributor_qiyeweixin_external_contact ec on c.customer_id=ec.customer_id and c.COMMON_QY_WEIXIN_USERID=ec.qy_weixin_userid\n" + "left join " + getDbName() + ".t_mall_sys_user u on INSTR(u.qy_weixin_userid,ec.qy_weixin_userid)>0\n" + "where c.CREATE_TIME>=date(now())" + " and ec.save_succ=1 and (ec.define_status is null or ec.define_status not in(2,10,20))" + " and c.scene_id=" + sceneId + " and c.CUSTOMER_ID not in(select customer_id from " + getDbName() + ".t_scrm_route_customer where route_id=" + routeId + " and (create_date=date(now())))";
        String key = "scrm_routeCustomer_insert_" + routeId + "_" + sceneId + "_" + routeRecordId;
        redisCacheUtil.set(key, sql, 60 * 60L);
        logger.info("群组:{},旅程:{},key={},sql={}", sceneId, routeId, key, sql);
        return biGenerateSceneInvoke.insertRouteCustomer(key, routeId, routeRecordId, sceneId);
    }

    /**
     * Sales variant of the bulk insert. The clue id is used as CUSTOMER_ID, and the name and
     * contact info come from the sales clue. The sender is the clue's active (status 1)
     * distributor that matches the clue's last contact user. External id and avatar are null. Clue
     * ids already in this route today for the same scene type are excluded, and SCENE_TYPE is
     * stored on each row.
     */
    private BaseJsonVo execRouteCustomersForSales(Integer sceneId, Integer routeId, String routeRecordId, String linkId, Integer sceneType) {
        String sql = "\nINSERT INTO " + getDbName() + ".t_scrm_route_customer(\nROUTE_ID,\nSCENE_ID,\nROUTE_RECORD_ID,\nCUSTOMER_ID,\nNICK_NAME,\nPHONE,\nUSER_LEVEL,\nROUTE_LINK_ID,\nCREATE_TIME,\nCREATE_DATE,\nQW_USERID,\nqy_weixin_userid,\nexternal_userid,avatar,KEFU_USE_STATUS,ORDER_NO,ORDER_MAIN_NO,DEFINE_NICK_NAME,MIRIFEN_APP_ID,CLUE_ID,SCENE_TYPE)\n" + "select DISTINCT " + routeId + " as routeId," + sceneId + " as sceneId,'" + routeRecordId + "' as routeRecordId,c.clue_id,sc.CLIENT_NAME as NICK_NAME,sc.CONTACT_INFOR," + "c.VIP_LEVEL,'" + linkId + "' as linkId,now() as createTime,date(now()) as createDate," + "scd.user_id,scd.qy_weixin_userid,null,null,-1 as KEFU_USE_STATUS,c.ORDER_NO,c.ORDER_MAIN_NO,null,c.APP_ID,c.clue_id,cc.SCENE_TYPE from " + getDbName() + ".t_scrm_scene_customer c \n" +
                " left join "+getSaleDbName()+".t_sales_clue sc on c.clue_id=sc.clue_id " +
                " left join "+getSaleDbName()+".t_sales_clue_distributor scd on scd.clue_id=sc.clue_id and scd.distributor_id=sc.last_contact_userid and scd.status=1 " +
                " left join "+getDbName()+".t_scrm_scene cc on cc.ID=c.SCENE_ID " +
                "where " +
                " c.CREATE_TIME>=date(now())" +
                " and cc.scene_type="+sceneType+" and sc.status=1 and c.scene_id=" + sceneId + " and c.clue_id not in(select clue_id from " + getDbName() + ".t_scrm_route_customer where scene_type="+sceneType+" and route_id=" + routeId + " and (create_date=date(now())))";
        logger.info("群组:{},旅程:{},sql:{}", sceneId,routeId,sql);
        String key = "scrm_routeCustomer_insert_" + routeId + "_" + sceneId + "_" + routeRecordId;
        redisCacheUtil.set(key, sql, 60 * 60L);
        logger.info("群组:{},旅程:{},sql:{}", sceneId, routeId, sql);
        return biGenerateSceneInvoke.insertRouteCustomer(key, routeId, routeRecordId, sceneId);
    }

    @Override
    public List<String> getServiceList(RouteCustomerEntity routeCustomerEntity) {
        return routeCustomerMapper.getServiceList(routeCustomerEntity);
    }

    /**
     * Confirms real sends for rows at status 1 on the given day. For each row it asks the BI
     * service whether the sender actually sent the expected content to the external user. On
     * isSend 1 the row moves to status 2 with the actually sent text and time, and its children
     * get parentUseStatus 2. Returns how many rows were checked and how many were confirmed.
     */
    @Override
    public BaseJsonVo getQwIsSend(Date date) {
        RouteCustomerEntity routeCustomerEntity = new RouteCustomerEntity();
        routeCustomerEntity.setKefuUseStatus(1);
        routeCustomerEntity.setCreateDate(DateUtils.getDateFromString(DateUtils.formatDate(date, "yyyy-MM-dd"), "yyyy-MM-dd"));
        List<RouteCustomerEntity> lst = this.getList(routeCustomerEntity);
        //循环查询企微实际发送情况
        Integer i = 0;
        for (RouteCustomerEntity rc : lst) {
            String content = rc.getPushText();
            Map<String, Object> materialMap = materialInterface.getMaterialWithType(rc.getMaterialId());
            // The content compared depends on the material type, which defaults to text: link URL
            // for links, title for miniprogram, outer media id for media, and the row's pushText
            // otherwise.
            String materialType = materialMap.getOrDefault("materialType","text").toString();
            if (Objects.equals(materialType, "link")) {
                content = materialMap.getOrDefault("link", "").toString();
            } else if (Objects.equals(materialType, "miniprogram")) {
                content = materialMap.getOrDefault("title", "").toString();
            } else if (Objects.equals(materialType, "media")) {
                content = materialMap.getOrDefault("mediaMaterialOuterId", "").toString();
            }
            // The time sent to BI is the row's kefuUseTime, or the queried date when that is null,
            // formatted to the second.
            BaseJsonVo jsonVo = biGenerateSceneInvoke.getQwSendContent(rc.getQyWeixinUserid(), rc.getExternalUserid(), content,materialMap.getOrDefault("materialType","text").toString(),DateUtils.formatDate(rc.getKefuUseTime() == null ? date : rc.getKefuUseTime(), "yyyy-MM-dd HH:mm:ss"),rc.getKefuUseStatus());
            if (jsonVo.isSuccess()) {
                Map map = (Map) jsonVo.getValue();
                String factPushText = map.get("factPushText").toString();
                Integer isSend = Integer.valueOf(map.get("isSend").toString());
                Date createTime = rc.getKefuUseTime();
                // The confirmed time is taken from BI when it reports one; otherwise the row's
                // existing kefuUseTime is kept.
                if(map.get("createTime")!=null){
                    createTime = DateUtils.getDateFromString(map.get("createTime").toString());
                }
                if (Integer.valueOf(1).equals(isSend)) {
                    i++;
                    rc.setKefuUseStatus(2);
                    rc.setFactPushText(factPushText);
                    rc.setKefuUseTime(createTime);
                    this.updateByPrimaryKeySelective(rc);
                    setParentUseStatus(rc, 2);
                }
            }
        }
        return BaseJsonVo.success("查询" + lst.size() + "条，实际发送" + i + "条");
    }
//测试用
    private void test(RouteCustomerEntity rc) {
        // Forces a SALES row at status 1 to status 2 with the current time, and updates its
        // children to match, without asking BI.
        if(Objects.equals(rc.getMirifenAppId(),AppEnum.SALES.getValue()) && Objects.equals(rc.getKefuUseStatus(),1)){
            rc.setKefuUseStatus(2);
            rc.setKefuUseTime(new Date());
            this.updateByPrimaryKeySelective(rc);
            setParentUseStatus(rc, 2);
        }
    }

    /**
     * Checks replies for one page of rows at status 2 on the given day. A reply (isRepeat 1) moves
     * the row to status 3, with the reply count (0 when BI gives none) and time, and children get
     * parentUseStatus 3. Separately, each row gets a material trace tag computed from the reply
     * content, or from no content when the BI call fails. The tag is saved only when non-empty.
     * The summary counts checked and replied rows on this page only.
     */
    @Override
    public BaseJsonVo getUserIsRepeat(Date date, Integer pageNum, Integer pageSize) {
        RouteCustomerEntity routeCustomerEntity = new RouteCustomerEntity();
        routeCustomerEntity.setKefuUseStatus(2);
        routeCustomerEntity.setCreateDate(DateUtils.getDateFromString(DateUtils.formatDate(date, "yyyy-MM-dd"), "yyyy-MM-dd"));
        PageInfo<RouteCustomerEntity> pageInfo = this.getPageList(pageNum, pageSize, routeCustomerEntity);
        List<RouteCustomerEntity> lst = pageInfo.getList();
        //循环查询用户回复情况
        Integer i = 0;
        for (RouteCustomerEntity rc : lst) {
            Map<String, Object> materialMap = materialInterface.getMaterialWithType(rc.getMaterialId());
            String content = rc.getPushText();
            String materialType = materialMap.getOrDefault("materialType","text").toString();
            if (Objects.equals(materialType, "link")) {
                content = materialMap.getOrDefault("link", "").toString();
            } else if (Objects.equals(materialType, "miniprogram")) {
                content = materialMap.getOrDefault("title", "").toString();
            } else if (Objects.equals(materialType, "media")) {
                content = materialMap.getOrDefault("mediaMaterialOuterId", "").toString();
            }
            BaseJsonVo jsonVo = biGenerateSceneInvoke.getQwSendContent(rc.getQyWeixinUserid(), rc.getExternalUserid(), content, materialType, DateUtils.formatDate(rc.getKefuUseTime() == null ? date : rc.getKefuUseTime(), "yyyy-MM-dd HH:mm:ss"), rc.getKefuUseStatus());
            if (jsonVo.isSuccess()) {
                Map map = (Map) jsonVo.getValue();
                Integer isRepeat = Integer.valueOf(map.get("isRepeat").toString());
                Integer repeatCount = 0;
                if(map.get("repeatCount")!=null){
                    repeatCount = Integer.valueOf(map.get("repeatCount").toString());
                }
                Date createTime = rc.getKefuUseTime();
                if(map.get("createTime")!=null){
                    createTime = DateUtils.getDateFromString(map.get("createTime").toString());
                }
                if (Integer.valueOf(1).equals(isRepeat)) {
                    i++;
                    rc.setKefuUseStatus(3);
                    rc.setRepeatCount(repeatCount);
                    rc.setKefuUseTime(createTime);
                    this.updateByPrimaryKeySelective(rc);
                    setParentUseStatus(rc, 3);
                }
                // The tag update is a separate selective update holding only id and tag, so it
                // cannot undo the status change above.
                String tag = materialTraceInterface.getMaterialTraceTag(rc, isRepeat, (List) map.get("content"));
                if (StringUtils.isNotEmpty(tag)) {
                    RouteCustomerEntity update = new RouteCustomerEntity();
                    update.setId(rc.getId());
                    update.setMaterialTag(tag);
                    this.updateByPrimaryKeySelective(update);
                }

            } else {
                String tag = materialTraceInterface.getMaterialTraceTag(rc, 0, new ArrayList<>());
                if (StringUtils.isNotEmpty(tag)) {
                    RouteCustomerEntity update = new RouteCustomerEntity();
                    update.setId(rc.getId());
                    update.setMaterialTag(tag);
                    this.updateByPrimaryKeySelective(update);
                }
            }
        }

        return BaseJsonVo.success("查询" + lst.size() + "条，实际回复" + i + "条");
    }

    /**
     * Copies a status into parentUseStatus of this row's children. Children are rows whose
     * materialParentCode equals this row's materialCode, for the same customer and createDate. A
     * row with an empty materialCode has no children and nothing is updated. The result is always
     * success.
     */
    private BaseJsonVo setParentUseStatus(RouteCustomerEntity routeCustomerEntity, int status) {
        if (StringUtils.isNotEmpty(routeCustomerEntity.getMaterialCode())) {
            RouteCustomerEntity searchChildren = new RouteCustomerEntity();
            searchChildren.setMaterialParentCode(routeCustomerEntity.getMaterialCode());
            searchChildren.setCustomerId(routeCustomerEntity.getCustomerId());
            searchChildren.setCreateDate(routeCustomerEntity.getCreateDate());
            List<RouteCustomerEntity> lst = this.getList(searchChildren);
            for (RouteCustomerEntity r : lst) {
                r.setParentUseStatus(status);
                this.updateByPrimaryKeySelective(r);
            }
        }
        return BaseJsonVo.success("");
    }

    /**
     * Daily release job. For each customer with journey rows on the date whose material rules
     * pass, it releases the day's unreleased rows to pending (0), stops rows whose material is
     * disabled (-3), and assigns sales staff where missing. A per-sender daily cap pushes any
     * overflow to the next day. The date defaults to today, and customerId can narrow the run to
     * one customer. Exceptions from the outer loop are logged and the job still returns success.
     */
    @Override
    public BaseJsonVo execMaterialRule(Date date, String customerId) {
        date = (date == null ? DateUtils.currentDate() : date);
        List<RouteCustomerQwCountVo> qiWeiUserList = distributorQiyeweixinExternalContactInterface.getQiWeixinUseridList();
        List<CalendarEntity> lstCalendar = calendarInterface.getNextWorkDayList(date,7);
        // workDayCount is the number of non-holiday days among the next 7 calendar entries. When
        // none are found it stays at 5, which keeps the divisor in the cap formula non-zero.
        List<CalendarEntity> workDayList = lstCalendar.stream().filter(c1 -> c1.getIsHoliday().shortValue() == 0).collect(Collectors.toList());
        int workDayCount = 5;
        if (CollectionUtils.isNotEmpty(workDayList)) {
            workDayCount = workDayList.size();
            logger.info("{}未来{}天工作日天数:{}", date, 7, workDayCount);
        }
        try {
            List<RouteCustomerQwCountVo> qwCounts = routeCustomerMapper.getQwSopCount(date);
            List<RouteCustomerRuleVo> lst = routeCustomerMapper.getRouteProcessCustomer(date,customerId);
            Map<String, List<RouteCustomerRuleVo>> customerMap = lst.stream().collect(Collectors.groupingBy(RouteCustomerRuleVo::getCustomerId));
            for (String c : customerMap.keySet()) {
                // A customer whose rules do not process successfully is skipped entirely, and none
                // of its rows are changed in this run.
                if (!materialRuleInterface.processRule(c, customerMap.get(c), date).isSuccess()) {
                    continue;
                }
                List<RouteCustomerRuleVo> l = customerMap.get(c);
                // Keeps only rows whose status is below zero, because 0.compareTo(s) is 1 only
                // when s is negative. For example, -1 and -3 are kept, but 0 and 1 are not.
                l = l.stream().filter(cc -> Integer.valueOf(0).compareTo(cc.getKefuUseStatus()) == 1).collect(Collectors.toList());
                List<RouteCustomerEntity> list = new ArrayList<>();
                for (RouteCustomerRuleVo v : l){
                    // A Redis marker for customer, sender and date means the row was already
                    // handled today as a row not due today, so it is skipped. The marker is
                    // written further down in this loop.
                    Object customerCount = redisCacheUtil.get(v.getCustomerId()+"_"+v.getQyWeixinUserId()+"_"+date);
                    if(customerCount!=null){
                        continue;
                    }
                    RouteCustomerEntity updateEntity = new RouteCustomerEntity();
                    updateEntity.setId(v.getId());
                    updateEntity.setCreateDate(v.getCreateDate());
                    updateEntity.setCreateTime(v.getCreateTime());
                    updateEntity.setFromDate(date);
                    //判断是否有业务员相关信息,没有的则调用分配接口
                    if(Objects.equals(v.getSceneType(),2)){
                        if(StringUtils.isEmpty(v.getQwUserid())){
                            logger.info("调用销售系统分配业务员,客户id:{}",v.getCustomerId());
                            BaseJsonVo jsonVo = clueCleanInvoke.arrangeClueBySys(Integer.valueOf(v.getCustomerId()));
                            if(!jsonVo.isSuccess()){
                                continue;
                            }
                            Map<String,Object> map = (Map<String, Object>) jsonVo.getValue();
                            logger.info("查询业务员钉钉号,客户id:{},返回结果:{}",v.getCustomerId(), JsonUtils.toJson(map,false));
                            if(map.containsKey("userId") && map.get("userId")!=null){
                                MallUserEntity userEntity = userInterface.getMallUser(map.get("userId").toString());
                                if(userEntity!=null){
                                    logger.info("查询业务员:{},钉钉号,{},推送文案:{}",userEntity.getUserId(),userEntity.getDingdingId(),v.getPushText());
                                    updateEntity.setQwUserid(userEntity.getUserId());
                                    updateEntity.setQyWeixinUserid(userEntity.getQyWeixinUserid());
                                    if(StringUtils.isNotEmpty(userEntity.getDingdingId())){
                                        dingdingUtils.sendTextMessage(userEntity.getDingdingId(),v.getPushText());
                                    }

                                }
                            }

                        }
                    }


                    // Only rows due today and still at -1 are released to 0, or to -3 with a
                    // reason when the material status is 3 or 0. All other rows keep their current
                    // status and reason, while their fromDate is still set to the job date.
                    if (date.equals(v.getCreateDate()) && Integer.valueOf(-1).equals(v.getKefuUseStatus())) {
                        updateEntity.setKefuUseStatus(0);
                        if (Objects.equals(v.getMaterialStatus(), 3) || Objects.equals(v.getMaterialStatus(), 0)) {
                            updateEntity.setKefuUseStatus(-3);
                            updateEntity.setReason("素材审核不通过或停用");
                            logger.info("素材:{}停用了，sop:{}不再处理", v.getMaterialId(), v.getId());
                        }


                    } else {
                        updateEntity.setKefuUseStatus(v.getKefuUseStatus());
                        updateEntity.setReason(v.getReason());
                    }
                    updateEntity.setRemark(v.getRemark());

                    // The cap applies only to rows just released to 0 today, and only when today's
                    // per-sender counts exist. A sender already in qwCounts counts up in memory.
                    // The first row for a new sender takes its count from a Redis counter keyed by
                    // sender and date, and the following rows then continue in memory from 1.
                    if (Integer.valueOf(0).equals(updateEntity.getKefuUseStatus()) && updateEntity.getCreateDate().equals(date) && CollectionUtils.isNotEmpty(qwCounts)) {
                        int count = 1;
                        Optional<RouteCustomerQwCountVo> qwCountVo = qwCounts.stream().filter(e -> Objects.equals(e.getQyWeixinUserId(), v.getQyWeixinUserId())).findFirst();
                        if (qwCountVo.isPresent()) {
                            qwCountVo.get().setCount(qwCountVo.get().getCount() + 1);
                            count = qwCountVo.get().getCount();
                        }else{
                            RouteCustomerQwCountVo rqw = new RouteCustomerQwCountVo();
                            rqw.setCount(1);
                            rqw.setQyWeixinUserId(v.getQyWeixinUserId());
                            qwCounts.add(rqw);
                            count = redisCacheUtil.increment(v.getQyWeixinUserId()+":"+date+"SOPNum",1);
                        }
                        Integer qiWeiLimitCount = limitCount;
                        if(CollectionUtils.isNotEmpty(qiWeiUserList)){
                            Optional<RouteCustomerQwCountVo> qwHasCountVo = qiWeiUserList.stream().filter(e -> Objects.equals(e.getQyWeixinUserId(), v.getQyWeixinUserId())).findFirst();
                            if (qwHasCountVo.isPresent()) {
                                // The cap is the lower of limitCount and contacts / workDayCount +
                                // 100, using integer division. For example, 9000 contacts over 5
                                // work days gives 1800 + 100 = 1900, which is below 2000, so the
                                // cap is 1900; 12000 contacts gives 2500, so the cap stays 2000.
                                if((qwHasCountVo.get().getCount()/workDayCount)+100<qiWeiLimitCount){
                                    qiWeiLimitCount = qwHasCountVo.get().getCount()/workDayCount+100;
                                }
                                logger.info("企微:{} 客户总数:{},已经处理{}个客户sop, 工作日天数:{} 实时计算企微每日限量数:{}",qwHasCountVo.get().getQyWeixinUserId(),qwHasCountVo.get().getCount(),count,workDayCount,qiWeiLimitCount);
                            }
                        }
                        // Overflow rows go back to -1 and both create date and time move one
                        // calendar day ahead, so the next run treats them as unreleased. The
                        // reason is appended to an existing remark, and a remark over 255
                        // characters is cut to its first 254.
                        if (count > qiWeiLimitCount) {
                            updateEntity.setKefuUseStatus(-1);
                            updateEntity.setCreateDate(DateUtils.getAddDateByDay(v.getCreateDate(), 1));
                            updateEntity.setCreateTime(DateUtils.getAddDateByDay(v.getCreateTime(), 1));
                            updateEntity.setReason("当日:" + DateUtils.formatDate(v.getCreateDate(), "yyyy-MM-dd") + "限量" + qiWeiLimitCount + " 流转到下一天");
                            if (StringUtils.isNotEmpty(v.getRemark())) {
                                updateEntity.setRemark(v.getRemark() + "," + updateEntity.getReason());
                                if (updateEntity.getRemark().length() > 255) {
                                    updateEntity.setRemark(updateEntity.getRemark().substring(0, 254));
                                }
                            } else {
                                updateEntity.setRemark(updateEntity.getReason());
                            }
                        }
                    }
                    // Rows not due today get a 24-hour marker, so a second run on the same date
                    // skips them instead of rewriting them.
                    if (!date.equals(v.getCreateDate())) {
                        redisCacheUtil.set(v.getCustomerId()+"_"+v.getQyWeixinUserId()+"_"+date,"1",24*60*60l);
                    }
                    // Miniprogram tags in either push text are converted by replateMiniTagToHref
                    // only when "miniprogram" appears after the first character, because of the >
                    // 0 test.
                    if(StringUtils.isNotEmpty(v.getPushText()) && v.getPushText().indexOf("miniprogram")>0){
                        updateEntity.setPushText(materialInterface.replateMiniTagToHref(v.getPushText()));
                    }
                    if(StringUtils.isNotEmpty(v.getPushText1()) && v.getPushText1().indexOf("miniprogram")>0){
                        updateEntity.setPushText1(materialInterface.replateMiniTagToHref(v.getPushText1()));
                    }

                    list.add(updateEntity);
                    this.remoteCache(v.getId());
                }
                // Rows are written in one batch per customer. A batch failure is logged and the
                // loop moves on to the next customer, so one bad customer does not stop the rest.
                try{
                    if (CollectionUtils.isNotEmpty(list)) routeCustomerMapper.updateForMaterialRulebatchUpdate(list);
                }catch(Exception e){
                    logger.error("执行出错:{}", new Object[]{"更新素材规则",e.getMessage(),e});
                }

            }
        } catch (Exception e) {
            logger.error("更新用户旅程记录:{}", e.getMessage(), e);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public List<RouteCustomerEntityRuleVo> getRouteIsSendInLastDay(String customerId, Integer days, Integer materialId,Integer groupId) {
        return routeCustomerMapper.getRouteIsSendInLastDay(customerId, days, materialId,groupId);
    }


    /**
     * 非工作日SOP转移到后续工作日
     * 将非工作日企微的待处理SOP均匀的平铺到下一个工作日起的两天
     * @return BaseJsonVo
     */
    @Override
    public BaseJsonVo noWorkSopTransfer() {
        // Works on today's calendar row and on rows pending (status 0) today; a missing calendar
        // row returns an error. On a non-work day (type 0) the comma-separated users listed there
        // are off, and each one's rows are moved. On a work day (type 1) the listed users are the
        // ones working, so everyone else's rows are moved instead.
        Date date = DateUtils.currentDate();
        CalendarEntity calendarEntity = calendarInterface.selectByPrimaryKey(date);
        String workUsers = "";
        String noWorkUsers = "";
        if (calendarEntity == null) {
            return BaseJsonVo.error("工作日历不存在");
        }
        RouteCustomerEntity routeCustomerEntity = new RouteCustomerEntity();
        routeCustomerEntity.setCreateDate(date);
        routeCustomerEntity.setKefuUseStatus(0);
        if (Integer.valueOf(0).equals(calendarEntity.getQyWorkType())) {  //非工作日
            noWorkUsers = calendarEntity.getQyWeixinUserId();
            if (StringUtils.isNotEmpty(noWorkUsers)) {
                String[] noWorkUserArr = noWorkUsers.split(",");
                for (String w : noWorkUserArr) {
                    routeCustomerEntity.setQyWeixinUserid(w);
                    transfer(date, routeCustomerMapper.getNoWorkTransferList(routeCustomerEntity), routeCustomerMapper.getNoWorkNoTransferList(routeCustomerEntity));
                }
            }

        }

        if (Integer.valueOf(1).equals(calendarEntity.getQyWorkType())) { //工作日
            workUsers = calendarEntity.getQyWeixinUserId();
            List<RouteCustomerEntity> lst = routeCustomerMapper.getNoWorkTransferList(routeCustomerEntity);
            List<RouteCustomerEntity> nolst = routeCustomerMapper.getNoWorkNoTransferList(routeCustomerEntity);
            if (StringUtils.isNotEmpty(workUsers)) {
                String[] workUserArr = workUsers.split(",");
                // Removes rows whose sender appears exactly in the working list, leaving only the
                // off-duty senders' rows to transfer.
                lst.removeAll(lst.stream().filter(c -> Arrays.stream(workUserArr).collect(Collectors.toList()).contains(c.getQyWeixinUserid())).collect(Collectors.toList()));
                nolst.removeAll(nolst.stream().filter(c -> Arrays.stream(workUserArr).collect(Collectors.toList()).contains(c.getQyWeixinUserid())).collect(Collectors.toList()));
            }
            transfer(date, lst, nolst);
        }
        return BaseJsonVo.success("处理完成");
    }

    /**
     * Marks rows configured not to move as -2 and spreads each sender's other rows over the two
     * days that start at that sender's next work day. A sender with no next work day keeps its
     * rows unchanged. Moved rows go back to -1 with their new date as both create date and create
     * time, and a remark naming the source date.
     */
    public BaseJsonVo transfer(Date date, List<RouteCustomerEntity> lst, List<RouteCustomerEntity> noTransferList) {
        if (noTransferList != null) {
            for (RouteCustomerEntity r : noTransferList) {
                r.setKefuUseStatus(-2);
                r.setRemark("配置为不流转");
                this.updateByPrimaryKeySelective(r);
            }
        }

        Map<String, List<RouteCustomerEntity>> customerMap = lst.stream().collect(Collectors.groupingBy(RouteCustomerEntity::getQyWeixinUserid));
        for (String c : customerMap.keySet()) {
            CalendarEntity calendarEntity = calendarInterface.getNextWorkDay(date, c);
            if (calendarEntity == null) {
                continue; //未查询到下一个工作日
            }
            int rows = customerMap.get(c).size();
            int days = 2;
            // size is the number of rows rounded up to fill two days. For example, 5 rows give
            // size 3: rows 1–3 land on the next work day and rows 4–5 on the calendar day after
            // it, which may not itself be a work day.
            int size = (rows + days - 1) / days;  //两个工作日均匀分配
            int i = 0;
            int day = 1;
            Date nextDate = calendarEntity.getDate();
            for (RouteCustomerEntity ce : customerMap.get(c)) {
                i++;
                if (i > size * day) {
                    nextDate = DateUtils.getAddDateByDay(calendarEntity.getDate(), day);
                    day++;
                }
                ce.setCreateDate(nextDate);
                ce.setCreateTime(nextDate);
                ce.setKefuUseStatus(-1);
                ce.setRemark("[非工作日流转]来自" + DateUtils.formatDate(date, "MM月dd日"));
                this.updateByPrimaryKeySelective(ce);
                logger.info("企微：" + c + ",流转routeId:" + ce.getRouteId() + ",日期:" + nextDate + ",day:" + day + ",rows:" + rows);
            }
        }
        return BaseJsonVo.success("处理完成");
    }

    /**
     * 处理某天未完成的sop，从transferDate起转移到之后的days天
     */
    @Override
    public BaseJsonVo workDayTransfer(Date unFinishDate, Date transferDate, Integer days) {
        // All three arguments are required, and days must be positive because it is a divisor
        // below. The unfinished day must have a calendar row with isHoliday 0.
        if (unFinishDate == null || days == null || transferDate == null) {
            return BaseJsonVo.error("参数不能为空");
        }
        CalendarEntity calendarEntity = calendarInterface.selectByPrimaryKey(unFinishDate);
        if (calendarEntity == null) {
            return BaseJsonVo.error("工作日历不存在");
        }
        if (calendarEntity.getIsHoliday() != 0) {
            return BaseJsonVo.error("不是工作日，不进行工作日流转");
        }
        List<RouteCustomerEntity> lst = routeCustomerMapper.getWorkDayUnFinishSop(DateUtils.StrToDate(DateUtils.formatDate(unFinishDate, "yyyy-MM-dd")));
        // Spreads the unfinished rows evenly over the given number of days, rounding up. For
        // example, 7 rows over 3 days gives size 3: three rows on transferDate, three on the day
        // after, and one on the third day.
        int size = (lst.size() + days - 1) / days;  //按天数平均分配
        int i = 0;
        int day = 1;
        Date nextDate = transferDate;
        for (RouteCustomerEntity c : lst) {
            // The id is saved first because the same object is cleared and inserted as a new row
            // at -1. The original row is then updated by this id with a remark naming the target
            // date, so both the old and the new row remain.
            Integer id = c.getId();
            i++;
            if (i > size * day) {
                nextDate = DateUtils.getAddDateByDay(transferDate, day);
                day++;
            }

            c.setId(null);
            c.setKefuUseStatus(-1);
            c.setCreateDate(nextDate);
            c.setCreateTime(nextDate);
            c.setRemark("工作日剩余流转，来自" + unFinishDate);
            routeCustomerMapper.insertSelective(c);

            c = new RouteCustomerEntity();
            c.setId(id);
            c.setKefuUseTime(new Date());
            c.setRemark("工作日未完成，被流转到" + nextDate);
            routeCustomerMapper.updateByPrimaryKeySelective(c);
        }
        return BaseJsonVo.success("工作日流转成功");
    }

    @Override
    public boolean updateRouteCustomerDisabled(Integer routeId) {
        // Sets status -3 on the route's rows through the mapper. Returns true when at least one
        // row was changed.
        return routeCustomerMapper.updateRouteCustomerDisabled(routeId, -3) > 0;
    }

    @Override
    public Map getTodaySopCount(String date) {
        return routeCustomerMapper.getTodaySopCount(date);
    }

    @Override
    public List<Map> getSopCountByDate(String sdate, String edate) {
        return routeCustomerMapper.getSopCountByDate(sdate, edate);
    }

    /**
     * Hands SOP rows for the given date to each target WeChat Work user. For each target the mall
     * user is looked up by WeChat Work id, and the mapper reassigns rows to that user id and
     * WeChat Work id. The result holds the total number of affected rows across all targets.
     */
    @Override
    public BaseJsonVo sopInherit(SopInherit sopInherit) {
        Map<String, Object> result = new HashMap<String, Object>();
        int count = 0;
        for (String qyWeixinUserid : sopInherit.getTo()) {
            MallUserEntity userQuery = new MallUserEntity();
            userQuery.setQyWeixinUserid(qyWeixinUserid);
            MallUserEntity mallUserEntity = mallUserInterface.getSingle(userQuery);
            count += routeCustomerMapper.sopInherit(sopInherit.getDate(), mallUserEntity.getUserId(), qyWeixinUserid);
            logger.info("userId={},qyWeixinUserid={}", mallUserEntity.getUserId(), qyWeixinUserid);
        }
        result.put("count", count);
        return BaseJsonVo.success(result);
    }

    @Override
    public BaseJsonVo<PageInfo<UnPushCustomerInfo>> getUnPushCustomerList(Integer currentPage, Integer pageSize, Integer day, String customerId, String externalUserid, String qyWeixinUserid, String nickName, Integer userOrderType, Integer appId) {
        // An external id is turned into a customer id only when no customer id was given. If it
        // cannot be resolved, the query runs without a customer filter.
        if (StringUtils.isNotEmpty(externalUserid) && StringUtils.isEmpty(customerId)) {
            CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetailByOpenid(externalUserid);
            if (customerDetailVo != null) {
                customerId = customerDetailVo.getCustomerId();
            }
        }
        PageInfo<UnPushCustomerInfo> pageInfo = new PageInfo<>();
        BaseJsonVo<PageInfo<JSONObject>> baseJsonVo = biRouteCustomerInvoke.getUnPushCustomerList(currentPage, pageSize, day, customerId, qyWeixinUserid, nickName, userOrderType);
        // When the BI call fails, an empty page is returned as success. When it succeeds, the
        // total is BI's total, so it can exceed the list length if some items failed to convert
        // and were skipped.
        if (baseJsonVo.isSuccess()) {
            List<UnPushCustomerInfo> tempList = new ArrayList<>();
            for (JSONObject item : baseJsonVo.getValue().getList()) {
                try {
                    UnPushCustomerInfo unPushCustomerInfo = JsonUtils.fromJson(item.toJSONString(), UnPushCustomerInfo.class);
                    // A null userStatus is labelled "正常" (normal), 10 is labelled "免打扰" (do not
                    // disturb), and any other value is labelled "自己人" (own people).
                    unPushCustomerInfo.setUserStatusName(unPushCustomerInfo.getUserStatus() == null ? "正常" : item.getInteger("userStatus") == 10 ? "免打扰" : "自己人");
                    unPushCustomerInfo.setUserOrderTypeName(UserOrderTypeEnum.getName(unPushCustomerInfo.getUserOrderType()));
                    tempList.add(unPushCustomerInfo);
                } catch (IOException e) {
                    logger.error("对象转换失败:{}", item.toJSONString(), e);
                }

            }
            pageInfo.setList(tempList);
            pageInfo.setTotal(baseJsonVo.getValue().getTotal());
        }

        return BaseJsonVo.success(pageInfo);
    }

    /**
     * Same conversion as getUnPushCustomerList, but an external id that cannot be resolved to a
     * customer returns an error instead of an unfiltered query.
     */
    @Override
    public BaseJsonVo getCustomerList(Integer currentPage, Integer pageSize, String customerId, String externalUserid, String qyWeixinUserid, String nickName, Integer appId) {
        if (StringUtils.isNotEmpty(externalUserid) && StringUtils.isEmpty(customerId)) {
            CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetailByOpenid(externalUserid);
            if (customerDetailVo != null) {
                customerId = customerDetailVo.getCustomerId();
            }else{
                return BaseJsonVo.error("客户不存在");
            }
            logger.info("externalUserid={},customerId={}",externalUserid,customerId);
        }
        PageInfo<UnPushCustomerInfo> pageInfo = new PageInfo<>();
        BaseJsonVo<PageInfo<JSONObject>> baseJsonVo = biRouteCustomerInvoke.getCustomerList(currentPage, pageSize, customerId, qyWeixinUserid, nickName);
        if (baseJsonVo.isSuccess()) {
            List<UnPushCustomerInfo> tempList = new ArrayList<>();
            for (JSONObject item : baseJsonVo.getValue().getList()) {
                try {
                    UnPushCustomerInfo unPushCustomerInfo = JsonUtils.fromJson(item.toJSONString(), UnPushCustomerInfo.class);
                    unPushCustomerInfo.setUserStatusName(unPushCustomerInfo.getUserStatus() == null ? "正常" : item.getInteger("userStatus") == 10 ? "免打扰" : "自己人");
                    unPushCustomerInfo.setUserOrderTypeName(UserOrderTypeEnum.getName(unPushCustomerInfo.getUserOrderType()));
                    tempList.add(unPushCustomerInfo);
                } catch (IOException e) {
                    logger.error("对象转换失败:{}", item.toJSONString(), e);
                }

            }
            pageInfo.setList(tempList);
            pageInfo.setTotal(baseJsonVo.getValue().getTotal());
        }

        return BaseJsonVo.success(pageInfo);
    }

    @Override
    public List<Map> getSopSendHistory(String customerId){
        // An empty customer id returns an empty list without querying the mapper.
        if(StringUtils.isEmpty(customerId)){
            return new ArrayList<>();
        }
        return routeCustomerMapper.getSopSendHistory(customerId);
    }

}
