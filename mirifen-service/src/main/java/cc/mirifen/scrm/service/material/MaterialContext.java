/*
 * Routes material operations to a handler chosen by material type. Spring passes in every
 * MaterialProcessInterface bean, keyed by bean name. Each call looks up "scrm_material_" plus the
 * type, so type "link" reaches the bean registered as "scrm_material_link". An unknown type never
 * throws: it yields false, null or an error result.
 */
package cc.mirifen.scrm.service.material;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.iservice.material.MaterialProcessInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class MaterialContext {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    private final Map<String, MaterialProcessInterface> concurrentHashMap = new ConcurrentHashMap<>();

    @Autowired
    public MaterialContext(Map<String, MaterialProcessInterface> interfaceMap) {
        concurrentHashMap.clear();
        interfaceMap.forEach((k, v) -> {
            MaterialProcessInterface mpi = concurrentHashMap.put(k, v);
        });
    }

    @Transactional
    public boolean save(MaterialEntity materialEntity, Map map) {
        boolean result = false;
        MaterialProcessInterface materialProcessInterface = concurrentHashMap.get("scrm_material_" + materialEntity.getMaterialType());
        if (materialProcessInterface != null) {
            result = materialProcessInterface.save(materialEntity, map);
        }
        return result;
    }

    public boolean delete(Integer materialId, String materialType) {
        boolean result = false;
        MaterialProcessInterface materialProcessInterface = concurrentHashMap.get("scrm_material_" + materialType);
        if (materialProcessInterface != null) {
            // A handler exception is printed and swallowed, so the result stays false.
            try {
                result = materialProcessInterface.delete(materialId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public Object getEntity(Integer materialId, String materialType) {
        MaterialProcessInterface materialProcessInterface = concurrentHashMap.get("scrm_material_" + materialType);
        if (materialProcessInterface != null) {
            // An error from the handler ends as null, the same result as an unknown type.
            try {
                return materialProcessInterface.getEntity(materialId);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public BaseJsonVo<String> reUploadToQW(Integer materialId, String materialType) {
        MaterialProcessInterface materialProcessInterface = concurrentHashMap.get("scrm_material_" + materialType);
        if (materialProcessInterface != null) {
            // The handler's own result is passed back unchanged.
            return materialProcessInterface.reUploadToQW(materialId);
        }
        return BaseJsonVo.error("无效的素材");
    }

}
