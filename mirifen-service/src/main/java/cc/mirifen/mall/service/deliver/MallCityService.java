/*
 * Looks up cities by calling the address service through addressInvoke and turning its JSON result
 * into MallCityEntity objects, with a Redis copy of the full list as a fallback. All three public
 * lookups go through getCityErp. A successful call is parsed by parseCityList, and only an
 * unfiltered call (cityId and cityName both null) with a non-empty result stores the list through
 * cacheCityList. When the call throws or returns a null or unsuccessful response,
 * getFilteredCityListFromCache reads the stored list and applies the same cityId/cityName filter
 * locally.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.apiinvoke.ec.AddressInvoke;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.deliver.MallCityEntity;
import cc.mirifen.mall.iservice.deliver.MallCityInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallCityService extends BaseService implements MallCityInterface {
    @Autowired
    private AddressInvoke addressInvoke;

    // 缓存相关常量
    private static final String CITY_LIST_CACHE_KEY = "city_list_cache";
    /**
     * Passed as the expiry to redisCacheUtil.set: 86400 s = 24 h. Because cacheCityList writes
     * only when the key is absent, the stored list is not refreshed before it expires.
     */
    private static final long CACHE_EXPIRATION_TIME = 86400; // 缓存过期时间为24小时(秒)

    /**
     * 调用ERP3.0的cityList接口获取城市列表
     * 如果接口调用失败，使用缓存作为降级方案
     */
    private List<MallCityEntity> getCityErp(String cityId, String cityName) {// 组装参数
        // A null cityId or cityName is put into the map as it is. The same nulls later decide
        // whether the result is cached and which filters apply on fallback.
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("cityId", cityId);
        mapParam.put("cityName", cityName);
        logger.info("调用ERP3.0获取cityList, 参数: {}", JSON.toJSONString(mapParam));
        // 接口请求
        try {
            try {
                BaseJsonVo baseJsonVo = addressInvoke.getCityList(mapParam);
                if (baseJsonVo == null || !baseJsonVo.isSuccess()) {
                    // A null or failed response is handled like an exception: the answer comes
                    // from the cached list, which is null if nothing was ever cached or the entry
                    // has expired.
                    return getFilteredCityListFromCache(cityId, cityName);
                }
                String result = JsonUtils.toJson(baseJsonVo.getResult(), false);
                logger.info("调用ERP3.0返回的参数: {}", result);
                // An empty serialized result yields null, not an empty list, and neither the cache
                // nor the fallback is consulted.
                if (StringUtils.isEmpty(result)) {
                    return null;
                }

                // 转换结果集
                List<MallCityEntity> mallCityEntityList = parseCityList(result);

                // 更新缓存
                if (!mallCityEntityList.isEmpty() && cityId == null && cityName == null) {
                    // Only the complete list is stored, so a fallback filter always searches every
                    // city. A cached filtered result would make later lookups for other cities
                    // miss.
                    cacheCityList(mallCityEntityList);
                }
                return mallCityEntityList;

            } catch (Exception e) {
                logger.error("调用ERP3.0异常，错误信息: {}", e.getMessage(), e);
                // 接口调用失败，尝试从缓存获取
                return getFilteredCityListFromCache(cityId, cityName);
            }
        } catch (Exception e) {
            logger.error("调用ERP3.0异常，错误信息: {}", e.getMessage(), e);
            // 接口调用失败，尝试从缓存获取
            return getFilteredCityListFromCache(cityId, cityName);
        }
    }

    /**
     * 从缓存获取城市列表，并按cityId/cityName过滤
     */
    private List<MallCityEntity> getFilteredCityListFromCache(String cityId, String cityName) {
        List<MallCityEntity> cityList = getCityListFromCache();
        if (cityList == null) {
            return null;
        }
        // cityId is compared with the stringified integer id, so "12" matches id 12 but "012" does
        // not. A null parameter switches its filter off, and an empty list (not null) comes back
        // when nothing matches.
        return cityList.stream()
                .filter(c -> cityId == null || cityId.equals(String.valueOf(c.getCityId())))
                .filter(c -> cityName == null || cityName.equals(c.getCityName()))
                .collect(Collectors.toList());
    }

    /**
     * 从缓存获取城市列表
     */
    private List<MallCityEntity> getCityListFromCache() {
        Object data = redisCacheUtil.get(CITY_LIST_CACHE_KEY);
        if (data != null) {
            String cachedData = data.toString();
            if (StringUtils.isNotEmpty(cachedData)) {
                // The cached value is the JSON string written by cacheCityList, parsed back into
                // entities.
                return JSON.parseArray(cachedData, MallCityEntity.class);
            }
        }
        return null;
    }

    /**
     * 将结果存入缓存
     */
    private void cacheCityList(List<MallCityEntity> cityList) {
        // This is exists-then-set, so an existing entry is left untouched. A newer list from the
        // service replaces it only after the old entry expires.
        if (!redisCacheUtil.exists(CITY_LIST_CACHE_KEY)) {
            redisCacheUtil.set(CITY_LIST_CACHE_KEY, JSON.toJSONString(cityList), CACHE_EXPIRATION_TIME);
            logger.info("城市列表缓存已更新");
        }
    }

    /**
     * 解析城市列表JSON数据
     */
    private List<MallCityEntity> parseCityList(String jsonData) {
        JSONArray jsonArrayCity = JSON.parseArray(jsonData);
        // Maps the service's field names onto the entity: code→cityId, name→cityName,
        // parentcode→provinceId, coldstatus→status, freshstatus→openCityStatus,
        // nomalstatus→ordinaryStatus. Each element must be a JSON object or the cast throws, which
        // getCityErp catches and turns into a cache fallback.
        return jsonArrayCity.stream().map(obj -> {
            JSONObject jsonObject = (JSONObject) obj;
            MallCityEntity mallCityEntity = new MallCityEntity();
            mallCityEntity.setCityId(jsonObject.getInteger("code"));
            mallCityEntity.setCityName(jsonObject.getString("name"));
            mallCityEntity.setProvinceId(jsonObject.getInteger("parentcode"));
            mallCityEntity.setStatus(jsonObject.getInteger("coldstatus"));
            mallCityEntity.setOpenCityStatus(jsonObject.getInteger("freshstatus"));
            mallCityEntity.setOrdinaryStatus(jsonObject.getInteger("nomalstatus"));
            return mallCityEntity;
        }).collect(Collectors.toList());
    }
    /**
     * A null cityId returns null without calling the service; otherwise the first matching city is
     * returned. The read-through annotation keys the result on cityId and keeps it for 5*60 = 300
     * seconds.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getCity", expiration = 5 * 60)
    public MallCityEntity getCity(@ParameterValueKeyProvider Integer cityId) {
        if (cityId == null) return null;
        List<MallCityEntity> mallCityEntityList = getCityErp(String.valueOf(cityId), null);
        if (mallCityEntityList != null && mallCityEntityList.size() > 0) {
            logger.info("{}", mallCityEntityList.get(0).toString());
            return mallCityEntityList.get(0);
        }
        return null;
    }
    /**
     * A null or empty name returns null without a call. Otherwise only the first city whose name
     * matches exactly is returned.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getCity", expiration = 5 * 60)
    public MallCityEntity getCityByName(String cityName) {
        if(StringUtils.isNotEmpty(cityName)) {
            List<MallCityEntity> mallCityEntityList = getCityErp(null, cityName);
            if (mallCityEntityList != null && mallCityEntityList.size() > 0) {
                return mallCityEntityList.get(0);
            }
        }
        return null;
    }
    /**
     * Calls the service with no filters, so a non-empty result also seeds the fallback cache.
     * Returns null on an empty service result, or when the call fails and nothing is cached.
     */
    @Override
    public List<MallCityEntity> getCityList() {
        List<MallCityEntity> mallCityEntityList = getCityErp(null, null);
        return mallCityEntityList;
    }
}
