/*
 * Wraps the DingTalk open API for this service: it caches an access token, lists departments and
 * users, reads work reports and templates, sends work notifications and updates user extension
 * attributes. Every remote call first gets a token through getAccessToken, which reads Redis and
 * only asks DingTalk for a new token on a cache miss. Results come back as BaseJsonVo values
 * rather than exceptions, except getAllUsers, which returns a plain list; an ApiException becomes
 * an error result with a fixed message. Paged endpoints are drained by loops, and all message
 * helpers build one Msg and pass it to the private send.
 */
package cc.mirifen.common.dingding;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.common.vo.dingding.DingButton;

import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiDepartmentListRequest;
import com.dingtalk.api.request.OapiGettokenRequest;
import com.dingtalk.api.request.OapiMessageCorpconversationAsyncsendV2Request;
import com.dingtalk.api.request.OapiReportListRequest;
import com.dingtalk.api.request.OapiReportTemplateListbyuseridRequest;
import com.dingtalk.api.request.OapiUserGetRequest;
import com.dingtalk.api.request.OapiUserListbypageRequest;
import com.dingtalk.api.request.OapiV2UserUpdateRequest;
import com.dingtalk.api.response.OapiDepartmentListResponse;
import com.dingtalk.api.response.OapiGettokenResponse;
import com.dingtalk.api.response.OapiMessageCorpconversationAsyncsendV2Response;
import com.dingtalk.api.response.OapiReportListResponse;
import com.dingtalk.api.response.OapiReportTemplateListbyuseridResponse;
import com.dingtalk.api.response.OapiUserGetResponse;
import com.dingtalk.api.response.OapiUserListbypageResponse;
import com.dingtalk.api.response.OapiV2UserUpdateResponse;
import com.taobao.api.ApiException;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Spring bean: the configuration values and the Redis service are injected, so it must be obtained
 * from the container, not created with new.
 */
@Component
public class DingdingUtils {
    /**
     * App key and secret go to the gettoken endpoint and together form the Redis key for the
     * token, so changing either one starts a new cache entry.
     */
    @Value("${dingding.appkey}")
    private String appkey;
    @Value("${dingding.appsecret}")
    private String appsecret;
    /**
     * Parsed with Long.valueOf on every send, so it must be a decimal number or sending throws
     * NumberFormatException.
     */
    @Value("${dingding.agentId}")
    private String cmsAgentId;

	/**
	 * Holds the access token between calls so most requests skip the token endpoint.
	 */
	@Autowired
    private RedisService redisService;



	private static final Logger log = LoggerFactory.getLogger(DingdingUtils.class);


    /**
     * Returns the cached token when Redis holds a non-empty value under "dingding_" plus key and
     * secret; otherwise it fetches a new one, caches it and returns it, and an ApiException yields
     * an error result.
     */
    public BaseJsonVo<String> getAccessToken() {

        String redisKey="dingding_"+appkey+appsecret;
        Object o = redisService.get(redisKey);
        // A missing entry becomes the empty string, so the single isEmpty check below treats both
        // absence and an empty stored value as a miss.
        String accessToken = o!=null?o.toString():"";

        if (StringUtils.isEmpty(accessToken)) {
            DefaultDingTalkClient client = new DefaultDingTalkClient("https://oapi.dingtalk.com/gettoken");
            OapiGettokenRequest request = new OapiGettokenRequest();
            request.setAppkey(appkey);
            request.setAppsecret(appsecret);
            request.setHttpMethod("GET");
            OapiGettokenResponse response = null;
            try {
                response = client.execute(request);
                if(response!=null){
                    accessToken = response.getAccessToken();
                    // Stored with an expiry argument of 7000, so later calls reuse it until it
                    // lapses.
                    redisService.save(redisKey, accessToken,7000L);
                }

            } catch (ApiException e) {
                e.printStackTrace();
                return BaseJsonVo.error(e.getMessage());
            }
        }
        return BaseJsonVo.success(accessToken);
    }




