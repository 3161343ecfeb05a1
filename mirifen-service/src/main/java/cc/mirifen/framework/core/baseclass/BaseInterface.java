/*
 * Service contract for an entity type T with key type K. It covers queries, each with a variant
 * cached in Redis, plus paging, inserts, updates, deletes and a duplicate-value check that answers
 * with a BaseJsonVo.
 */
package cc.mirifen.framework.core.baseclass;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 通用服务接口。带 cacheSeconds 的方法把结果在 Redis 中缓存该秒数，0 表示不缓存、直接查库。
 */
public interface BaseInterface<T, K> {

    List<T> getList(T entity);

    List<T> getList(T entity, long cacheSeconds);

    T getSingle(T entity);

    T getSingle(T entity, long cacheSeconds);

    T selectByPrimaryKey(K id);

    T selectByPrimaryKey(K id, long cacheSeconds);

    int existsByEntity(T entity);

    int existsByEntity(T entity, long cacheSeconds);

    /**
     * pageNum follows PageHelper's convention, where the first page is 1.
     */
    PageInfo<T> getPageList(int pageNum, int pageSize, T entity);

    PageInfo<T> getPageList(int pageNum, int pageSize, T entity, String orderBy);

    int insert(T entity);

    int insertSelective(T entity);

    int insertOrUpdate(T entity);

    int batchInsert(List<T> list);

    int batchInsertIgnore(List<T> list);

    int updateByPrimaryKey(T entity);

    int updateByPrimaryKeySelective(T entity);

    /**
     * search supplies the match conditions, and entity supplies the new values.
     */
    int updateByEntity(T entity, T search);

    int deleteByPrimaryKey(K id);

    /**
     * 校验 entity 的 field 字段值是否已被其它记录（id 不同）使用。
     * @param field 实体属性名
     * @param fieldName 提示用的字段名称
     */
    BaseJsonVo validateRepeat(T entity, String field, String fieldName);
}
