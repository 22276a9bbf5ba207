/*
 * Checks the TraceApi bean end to end. Each test calls it, a ListAppender attached to the three
 * loggers collects the events, and logged() encodes them with LogstashEncoder and parses the JSON
 * back, so assertions see fields exactly as shipped. The appender is attached before each test and
 * detached after it. Indexes into the result count events in the order TraceApi wrote them, across
 * all three loggers.
 */
package com.garnonia.pazl.auto.arch.trace.service;

import static org.assertj.core.api.Assertions.assertThat;

import brave.Span;
import brave.Tracer.SpanInScope;
import brave.Tracing;
import brave.baggage.BaggageField;
import brave.baggage.BaggagePropagation;
import brave.baggage.BaggagePropagationConfig.SingleBaggageField;
import brave.propagation.B3Propagation;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnonia.pazl.auto.arch.trace.dto.Trace.TraceDataLog;
import com.garnonia.pazl.auto.arch.trace.dto.security.BaseLog;
import com.garnonia.pazl.auto.arch.trace.dto.security.BusinessAnalyzeLog;
import com.garnonia.pazl.auto.arch.trace.dto.security.BusinessTradeLog;
import com.garnonia.pazl.auto.arch.trace.dto.security.LoginLog;
import com.garnonia.pazl.auto.arch.trace.dto.security.NormalLog;
import com.garnonia.pazl.auto.arch.trace.dto.security.RoleManagementLog;
import com.garnonia.pazl.auto.arch.trace.dto.security.SystemInteractionLog;
import com.garnonia.pazl.auto.arch.trace.eunm.OperationType;
import com.garnonia.pazl.auto.arch.trace.eunm.OperationUserType;
import com.garnonia.pazl.auto.arch.trace.eunm.SourceChannel;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.logstash.logback.encoder.LogstashEncoder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Drives TraceApi as Spring Boot's auto-configuration creates it and reads each event as
 * LogstashEncoder writes it.
 */
@SpringBootTest(classes = TraceApiTest.App.class)
class TraceApiTest {

    /**
     * Has no beans of its own, so the TraceApi injected below can only come from
     * auto-configuration, under the bean name "traceApi".
     */
    @Configuration
    @EnableAutoConfiguration
    static class App {
    }

    /**
     * Declares a user TraceApi and enables auto-configuration itself, so it can run alone in an
     * ApplicationContextRunner to show the library's bean steps aside.
     */
    @Configuration
    @EnableAutoConfiguration
    static class OwnTraceApi {
        @Bean
        TraceApi myTraceApi() {
            return new TraceApi();
        }
    }

    /**
     * The loggers TraceApi writes to; the tests tell events apart by their logger_name.
     */
    private static final String[] LOGGERS = {"traceLogger", "traceSdkLogger", "securityLogger"};

    @Autowired
    private ApplicationContext context;

    @Autowired
    private TraceApi traceApi;

    /**
     * JUnit creates a new test instance per method by default, so every test starts with an empty
     * appender.list.
     */
    private final ListAppender<ILoggingEvent> appender = new ListAppender<>();

    @BeforeEach
    void capture() {
        // Logback appenders drop events until started, so this must come before any call under
        // test.
        appender.start();
        for (String name : LOGGERS) {
            ((Logger) LoggerFactory.getLogger(name)).addAppender(appender);
        }
    }

    @AfterEach
    void release() {
        // The Spring context is cached across tests and the loggers are global, so an appender
        // left attached would keep collecting the next test's events.
        for (String name : LOGGERS) {
            ((Logger) LoggerFactory.getLogger(name)).detachAppender(appender);
        }
    }

    /** The captured events as LogstashEncoder writes them. */
    private List<JSONObject> logged() {
        // Encoders must be started before encode. With the logger context set, the output carries
        // logger_name, and any fields TraceApi attaches to the event appear beside message.
        LogstashEncoder encoder = new LogstashEncoder();
        encoder.setContext((LoggerContext) LoggerFactory.getILoggerFactory());
        encoder.start();
        return appender.list.stream()
                .map(event -> JSON.parseObject(new String(encoder.encode(event), StandardCharsets.UTF_8))).toList();
    }

    @Test
    void autoConfigurationGivesTraceApiUnlessTheApplicationHasItsOwn() {
        // Exactly one TraceApi bean exists, the auto-configured one.
        assertThat(context.getBeansOfType(TraceApi.class)).containsOnlyKeys("traceApi");
        // Once the application defines its own TraceApi, only that bean remains.
        new ApplicationContextRunner().withUserConfiguration(OwnTraceApi.class)
                .run(own -> assertThat(own.getBeansOfType(TraceApi.class)).containsOnlyKeys("myTraceApi"));
    }

