/*
 * Supplies retry, timeout and logging beans to Feign clients that name this class as their
 * configuration, such as CustomerProductInvoke.
 */
package cc.mirifen.apiinvoke.config;

import feign.Logger;
import feign.Request;
import feign.Retryer;

import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FeignConfig {

    @Bean
    public Retryer feignRetryer() {
        // Waits start at 200 ms and grow up to a 2000 ms cap, for at most 10 attempts per call.
        return new Retryer.Default(200,  TimeUnit.SECONDS.toMillis(2), 10 );
    }

    @Bean
    Request.Options feignOptions() {
        return new Request.Options();
    }


    @Bean
    public Logger.Level multipartLoggerLevel() {
        return Logger.Level.FULL;
    }
}
