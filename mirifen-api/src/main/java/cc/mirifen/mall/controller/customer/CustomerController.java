/*
 * Spring MVC controller for customer-account endpoints under /customer: WeChat web OAuth and
 * mini-program login, ad and channel source recording, mobile verification codes and binding,
 * pay-password change, avatar upload and profile queries. Most handlers get the platform from
 * customerLoginService.getPlatFormId() and the caller from customerLoginService.getCustomer. They
 * then hand persistence to the injected service interfaces and wrap results in BaseJsonVo. The
 * login flows share one order: exchange a WeChat code, try addCustomer4Wechat_new or minilogin,
 * fall back to addCustomer4Wechat, then issue the customer's sign. The mini-program session key is
 * cached in Redis under "SessionKey:" plus the customer id; mini login writes it, and
 * getSessionKey and bindMobileByMini read it. Codes sent by sendMobileValidateCode are checked
 * later by type name, so sending and checking must use the same MobileValidateTypeEnum name.
 */
package cc.mirifen.mall.controller.customer;

import cc.mirifen.apiinvoke.balance.BalanceAccountInvoke;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.customer.MobileValidateTypeEnum;
import cc.mirifen.common.enums.customer.PasswordTypeEnum;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.login.LoginInterceptor;
import cc.mirifen.common.vo.weixin.mini.MiniProgramUserVo;
import cc.mirifen.common.vo.weixin.mini.PhoneNumberVo;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.sign.AESUtil;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.utils.web.IpUtil;
import cc.mirifen.framework.common.utils.web.RequestDetail;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerAdCookieEntity;
import cc.mirifen.mall.entity.customer.CustomerCentreVo;
import cc.mirifen.mall.entity.customer.CustomerChannelsAddEntity;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.customer.CustomerIdslVo;
import cc.mirifen.mall.entity.customer.CustomerInfoDetailEntity;
import cc.mirifen.mall.entity.customer.CustomerInfoVo;
import cc.mirifen.mall.entity.customer.CustomerMobilePassWordVo;
import cc.mirifen.mall.entity.customer.CustomerSafeQuestionEntity;
import cc.mirifen.mall.entity.customer.CustomerSafeQuestionVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.vip.MallVipVo;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.accountBalance.AccountBalanceInterface;
import cc.mirifen.mall.iservice.cashticket.CashticketCustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerAdCookieInterface;
import cc.mirifen.mall.iservice.customer.CustomerChannelsAddInterface;
import cc.mirifen.mall.iservice.customer.CustomerInfoDetailInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.customer.CustomerMobileInterface;
import cc.mirifen.mall.iservice.customer.CustomerOpenidInterface;
import cc.mirifen.mall.iservice.customer.CustomerSafeQuestionInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.platform.PlatFormGroupInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.reunion.ReunionCustomerLoveInterface;
import cc.mirifen.mall.iservice.trade.MallTradeInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import com.alibaba.fastjson.JSON;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

import weixin.popular.api.PhoneNumberAPI;
import weixin.popular.api.SnsAPI;
import weixin.popular.api.UserAPI;
import weixin.popular.bean.sns.Jscode2sessionResult;
import weixin.popular.bean.sns.PhoneNumberResult;
import weixin.popular.bean.sns.SnsToken;
import weixin.popular.bean.user.User;

/**
 * Holds only injected collaborators and one configured path; no handler keeps per-request data in
 * fields.
 */
@Controller
@RequestMapping("/customer")
public class CustomerController {
    private static final Logger log = LoggerFactory.getLogger(CustomerController.class);


    /**
     * Supplies the per-platform WeChat settings (appid, secret, access token) that each WeChat
     * exchange in this controller reads before calling out.
     */
    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;

    /**
     * Resolves the current platform and customer and performs the login; almost every handler
     * calls it first.
     */
    @Autowired
    private CustomerLoginService customerLoginService;

    @Autowired
    private CustomerInterface customerInterface;

    /**
     * Backs the send-rate counters in sendMobileValidateCode; no other handler here uses it.
     */
    @Autowired
    private MemcachedService memcachedService;

    @Autowired
    private CustomerMobileInterface customerMobileInterface;

    @Autowired
    private CustomerInfoDetailInterface customerInfoDetailInterface;

    @Autowired
    private CustomerSafeQuestionInterface customerSafeQuestionInterface;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    private MallTradeInterface mallTradeInterface;

    @Autowired
    private CashticketCustomerInterface cashticketCustomerInterface;

    @Autowired
    private AccountBalanceInterface accountBalanceInterface;

    @Autowired
    private PlatFormGroupInterface platFormGroupInterface;

    @Autowired
    private PlatFormInterface platFormInterface;

    @Autowired
    private MallVipInterface vipService;

    @Autowired
    private BalanceAccountInvoke balanceApi;

    /**
     * Holds mini-program session keys under "SessionKey:" plus the customer id. Both mini login
     * handlers write them, getSessionKey and bindMobileByMini read them, and bindMobileByMini
     * deletes one after a failed decrypt.
     */
    @Autowired
    private RedisService redisService;

    @Autowired
    private CustomerAdCookieInterface customerAdCookieInterface;

    @Autowired
    private CustomerOpenidInterface customerOpenidInterface;

    @Autowired
    private ReunionCustomerLoveInterface reunionCustomerLoveInterface;


    /**
     * Path appended to the platform's server domain to form the OAuth callback URL; by default it
     * points at this controller's getWechatauthor mapping under a mirifen-mall prefix.
     */
    @Value("${wxrollbackUrl:mirifen-mall/customer/getWechatauthor}")
    private String wxrollbackUrl;

    @Autowired
    private OssService ossService;

    /**
     * Records one row per openId for orders from external channels, together with the result of
     * the customer sync.
     */
    @Autowired
    private CustomerChannelsAddInterface customerChannelsAddInterface;

    /**
     * 生成微信授权登录URL，授权后回调getWechatauthor
     *
     * @param request
     * @return
     * @throws UnsupportedEncodingException
     */
    @RequestMapping("/wechatauthor")
    @ResponseBody
    public BaseJsonVo wechatauthor(HttpServletRequest request, HttpServletResponse response) throws UnsupportedEncodingException {
        // Only redict_url is required; state is handed to WeChat unchanged and comes back on the
        // callback.
        String page_redictUrl = request.getParameter("redict_url");//最终的跳转地址
        String state = request.getParameter("state");//附带的一些参数
        String scope = "snsapi_base";
        // The scope parameter overrides the snsapi_base default. Only snsapi_userinfo sets flag,
        // which connectOauth2Authorize receives as its third argument; any other value leaves it
        // false.
        scope = RequestDetail.getRequestString(request, "scope", "snsapi_base");
        boolean flag = false;//判断，是否需要预显示头像
        if (scope.equals("snsapi_userinfo")) {
            flag = true;
        }
        // The target is checked before any lookup, so a missing target returns a parameter error
        // without touching the platform tables.
        if (StringUtils.isEmpty(page_redictUrl)) {
            return BaseJsonVo.paramError("请求参数错误");
        }
        int platformId = customerLoginService.getPlatFormId();
        WeiXinBaseEntity weiXinBase = weiXinBaseInterface.getWeixinBaseByFlatformId(platformId);
        PlatFormEntity platFormEntity = platFormInterface.getPlatForm(platformId);
        String service_url = platFormEntity.getDomainServer() + wxrollbackUrl + "?scope=" + scope + "&" + "platformIdKey" + "=" + platformId + "&redict_url=" + URLEncoder.encode(page_redictUrl, "UTF-8");
        // When the platform has no WeChat config, the literal "123" is passed as the appid, so the
        // endpoint still returns a URL.
        String url = SnsAPI.connectOauth2Authorize(weiXinBase == null ? "123" : weiXinBase.getAppid(), service_url, flag, state);
        log.info("登录url:{}", url);

        // Returns the authorize URL for the client to open; nobody is logged in at this point.
        return BaseJsonVo.success(url);
    }

