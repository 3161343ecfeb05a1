/*
 * Configures Spring MVC for the API. It scans every package under cc.mirifen, serves .txt files
 * from the classpath static folder, and wires three interceptors and one exception resolver. Every
 * request passes the log interceptor. All paths except a few listed ones must also pass the login
 * interceptor. The /edb paths skip login and pass the API interceptor instead. The interceptors
 * are declared as @Bean methods, so the registry calls below receive the container's singleton
 * instances.
 */
package cc.mirifen.config;

import cc.mirifen.common.apiInterceptor.ApiInterceptor;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.login.LoginInterceptor;
import cc.mirifen.common.exception.MyExceptionHandler;
import cc.mirifen.framework.common.utils.log.LogInterceptor;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Configuration
@ComponentScan(basePackages = "cc.mirifen.*")
@EnableWebMvc
public class ApiConfig extends WebMvcConfigurerAdapter {
    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // Maps the *.txt pattern to files under classpath:/static/, and then lets the superclass
        // add its own handlers.
        registry.addResourceHandler("*.txt").addResourceLocations("classpath:/static/");
        super.addResourceHandlers(registry);
    }

    @Bean
    public LogInterceptor logInterceptor(){
        return new LogInterceptor();
    }

    @Bean
    public LoginInterceptor loginInterceptor(){
        return new LoginInterceptor();
    }

    @Bean
    public ApiInterceptor apiInterceptor(){
        return new ApiInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Interceptors run in the order they are registered, so logging happens before the login
        // and API checks.
        registry.addInterceptor(logInterceptor()).addPathPatterns("/**");

        // The login check is skipped for the external /edb calls, the Eureka status switch and the
        // prepay endpoints. Any new public path has to be added to this list.
        registry.addInterceptor(loginInterceptor())
                .addPathPatterns("/**")
                .excludePathPatterns("/edb/**")
                .excludePathPatterns("/eurekaChangeStatus")

                .excludePathPatterns("/prepay/**")
                .excludePathPatterns("/prepayapi/**")
                .excludePathPatterns("/refundPrepayapi/**")
                ;

        // 外部调用接口
        registry.addInterceptor(apiInterceptor()).addPathPatterns("/edb/**");
    }


    @Bean
    public MyExceptionHandler  myExceptionHandler(){
        return new MyExceptionHandler();
    }

    @Override
    public void configureHandlerExceptionResolvers(List<HandlerExceptionResolver> exceptionResolvers) {
        // Because this list is no longer empty, Spring MVC does not add its default exception
        // resolvers, which leaves MyExceptionHandler to resolve exceptions.
        exceptionResolvers.add(myExceptionHandler());
    }

    @Bean
    public CustomerLoginService customerLoginService() {
        return new CustomerLoginService();
    }


}
