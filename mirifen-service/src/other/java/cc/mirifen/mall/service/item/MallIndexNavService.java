/*
 * Serves the mall home-page navigation. It builds platform-group trees for choosing platforms,
 * reads, sorts, saves and deletes navigation entries per platform, and keeps two per-platform
 * display switches in Redis. Read methods are cached in memcached through simple-spring-memcached
 * read-through annotations keyed by their parameters. Save and delete call removeCache after a
 * successful change, so the next read of a platform's lists reloads them. getIndexNavItemVoList
 * and getEnableIndexNavList both start from getIndexNavList and keep its order: shown entries
 * first, then by navSn.
 */
package cc.mirifen.mall.service.item;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.tree.TreeBuilder;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.item.IndexNavMapper;
import cc.mirifen.mall.entity.common.MallTreeVo;
import cc.mirifen.mall.entity.item.IndexNavEntity;
import cc.mirifen.mall.entity.item.IndexNavItemVo;
import cc.mirifen.mall.entity.item.NavTypeEnum;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.platform.PlatFormGroupEntity;
import cc.mirifen.mall.iservice.item.MallIndexItemInterface;
import cc.mirifen.mall.iservice.item.MallIndexNavInterface;
import cc.mirifen.mall.iservice.item.MallPageConfigInterface;
import cc.mirifen.mall.iservice.platform.PlatFormGroupInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallIndexNavService extends BaseService implements MallIndexNavInterface {

    @Autowired
    private PlatFormInterface platFormInterface;
    /**
     * Source of navigation rows; every entry read, insert, update and delete in this class goes
     * through it.
     */
    @Autowired
    private IndexNavMapper indexNavMapper;
    @Autowired
    private PlatFormGroupInterface platFormGroupInterface;
    /**
     * Used only by removeCache, to drop cached entries under the namespaces named on the
     * read-through methods.
     */
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private MallIndexItemInterface indexItemInterface;
    @Autowired
    private MallPageConfigInterface pageConfigInterface;
    /**
     * Holds the show-nav and show-nav-icon flags, one key per platform, apart from the memcached
     * entries.
     */
    @Autowired
    RedisService redisService;

    /**
     * 根据平台id集合，获取导引树(指定第一层级)
     *
     * @param platFormId, platformGroupId
     * @return
     */
    @Override
    @ReadThroughSingleCache(namespace = "IndexNavtreeByPlatformId", expiration = 300)
    public List<MallTreeVo> getIndexNavTree(@ParameterValueKeyProvider(order = 0) String platFormId, @ParameterValueKeyProvider(order = 1) Integer platformGroupId) {

        // The result is cached for 300 seconds under IndexNavtreeByPlatformId, keyed by both
        // parameters in order, so ids "3,5" and "5,3" with the same group are cached separately.
        List<PlatFormEntity> platFormEntities = new ArrayList<>();
        List<PlatFormGroupEntity> platFormGroupEntities = new ArrayList<>();
        List<MallTreeVo> mallTreeVos = new ArrayList<>();

        // A null or empty id string returns an empty list before the group is looked up.
        if (StringUtils.isEmpty(platFormId))
            return mallTreeVos;

        // Ids are comma separated: "3,5" gives two lookups. A part with spaces or letters makes
        // Integer.valueOf throw NumberFormatException, and ids that resolve to no platform are
        // skipped.
        String[] platFormIds = platFormId.split(",");

        for (String formId : platFormIds) {
            PlatFormEntity platForm = platFormInterface.getPlatForm(Integer.valueOf(formId));
            if (platForm != null) {
                platFormEntities.add(platForm);
            }
        }

        PlatFormGroupEntity platFormGroup = platFormGroupInterface.getPlatFormGroup(platformGroupId);
        if (platFormGroup != null) {
            platFormGroupEntities.add(platFormGroup);
        }

        // A tree is built only when the group and at least one platform were resolved. Otherwise
        // an empty list goes to TreeBuilder.
        if (platFormGroupEntities != null && platFormGroupEntities.size() > 0 && platFormEntities != null && platFormEntities.size() > 0) {
            for (PlatFormGroupEntity g : platFormGroupEntities) {
                // The group node is the root with an empty pId; each platform node carries the
                // group id as pId and leaf 1. Example: group 2 with platforms 3 and 5 gives nodes
                // 2 (pId ""), 3 (pId "2") and 5 (pId "2").
                MallTreeVo treeVo = new MallTreeVo();
                treeVo.setId(String.valueOf(g.getPlatformGroupId()));
                treeVo.setName(g.getPlatformGroupName());
                treeVo.setRemark(g.getPlatformGroupDesc());
                treeVo.setpId("");
                mallTreeVos.add(treeVo);

                for (PlatFormEntity p : platFormEntities) {
                    treeVo = new MallTreeVo();
                    treeVo.setId(String.valueOf(p.getPlatformId()));
                    treeVo.setName(p.getPlatformName());
                    treeVo.setRemark(p.getPlatformDesc());
                    treeVo.setpId(String.valueOf(g.getPlatformGroupId()));
                    treeVo.setLeaf(1);
                    mallTreeVos.add(treeVo);
                }
            }
        }
        // 使用父节点ID，并构建Tree形式

        return TreeBuilder.builder(mallTreeVos);
    }

    /**
     * This overload is keyed by the group id alone, under its own IndexNavtree namespace, for 300
     * seconds.
     */
    @Override
    @ReadThroughSingleCache(namespace = "IndexNavtree", expiration = 300)
    public List<MallTreeVo> getIndexNavTree(@ParameterValueKeyProvider Integer platformGroupId) {

        logger.info("platformGroupId={}",platformGroupId);
        List<PlatFormGroupEntity> platFormGroupEntities = new ArrayList<>();
        List<MallTreeVo> mallTreeVos = new ArrayList<>();

        List<PlatFormEntity> platFormEntities;

        // Id 0 selects every valid group and every valid platform, and the loop below places each
        // of those platforms under each group, because it does not match platforms to groups. Any
        // other id takes that group's valid platforms and that one group.
        if (platformGroupId == 0) {
            //获取所有平台分组
            platFormGroupEntities = platFormGroupInterface.getValidPlatFormGroupList();
            //获取所有平台
            platFormEntities = platFormInterface.getValidPlatFormList4All();

        } else {
            //获取此平台分组下所有平台
            platFormEntities = platFormInterface.getValidPlatFormList(platformGroupId);

            platFormGroupEntities.add(platFormGroupInterface.getPlatFormGroup(platformGroupId));

        }

        logger.info("platFormGroupEntities={}", JsonUtils.toJson(platFormGroupEntities,false));
        // This is the same guard as the other overload; when it fails, an empty list reaches
        // TreeBuilder.
        if (platFormGroupEntities != null && platFormGroupEntities.size() > 0 && platFormEntities != null && platFormEntities.size() > 0) {
            for (PlatFormGroupEntity g : platFormGroupEntities) {
                MallTreeVo treeVo = new MallTreeVo();
                treeVo.setId(String.valueOf(g.getPlatformGroupId()));
                treeVo.setName(g.getPlatformGroupName());
                treeVo.setRemark(g.getPlatformGroupDesc());
                treeVo.setpId("");
                mallTreeVos.add(treeVo);

                for (PlatFormEntity p : platFormEntities) {
                    treeVo = new MallTreeVo();
                    treeVo.setId(String.valueOf(p.getPlatformId()));
                    treeVo.setName(p.getPlatformName());
                    treeVo.setRemark(p.getPlatformDesc());
                    treeVo.setpId(String.valueOf(g.getPlatformGroupId()));
                    treeVo.setLeaf(1);
                    mallTreeVos.add(treeVo);
                }
            }
        }

        // 使用父节点ID，并构建Tree形式
        return TreeBuilder.builder(mallTreeVos);
    }

    /**
     * 根据平台id获取首页导航列表
     *
     * @return
     */
    @ReadThroughSingleCache(namespace = "IndexNavList", expiration = 3600)
    @Override
    public List<IndexNavEntity> getIndexNavList(@ParameterValueKeyProvider Integer platformId) {
        // A probe entity with only platformId set is the filter for the mapper query. The sorted
        // result is cached for an hour under IndexNavList and cleared by removeCache.
        IndexNavEntity indexNavEntity = new IndexNavEntity();
        indexNavEntity.setPlatformId(platformId);
        List<IndexNavEntity> indexNavEntities = indexNavMapper.getList(indexNavEntity);

        // Null or empty results skip sorting and are returned as they are.
        if (indexNavEntities != null && indexNavEntities.size() > 0) {
            Collections.sort(indexNavEntities, new Comparator<IndexNavEntity>() {
                @Override
                public int compare(IndexNavEntity o1, IndexNavEntity o2) {
                    // isShow sorts descending and navSn ascending. Example: o1 with isShow 1 and
                    // o2 with isShow 0 gives 0 - 1 = -1, so o1 comes first; only equal isShow
                    // values fall through to navSn.
                    int i = o2.getIsShow() - o1.getIsShow();
                    if (i == 0) {
                        i = o1.getNavSn().compareTo(o2.getNavSn());
                    }
                    return i;
                }
            });
        }

        return indexNavEntities;
    }

    @Override
    public List<IndexNavItemVo> getIndexNavItemVoList(Integer platformId) {
        // A null or empty list yields an empty result, not null.
        List<IndexNavEntity> list = getIndexNavList(platformId);
        List<IndexNavItemVo> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (IndexNavEntity indexNavEntity : list) {
                IndexNavItemVo indexNavItemVo = new IndexNavItemVo();
                // Properties with matching names are copied first; the derived fields below are
                // then set on top.
                BeanUtils.copyProperties(indexNavEntity, indexNavItemVo);

                // This scans the whole list for each entry. Example: if entry B has
                // parentIndexNavId "a1", entry A with id "a1" gets hasChild true.
                boolean hasChild = list.stream().anyMatch(indexNav -> indexNavEntity.getIndexNavId().equals(indexNav.getParentIndexNavId()));
                indexNavItemVo.setHasChild(hasChild);

                // The parent is read by primary key for every child entry, and its name is set only
                // when the parent row exists.
                if (StringUtils.isNotEmpty(indexNavEntity.getParentIndexNavId())) {
                    IndexNavEntity parent = this.getIndexNav(indexNavEntity.getParentIndexNavId());
                    if (parent != null) {
                        indexNavItemVo.setParentIndexNavName(parent.getNavName());
                    }
                }
                // The type name is looked up from the entry's navType code.
                indexNavItemVo.setNavTypeName(NavTypeEnum.getName(indexNavEntity.getNavType()));

                result.add(indexNavItemVo);
            }
        }
        return result;
    }

    /**
     * 根据导航id获取导航实体
     *
     * @param navId
     * @return
     */
    @Override
    public IndexNavEntity getIndexNav(@ParameterValueKeyProvider String navId) {
        return indexNavMapper.selectByPrimaryKey(navId);
    }

    /**
     * 新增或保存到平台
     *
     * @param indexNavEntity
     * @return
     */
    @Override
    public BaseJsonVo saveIndexNav(IndexNavEntity indexNavEntity) {

        int count = 0;
        // navTerminal takes the platform id as text, so platform 7 gives "7".
        indexNavEntity.setNavTerminal(String.valueOf(indexNavEntity.getPlatformId()));
        // A null or empty id marks a new entry, which gets a generated id before the insert;
        // otherwise only the non-null fields are updated.
        if (indexNavEntity.getIndexNavId() == null || indexNavEntity.getIndexNavId().isEmpty()) {
            indexNavEntity.setIndexNavId(IDGenerate.getUniqueIdStr());
            count = indexNavMapper.insertSelective(indexNavEntity);
        } else {
            count = indexNavMapper.updateByPrimaryKeySelective(indexNavEntity);
        }

        // Caches are cleared only when a row was written; a zero count returns the error and
        // leaves the caches untouched.
        if (count > 0) {
            removeCache(indexNavEntity.getIndexNavId(), indexNavEntity.getPlatformId());
            return BaseJsonVo.success("");
        }

        return BaseJsonVo.error("保存失败");
    }

    /**
     * 根据主键删除该对象
     *
     * @param indexNavId
     * @return
     */
    @Override
    public BaseJsonVo deleteIndexNav(String indexNavId) {
        // The row is read before deleting because its platform id is needed to clear that
        // platform's cached lists.
        IndexNavEntity indexNavEntity = indexNavMapper.selectByPrimaryKey(indexNavId);
        if (indexNavEntity != null) removeCache(indexNavId, indexNavEntity.getPlatformId());

        // Success requires exactly one deleted row. An unknown id skips cache clearing and returns
        // the error.
        if (indexNavMapper.deleteByPrimaryKey(indexNavId) == 1) return BaseJsonVo.success("");

        return BaseJsonVo.error("删除失败");
    }

    @ReadThroughSingleCache(namespace = "IndexEnableNavList", expiration = 3600)
    @Override
    public List<IndexNavEntity> getEnableIndexNavList(@ParameterValueKeyProvider Integer platformId) {
        // The result reuses the sorted list and is cached separately for an hour under
        // IndexEnableNavList.
        List<IndexNavEntity> indexItemEntities = getIndexNavList(platformId);
        if (indexItemEntities != null && indexItemEntities.size() > 0)
            return indexItemEntities.stream().filter(c -> c.getIsShow() == 1).collect(Collectors.toList());
        else {
            indexItemEntities.sort((c1, c2) -> c1.getNavSn().compareTo(c2.getNavSn()));
        }
        return indexItemEntities;
    }

    /**
     * 清除导航实体及平台导航列表的缓存
     *
     * @param indexNavId
     * @param platformId
     */
    @Override
    public void removeCache(String indexNavId, int platformId) {
        // Keys are the ids as text, for example platform 7 becomes "7" in both list namespaces.
        // The tree caches are not cleared here; they expire after their 300 seconds.
        memcachedService.delete("IndexNavEntity", String.valueOf(indexNavId));
        memcachedService.delete("IndexNavList", String.valueOf(platformId));
        memcachedService.delete("IndexEnableNavList", String.valueOf(platformId));
    }

    /**
     * 相应平台首页导航图标是否显示
     * @param platformId
     * @param showNavIcon
     * @return
     */
    @Override
    public BaseJsonVo showNavIcon(int platformId, Integer showNavIcon) {
        // The key is the prefix followed by the platform id, so platform 7 uses
        // "INDEX_SHOW_NAV_ICON7"; a null flag is stored as 0.
        redisService.save("INDEX_SHOW_NAV_ICON"+platformId,showNavIcon == null ? 0 : showNavIcon);
        return BaseJsonVo.success(null);
    }

    /**
     * 相应平台首页导航板块是否显示
     * @param platformId
     * @param showNav
     * @return
     */
    @Override
    public BaseJsonVo showNav(int platformId, Integer showNav) {
        // The key is "INDEX_SHOW_NAV" followed by the id, so platform 7 uses "INDEX_SHOW_NAV7",
        // which stays distinct from the icon key; a null flag is stored as 0.
        redisService.save("INDEX_SHOW_NAV"+platformId,showNav == null ? 0 : showNav);
        return BaseJsonVo.success(null);
    }

    /**
     * 获取首页导航板块及导航图标是否显示，未设置时存为0
     * @param platformId
     * @return
     */
    @Override
    public BaseJsonVo getShowNavAndIcon(int platformId) {
        Object o1 = redisService.get("INDEX_SHOW_NAV"+platformId);
        Object o2 = redisService.get("INDEX_SHOW_NAV_ICON"+platformId);
        Integer showNav = 0;
        Integer showNavIcon = 0;

        // A missing or non-Integer value is treated as 0 and written back, so the next read finds
        // a stored flag.
        if(o1 != null && o1 instanceof Integer){
            showNav = (Integer) o1;
        }else{
            redisService.save("INDEX_SHOW_NAV"+platformId,showNav);
        }
        if(o2 != null && o2 instanceof Integer){
            showNavIcon = (Integer) o2;
        }else{
            redisService.save("INDEX_SHOW_NAV_ICON"+platformId,showNavIcon);
        }
        // The map carries both flags under the names showNav and showNavIcon, for example
        // {showNav=1, showNavIcon=0}.
        Map<String,Integer> rtnMap = new HashMap<>();
        rtnMap.put("showNav",showNav);
        rtnMap.put("showNavIcon",showNavIcon);
        return BaseJsonVo.success(rtnMap);
    }
}
