/*
 * Declares dictionary detail operations over DictionaryDetailEntity; buildDictionaryDetail takes a
 * start code, a limit, a type name and a version code.
 */
package cc.mirifen.scrm.iservice.option;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.option.DictionaryDetailEntity;
import cc.mirifen.scrm.entity.option.DictionaryDetailQueryVo;

import java.util.List;

public interface DictionaryDetailInterface extends BaseInterface<DictionaryDetailEntity, Integer> {
    BaseJsonVo buildDictionaryDetail(Integer startCode, Integer limit, String dicTypeName,String versionCode);

    /**
     * getListVo and getList share the same parameter and return types, so callers can tell them
     * apart only by name.
     */
    List<DictionaryDetailEntity> getListVo(DictionaryDetailQueryVo option);

    List<DictionaryDetailEntity> getList(DictionaryDetailQueryVo option);

    BaseJsonVo save(DictionaryDetailEntity option);
}
