/*
 * Manages a stored tree of WeChat custom menus in the database and syncs it with WeChat through
 * the weixin-popular MenuAPI. getMenuList is the shared query that the save, push, pull and delete
 * operations all use to load rows. Saving enforces WeChat's limits of three top-level menus and
 * five sub-menus per parent. Pushing turns the stored rows of a platform group into one button
 * tree and posts it to every platform in the group. Pulling does the reverse: it replaces the
 * stored rows with the menu fetched from WeChat.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinMenuMapper;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMenuEntity;
import cc.mirifen.mall.entity.weixin.WeiXinMenuListVo;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinMenuInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.MenuAPI;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.menu.Button;
import weixin.popular.bean.menu.Menu;
import weixin.popular.bean.menu.MenuButtons;

/**
 * Spring service whose rows form a tree: a menu with fId "0" or empty is top-level, and any other
 * fId is the menuId of its parent.
 */
@Service
public class WeiXinMenuService extends BaseService<WeiXinMenuEntity,String> implements WeiXinMenuInterface {

    /**
     * Mapper for the menu table; reads use the entity as a filter.
     */
    @Resource
    private WeiXinMenuMapper weiXinMenuMapper;

    /**
     * Supplies the WeChat access token for a platform id, which every MenuAPI call needs.
     */
    @Autowired
    WeiXinBaseAccessToken weiXinBaseInterface;

    /**
     * Used only to look up the platform name shown in list results.
     */
    @Autowired
    private PlatFormInterface platFormInterface;

    @Override
    public PageInfo<WeiXinMenuListVo> getMenuList(WeiXinMenuEntity weiXinMenuEntity) {
        // PageHelper binds this page to the next query on the thread, so getList must be the next
        // mapper call; the size of 9999 effectively loads every matching row.
        Page<WeiXinMenuEntity> page = PageHelper.startPage(1,9999);
        page.setOrderBy(" SORT,MENU_LEVEL ");
        List<WeiXinMenuListVo> result = new ArrayList<>();
        // The per-row lookups below run after getList, so the paging and ordering do not affect
        // them.
        List<WeiXinMenuEntity> list = weiXinMenuMapper.getList(weiXinMenuEntity);
        if (list.size() > 0)
            result.addAll(
                    list.stream().map(menu -> {
                        WeiXinMenuListVo weiXinMenuListVo = new WeiXinMenuListVo();
                        BeanUtils.copyProperties(menu,weiXinMenuListVo);
                        // Costs one platform lookup per row, plus one parent lookup for each row
                        // that has an fId.
                        PlatFormEntity platFormEntity = platFormInterface.getPlatForm(menu.getPlatformId());
                        weiXinMenuListVo.setPlatformIdName(platFormEntity == null? "" : platFormEntity.getPlatformName());
                        if (StringUtils.isNotEmpty(menu.getfId())) {
                            WeiXinMenuEntity father = weiXinMenuMapper.selectByPrimaryKey(menu.getfId());
                            weiXinMenuListVo.setFatherMenuName(father == null? "" : father.getMenuName());
                        }
                        return weiXinMenuListVo;
                    }).collect(Collectors.toList())
            );
        PageInfo<WeiXinMenuListVo> pg = new PageInfo<>();
        pg.setList(result);
        // The total comes from PageHelper's count query, not from the size of result.
        pg.setTotal(page.getTotal());

        return pg;
    }

    @Override
    public BaseJsonVo saveWeiXinMenu(WeiXinMenuEntity weiXinMenuEntity) {

        logger.info(weiXinMenuEntity.toString());

        //超过3个顶层菜单不允许创建
        WeiXinMenuEntity query = new WeiXinMenuEntity();
        // Counts only top-level rows of the same platform, and only rows stored with fId "0".
        query.setfId("0");
        query.setPlatformId(weiXinMenuEntity.getPlatformId());
        PageInfo<WeiXinMenuListVo> pageInfo = getMenuList(query);
        // The limit applies only to new menus (no menuId), so editing an existing top-level menu
        // always passes.
        if(pageInfo.getTotal() >= 3 && "0".equals(weiXinMenuEntity.getfId()) && StringUtils.isEmpty(weiXinMenuEntity.getMenuId())) {
            return BaseJsonVo.error("自定义菜单最多包括3个一级菜单");
        }

        //每个一级菜单 最多只有5个二级子菜单
        if(StringUtils.isNotEmpty(weiXinMenuEntity.getfId()) && !"0".equals(weiXinMenuEntity.getfId())){
            query = new WeiXinMenuEntity();
            query.setfId(weiXinMenuEntity.getfId());
            pageInfo = getMenuList(query);
            if(pageInfo.getTotal()>=5 && StringUtils.isEmpty(weiXinMenuEntity.getMenuId()))
                return BaseJsonVo.error("每个一级菜单最多包含5个二级菜单");
        }

        // Level is set only on insert. A parent with level 1 gives 2; a missing parent, or one
        // with a null level, gives 1.
        if(StringUtils.isEmpty(weiXinMenuEntity.getMenuId()) && StringUtils.isNotEmpty(weiXinMenuEntity.getfId())) {
            WeiXinMenuEntity father = weiXinMenuMapper.selectByPrimaryKey(weiXinMenuEntity.getfId());
            weiXinMenuEntity.setMenuLevel(father == null? 1 : father.getMenuLevel() == null? 1 : father.getMenuLevel() + 1);
        }

        if (StringUtils.isEmpty(weiXinMenuEntity.getMenuId())) {
            // An empty menuId is what marks an insert; a new id is generated before the insert.
            weiXinMenuEntity.setMenuId(IDGenerate.getUniqueIdStr());
            return weiXinMenuMapper.insert(weiXinMenuEntity) > 0 ? BaseJsonVo.success("") : BaseJsonVo.error("保存失败请稍候重试");
        } else {
            // Selective update writes only the non-null fields of the given entity.
            return weiXinMenuMapper.updateByPrimaryKeySelective(weiXinMenuEntity) > 0 ? BaseJsonVo.success("") : BaseJsonVo.error("保存失败请稍候重试");
        }
    }

