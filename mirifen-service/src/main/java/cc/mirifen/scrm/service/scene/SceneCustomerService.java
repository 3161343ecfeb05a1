/*
 * Answers whether a scene has customer rows and deletes all of them, matching rows by scene id
 * through example entities handed to the base service.
 */
package cc.mirifen.scrm.service.scene;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.scene.SceneCustomerMapper;
import cc.mirifen.scrm.entity.scene.SceneCustomerEntity;
import cc.mirifen.scrm.iservice.scene.SceneCustomerInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class SceneCustomerService extends BaseService<SceneCustomerEntity, Integer> implements SceneCustomerInterface {

    @Resource
    private SceneCustomerMapper sceneCustomerMapper;

    @Override
    public boolean existsSceneCustomer(Integer sceneId) {
        // A null id answers false without a query; otherwise only the scene id is set, so any row
        // of that scene counts.
        if (sceneId == null) {
            return false;
        }
        SceneCustomerEntity sceneCustomerEntity = new SceneCustomerEntity();
        sceneCustomerEntity.setSceneId(sceneId);
        return existsByEntity(sceneCustomerEntity) > 0;
    }

    @Override
    public BaseJsonVo deleteSceneCustomers(Integer sceneId) {
        if (sceneId == null) {
            return BaseJsonVo.error("请选择场景");
        }
        SceneCustomerEntity sceneCustomerEntity = new SceneCustomerEntity();
        sceneCustomerEntity.setSceneId(sceneId);
        // Success needs at least one deleted row, so a scene with no customers gets the failure
        // message.
        int i = deleteByEntity(sceneCustomerEntity);
        return i > 0 ? BaseJsonVo.success("删除成功") : BaseJsonVo.error("删除失败");
    }
}
