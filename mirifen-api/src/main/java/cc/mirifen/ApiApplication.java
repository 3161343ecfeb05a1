/*
 * Bootstraps the mirifen API as a Spring Boot application that can run with its embedded servlet
 * container or be deployed as a WAR to an external one. It switches on discovery and Eureka
 * registration, circuit breakers, Feign clients and retry, and scans every package under
 * cc.mirifen for components.
 */
package cc.mirifen;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.embedded.ConfigurableEmbeddedServletContainer;
import org.springframework.boot.context.embedded.EmbeddedServletContainerCustomizer;
import org.springframework.boot.web.support.SpringBootServletInitializer;
import org.springframework.cloud.client.circuitbreaker.EnableCircuitBreaker;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.netflix.eureka.EnableEurekaClient;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.retry.annotation.EnableRetry;

/**
 * Discovery, circuit breaking, Feign clients and retry proxies are turned on here, so their
 * annotations elsewhere take effect.
 */
@SpringBootApplication //this includes @Configuration, @EnableAutoConfiguration, @ComponentScan
@EnableDiscoveryClient
@EnableCircuitBreaker
@EnableEurekaClient
@EnableFeignClients
@EnableRetry
@ComponentScan(basePackages = {"cc.mirifen.*"})
public class ApiApplication extends SpringBootServletInitializer implements EmbeddedServletContainerCustomizer {

    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
        // Used only when a servlet container starts the WAR; main is not called then, so
        // ApiApplication must be registered as the source here.
        return application.sources(ApiApplication.class);
    }

    public static void main(String[] args) throws Exception {
        SpringApplication.run(ApiApplication.class, args);
    }

    // No changes are made, so the embedded container runs with the settings from configuration
    // properties.
    @Override
    public void customize(ConfigurableEmbeddedServletContainer configurableEmbeddedServletContainer) {

    }
}
