/*
 * Manages page templates per platform. getBuildPageTree turns platform groups, their platforms and
 * dictionary type 24 entries into a flat three-level list for TreeBuilder. The list and load
 * methods read pages through the mapper, the single and nav-type lookups through memcached
 * read-through caches. Both saveBuildPage variants check name uniqueness on create, upload the
 * content to OSS for save type 1, then insert or update. After a successful save, or a delete
 * whose row was found, removeCache drops the cache entries those reads fill. The type 24 entries
 * also supply the nav type name on listed pages.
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
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Creating a page assigns its page code, and the OSS file name is built from that code. Both save
 * methods share this rule, and both call removeCache so cached reads do not serve the old row.
 */
@Service
public class MallBuildPageService extends BaseService implements MallBuildPageInterface {
    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    private PlatFormInterface platFormInterface;
    @Autowired
    private BuildPageMapper buildPageMapper;
    @Autowired
    private OssService ossInterface;
    @Autowired
    private PlatFormGroupInterface platFormGroupInterface;
    @Autowired
    private MemcachedService memcachedService;

    /**
     * Cached for five minutes per platform group id, where 0 means all valid groups.
     */
    @Override
    @ReadThroughSingleCache(namespace = "BuildPagetree", expiration = 5 * 60)
    public List<MallTreeVo> getBuildPageTree(@ParameterValueKeyProvider int platformGroupId) {
        // Starts as an empty list so the single-group branch can add its one group. The all-groups
        // branch replaces it with whatever the platform-group service returns, which the null
        // check below allows for.
        List<PlatFormGroupEntity> platFormGroupEntities = new ArrayList<PlatFormGroupEntity>();
        List<PlatFormEntity> platFormEntities;
        List<MallTreeVo> mallTreeVos = new ArrayList<MallTreeVo>();
        //如果为全部，取有效的平台集团列表和对应的平台
        if (platformGroupId == 0) {
            platFormGroupEntities = platFormGroupInterface.getValidPlatFormGroupList();
            // Holds the valid platforms of every group, so the loop below must filter them by
            // group id. The single-group branch asks only for that group's platforms.
            platFormEntities = platFormInterface.getValidPlatFormList4All();
        } else {
            //取单个平台集团
            platFormGroupEntities.add(platFormGroupInterface.getPlatFormGroup(platformGroupId));
            platFormEntities = platFormInterface.getValidPlatFormList(platformGroupId);
        }
        // With no groups or no platforms the tree is built from an empty list.
        if (platFormGroupEntities != null && platFormGroupEntities.size() > 0 && platFormEntities != null && platFormEntities.size() > 0) {
            // Group nodes are added only after their category list proves non-empty. A group
            // without categories therefore leaves no node, not even an empty one.
            for (PlatFormGroupEntity g : platFormGroupEntities) {
                //取页面分类列表,如果有数据，则解析平台数据
                List<DictionaryEntity> dictionaryEntities = dictionaryInterface.getValidDictionaryList(g.getPlatformGroupId(), 24);
                // A group with no page categories is left out entirely, platforms included.
                if (dictionaryEntities != null && dictionaryEntities.size() > 0) {
                    //新增一个平台集团节点
                    MallTreeVo treeVo = new MallTreeVo();
                    // Group nodes use the bare group id with an empty parent id, which makes them
                    // the top level of the flat list.
                    treeVo.setId(String.valueOf(g.getPlatformGroupId()));
                    treeVo.setName(g.getPlatformGroupName());
                    treeVo.setRemark(g.getPlatformGroupDesc());
                    treeVo.setpId("");
                    mallTreeVos.add(treeVo);

                    // The full platform list is scanned again for every group. Matching platforms
                    // are appended right after their group node, in the order the service returned
                    // them.
                    for (PlatFormEntity p : platFormEntities) {
                        //只取对应平台集团的平台
                        if (p.getPlatformGroupId().intValue() != g.getPlatformGroupId().intValue()) {
                            continue;
                        }
                        //新增一个平台节点

                        treeVo = new MallTreeVo();
                        // Platform nodes carry the bare platform id and point to their group
                        // through pId, which the category nodes below rely on.
                        treeVo.setId(String.valueOf(p.getPlatformId()));
                        treeVo.setName(p.getPlatformName());
                        treeVo.setRemark(p.getPlatformDesc());
                        treeVo.setpId(String.valueOf(g.getPlatformGroupId()));
                        mallTreeVos.add(treeVo);
                        for (DictionaryEntity d : dictionaryEntities) {
                            treeVo = new MallTreeVo();
                            // Leaf ids join group, platform and dictionary key. For example, group
                            // 3, platform 7 and key "5" give "3_7_5" with parent "7", so the same
                            // category under two platforms stays distinct.
                            treeVo.setId(g.getPlatformGroupId() + "_" + p.getPlatformId() + "_" + d.getDictionaryKey());
                            treeVo.setName(d.getDictionaryName());
                            treeVo.setRemark(d.getRemark());
                            treeVo.setpId(String.valueOf(p.getPlatformId()));
                            // Only category nodes get the leaf flag 1. Group and platform nodes
                            // keep the MallTreeVo default.
                            treeVo.setLeaf(1);
                            mallTreeVos.add(treeVo);
                        }
                    }
                }
            }
        }
        // The flat list is passed in insertion order: each group, then each of its platforms
        // followed by that platform's categories.
        return TreeBuilder.builder(mallTreeVos);
    }

