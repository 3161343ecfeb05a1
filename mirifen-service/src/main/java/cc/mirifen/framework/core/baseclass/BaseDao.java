package cc.mirifen.framework.core.baseclass;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 通用 MyBatis Mapper：T 为实体，K 为主键类型。每个方法对应 Mapper XML 中同名的语句。
 */
public interface BaseDao<T, K> {

    /** 按实体中非空字段查询 */
    List<T> getList(T entity);

    /** 按实体中非空字段查询单条 */
    T getSingle(T entity);

    T selectByPrimaryKey(K id);

    int insert(T entity);

    /** 只插入非空字段 */
    int insertSelective(T entity);

    int updateByPrimaryKey(T entity);

    /** 只更新非空字段 */
    int updateByPrimaryKeySelective(T entity);

    /** 以 search 的非空字段为条件，更新为 entity 的非空字段 */
    int updateByEntity(@Param("entity") T entity, @Param("search") T search);

    int deleteByPrimaryKey(K id);

    int deleteByEntity(T entity);

    /** 主键存在的行数 */
    int exists(K id);

    /** 符合实体非空字段的行数 */
    int existsByEntity(T entity);

    /** 主键已存在则更新，否则插入 */
    int insertOrUpdate(T entity);

    int batchInsert(List<T> list);

    /** 批量插入，忽略已存在的行 */
    int batchInsertIgnore(List<T> list);

    int batchUpdate(List<T> list);

    int batchDelete(K[] ids);
}
