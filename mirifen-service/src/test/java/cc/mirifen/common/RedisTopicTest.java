/*
 * Boots the whole application and checks that a message sent through PublisherService comes back
 * as a log line once the topic listener has received it. A capturing appender is attached to the
 * logger named after PublisherService. The test sends a text unique to this run and reads captured
 * lines until the expected one shows up or five seconds pass with no new line. The appender is
 * detached at the end whatever the outcome.
 */
package cc.mirifen.common;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.common.cache.PublisherService;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * outbound: PublisherService publishes on the redis string-topic, and ReceiverRedisListener, subscribed through
 * RedisConfig's listener container, receives it (it logs what it got). RabbitMQ (OrderSmsSender) is not here.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class RedisTopicTest {

    @Autowired
    private PublisherService publisher;

    @Test
    public void publishedMessageReachesTheTopicListener() throws Exception {
        // A blocking queue passes lines from whichever thread logs them to the test thread, and
        // lets the test wait with a timeout.
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        AppenderBase<ILoggingEvent> appender = new AppenderBase<ILoggingEvent>() {
            @Override
            protected void append(ILoggingEvent event) {
                received.add(event.getFormattedMessage());
            }
        };
        // Logback's AppenderBase drops events while the appender is not started, so it must be
        // started before it is attached.
        appender.start();
        Logger logger = (Logger) LoggerFactory.getLogger(PublisherService.class);
        logger.addAppender(appender);
        // The nanoTime suffix keeps lines from earlier sends or other tests from matching the
        // expected text.
        String text = "t4-" + System.nanoTime();
        try {
            assertEquals("消息发送成功了", publisher.sendMessage(text));
            String line;
            // Unrelated lines are skipped. Each poll waits up to five seconds again, so the loop
            // ends on the first match or on the first silent five seconds, which leaves line null
            // and fails the assertion.
            do {
                line = received.poll(5, TimeUnit.SECONDS);
            } while (line != null && !line.equals("收到的mq消息" + text));
            assertEquals("收到的mq消息" + text, line);
        } finally {
            // Detaching in finally stops this appender from collecting lines in later tests that
            // share the cached context, even when an assertion fails.
            logger.detachAppender(appender);
        }
    }
}
