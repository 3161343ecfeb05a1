package cc.mirifen;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingClass;
import org.springframework.cloud.client.circuitbreaker.EnableCircuitBreaker;
import org.springframework.cloud.netflix.feign.EnableFeignClients;
import org.springframework.retry.annotation.EnableRetry;

/**
 * Starts the service program: services, mappers, Quartz jobs, ONS listeners, the REST contracts and the
 * Feign clients to the other services. The API program, which runs this module in-process, has a start of its
 * own, so its scanning leaves this class out.
 */
@SpringBootApplication
@ConditionalOnMissingClass("cc.mirifen.ApiApplication")
@EnableCircuitBreaker
@EnableFeignClients
@EnableRetry
public class ServiceApplication {

    public static void main(String[] args) {
        SpringApplication.run(ServiceApplication.class, args);
    }
}
