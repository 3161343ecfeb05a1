/*
 * Stores build pages through BuildPageMapper and assembles a group, platform and dictionary-entry
 * tree for choosing them. Reads are cached in memcached through ssm annotations under the
 * namespaces BuildPagetree, BuildPageEntity, BuildPageEntityByNavType and BuildPageList. Writes go
 * through saveBuildPage and deleteBuildPage, which upload content to OSS when asked and then call
 * removeCache, so the keys deleted there must stay in step with the annotated reads. The tree
 * cache is not among those deleted and lapses only after its 300 s expiry.
 */
package cc.mirifen.mall.service.item;

import cc.mirifen.common.file.OssService;
import cc.mirifen.common.tree.TreeBuilder;
import cc.mirifen.framework.common.enums.oss.AliyunOSSDir;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.item.BuildPageMapper;
import cc.mirifen.mall.entity.common.MallTreeVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.item.BuildPageEntity;
import cc.mirifen.mall.entity.item.BuildPageVo;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.platform.PlatFormGroupEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.item.MallBuildPageInterface;
import cc.mirifen.mall.iservice.platform.PlatFormGroupInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughAssignCache;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Maintains build pages, their page tree per platform group, and their memcached entries.
 */
@Service
public class MallBuildPageService extends BaseService implements MallBuildPageInterface{
    /**
     * Supplies the type-24 dictionary entries that become tree leaves and nav type names.
     */
    @Autowired
    private DictionaryInterface dictionaryInterface;

    /**
     * Resolves a platform to its group and lists the valid platforms for the tree.
     */
    @Autowired
    private PlatFormInterface platFormInterface;

    @Autowired
    private BuildPageMapper buildPageMapper;

    /**
     * Gives the image resource prefix and uploads page HTML.
     */
    @Autowired
    private OssService ossInterface;

    @Autowired
    private PlatFormGroupInterface platFormGroupInterface;

    /**
     * Used here only to delete cache entries; the annotated methods fill them.
     */
    @Autowired
    private MemcachedService memcachedService;



    /**
     * Cached 300 s per platformGroupId. The node list holds a group node, then for each of its
     * platforms a platform node followed by one leaf per dictionary entry, before it goes to
     * TreeBuilder.
     */
    @Override
    @ReadThroughSingleCache(namespace = "BuildPagetree", expiration = 300)
    public List<MallTreeVo> getBuildPageTree(@ParameterValueKeyProvider int platformGroupId) {
        List<PlatFormGroupEntity> platFormGroupEntities = new ArrayList<>();
        List<MallTreeVo> mallTreeVos = new ArrayList<>();
        List<PlatFormEntity> platFormEntities;
        // Zero selects every valid group and every valid platform; any other id selects that one
        // group and its valid platforms.
        if (platformGroupId == 0) {
            platFormGroupEntities = platFormGroupInterface.getValidPlatFormGroupList();
            platFormEntities = platFormInterface.getValidPlatFormList4All();
        } else {
            platFormGroupEntities.add(platFormGroupInterface.getPlatFormGroup(platformGroupId));
            platFormEntities = platFormInterface.getValidPlatFormList(platformGroupId);
        }
        // If either list is empty, an empty node list goes to TreeBuilder.
        if (platFormGroupEntities != null && platFormGroupEntities.size() > 0 && platFormEntities != null && platFormEntities.size() > 0) {
            MallTreeVo treeVo;
            for(PlatFormGroupEntity g : platFormGroupEntities){
                List<DictionaryEntity> dictionaryEntities = dictionaryInterface.getValidDictionaryList(g.getPlatformGroupId(), 24);
                // A group with no entries of dictionary type 24 gets no node, and neither do its
                // platforms.
                if(dictionaryEntities != null && dictionaryEntities.size() > 0){
                    treeVo = new MallTreeVo();
                    treeVo.setId(String.valueOf(g.getPlatformGroupId()));
                    treeVo.setName(g.getPlatformGroupName());
                    treeVo.setRemark(g.getPlatformGroupDesc());
                    // An empty pId marks a group as a root.
                    treeVo.setpId("");
                    mallTreeVos.add(treeVo);
                    for(PlatFormEntity p : platFormEntities){
                        // Comparing by intValue avoids Integer identity comparison, which fails
                        // for values outside the small-integer cache.
                        if (p.getPlatformGroupId().intValue() != g.getPlatformGroupId().intValue()){
                            continue;
                        }
                        treeVo = new MallTreeVo();
                        treeVo.setId(String.valueOf(p.getPlatformId()));
                        treeVo.setName(p.getPlatformName());
                        treeVo.setRemark(p.getPlatformDesc());
                        // Platform nodes hang under their group's id.
                        treeVo.setpId(String.valueOf(g.getPlatformGroupId()));
                        mallTreeVos.add(treeVo);
                        for(DictionaryEntity d : dictionaryEntities){
                            treeVo = new MallTreeVo();
                            // The leaf id joins group, platform and dictionary key. For example,
                            // group 3, platform 12 and key "1" give "3_12_1".
                            treeVo.setId(g.getPlatformGroupId() + "_" + p.getPlatformId() + "_" + d.getDictionaryKey());
                            treeVo.setName(d.getDictionaryName());
                            treeVo.setRemark(d.getRemark());
                            // Leaves hang under the platform id.
                            treeVo.setpId(String.valueOf(p.getPlatformId()));
                            treeVo.setLeaf(1);
                            mallTreeVos.add(treeVo);
                        }
                    }

                }
            }
        }
        return TreeBuilder.builder(mallTreeVos);
    }

