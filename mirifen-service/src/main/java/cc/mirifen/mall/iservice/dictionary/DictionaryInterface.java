package cc.mirifen.mall.iservice.dictionary;

import cc.mirifen.mall.entity.dictionary.DictionaryEntity;

import java.util.List;

/**
 * Lookups are keyed by typeId, parentId and code together. The converting getters return the
 * stored value as String, Integer, int or double. The int and double forms cannot return null,
 * unlike getDictionaryToInteger. getValidDictionaryList is overloaded; one form filters by type
 * only.
 */
public interface DictionaryInterface {



     /**
      * Takes a whole DictionaryEntity, not a numeric id, despite the parameter name.
      */
     DictionaryEntity getSingle(DictionaryEntity id);

     /**
      * 保存字典属性
      * @param typeId
      * @param parentId
      * @param code
      * @param name
      * @param sortNo
      * @param remark
      * @return
      */
     DictionaryEntity saveDictionary(int typeId, int parentId, String code, String name, int sortNo, String remark);

     /**
      *
      * 更新字典属性
      * @param id
      * @param code
      * @param name
      * @param sortNo
      * @param remark
      * @return
      */
     DictionaryEntity updateDictionary(int id, String code, String name, int sortNo, String remark);




     /**
      * 根据id查询字典
      * @param id
      * @return
      */
     DictionaryEntity getDictionary(int id) ;

     /**
      * 根据typeid、主键查询字典
      * @param typeid
      * @return
      */
     DictionaryEntity getDictionary(int typeid, int parentId,String code) ;

     /**
      * 根据 keycode（主键）、typeid、parentId查询字典名称
      * @param typeid
      * @return
      */
     String getDictionaryToString(int typeid, int parentId,String code) ;


     /**
      * 根据 keycode（主键）、typeid、parentId查询字典keycode
      * @param typeid
      * @return
      */
     Integer getDictionaryToInteger(int typeid, int parentId,String code) ;


    /**
     * 根据 keycode（主键）、typeid、parentId查询字典keycode
     * @param typeid
     * @return
     */
    int getDictionaryToInt(int typeid, int parentId,String code) ;

     /**
      * 根据 keycode（主键）、typeid、parentId查询字典keycode
      * @param typeid
      * @return
      */
     double getDictionaryToDouble(int typeid, int parentId,String code) ;

     /**
      * 查询有效的字典列表
      * @param typeid
      * @param parentId
      * @return
      */
     List<DictionaryEntity> getValidDictionaryList(Integer typeid, Integer parentId) ;

    /**
     * 查询天数
     * @param typeid
     * @param parentId
     * @return
     */
    List<DictionaryEntity> getSaleOutDaysList(Integer typeid, Integer parentId) ;

    /**
     * 查询有效的字典列表
     * @param typeid
     * @return
     */
    List<DictionaryEntity> getValidDictionaryList(Integer typeid);

	/**
	 * Every numeric argument is a primitive int, so callers must supply a value. Null is not
	 * possible.
	 */
	DictionaryEntity saveDictionary(int id, int type, String name, String remark,int status, String value,int level);
}
