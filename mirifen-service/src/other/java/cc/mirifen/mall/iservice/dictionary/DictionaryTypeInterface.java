package cc.mirifen.mall.iservice.dictionary;

import cc.mirifen.mall.entity.dictionary.DictionaryTypeEntity;

import java.util.List;

/**
 * updateDictionaryType has no sort parameter, so sort can be supplied only through
 * saveDictionaryType.
 */
public interface DictionaryTypeInterface {

	/**
	 * 保存类型信息
	 * @param sort
	 * @param code
	 * @param name
	 * @return
	 */
	DictionaryTypeEntity saveDictionaryType(int sort, String code, String name);

	/**
	 * 修改类型信息
	 * @param id
	 * @param code
	 * @param name
	 * @return
	 */
	DictionaryTypeEntity updateDictionaryType(int id, String code, String name);

	/**
	 * 获取类型信息
	 * @param id
	 * @return
	 */
	DictionaryTypeEntity getDictionaryType(int id);

	/**
	 * 获取全部类型列表
	 * @return
	 */
	List<DictionaryTypeEntity> getDictionaryTypeList();

}
