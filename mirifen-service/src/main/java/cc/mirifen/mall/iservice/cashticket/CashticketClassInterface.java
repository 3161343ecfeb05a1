package cc.mirifen.mall.iservice.cashticket;

import cc.mirifen.mall.entity.dictionary.DictionaryEntity;

import java.util.List;

/**
 * getCashticketClassName searches a list passed in by the caller, so that list is loaded first
 * with getCashticketClass.
 */
public interface CashticketClassInterface {
	/**
	 * 获取代金卡类型
	 * @param parentId
	 * @return
	 */
	List<DictionaryEntity> getCashticketClass(int parentId);
	/**
	 * 获取类型名称
	 * @param cashList
	 * @param value
	 * @return
	 */
	String getCashticketClassName(List<DictionaryEntity> cashList, int value);
}
