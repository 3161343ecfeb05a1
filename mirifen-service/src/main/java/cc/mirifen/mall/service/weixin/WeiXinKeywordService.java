/*
 * Saves, deletes and reads WeChat keyword replies, and turns a keyword into a message ready to
 * send. saveKeyword uploads image keywords to WeChat, checks that the keyword text is unique and
 * clears cached reads before writing. getKeywordMapContent first lets setKeywordMessageEntity swap
 * in a weekday content row chosen by a rule held in redisCacheUtil. It then reduces the keyword to
 * a map from its type to text or a media id. getKeywordContent builds a TextMessage, NewsMessage,
 * ImageMessage or MiniCardMessage from that map, filling placeholders through replaceVariable and
 * uploading mini-card images when no cached media id exists.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.common.constants.message.WechatMsgType;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MallMessageConfigMapper;
import cc.mirifen.mall.dao.weixin.WeiXinKeywordMapper;
import cc.mirifen.mall.entity.weixin.TemplateExecOrderEnum;
import cc.mirifen.mall.entity.weixin.TemplateExecTimeTypeEnum;
import cc.mirifen.mall.entity.weixin.WeekEnum;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordContentEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordVo;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordContentInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMediaInterface;

import com.github.pagehelper.PageHelper;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.RandomUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.MediaAPI;
import weixin.popular.bean.media.Media;
import weixin.popular.bean.media.MediaType;
import weixin.popular.bean.message.message.ImageMessage;
import weixin.popular.bean.message.message.Message;
import weixin.popular.bean.message.message.MiniCardMessage;
import weixin.popular.bean.message.message.NewsMessage;
import weixin.popular.bean.message.message.TextMessage;

/**
 * Keyword replies for WeChat platforms. Several reads are cached through read-through annotations,
 * and removeCache deletes those entries by the same namespace strings, so a renamed namespace must
 * change in both places.
 */
@Service
public class WeiXinKeywordService extends BaseService implements WeiXinKeywordInterface {
    @Autowired
    private WeiXinKeywordMapper weiXinKeywordMapper;

    @Autowired
    private WeiXinBaseInterface weiXinBaseService;
    /**
     * Used only by saveKeyword, to resolve the stored image URL before uploading it to WeChat.
     */
    @Autowired
    private OssService ossService;
    /**
     * Used only by removeCache, to delete entries written by the read-through cache annotations.
     */
    @Autowired
    private MemcachedService memcachedService;

    /**
     * Resolves a news media id into its article rows for news messages.
     */
    @Autowired
    private WeiXinMediaInterface mediaInterface;

    @Autowired
    WeiXinKeywordContentInterface weiXinKeywordContentInterface;
    @Autowired
    private MallMessageConfigMapper messageConfigMapper;

