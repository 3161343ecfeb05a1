/*
 * Exposes system settings through getters: an AliOssVo, plus Memcache and Redis settings that
 * share the CacheConfigVo type.
 */
package cc.mirifen.mall.iservice.config;

import cc.mirifen.framework.common.vo.config.AliOssVo;
import cc.mirifen.framework.common.vo.config.CacheConfigVo;

/**
 * 系统配置相关信息
 */
public interface ConfigInterface {
    AliOssVo getAliOssVo();

    CacheConfigVo getMemcacheConfigVo();

    CacheConfigVo getRedisConfigVo();
}