    @Test
    void frontEndTraceIsLoggedAsTextAndAsEntries() {
        // Mixed-case keys nested two levels deep, to show lower-casing reaches inner objects.
        traceApi.trace(JSON.parseObject("{\"status\":1,\"event\":\"click\",\"extraInfo\":{\"PageName\":\"home\",\"Inner\":{\"KeyA\":1}}}"));

        List<JSONObject> out = logged();
        // One front-end event yields two log events: the first holds the whole object as JSON text
        // in message, the second carries the same fields as separate entries.
        assertThat(out).hasSize(2);
        assertThat(out.get(0).getString("logger_name")).isEqualTo("traceLogger");
        JSONObject text = JSON.parseObject(out.get(0).getString("message"));
        JSONObject entries = out.get(1);
        assertThat(entries.getString("message")).isEqualTo("trace log front");
        for (JSONObject event : List.of(text, entries)) {
            // Both forms are checked: status 1 became afEventStatus true and status was removed,
            // and PageName and Inner.KeyA became pagename and inner.keya.
            assertThat(event.getBoolean("afEventStatus")).isTrue();
            assertThat(event).doesNotContainKey("status").containsEntry("event", "click");
            assertThat(event.getJSONObject("extraInfo").getString("pagename")).isEqualTo("home");
            assertThat(event.getJSONObject("extraInfo").getJSONObject("inner").getIntValue("keya")).isEqualTo(1);
        }
    }

    @Test
    void frontEndStatusOtherThanOneOrMissingIsFalseAndAnExplicitAfEventStatusIsKept() {
        // Three calls give six events, so the entries forms sit at indexes 1, 3 and 5.
        traceApi.trace(JSON.parseObject("{\"status\":2}"));
        traceApi.trace(JSON.parseObject("{\"extraInfo\":null}"));
        traceApi.trace(JSON.parseObject("{\"status\":1,\"afEventStatus\":false}"));

        List<JSONObject> out = logged();
        // Status 2 maps to false and is still removed.
        assertThat(out.get(1).getBoolean("afEventStatus")).isFalse();
        assertThat(out.get(1)).doesNotContainKey("status");
        // With no status at all the flag is false, and a null extraInfo stays a null entry.
        assertThat(out.get(3).getBoolean("afEventStatus")).isFalse();
        assertThat(out.get(3)).containsEntry("extraInfo", null);
        // An explicit afEventStatus is kept as sent, and status then stays in place.
        assertThat(out.get(5).getBoolean("afEventStatus")).isFalse();
        assertThat(out.get(5).getIntValue("status")).isEqualTo(1);
    }

    @Test
    void sdkTraceEventsCarryLowerCasedExtraInfo() {
        // The second call omits the flag argument and passes null extraInfo.
        traceApi.trace("L001", "flow", "module", "type", "submit", "mario", Map.of("StepName", "s1"));
        traceApi.trace("L001", "flow", "module", "type", "submit", null);

        List<JSONObject> out = logged();
        assertThat(out).hasSize(2);
        for (JSONObject event : out) {
            assertThat(event).containsEntry("logger_name", "traceSdkLogger").containsEntry("loanId", "L001")
                    .containsEntry("businessFlow", "flow").containsEntry("businessModule", "module")
                    .containsEntry("businessType", "type").containsEntry("event", "submit");
        }
        // Only extraInfo keys are lower-cased; top-level names such as loanId keep their case.
        assertThat(out.get(0)).containsEntry("_traceMarioFlag", "mario");
        assertThat(out.get(0).getJSONObject("extraInfo")).containsOnlyKeys("stepname");
        // Without the flag the key is left out entirely, while null extraInfo is still written.
        assertThat(out.get(1)).doesNotContainKey("_traceMarioFlag").containsEntry("extraInfo", null);
    }

    @Test
    void durationEventsMeasureFromTheStartGiven() {
        // Starting one second back means the logged duration must be at least 1000 ms; 60000
        // allows for a slow run.
        long start = System.currentTimeMillis() - 1000;
        traceApi.duration(start, true, "L001", "type", "flow", "module", "submit", "mario", Map.of("StepName", "s1"));
        traceApi.duration(start, false, "L001", "type", "flow", "module", "submit", null);

        List<JSONObject> out = logged();
        assertThat(out).hasSize(2);
        for (JSONObject event : out) {
            assertThat(event.getLongValue("duration")).isBetween(1000L, 60000L);
            assertThat(event).containsEntry("businessType", "type").containsEntry("businessFlow", "flow");
        }
        // The boolean argument becomes afEventStatus.
        assertThat(out.get(0)).containsEntry("afEventStatus", true).containsEntry("_traceMarioFlag", "mario");
        assertThat(out.get(0).getJSONObject("extraInfo")).containsOnlyKeys("stepname");
        assertThat(out.get(1)).containsEntry("afEventStatus", false).containsEntry("extraInfo", null);
    }