    /**
     * 授权验证成功后跳转
     *
     * @param request
     * @param response
     * @return
     * @throws IOException
     */
    @RequestMapping("/getWechatauthor")
    public void getWechatauthor(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // The target must pass isMallPage before any WeChat call; otherwise the response is a 400
        // and no redirect is sent.
        String page_redictUrl = request.getParameter("redict_url");//最终的跳转地址
        if (StringUtils.isEmpty(page_redictUrl) || !isMallPage(page_redictUrl)) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        // return_params starts as failure and becomes success=1 only after a login call completes.
        String return_params = "success=0";
        String params = "";
        try {
            String code = request.getParameter("code");
            String state = request.getParameter("state");//附带的一些参数
            // Without a code the method returns before the redirect at the end, so this handler
            // writes neither a redirect nor a body.
            if (StringUtils.isEmpty(code)) {
                return;
            }
            String scope = request.getParameter("scope");
            // The platform is resolved through customerLoginService.getPlatFormId(); the handler
            // itself does not read the platformIdKey parameter that wechatauthor added.
            int platformId = customerLoginService.getPlatFormId();

            WeiXinBaseEntity weiXinBase = weiXinBaseInterface.getWeixinBaseByFlatformId(platformId);

            // Exchanges the one-time code for an SNS token, using the platform's appid and secret.
            SnsToken snsToken = SnsAPI.oauth2AccessToken(weiXinBase.getAppid(), weiXinBase.getAppscret(), code);
            if (snsToken.isSuccess()) {
                User user = null;
                // Silent snsapi_base yields no profile. The platform access token is used to fetch
                // the user only when the token lacks a unionid; otherwise user stays null.
                if (scope.equals("snsapi_base")) {
                    if (StringUtils.isEmpty(snsToken.getUnionid())) {
                        //静默授权的情况下，无法获取unionId,再调用一次接口获取
                        user = UserAPI.userInfo(weiXinBase.getAccessToken(), snsToken.getOpenid());
                    }
                } else {
                    //手动授权的情况下，可以直接获取微信用户数据
                    user = SnsAPI.userinfo(snsToken.getAccess_token(), snsToken.getOpenid(), "zh_CN");
                    // The nickname is URL-encoded because it goes into the redirect query;
                    // headimgurl is appended as is.
                    String userName = URLEncoder.encode(user.getNickname(), "UTF-8");
                    String headimgurl = user.getHeadimgurl();
                    // params carries state and the profile fields back to the page; only this
                    // branch fills it.
                    params = "&state=" + state + "&nickname=" + userName + "&sex=" + user.getSex() + "&headimgurl=" + headimgurl;
                }
                // addCustomer4Wechat_new is tried first. If it fails, addCustomer4Wechat runs with
                // the same arguments, and either success logs in with the customer's sign.
                BaseJsonVo vo = customerInterface.addCustomer4Wechat_new(platformId, snsToken.getOpenid(), snsToken.getUnionid(), "", "", user, "", "");
                if (vo.isSuccess()) {
                    CustomerEntity customerEntity = (CustomerEntity) vo.getValue();
                    // Login happens before sendRedirect below, so whatever login writes to the
                    // response goes out with the redirect.
                    customerLoginService.login(response, request, customerEntity.getSign());
                    return_params = "success=1";
                } else {
                    //需要手动授权，然后更新用户信息
                    vo = customerInterface.addCustomer4Wechat(platformId, snsToken.getOpenid(), snsToken.getUnionid(), "", "", user, "", "");
                    if (vo.isSuccess()) {
                        CustomerEntity customerEntity = (CustomerEntity) vo.getValue();
                        customerLoginService.login(response, request, customerEntity.getSign());
                        return_params = "success=1";
                    }

                }
            }
        } catch (Exception e) {
            // Any failure in the token exchange or account creation is only logged; the redirect
            // below still runs.
            log.error("", e);
        }
        // The query is extended only when params is non-empty, and only the snsapi_userinfo branch
        // fills it, so a silent login redirects to the bare target. Example: /p?x=1 gains
        // &success=1&state=s&nickname=..., while /p gains ?success=1&state=s....
        if (!StringUtils.isEmpty(params)) {
            page_redictUrl += (page_redictUrl.indexOf("?") > -1 ? "&" : "?") + return_params + params;

        }
        response.sendRedirect(page_redictUrl);
    }

    /**
     * 扫码获取来源
     *
     * @param request
     * @param response
     * @return
     * @throws IOException
     */
    @RequestMapping("/getAdSource")
    public void getAdSource(HttpServletRequest request, HttpServletResponse response) throws IOException {

        //获取广告标示，根据这个判断
        Integer adFlag = StringUtils.isNotEmpty(request.getParameter("adFlag")) ? Integer.valueOf(request.getParameter("adFlag")) : 0;
        // gdt_vid is stored as the click id, or as an empty string when absent. A non-numeric
        // adFlag makes Integer.valueOf throw before the try block is entered.
        String click_id = request.getParameter("gdt_vid");
        try {
            // addAdCookie returns the cookie value it set. That value keys the stored record,
            // which has no customer yet, hence the empty customerId.
            String cookieValue = customerLoginService.addAdCookie(response, request);
            CustomerAdCookieEntity customerAdCookieEntity = new CustomerAdCookieEntity();
            customerAdCookieEntity.setAdCookie(cookieValue);
            customerAdCookieEntity.setCustomerId("");
            customerAdCookieEntity.setAdFlag(adFlag);
            customerAdCookieEntity.setClickId(StringUtils.isNotEmpty(click_id) ? click_id : "");
            customerAdCookieEntity.setCreateTime(DateUtils.now());
            customerAdCookieInterface.insert(customerAdCookieEntity);
        } catch (Exception e) {
            // Recording errors are logged and swallowed, so a recording failure does not stop the
            // redirect.
            log.error("", e);
        }
        // The redirect target is fixed and does not depend on adFlag or click id.
        response.sendRedirect("https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=MzA3MzU5MDgzMw==&scene=110#wechat_redirect");

    }


    /**
     * 创建数据源
     *
     * @param platformId
     * @param platformGroupId
     * @param type
     * @param name
     * @param description
     * @return
     */
    @RequestMapping("/createDatasource")
    @ResponseBody
    public BaseJsonVo createDatasource(Integer platformId, Integer platformGroupId, String type, String name, String description) {
        // Passes the bound request parameters straight through; any of them is null when the
        // caller omits it.
        return customerAdCookieInterface.createDatasource(platformId, platformGroupId, type, name, description);
    }

    @RequestMapping("/updateCustomerSource")
    @ResponseBody
    public BaseJsonVo updateCustomerSource(HttpServletRequest request, HttpServletResponse response) {
        // Returns a fixed in-progress message once saveCustomerSource returns; the message does
        // not reflect its outcome.
        customerOpenidInterface.saveCustomerSource();
        return BaseJsonVo.success("执行中，请稍后...");
    }

