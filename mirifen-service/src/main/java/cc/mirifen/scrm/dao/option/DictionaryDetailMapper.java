/*
 * MyBatis mapper for dictionary detail entities that adds a lookup by a dictionary code string and
 * a query whose sole parameter is an SQLAdapter object.
 */
package cc.mirifen.scrm.dao.option;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.SQLAdapter;
import cc.mirifen.scrm.entity.option.DictionaryDetailEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DictionaryDetailMapper extends BaseDao<DictionaryDetailEntity, Integer> {

    List<DictionaryDetailEntity> getDictionaryDetailList(String dictionaryCode);

    List<DictionaryDetailEntity> selectDataBysql(SQLAdapter adapter);

}
