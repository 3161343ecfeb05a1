/*
 * Manages the individual slides of a scroll-picture group. Saves and updates are checked by valid
 * before the mapper writes. The admin list is paged through PageHelper. The storefront list of
 * currently valid slides is read through a memcached cache keyed by platform id and picture type.
 * Each write evicts that cache entry through removeCache, which takes the key from the parent
 * group loaded via MallScrollPicService. Because of this, the namespace and the key order in
 * removeCache must stay the same as on getVailMallScrollPicDetailList.
 */
package cc.mirifen.mall.service.scrollpic;

import cc.mirifen.common.file.OssService;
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

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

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

    /**
     * Returns the validation error unchanged when a check fails, so nothing is written and no
     * cache is touched; on success it returns the same "saved" result.
     */
    public BaseJsonVo saveMallScrollPicDetail(MallScrollPicDetailEntity mallScrollPicDetailEntity) {

        BaseJsonVo rs = valid(mallScrollPicDetailEntity);

        if(!rs.isSuccess())
            return rs;

        mallScrollPicDetailEntity.setCreateTime(DateUtils.now());

        mallScrollPicDetailMapper.insertSelective(mallScrollPicDetailEntity);
        // The cache is evicted only after the insert, and removeCache needs the scrollId to name
        // an existing group because it reads that group's platformId and picType.
        removeCache(mallScrollPicDetailEntity.getScrollId());
        return rs;
    }

    public BaseJsonVo updateMallScrollPicDetail(MallScrollPicDetailEntity mallScrollPicDetailEntity) {

        BaseJsonVo rs = valid(mallScrollPicDetailEntity);

        if(!rs.isSuccess())
            return rs;

        // The key is taken from the scrollId on the submitted entity, so the eviction targets the
        // group named in the request.
        removeCache(mallScrollPicDetailEntity.getScrollId());

        mallScrollPicDetailMapper.updateByPrimaryKeySelective(mallScrollPicDetailEntity);
        return rs;
    }

    public MallScrollPicDetailEntity getMallScrollPicDetail(int scrollDetailid) {
        return mallScrollPicDetailMapper.selectByPrimaryKey(scrollDetailid);
    }

    /**
     * startPage binds paging to the next mapper query on this thread, so pageNum 2 with pageSize
     * 10 yields rows 11 to 20 in the Page object.
     */
    public PageInfo getMallScrollPicDetailList(int pageNum, int pageSize, int scrollId) {
        Page<MallScrollPicDetailEntityVo>page= PageHelper.startPage(pageNum, pageSize);

        // The mapper's return value is ignored because PageHelper fills the Page created above
        // with the query result.
        mallScrollPicDetailMapper.getMallScrollPicDetailList(scrollId);
        PageInfo<MallScrollPicDetailEntityVo> pg=page.toPageInfo();

        pg.getList().forEach(mallScrollPicDetailEntity -> {
            // The resolved image address goes into allpicurl and the stored picurl is left as is,
            // so an edit form can send it back unchanged.
            mallScrollPicDetailEntity.setAllpicurl(ossService.getImageResoure(mallScrollPicDetailEntity.getPicurl()));
        });
        return pg;
    }

    /**
     * The cache key is built from platformId then picType, and entries expire after 600 seconds
     * unless removeCache deletes them sooner.
     */
    @ReadThroughSingleCache(namespace = "getVailMallScrollPicDetailList", expiration = 600)
    public List<MallScrollPicDetailEntity> getVailMallScrollPicDetailList(
            @ParameterValueKeyProvider(order = 0)int platformId,
            @ParameterValueKeyProvider(order = 1)int picType
    ) {

        List<MallScrollPicDetailEntity> ls =  mallScrollPicDetailMapper.getVailMallScrollPicDetail(platformId, picType);

        ls.forEach(mallScrollPicDetailEntity -> {
            // Unlike the admin list, this one overwrites picurl in place, so the cached entities
            // hold resolved addresses.
            mallScrollPicDetailEntity.setPicurl(ossService.getImageResoure(mallScrollPicDetailEntity.getPicurl()));
        });

        return ls;
    }


    /**
     * The checks run in the order name, begin time, end time, and only the first failure is
     * returned.
     */
    private BaseJsonVo valid(MallScrollPicDetailEntity mallScrollPicEntity)
    {

        if(StringUtils.isEmpty(mallScrollPicEntity.getName()))
            return BaseJsonVo.paramError("名称不能为空");

        if(mallScrollPicEntity.getBeginTime()==null)
            return BaseJsonVo.paramError("开始时间不能为空");

        if(mallScrollPicEntity.getEndTime()==null)
            return BaseJsonVo.paramError("结束时间不能为空");


        return BaseJsonVo.success("保存成功");
    }

    /**
     * The key parts are turned into strings in the same order as the ParameterValueKeyProvider
     * indexes, so they match the key of the cached read.
     */
    private void removeCache(int scrollId)
    {
        MallScrollPicEntity mallScrollPicEntity=  mallScrollPicService.getMallScrollPic(scrollId);

        memcachedService.delete(
                "getVailMallScrollPicDetailList"
                ,new String[]{mallScrollPicEntity.getPlatformId() + "",mallScrollPicEntity.getPicType() + ""});

    }
}
