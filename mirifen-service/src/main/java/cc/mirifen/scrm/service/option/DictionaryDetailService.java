/*
 * Keeps the key/value detail rows of one option dictionary, where the dictionary id is the id of
 * the event property it belongs to. buildDictionaryDetail reads the distinct values of one column
 * through the BI scene service and replaces the stored rows with them. getListVo pages through the
 * dictionary's stored update SQL, which OptionDictionaryService.buildDictionary writes. getList
 * filters rows with LIKE patterns and sorts them by key, and save adds or updates single rows.
 */
package cc.mirifen.scrm.service.option;

import cc.mirifen.apiinvoke.bi.BIGenerateSceneInvoke;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.option.DictionaryDetailMapper;
import cc.mirifen.scrm.entity.option.DictionaryDetailEntity;
import cc.mirifen.scrm.entity.option.DictionaryDetailQueryVo;
import cc.mirifen.scrm.entity.option.OptionDictionaryEntity;
import cc.mirifen.scrm.entity.property.DicDataTypeEnum;
import cc.mirifen.scrm.entity.property.DicTypeEnum;
import cc.mirifen.scrm.entity.property.EventPropertyEntity;
import cc.mirifen.scrm.iservice.event.EventInterface;
import cc.mirifen.scrm.iservice.option.DictionaryDetailInterface;
import cc.mirifen.scrm.iservice.option.OptionDictionaryInterface;
import cc.mirifen.scrm.iservice.property.EventPropertyInterface;
import cc.mirifen.scrm.iservice.property.PropertyInterface;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DictionaryDetailService extends BaseService<DictionaryDetailEntity, Integer> implements DictionaryDetailInterface {
    @Resource
    private DictionaryDetailMapper dictionaryDetailMapper;

    @Autowired
    private EventInterface eventInterface;
    @Autowired
    private EventPropertyInterface eventPropertyInterface;
    @Autowired
    PropertyInterface propertyInterface;
    @Autowired
    BIGenerateSceneInvoke biGenerateSceneInvoke;
    @Autowired
    OptionDictionaryInterface optionDictionaryInterface;

    @Override
    public BaseJsonVo buildDictionaryDetail(Integer dataType, Integer dicId, String propertyField, String tableName) {
        // Each distinct column value becomes both key and value. For example, dicId 7 and field
        // city give "select DISTINCT 7 as dicId,city as dicKey,city as dicValue,null as
        // parentDicKey from db.t where city is not null".
        String sql = "select DISTINCT " + dicId + " as dicId," + propertyField + " as dicKey," + propertyField + " as dicValue,null as parentDicKey from " + tableName + " where " + propertyField + " is not null";

        // dataType 2 marks a Number property in OptionDictionaryService, so the empty-string
        // filter is added only for non-numeric columns.
        if (dataType != 2) {
            sql += " and " + propertyField + "!=''";
        }

        List<DictionaryDetailEntity> dictionaryDetailEntities = new ArrayList<>();
        // The BI service gets only a key, so the SQL has to be in Redis before selectData runs.
        // The key is the MD5 of the prefixed SQL, so the same SQL always maps to the same key, and
        // the entry expires after 10 * 60 = 600 seconds.
        String key = MD5.sign("buildDictionaryDetail." + sql);
        redisCacheUtil.set(key, sql, 10 * 60L);
        BaseJsonVo jsonVo = biGenerateSceneInvoke.selectData(key);
        if (jsonVo.isSuccess()) {
            // The result is expected to be a list of maps whose columns are named by the aliases
            // dicId, dicKey and dicValue from the SQL above.
            for (Map map : (List<Map>) jsonVo.getValue()) {
                DictionaryDetailEntity dictionaryDetailEntity = new DictionaryDetailEntity();
                try {
                    dictionaryDetailEntity = (DictionaryDetailEntity) BeanUtils.mapToBean(map, dictionaryDetailEntity);
                } catch (Exception e1) {
                    // If the generic map copy fails, only the three aliased columns are copied by
                    // hand, and parentDicKey stays unset.
                    dictionaryDetailEntity.setDicId(Integer.valueOf(map.get("dicId").toString()));
                    dictionaryDetailEntity.setDicValue(map.get("dicValue").toString());
                    dictionaryDetailEntity.setDicKey(map.get("dicKey").toString());
                }
                dictionaryDetailEntities.add(dictionaryDetailEntity);
            }
        } else {
            // When the query fails the new list stays empty, so the old rows below are neither
            // deleted nor replaced.
            logger.error("" + jsonVo.getMessage());
        }
        //有新数据时删除旧的item
        DictionaryDetailEntity del = new DictionaryDetailEntity();
        del.setDicId(dicId);
        // Calls the inherited entity-based getList, not the query-object overload below, to
        // collect every stored row of this dictionary.
        List<DictionaryDetailEntity> lst = this.getList(del);
        Integer[] counts = lst.stream().map(c -> c.getId()).collect(Collectors.toList()).toArray(new Integer[lst.size()]);
        int j = 0;
        int i = 0;
        // Old rows are deleted only when there is something to insert, so an empty or failed query
        // keeps the current options.
        if (counts.length > 0 && dictionaryDetailEntities.size() > 0) {
            j = dictionaryDetailMapper.batchDelete(counts);
        }
        //重新添加新的item列表
        if (dictionaryDetailEntities.size() > 0) {
            i = dictionaryDetailMapper.batchInsert(dictionaryDetailEntities);
        }
        logger.info("执行成功,key:" + key + "，查询:" + jsonVo.isSuccess() + "，转换：" + dictionaryDetailEntities.size() + "条,删除" + j + "条，插入" + i + "条");
        // The method reports success even when the query failed; the message then shows 0 deleted
        // and 0 inserted.
        return BaseJsonVo.success("执行成功,删除" + j + "条，插入" + i + "条");
    }

    @Override
    public List<DictionaryDetailEntity> getListVo(DictionaryDetailQueryVo dictionaryDetailQueryVo) {
        // The same dicId is used as the primary key of both the event property and the option
        // dictionary.
        EventPropertyEntity eventPropertyEntity = eventPropertyInterface.selectByPrimaryKey(dictionaryDetailQueryVo.getDicId());
        // Only properties of dic_type whose data type is soure_dic are paged here; every other
        // property gets an empty list.
        if (eventPropertyEntity.getDicType() == DicTypeEnum.dic_type.getValue() && eventPropertyEntity.getDicDataType() == DicDataTypeEnum.soure_dic.getValue()) {
            OptionDictionaryEntity dictionaryEntity = optionDictionaryInterface.selectByPrimaryKey(dictionaryDetailQueryVo.getDicId());
            String tempSql = dictionaryEntity.getDicUpdateSql();
            if (StringUtils.isNotEmpty(dictionaryDetailQueryVo.getDicValue())) {
                // escape the search text before embedding it in the SQL literal
                String dicValue = dictionaryDetailQueryVo.getDicValue().replace("\\", "\\\\").replace("'", "''");
                // The stored SQL is wrapped as subquery T so the filter applies to DIC_VALUE. The
                // offset is (pageNum - 1) * pageSize, so pageNum 3 with pageSize 20 gives "limit
                // 40,20".
                tempSql = "select * from (" + tempSql + ") T where T.DIC_VALUE like '%" + dicValue + "%' limit " + (dictionaryDetailQueryVo.getPageNum() - 1) * (dictionaryDetailQueryVo.getPageSize()) + "," + dictionaryDetailQueryVo.getPageSize() + "";
            } else {
                // The stored SQL already ends in "order by DIC_KEY", so the limit added here
                // follows that ordering.
                tempSql += " limit " + (dictionaryDetailQueryVo.getPageNum() - 1) * (dictionaryDetailQueryVo.getPageSize()) + "," + dictionaryDetailQueryVo.getPageSize() + "";
            }
            return dictionaryDetailMapper.getDictionaryDetailList(tempSql);
        } else {
            logger.info("属性:{}不支持字典", eventPropertyEntity.getEventPropertyId());
            return new ArrayList<>();
        }
    }

    @Override
    public List<DictionaryDetailEntity> getList(DictionaryDetailQueryVo dictionaryDetailQueryVo) {
        DictionaryDetailEntity query = new DictionaryDetailEntity();
        // Copies the matching query fields first. dicKey and dicValue are then replaced by the
        // pattern that SqlUtils.sqlLike builds with sqlLike_All.
        org.springframework.beans.BeanUtils.copyProperties(dictionaryDetailQueryVo, query);
        if (StringUtils.isNotEmpty(dictionaryDetailQueryVo.getDicKey())) {
            query.setDicKey(SqlUtils.sqlLike(dictionaryDetailQueryVo.getDicKey(), SqlLikeEnum.sqlLike_All));
        }
        if (StringUtils.isNotEmpty(dictionaryDetailQueryVo.getDicValue())) {
            query.setDicValue(SqlUtils.sqlLike(dictionaryDetailQueryVo.getDicValue(), SqlLikeEnum.sqlLike_All));
        }

        List<DictionaryDetailEntity> list = dictionaryDetailMapper.getList(query);
        // dicKey is a String, so the rows sort as text, and "10" comes before "9".
        if (CollectionUtils.isNotEmpty(list))
            list = list.stream().sorted(Comparator.comparing(DictionaryDetailEntity::getDicKey)).collect(Collectors.toList());
        return list;
    }

    @Override
    public BaseJsonVo save(DictionaryDetailEntity dictionaryDetailEntity) {
        // An id of null or 0 means a new row. Only new rows are checked for an existing row with
        // the same dicId and dicKey, and updates are not checked.
        if (dictionaryDetailEntity.getId() == null || dictionaryDetailEntity.getId() == 0) {
            DictionaryDetailEntity query = new DictionaryDetailEntity();
            query.setDicId(dictionaryDetailEntity.getDicId());
            query.setDicKey(dictionaryDetailEntity.getDicKey());
            DictionaryDetailEntity result = dictionaryDetailMapper.getSingle(query);
            if (result != null) {
                return BaseJsonVo.error("字典key重复");
            }
            dictionaryDetailMapper.insert(dictionaryDetailEntity);
        } else {
            // The selective update writes only the fields that are set on the entity.
            dictionaryDetailMapper.updateByPrimaryKeySelective(dictionaryDetailEntity);
        }
        return BaseJsonVo.success("保存成功");
    }
}