    /**
     * 根据code获取微信openid
     *
     * @param request
     * @param response
     */
    @RequestMapping("/getOpenId")
    @ResponseBody
    public BaseJsonVo getOpenId(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Only exchanges the mini-program code; no customer is created or logged in here.
        String code = request.getParameter("code");
        if (StringUtils.isEmpty(code)) {
            return BaseJsonVo.paramError("code不能为空");
        }
        int platformId = customerLoginService.getPlatFormId();

        log.info("************miniProgramLogin小程序平台标示************platformId={}", platformId);
        WeiXinBaseEntity weiXinBase = weiXinBaseInterface.getWeixinBaseByFlatformId(platformId);
        // jscode2session turns the code into an openid and session key using appid and secret;
        // only the openid is returned to the client.
        Jscode2sessionResult jscode2sessionResult = SnsAPI.jscode2session(weiXinBase.getAppid(), weiXinBase.getAppscret(), code);
        if (jscode2sessionResult.isSuccess()) {
            Map<String, String> rtnMap = new HashMap<>();
            rtnMap.put("openId", jscode2sessionResult.getOpenid());
            return BaseJsonVo.success(rtnMap);
        } else {
            log.info("小程序登录出错:{},{}", jscode2sessionResult.getErrcode(), jscode2sessionResult.getErrmsg());
            // A failed exchange returns code 500 with WeChat's errmsg as the message.
            return new BaseJsonVo(500, jscode2sessionResult.getErrmsg());
        }
    }

    /**
     * 微信小程序用户授权登录
     *
     * @param request
     * @param response
     */
    @RequestMapping("/miniProgramLogin")
    @ResponseBody
    public BaseJsonVo authorize(HttpServletRequest request, HttpServletResponse response) throws IOException, AuthorizeException {
        // code, signature, encryptedData and iv are all required, checked in this order, and each
        // missing one returns its own parameter error.
        String code = request.getParameter("code");
        if (StringUtils.isEmpty(code)) {
            return BaseJsonVo.paramError("code不能为空");
        }
        String signature = request.getParameter("signature");
        if (StringUtils.isEmpty(signature)) {
            return BaseJsonVo.paramError("signature不能为空");
        }
        String encryptedData = request.getParameter("encryptedData");
        if (StringUtils.isEmpty(encryptedData)) {
            return BaseJsonVo.paramError("encryptedData不能为空");
        }
        String iv = request.getParameter("iv");
        if (StringUtils.isEmpty(iv)) {
            return BaseJsonVo.paramError("iv不能为空");
        }

        int platformId = customerLoginService.getPlatFormId();

        log.info("************miniProgramLogin小程序平台标示************platformId={}", platformId);
        WeiXinBaseEntity weiXinBase = weiXinBaseInterface.getWeixinBaseByFlatformId(platformId);
        Jscode2sessionResult jscode2sessionResult = SnsAPI.jscode2session(weiXinBase.getAppid(), weiXinBase.getAppscret(), code);
        if (jscode2sessionResult.isSuccess()) {
            // The session key from this exchange decrypts encryptedData. An empty result from
            // decodeUserInfo means decryption failed.
            String userInfo = decodeUserInfo(encryptedData, jscode2sessionResult.getSession_key(), iv);
            if (StringUtils.isEmpty(userInfo)) {
                return BaseJsonVo.paramError("解密失败");
            }
            // openId, unionId and the profile come from the decrypted payload, not from
            // jscode2sessionResult.
            MiniProgramUserVo user = JSON.parseObject(userInfo, MiniProgramUserVo.class);
            log.info("jscode2sessionResult:{}", jscode2sessionResult);
            log.info("userInfo:{}", userInfo);

            // The first attempt passes the nickname. The fallback addCustomer4Wechat passes an
            // empty nickname but the same User built by toUser().
            BaseJsonVo vo = customerInterface.addCustomer4Wechat_new(platformId, user.getOpenId(), user.getUnionId(), user.getNickName(), "", user.toUser(), "", "");
            if (!vo.isSuccess()) {
                vo = customerInterface.addCustomer4Wechat(platformId, user.getOpenId(), user.getUnionId(), "", "", user.toUser(), "", "");
            }
            if (vo.isSuccess()) {
                CustomerEntity customerEntity = (CustomerEntity) vo.getValue();
                // Caches the session key for 172800 seconds (48 × 3600, two days), so
                // bindMobileByMini can decrypt later without a new code.
                redisService.save("SessionKey:" + customerEntity.getCustomerId(), jscode2sessionResult.getSession_key(), 172800L);//缓存两天
                Map<String, String> rtnMap = new HashMap<>();
                // The client receives sign as its credential, plus the mobile with null mapped to
                // an empty string so the key is present in this reply.
                rtnMap.put("sign", customerEntity.getSign());
                rtnMap.put("mobile", customerEntity.getMobile() == null ? "" : customerEntity.getMobile());
                return BaseJsonVo.success(rtnMap);

            }
            // The message comes from whichever creation attempt ran last, which here is the failed
            // fallback.
            return BaseJsonVo.paramError(vo.getMessage());
        } else {

            log.error("小程序登录出错:{},{}", jscode2sessionResult.getErrcode(), jscode2sessionResult.getErrmsg());
            return new BaseJsonVo(500, jscode2sessionResult.getErrmsg());
        }
    }

    /**
     * 微信小程序用户授权登录
     *
     * @param request
     * @param response
     */
    @RequestMapping("/miniAuthorize")
    @ResponseBody
    public BaseJsonVo miniAuthorize(HttpServletRequest request, HttpServletResponse response) throws IOException, AuthorizeException {
        // code and signature are required before the platform lookup.
        String code = request.getParameter("code");
        if (StringUtils.isEmpty(code)) {
            return BaseJsonVo.paramError("code不能为空");
        }
        String signature = request.getParameter("signature");
        if (StringUtils.isEmpty(signature)) {
            return BaseJsonVo.paramError("signature不能为空");
        }
        String encryptedData = request.getParameter("encryptedData");
        if (StringUtils.isEmpty(encryptedData)) {
            BaseJsonVo.paramError("encryptedData不能为空");
        }
        String iv = request.getParameter("iv");
        if (StringUtils.isEmpty(iv)) {
            BaseJsonVo.paramError("iv不能为空");
        }

        int platformId = customerLoginService.getPlatFormId();

        log.info("************m小程序登录************platformId={}", platformId);
        WeiXinBaseEntity weiXinBase = weiXinBaseInterface.getWeixinBaseByFlatformId(platformId);
        Jscode2sessionResult jscode2sessionResult = SnsAPI.jscode2session(weiXinBase.getAppid(), weiXinBase.getAppscret(), code);
        if (jscode2sessionResult.isSuccess()) {

            // minilogin by openid and unionid is tried first. Only if it fails is a new customer
            // created with the three-argument addCustomer4Wechat.
            BaseJsonVo vo = customerInterface.minilogin(platformId, jscode2sessionResult.getOpenid(), jscode2sessionResult.getUnionid());
            if (!vo.isSuccess()) {
                log.info("开始创建新用户:{},{}", jscode2sessionResult.getOpenid(), jscode2sessionResult.getOpenid());
                vo = customerInterface.addCustomer4Wechat(platformId, jscode2sessionResult.getOpenid(), jscode2sessionResult.getUnionid());
            }
            if (vo.isSuccess()) {
                CustomerEntity customerEntity = (CustomerEntity) vo.getValue();
                // Uses the two-argument save, unlike miniProgramLogin, which passes a lifetime of
                // 172800 seconds.
                redisService.save("SessionKey:" + customerEntity.getCustomerId(), jscode2sessionResult.getSession_key());
                log.info("登录成功:{},sign={}", jscode2sessionResult.getOpenid(), customerEntity.getSign());
                Map<String, String> rtnMap = new HashMap<>();
                rtnMap.put("sign", customerEntity.getSign());
                // openId in the reply is the customer's stored channelCustomerId, not the openid
                // from jscode2sessionResult.
                rtnMap.put("openId", ((CustomerEntity) vo.getValue()).getChannelCustomerId());
                rtnMap.put("mobile", customerEntity.getMobile() == null ? "" : customerEntity.getMobile());
                return BaseJsonVo.success(rtnMap);
            }
            return BaseJsonVo.paramError(vo.getMessage());
        } else {

            log.error("小程序登录出错:{},{}", jscode2sessionResult.getErrcode(), jscode2sessionResult.getErrmsg());
            return new BaseJsonVo(500, jscode2sessionResult.getErrmsg());
        }
    }

