/*
 * Declares dictionary entry create, update, delete and list operations, plus typed reads of an
 * entry's value by code, client type and url as String, Integer, int or double.
 */
package cc.mirifen.mall.iservice.dictionary;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface DictionaryInterface {
	
	DictionaryEntity saveDictionary(int id, int type, String name, String remark,int status, String value,int level);
	
	DictionaryEntity updateDictionary(int id, String name, String remark, int status,String value,int level);
	
	BaseJsonVo deleteDictionary(int id,int operator);
	
	DictionaryEntity getDictionary(int id);
	
	DictionaryEntity getDictionary(int code,int clientType,String url);
	
	String getDictionaryToString(int code,int clientType,String url);

	/**
	 * This is the only boxed return among the typed readers, so only it can hand null to the
	 * caller.
	 */
	Integer getDictionaryToInteger(int code,int clientType,String url);

	int getDictionaryToInt(int code,int clientType,String url);
	
	double getDictionaryToDouble(int code,int clientType,String url);
	
	List<DictionaryEntity> getValidDictionaryList(Integer type,Integer level);
	
	/**
	 * Returns a raw PageInfo, so element types are unchecked at the call site.
	 */
	PageInfo getDictionaryList(int pageNo, int pageSize, int currentId,int level);

	DictionaryEntity getSingle(DictionaryEntity dictionary);
}
