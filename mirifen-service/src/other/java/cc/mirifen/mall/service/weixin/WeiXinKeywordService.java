/*
 * Manages keyword auto-reply records for WeChat platforms: saving, looking up, deleting and
 * rendering them into outgoing messages. Saving an image keyword first uploads the picture
 * resolved through OssService to WeChat's media API and stores the returned media id on the
 * entity. Saves that get past the upload, and all deletes, clear the memcached entries behind the
 * read-through cached lookups through removeCache. Rendering goes through getKeywordMapContent,
 * which turns an entity into a map from message type to text/HTML or a media id, and
 * getKeywordContent, which builds a text, news or image Message from that map.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.constants.message.WechatMsgType;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinKeywordMapper;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordVo;
import cc.mirifen.mall.entity.weixin.WeiXinMediaEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMediaInterface;

import com.github.pagehelper.PageHelper;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.MediaAPI;
import weixin.popular.bean.media.Media;
import weixin.popular.bean.media.MediaType;
import weixin.popular.bean.message.message.ImageMessage;
import weixin.popular.bean.message.message.Message;
import weixin.popular.bean.message.message.NewsMessage;
import weixin.popular.bean.message.message.TextMessage;

@Service
public class WeiXinKeywordService extends BaseService implements WeiXinKeywordInterface {
    @Autowired
    private WeiXinKeywordMapper weiXinKeywordMapper;
    @Autowired
    private WeiXinBaseAccessToken weiXinBaseService;
    @Autowired
    private OssService ossService;
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private WeiXinMediaInterface mediaInterface;

    @Override
    public BaseJsonVo saveKeyword(WeiXinKeywordEntity weiXinKeywordEntity) {
        logger.info("保存关键字:{}",weiXinKeywordEntity.toString());
        if ("image".equals(weiXinKeywordEntity.getType())) {
            String accessToken = weiXinBaseService.getAccessTokenValueByPlatformId(weiXinKeywordEntity.getPlatformId());
            // A missing or empty token stops the save before any upload, cache clearing or
            // database write.
            if (!StringUtils.isNotEmpty(accessToken)) {
                logger.error("accesstoken不存在," + weiXinKeywordEntity.toString());
                return BaseJsonVo.error("保存失败");
            }
            try {
                logger.info("保存关键字参数:ossService.getImageResoure(weiXinKeywordEntity.getImageUrl())={}", new URI(ossService.getImageResoure(weiXinKeywordEntity.getImageUrl())));
                // The stored image path is resolved to a full resource address and uploaded as an
                // image; if that address is not a valid URI, the save returns "图片上传失败".
                Media media = MediaAPI.mediaUpload(accessToken, MediaType.image, new URI(ossService.getImageResoure(weiXinKeywordEntity.getImageUrl())));
                logger.info("保存关键字2:{}", JsonUtils.toJson(media, false));
                // On a WeChat failure the error text is built as "[errcode]errmsg" from the media
                // response.
                if (!media.isSuccess()) {
                    return BaseJsonVo.error("[" + media.getErrcode() + "]" + media.getErrmsg());
                }
                weiXinKeywordEntity.setMediaId(media.getMedia_id());
            } catch (URISyntaxException e) {
                logger.error("保存关键字上传图片异常", e);
                return BaseJsonVo.error("图片上传失败");
            }
        }
        // Caches are cleared for the incoming values before the duplicate check runs. A new record
        // without an id uses 0 for the id-keyed entries.
        removeCache(weiXinKeywordEntity.getType(), weiXinKeywordEntity.getKeyword(), weiXinKeywordEntity.getId() == null ? 0 : weiXinKeywordEntity.getId(), weiXinKeywordEntity.getPlatformId());
        WeiXinKeywordEntity keywordEntitySearch = new WeiXinKeywordEntity();
        keywordEntitySearch.setKeyword(weiXinKeywordEntity.getKeyword());
        // The probe carries only the keyword, so the match is on the keyword text; a non-null
        // result is the existing row holding it.
        keywordEntitySearch = weiXinKeywordMapper.getSingle(keywordEntitySearch);
        boolean b = false;
        logger.info("保存关键字:{}" , weiXinKeywordEntity.toString());
        if (weiXinKeywordEntity.getId() != null && weiXinKeywordEntity.getId() != 0) {
            // An update may keep its own keyword, but it is rejected when the keyword already
            // belongs to a different row.
            if (keywordEntitySearch != null && !keywordEntitySearch.getId().equals(weiXinKeywordEntity.getId())) {
                return BaseJsonVo.error("关键字已存在");
            }
            String mediaKey = weiXinKeywordEntity.getId() + ":subcript:media";
            // Drops the "<id>:subcript:media" entry held through redisCacheUtil.
            redisCacheUtil.remove(mediaKey);
            // The stored row is read before the update so caches keyed by its old keyword, type
            // and platform are cleared as well. Without this, renaming a keyword would leave the
            // old keyword's cached lookup behind.
            WeiXinKeywordEntity oldEntity = weiXinKeywordMapper.selectByPrimaryKey(weiXinKeywordEntity.getId());
            if (oldEntity != null) {
                removeCache(oldEntity.getType(), oldEntity.getKeyword(), oldEntity.getId(), oldEntity.getPlatformId());
            }
            b = weiXinKeywordMapper.updateByPrimaryKeySelective(weiXinKeywordEntity) >= 1;
        } else {
            // The creation time is set only on the insert path; updates keep whatever the row
            // already has.
            weiXinKeywordEntity.setCreateTime(DateUtils.now());
            if (keywordEntitySearch != null) {
                return BaseJsonVo.error("关键字已存在");
            }
            b = weiXinKeywordMapper.insertSelective(weiXinKeywordEntity) >= 1;
        }
        if (b) {
            return BaseJsonVo.success("");
        }
        return BaseJsonVo.error("保存失败");
    }

    @Override
    @ReadThroughSingleCache(namespace = "WeiXinKeywordService.getWeiXinKeywordById")
    public WeiXinKeywordEntity getWeiXinKeywordById(@ParameterValueKeyProvider int id) {
        return weiXinKeywordMapper.selectByPrimaryKey(id);
    }

    @ReadThroughSingleCache(namespace = "WeiXinKeywordService.getWeiXinKeywordContentById")
    public String getWeiXinKeywordContentById(@ParameterValueKeyProvider int id) {
        WeiXinKeywordEntity weiXinKeywordEntity = getWeiXinKeywordById(id);
        if (StringUtils.isNotEmpty(weiXinKeywordEntity.getUrl())) {
            return MessageFormat.format("{0}<a href='{1}'>{2}</a>", weiXinKeywordEntity.getTitle(), weiXinKeywordEntity.getUrl(), weiXinKeywordEntity.getContent());
        } else {
            return MessageFormat.format("{0}{1}", weiXinKeywordEntity.getTitle(), weiXinKeywordEntity.getContent());
        }
    }

    @Override
    @ReadThroughSingleCache(namespace = "WeiXinKeywordService.getKeywordListByStatus",expiration = 300)
    public List<WeiXinKeywordEntity> getKeywordListByStatus(@ParameterValueKeyProvider(order = 0) Integer status, @ParameterValueKeyProvider(order = 1) Integer platformId) {
        return weiXinKeywordMapper.getKeywordListByStatus(status, platformId);
    }

    @Override
    @ReadThroughSingleCache(namespace = "WeiXinKeywordService.getKeywordByKeyword")
    public WeiXinKeywordEntity getKeywordByKeyword(@ParameterValueKeyProvider(order = 0) String keyword, @ParameterValueKeyProvider(order = 1) Integer platformId) {
        return weiXinKeywordMapper.getKeywordByKeyword(keyword, platformId);
    }

    @Override
    public boolean deleteKeyword(int id) {
        WeiXinKeywordEntity weiXinKeywordEntity = getWeiXinKeywordById(id);
        removeCache(weiXinKeywordEntity.getType(), weiXinKeywordEntity.getKeyword(), weiXinKeywordEntity.getId(), weiXinKeywordEntity.getPlatformId());
        return weiXinKeywordMapper.deleteByPrimaryKey(id) >= 1;
    }

    @Override
    public List<WeiXinKeywordEntity> getEnableKeywordList(Integer platformGroupId) {
        return weiXinKeywordMapper.getEnableKeywordList(platformGroupId);
    }


    @Override
    public List<WeiXinKeywordVo> getKeywordList4Media(int pageNum, int pageSize, WeiXinKeywordEntity keywordEntity) {
        // PageHelper applies paging to the single mapper query run inside the lambda and returns
        // that page of results.
        return PageHelper.startPage(pageNum, pageSize).doSelectPage(() -> weiXinKeywordMapper.getKeywordList4Media(keywordEntity));
    }


    @Override
    public String getContent(WeiXinKeywordEntity keywordEntity, String para1, String para2, String para3) {
        String content = "";
        content = StringUtils.isNotEmpty(keywordEntity.getTitle()) ? MessageFormat.format(keywordEntity.getTitle(), para1, para2, para3) : "";
        if (StringUtils.isNotEmpty(keywordEntity.getUrl())) {
            content += "<a href='" + keywordEntity.getUrl() + "'>" + (StringUtils.isNotEmpty(keywordEntity.getContent()) ? keywordEntity.getContent() : "") + "</a>";
        } else {
            content += StringUtils.isNotEmpty(keywordEntity.getContent()) ? keywordEntity.getContent() : "";
        }
        return content;
    }

    @Override
    @ReadThroughSingleCache(namespace = "WeiXinKeywordService.getKeywordMapContent")
    public Map<String, String> getKeywordMapContent(@ParameterValueKeyProvider Integer keywordId) {
        WeiXinKeywordEntity keywordEntity = getWeiXinKeywordById(keywordId);
        return getKeywordMapContent(keywordEntity);
    }

    @Override
    public String replaceVariable(String src, Map<String, String> variable) {
        int i = 0;
        if (variable == null || variable.size() == 0) {
            return src;
        }
        for (String k : variable.keySet()) {
            src = src.replace("${" + k + "}", variable.get(k));
            src = src.replace("$" + k, variable.get(k));
            src = src.replace("{"+k+"}",variable.get(k));
        }
        return src;
    }

    @Override
    public BaseJsonVo getKeywordContent(Integer keywordId, Map<String, String> variable) {
        WeiXinKeywordEntity keywordEntity = getWeiXinKeywordById(keywordId);
        return getKeywordContent(keywordEntity, variable);
    }


    @Override
    public BaseJsonVo getKeywordContent(WeiXinKeywordEntity keywordEntity, Map<String, String> variable) {
        Map<String, String> map1 = getKeywordMapContent(keywordEntity);
        if (map1.size() == 0) {
            return BaseJsonVo.error("关键字没有设置内容");
        }
        Message message = null;
        if (map1.containsKey(WechatMsgType.text)) {
            message = new TextMessage("", replaceVariable(map1.get(WechatMsgType.text),variable));
        } else if (map1.containsKey(WechatMsgType.news)) {
            // For news, the stored media id is looked up in the media service, and each media row
            // becomes one article with its title, digest, url and image url.
            List<WeiXinMediaEntity> mediaEntities = mediaInterface.getMediaListByMediaId(map1.get(WechatMsgType.news));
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
            message = new ImageMessage("", map1.get(WechatMsgType.image));
        }
        if (message == null) {
            return BaseJsonVo.error("暂不支持该消息类型的发送");
        }
        return BaseJsonVo.success(message);
    }

    @Override
    public Map<String, String> getKeywordMapContent(WeiXinKeywordEntity keywordEntity) {
        Map<String, String> map = new HashMap<>();
        if (keywordEntity != null) {
            if (keywordEntity.getType().equals(WechatMsgType.text)) {
                String outContent = keywordEntity.getTitle();
                if (StringUtils.isNotEmpty(keywordEntity.getUrl())) {
                    // A url starting with "http", which includes https, becomes a plain web link.
                    // Any other non-empty url is used as a mini program path in a data-miniprogram
                    // link.
                    if (keywordEntity.getUrl().startsWith("http")) {
                        if (StringUtils.isNotEmpty(keywordEntity.getContent())) {
                            // With content, the title stays as plain text and the content becomes
                            // the link text.
                            outContent += "<a href='" + keywordEntity.getUrl() + "'>" + keywordEntity.getContent() + "</a>";
                        } else {
                            outContent = "<a href='" + keywordEntity.getUrl() + "'>" + outContent + "</a>";
                        }
                    } else {
                        // non-http urls are treated as mini program paths
                        if (StringUtils.isNotEmpty(keywordEntity.getContent())) {
                            outContent += "<a data-miniprogram-appid=\"YOUR_MINIPROGRAM_APPID\" data-miniprogram-path=\"" + keywordEntity.getUrl() + "\" href='http://mp.weixin.qq.com'>" + keywordEntity.getContent() + "</a>";
                        } else {
                            // Example: title "Hi", url "pages/index" and empty content give the
                            // title wrapped in a mini program link whose path is "pages/index".
                            outContent = "<a data-miniprogram-appid=\"YOUR_MINIPROGRAM_APPID\" data-miniprogram-path=\"" + keywordEntity.getUrl() + "\" href='http://mp.weixin.qq.com'>" + outContent + "</a>";
                        }
                    }
                } else if (StringUtils.isNotEmpty(keywordEntity.getContent())) {
                    // With no url, the title and content are simply concatenated.
                    outContent += keywordEntity.getContent();
                }
                logger.info("推送内容组装:{}", outContent);
                map.put(keywordEntity.getType(), outContent);
            } else if (keywordEntity.getType().equals(WechatMsgType.news)) {
                map.put(keywordEntity.getType(), keywordEntity.getMediaId());
            } else if (keywordEntity.getType().equals(WechatMsgType.image)) {
                map.put(keywordEntity.getType(), keywordEntity.getMediaId());
            }
        }
        return map;
    }


    /**
     * Deletes the memcached entries for the affected keyword, id and platform. getKeywordByKeyword
     * is cleared under the keyword alone and under the keyword and platform pair.
     * getKeywordListByStatus is cleared for status 0, 1 and null on the platform.
     */
    private void removeCache(String type, String keyword, int id, int platformId) {
        memcachedService.delete("WeiXinKeywordService.getEnableKeywordList",String.valueOf(platformId));
        memcachedService.delete("WeiXinKeywordService.getKeywordByKeyword", keyword);
        memcachedService.delete("WeiXinKeywordService.getKeywordByKeyword", new String[]{keyword, String.valueOf(platformId)});
        memcachedService.delete("WeiXinKeywordService.getWeiXinKeywordContentById", String.valueOf(id));
        memcachedService.delete("WeiXinKeywordService.getKeywordListByStatus", new String[]{"0", String.valueOf(platformId)});
        memcachedService.delete("WeiXinKeywordService.getKeywordListByStatus", new String[]{"1", String.valueOf(platformId)});
        memcachedService.delete("WeiXinKeywordService.getKeywordListByStatus", new String[]{null, String.valueOf(platformId)});
        memcachedService.delete("WeiXinKeywordService.getWeiXinKeywordById", String.valueOf(id));
        memcachedService.delete("WeiXinKeywordService.getKeywordMapContent", String.valueOf(id));
        memcachedService.delete("WeiXinKeywordService.getKeywordContent", String.valueOf(id));
    }
}
