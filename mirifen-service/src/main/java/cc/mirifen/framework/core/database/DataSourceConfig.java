/*
 * Builds two Druid pools bound from configuration and wraps them in a DynamicDataSource. The
 * wrapper is marked primary, so beans that ask for a plain DataSource get the router. The
 * qualifiers pick the two pools by bean name.
 */
package cc.mirifen.framework.core.database;

import com.alibaba.druid.pool.DruidDataSource;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * 写库与读库（Druid 连接池，设置见 spring.datasource.write.* / spring.datasource.read.*：
 * url、username、password、driver-class-name），以及 MyBatis 和事务使用的路由数据源。
 */
@Configuration
public class DataSourceConfig {

    @Bean
    @ConfigurationProperties(prefix = "spring.datasource.write")
    public DruidDataSource writeDataSource() {
        return new DruidDataSource();
    }

    @Bean
    @ConfigurationProperties(prefix = "spring.datasource.read")
    public DruidDataSource readDataSource() {
        return new DruidDataSource();
    }

    @Bean
    @Primary
    public DataSource dataSource(@Qualifier("writeDataSource") DataSource writeDataSource,
                                 @Qualifier("readDataSource") DataSource readDataSource) {
        Map<Object, Object> targets = new HashMap<>();
        // These map keys must be the same strings that DataSourceAspect stores, because the router
        // looks up its target by the current key.
        targets.put(DynamicDataSource.WRITE, writeDataSource);
        targets.put(DynamicDataSource.READ, readDataSource);
        DynamicDataSource dataSource = new DynamicDataSource();
        dataSource.setTargetDataSources(targets);
        // When no key is set on the thread, the lookup key is null and the router falls back to
        // this default. Unannotated code therefore uses the write pool.
        dataSource.setDefaultTargetDataSource(writeDataSource);
        return dataSource;
    }
}
