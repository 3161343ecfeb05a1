/*
 * Creates and caches WeChat mini-program URL schemes. A path and query are first looked up in the
 * scheme table, and only when no row matches does saveMiniScheme call the WeChat scheme API, build
 * a redirect long URL, shorten it and insert or update the row. getMiniSchemeSystem first derives
 * the path and query, either from an activity's page URL or from a configured page-link template,
 * then follows the same lookup-then-save path. getMiniSchemeEntity resolves a stored scheme by its
 * ticket and regenerates it once its expiry has passed. The list method pages the table and adds
 * platform and expiry-type names to each row.
 */
package cc.mirifen.mall.service.minischeme;

import cc.mirifen.active.dao.active.ActivePropertyMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActivePageEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActivePageInterface;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.RandomUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.minischeme.MiniSchemeMapper;
import cc.mirifen.mall.entity.minischeme.MiniSchemeEntity;
import cc.mirifen.mall.entity.minischeme.MiniSchemeQueryVo;
import cc.mirifen.mall.entity.minischeme.MiniSchemeVo;
import cc.mirifen.mall.entity.minischeme.SchemeExprieTypeEnum;
import cc.mirifen.mall.entity.page.PageLinkEntity;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.iservice.minischeme.MiniSchemeInterface;
import cc.mirifen.mall.iservice.page.PageLinkInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.shortlink.ShortLinkInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.URLSchemeAPI;
import weixin.popular.bean.URLScheme.SchemeResult;

@Service
public class MiniSchemeService extends BaseService<MiniSchemeEntity, Integer> implements MiniSchemeInterface {

    @Resource
    private MiniSchemeMapper miniSchemeMapper;

    @Autowired
    private WeiXinBaseAccessToken weiXinBaseService;

    @Autowired
    private PlatFormInterface platFormInterface;

    @Autowired
    private ShortLinkInterface shortLinkInterface;

    @Autowired
    private PageLinkInterface pageLinkInterface;
    @Autowired
    private ActivePageInterface activePageInterface;
    @Autowired
    private ActiveInterface activeInterface;

    @Resource
    private ActivePropertyMapper activePropertyMapper;

    /**
     * 根据path生成URL SCHEME，已存在则直接返回
     *
     * @param miniPath
     * @return
     */
    @Override
    public BaseJsonVo<MiniSchemeEntity> getMiniSchemeSystemByPara(String miniPath) {
        MiniSchemeEntity query = new MiniSchemeEntity();
        String regex = "\\?";
        // Splitting on every '?' and using only the first two pieces means "pages/a?x=1" gives
        // miniPath "pages/a" and queryPara "x=1", while text after a second '?' is dropped.
        String[] path = miniPath.trim().split(regex);
        query.setMiniPath(path[0]);
        if (path.length > 1) {
            query.setQueryPara(path[1]);
        }
        // Matches an existing row on the fields set on query, so WeChat is only called when
        // nothing is stored yet.
        MiniSchemeEntity result = miniSchemeMapper.getSingle(query);
        if (result == null) {
            // The platform id is set only on the new-row path; saveMiniScheme would apply the same
            // default anyway.
            query.setPlatformId(4);
            return saveMiniScheme(query);
        } else {

            return BaseJsonVo.success(result);
        }
    }

    @Override
    public BaseJsonVo deleteMiniScheme(int urlSchemeId) {
        // Success only when at least one row was deleted; an unknown id yields the error result.
        return miniSchemeMapper.deleteByPrimaryKey(urlSchemeId) > 0 ? BaseJsonVo.success("") : BaseJsonVo.error("删除失败，请稍候重试!");
    }