    /***
     * 创造视频号的用户信息
     * @param openId
     * @param unionId
     * @return
     */
    @RequestMapping("/createCustomerFromWechatChannels")
    @ResponseBody
    public BaseJsonVo createCustomerFromWechatChannels(String openId, String unionId) {
        // No login is resolved here; openId and unionId are taken as given by the request.
        log.info("视频号有人下单，同步一下用户吧，openId={},unionId={}", openId, unionId);
        CustomerChannelsAddEntity entity = new CustomerChannelsAddEntity();
        try {
            entity.setOpenId(openId);
            // existsByEntity is queried with only openId set, so a repeat order for the same
            // openId skips the insert.
            int i = customerChannelsAddInterface.existsByEntity(entity);
            if (i == 0) { //不存在时才保存
                entity.setUnionId(unionId);
                entity.setCreateTime(DateUtils.now());
                customerChannelsAddInterface.insert(entity);
            }
        } catch (Exception e) {
            // A failure while recording is logged, and the customer sync below still runs.
            log.error("视频号有人下单，做记录异常，openId={},unionId={}", openId, unionId, e);
        }
        log.info("视频号有人下单，同步一下用户吧，openId={},unionId={}", openId, unionId);
        // Every customer synced by this handler goes to the MIRIFEN_SHIPINHAO platform, whatever
        // the request holds.
        Integer platform = PlatFormEnum.MIRIFEN_SHIPINHAO.getValue();
        BaseJsonVo b = null;
        try {
            b = customerInterface.addCustomer4Wechat(platform, openId, unionId);
            if (!b.isSuccess()) {
                log.info("视频号有人下单，同步一下用户失败了，openId={},unionId={},errmsg={}", openId, unionId, b.getMessage());
            }
            // getId() on this fresh entity stays null unless insert populated it. When the openId
            // was already recorded, no row is updated; otherwise addResult is set to 1 on success
            // and 0 on failure.
            if (entity.getId() != null) {
                entity.setAddResult(b.isSuccess() ? 1 : 0);
                customerChannelsAddInterface.updateByPrimaryKeySelective(entity);
            }

        } catch (Exception e) {
            log.error("保存视频号用户异常", e);
        }
        // b stays null if addCustomer4Wechat threw, and the nested ternary reports that as
        // failure.
        log.info("视频号有人下单，openId={},unionId={},同步完成，结果是：{}", openId, unionId, b != null ? b.isSuccess() ? "成功" : "失败" : "失败");
        // The reply is a success either way; the sync outcome appears only in the message text.
        return BaseJsonVo.success(null, "同步完成，" + (b != null ? b.isSuccess() ? "成功" : "失败" : "失败"));
    }

    /***
     * 创造有赞的用户信息
     * @param openId
     * @param unionId
     * @return
     */
    @RequestMapping("/createCustomerFromYouZan")
    @ResponseBody
    public BaseJsonVo createCustomerFromYouZan(String openId, String unionId) {
        log.info("有赞有人下单，同步一下用户吧，openId={},unionId={}", openId, unionId);
        CustomerChannelsAddEntity entity = new CustomerChannelsAddEntity();
        // The platform is resolved before recording because, unlike the Channels handler, this
        // record also stores platformId (MIRIFEN_YOUZAN).
        Integer platform = PlatFormEnum.MIRIFEN_YOUZAN.getValue();
        try {
            entity.setOpenId(openId);
            // As in createCustomerFromWechatChannels, the check uses openId alone, so one record
            // per openId is kept.
            int i = customerChannelsAddInterface.existsByEntity(entity);
            if (i == 0) { //不存在时才保存
                entity.setUnionId(unionId);
                entity.setCreateTime(DateUtils.now());
                entity.setPlatformId(platform);
                customerChannelsAddInterface.insert(entity);
            }
        } catch (Exception e) {
            log.error("有赞有人下单，做记录异常，openId={},unionId={}", openId, unionId, e);
        }
        log.info("有赞有人下单，同步一下用户吧，openId={},unionId={}", openId, unionId);
        BaseJsonVo b = null;
        try {
            // Same sync and result update as the Channels handler, on the YouZan platform;
            // addResult is written only for a newly inserted record.
            b = customerInterface.addCustomer4Wechat(platform, openId, unionId);
            if (!b.isSuccess()) {
                log.info("有赞有人下单，同步一下用户失败了，openId={},unionId={},errmsg={}", openId, unionId, b.getMessage());
            }
            if (entity.getId() != null) {
                entity.setAddResult(b.isSuccess() ? 1 : 0);
                customerChannelsAddInterface.updateByPrimaryKeySelective(entity);
            }
        } catch (Exception e) {
            log.error("保存有赞用户异常", e);
        }
        log.info("有赞有人下单，openId={},unionId={},同步完成，结果是：{}", openId, unionId, b != null ? b.isSuccess() ? "成功" : "失败" : "失败");
        // Always answers with success; the text carries 成功 or 失败, and 失败 also when the sync threw.
        return BaseJsonVo.success(null, "同步完成，" + (b != null ? b.isSuccess() ? "成功" : "失败" : "失败"));
    }


    /**
     * 保存用户信息和微信用户绑定存起来
     */
    @RequestMapping("/saveCustomerInfo")
    @ResponseBody
    public BaseJsonVo saveCustomerInfo(HttpServletRequest request, HttpServletResponse response, MiniProgramUserVo user) throws IOException, AuthorizeException {


        // The login lookup comes before the parameter checks below.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        String signature = request.getParameter("signature");
        if (StringUtils.isEmpty(signature)) {
            return BaseJsonVo.paramError("signature不能为空");
        }
        String encryptedData = request.getParameter("encryptedData");
        if (StringUtils.isEmpty(encryptedData)) {
            BaseJsonVo.paramError("encryptedData不能为空");
        }
        String iv = request.getParameter("iv");
        if (StringUtils.isEmpty(iv)) {
            BaseJsonVo.paramError("iv不能为空");
        }
        // These individual parameters are only logged. The saved profile comes from the bound
        // MiniProgramUserVo, except that a non-empty avatarUrl replaces its head image.
        String nickName = request.getParameter("nickName");
        // gender is parsed only when present; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        Integer gender = StringUtils.isEmpty(request.getParameter("gender")) ? null : Integer.valueOf(request.getParameter("gender"));
        String country = request.getParameter("country");
        String province = request.getParameter("province");
        String avatarUrl = request.getParameter("avatarUrl");
        String city = request.getParameter("city");
        String language = request.getParameter("language");

        log.info("nickName={},gender={},country={},province={},avatarUrl={},city={},language={}"
                , nickName, gender, country, province, avatarUrl, city, language);

        int platformId = customerLoginService.getPlatFormId();

        weiXinBaseInterface.getWeixinBaseByFlatformId(platformId);
        User userInfo = user.toUser();
        if (StringUtils.isNotEmpty(avatarUrl)) {
            userInfo.setHeadimgurl(avatarUrl);
        }

        // saveCustomerInfo receives the platform, the merged User and the current customer, and
        // its value on success is the updated CustomerEntity.
        BaseJsonVo vo = customerInterface.saveCustomerInfo(platformId, userInfo, customerDetailVo);

        if (vo.isSuccess()) {
            CustomerEntity customerEntity = (CustomerEntity) vo.getValue();
            Map<String, String> rtnMap = new HashMap<>();
            rtnMap.put("sign", customerEntity.getSign());
            rtnMap.put("mobile", customerEntity.getMobile() == null ? "" : customerEntity.getMobile());

            // Success carries sign and mobile (empty when unbound), with 0 as the extra argument
            // of BaseJsonVo.success.
            return BaseJsonVo.success(rtnMap, 0);
        } else {
            return BaseJsonVo.paramError(vo.getMessage());
        }

    }


