/*
 * Saves and pages share-page settings. saveShare checks the required titles, runs a repeat check
 * on pageName, defaults defaultConfig, passes the image URL through OssService.removeUrlDomain and
 * inserts or updates through BaseService. getSharePageList rewrites the text filters for
 * like-matching, passes each image value through OssService.getImageResoure and orders each page
 * by id, highest first.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.ShareMapper;
import cc.mirifen.mall.entity.distribution.ShareEntity;
import cc.mirifen.mall.iservice.distribution.ShareInterface;

import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShareService extends BaseService<ShareEntity,Integer> implements ShareInterface {

    @Resource
    private ShareMapper shareMapper;

    @Autowired
    private OssService ossService;

    @Override
    public BaseJsonVo saveShare(ShareEntity shareEntity) {

        if(shareEntity == null){
            return BaseJsonVo.error("对象不存在");
        }
        if(StringUtil.isEmpty(shareEntity.getPageName())){
            return BaseJsonVo.error("页面名称不能为空");
        }
        if(StringUtil.isEmpty(shareEntity.getPageTitle())){
            return BaseJsonVo.error("页面标题不能为空");
        }
        if(StringUtil.isEmpty(shareEntity.getShareTitle())){
            return BaseJsonVo.error("分享标题不能为空");
        }

        // Any failure from validateRepeat on pageName is returned as is, before any field of the
        // entity is changed.
        BaseJsonVo jsonVo = validateRepeat(shareEntity, "pageName", "页面名称");
        if (!jsonVo.isSuccess()) {
            return jsonVo;
        }
        // A null defaultConfig is stored as 0.
        if (shareEntity.getDefaultConfig() == null) shareEntity.setDefaultConfig(0);

        shareEntity.setShareImageUrl(ossService.removeUrlDomain(shareEntity.getShareImageUrl()));

        // insertOrUpdate reports affected rows; zero is reported as a save failure.
        int result = insertOrUpdate(shareEntity);
        if(result>0){
            return BaseJsonVo.success("保存成功");
        }
        return BaseJsonVo.error("保存失败");
    }

    @Override
    public PageInfo<ShareEntity> getSharePageList(Integer pageNum, Integer pageSize, ShareEntity param) {

        // Each filter that is empty is set to null, and each that is not is rewritten by
        // SqlUtils.sqlLike with sqlLike_All; the caller's param object is changed in place.
        if (StringUtil.isEmpty(param.getPageTitle())) {
            param.setPageTitle(null);
        } else {
            param.setPageTitle(SqlUtils.sqlLike(param.getPageTitle(), SqlLikeEnum.sqlLike_All));
        }
        if (StringUtil.isEmpty(param.getPageName())) {
            param.setPageName(null);
        } else {
            param.setPageName(SqlUtils.sqlLike(param.getPageName(), SqlLikeEnum.sqlLike_All));
        }

        if(StringUtil.isEmpty(param.getShareTitle())){
            param.setShareTitle(null);
        }else{
            param.setShareTitle(SqlUtils.sqlLike(param.getShareTitle(),SqlLikeEnum.sqlLike_All));
        }
        PageInfo<ShareEntity> shareEntityPageInfo = getPageList(pageNum,pageSize,param);
        // Save stores the value from removeUrlDomain, so each listed value is passed back through
        // getImageResoure with 1 before returning.
        for(ShareEntity share:shareEntityPageInfo.getList()){
            share.setShareImageUrl(ossService.getImageResoure(share.getShareImageUrl(),1));
        }
        if(shareEntityPageInfo.getList()!=null&&shareEntityPageInfo.getList().size()>0){
            // Sorting runs after paging, so it only reorders rows already on this page: ids 3, 7,
            // 5 come back as 7, 5, 3.
            shareEntityPageInfo.getList().sort((s1,s2) ->(s2.getId()-s1.getId()));
        }
        return shareEntityPageInfo;
    }

}
