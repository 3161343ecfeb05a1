/*
 * Builds the memcached client factory that the library uses as its default client, taking servers
 * from the server list property.
 */
package cc.mirifen.framework.common.utils.cache;

import com.google.code.ssm.CacheFactory;
import com.google.code.ssm.config.AbstractSSMConfiguration;
import com.google.code.ssm.config.DefaultAddressProvider;
import com.google.code.ssm.providers.CacheConfiguration;
import com.google.code.ssm.providers.xmemcached.MemcacheClientFactoryImpl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * simple-spring-memcached：缓存注解（@ReadThroughSingleCache 等）和 MemcachedService 共用的 memcached 客户端。
 * 服务器地址取自 memcached.servers（如 host1:11211 host2:11211）。
 */
@Configuration
public class MemcachedConfig extends AbstractSSMConfiguration {

    @Value("${memcached.servers}")
    private String servers;

    /**
     * Overrides the base configuration's factory method and is also registered as a Spring bean.
     */
    @Bean
    @Override
    public CacheFactory defaultMemcachedClient() {
        CacheConfiguration configuration = new CacheConfiguration();
        // With consistent hashing, adding or removing one server remaps only part of the keys
        // instead of most of them.
        configuration.setConsistentHashing(true);
        CacheFactory cacheFactory = new CacheFactory();
        cacheFactory.setCacheClientFactory(new MemcacheClientFactoryImpl());
        // The whole property string goes to DefaultAddressProvider, which parses the server list.
        cacheFactory.setAddressProvider(new DefaultAddressProvider(servers));
        cacheFactory.setConfiguration(configuration);
        return cacheFactory;
    }
}
