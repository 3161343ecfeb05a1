package cc.mirifen.scrm.iservice.scene;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.scene.SceneEntity;
import cc.mirifen.scrm.entity.scene.SceneEntityVo;

import java.util.Date;
import java.util.List;

/**
 * SceneService Interface
 */
public interface SceneInterface extends BaseInterface<SceneEntity, Integer>{

    /**
     * 获取场景列表
     * @param createWay 创建方式
     * @return 场景列表
     */
    List<SceneEntity> getList(Integer createWay);

    /**
     * 保存场景名称
     * @param sceneEntity 场景实体
     * @return 是否保存成功
     */
    BaseJsonVo saveSceneName(SceneEntity sceneEntity);

    /**
     * 获取场景分页
     * @param page          页码
     * @param pageSize      单页大小
     * @param sceneEntityVo 获取场景条件
     * @return 场景分页列表
     */
    BaseJsonVo getScenePageList(Integer page, Integer pageSize, SceneEntityVo sceneEntityVo);

    /**
     * 删除场景
     * @param  sceneId 场景id
     * @return 是否删除成功
     */
    BaseJsonVo deleteScene(Integer sceneId);


    /**
     * 改变场景状态
     * @param sceneId 场景id
     * @param status 场景状态
     * @return
     */
    BaseJsonVo changeStatus(Integer sceneId, Integer status);

    /**
     * 构建场景用户，将固定的场景用户新增到场景用户的表里面
     * @param sceneId 场景id
     * @return
     */
    BaseJsonVo buildSceneCustomers(Integer sceneId) ;

    /**
     * 获取场景运行总数
     * @param sceneId
     * @return
     */
    Integer execCountScene(Integer sceneId);

    /**
     * 执行总数
     * @param sceneCode
     * @return
     */
    Integer execCountScene(String sceneCode);

    /**
     * 场景执行时间
     * @param sceneId 场景id
     * @param runTime 运行时间
     * @return  场景运行时间
     */
    BaseJsonVo<Date> isExecTime(Integer sceneId, String runTime);
}
