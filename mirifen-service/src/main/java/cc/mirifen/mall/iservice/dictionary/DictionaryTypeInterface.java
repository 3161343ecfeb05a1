/*
 * Fetches a dictionary type by its primitive int id.
 */
package cc.mirifen.mall.iservice.dictionary;

import cc.mirifen.mall.entity.dictionary.DictionaryTypeEntity;

public interface DictionaryTypeInterface {

     DictionaryTypeEntity getDictionaryType(int typeId);


}
