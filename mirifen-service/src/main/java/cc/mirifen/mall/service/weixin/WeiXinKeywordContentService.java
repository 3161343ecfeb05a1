/*
 * Serves the content entries attached to a keyword, caching each list per keyword id in a
 * read-through cache.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinKeywordContentMapper;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordContentEntity;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordContentInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WeiXinKeywordContentService extends BaseService<WeiXinKeywordContentEntity, Integer> implements WeiXinKeywordContentInterface {
    @Resource
    private WeiXinKeywordContentMapper weiXinKeywordContentMapper;

    /**
     * On a cache miss the mapper is queried with an entity that carries only the keyword id. The
     * list is then cached under this namespace, keyed by that id, for 5 * 60 = 300 seconds, so
     * content changes can take up to five minutes to appear.
     */
    @Override
    @ReadThroughSingleCache(namespace = "WeiXinKeywordContentService.getKeyWordCotnetList", expiration = 5 * 60)
    public List<WeiXinKeywordContentEntity> getKeyWordCotnetList(@ParameterValueKeyProvider Integer keyworldId) {

        WeiXinKeywordContentEntity weiXinKeywordContentEntity = new WeiXinKeywordContentEntity();
        weiXinKeywordContentEntity.setKeyworldId(keyworldId);

        return weiXinKeywordContentMapper.getList(weiXinKeywordContentEntity);
    }

}