    /**
     * Fetches one page of a department's members, ordered by entry_desc, starting at offset with
     * at most size users; a platform error returns DingTalk's errmsg, an ApiException a fixed
     * message.
     */
    private BaseJsonVo<List<OapiUserListbypageResponse.Userlist>> getUsers(Long deptId, Long offset, Long size) {
        BaseJsonVo<String> jsonVo = getAccessToken();
        if (jsonVo.isSuccess()) {
            String accessToken=jsonVo.getValue();

            DingTalkClient client = new DefaultDingTalkClient("https://oapi.dingtalk.com/user/listbypage");
            OapiUserListbypageRequest request = new OapiUserListbypageRequest();
            request.setDepartmentId(deptId);
            request.setOffset(offset);
            request.setSize(size);
            request.setOrder("entry_desc");
            request.setHttpMethod("GET");
            try {
                OapiUserListbypageResponse execute = client.execute(request, accessToken);
                if(execute.isSuccess()){
                    return BaseJsonVo.success(execute.getUserlist());
                }else{
                    return BaseJsonVo.error(execute.getErrmsg());
                }
            } catch (ApiException e) {
                e.printStackTrace();
                return BaseJsonVo.error("获取用户列表异常");
            }
        }
        return BaseJsonVo.error(jsonVo.getMessage());
    }

    public BaseJsonVo<OapiUserGetResponse> getUser(String userId) {
        BaseJsonVo<String> jsonVo = getAccessToken();
        if (jsonVo.isSuccess()) {
            String accessToken=jsonVo.getValue();

            DingTalkClient client = new DefaultDingTalkClient("https://oapi.dingtalk.com/user/get");
            OapiUserGetRequest request = new OapiUserGetRequest();
            request.setUserid(userId);
            request.setHttpMethod("GET");
            try {
                OapiUserGetResponse response = client.execute(request, accessToken);
                if(response.isSuccess()){
                    return BaseJsonVo.success(response);
                }else{
                    return BaseJsonVo.error(response.getErrmsg());
                }
            } catch (ApiException e) {
                e.printStackTrace();
                return BaseJsonVo.error("获取用户异常");
            }
        }
        return BaseJsonVo.error(jsonVo.getMessage());
    }


    /**
     * Gathers the members of every department from getDepts, reading pages of 100 from offset 0
     * until a page is empty or fails. For 250 members, offsets 0, 100 and 200 return 100, 100 and
     * 50 users and offset 300 returns none, so that department ends after four calls. A failed
     * page stops only the current department and keeps users already added. If the department list
     * fails, the result is an empty list. No deduplication is done, so a user returned under
     * several departments is added once for each.
     */
    public List<OapiUserListbypageResponse.Userlist> getAllUsers() {

        BaseJsonVo<List<OapiDepartmentListResponse.Department>> depts = getDepts();
        List<OapiUserListbypageResponse.Userlist> users = new ArrayList<>();
        if(depts.isSuccess()){
            for(OapiDepartmentListResponse.Department d:depts.getValue()){
                boolean isEnd = false;
                long offset = 0;
                // 分页拉取部门用户，直到返回空页或出错
                while(!isEnd){
                    BaseJsonVo<List<OapiUserListbypageResponse.Userlist>> jsonVo = getUsers(d.getId(), offset, 100L);
                    if(jsonVo.isSuccess()){
                        offset+=100;
                        if(jsonVo.getValue().size()>0){
                            users.addAll(jsonVo.getValue());
                        }else{
                            isEnd=true;
                        }
                    }else{
                        isEnd=true;
                    }
                }
            }
        }
        return users;
    }