    @Override
    public void pushMenu(Integer platformGroupId) {
        WeiXinMenuEntity query = new WeiXinMenuEntity();
        query.setPlatformGroupId(platformGroupId);
        PageInfo<WeiXinMenuListVo> pageInfo = getMenuList(query);

        // With no stored rows nothing is sent, so the menu already on WeChat is left as it is.
        if(pageInfo.getTotal() > 0){
            MenuButtons menuButtons = new MenuButtons();
            Set<Integer> plateformIdList = new HashSet<>();
            if(pageInfo.getTotal() > 0)
                pageInfo.getList().forEach(menu -> {
                    plateformIdList.add(menu.getPlatformId());
                });
            // Top-level buttons keep the SORT, MENU_LEVEL order of getMenuList.
            List<WeiXinMenuListVo> parentList = pageInfo.getList().stream().filter(menu -> StringUtils.isEmpty(menu.getfId()) || "0".equals(menu.getfId())).collect(Collectors.toList());
            Button[] buttons = new Button[parentList.size()];
            int i = 0;
            for (WeiXinMenuListVo weiXinMenuEntity : parentList) {
                Button button = new Button();
                button.setAppid(weiXinMenuEntity.getAppId());
                button.setAppid(weiXinMenuEntity.getAppId());
                button.setKey(weiXinMenuEntity.getMenuKey());
                button.setName(weiXinMenuEntity.getMenuName());
                button.setPagepath(weiXinMenuEntity.getPagePath());
                button.setType(weiXinMenuEntity.getMenuType());
                button.setUrl(weiXinMenuEntity.getMenuUrl());

                // Children are found by scanning the whole loaded list, so they must belong to the
                // same platform group query.
                List<Button> children = getSubMenu(weiXinMenuEntity.getMenuId(),pageInfo.getList());
                if(children!=null && children.size()>0)
                    button.setSub_button(children);

                buttons[i] = button;
                i++;
            }
            menuButtons.setButton(buttons);
            logger.info(JsonUtils.toJson(menuButtons,false));
            // The same button tree goes to each platform in the group, each with its own access
            // token; a failure is only logged.
            plateformIdList.forEach(platformId -> {
                BaseResult baseResult = MenuAPI.menuCreate(weiXinBaseInterface.getAccessTokenValueByPlatformId(platformId), menuButtons);
                logger.info("提交菜单到微信:{}",baseResult == null?"出错":baseResult.getErrcode());
            });
        }
    }

    /**
     * Builds the sub-buttons of menuId recursively, ordered by ascending sort; leaves get an empty
     * sub_button list.
     */
    private List<Button> getSubMenu(String menuId, List<WeiXinMenuListVo> list) {
        return list.stream().filter(menu -> menu.getfId() != null && menu.getfId().equals(menuId)).sorted((m1,m2) -> m1.getSort() - m2.getSort()).map(menu ->{
            Button sub_button = new Button();
            sub_button.setAppid(menu.getAppId());
            sub_button.setKey(menu.getMenuKey());
            sub_button.setName(menu.getMenuName());
            sub_button.setPagepath(menu.getPagePath());
            sub_button.setType(menu.getMenuType());
            sub_button.setUrl(menu.getMenuUrl());

            sub_button.setSub_button(getSubMenu(menu.getMenuId(),list));
            return sub_button;
        }).collect(Collectors.toList());
    }