    /**
     * No cache annotation is present, so every call queries the mapper and rebuilds the views.
     */
    @Override
    public List<BuildPageVo> getBuildPageEntityList(@ParameterValueKeyProvider(order = 0)int platformId, @ParameterValueKeyProvider(order = 1)short navType) {
        List<BuildPageVo> buildPageVos = new ArrayList<>();
        BuildPageEntity buildPageEntity = new BuildPageEntity();
        buildPageEntity.setPlatformId(platformId);
        buildPageEntity.setNavType(navType);
        List<BuildPageEntity> buildPageEntities = buildPageMapper.getList(buildPageEntity);
        if (buildPageEntities != null) {
            // The platform is looked up once and shared by all rows; a null platform leaves
            // navTypeName unset.
            PlatFormEntity platFormEntity = platFormInterface.getPlatForm(platformId);
            // Any exception ends the conversion early and is only logged, so the rows converted so
            // far are returned.
            try {
                for (BuildPageEntity p : buildPageEntities) {
                    BuildPageVo buildPageVo = new BuildPageVo();
                    // Copies the entity's fields onto the view before the view-only fields are
                    // set.
                    ObjectConvert.fatherConvertToChild(p, buildPageVo);
                    if (platFormEntity != null) {
                        // This lookup depends only on navType and the platform's group, so every
                        // row gets the same name.
                        DictionaryEntity dictionaryEntity = dictionaryInterface.getDictionary(platFormEntity.getPlatformGroupId().intValue(), 24, String.valueOf(navType));
                        if (dictionaryEntity != null) {
                            buildPageVo.setNavTypeName(dictionaryEntity.getDictionaryName());
                        }
                    }
                    // The OSS image prefix is prepended to the stored imageUrl.
                    buildPageVo.setImageUrl(ossInterface.getImageResoure() + buildPageVo.getImageUrl());
                    buildPageVos.add(buildPageVo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                logger.error(e.getMessage());
            }
        }
        return buildPageVos;
    }

    @Override
    public boolean deleteBuildPage(int buildPageId) {
        // The entity is read before deletion so its platformId and navType are still available for
        // the cache keys.
        BuildPageEntity buildPageEntity = getBuildPage(buildPageId);
        // Reports success only when exactly one row was removed.
        boolean deleted = buildPageMapper.deleteByPrimaryKey(buildPageId) == 1;
        // The earlier read is a self-call that does not pass through the Spring proxy, so the
        // cache annotation on getBuildPage does not take effect there. When no row was found, the
        // delete still runs but no cache entry is cleared.
        if(buildPageEntity != null){
            this.removeCache(buildPageId, buildPageEntity.getPlatformId(), buildPageEntity.getNavType());
        }
        return deleted;
    }

    /**
     * Cached one hour per id; removeCache deletes the same BuildPageEntity key after saves and
     * deletes.
     */
    @Override
    @ReadThroughSingleCache(namespace = "BuildPageEntity",  expiration = 3600)
    public BuildPageEntity getBuildPage(@ParameterValueKeyProvider int buildPageId) {
        return buildPageMapper.selectByPrimaryKey(buildPageId);
    }

    /**
     * 根据页面类型获取页面列表
     * @param platformId
     * @param navType
     * @return
     */
    @Override
    @ReadThroughSingleCache(namespace = "BuildPageEntityByNavType",  expiration = 3600)
    public List<BuildPageEntity> getBuildPageByNavType(@ParameterValueKeyProvider(order = 0)int platformId, @ParameterValueKeyProvider(order = 1)short navType) {
        // Cached one hour per platformId and navType pair in BuildPageEntityByNavType.
        BuildPageEntity buildPageEntity = new BuildPageEntity();
        buildPageEntity.setNavType(navType);
        buildPageEntity.setPlatformId(platformId);
        return buildPageMapper.getList(buildPageEntity);
    }

    /**
     * Inserts or updates in one call. An insert checks the page name and gets a new page code, and
     * save type 1 first uploads the content to OSS. After a row is written, the cache entries for
     * the page, for its platform and nav type, and for the full list are cleared.
     */
    @Override
    public BaseJsonVo saveBuildPage(BuildPageEntity buildPageEntity) {
        boolean isNew = false;
        int platformGroupId = 0;
        PlatFormEntity platFormEntity = platFormInterface.getPlatForm(buildPageEntity.getPlatformId());
        if (platFormEntity != null){
            platformGroupId = platFormEntity.getPlatformGroupId();
        }
        // A null or 0 id means insert, otherwise update.
        if (buildPageEntity.getBuildPageId() == null || buildPageEntity.getBuildPageId() == 0) {
            isNew = true;
        }
        if(isNew){
            BuildPageEntity pageEntity = new BuildPageEntity();
            pageEntity.setPageName(buildPageEntity.getPageName());
            // Page name uniqueness is checked only when inserting.
            if(buildPageMapper.existsByEntity(pageEntity) > 0){
                return BaseJsonVo.error("页面名称已经存在，不能保存");
            }
            // The page code is generated once, at insert. Save type 1 uses it as the OSS file
            // name.
            buildPageEntity.setPageCode(IDGenerate.getUniqueIdStr());
            // The create time is stamped only on insert.
            buildPageEntity.setCreateTime(DateUtils.now());
        }
        String content = "";
        content = buildPageEntity.getPageContent();
        // The content is stored as "<pageCode>.html" and its URL is saved. An empty URL aborts
        // before any database write.
        if(buildPageEntity.getSaveType() == 1){//把页面内容作为html上传到oss
            // Save type 1 clears the path before setting the URL.
            buildPageEntity.setPath("");
            String ossUrl = ossInterface.uploadFile(AliyunOSSDir.HTML_MODULE, buildPageEntity.getPageCode()+".html", content);
            if (ossUrl.isEmpty()) {
                return BaseJsonVo.error("上传到oss失败");
            }
            buildPageEntity.setUrl(ossUrl);
        }
        // Save type 2 takes no extra step; the entity, content included, is written as received.
        if(buildPageEntity.getSaveType() == 2){//直接保存

        }
        // The mapper returns the number of rows written, and zero is treated as failure.
        int count = 0;
        if (isNew) {
            count = buildPageMapper.insertSelective(buildPageEntity);
        } else {
            count = buildPageMapper.updateByPrimaryKeySelective(buildPageEntity);
        }
        // When no row was written, the cache is left as it was.
        if (count == 0) {
            return BaseJsonVo.error("保存失败");
        }
        // Clears the page entry, the platform and nav type list, and the full list, so the next
        // reads go back to the database.
        this.removeCache(buildPageEntity.getBuildPageId(), buildPageEntity.getPlatformId(), buildPageEntity.getNavType());
        return BaseJsonVo.success("保存成功");
    }

    /**
     * One fixed key, list, holds every row for 120 s.
     */
    @Override
    @ReadThroughAssignCache(assignedKey = "list", namespace = "BuildPageList", expiration = 120)
    public List<BuildPageEntity> getBuildPageEntityList() {
        return buildPageMapper.getList(new BuildPageEntity());
    }

    /**
     * Each delete must use the namespace and key of the cached read it pairs with: getBuildPage,
     * getBuildPageByNavType and getBuildPageEntityList. If a key or namespace changes on one side
     * only, the stale entry stays until it expires.
     */
    private void removeCache(int buildPageId, int platformId, short navType){
        memcachedService.delete("BuildPageEntity", String.valueOf(buildPageId));
        // The same two keys as getBuildPageByNavType, and the fixed key of getBuildPageEntityList.
        memcachedService.delete("BuildPageEntityByNavType", new String[]{platformId + "", navType + ""});
        memcachedService.delete("BuildPageList", "list");
    }
}
