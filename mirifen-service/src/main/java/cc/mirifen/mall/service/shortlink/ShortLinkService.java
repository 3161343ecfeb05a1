/*
 * Maps short codes to long URLs stored through MallUrlMapper, serving both the mall and the active
 * short-link interfaces. Every lookup by code goes through getMallUrlEntity: getMallUrl adds the
 * expiry check, and getShorterUrl uses it to spot a taken code before inserting. saveMallUrl first
 * creates the link, then sets its expiry in a second update, getting the code back by cutting the
 * configured prefix off the returned short URL. The listing and visit-count methods throw
 * UnsupportedOperationException.
 */
package cc.mirifen.mall.service.shortlink;

import cc.mirifen.active.dao.active.MallUrlMapper;
import cc.mirifen.active.entity.active.MallUrlEntity;
import cc.mirifen.active.entity.active.MallUrlQueryVo;
import cc.mirifen.active.entity.active.MallUrlVisiteVo;
import cc.mirifen.active.entity.active.MallUrlVo;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 短链接：短码（url_key）与长链接的对应，存于 mall_url。短链接为 mirifen.shortlink.url 加短码。
 */
@Service
public class ShortLinkService implements cc.mirifen.mall.iservice.shortlink.ShortLinkInterface, cc.mirifen.active.iservice.shortlink.ShortLinkInterface {

    @Resource
    private MallUrlMapper mallUrlMapper;

    /**
     * The default is empty, so when the property is unset the returned short URL is just the bare
     * code.
     */
    @Value("${mirifen.shortlink.url:}")
    private String shortLinkUrl;

    @Override
    public MallUrlEntity getMallUrlEntity(String shortCode) {
        MallUrlEntity search = new MallUrlEntity();
        search.setUrlKey(shortCode);
        // The search entity has only the code set, so the match is by code alone.
        return mallUrlMapper.getSingle(search);
    }

    /**
     * Null when the code is unknown or the link has expired.
     */
    @Override
    public String getMallUrl(String shortCode) {
        MallUrlEntity entity = getMallUrlEntity(shortCode);
        // A null expiry never expires, and because before is strict, an expiry equal to the
        // current instant still counts as valid.
        if (entity == null || (entity.getExpiredTime() != null && entity.getExpiredTime().before(new Date()))) {
            return null;
        }
        return entity.getUrl();
    }

    /**
     * An empty urlKey gets a new random 7-character code. An existing code is kept only for the
     * same url; a code already used by another url gives "".
     */
    @Override
    public String getShorterUrl(String url, String urlKey, String urlName) {
        if (StringUtils.isEmpty(urlKey)) {
            // The UUID text without dashes has 32 hex characters, and the first 7 become the code.
            // There is no retry, so a random code that clashes with another url's code gives "".
            urlKey = UUID.randomUUID().toString().replace("-", "").substring(0, 7);
        }
        MallUrlEntity entity = getMallUrlEntity(urlKey);
        if (entity == null) {
            entity = new MallUrlEntity();
            entity.setUrlKey(urlKey);
            entity.setUrl(url);
            entity.setUrlName(urlName);
            entity.setCreateTime(DateUtils.now());
            entity.setUpdateTime(entity.getCreateTime());
            mallUrlMapper.insertSelective(entity);
        } else if (!url.equals(entity.getUrl())) {
            // The same url under the same code returns the existing link without writing, so
            // repeating a call with an explicit key is harmless.
            return "";
        }
        return shortLinkUrl + urlKey;
    }

    @Override
    public String getShorterUrl(String url) {
        // A fresh random code is made on each call, so shortening one url twice gives two codes.
        return getShorterUrl(url, "", "");
    }

    @Override
    public BaseJsonVo saveMallUrl(String url, String title, Date expireTime, String desc) {
        String shortUrl = getShorterUrl(url, "", title);
        MallUrlEntity search = new MallUrlEntity();
        // For example, with a 10-character prefix the code starts at index 10 of the short URL.
        search.setUrlKey(shortUrl.substring(shortLinkUrl.length()));
        MallUrlEntity entity = new MallUrlEntity();
        entity.setExpiredTime(expireTime);
        // The update entity carries only the expiry, and the search entity only the code.
        mallUrlMapper.updateByEntity(entity, search);
        return BaseJsonVo.success(shortUrl);
    }

    /**
     * Not called anywhere.
     */
    @Override
    public BaseJsonVo saveMallUrl(String mallUrl, String userId, Date eventDate) {
        throw new UnsupportedOperationException("saveMallUrl");
    }

    @Override
    public BaseJsonVo delete(String id) {
        MallUrlEntity search = new MallUrlEntity();
        search.setUrlKey(id);
        // The id is used as the code, and zero deleted rows yields the not-found error.
        return mallUrlMapper.deleteByEntity(search) > 0 ? BaseJsonVo.success("") : BaseJsonVo.error("短链接不存在");
    }

    /**
     * Not called anywhere; the list view objects carry no fields.
     */
    @Override
    public PageInfo<MallUrlVo> getShortLinkList(MallUrlQueryVo mallUrlQueryVo) {
        throw new UnsupportedOperationException("getShortLinkList");
    }

    /**
     * Not called anywhere; the visit view object carries no fields.
     */
    @Override
    public List<MallUrlVisiteVo> getShortLinkAccessCount(String shortCode) {
        throw new UnsupportedOperationException("getShortLinkAccessCount");
    }

    /**
     * Not called anywhere.
     */
    @Override
    public Integer getShortLinkAccessLastCount(String accessTime) {
        throw new UnsupportedOperationException("getShortLinkAccessLastCount");
    }
}