    /**
     * For image keywords the picture is uploaded to WeChat first, so the saved row carries its
     * media id. A missing token or a failed upload stops before anything is written.
     */
    @Override
    public BaseJsonVo saveKeyword(WeiXinKeywordEntity weiXinKeywordEntity) {
        //处理图片文件上传获取mediaID
        if ("image".equals(weiXinKeywordEntity.getType())) {
            // The token is looked up by the keyword's own platformId, so each platform uploads
            // with its own account.
            String accessToken = weiXinBaseService.getAccessTokenByPlatformId(weiXinKeywordEntity.getPlatformId()).getAccessToken();
            if (StringUtils.isNotEmpty(accessToken)) {
                try {
                    // The stored image URL goes through ossService.getImageResoure and is parsed
                    // as a URI; a malformed result lands in the URISyntaxException branch.
                    Media media = MediaAPI.mediaUpload(accessToken, MediaType.image, new URI(ossService.getImageResoure(weiXinKeywordEntity.getImageUrl())));
                    if (media == null) {
                        return BaseJsonVo.error("图片上传失败");
                    }
                    // The returned media id is stored on the entity, so the insert or update below
                    // persists it with the row.
                    weiXinKeywordEntity.setMediaId(media.getMedia_id());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    return BaseJsonVo.error("图片上传失败");
                }
            } else {
                logger.error("accesstoken不存在," + weiXinKeywordEntity.toString());
                return BaseJsonVo.error("保存失败");
            }
        }

        //清除缓存
        removeCache(weiXinKeywordEntity.getType(), weiXinKeywordEntity.getKeyword(), weiXinKeywordEntity.getId() == null ? 0 : weiXinKeywordEntity.getId(), weiXinKeywordEntity.getPlatformId());

        //判断关键字
        WeiXinKeywordEntity keywordEntitySearch = new WeiXinKeywordEntity();
        // The probe carries only the keyword text, so getSingle matches the row with that text on
        // any platform.
        keywordEntitySearch.setKeyword(weiXinKeywordEntity.getKeyword());
        // Only the keyword is set on the search, so a keyword counts as taken across all
        // platforms.
        keywordEntitySearch = weiXinKeywordMapper.getSingle(keywordEntitySearch);

        boolean b = false;
        // An id of null or 0 means a new row.
        if (weiXinKeywordEntity.getId() == null || weiXinKeywordEntity.getId() == 0) {
            //新增
            weiXinKeywordEntity.setCreateTime(DateUtils.now());
            // On insert, any existing row with the same text blocks the save.
            if (keywordEntitySearch != null) {
                return BaseJsonVo.error("关键字已存在");
            }
            // A row count of at least one counts as success; zero falls through to the "保存失败"
            // error.
            b = weiXinKeywordMapper.insertSelective(weiXinKeywordEntity) >= 1;
        } else {
            // On update, a match is allowed only when it is the row being saved.
            if (keywordEntitySearch != null && !keywordEntitySearch.getId().equals(weiXinKeywordEntity.getId())) {
                return BaseJsonVo.error("关键字已存在");
            }
            //修改
            // 清除按原关键字缓存的条目
            WeiXinKeywordEntity oldEntity = weiXinKeywordMapper.selectByPrimaryKey(weiXinKeywordEntity.getId());
            // The old row's type, text and platform may differ from the new values, so its cache
            // keys are cleared as well as the keys cleared above.
            if (oldEntity != null) {
                removeCache(oldEntity.getType(), oldEntity.getKeyword(), oldEntity.getId(), oldEntity.getPlatformId());
            }
            // Selective update writes only non-null fields, so fields left null on the incoming
            // entity keep their stored values.
            b = weiXinKeywordMapper.updateByPrimaryKeySelective(weiXinKeywordEntity) >= 1;
        }

        if (b) {
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.error("保存失败");
        }
    }

    /**
     * Cached per id with no expiration set here; removeCache deletes the entry on save and delete.
     */
    @Override
    @ReadThroughSingleCache(namespace = "WeiXinKeywordService.getWeiXinKeywordById")
    public WeiXinKeywordEntity getWeiXinKeywordById(@ParameterValueKeyProvider int id) {
        return weiXinKeywordMapper.selectByPrimaryKey(id);
    }

    /**
     * The keyword must exist for this id, since its fields are read without a check.
     */
    @ReadThroughSingleCache(namespace = "WeiXinKeywordService.getWeiXinKeywordContentById")
    public String getWeiXinKeywordContentById(@ParameterValueKeyProvider int id) {
        WeiXinKeywordEntity weiXinKeywordEntity = getWeiXinKeywordById(id);

        if (StringUtils.isNotEmpty(weiXinKeywordEntity.getUrl())) {
            return MessageFormat.format("{0}<a href='{1}'>{2}</a>", weiXinKeywordEntity.getTitle(), weiXinKeywordEntity.getUrl(), weiXinKeywordEntity.getContent());
        } else {
            // Without a URL, title and content are joined directly, so title "Hi " and content
            // "there" give "Hi there".
            return MessageFormat.format("{0}{1}", weiXinKeywordEntity.getTitle(), weiXinKeywordEntity.getContent());
        }
    }

