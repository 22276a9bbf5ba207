/*
 * Registers a TraceApi bean when the TraceApi class is on the classpath, and backs off if the
 * application already defines a bean of that type.
 */
package com.garnonia.pazl.auto.arch.trace.config;

import com.garnonia.pazl.auto.arch.trace.service.TraceApi;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(TraceApi.class)
public class TraceConfigure {

    @Bean
    @ConditionalOnMissingBean
    public TraceApi traceApi(){
        return new TraceApi();
    }

}
