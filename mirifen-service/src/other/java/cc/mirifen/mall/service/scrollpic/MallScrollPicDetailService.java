/*
 * Manages the detail entries of scroll-picture sets. An admin path saves, updates, fetches and
 * page-lists them; a read path returns the valid entries per platform and picture type and is
 * cached for 600 seconds. Save and update first validate the name and both times. They then delete
 * the cached list of the parent set, whose platform and type are looked up through
 * MallScrollPicService. Stored picture paths are turned into full addresses through OssService
 * before they are returned.
 */
package cc.mirifen.mall.service.scrollpic;

import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.scrollpic.ScrollPicTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.scrollpic.MallScrollPicDetailMapper;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicDetailEntity;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicDetailEntityVo;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicEntity;
import cc.mirifen.mall.iservice.scrollpic.MallScrollPicDetailInterface;
import cc.mirifen.mall.iservice.vip.MallVipInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallScrollPicDetailService extends BaseService implements MallScrollPicDetailInterface {
    @Autowired
    private MallScrollPicDetailMapper mallScrollPicDetailMapper;
    @Autowired
    private MallScrollPicService mallScrollPicService;
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private OssService ossService;
    @Autowired
    private MallVipInterface vipInterface;

    @Override
    public BaseJsonVo saveMallScrollPicDetail(MallScrollPicDetailEntity mallScrollPicDetailEntity) {
        BaseJsonVo rs = valid(mallScrollPicDetailEntity);
        // On success the validation result, carrying "保存成功", is returned as the reply itself.
        if (rs.isSuccess() == false)
            return rs;
        mallScrollPicDetailEntity.setCreateTime(DateUtils.now());
        mallScrollPicDetailMapper.insertSelective(mallScrollPicDetailEntity);
        // The entity's scrollId must name an existing set, because removeCache reads that set to
        // build the cache key.
        removeCache(mallScrollPicDetailEntity.getScrollId());
        return rs;
    }

    @Override
    public BaseJsonVo updateMallScrollPicDetail(MallScrollPicDetailEntity mallScrollPicDetailEntity) {
        BaseJsonVo rs = valid(mallScrollPicDetailEntity);
        if (rs.isSuccess() == false)
            return rs;
        // The cache is cleared before the update, keyed by the set given in the incoming entity.
        removeCache(mallScrollPicDetailEntity.getScrollId());
        mallScrollPicDetailMapper.updateByPrimaryKeySelective(mallScrollPicDetailEntity);
        return rs;
    }

    @Override
    public MallScrollPicDetailEntity getMallScrollPicDetail(int scrollDetailid) {
        return mallScrollPicDetailMapper.selectByPrimaryKey(scrollDetailid);
    }

    @Override
    public PageInfo getMallScrollPicDetailList(int pageNum, int pageSize, int scrollId) {
        // PageHelper applies to the next mapper call only. The query's rows come back through
        // page, not through its return value.
        Page<MallScrollPicDetailEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        mallScrollPicDetailMapper.getMallScrollPicDetailList(scrollId);
        PageInfo<MallScrollPicDetailEntityVo> pg = page.toPageInfo();
        // In the admin list, picurl keeps the stored path and the resolved address goes into
        // allpicurl.
        pg.getList().forEach(mallScrollPicDetailEntity1 -> {
            mallScrollPicDetailEntity1.setAllpicurl(ossService.getImageResoure(mallScrollPicDetailEntity1.getPicurl()));
        });
        return pg;
    }

    @ReadThroughSingleCache(namespace = "getVailMallScrollPicDetailList", expiration = 600)
    @Override
    public List<MallScrollPicDetailEntity> getVailMallScrollPicDetailList(@ParameterValueKeyProvider(order = 0) int platformId,
                                                                          @ParameterValueKeyProvider(order = 1) int picType) {
        // The list is cached with addresses already resolved, so callers receive full addresses.
        List<MallScrollPicDetailEntity> ls = new ArrayList<>();
        // on a VIP day fixed detail entries are shown for the main page banner and splash picture
        if (vipInterface.isVipDayNow() && picType == ScrollPicTypeEnum.mainPageBanner.getValue()) {
            // For the banner, the fixed entry 565 comes first and the regular valid entries
            // follow. The loop below resolves the picture of every entry, this one included.
            MallScrollPicDetailEntity mallScrollPicDetailEntity = mallScrollPicDetailMapper.selectByPrimaryKey(565);
            if (mallScrollPicDetailEntity != null)
                ls.add(mallScrollPicDetailEntity);
        } else if (vipInterface.isVipDayNow() && picType == ScrollPicTypeEnum.mainPageKP.getValue()) {
            // For the splash picture, entry 567 is returned alone; if that row is missing, the
            // method falls through to the regular list.
            MallScrollPicDetailEntity mallScrollPicDetailEntity = mallScrollPicDetailMapper.selectByPrimaryKey(567);
            if (mallScrollPicDetailEntity != null) {
                // Resolved here because the early return skips the resolving loop.
                mallScrollPicDetailEntity.setPicurl(ossService.getImageResoure(mallScrollPicDetailEntity.getPicurl()));
                ls.add(mallScrollPicDetailEntity);
                return ls;
            }
        }
        ls.addAll(mallScrollPicDetailMapper.getVailMallScrollPicDetail(platformId, picType));
        ls.forEach(mallScrollPicDetailEntity1 -> {
            mallScrollPicDetailEntity1.setPicurl(ossService.getImageResoure(mallScrollPicDetailEntity1.getPicurl()));
        });
        return ls;
    }

    /**
     * Only presence is checked: the name must be non-empty and both times non-null. Their order is
     * not compared.
     */
    private BaseJsonVo valid(MallScrollPicDetailEntity mallScrollPicEntity) {
        if (StringUtils.isEmpty(mallScrollPicEntity.getName()))
            return BaseJsonVo.paramError("名称不能为空");
        if (mallScrollPicEntity.getBeginTime() == null)
            return BaseJsonVo.paramError("开始时间不能为空");
        if (mallScrollPicEntity.getEndTime() == null)
            return BaseJsonVo.paramError("结束时间不能为空");
        return BaseJsonVo.success("保存成功");
    }

    private void removeCache(int scrollId) {
        MallScrollPicEntity mallScrollPicEntity = mallScrollPicService.getMallScrollPic(scrollId);
        // The key parts are platformId and picType, in the same order as on the cached method, so
        // only that one list is evicted.
        memcachedService.delete("getVailMallScrollPicDetailList", new String[]{mallScrollPicEntity.getPlatformId() + "", mallScrollPicEntity.getPicType() + ""});
    }
}
