/*
 * Declares dictionary building from a start code and saving of one OptionDictionaryEntity, both
 * answering through BaseJsonVo.
 */
package cc.mirifen.scrm.iservice.option;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.scrm.entity.option.OptionDictionaryEntity;

public interface OptionDictionaryInterface extends BaseInterface<OptionDictionaryEntity, Integer> {
    BaseJsonVo buildDictionary(Integer startCode);

    BaseJsonVo save(OptionDictionaryEntity option);
}
