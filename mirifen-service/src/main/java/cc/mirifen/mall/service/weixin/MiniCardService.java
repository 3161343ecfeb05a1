/*
 * Saves WeChat mini program cards and lists them page by page. Saving uploads the card image as
 * temporary media through the WeChat media API. Only on success does it write the card's fields,
 * the resolved appid, the returned media_id and a creation time through the mapper's
 * insertOrUpdate. Listing returns cards ordered by MINI_CARD_ID, highest first, using PageHelper.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MiniCardMapper;
import cc.mirifen.mall.entity.weixin.MiniCardDo;
import cc.mirifen.mall.entity.weixin.MiniCardEntity;
import cc.mirifen.mall.entity.weixin.MiniCardQueryVo;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.weixin.MiniCardInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.MediaAPI;
import weixin.popular.bean.media.Media;
import weixin.popular.bean.media.MediaType;
import weixin.popular.bean.media.MiniCardMedia;

@Service
public class MiniCardService extends BaseService<MiniCardEntity, Integer> implements MiniCardInterface {
    @Resource
    private MiniCardMapper miniCardMapper;

    @Autowired
    private WeiXinBaseAccessToken weiXinBaseService;

    @Override
    public BaseJsonVo saveMiniCard(int platformId, MiniCardDo miniCardDo) {
        logger.info("参数:{}", miniCardDo.toString());
        String accessToken = weiXinBaseService.getAccessTokenValueByPlatformId(platformId);
        MiniCardMedia miniCardMedia = new MiniCardMedia();
        BeanUtils.copyProperties(miniCardDo, miniCardMedia);
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseService.getAccessTokenByPlatformId(miniCardDo.getPlatformId());
        if (weiXinBaseEntity != null) {
            miniCardMedia.setAppid(weiXinBaseEntity.getAppid());
        }
        if (StringUtils.isEmpty(miniCardMedia.getAppid())) {
            // fall back to a default mini program appid
            miniCardMedia.setAppid("YOUR_MINI_PROGRAM_APPID");
        }
        logger.info("参数:{}", miniCardMedia.toString());
        // This check runs after the token lookup, so an empty image URL still fetches a token but
        // returns an error result before any upload.
        if (StringUtils.isEmpty(miniCardDo.getImageUrl())) {
            return BaseJsonVo.error("卡片图片不能为空");
        }
        // 卡片图片作为临时素材上传，media_id 即小程序卡片消息的 thumb_media_id
        Media baseResult = MediaAPI.mediaUpload(accessToken, MediaType.image, URI.create(miniCardDo.getImageUrl()));
        if (baseResult.isSuccess()) {
            MiniCardEntity miniCardEntity = new MiniCardEntity();
            // The entity is filled from the media object rather than from the card, so it carries
            // the resolved appid.
            BeanUtils.copyProperties(miniCardMedia, miniCardEntity);
            miniCardEntity.setCreateTime(DateUtils.now());
            miniCardEntity.setMediaId(baseResult.getMedia_id());
            miniCardMapper.insertOrUpdate(miniCardEntity);
        }
        // The outcome depends only on the upload; a failed upload returns an error result and
        // stores nothing.
        return baseResult.isSuccess() ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
    }

    @Override
    public PageInfo<MiniCardEntity> getMiniCardList(MiniCardQueryVo miniCardQueryVo) {
        // PageHelper applies the limit and the ordering to the next query on this thread, so the
        // mapper call must be the next query; the page then holds that query's rows and total, and
        // toPageInfo converts it.
        Page<MiniCardEntity> page = PageHelper.startPage(miniCardQueryVo.getCurrentPage(), miniCardQueryVo.getPageSize());
        page.setOrderBy("MINI_CARD_ID desc");
        List<MiniCardEntity> result = new ArrayList<>();
        MiniCardEntity query = new MiniCardEntity();
        BeanUtils.copyProperties(miniCardQueryVo, query);
        result = miniCardMapper.getList(query);
        return page.toPageInfo();
    }
}
