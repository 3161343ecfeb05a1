/*
 * Builds a forest from a flat list: nodes with a blank pId become roots, and getChild recursively
 * attaches each node's children by matching pId to id. The input objects are mutated in place by
 * setChildren, so the returned roots share nodes with the original list. Example: A (blank pId), B
 * (pId A, leaf 0), C (pId B) yields [A → [B → [C]]].
 */
package cc.mirifen.common.tree;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.entity.common.MallTreeVo;

import java.util.ArrayList;
import java.util.List;

public class TreeBuilder {

    public static List<MallTreeVo> builder(List<MallTreeVo> treeVos) {
        List<MallTreeVo> menuList = new ArrayList<>();
        for (int i = 0; i < treeVos.size(); i++) {
            if (StringUtils.isBlank(treeVos.get(i).getpId())) {
                menuList.add(treeVos.get(i));
            }
        }
        for (MallTreeVo menu : menuList) {
            menu.setChildren(getChild(menu.getId(), treeVos));
        }
        return menuList;
    }

    private static List<MallTreeVo> getChild(String id, List<MallTreeVo> rootMenu) {
        List<MallTreeVo> childList = new ArrayList<>();
        for (MallTreeVo menu : rootMenu) {
            if (StringUtils.isNotBlank(menu.getpId())) {
                if (menu.getpId().equals(id)) {
                    childList.add(menu);
                }
            }
        }
        for (MallTreeVo menu : childList) {
            // Only nodes whose leaf flag is 0 are descended into, so a node flagged as a leaf
            // keeps whatever children value it already had.
            if (menu.getLeaf() == 0) {
                menu.setChildren(getChild(menu.getId(), rootMenu));
            }
        }
        // An empty match yields null instead of an empty list, so leaf-level nodes end up with
        // null children.
        if (childList.size() == 0) {
            return null;
        }
        return childList;
    }

}
