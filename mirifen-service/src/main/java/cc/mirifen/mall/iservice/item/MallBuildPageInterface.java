/*
 * Declares the service for a tree of build-page nodes. Nodes are read by id, or by parentId
 * filtered with a short type or navType. They are saved with a BaseJsonVo result and deleted by id
 * together with their children.
 */
package cc.mirifen.mall.iservice.item;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallTreeVo;
import cc.mirifen.mall.entity.item.BuildPageEntity;
import cc.mirifen.mall.entity.item.BuildPageVo;

import java.util.List;

public interface MallBuildPageInterface {
    /**
     * 异步返回首页树结构
     */
    List<MallTreeVo> getBuildPageTree(int parentId);

    /**
     * The short type narrows the children of parentId, and the result is BuildPageVo view objects
     * rather than entities.
     */
    List<BuildPageVo> getBuildPageEntityList(int parentId, short type);

    /**
     * 删除节点和其所有子节点
     * @param id
     * @return
     */
    boolean deleteBuildPage(int id);

    /**
     * 查询单个节点
     * @param id
     * @return
     */
    BuildPageEntity getBuildPage(int id);
    /**
     * 根据parentId和navType查询节点
     * @param parentId
     * @return
     */
    List<BuildPageEntity> getBuildPageByNavType(int parentId, short navType);

    BaseJsonVo saveBuildPage(BuildPageEntity buildPageEntity);

    List<BuildPageEntity> getBuildPageEntityList();
}
