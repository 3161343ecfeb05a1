/*
 * Manages scroll-picture groups: it validates and inserts or updates groups, loads a group by id
 * and pages groups by a platform id string. A group's platformId and picType form the cache key
 * used by MallScrollPicDetailService's cached list of valid slides. Updates therefore evict that
 * entry so that the slides are read fresh on the next request.
 */
package cc.mirifen.mall.service.scrollpic;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.scrollpic.MallScrollPicMapper;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicEntity;
import cc.mirifen.mall.entity.scrollpic.MallScrollPicVo;
import cc.mirifen.mall.iservice.scrollpic.MallScrollPicInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallScrollPicService extends BaseService implements MallScrollPicInterface {


    @Autowired
    private MallScrollPicMapper mallScrollPicMapper;

    @Autowired
    private MemcachedService memcachedService;

    public BaseJsonVo saveMallScrollPic(MallScrollPicEntity mallScrollPicEntity) {

        BaseJsonVo rs = valid(mallScrollPicEntity);

        if(!rs.isSuccess())
            return rs;

        // Only inserts stamp a create time; updates leave it as stored.
        mallScrollPicEntity.setCreateTime(DateUtils.now());

        // On insert, siteType is set to a copy of platformId.
        mallScrollPicEntity.setSiteType(mallScrollPicEntity.getPlatformId());
        mallScrollPicMapper.insertSelective(mallScrollPicEntity);
        return rs;
    }

    public BaseJsonVo updateMallScrollPic(MallScrollPicEntity mallScrollPicEntity) {

        BaseJsonVo rs = valid(mallScrollPicEntity);

        if(!rs.isSuccess())
            return rs;



        // The namespace and the key order match the cached read in MallScrollPicDetailService, and
        // the key uses the platformId and picType sent with the update.
        memcachedService.delete(
                "getVailMallScrollPicDetailList"
                ,new String[]{mallScrollPicEntity.getPlatformId() + "",mallScrollPicEntity.getPicType() + ""});

        mallScrollPicMapper.updateByPrimaryKeySelective(mallScrollPicEntity);

        return rs;
    }

    public MallScrollPicEntity getMallScrollPic(int scrollId) {
        return mallScrollPicMapper.selectByPrimaryKey(scrollId);
    }

    /**
     * The platformIds string goes straight to the mapper, and PageHelper pages that next query on
     * the same thread.
     */
    public PageInfo getMallScrollPicList(int pageNum, int pageSize, String platformIds) {
        Page<MallScrollPicVo>page= PageHelper.startPage(pageNum, pageSize);
        // The mapper's return value is dropped because the Page from startPage already holds the
        // rows.
        mallScrollPicMapper.getMallScrollPicList(platformIds);
        PageInfo pg=page.toPageInfo();
        return pg;

    }



    /**
     * The scroll name is checked before the summary, and the first empty field decides the error
     * message.
     */
    private BaseJsonVo valid(MallScrollPicEntity mallScrollPicEntity)
    {

        if(StringUtils.isEmpty(mallScrollPicEntity.getScrollName()))
            return BaseJsonVo.paramError("名称不能为空");

        if(StringUtils.isEmpty(mallScrollPicEntity.getScrollSummary()))
            return BaseJsonVo.paramError("摘要不能为空");

        return BaseJsonVo.success("保存成功");

    }
}