    /**
     * Cached per (status, platformId) for 300 seconds.
     */
    @Override
    @ReadThroughSingleCache(namespace = "WeiXinKeywordService.getKeywordListByStatus", expiration = 300)
    public List<WeiXinKeywordEntity> getKeywordListByStatus(@ParameterValueKeyProvider(order = 0) Integer status, @ParameterValueKeyProvider(order = 1) Integer platformId) {
        return weiXinKeywordMapper.getKeywordListByStatus(status, platformId);
    }

    @Override
    public WeiXinKeywordEntity getKeywordByKeyword(String keyword, Integer platformId) {
        // Not annotated for caching here, so each call goes to the mapper.
        return weiXinKeywordMapper.getKeywordByKeyword(keyword, platformId);
    }

    @Override
    public List<WeiXinKeywordEntity> getKeywordByParentID(Integer id) {
        // Only parentId is set on the probe, so getList returns the rows whose parent is this id.
        WeiXinKeywordEntity param=new WeiXinKeywordEntity();
        param.setParentId(id);
        return  weiXinKeywordMapper.getList(param);
    }

    @Override
    public boolean deleteKeyword(int id) {
        // The keyword is read first so its type, text and platform are known for clearing the
        // cache; a missing id returns false without deleting.
        WeiXinKeywordEntity weiXinKeywordEntity = getWeiXinKeywordById(id);
        if (weiXinKeywordEntity == null) {
            return false;
        }
        removeCache(weiXinKeywordEntity.getType(), weiXinKeywordEntity.getKeyword(), weiXinKeywordEntity.getId(), weiXinKeywordEntity.getPlatformId());

        // Cache entries are removed before the row is deleted, and a row count of at least one
        // counts as success.
        return weiXinKeywordMapper.deleteByPrimaryKey(id) >= 1;
    }

    @Override
    @ReadThroughSingleCache(namespace = "WeiXinKeywordService.getEnableKeywordList", expiration = 300)
    public List<WeiXinKeywordEntity> getEnableKeywordList(@ParameterValueKeyProvider Integer platformId) {
        // Cached per platform for 300 seconds; removeCache clears this entry on every save or
        // delete for that platform.
        return weiXinKeywordMapper.getEnableKeywordList(platformId);
    }