    @Override
    public BaseJsonVo saveMiniScheme(MiniSchemeEntity miniSchemeEntity) {
        // Defaults are applied only to null fields, and the platform id must be set before the
        // token lookup below, which is per platform.
        if (miniSchemeEntity.getExpireType() == null) {
            miniSchemeEntity.setExpireType(SchemeExprieTypeEnum.temp.getValue());
        }
        if (miniSchemeEntity.getPlatformId() == null) {
            miniSchemeEntity.setPlatformId(4);
        }
        String accessToken = weiXinBaseService.getAccessTokenValueByPlatformId(miniSchemeEntity.getPlatformId());
        // Expiry is reset to 30 days from now on every save, including updates, which is how an
        // expired scheme gets renewed.
        miniSchemeEntity.setExpiredTime(DateUtils.getAddDateByDay(DateUtils.now(), 30));
        miniSchemeEntity.setCreateTime(DateUtils.now());
        // The API takes the expiry in epoch seconds, hence the division of the millisecond time by
        // 1000.
        SchemeResult schemeResult = URLSchemeAPI.getURLScheme(accessToken, true, miniSchemeEntity.getExpiredTime().getTime() / 1000, miniSchemeEntity.getMiniPath(), miniSchemeEntity.getQueryPara());
        if (schemeResult.isSuccess()) {
            String openLink = schemeResult.getOpenlink();
            miniSchemeEntity.setOpenLink(openLink);
            logger.info("微信生成连接:{}", miniSchemeEntity.toString());
            String path = miniSchemeEntity.getMiniPath();
            if (StringUtils.isNotEmpty(miniSchemeEntity.getQueryPara())) {
                path = path + "?" + miniSchemeEntity.getQueryPara();
            }
            try {
                // The inner path is encoded so its own '?' and '&' do not split the outer query
                // string; if encoding fails the raw path is used.
                path = URLEncoder.encode(path, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The ticket is the value of the first parameter of the returned open link, e.g. a
            // link ending "?t=ABC&x=1" gives "ABC"; it is sent as the t parameter of the long URL.
            String longUrl = "http://wechat.shop.example/empty?t=" + openLink.split("&")[0].split("=")[1] + "&platformId=" + miniSchemeEntity.getPlatformId() + "&path=" + path;
            logger.info("长连接:{}", longUrl);
            // A null or zero id marks a new row: it is shortened with an empty key and inserted;
            // otherwise the existing row is updated.
            if (miniSchemeEntity.getUrlSchemeId() == null || miniSchemeEntity.getUrlSchemeId() == 0) {
                String shortLink = shortLinkInterface.getShorterUrl(longUrl, "", miniSchemeEntity.getSchemeName());
                logger.info("生成商城短连接:{}", shortLink);
                miniSchemeEntity.setShortLink(shortLink);
                miniSchemeMapper.insertSelective(miniSchemeEntity);
            } else {
                if (StringUtils.isNotEmpty(miniSchemeEntity.getShortLink())) {
                    // The existing short link with its host prefix removed is passed as the key
                    // argument, whereas new rows pass an empty key.
                    String key = miniSchemeEntity.getShortLink().replace("http://t.shop.example/", "").replace("https://t.shop.example/", "");
                    logger.info("key:{}", key);
                    String shortLink = shortLinkInterface.getShorterUrl(longUrl, key, StringUtils.isNotEmpty(miniSchemeEntity.getSchemeName()) ? miniSchemeEntity.getSchemeName() : "小程序知连接");
                    // An empty short link aborts before the update, so the stored row keeps its
                    // previous data.
                    if (StringUtils.isEmpty(shortLink)) {
                        return BaseJsonVo.error("保存失败,小程序连接参数重复，请检查连接及参数后再重试");
                    }
                    logger.info("生成商城短连接:" + shortLink);
                    miniSchemeEntity.setCreateTime(DateUtils.now());
                    miniSchemeEntity.setShortLink(shortLink);
                }
                // Runs even when no short link is stored, so the new open link and expiry are
                // written regardless; unlike insertSelective this is the non-selective update.
                miniSchemeMapper.updateByPrimaryKey(miniSchemeEntity);
            }
            return BaseJsonVo.success(miniSchemeEntity);
        } else {
            // Nothing is persisted when the WeChat call fails; its errmsg is passed back.
            return BaseJsonVo.error("创建失败," + schemeResult.getErrmsg());
        }
    }


    @Override
    public PageInfo<MiniSchemeVo> getMiniSchemeList(MiniSchemeQueryVo miniSchemeQueryVo) {
        // startPage must come directly before the mapper query, because PageHelper pages the next
        // query run on this thread.
        Page<MiniSchemeEntity> page = PageHelper.startPage(miniSchemeQueryVo.getCurrentPage(), miniSchemeQueryVo.getPageSize());
        page.setOrderBy("URL_SCHEME_ID desc");
        List<MiniSchemeEntity> list = miniSchemeMapper.getMiniSchemeList(miniSchemeQueryVo);
        List<MiniSchemeVo> result = new ArrayList<>();
        for (MiniSchemeEntity miniSchemeEntity : list) {
            MiniSchemeVo miniSchemeVo = new MiniSchemeVo();
            BeanUtils.copyProperties(miniSchemeEntity, miniSchemeVo);
            // One platform lookup per row; a missing platform gives an empty name instead of
            // failing.
            PlatFormEntity platFormEntity = platFormInterface.getPlatForm(miniSchemeEntity.getPlatformId());
            miniSchemeVo.setPlatformName(platFormEntity == null ? "" : platFormEntity.getPlatformName());
            miniSchemeVo.setSchemeExprieTypeName(SchemeExprieTypeEnum.getName(miniSchemeEntity.getExpireType()));
            result.add(miniSchemeVo);
        }
        // Totals come from the paged query, and the entity list is then swapped for the VO list,
        // which the raw PageInfo type allows.
        PageInfo pg = page.toPageInfo();
        pg.setList(result);
        return pg;
    }

    /**
     * 获取小程序
     *
     * @return
     */
    @Override
    public BaseJsonVo getMiniSchemeSystem(Integer linkType, Integer activeType, Map<String, Object> params) {
        logger.info("linkType={},activeType={},params={}", linkType, activeType, JsonUtils.toJson(params, false));
        String param = "";
        String path = "";
        String activeTitle = "";
        // The activity branch runs when linkType is 0 or params carry bindCode or activeNo;
        // activeNo takes precedence over bindCode, and a lookup that finds nothing ends with an
        // error.
        if (Integer.valueOf(0).equals(linkType) || params.containsKey("bindCode") || params.containsKey("activeNo")) {
            ActiveEntity activeEntity = null;
            String activeNo = params.get("activeNo") == null ? "" : params.get("activeNo").toString();
            if (StringUtils.isNotEmpty(activeNo))
                activeEntity = activeInterface.getActiveEntity(activeNo);
            else if (params.containsKey("bindCode"))
                activeEntity = activeInterface.getActiveEntityByQrcode(params.get("bindCode").toString());

            if (activeEntity == null)
                return BaseJsonVo.error("参数错误");
            activeTitle = activeEntity.getActiveName();
            // This writes into the caller's map, so the template branch below can substitute a
            // {bindCode} placeholder.
            if (!params.containsKey("bindCode"))
                params.put("bindCode", activeEntity.getBindCode());

            boolean limit = false;
            //活动类型15且领取方式为仅一次时，链接附加随机code
            if (Objects.equals(activeEntity.getActiveType(), 15)) {
                ActivePropertyEntity query = new ActivePropertyEntity();
                query.setBindCode(activeEntity.getBindCode());
                List<ActivePropertyEntity> list = activePropertyMapper.getList(query);
                if (CollectionUtils.isNotEmpty(list)) {
                    // limit is true when any property of the activity has key cashTakeType with
                    // the value "仅一次".
                    limit = list.stream().anyMatch(pp -> Objects.equals(pp.getPropertyKey(), "cashTakeType") && Objects.equals(pp.getPropertyValue(), "仅一次"));
                }
            }
            ActivePageEntity pageEntity = activePageInterface.getActivePageEntityByActiveNo(activeEntity.getActiveNo());
            if (pageEntity != null) {
                String activeUrl = pageEntity.getActiveUrl();
                if (StringUtils.isNotEmpty(activeUrl)) {
                    // If there is no active page or its URL is empty, path stays empty and the
                    // page-link template branch below is used instead.
                    path = activeUrl.split("\\?")[0];
                    if (activeUrl.split("\\?").length > 1) {
                        param = activeUrl.split("\\?")[1];
                    }
                    if (limit) {
                        // An 8-character random string is MD5-hashed and cut to 16 hex characters,
                        // so the query differs on each call and the later lookup normally finds no
                        // cached row.
                        param += "&code=" + encrypt16(RandomUtils.generateString(8));
                    }
                }
            }
        }

        if (StringUtils.isEmpty(path)) {
            //第一步 通过linkType、activeType 获取 path、param
            PageLinkEntity pageLinkEntity = pageLinkInterface.getPageLinkByParam(linkType, activeType == null ? -1 : activeType);
            // A null activeType is sent to the page-link lookup as -1 and also reported as -1 in
            // the error.
            if (pageLinkEntity == null) {
                return BaseJsonVo.error("无法获取PageLink，请检查是否设置了PageLink，linkType:" + linkType + ",activeType:" + (activeType == null ? -1 : activeType));
            }
            logger.info("查询连接:{}", JsonUtils.toJson(pageLinkEntity, false));
            path = pageLinkEntity.getPageLink();
            activeTitle = pageLinkEntity.getPageTitle();
            //第二步 讲参数拼接上
            // 形如：a={activeCode}&b=2，params形如 activeCode=123,则最后的param形如 a=123&b=2
            param = pageLinkEntity.getPageLinkPara() == null ? "" : pageLinkEntity.getPageLinkPara();
            logger.info("查询连接param:{}", param);
            if (params != null) {
                for (String k : params.keySet()) {
                    param = param.replace("{" + k + "}", params.get(k).toString());
                }
                // ncp_bat is appended as an extra parameter, with a leading '&' only when param is
                // not empty.
                if (params.containsKey("ncp_bat")) {
                    param = StringUtils.isNotEmpty(param) ? (param + "&ncp_bat=" + params.get("ncp_bat").toString()) : ("ncp_bat=" + params.get("ncp_bat").toString());
                }
                // A remaining brace means a placeholder had no matching key in params, so no
                // scheme is generated with a literal placeholder.
                if (param.indexOf("{") >= 0 || param.indexOf("}") >= 0) {
                    return BaseJsonVo.error("参数中还有变量未替换,参数：" + param);
                }
            }
        }else {
            //第二步 这样就不需要用pageLink去取了
            for (String k : params.keySet()) {
                // Every parameter except activeNo and bindCode is appended after the page URL's
                // own query, e.g. "id=5" with ncp_bat=7 gives "id=5&ncp_bat=7".
                if(Objects.equals(k,"activeNo") ||Objects.equals(k,"bindCode")) continue;
                param += "&" + k + "=" + params.get(k).toString();
            }
            // A leading '&' appears when the page URL had no query of its own.
            if(param.startsWith("&")){
                param = param.substring(1);
            }
        }
        //第三步 获取MiniScheme对象，判断是否存在对应的schemeEntity
        //防止重复生成，重复调微信接口
        MiniSchemeEntity schemeEntity = new MiniSchemeEntity();
        // The cache key is path, query, scheme type 1 and the mini platform; a hit is returned
        // without calling WeChat.
        schemeEntity.setMiniPath(path);
        schemeEntity.setQueryPara(param);
        schemeEntity.setSchemeType(1);
        schemeEntity.setPlatformId(PlatFormEnum.MIRIFEN_MINI.getValue());
        MiniSchemeEntity entity = miniSchemeMapper.getSingle(schemeEntity);
        if (entity != null) {
            return BaseJsonVo.success(entity);
        } else {
            //表示没有schemeEntity，则创建
            schemeEntity.setExpireType(SchemeExprieTypeEnum.temp.getValue());
            // The activity or page title becomes the scheme name, which saveMiniScheme passes to
            // the short-link service.
            schemeEntity.setSchemeName(activeTitle);
            return saveMiniScheme(schemeEntity);
        }
    }

    /**
     * Returns the MD5 digest of the string's default-charset bytes as 32 lowercase hex characters;
     * a missing algorithm is rethrown unchecked.
     */
    public String encrypt32(String encryptStr) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5Bytes = md5.digest(encryptStr.getBytes());
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Bytes are signed, so masking brings them into 0 to 255, and values below 16 get
                // a leading zero so each byte is two characters, e.g. 0x0a becomes "0a".
                int val = ((int) md5Bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            encryptStr = hexValue.toString();
            return encryptStr;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String encrypt16(String encryptStr) {
        // Keeps the middle 16 of the 32 hex characters, indexes 8 to 23.
        return encrypt32(encryptStr).substring(8, 8 + 16);
    }

    public String setMiniUrl(String path, String param) {
        // Only the third group, one path segment, replaces the match, e.g. "pages/goods/index"
        // becomes "/goods"; text outside the match is kept.
        String reg = "(\\w+)?(\\/pages)?(\\/\\w+)(\\/index)?(\\?\\S*)?";
        String urlPathName = path.replaceFirst(reg, "$3");
        String urlSearch = param;

        // param is appended directly with no '?' added, so the caller must supply any separator.
        String urlLink = "http://shop.example" + urlPathName + urlSearch;
        // The whole target URL is encoded so it can travel as the single targeturl value.
        String urlEnd = "type=open&targeturl=" + encodeURL(urlLink);

        return urlEnd;

    }

    /**
     * 对 qrcodeUrl 进行转码, 保证 get 请求时, 格式正确
     */
    public String encodeURL(String url) {
        // Falls back to an empty string if UTF-8 encoding fails.
        String encodedUrl = "";
        try {
            encodedUrl = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodedUrl;
    }

    @Override
    public BaseJsonVo<MiniSchemeEntity> getMiniSchemeEntity(String t) {
        // Empty tickets and unknown tickets both give the same error.
        if (StringUtils.isEmpty(t)) {
            return BaseJsonVo.error("无效的连接");
        }
        MiniSchemeEntity entity = miniSchemeMapper.getMiniSchemeByTicket(t);
        if (entity == null) {
            return BaseJsonVo.error("无效的连接");
        }
        // A null expiry never expires; an expired row has an id, so saveMiniScheme updates it in
        // place with a new link and a 30-day expiry.
        if (entity.getExpiredTime() != null && entity.getExpiredTime().before(DateUtils.now())) {
            return saveMiniScheme(entity);
        }
        return BaseJsonVo.success(entity);
    }

}