    /**
     * Requests the departments from id "1" with child departments included; getAllUsers iterates
     * this list.
     */
    public BaseJsonVo<List<OapiDepartmentListResponse.Department>> getDepts() {
        DingTalkClient client = new DefaultDingTalkClient("https://oapi.dingtalk.com/department/list");
        BaseJsonVo<String> jsonVo = getAccessToken();
        if (jsonVo.isSuccess()) {
                String accessToken=jsonVo.getValue();

            OapiDepartmentListRequest request = new OapiDepartmentListRequest();
            request.setId("1");
            request.setFetchChild(true);
            request.setHttpMethod("GET");
            try {
                OapiDepartmentListResponse response = client.execute(request, accessToken);
                return  BaseJsonVo.success(response.getDepartment());
            } catch (ApiException e) {
                e.printStackTrace();
                return BaseJsonVo.error("获取部门列表异常");
            }
        }
        return BaseJsonVo.error(jsonVo.getMessage());
    }

    /**
     * Fetches one page of up to 20 reports for the template between sdate and edate, sent as epoch
     * milliseconds, at the given cursor. An empty dingdingId leaves the user filter unset. On
     * failure, the errmsg and the request as JSON are logged before the error is returned.
     */
    private BaseJsonVo<OapiReportListResponse.PageVo> getReport(String templateName,Date sdate,Date edate,Long cursor,String dingdingId) {
        BaseJsonVo<String> jsonVo = getAccessToken();
        if (jsonVo.isSuccess()) {
            String accessToken=jsonVo.getValue();
            DingTalkClient client = new DefaultDingTalkClient("https://oapi.dingtalk.com/topapi/report/list");
            OapiReportListRequest request = new OapiReportListRequest();
            request.setStartTime(sdate.getTime());
            request.setEndTime(edate.getTime());
            request.setTemplateName(templateName);
            if(StringUtils.isNotEmpty(dingdingId)){
                request.setUserid(dingdingId);
            }

            request.setCursor(cursor);
            request.setSize(20L);
            try {
                OapiReportListResponse response = client.execute(request, accessToken);
                if(!response.isSuccess()){
                    log.error("getReport:"+response.getErrmsg()+",request:"+JsonUtils.toJson(request,false));
                    return BaseJsonVo.error(response.getErrmsg());
                }else{
                    return BaseJsonVo.success(response.getResult());
                }
            } catch (ApiException e) {
                e.printStackTrace();
                return BaseJsonVo.error("获取日志列表异常");
            }
        }
        return BaseJsonVo.error(jsonVo.getMessage());
    }
    /**
     * Collects every page by passing each response's next cursor back into the private getReport,
     * starting at 0. A null page ends the loop without adding anything. Any failed page drops the
     * reports gathered so far and returns that page's error. For example, pages with hasMore true,
     * true and false take three requests and give at most 60 reports.
     */
    public BaseJsonVo<List<OapiReportListResponse.ReportOapiVo>> getReport(String templateName,Date sdate,Date edate,String dingdingId) {

        List<OapiReportListResponse.ReportOapiVo> rtn = new ArrayList<>();

        long cursor=0L;
        boolean hasMore=true;
        while(hasMore){
            BaseJsonVo<OapiReportListResponse.PageVo> jsonVo = getReport(templateName,sdate,edate,cursor,dingdingId);
            if(jsonVo.isSuccess()){
                OapiReportListResponse.PageVo pageVo = jsonVo.getValue();
                hasMore=(pageVo==null?false:pageVo.getHasMore());
                cursor=(pageVo==null?0:pageVo.getNextCursor());

                if(pageVo!=null){
                    rtn.addAll(pageVo.getDataList());
                }
            }else{
                hasMore=false;
                cursor=0L;
                return BaseJsonVo.error(jsonVo.getMessage());
            }
        }
        return BaseJsonVo.success(rtn);
    }