    @Override
    public List<WeiXinKeywordVo> getKeywordList4Media(int pageNum, int pageSize, WeiXinKeywordEntity keywordEntity) {
        // startPage binds paging to the next query, which doSelectPage runs inside the lambda.
        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() -> weiXinKeywordMapper.getKeywordList4Media(keywordEntity));
    }
    @Override
    public String getContent(WeiXinKeywordEntity keywordEntity,String para1,String para2,String para3){
        String content = "";
        // The title is a MessageFormat pattern taking para1 to para3 as {0} to {2}; title "Order
        // {0} sent" with para1 "A1" gives "Order A1 sent". An empty title gives an empty prefix.
        content = StringUtils.isNotEmpty(keywordEntity.getTitle()) ? MessageFormat.format(keywordEntity.getTitle(), para1, para2, para3) : "";
        if (StringUtils.isNotEmpty(keywordEntity.getUrl())) {
            // With a URL, the content becomes the link text after the title; an empty content
            // gives an empty link.
            content += "<a href='" + keywordEntity.getUrl() + "'>" + (StringUtils.isNotEmpty(keywordEntity.getContent()) ? keywordEntity.getContent() : "") + "</a>";
        } else {
            content += StringUtils.isNotEmpty(keywordEntity.getContent()) ? keywordEntity.getContent() : "";
        }

        return content;
    }
    /**
     *
     * @param keywordId
     *        关键字ID
     * @return 返回的是Map 主要有text和media id 便于组织微信的 模板消息
     */
    @Override
    @ReadThroughSingleCache(namespace = "WeiXinKeywordService.getKeywordMapContent")
    public Map<String,String>  getKeywordMapContent(@ParameterValueKeyProvider Integer keywordId) {
        // Unlike the entity overload, this one returns null when the id has no keyword, so callers
        // must check for null as well as for an empty map.
        WeiXinKeywordEntity keywordEntity = getWeiXinKeywordById(keywordId);
        if (keywordEntity == null) {
           logger.info("配置的关键字id{} 关键字不存在",keywordId);
            return null;
        }
        return this.getKeywordMapContent(keywordEntity);
    }

    /**
     * 变量替换
     */
    @Override
    public String replaceVariable(String src, Map<String, String> variable) {
        // A null or empty variable map returns the source unchanged, placeholders included.
        if (variable == null || variable.size() == 0) {
            return src;
        }
        for (String k : variable.keySet()) {

            // The three forms are replaced in this order; replacing "{k}" first would turn
            // "${name}" into "$Ann" and leave a stray dollar sign. With name=Ann, "Hi ${name}",
            // "Hi $name" and "Hi {name}" all give "Hi Ann".
            src=src.replace("${" + k + "}", variable.get(k));
            src=src.replace("$" + k, variable.get(k));
            src=src.replace("{" + k + "}", variable.get(k));
        }
        return src;
    }

    @Override
    public BaseJsonVo getKeywordContent(Integer keywordId, Map<String, String> variable) {
        // Goes through the cached id lookup, so a recently saved keyword is seen only after
        // removeCache has cleared its entry.
        WeiXinKeywordEntity keywordEntity = getWeiXinKeywordById(keywordId);
        // A negative id is treated the same as a missing keyword.
        if(keywordEntity == null || keywordEntity.getId() < 0){
            return BaseJsonVo.error("查找的关键字{"+keywordId+"}不存在");
        }
        return getKeywordContent(keywordEntity,variable);
    }

    @Override
    public BaseJsonVo getKeywordContent(WeiXinKeywordEntity keywordEntity, Map<String, String> variable) {

        // The entity overload never returns null; the map is empty when the type is none of text,
        // news, image or miniCard.
        Map<String, String> map1 = this.getKeywordMapContent(keywordEntity);
        if (map1.size() == 0) {
            return BaseJsonVo.error("关键字没有设置内容");
        }
        Message message = null;
        // The map holds at most one entry keyed by type, so exactly one of these branches applies.
        if (map1.containsKey(WechatMsgType.text)) {
            //文本消息

            String content = replaceVariable(map1.get(WechatMsgType.text), variable);
            // Any brace left after replacement is taken as an unfilled placeholder. Content that
            // needs a literal "{" is therefore rejected too.
            if (content.contains("${") || content.contains("{")) {
                logger.error("关键字点位异常:{}", keywordEntity.toString());
                return BaseJsonVo.error("组织消息占位符Map异常");
            }
            message = new TextMessage("", content);
        } else if (map1.containsKey(WechatMsgType.news)) {
            //图文消息
            List<WeiXinMediaEntity> mediaEntities = mediaInterface.getMediaListByMediaId(map1.get(WechatMsgType.news));
            // Each media row under the news media id becomes one article, in the order the media
            // service returns them.
            List<NewsMessage.Article> articles = new ArrayList<>();
            if (mediaEntities == null || mediaEntities.size() <= 0) {
                return BaseJsonVo.error("素材不存在，或者关键字没有关联素材");
            }
            for (WeiXinMediaEntity mediaEntity : mediaEntities) {
                NewsMessage.Article article = new NewsMessage.Article(mediaEntity.getTitle(), mediaEntity.getDigest(), mediaEntity.getUrl(), mediaEntity.getImageUrl());
                articles.add(article);
            }
            message = new NewsMessage("", articles);
        } else if (map1.containsKey(WechatMsgType.image)) {
            //图片消息
            message = new ImageMessage("", map1.get(WechatMsgType.image));
        }else if(map1.containsKey(WechatMsgType.miniCard)){
            //小程序卡片
            if(! StringUtils.isNotEmpty(keywordEntity.getImageUrl())){
                logger.info("小程序卡片未配置图片，图片为空{}",keywordEntity.toString());
                return BaseJsonVo.error("关键字:" + keywordEntity.getKeyword() + "小程序卡片未配置图片");
            }
            // Mini-program cards always use the main platform's token, whatever platformId the
            // keyword has.
            String accessToken =weiXinBaseService.getAccessTokenValueByPlatformId( PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue());
            // The image is uploaded straight from the keyword's imageUrl, without going through
            // ossService as saveKeyword does.
            logger.info(" 推送卡片消息....{}",keywordEntity.getImageUrl());
            // The uploaded image's media id is kept per keyword id for 172800 s (2 × 24 × 3600,
            // two days), so repeat sends skip the upload.
            String mediaKey=keywordEntity.getId()+ ":subcript:media";
            if(!redisCacheUtil.exists(mediaKey)){
                //素材缓存不存在
                try {
                    // A malformed imageUrl throws here and returns the upload error before
                    // anything is cached.
                    URI uri= new URI(keywordEntity.getImageUrl());
                    Media media = MediaAPI.mediaUpload(accessToken, MediaType.image, uri);
                    if (media == null) {
                        logger.error("上传临时素材出错,{}",keywordEntity.toString());
                        return BaseJsonVo.error("上传临时素材出错");
                    }
                    keywordEntity.setMediaId( media.getMedia_id());
                    logger.info("不存在图片素材缓存,新上传图片素材:{}",keywordEntity.getMediaId());
                    //两天
                    redisCacheUtil.set(mediaKey,media.getMedia_id(),172800L);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    return BaseJsonVo.error("上传临时素材出错");
                }

            }else {
                // Reuses the media id stored by a previous send within the two days.
                keywordEntity.setMediaId(redisCacheUtil.get(mediaKey).toString());
                logger.info("存在图片素材缓存:{}",keywordEntity.getMediaId());
            }
            // The keyword's title, URL and resolved media id are passed unchanged to
            // MiniCardMessage.
            message=new MiniCardMessage("",keywordEntity.getTitle(),keywordEntity.getUrl(),keywordEntity.getMediaId());
            logger.info("小程序卡片:{}", JsonUtils.toJson(message,false));
        } else {
            return BaseJsonVo.error("暂不支持该消息类型的发送");
        }

        if (message == null) {
            return BaseJsonVo.error("暂不支持该消息类型的发送");
        }
        // On success the value is the Message object itself, which callers cast and send.
        return BaseJsonVo.success(message);
    }

    @Override
    public Map<String, String> getKeywordMapContent(WeiXinKeywordEntity keywordEntity) {
        // A fresh map is returned on each call, so an unknown type yields an empty map rather than
        // null.
        Map<String, String> map = new HashMap<>();


        //判断是否 存在 规则
        this.setKeywordMessageEntity(keywordEntity);
        if (Objects.equals(keywordEntity.getType(), WechatMsgType.text)) {
            String outContent = keywordEntity.getTitle();
            if (StringUtils.isNotEmpty(keywordEntity.getUrl())) {
                // A URL starting with "http" becomes a web link; any other URL is used as a
                // mini-program path.
                if (keywordEntity.getUrl().startsWith("http")) {
                    if (StringUtils.isNotEmpty(keywordEntity.getContent())) {
                        outContent+="<a href='" + keywordEntity.getUrl() + "'>" + keywordEntity.getContent() + "</a>";
                    } else {
                        // Without content, the title itself becomes the link text instead of being
                        // followed by one.
                        outContent = "<a href='" + keywordEntity.getUrl() + "'>" + outContent + "</a>";
                    }
                } else {
                    if (StringUtils.isNotEmpty(keywordEntity.getContent())){
                        // The non-http URL goes into data-miniprogram-path, with a fixed
                        // mp.weixin.qq.com href alongside it.
                        outContent+="<a data-miniprogram-appid=\"YOUR_MINIPROGRAM_APPID\" data-miniprogram-path=\"" + keywordEntity.getUrl() + "\" href=" + "'http://mp.weixin.qq.com'>" + keywordEntity.getContent() + "</a>";

                    }else {
                        outContent = "<a data-miniprogram-appid=\"YOUR_MINIPROGRAM_APPID\" data-miniprogram-path=\"" + keywordEntity.getUrl() + "\" href=" + "'http://mp.weixin.qq.com'>" + outContent + "</a>";

                    }

                }
            } else {
                if (StringUtils.isNotEmpty(keywordEntity.getContent())){
                    outContent+= keywordEntity.getContent();
            }
            }
            logger.info("推送内容组装:{}",outContent);
            // The key is the keyword type, here the text type, and the value is the assembled
            // text.
            map.put(keywordEntity.getType(), outContent);
        } else if (Objects.equals(keywordEntity.getType(), WechatMsgType.news)) {
            //图文消息
            map.put(keywordEntity.getType(), keywordEntity.getMediaId());
        }  else if (Objects.equals(keywordEntity.getType(), WechatMsgType.image)) {
            //图片消息
            map.put(keywordEntity.getType(), keywordEntity.getMediaId());
        } else if (Objects.equals(keywordEntity.getType(), WechatMsgType.miniCard)) {
            //小程序卡片

            map.put(keywordEntity.getType(),keywordEntity.getMediaId());



        }

        // News, image and miniCard each map their type to the stored media id, which may be null
        // if none was saved.
        return map;
    }
    //判断是否 符合 条件
    private void setKeywordMessageEntity(WeiXinKeywordEntity weiXinKeywordEntity){
        //1 判断是否有绑定关联属性
        List<WeiXinKeywordContentEntity> contentList = weiXinKeywordContentInterface.getKeyWordCotnetList(weiXinKeywordEntity.getId());
        // Keywords with no content rows are left exactly as loaded.
        if (CollectionUtils.isNotEmpty(contentList)) {
            // The rule for keyword id 12 is read from "12:1:MessageProperty"; when it is absent,
            // the entity stays unchanged.
            String propertyMessageKey= weiXinKeywordEntity.getId()+":1"+":MessageProperty";
            Object property= redisCacheUtil.get(propertyMessageKey);
            if(property!=null){
                //缓存有 取出这次运行的值
                ActivePropertyEntity activePropertyEntity=(ActivePropertyEntity) redisCacheUtil.get(propertyMessageKey);

                // The daily choice is keyed by bind code, keyword id and DateUtils.date(), so one
                // row is reused for the rest of the day and a new one is picked on the next date.
                String key = activePropertyEntity.getBindCode()+":"+weiXinKeywordEntity.getId()+":" + DateUtils.date()+":ExecRule";
                if (redisCacheUtil.get(key) != null) {
                    // A row already chosen today is copied over the keyword entity, replacing the
                    // matching properties.
                    WeiXinKeywordContentEntity temp = (WeiXinKeywordContentEntity) redisCacheUtil.get(key);//本次需要推送的文案
                    //如果是第二次之后 直接取预定需要推送的文案
                    BeanUtils.copyProperties(temp, weiXinKeywordEntity);
                    logger.info("从缓存中取要推送的文案:{}", weiXinKeywordEntity);
                } else {
                    //设置新的当日推送的内容
                    List<WeekEnum> weekEnumList = WeekEnum.getList();
                    // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday. Minus one,
                    // it indexes WeekEnum.getList(), so that list must hold seven entries starting
                    // with Monday.
                    String week = weekEnumList.get(getLocalDate(DateUtils.now()).getDayOfWeek().getValue() - 1).getName();
                    // The name logged here is the one compared with each row's exec type value
                    // below.
                    logger.info("今天是：{}", week);
                    // Only rows with the ByWeek exec type whose value equals today's name are
                    // candidates. No match leaves the entity as configured.
                    List<WeiXinKeywordContentEntity> tempList = contentList.stream().filter(content -> Objects.equals(content.getExecTypeValue(), week) && Objects.equals(TemplateExecTimeTypeEnum.ByWeek.getValue(), content.getExecType())).collect(Collectors.toList());
                    // When no row matches today, nothing is cached, so the same filtering runs
                    // again on the next call.
                    if (CollectionUtils.isNotEmpty(tempList)) {
                        // Index 0 is the default if a branch does not compute another.
                        int k = 0;
                        // PropertyRemark holds the order mode as a number. Integer.valueOf throws
                        // if it is not numeric.
                        if (Integer.valueOf(activePropertyEntity.getPropertyRemark()) == TemplateExecOrderEnum.Sort.getValue()) {
                            //类型使用的是顺序
                            int order = Integer.valueOf(activePropertyEntity.getPropertyRemark());
                            // The order counter is kept per bind code and shared by every keyword
                            // with that bind code.
                            String orderKey = activePropertyEntity.getBindCode()+":MarketMessage:order";
                            Object object = redisCacheUtil.get(orderKey);
                            if (object != null) {
                                // The counter is only read here and wraps by the list size. For
                                // example, counter 7 with 3 rows picks index 1. Without a counter,
                                // nothing is chosen.
                                k = (Integer) object % tempList.size();
                                //缓存一天
                                redisCacheUtil.set(key, tempList.get(k), 1 * 24 * 60 * 60L);
                                // The chosen row is cached for the day before its properties are
                                // copied onto the keyword.
                                BeanUtils.copyProperties(tempList.get(k), weiXinKeywordEntity);
                                logger.info("推送文案顺序:{},推送文案:{}", k, tempList.get(k));
                            }
                        } else if (Integer.valueOf(activePropertyEntity.getPropertyRemark()) == TemplateExecOrderEnum.Random.getValue()) {
                            //规则是随机推送
                            if (redisCacheUtil.get(key) == null) {
                                // nextInt(1, 999) yields 1 to 998, and the modulo maps it into the
                                // list. For example, 5 with 3 rows gives index 2.
                                k = RandomUtils.nextInt(1, 999);
                                k = k % tempList.size();
                            }
                            // The chosen row is kept for 86400 seconds (1 × 24 × 60 × 60), one
                            // day, so later calls today take the cached branch above.
                            redisCacheUtil.set(key, tempList.get(k), 1 * 24 * 60 * 60L);
                            // Copying replaces the keyword's matching properties, which changes
                            // the type and content that getKeywordMapContent reads next.
                            BeanUtils.copyProperties(tempList.get(k), weiXinKeywordEntity);
                        }
                    } else {
                        //跳过不推送
                        logger.info("没有配置:{}推送的文案", week);
                    }
                }


            }else {
                // Without a cached property rule, the keyword is sent as configured.
                logger.info("缓存没有");
            }

        }
    }
    /**
     * "Today" follows the server's default time zone, which decides the weekday used to pick
     * content.
     */
    private LocalDate getLocalDate(Date date) {//用ZoneId.systemDefault()来获取当前的系统时区
        //先转换为Instant对象，再转换为带时区的时间
        Instant instant = date.toInstant();
        // The default zone is read on each call, so a change in server time zone shifts which
        // weekday is used.
        ZoneId zone = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
        LocalDate localDate = localDateTime.toLocalDate();
        return localDate;
    }
    /**
     * Each delete mirrors the key arguments of a cached read; saveKeyword passes id 0 for a new
     * row, which clears only the id-0 entries of the per-id caches.
     */
    private void removeCache(String type, String keyword, int id, int platformId) {

        memcachedService.delete("WeiXinKeywordService.getEnableKeywordList", String.valueOf(platformId));
        memcachedService.delete("WeiXinKeywordService.getKeywordByKeyword", new String[]{keyword, String.valueOf(platformId)});
        memcachedService.delete("WeiXinKeywordService.getWeiXinKeywordContentById", String.valueOf(id));
        // The status-list cache is cleared for status 0, 1 and null, the status values that have
        // entries removed here.
        memcachedService.delete("WeiXinKeywordService.getKeywordListByStatus", new String[]{"0", String.valueOf(platformId)});
        memcachedService.delete("WeiXinKeywordService.getKeywordListByStatus", new String[]{"1", String.valueOf(platformId)});
        memcachedService.delete("WeiXinKeywordService.getKeywordListByStatus", new String[]{null, String.valueOf(platformId)});
        memcachedService.delete("WeiXinKeywordService.getWeiXinKeywordById", String.valueOf(id));
        memcachedService.delete("WeiXinKeywordService.getKeywordMapContent", String.valueOf(id));
        memcachedService.delete("WeiXinKeywordService.getKeywordContent", String.valueOf(id));
    }
}