    @Override
    public void pullMenu(Integer platformGroupId) {
        WeiXinMenuEntity query = new WeiXinMenuEntity();
        query.setPlatformGroupId(platformGroupId);
        PageInfo<WeiXinMenuListVo> pageInfo = getMenuList(query);

        Set<Integer> plateformIdList = new HashSet<>();
        // Stored menus of a platform are deleted only after its menu is fetched. The in-memory list
        // is still used afterwards to reuse menu keys by URL.
        if(pageInfo.getTotal() > 0)
            pageInfo.getList().forEach(menu -> {
                plateformIdList.add(menu.getPlatformId());
            });

        // With no stored menus there is no platform id to use, so platform 1 is pulled by default.
        if(plateformIdList.size() == 0)
            plateformIdList.add(1);

        plateformIdList.forEach(platformId -> {
            Menu menu = MenuAPI.menuGet(weiXinBaseInterface.getAccessTokenValueByPlatformId(platformId));
            logger.info(JsonUtils.toJson(menu,false));
            if(menu != null && menu.getMenu() != null){
                // Only rows of this platform are deleted, and only when WeChat returned a menu.
                pageInfo.getList().stream().filter(stored -> Objects.equals(stored.getPlatformId(), platformId)).forEach(stored -> weiXinMenuMapper.deleteByPrimaryKey(stored.getMenuId()));
                int sort = 0;
                for (Button button : menu.getMenu().getButton()) {
                    // Top-level sort values are spaced by ten (0, 10, 20), leaving room for their
                    // children's values.
                    saveMenu(button,platformGroupId,platformId,"0",1,sort * 10,pageInfo.getList());
                    sort ++;
                }
            }
        });
    }

    /**
     * Inserts one button and then its sub-buttons depth-first; each row gets a new menuId, and
     * children use it as their fId.
     */
    private void saveMenu(Button button,Integer platformGroupId,Integer platformId, String fid,int level,int sort,List<WeiXinMenuListVo> list) {

        logger.info(JsonUtils.toJson(button,false));
        // A URL button without a key reuses the key of a previously stored menu with the same URL,
        // so keys stay stable across pulls; otherwise a new key is generated.
        if(StringUtils.isNotEmpty(button.getUrl()) && StringUtils.isEmpty(button.getKey())) {
            // The list may still hold rows deleted just before, which is what allows the key
            // reuse.
            Optional<WeiXinMenuListVo> weiXinMenuListVoOptional = list.stream().filter(weiXinMenuListVo -> button.getUrl().equals(weiXinMenuListVo.getMenuUrl()) && !"http://mp.weixin.qq.com".equals(button.getUrl())).findFirst();
            button.setKey(weiXinMenuListVoOptional.isPresent() ? weiXinMenuListVoOptional.get().getMenuKey() : IDGenerate.getUniqueIdStr());
        } else if(StringUtils.isEmpty(button.getKey())) {
            button.setKey(IDGenerate.getUniqueIdStr());
        }
        WeiXinMenuEntity weiXinMenuEntity = new WeiXinMenuEntity();
        weiXinMenuEntity.setMenuName(button.getName());
        weiXinMenuEntity.setAppId(button.getAppid());
        weiXinMenuEntity.setfId(fid);
        weiXinMenuEntity.setMenuId(IDGenerate.getUniqueIdStr());
        weiXinMenuEntity.setMenuKey(button.getKey());
        weiXinMenuEntity.setMenuType(button.getType());
        weiXinMenuEntity.setMenuLevel(!fid.equals("0")  && !fid.equals("")? 2 : 1);
        weiXinMenuEntity.setMenuUrl(button.getUrl());
        weiXinMenuEntity.setPagePath(button.getPagepath());
        weiXinMenuEntity.setPlatformGroupId(platformGroupId);
        weiXinMenuEntity.setPlatformId(platformId);
        // The level saved is the level passed in: 1 for top-level buttons, and the parent's level
        // plus 1 for sub-buttons.
        weiXinMenuEntity.setMenuLevel(level);
        weiXinMenuEntity.setSort(sort);
        weiXinMenuMapper.insert(weiXinMenuEntity);

        if(button.getSub_button().size() > 0){
            // Children are numbered from the parent's sort plus its level: a top button with sort
            // 20 and level 1 gives children 21, 22, and so on.
            int sort2 = sort + level;
            for (Button subButton : button.getSub_button()) {
                saveMenu(subButton, platformGroupId, platformId, weiXinMenuEntity.getMenuId(), level + 1,sort2,list);
                sort2++;
            }
        }
    }

    @Override
    public void deleteMenu(String menuId) {
        WeiXinMenuEntity query = new WeiXinMenuEntity();
        query.setfId(menuId);
        // Finds the direct children of the menu by fId, across all platforms.
        PageInfo<WeiXinMenuListVo> pageInfo = getMenuList(query);
        if(pageInfo.getTotal()>0){
            pageInfo.getList().forEach(menu ->{
                // Only direct children are removed; rows below them are not looked up.
                weiXinMenuMapper.deleteByPrimaryKey(menu.getMenuId());
            });
        }
        // The menu itself is deleted last, after its children.
        weiXinMenuMapper.deleteByPrimaryKey(menuId);
    }

}
