package cc.mirifen.scrm.iservice.scene;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.scene.SceneCustomerEntity;

/**
 * SceneCustomerService Interface
 */
public interface SceneCustomerInterface  extends BaseInterface<SceneCustomerEntity, Integer>{

    /**
     * 验证是否存在场景用户
     * @param customerId 客户id
     * @return 是否存在
     */
    boolean existsSceneCustomer(Integer customerId);

    /**
     * 删除场景客户
     * @param sceneId
     * @return
     */
    BaseJsonVo deleteSceneCustomers(Integer sceneId);
}
