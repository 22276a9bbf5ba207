/*
 * Starts a Spring Boot application whose command-line runner, once the context is ready, sends
 * events through the TraceApi bean the library's auto-configuration provides. Each argument is
 * parsed as a JSON object and traced in order, before the fixed sample calls run.
 */
package com.garnonia.pazl.auto.arch.example;

import com.alibaba.fastjson.JSON;
import com.garnonia.pazl.auto.arch.trace.dto.security.LoginLog;
import com.garnonia.pazl.auto.arch.trace.eunm.OperationType;
import com.garnonia.pazl.auto.arch.trace.eunm.SourceChannel;
import com.garnonia.pazl.auto.arch.trace.service.TraceApi;

import java.util.Date;
import java.util.Map;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * Example application: its TraceApi comes from the library's auto-configuration. Each argument is
 * a front-end event in JSON; then it writes one SDK event, one duration event and one login log.
 */
@SpringBootApplication
public class TraceExampleApplication {

    /**
     * Set when the class is initialized, before main starts the context, so the duration passed on
     * the runner's second sample call covers startup up to the moment the runner runs.
     */
    private static final long START = System.currentTimeMillis();

    public static void main(String[] args) {
        SpringApplication.run(TraceExampleApplication.class, args);
    }

    @Bean
    CommandLineRunner writeEvents(TraceApi traceApi) {
        return args -> {
            for (String arg : args) {
                // fastjson throws on an argument that is not a JSON object, and an exception from
                // a CommandLineRunner makes SpringApplication.run fail, so no later argument or
                // sample call is written.
                traceApi.trace(JSON.parseObject(arg));
            }
            traceApi.trace("L001", "apply", "credit", "loan", "submit", Map.of("StepName", "confirm"));
            traceApi.duration(START, true, "L001", "loan", "apply", "credit", "started", null);
            LoginLog login = new LoginLog();
            login.setOperationUser("alice");
            login.setSourceChannel(SourceChannel.web);
            login.setOperationType(OperationType.login);
            login.setOperationResult("true");
            login.setOperationTime(new Date());
            traceApi.securityLog(login);
        };
    }
}