    /**
     * Lists report templates in one request from offset 0 with size 100, so only that first page
     * is returned.
     */
    public BaseJsonVo<OapiReportTemplateListbyuseridResponse.HomePageReportTemplateVo> getReportTemplate() {
        BaseJsonVo<String> jsonVo = getAccessToken();
        if (jsonVo.isSuccess()) {
            String accessToken=jsonVo.getValue();
            DingTalkClient client = new DefaultDingTalkClient("https://oapi.dingtalk.com/topapi/report/template/listbyuserid");
            OapiReportTemplateListbyuseridRequest req = new OapiReportTemplateListbyuseridRequest();
            req.setOffset(0L);
            req.setSize(100L);
            try {
                OapiReportTemplateListbyuseridResponse rsp = client.execute(req, accessToken);
                if(rsp.isSuccess()){
                    return BaseJsonVo.success(rsp.getResult());
                }else{
                    return BaseJsonVo.error(rsp.getErrmsg());
                }
            } catch (ApiException e) {
                e.printStackTrace();
                return BaseJsonVo.error("获取日志模板异常");
            }
        }
        return BaseJsonVo.error(jsonVo.getMessage());
    }

    /**
     * Shared sender for all message types: posts msg to dingdingId through the asynchronous
     * corp-conversation endpoint with toAllUser false and the configured agent id, and returns the
     * async task id on success.
     */
    private BaseJsonVo send(String dingdingId,OapiMessageCorpconversationAsyncsendV2Request.Msg msg) {
        DingTalkClient client = new DefaultDingTalkClient("https://oapi.dingtalk.com/topapi/message/corpconversation/asyncsend_v2");

        BaseJsonVo<String> jsonVo = getAccessToken();
        if (jsonVo.isSuccess()) {
            String accessToken=jsonVo.getValue();
            OapiMessageCorpconversationAsyncsendV2Request request = new OapiMessageCorpconversationAsyncsendV2Request();
            request.setUseridList(dingdingId);
            request.setAgentId(Long.valueOf(cmsAgentId));
            request.setToAllUser(false);
            request.setMsg(msg);
            try {
                OapiMessageCorpconversationAsyncsendV2Response response = client.execute(request, accessToken);
                if(response.isSuccess()){
                    return BaseJsonVo.success(response.getTaskId());
                }else{
                    return BaseJsonVo.error(response.getMsg());
                }
            } catch (ApiException e) {
                e.printStackTrace();
                return BaseJsonVo.error("发送异常");
            }
        }
        return BaseJsonVo.error(jsonVo.getMessage());

    }



    /**
     * Sends content as a plain text message, with msgtype "text" matching the text part it fills.
     */
    public BaseJsonVo sendTextMessage(String dingdingId,String content) {

        OapiMessageCorpconversationAsyncsendV2Request.Msg msg = new OapiMessageCorpconversationAsyncsendV2Request.Msg();
        msg.setMsgtype("text");
        msg.setText(new OapiMessageCorpconversationAsyncsendV2Request.Text());
        msg.getText().setContent(content);
        return send(dingdingId, msg);
    }

    /**
     * Overload that links the OA message to a fixed default URL.
     */
    public BaseJsonVo sendOAMessage(String dingdingId,String title,String content) {
        String url="http://cms.example";
        return sendOAMessage(dingdingId,title,content,url);
    }

    /**
     * Builds an OA message with a coloured header, the given title and body, and url as both the
     * PC and mobile link. The catch of Exception covers building and sending, so runtime errors
     * such as a non-numeric agent id return an error result here, while the other senders let them
     * propagate.
     */
    public BaseJsonVo sendOAMessage(String dingdingId,String title,String content,String url) {
        try{
            OapiMessageCorpconversationAsyncsendV2Request.Msg msg = new OapiMessageCorpconversationAsyncsendV2Request.Msg();
            msg.setOa(new OapiMessageCorpconversationAsyncsendV2Request.OA());
            msg.getOa().setHead(new OapiMessageCorpconversationAsyncsendV2Request.Head());
            msg.getOa().getHead().setBgcolor("FFF79709");
            msg.getOa().setBody(new OapiMessageCorpconversationAsyncsendV2Request.Body());
            msg.getOa().getBody().setContent(content);
            msg.getOa().getBody().setTitle(title);
            msg.getOa().setPcMessageUrl(url);
            msg.getOa().setMessageUrl(url);
            msg.setMsgtype("oa");
            return send(dingdingId, msg);
        }catch (Exception e){
            e.printStackTrace();
            return BaseJsonVo.error("发送OA消息异常");
        }
    }

