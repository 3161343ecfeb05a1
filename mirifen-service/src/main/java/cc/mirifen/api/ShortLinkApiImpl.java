/*
 * Turns a long link into a short one by one of two routes. Web links starting with http: or https:
 * go to the short-link service, and any other link is treated as a mini-program page path backed
 * by a saved mini scheme. A mini scheme is reused while it is unexpired, so repeated requests for
 * the same path and query share one short link until it expires.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.ShortLinkApi;
import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.minischeme.MiniSchemeEntity;
import cc.mirifen.mall.entity.minischeme.SchemeExprieTypeEnum;
import cc.mirifen.mall.iservice.minischeme.MiniSchemeInterface;
import cc.mirifen.mall.iservice.shortlink.ShortLinkInterface;

import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 生成短链接服务
 */

@RestController
public class ShortLinkApiImpl implements ShortLinkApi {
    private static final Logger logger = LoggerFactory.getLogger(ShortLinkApiImpl.class);
    @Autowired
    ShortLinkInterface shortLinkService;

    @Autowired
    MiniSchemeInterface miniSchemeInterface;

    @Override
    public BaseJsonVo getShortLink(String link, String urlKey, String urlName) {
        if(StringUtils.isEmpty(link)){
            logger.error("getShortLink-error:长链接为空");
            return BaseJsonVo.error("长链接为空");
        }
        // Any link without those prefixes takes the mini-program route. For example,
        // pages/item?id=5 becomes path pages/item with query id=5, and a link with no ? gets an
        // empty query.
        if(!link.startsWith("http:") && !link.startsWith("https:")){
            // 小程序短连接
            MiniSchemeEntity miniSchemeEntity = new MiniSchemeEntity();
            miniSchemeEntity.setPlatformId(PlatFormEnum.MIRIFEN_MINI.getValue());
            String[] page = link.split("\\?");
            miniSchemeEntity.setMiniPath(page[0]);
            miniSchemeEntity.setQueryPara(page.length > 1 ? page[1] : "");
            // The lookup matches on platform, path and query. A found scheme whose expiry is still
            // after now is returned without creating a new one.
            MiniSchemeEntity search = miniSchemeInterface.getSingle(miniSchemeEntity);
            if(search != null && search.getExpiredTime().after(new Date())){
                return BaseJsonVo.success(search.getShortLink());
            }
            miniSchemeEntity.setExpireType(SchemeExprieTypeEnum.temp.getValue());
            miniSchemeEntity.setCreateTime(new Date());
            // The random UUID keeps each new scheme name distinct even when urlName repeats. An
            // expired match is not updated; a new temporary scheme is saved instead.
            miniSchemeEntity.setSchemeName(urlName + UUID.randomUUID());
            miniSchemeEntity.setSchemeType(0);
            BaseJsonVo jsonVo = miniSchemeInterface.saveMiniScheme(miniSchemeEntity);
            logger.info("getShortLink-error:jsonVo:{}", JsonUtils.toJson(jsonVo , false));
            // On success, the wrapper's value is cast to the saved MiniSchemeEntity and its short
            // link is returned. Any failure becomes a generic error.
            if((jsonVo.isSuccess())){
                return BaseJsonVo.success(((MiniSchemeEntity)jsonVo.getValue()).getShortLink());
            }else{
                return BaseJsonVo.error("生成短连接错误");
            }
        }

        // An empty or null result from the short-link service is reported as an error whose
        // message calls the url a repeat.
        String result = shortLinkService.getShorterUrl(link, urlKey, urlName);
        return StringUtils.isNotEmpty(result) ? BaseJsonVo.success(result) : BaseJsonVo.error("url重复，请换一个再试");
    }


}
