/*
 * Supplies the Feign request options and retry policy for any client that names this class as its
 * configuration; both timeouts come from properties, and failed calls are never retried.
 */
package cc.mirifen.apiinvoke.config;

import feign.Request;
import feign.Retryer;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DeliverServiceFeignConfig {
    /**
     * Both values are milliseconds and must be defined as properties, or Spring cannot resolve the
     * placeholders and startup fails.
     */
    @Value("${DeliverServiceFeignConfig.connectTimeoutMillis}")
    private Integer connectTimeoutMillis;
    @Value("${DeliverServiceFeignConfig.readTimeoutMillis}")
    private Integer readTimeoutMillis;

    @Bean
    public Request.Options feignOptions() {
        return new Request.Options(connectTimeoutMillis, readTimeoutMillis);
    }

    /**
     * 重试策略：不重试
     */
    @Bean
    public Retryer feignRetryer() {
        return Retryer.NEVER_RETRY;
    }
}