    @Test
    void traceRecordIsLoggedPropertyByProperty() {
        TraceDataLog record = new TraceDataLog();
        record.setLoanId("L001");
        record.setBusinessFlow("flow");
        record.set_traceMarioFlag("mario");
        // Holds a start time, not an elapsed time: now minus 1000 goes in, and the assertion below
        // expects about 1000 out, so duration(record) turns it into milliseconds elapsed.
        record.setDuration(System.currentTimeMillis() - 1000);
        record.setExtraInfo(Map.of("PageName", "home"));

        traceApi.duration(record);
        TraceDataLog noExtra = new TraceDataLog();
        // A record with no extraInfo must still log, leaving extraInfo null.
        noExtra.setExtraInfo(null);
        traceApi.duration(noExtra);

        List<JSONObject> out = logged();
        JSONObject event = out.get(0);
        assertThat(event).containsEntry("logger_name", "traceSdkLogger").containsEntry("loanId", "L001")
                .containsEntry("businessFlow", "flow").containsEntry("_traceMarioFlag", "mario");
        assertThat(event.getLongValue("duration")).isBetween(1000L, 60000L);
        assertThat(event.getJSONObject("extraInfo")).containsEntry("pagename", "home");
        assertThat(out.get(1).getJSONObject("extraInfo")).isNull();
    }

    @Test
    void securityLogsWriteEachPropertyWithDefaultsAndFormats() throws Exception {
        // Built in the system zone so the logged operationTime, formatted as yyyy-MM-dd HH:mm:ss,
        // reads the same wall-clock time.
        Date time = Date.from(LocalDateTime.of(2026, 12, 17, 10, 30).atZone(ZoneId.systemDefault()).toInstant());
        LoginLog login = new LoginLog();
        login.setSourceChannel(SourceChannel.iOS);
        login.setOperationType(OperationType.login);
        NormalLog normal = new NormalLog();
        normal.setOperationUserType(OperationUserType.ORGANIZATION);
        // One instance of each BaseLog subclass, so the checks below cover every one.
        List<BaseLog> logs = List.of(login, normal, new BusinessTradeLog(), new BusinessAnalyzeLog(),
                new RoleManagementLog(), new SystemInteractionLog());
        for (BaseLog log : logs) {
            log.setOperationTime(time);
            traceApi.securityLog(log);
        }

        List<JSONObject> out = logged();
        assertThat(out).hasSize(6);
        for (JSONObject event : out) {
            // Every security log gains the same constant fields and this host's address. Without a
            // trace context and with no values set, srcIp and operationUserid are omitted.
            assertThat(event).containsEntry("logger_name", "securityLogger").containsEntry("message", "security log")
                    .containsEntry("companyCode", "PA026").containsEntry("flsLogTag", "security_trace")
                    .containsEntry("appId", "FLS-AFLM").containsEntry("operationTime", "2026-12-17 10:30:00")
                    .containsEntry("serverIp", InetAddress.getLocalHost().getHostAddress())
                    .doesNotContainKey("srcIp").doesNotContainKey("operationUserid");
        }
        // Enums are written by name, and an unset failReason is omitted.
        assertThat(out.get(0)).containsEntry("sourceChannel", "iOS").containsEntry("operationType", "login")
                .doesNotContainKey("failReason");
        // NormalLog and BusinessAnalyzeLog each write a zero page count, under keys that differ in
        // case, so each is asserted as written.
        assertThat(out.get(1)).containsEntry("operationUserType", "ORGANIZATION").containsEntry("recordPagecounts", 0);
        assertThat(out.get(3)).containsEntry("recordPageCounts", 0);
    }

    @Test
    void securityLogTakesSourceIpAndEmptyUserIdFromBaggage() {
        // These names must match the baggage fields TraceApi reads.
        BaggageField forwardedFor = BaggageField.create("X-Forwarded-For");
        BaggageField userId = BaggageField.create("x-baggage-user-id");
        // A local Tracing with both fields as remote baggage; try-with-resources closes it after
        // the calls.
        try (Tracing tracing = Tracing.newBuilder()
                .propagationFactory(BaggagePropagation.newFactoryBuilder(B3Propagation.FACTORY)
                        .add(SingleBaggageField.remote(forwardedFor)).add(SingleBaggageField.remote(userId)).build())
                .build()) {
            Span span = tracing.tracer().nextSpan().start();
            // Baggage can only be updated and read while a span context is current on this thread.
            try (SpanInScope scope = tracing.tracer().withSpanInScope(span)) {
                forwardedFor.updateValue("client-host");
                userId.updateValue("u-42");
                LoginLog fromBaggage = new LoginLog();
                // An empty user id counts as unset, so it is filled from baggage.
                fromBaggage.setOperationUserid("");
                traceApi.securityLog(fromBaggage);
                // Values set on the log take precedence over baggage.
                LoginLog given = new LoginLog();
                given.setOperationUserid("u-7");
                given.setSrcIp("proxy-host");
                traceApi.securityLog(given);
            } finally {
                // Finishing the span before Tracing closes lets the tracer complete it.
                span.finish();
            }
        }

        List<JSONObject> out = logged();
        assertThat(out.get(0)).containsEntry("srcIp", "client-host").containsEntry("operationUserid", "u-42");
        assertThat(out.get(1)).containsEntry("srcIp", "proxy-host").containsEntry("operationUserid", "u-7");
    }
}
