/*
 * Implements BaseInterface by delegating to a BaseDao<T,K>, found lazily in the Spring context
 * from the subclass's generic arguments. The cacheSeconds overloads go through cached. cached keys
 * Redis entries by service class name, operation and the entity's fastjson text, and otherwise
 * calls the plain method. None of the write methods here touch the cache; only remoteCache clears
 * a primary-key entry. validateRepeat builds a probe entity and uses getList to find rows that
 * share the value.
 */
package cc.mirifen.framework.core.baseclass;

import cc.mirifen.framework.common.utils.cache.RedisCacheUtil;
import cc.mirifen.framework.common.vo.BaseJsonVo;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;

/**
 * 通用服务基类。所用 Mapper 是 Spring 中的 BaseDao&lt;T,K&gt;（按子类声明的泛型查找，首次使用时取得；同一实体的几个 Mapper 操作同一张表，取第一个）。
 */
public abstract class BaseService<T, K> implements BaseInterface<T, K> {

    /**
     * getClass() is the runtime class, so each subclass logs under its own name.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    protected RedisCacheUtil<Object> redisCacheUtil;

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * volatile makes a dao resolved by one thread visible to others. Two threads racing on first
     * use both resolve the same bean.
     */
    private volatile BaseDao<T, K> baseDao;

    @SuppressWarnings("unchecked")
    protected BaseDao<T, K> getBaseDao() {
        if (baseDao == null) {
            // getUserClass strips a proxy subclass so the declared generics can be read. For
            // example, UserService extends BaseService<User,Long> resolves to [User, Long].
            ResolvableType[] generics = ResolvableType.forClass(ClassUtils.getUserClass(getClass())).as(BaseService.class).getGenerics();
            // Only beans whose type matches BaseDao with exactly these generics are found.
            String[] names = applicationContext.getBeanNamesForType(ResolvableType.forClassWithGenerics(BaseDao.class, generics));
            if (names.length == 0) {
                // The failure surfaces on the first data call, not at startup.
                throw new IllegalStateException("找不到 BaseDao" + ResolvableType.forClassWithGenerics(BaseDao.class, generics));
            }
            // When several mappers match, the first name returned wins.
            baseDao = (BaseDao<T, K>) applicationContext.getBean(names[0]);
        }
        return baseDao;
    }

    /** cacheSeconds 大于 0 时按 key 在 Redis 中缓存 loader 的非空结果 */
    @SuppressWarnings("unchecked")
    private <R> R cached(String key, long cacheSeconds, Supplier<R> loader) {
        // Zero or a negative value bypasses Redis completely.
        if (cacheSeconds <= 0) {
            return loader.get();
        }
        // For example, service class x.UserService with key pk:5 uses the entry
        // "x.UserService:pk:5".
        String cacheKey = ClassUtils.getUserClass(getClass()).getName() + ":" + key;
        Object value = redisCacheUtil.get(cacheKey);
        if (value != null) {
            // The cast is unchecked, so whatever RedisCacheUtil returns for the key must already
            // be an R.
            return (R) value;
        }
        R result = loader.get();
        // A null result is not cached, so a missing row is queried again on every call, while an
        // empty list is cached.
        if (result != null) {
            redisCacheUtil.set(cacheKey, result, cacheSeconds);
        }
        return result;
    }

    @Override
    public List<T> getList(T entity) {
        return getBaseDao().getList(entity);
    }

    @Override
    public List<T> getList(T entity, long cacheSeconds) {
        // The key is the fastjson text of the probe, so probes with equal serialized fields share
        // one cache entry.
        return cached("getList:" + JSON.toJSONString(entity), cacheSeconds, () -> getList(entity));
    }

    @Override
    public T getSingle(T entity) {
        return getBaseDao().getSingle(entity);
    }

    @Override
    public T getSingle(T entity, long cacheSeconds) {
        return cached("getSingle:" + JSON.toJSONString(entity), cacheSeconds, () -> getSingle(entity));
    }

    @Override
    public T selectByPrimaryKey(K id) {
        return getBaseDao().selectByPrimaryKey(id);
    }

    @Override
    public T selectByPrimaryKey(K id, long cacheSeconds) {
        // A cached row stays until it expires or remoteCache removes it; updates made through this
        // class do not clear it.
        return cached("pk:" + id, cacheSeconds, () -> selectByPrimaryKey(id));
    }

