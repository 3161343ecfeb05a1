package cc.mirifen.common.cache;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.ListOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.SetOperations;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.data.redis.core.ZSetOperations;
import org.springframework.stereotype.Component;

/**
 * Most methods catch Redis errors, log them, and return a fallback value (false, null or 0). A
 * failure then looks the same as a missing key or an empty result. All the ops fields are taken
 * from the single "redisTemplate" bean.
 */
@Component
public class RedisService {

    private static final Logger log = LoggerFactory.getLogger(RedisService.class);

    /** 自动注入RedisTemplate模板 */
    @Resource(name="redisTemplate")
    private RedisTemplate redisTemplate;

    /** 操作字符串的Template，基于RedisTemplate操作 */
    @Resource(name="redisTemplate")
    private ValueOperations valueOps;

    /** 对链表类型的操作 */
    @Resource(name="redisTemplate")
    private ListOperations listOps;

    /** 对无序集合类型的操作 */
    @Resource(name="redisTemplate")
    private SetOperations setOps;

    /** 对有序集合的操作，就是可以给元素排序 */
    @Resource(name="redisTemplate")
    private ZSetOperations zSetOps;

    /** 对hash类型的操作 */
    @Resource(name="redisTemplate")
    private HashOperations hashOps;

    public Boolean setnx(String key, String value){
        try {
            // true only when the key did not exist and was written by this call.
            return valueOps.setIfAbsent(key,value);
        }catch(Exception e){

            log.error("",e);
        }
        return false;
    }
    public boolean delete(String key){
        try {
            redisTemplate.delete(key);
            return true;
        }catch(Exception e){

            log.error("",e);
        }
        return false;
    }
    /**
     * 设置失效时间。单位由unit指定
     * @param key key
     * @param timeout 超时时间
     * @param unit 时间单位
     */
    public Boolean setExpire(String key, long timeout,TimeUnit unit) {
        // Unlike the other methods, this one has no catch, so exceptions reach the caller.
        return redisTemplate.expire(key, timeout, unit);
    }

    /**
     * 获取一个str=key的字符串object。不存在返回null
     * @param key key
     * @return object
     */
    public Object get(String key){
        try {
            return valueOps.get(key);
        }catch(Exception e){

            log.error("",e);
        }
        return null;
    }
    public Object getAndSet(String key,Object value){
        try {
            return valueOps.getAndSet(key,value);
        }catch(Exception e){

            log.error("",e);
        }
        return null;
    }

    /**
     * 保存一个str=value,key=key的字符串。
     * @param key key
     * @param value value
     * @return boolean
     */
    public boolean save(String  key, Object value){
        try {
            // No expiry is set; the key stays until it is deleted or overwritten.
            valueOps.set(key, value);
            return true;
        }catch(Exception e){

            log.error("",e);
        }
        return false;
    }

    /**
     * 保存一个str=value,key=key的字符串。
     * @param key key
     * @param value value
     * @param exp 过期时间，单位为秒
     * @return boolean
     */
    public boolean save(String key, Object value, long exp){
        try {
            // exp is in seconds; for example, 600 keeps the key for ten minutes.
            valueOps.set(key, value, exp, TimeUnit.SECONDS);
            return true;
        }catch(Exception e){

            log.error("",e);
        }
        return false;
    }

    /**
     * 字符串的长度
     * @param key key
     * @return long
     */
    public long size(String key){
        try {
            // Length of the stored string. A missing key yields 0, the same value returned on
            // error.
            return valueOps.size(key);
        }catch(Exception e){

            log.error("",e);
        }
        return 0;
    }

    /**
     * 自增，每次自增value
     * @param key key
     * @param value 自增量
     * @return double
     */
    public double increment(String key, Double value){
        try {
            // A missing key counts as 0, so incrementing a new key by 1.5 returns 1.5.
            return valueOps.increment(key,value);
        }catch(Exception e){

            log.error("",e);
        }
        return 0;
    }
    public long increment(String key, Long value){
        try {
            // Failure returns 0, which cannot be told apart from a counter that is really at 0.
            return valueOps.increment(key,value);
        }catch(Exception e){

            log.error("",e);
        }
        return 0;
    }
    /**
     * 保存一个map值
     * @param key key
     * @param hashKey 集合中的key
     * @param value value
     * @return boolean
     */
    public boolean hsave(String  key, String hashKey, Object value){
        try {
            hashOps.put(key, hashKey, value);
            return true;
        }catch(Exception e){

            log.error("",e);
        }
        return false;
    }

    /**
     * 检出key对应的hash集合中是否存在hashKey
     * @param key key
     * @param hashKey 集合中的key
     * @return boolean
     */
    public boolean hHasKey(String key, String hashKey){
        try {
            return hashOps.hasKey(key, hashKey);
        }catch(Exception e){

            log.error("",e);
        }
        return false;
    }

    /**
     * 查询key=key，hashKey=hashkey的值
     * @param key key
     * @param hashKey 集合中的key
     * @return object
     */
    public Object hget(String key, String hashKey){
        try {
            return hashOps.get(key, hashKey);
        }catch(Exception e){

            log.error("",e);
        }
        return null;
    }

    /**
     * 新增数据，有成员添加成功时返回true
     * @param key key
     * @param values value
     * @return boolean
     */
    public boolean sadd(String key, Object... values){
        try {
            // count is the number of members newly added. Adding "a" and "b" when "a" already
            // exists gives 1, which returns true.
            Long count = setOps.add(key, values);
            if(count != 0){
                return true;
            }
        }catch(Exception e){

            log.error("",e);
        }
        return false;
    }
    public boolean sremove(String key,Object ... values){
        try {
            // true when at least one of the given members was removed.
            Long count = setOps.remove(key, values);
            if(count != 0){
                return true;
            }
        }catch(Exception e){

            log.error("",e);
        }
        return false;
    }

    /**
     * 查询key对应集合的成员个数
     * @param key key
     * @param values value
     * @return long
     */
    public Long sSize(String key,Object ... values){
        try {
            // A missing key and an error both return 0.
            Long size = setOps.size(key);
            return size;
        }catch(Exception e){

            return (long)0;
        }
    }

    /**
     * 判断obj是否在key对应的成员中
     * @param key key
     * @param obj obj
     * @return boolean
     */
    public boolean sIsMember(String key,Object obj){
        try {
            return setOps.isMember(key,obj);
        }catch(Exception e){

            log.error("",e);
        }
        return false;
    }

    /**
     * 随机出set中的一个数据
     * @param key key
     * @return object
     */
    public Object spop(String key){
        try {
            // Removes the returned member. null means an empty set, a missing key, or an error.
            return setOps.pop(key);
        }catch(Exception e){

            log.error("",e);
        }
        return null;
    }

    /**
     * 随机抽取一定数量的成员。这些成员不会从key中删除
     * @param key key
     * @param size 抽取数量
     * @return list
     */
    public List sRandomMembers(String key,long size){
        try {
            // The returned list may repeat members. It is null on error rather than an empty list.
            return setOps.randomMembers(key, size);
        }catch(Exception e){

            log.error("",e);
        }
        return null;
    }

    /**
	 * redis推送地址
	 * @param channel
	 * @param message
	 */
	public void convertAndSend(String channel, Object message){
		redisTemplate.convertAndSend(channel,message);
		log.info("消息已推送,channel={},message={}",channel,message);
	}
}
