/*
 * Declares route link operations over RouteLinkEntity with a String second type argument, unlike
 * the Integer most interfaces here use. The get, delete and exec calls take an Integer route id.
 */
package cc.mirifen.scrm.iservice.route;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.route.RouteLinkEntity;

import java.util.List;

public interface RouteLinkInterface extends BaseInterface<RouteLinkEntity, String> {
    /**
     * 获取Link
     * @param routeId
     * @return
     */
    List<RouteLinkEntity> getRouteLinks(Integer routeId);

    /**
     * 保存
     * @param linkList
     * @return
     */
    BaseJsonVo saveRouteLinks(List<RouteLinkEntity> linkList);
    /**
     * Single-link counterpart of saveRouteLinks, taking one RouteLinkEntity instead of a list.
     */
    BaseJsonVo saveRouteLink(RouteLinkEntity link);
    /**
     * 根据routeId，删除所有的link数据
     * @param routeId
     * @return
     */
    BaseJsonVo deleteRouteLinks(Integer routeId);

    BaseJsonVo execRouteLik(Integer routeId);

    BaseJsonVo getRouteLinksMap(Integer routeId);

    /**
     * Takes the link list, a String link id and an Integer sort value, and returns nothing.
     */
    void recursionSort(List<RouteLinkEntity> routeLinks, String linkId, Integer sort);
}