    /**
     * Sends an action card with content as markdown and one button with a fixed label that opens
     * url.
     */
    public BaseJsonVo sendSingleActionCardMessage(String dingdingId,String title,String content,String url) {
        OapiMessageCorpconversationAsyncsendV2Request.Msg msg = new OapiMessageCorpconversationAsyncsendV2Request.Msg();
        msg.setActionCard(new OapiMessageCorpconversationAsyncsendV2Request.ActionCard());
        msg.getActionCard().setTitle(title);
        msg.getActionCard().setMarkdown(content);
        msg.getActionCard().setSingleTitle("查看详情");
        msg.getActionCard().setSingleUrl(url);
        msg.setMsgtype("action_card");
        return send(dingdingId, msg);
    }
    /**
     * Sends an action card with one button per DingButton, in list order, using its url as the
     * action URL and its text as the title. A null or empty list still sends the card, with an
     * empty button list.
     */
    public BaseJsonVo sendMultActionCardMessage(String dingdingId,String title,String content,List<DingButton> buttons) {
        OapiMessageCorpconversationAsyncsendV2Request.Msg msg = new OapiMessageCorpconversationAsyncsendV2Request.Msg();
        msg.setActionCard(new OapiMessageCorpconversationAsyncsendV2Request.ActionCard());
        msg.getActionCard().setTitle(title);
        msg.getActionCard().setMarkdown(content);
        msg.getActionCard().setBtnOrientation("0");

        List<OapiMessageCorpconversationAsyncsendV2Request.BtnJsonList> lst = new ArrayList<>();
        if(buttons!=null && buttons.size()>0){
            for(DingButton b:buttons){
                OapiMessageCorpconversationAsyncsendV2Request.BtnJsonList btn = new OapiMessageCorpconversationAsyncsendV2Request.BtnJsonList();
                btn.setActionUrl(b.getUrl());
                btn.setTitle(b.getText());
                lst.add(btn);
            }
        }

        msg.getActionCard().setBtnJsonList(lst);

        msg.setMsgtype("action_card");
        return send(dingdingId, msg);
    }

    /**
     * Sets the user's extension to extensionMap as JSON; a LinkedHashMap iterates keys in
     * insertion order. The string is logged at info level before the call, and the whole response
     * is returned on success.
     */
    public BaseJsonVo updateUserExtension(String userId,LinkedHashMap<String,String> extensionMap){
        BaseJsonVo<String> jsonVo = getAccessToken();
        if (jsonVo.isSuccess()) {
            String accessToken=jsonVo.getValue();
            DingTalkClient client = new DefaultDingTalkClient("https://oapi.dingtalk.com/topapi/v2/user/update");
            OapiV2UserUpdateRequest request = new OapiV2UserUpdateRequest();
            request.setUserid(userId);
            String extensionString="{}";
            // A null map is sent as the literal "{}" rather than being left out.
            if(extensionMap!=null){
                extensionString=JsonUtils.toJson(extensionMap,false);
            }
            log.info("extensionString:{}",extensionString);
            request.setExtension(extensionString);

            try {
                OapiV2UserUpdateResponse rsp = client.execute(request, accessToken);
                if(rsp.isSuccess()){
                    return BaseJsonVo.success(rsp);
                }else{
                    return BaseJsonVo.error(rsp.getErrmsg());
                }
            } catch (ApiException e) {
                e.printStackTrace();
                return BaseJsonVo.error("获取用户异常");
            }
        }
        return BaseJsonVo.error(jsonVo.getMessage());
    }
}