    /** 删除 selectByPrimaryKey(id, cacheSeconds) 缓存的记录 */
    public void remoteCache(K id) {
        // The key must match the format built in cached with the "pk:" prefix. Cached getList,
        // getSingle and existsByEntity entries are left in place.
        redisCacheUtil.remove(ClassUtils.getUserClass(getClass()).getName() + ":pk:" + id);
    }

    public int exists(K id) {
        return getBaseDao().exists(id);
    }

    @Override
    public int existsByEntity(T entity) {
        return getBaseDao().existsByEntity(entity);
    }

    @Override
    public int existsByEntity(T entity, long cacheSeconds) {
        return cached("existsByEntity:" + JSON.toJSONString(entity), cacheSeconds, () -> existsByEntity(entity));
    }

    @Override
    public PageInfo<T> getPageList(int pageNum, int pageSize, T entity) {
        // startPage applies to the next query on this thread, so the mapper call must follow it
        // directly. PageInfo reads the total from the page list that query returns.
        PageHelper.startPage(pageNum, pageSize);
        return new PageInfo<>(getBaseDao().getList(entity));
    }

    @Override
    public PageInfo<T> getPageList(int pageNum, int pageSize, T entity, String orderBy) {
        // orderBy is raw SQL ordering text such as "id desc".
        PageHelper.startPage(pageNum, pageSize, orderBy);
        return new PageInfo<>(getBaseDao().getList(entity));
    }

    @Override
    public int insert(T entity) {
        return getBaseDao().insert(entity);
    }

    @Override
    public int insertSelective(T entity) {
        return getBaseDao().insertSelective(entity);
    }

    @Override
    public int insertOrUpdate(T entity) {
        return getBaseDao().insertOrUpdate(entity);
    }

    @Override
    public int batchInsert(List<T> list) {
        return getBaseDao().batchInsert(list);
    }

    @Override
    public int batchInsertIgnore(List<T> list) {
        return getBaseDao().batchInsertIgnore(list);
    }

    public int batchUpdate(List<T> list) {
        return getBaseDao().batchUpdate(list);
    }

    @Override
    public int updateByPrimaryKey(T entity) {
        return getBaseDao().updateByPrimaryKey(entity);
    }

    @Override
    public int updateByPrimaryKeySelective(T entity) {
        return getBaseDao().updateByPrimaryKeySelective(entity);
    }

    @Override
    public int updateByEntity(T entity, T search) {
        return getBaseDao().updateByEntity(entity, search);
    }

    @Override
    public int deleteByPrimaryKey(K id) {
        return getBaseDao().deleteByPrimaryKey(id);
    }

    public int deleteByEntity(T entity) {
        return getBaseDao().deleteByEntity(entity);
    }

    public int batchDelete(K[] ids) {
        return getBaseDao().batchDelete(ids);
    }

    @Override
    public BaseJsonVo validateRepeat(T entity, String field, String fieldName) {
        BeanWrapper source = PropertyAccessorFactory.forBeanPropertyAccess(entity);
        @SuppressWarnings("unchecked")
        T search = (T) BeanUtils.instantiateClass(entity.getClass());
        BeanWrapper target = PropertyAccessorFactory.forBeanPropertyAccess(search);
        Object value = source.getPropertyValue(field);
        // A null value has nothing to compare, so the check passes.
        if (value == null) {
            return BaseJsonVo.success("");
        }
        target.setPropertyValue(field, value);
        // The id is read only when the entity has a readable "id" property.
        Object id = source.isReadableProperty("id") ? source.getPropertyValue("id") : null;
        for (T row : getList(search)) {
            // With a null id, as for a new record, any match is a duplicate. Otherwise the row
            // with the same id is skipped; for example, editing row 7 with name "a" passes when
            // only row 7 has "a".
            if (id == null || !Objects.equals(id, PropertyAccessorFactory.forBeanPropertyAccess(row).getPropertyValue("id"))) {
                // Built with error(String), so the status is 500 and the text is fieldName
                // followed by "已存在".
                return BaseJsonVo.error(fieldName + "已存在");
            }
        }
        return BaseJsonVo.success("");
    }
}