    /**
     * 发送手机验证码
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/sendMobileValidateCode")
    @ResponseBody
    public BaseJsonVo sendMobileValidateCode(HttpServletRequest request, HttpServletResponse response, String validateCodeType, String mobile) throws AuthorizeException {
        // validateCodeType is the MobileValidateTypeEnum name the code is stored under; checks
        // later must use the same name.
        if (StringUtils.isEmpty(validateCodeType)) {
            return BaseJsonVo.paramError("验证类型错误");
        }
        // Three counters are checked in turn, all in the mobileValidateCode space with 60 as the
        // last argument: a shared key with limit argument 300, the client IP with 5, and further
        // down the type plus mobile with 1.
        if (memcachedService.isExceedCount("mobileValidateCode", "sendMobileValidateCode", 300, 60)) {
            return BaseJsonVo.error("阿偶！歇歇吧，不要累倒啦~~~");
        }
        // The client IP comes from IpUtil, so each address has its own counter.
        String ip = IpUtil.getCliectIp(request);
        if (memcachedService.isExceedCount("mobileValidateCode", ip, 5, 60)) {
            return BaseJsonVo.error("阿偶！歇歇吧，不要累倒啦~~~");
        }
        CustomerDetailVo customerDetailVo = null;
        // Every type except login needs a logged-in customer, whose bound mobile is used when none
        // is passed. validateMobile also requires that a mobile exists.
        if (!validateCodeType.equals(MobileValidateTypeEnum.login.name())) {
            customerDetailVo = customerLoginService.getCustomer(true);
            mobile = StringUtils.isEmpty(mobile) ? customerDetailVo.getMobile() : mobile;
            if (validateCodeType.equals(MobileValidateTypeEnum.validateMobile.name()) && StringUtils.isEmpty(mobile)) {
                return BaseJsonVo.paramError("没有绑定手机号，无法验证");
            }
        }
        // Only length and first character are checked: 13012345678 passes, while 23012345678
        // (wrong first digit) and 1301234567 (ten characters) fail.
        if (StringUtils.isEmpty(mobile) || mobile.length() != 11 || !mobile.startsWith("1")) {
            return BaseJsonVo.paramError("手机号码不正确");
        }
        // The per-number key joins type and mobile, e.g. bindMobile_13012345678, so each type is
        // counted separately for the same number.
        if (memcachedService.isExceedCount("mobileValidateCode", validateCodeType + "_" + mobile, 1, 60)) {
            return BaseJsonVo.error("获取过于频繁，请稍后再试");
        }

        // The customer id is empty for login codes, because no customer was looked up.
        customerMobileInterface.sendValidateCode(validateCodeType, mobile, customerDetailVo == null ? "" : customerDetailVo.getCustomerId());

        return BaseJsonVo.success("发送成功");
    }

    /**
     * 验证手机验证码或者安全问题答案
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/validateMobileOrSafe")
    @ResponseBody
    public BaseJsonVo validateMobileOrSafe(HttpServletRequest request, HttpServletResponse response, String validateCode, Integer type) throws AuthorizeException {
        // A missing type defaults to 1, the mobile-code check.
        if (type == null) {
            type = 1;
        }
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Delegates to the private overload that updatePayPassword also uses.
        return validateMobileOrSafe(customerDetailVo, validateCode, type);
    }

    /**
     * 保存用户头像
     *
     * @param file 文件
     * @return 返回头像
     */
    @RequestMapping("saveCustomerHeadImage")
    @ResponseBody
    public BaseJsonVo saveCustomerHeadImageUrl(MultipartFile file) throws AuthorizeException, IOException {
        // A null file returns an error before the login lookup.
        if (file == null) {
            return BaseJsonVo.error("请上传图片");
        }
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        BufferedImage bufferedImage;
        // The upload is decoded first to confirm it is an image; ImageIO.read returns null for
        // formats it cannot read, and the next check rejects that.
        try (InputStream in = file.getInputStream()) {
            bufferedImage = ImageIO.read(in);
        }
        if (bufferedImage == null || bufferedImage.getHeight() <= 0 || bufferedImage.getWidth() <= 0)
            return BaseJsonVo.error("无效的图片文件");
        String originalName = file.getOriginalFilename();
        // The extension is the text from the last dot with every character other than '.', letters
        // and digits removed. For example, a.b.PNG gives .PNG, x.j_p g gives .jpg, and a name
        // without a dot gives an empty extension.
        String ext = originalName != null && originalName.lastIndexOf('.') >= 0 ? originalName.substring(originalName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        // The path is the TEMP_IMG_STORAGE directory with $date replaced by today as yyyyMMdd,
        // followed by a 32-character hex UUID and the extension, so each upload gets a fresh name.
        String path = AliyunOSSDir.TEMP_IMG_STORAGE.getPath().replace("$date", DateUtils.formatDate(new Date(), "yyyyMMdd")) + UUID.randomUUID().toString().replace("-", "") + ext;
        // A second stream is opened because the first was consumed by ImageIO.read and closed by
        // its try block.
        try (InputStream in = file.getInputStream()) {
            ossService.uploadFile(path, in);
        }

        CustomerEntity update = new CustomerEntity();
        update.setCustomerId(customerDetailVo.getCustomerId());
        // The stored URL is the one ossService.getImageResoure builds from the path; the same call
        // builds the returned value.
        update.setHeadImageUrl(ossService.getImageResoure(path));
        customerInterface.updateCustomerEntitySelective(update);

        return BaseJsonVo.success(ossService.getImageResoure(path));
    }

    /**
     * Checks proof of identity for a customer: type 1 matches validateCode against a mobile code,
     * type 2 against the first safety answer, and any other type is rejected. Every outcome is a
     * BaseJsonVo whose success flag callers test.
     */
    private BaseJsonVo validateMobileOrSafe(CustomerDetailVo customerDetailVo, String validateCode, Integer type) {
        if (StringUtils.isEmpty(validateCode)) {
            return BaseJsonVo.paramError("请输入验证码");
        }
        // Type 1 accepts a code stored for the bound mobile under either validateMobile or
        // bindMobile, tried in that order.
        if (type == 1) {//验证电话
            if (customerDetailVo == null || StringUtils.isEmpty(customerDetailVo.getMobile())) {
                return BaseJsonVo.paramError("没有绑定电话");
            }
            boolean flag = customerMobileInterface.validateCode(MobileValidateTypeEnum.validateMobile.name(), customerDetailVo.getMobile(), validateCode);
            if (flag) {
                return BaseJsonVo.success("验证成功");
            }
            flag = customerMobileInterface.validateCode(MobileValidateTypeEnum.bindMobile.name(), customerDetailVo.getMobile(), validateCode);
            if (flag)
                return BaseJsonVo.success("验证成功");
            return BaseJsonVo.paramError("验证码错误");
        } else if (type == 2) {
            // Only the first safety question returned is compared.
            List<CustomerSafeQuestionEntity> ls = customerSafeQuestionInterface.getCustomerSafeQuestion(customerDetailVo.getCustomerId());
            if (ls == null || ls.size() == 0) {
                return BaseJsonVo.paramError("没有绑定密保");
            }
            CustomerSafeQuestionEntity customerSafeQuestionEntity = ls.get(0);
            // Both sides are trimmed, so an answer of " abc " matches a stored "abc"; case must
            // match exactly.
            if (validateCode.trim().equals(customerSafeQuestionEntity.getAnswer().trim())) {
                return BaseJsonVo.success("验证成功");
            }
            return BaseJsonVo.paramError("密保回答错误");
        } else {
            return BaseJsonVo.paramError("验证类型错误");
        }

    }

    /**
     * web端登录
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/webLogin")
    @ResponseBody
    public BaseJsonVo webLogin(HttpServletRequest request, HttpServletResponse response, String mobile, String validateCode, String bindCode, String versionDetailId) throws IOException {
        // The format is checked before the code, and the code is checked under the login type,
        // which sendMobileValidateCode sends without a session.
        if (StringUtils.isEmpty(mobile) || mobile.length() != 11 || !mobile.startsWith("1")) {
            return BaseJsonVo.paramError("手机号错误");
        }
        if (StringUtils.isEmpty(validateCode)) {
            return BaseJsonVo.paramError("请输入验证码");
        }

        if (!customerMobileInterface.validateCode(MobileValidateTypeEnum.login.name(), mobile, validateCode))
            return BaseJsonVo.paramError("验证码不正确");

        int platformId = customerLoginService.getPlatFormId();

        // addCustomer4Mobile yields the customer for this mobile on the platform, with bindCode
        // and versionDetailId passed through; its sign is then used to log in.
        BaseJsonVo vo = customerInterface.addCustomer4Mobile(platformId, mobile, bindCode, versionDetailId);
        if (vo.isSuccess()) {
            CustomerEntity customerEntity = (CustomerEntity) vo.getValue();
            customerLoginService.login(response, request, customerEntity.getSign());

            return BaseJsonVo.success("登录成功");
        } else {
            // Any service failure is reported as a generic error, without the service's message.
            return BaseJsonVo.error("登录失败");
        }
    }

    /**
     * 绑定手机号(可选)
     *
     * @param mobile
     * @return
     */
    @RequestMapping("/bindMobileOptional")
    @ResponseBody
    public BaseJsonVo bindMobileOptional(String mobile) throws IOException, AuthorizeException {
        // Invalid numbers, including any containing '*', return success with an explanatory
        // message instead of an error.
        if (StringUtils.isEmpty(mobile) || mobile.length() != 11 || !mobile.startsWith("1") || mobile.contains("*"))
            return BaseJsonVo.success("非手机号，不需要绑定");
        // A number already on another customer (looked up with the extra argument 1000) is left
        // alone, and this is also reported as success.
        CustomerEntity customerByMobile = customerInterface.getCustomerByMobile(mobile, 1000);
        if (customerByMobile != null) {
            return BaseJsonVo.success("手机号被别的账号绑定，不再重复绑定");
        }
        // Login is resolved only after these checks. The number is written only when the customer
        // has no mobile yet, so this method does not overwrite an existing binding.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        if (StringUtils.isEmpty(customerDetailVo.getMobile())) {
            CustomerEntity customerEntity = new CustomerEntity();
            customerEntity.setCustomerId(customerDetailVo.getCustomerId());
            customerEntity.setMobile(mobile);
            customerInterface.updateCustomerEntitySelective(customerEntity);
        }
        return BaseJsonVo.success("绑定完成");

    }

