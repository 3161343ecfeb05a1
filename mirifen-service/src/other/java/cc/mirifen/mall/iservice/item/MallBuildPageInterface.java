package cc.mirifen.mall.iservice.item;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallTreeVo;
import cc.mirifen.mall.entity.item.BuildPageEntity;
import cc.mirifen.mall.entity.item.BuildPageVo;

import java.util.List;

/**
 * 商城构建页
 */
public interface MallBuildPageInterface {

    /** 按navType树形获取构建页列表 */
    List<MallTreeVo> getBuildPageTree(int navType);

    /** 按树形结构获取构建页列表 */
    List<BuildPageVo> getBuildPageEntityList(int level, short parentId);

    /** 删除树形结构 */
    boolean deleteBuildPage(int id);

    /** 获取树单子 */
    BuildPageEntity getBuildPage(int id);

    /** 通过navType查询构建页列表*/
    List<BuildPageEntity> getBuildPageByNavType(int tabletype, short type);


    /** 新增 */
    BaseJsonVo saveBuildPage(BuildPageEntity item);

    /** 更改树形结构 */
    BaseJsonVo saveBuildPage(BuildPageEntity item,int parentType);
}