    @Override
    public List<BuildPageVo> getBuildPageEntityList(int platformId, short navType) {
        List<BuildPageVo> buildPageVos = new ArrayList<BuildPageVo>();
        BuildPageEntity buildPageEntity = new BuildPageEntity();
        buildPageEntity.setPlatformId(platformId);
        buildPageEntity.setNavType(navType);
        // The probe entity sets only platform and nav type, so the mapper filters on those two
        // fields.
        List<BuildPageEntity> buildPageEntities = buildPageMapper.getList(buildPageEntity);
        if (buildPageEntities != null) {
            // The platform is looked up once, outside the loop. Without it no page gets a nav type
            // name, but the pages are still returned.
            PlatFormEntity platFormEntity = platFormInterface.getPlatForm(platformId);
            // One failing conversion stops the loop; the pages converted before it are still
            // returned.
            try {
                for (BuildPageEntity p : buildPageEntities) {
                    BuildPageVo buildPageVo = new BuildPageVo();
                    // Copies the stored page's fields into the Vo before the display fields are
                    // added.
                    ObjectConvert.fatherConvertToChild(p, buildPageVo);
                    if (platFormEntity != null) {
                        // Uses the same dictionary type as the tree's categories, keyed by the
                        // platform's group and the requested nav type. The arguments never change
                        // inside the loop, so every page gets the same name.
                        DictionaryEntity dictionaryEntity = dictionaryInterface.getDictionary(platFormEntity.getPlatformGroupId(), 24, String.valueOf(navType));
                        if (dictionaryEntity != null) {
                            buildPageVo.setNavTypeName(dictionaryEntity.getDictionaryName());
                        }
                    }
                    // The stored image url is relative and gets the OSS base prefixed.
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

    /**
     * The row is read before deletion because its platform id and nav type are needed to build the
     * list cache keys afterwards.
     */
    @Override
    public boolean deleteBuildPage(int buildPageId) {
        //物理删除
        BuildPageEntity buildPageEntity = this.getBuildPage(buildPageId);
        // True only when exactly one row was deleted.
        boolean b = buildPageMapper.deleteByPrimaryKey(buildPageId) == 1;
        // If no row was found, no cache is cleared and the result depends only on the delete
        // count.
        if (buildPageEntity != null) {
            this.removeCache(buildPageId, buildPageEntity.getPlatformId(), buildPageEntity.getNavType());
        }
        return b;
    }

    /**
     * Cached per id for one hour. removeCache deletes this entry under the same "BuildPageEntity"
     * namespace.
     */
    @Override
    @ReadThroughSingleCache(namespace = "BuildPageEntity", expiration = 60 * 60)
    public BuildPageEntity getBuildPage(@ParameterValueKeyProvider int buildPageId) {
        return buildPageMapper.selectByPrimaryKey(buildPageId);
    }

    /**
     * The two key parts, platform id then nav type, match the two-element key array removeCache
     * deletes under "BuildPageEntityByNavType".
     */
    @Override
    @ReadThroughSingleCache(namespace = "BuildPageEntityByNavType", expiration = 60 * 60)
    public List<BuildPageEntity> getBuildPageByNavType(@ParameterValueKeyProvider(order = 0) int platformId, @ParameterValueKeyProvider(order = 1) short navType) {
        BuildPageEntity buildPageEntity = new BuildPageEntity();
        buildPageEntity.setNavType(navType);
        buildPageEntity.setPlatformId(platformId);
        return buildPageMapper.getList(buildPageEntity);
    }

    @Override
    public BaseJsonVo saveBuildPage(BuildPageEntity buildPageEntity) {
        boolean isNew = false;
        int platformGroupId = 0;

        PlatFormEntity platFormEntity = platFormInterface.getPlatForm(buildPageEntity.getPlatformId());
        if (platFormEntity != null) {
            platformGroupId = platFormEntity.getPlatformGroupId();
        }

        // A missing or zero id means a new page.
        if (buildPageEntity.getBuildPageId() == null || buildPageEntity.getBuildPageId() == 0) {
            isNew = true;
        }
        if (isNew) {
            // The probe carries only name and platform, so existsByEntity counts rows matching on
            // those two.
            BuildPageEntity pageEntity1 = new BuildPageEntity();
            pageEntity1.setPageName(buildPageEntity.getPageName());
            pageEntity1.setPlatformId(buildPageEntity.getPlatformId());

            // Name uniqueness is checked only on create and only within the same platform.
            if (buildPageMapper.existsByEntity(pageEntity1) > 0) {
                return BaseJsonVo.error("页面名称已经存在，不能保存");
            }
            // The page code is generated once on create and names the uploaded file
            // "<pageCode>.html".
            buildPageEntity.setPageCode(IDGenerate.getUniqueIdStr());
            buildPageEntity.setCreateTime(DateUtils.now());
        }

        String content = "";
        content = buildPageEntity.getPageContent();
        // Save type 1 uploads the content to OSS, clears the path and stores the returned url; an
        // empty url aborts before any database write.
        if (buildPageEntity.getSaveType() == 1) {
            //上传到oss
            buildPageEntity.setPath("");
            // On update, the page code is whatever the caller sent, since it is generated only for
            // new pages. The same code therefore rewrites the same OSS file.
            String u = ossInterface.uploadFile(AliyunOSSDir.HTML_MODULE, buildPageEntity.getPageCode() + ".html", content);
            if (u.isEmpty()) {
                return BaseJsonVo.error("上传到oss失败");
            }
            buildPageEntity.setUrl(u);
        }
        if (buildPageEntity.getSaveType() == 2) {
        }

        int count = 0;
        if (isNew) {
            // Selective insert and update leave out null fields. An update therefore changes only
            // the fields the caller set.
            count = buildPageMapper.insertSelective(buildPageEntity);

        } else {
            count = buildPageMapper.updateByPrimaryKeySelective(buildPageEntity);
        }

        // A count of 0 means no row was written and nothing in the cache is cleared.
        if (count == 0) {
            return BaseJsonVo.error("保存失败");
        }
        // The cache keys come from the entity as submitted, so an update should carry the page's
        // platform id and nav type.
        this.removeCache(buildPageEntity.getBuildPageId(), buildPageEntity.getPlatformId(), buildPageEntity.getNavType());
        return BaseJsonVo.success("保存成功");
    }

    /**
     * Follows the same steps as the single-platform save, except that a new page is copied to
     * every platform in the given group.
     */
    @Override
    public BaseJsonVo saveBuildPage(BuildPageEntity buildPageEntity, int platformGroupId) {
        boolean isNew = false;
        if (buildPageEntity.getBuildPageId() == null || buildPageEntity.getBuildPageId() == 0) {
            isNew = true;
        }
        if (isNew) {
            BuildPageEntity pageEntity1 = new BuildPageEntity();
            pageEntity1.setPageName(buildPageEntity.getPageName());
            pageEntity1.setPlatformId(buildPageEntity.getPlatformId());

            // The name check uses the platform id the caller sent, before the loop below replaces
            // it. Name clashes on the group's other platforms are not checked.
            if (buildPageMapper.existsByEntity(pageEntity1) > 0) {
                return BaseJsonVo.error("页面名称已经存在，不能保存");
            }
            buildPageEntity.setPageCode(IDGenerate.getUniqueIdStr());
            buildPageEntity.setCreateTime(DateUtils.now());
        }

        String content = "";
        content = buildPageEntity.getPageContent();
        if (buildPageEntity.getSaveType() == 1) {
            //上传到oss
            buildPageEntity.setPath("");
            String u = ossInterface.uploadFile(AliyunOSSDir.HTML_MODULE, buildPageEntity.getPageCode() + ".html", content);
            if (u.isEmpty()) {
                return BaseJsonVo.error("上传到oss失败");
            }
            buildPageEntity.setUrl(u);
        }
        if (buildPageEntity.getSaveType() == 2) {
        }

        // A new page is inserted once per platform in the group by reusing the same entity; count
        // reflects only the last insert, and a group with no platforms leaves it 0 so the save
        // reports failure.
        int count = 0;
        if (isNew) {
            List<PlatFormEntity> list = platFormInterface.getPlatFormList(platformGroupId);
            for (PlatFormEntity platFormEntity : list) {
                // The one entity is changed and inserted per platform, so every copy shares the
                // same page code and OSS url. Afterwards it holds the last platform's id.
                buildPageEntity.setPlatformId(platFormEntity.getPlatformId());
                count = buildPageMapper.insertSelective(buildPageEntity);
            }
        } else {
            count = buildPageMapper.updateByPrimaryKeySelective(buildPageEntity);
        }

        if (count == 0) {
            return BaseJsonVo.error("保存失败");
        }
        // Because of the loop above, a new page has its list caches cleared only for the last
        // platform inserted.
        this.removeCache(buildPageEntity.getBuildPageId(), buildPageEntity.getPlatformId(), buildPageEntity.getNavType());
        return BaseJsonVo.success("保存成功");
    }

    /**
     * Clears the single-page entry and both per-platform lists. The nav-type list key has the two
     * keys of getBuildPageByNavType; the BuildPageList key joins platform id and nav type with no
     * separator, so platform 12 with nav type 3 gives "123".
     */
    private void removeCache(int buildPageId, int platformId, short navType) {
        // The key is the page id as a string, matching the single key that getBuildPage caches
        // under.
        memcachedService.delete("BuildPageEntity", String.valueOf(buildPageId));
        memcachedService.delete("BuildPageEntityByNavType", new String[]{platformId + "", navType + ""});
        memcachedService.delete("BuildPageList", platformId + "" + navType);
    }
}