    /**
     * 绑定手机号(必选)
     *
     * @param mobile
     * @return
     */
    @RequestMapping("/bindMobile")
    @ResponseBody
    public BaseJsonVo bindMobile(HttpServletRequest request, HttpServletResponse response, String mobile, String validateCode, String safeQuestion) throws IOException, AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // safeQuestion is URL-decoded only when non-blank, so null or all-space values pass
        // through unchanged.
        if (safeQuestion != null && !StringUtils.isEmpty(safeQuestion.trim())) {
            safeQuestion = URLDecoder.decode(safeQuestion, "UTF-8");
        }
        // The code is checked under bindMobile for the given mobile before the format check, so a
        // malformed number fails with 验证码不正确 unless a code exists for it.
        if (StringUtils.isEmpty(validateCode)) {
            return BaseJsonVo.paramError("请输入验证码");
        }
        if (!customerMobileInterface.validateCode(MobileValidateTypeEnum.bindMobile.name(), mobile, validateCode))
            return BaseJsonVo.paramError("验证码不正确");
        if (StringUtils.isEmpty(mobile) || mobile.length() != 11 || !mobile.startsWith("1")) {
            return BaseJsonVo.paramError("手机号错误");
        }

        // customerInterface.bindMobile handles the binding and its conflicts; its result is
        // returned unchanged.
        return customerInterface.bindMobile(mobile, customerDetailVo.getCustomerId(), safeQuestion);
    }

    @RequestMapping("/getSessionKey")
    @ResponseBody
    public BaseJsonVo getSessionKey(HttpServletRequest request, HttpServletResponse response) throws AuthorizeException {
        // Called with false; a null customer is answered with 0.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        if (customerDetailVo == null)
            return BaseJsonVo.success(0);
        try {
            // Replies 1 when a session key is cached for the customer, and 0 when none is or Redis
            // throws. bindMobileByMini without a code depends on this same key.
            Object o = redisService.get("SessionKey:" + customerDetailVo.getCustomerId());
            return BaseJsonVo.success(o == null ? 0 : 1);
        } catch (Exception e) {
            return BaseJsonVo.success(0);
        }

    }


    /**
     * 微信小程序获取手机号并绑定数据库
     *
     * @param request
     * @param response
     * @return
     * @throws IOException
     */
    @RequestMapping("/bindMobileByMini")
    @ResponseBody
    public BaseJsonVo bindMobileByMini(HttpServletRequest request, HttpServletResponse response) throws IOException, AuthorizeException {

        // Three paths follow: a code without iv uses PhoneNumberAPI, a code with iv decrypts with
        // a fresh session key, and no code decrypts with the cached session key.
        String code = request.getParameter("code");// 新版本中获取不到手机，需要通过凭证获取
        String encryptedData = request.getParameter("encryptedData");
        String iv = request.getParameter("iv");
        // customerFrom defaults to 1 and is passed to the four-argument bindMobile.
        Integer customerFrom = StringUtils.isEmpty(request.getParameter("customerFrom")) ? 1 : Integer.valueOf(request.getParameter("customerFrom"));
        int platformId = customerLoginService.getPlatFormId();

        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        log.info("************小程序手机号绑定************platformId={},code={},customerFrom={}", platformId, code, request.getParameter("customerFrom"));

        WeiXinBaseEntity weiXinBase = weiXinBaseInterface.getWeixinBaseByFlatformId(platformId);
        log.info("iv={},encryptedData={},code={}", iv, encryptedData, code);
        if (StringUtils.isNotEmpty(code)) {
            if (StringUtils.isEmpty(iv)) {
                //获取手机号
                PhoneNumberResult phoneNumberResult = PhoneNumberAPI.getPhoneNumber(code, weiXinBaseInterface.getAccessTokenValueByPlatformId(weiXinBase.getPlatformId()));
                if (phoneNumberResult.isSuccess()) {
                    BaseJsonVo<CustomerEntity> baseJsonVo = customerInterface.bindMobile(phoneNumberResult.getPhoneInfo().getPurePhoneNumber(), customerDetailVo.getCustomerId(), "", customerFrom);
                    // Success returns only the bound mobile; a failed bind returns the service's
                    // BaseJsonVo unchanged.
                    return baseJsonVo.isSuccess() ? BaseJsonVo.success(baseJsonVo.getValue().getMobile()) : baseJsonVo;
                }
                // A failed phone-number exchange is logged and falls through to the generic
                // failure at the end.
                log.error("用户:{}绑定手机号失败:{}", customerDetailVo.getCustomerId(), phoneNumberResult.getErrmsg());
            } else {
                // Here the code is a login code, exchanged for a session key that decrypts
                // encryptedData with iv.
                Jscode2sessionResult jscode2sessionResult = SnsAPI.jscode2session(weiXinBase.getAppid(), weiXinBase.getAppscret(), code);
                if (jscode2sessionResult.isSuccess()) {
                    log.info("iv={},encryptedData={}", iv, encryptedData);
                    String phoneNumberJson = decodeUserInfo(encryptedData, jscode2sessionResult.getSession_key(), iv);
                    // Empty output from decodeUserInfo means decryption failed.
                    if (StringUtils.isEmpty(phoneNumberJson)) {
                        return BaseJsonVo.error("绑定失败!");
                    }
                    log.info("phoneNumberJson:" + phoneNumberJson);
                    PhoneNumberVo phoneNumberVo = JSON.parseObject(phoneNumberJson, PhoneNumberVo.class);
                    BaseJsonVo<CustomerEntity> baseJsonVo = customerInterface.bindMobile(phoneNumberVo.getPurePhoneNumber(), customerDetailVo.getCustomerId(), "", customerFrom);
                    return baseJsonVo.isSuccess() ? BaseJsonVo.success(baseJsonVo.getValue().getMobile()) : baseJsonVo;
                }
            }
        } else {

            // Without a code, the key cached by miniProgramLogin or miniAuthorize is used.
            Object o = redisService.get("SessionKey:" + customerDetailVo.getCustomerId());
            if (o != null) {
                log.info("iv={},encryptedData={}", iv, encryptedData);
                String phoneNumberJson = null;
                try {
                    phoneNumberJson = decodeUserInfo(encryptedData, o.toString(), iv);
                    PhoneNumberVo phoneNumberVo = JSON.parseObject(phoneNumberJson, PhoneNumberVo.class);
                    BaseJsonVo<CustomerEntity> baseJsonVo = customerInterface.bindMobile(phoneNumberVo.getPurePhoneNumber(), customerDetailVo.getCustomerId(), "", customerFrom);
                    return baseJsonVo.isSuccess() ? BaseJsonVo.success(baseJsonVo.getValue().getMobile()) : baseJsonVo;
                } catch (Exception e) {
                    log.error("用户异常", e);
                    // Any failure in decrypt, parse or bind deletes the cached key. getSessionKey
                    // then reports 0, and the next attempt needs a fresh login.
                    redisService.delete("SessionKey:" + customerDetailVo.getCustomerId());
                    return BaseJsonVo.error("绑定失败,请稍后重试");
                }
            }
            // With no cached key the failure is logged, and the generic error below is returned.
            log.error("用户:{}绑定手机号失败,code为空", customerDetailVo.getCustomerId());
        }

        return BaseJsonVo.error("绑定失败!");
    }


    /**
     * 更改绑定手机号
     *
     * @param mobile
     * @return
     */
    @RequestMapping("/updateMobile")
    @ResponseBody
    public BaseJsonVo updateMobile(HttpServletRequest request, HttpServletResponse response, String mobile, String validateCode) throws IOException, AuthorizeException {
        if (StringUtils.isEmpty(mobile) || mobile.length() != 11 || !mobile.startsWith("1")) {
            return BaseJsonVo.paramError("手机号错误");
        }
        if (StringUtils.isEmpty(validateCode)) {
            return BaseJsonVo.paramError("请输入验证码");
        }
        // The code must have been sent under updateMobile to the new number.
        if (!customerMobileInterface.validateCode(MobileValidateTypeEnum.updateMobile.name(), mobile, validateCode))
            return BaseJsonVo.paramError("验证码不正确");
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Reuses bindMobile with an empty safe question to replace the binding.
        return customerInterface.bindMobile(mobile, customerDetailVo.getCustomerId(), "");
    }

    /**
     * 更改支付密码
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/updatePayPassword")
    @ResponseBody
    public BaseJsonVo updatePayPassword(HttpServletRequest request, HttpServletResponse response, String validateCode, Integer type, String password) throws AuthorizeException, InvalidKeySpecException, NoSuchAlgorithmException {
        log.info("进入updatePayPassword,参数：validateCode：" + validateCode + ",type:" + type);
        // A blank password is rejected before the login lookup and the verification.
        if (password == null || StringUtils.isEmpty(password.trim())) {
            return BaseJsonVo.paramError("密码不能为空");
        }
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        log.info("进入updatePayPassword,customerDetailVo：" + JsonUtils.toJson(customerDetailVo, false));
        // A mobile code or safety answer must pass before updatePassword runs with
        // PasswordTypeEnum.pay_password; a failed check returns its own BaseJsonVo.
        BaseJsonVo rs = validateMobileOrSafe(customerDetailVo, validateCode, type);
        log.info("进入updatePayPassword,validateMobileOrSafe返回：" + JsonUtils.toJson(rs, false));
        if (rs.isSuccess()) {
            return customerInterface.updatePassword(customerDetailVo.getCustomerId(), password, PasswordTypeEnum.pay_password);
        }
        return rs;
    }

    /**
     * 获取用户跟手机绑定信息
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/getCustomerMobilePassWord")
    @ResponseBody
    public BaseJsonVo getCustomerMobilePassWord(HttpServletRequest request, HttpServletResponse response) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        return BaseJsonVo.success(getCustomerMobilePassWord(customerDetailVo));
    }

    /**
     * Builds the security summary: the masked mobile, 1/0 flags for bound mobile, pay password and
     * safety question, and the questions listed by id and name without their answers.
     */
    private CustomerMobilePassWordVo getCustomerMobilePassWord(CustomerDetailVo customerDetailVo) {
        CustomerEntity customerEntity = customerInterface.getCustomer(customerDetailVo.getCustomerId());
        List<CustomerSafeQuestionEntity> ls = customerSafeQuestionInterface.getCustomerSafeQuestion(customerDetailVo.getCustomerId());
        CustomerMobilePassWordVo vo = new CustomerMobilePassWordVo();
        vo.setNickName(customerDetailVo.getNickName());
        vo.setHeadImageUrl(customerDetailVo.getHeadImageUrl());
        vo.setMobile(StringUtils.rePlacePhone(customerDetailVo.getMobile()));
        // A mobile made only of spaces counts as unbound.
        vo.setBindMobile(customerDetailVo.getMobile() != null && !StringUtils.isEmpty(customerDetailVo.getMobile().trim()) ? 1 : 0);
        // The pay-password flag comes from the stored CustomerEntity rather than from the session
        // view.
        vo.setBindPayPassWord(StringUtils.isEmpty(customerEntity.getPayPassword()) ? 0 : 1);
        vo.setBindSafeQuestion(ls == null || ls.size() == 0 ? 0 : 1);
        List<CustomerSafeQuestionVo> safeQuestion = ls.stream().map(customerSafeQuestionEntity -> {
            CustomerSafeQuestionVo customerSafeQuestionVo = new CustomerSafeQuestionVo();
            customerSafeQuestionVo.setSafeQuestionId(customerSafeQuestionEntity.getSafeQuestionId());
            customerSafeQuestionVo.setSafeQuestionName(customerSafeQuestionEntity.getSafeQuestionName());
            return customerSafeQuestionVo;
        }).collect(Collectors.toList());
        vo.setSafeQuestion(safeQuestion);
        return vo;
    }

    /**
     * 获取客户信息
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/getCustomerDetail")
    @ResponseBody
    public BaseJsonVo getCustomerDetail(HttpServletRequest request, HttpServletResponse response) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Masks the mobile with rePlacePhone on the returned object before it is serialised.
        customerDetailVo.setMobile(StringUtils.rePlacePhone(customerDetailVo.getMobile()));
        return BaseJsonVo.success(customerDetailVo);
    }

    /**
     * 获取客户信息（客户用户信息跟绑定信息）
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/getCustomerInfo")
    @ResponseBody
    public BaseJsonVo getCustomerInfo(HttpServletRequest request, HttpServletResponse response) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        // Combines the detail record with the same summary that getCustomerMobilePassWord builds.
        CustomerInfoDetailEntity customerInfoDetailEntity = customerInfoDetailInterface.getCustomerInfoDetail(customerDetailVo.getCustomerId());
        CustomerInfoVo customerInfoVo = new CustomerInfoVo();
        customerInfoVo.setCustomerDetail(customerInfoDetailEntity);
        customerInfoVo.setCustomerInfo(getCustomerMobilePassWord(customerDetailVo));

        return BaseJsonVo.success(customerInfoVo);
    }

    /**
     * 获取客户信息
     *
     * @param source
     * @return
     */
    @RequestMapping("/getCustomerInfoByCustomerId")
    @ResponseBody
    public BaseJsonVo getCustomerInfoByCustomerId(String source) throws AuthorizeException {
        // No login lookup is made: any caller gets nickname and head image for a customer id. An
        // empty or unknown id returns 参数有误.
        if (StringUtils.isNotEmpty(source)) {
            CustomerEntity customerEntity = customerInterface.getCustomer(source);
            if (customerEntity != null) {
                Map<String, String> map = new HashMap<>();
                map.put("nickname", customerEntity.getNickName());
                map.put("img", customerEntity.getHeadImageUrl());
                return BaseJsonVo.success(map);
            }
        }
        return BaseJsonVo.error("参数有误");
    }

    /**
     * 获取个人中心
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/getCustomerCentre")
    @ResponseBody
    public BaseJsonVo getCustomerCentre(HttpServletRequest request, HttpServletResponse response) throws AuthorizeException {
        // Gathers data for the logged-in customer: masked details, VIP info, gift balance,
        // cash-ticket count (second argument 1), order counts, the platform group's mobile and the
        // love amount.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        customerDetailVo.setMobile(StringUtils.rePlacePhone(customerDetailVo.getMobile()));
        CustomerCentreVo vo = new CustomerCentreVo();
        MallVipVo vipVo = vipService.getUserVipVO(customerDetailVo.getCustomerId());
        vo.setMallVipVo(vipVo);
        vo.setCustomerDetailVo(customerDetailVo);
        vo.setBalance(accountBalanceInterface.getGiftBalanceById(customerDetailVo.getCustomerId()));
        vo.setCashCount(cashticketCustomerInterface.getCashticketCount(customerDetailVo.getCustomerId(), 1));
        vo.setOrderInfo(mallTradeInterface.getOrderCount(customerDetailVo.getCustomerId()));
        vo.setPlatFormGroupMobile(platFormGroupInterface.getPlatFormGroup(customerDetailVo.getPlatformGroupId()).getMobile());
        vo.setLoveAmount(reunionCustomerLoveInterface.getCustomerLoveAmount(customerDetailVo.getCustomerId()));
        return BaseJsonVo.success(vo);
    }

    /**
     * 获取用户id和openId 相关id
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/getCustomerIds")
    @ResponseBody
    public BaseJsonVo getCustomerIds(HttpServletRequest request, HttpServletResponse response) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // userInfoStatus is computed from the customer and passed as the second argument of
        // success, next to the id bundle.
        int userInfoStatus = customerLoginService.getUserInfoStatus(customerDetailVo);
        return BaseJsonVo.success(new CustomerIdslVo(customerDetailVo.getCustomerId(), customerDetailVo.getCustomerOpenId(), customerDetailVo.getPlatformGroupId(), customerDetailVo.getPlatformId(), customerDetailVo.getNickName(), customerDetailVo.getHeadImageUrl()), userInfoStatus);
    }

    /**
     * 更新客户信息
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/updateCustomerInfo")
    @ResponseBody
    public BaseJsonVo updateCustomerInfo(HttpServletRequest request, HttpServletResponse response, CustomerInfoDetailEntity customerInfoDetailEntity) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // The customer id passed to updateCustomerInfoDetail comes from the session, not from the
        // bound entity.
        return BaseJsonVo.success(customerInfoDetailInterface.updateCustomerInfoDetail(customerDetailVo.getCustomerId(), customerInfoDetailEntity));
    }

    /**
     * 获取问题列表
     *
     * @param request
     * @param response
     * @return
     */
    @RequestMapping("/getSafeQuestion")
    @ResponseBody
    public BaseJsonVo getSafeQuestion(HttpServletRequest request, HttpServletResponse response) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Lists the valid dictionary entries of type 38 for the caller's platform group.
        List<DictionaryEntity> ls = dictionaryInterface.getValidDictionaryList(customerDetailVo.getPlatformGroupId(), 38);
        return BaseJsonVo.success(ls);
    }

    /**
     * 跳转地址须在商城自己的域名下（字典37，即LoginInterceptor放行的来源域名），不跳往站外
     */
    private boolean isMallPage(String url) {
        // Allowed hosts are the names of the valid type-37 dictionary entries for the current
        // platform group.
        List<String> domains = dictionaryInterface.getValidDictionaryList(customerLoginService.getPlatFormAndGroup().getPlatformGroupId(), 37).stream()
                .map(DictionaryEntity::getDictionaryName).collect(Collectors.toList());
        return LoginInterceptor.isDomainHost(url.replace('\\', '/'), domains);//反斜杠如浏览器一样当作"/"
    }

    /**
     * Base64-decodes data, key and IV, decrypts with AESUtil.decryptOfDiyIV and reads the bytes as
     * UTF-8. It returns an empty string when decryption yields nothing or any exception is thrown,
     * and callers test for that with StringUtils.isEmpty.
     */
    private String decodeUserInfo(String encryptedData, String sessionKey, String iv) {
        String userInfo = "";
        try {
            //解密
            byte[] resultByte = AESUtil.decryptOfDiyIV(AESUtil.decodeBase64(encryptedData), AESUtil.decodeBase64(sessionKey), AESUtil.decodeBase64(iv));
            if (null != resultByte && resultByte.length > 0) {
                userInfo = new String(resultByte, "UTF-8");
            }
        } catch (InvalidAlgorithmParameterException e) {
            log.error("解密异常", e);
        } catch (UnsupportedEncodingException e) {
            log.error("解密异常", e);
        } catch (Exception e) {
            log.error("解密异常", e);
        }
        return userInfo;
    }

    @RequestMapping("/deleteUserCache")
    @ResponseBody
    public BaseJsonVo deleteUserCache(HttpServletRequest request, HttpServletResponse response, String customerId) throws AuthorizeException {
        // Looks the customer up by the given id and passes the entity to removeCache; no login is
        // resolved.
        CustomerEntity ce = customerInterface.getCustomer(customerId);
        customerInterface.removeCache(ce);
        return BaseJsonVo.success("");
    }

    @RequestMapping("/batchGetUsers")
    @ResponseBody
    public BaseJsonVo batchGetUsers(final Integer platformId, final String openId) throws AuthorizeException {
        // A one-thread pool is created per request. shutdown after execute lets the queued task
        // run to completion while refusing new ones, so the endpoint returns before batchGetUsers
        // finishes.
        ExecutorService pool = Executors.newFixedThreadPool(1);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                customerInterface.batchGetUsers(platformId, openId);
            }
        });
        pool.shutdown();
        return BaseJsonVo.success("提交成功");
    }

}
