/*
 * Declares saving, deleting, lookup and re-upload by material id without BaseInterface; getEntity
 * returns a plain Object that callers must cast.
 */
package cc.mirifen.scrm.iservice.material;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.scrm.entity.material.MaterialEntity;

import java.util.Map;

public interface MaterialProcessInterface {
    boolean save(MaterialEntity material,Map param);

    boolean delete(Integer materialId);

    Object getEntity(Integer materialId);

    BaseJsonVo<String> reUploadToQW(Integer materialId);

}
