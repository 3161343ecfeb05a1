/*
 * Covers two listeners. redisFail replays the redis operation named in a RedisVo on its key.
 * testOrder is an ordered listener, reached through its own interface. Both use the message
 * building of ListenerTestSupport.
 */
package cc.mirifen.mq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cc.mirifen.ServiceApplication;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.mall.entity.jms.RedisVo;
import cc.mirifen.mall.iservice.jms.MessageOrderQueueInterface;

import com.aliyun.openservices.ons.api.order.ConsumeOrderContext;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/** mq-infra: replay of a failed redis write, the ordered-queue test tag. */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class InfraListenersTest extends ListenerTestSupport {

    private RedisVo redisVo(String method) {
        RedisVo vo = new RedisVo();
        // Every RedisVo gets a fresh key, so replays do not touch each other's data.
        vo.setKey("t6" + System.nanoTime());
        vo.setMethod(method);
        return vo;
    }

    @Test
    public void aReplayIsConsumedWhenItsMethodRunsAndDeliveredAgainWhenItCannot() {
        // A method the replay can run is consumed. An unknown method name returns false, which
        // asks for redelivery.
        assertTrue(receive("redisFail", "k", redisVo("get")));
        assertFalse(receive("redisFail", "k", redisVo("noSuchMethod")));
    }

    @Test
    public void aReplayRunsTheRedisOperationOnItsKey() {
        RedisService redis = context.getBean(RedisService.class);
        RedisVo vo = redisVo("delete");
        // The value is saved first, so its absence afterwards shows that the replayed delete ran
        // on this key.
        redis.save(vo.getKey(), "v");
        assertTrue(receive("redisFail", vo.getKey(), vo));
        assertNull(redis.get(vo.getKey()));
    }

    @Test
    public void orderedTestMessageIsConsumed() {
        // Ordered listeners take a ConsumeOrderContext and implement MessageOrderQueueInterface,
        // so this one is called directly rather than through receive.
        assertTrue(context.getBean("testOrder", MessageOrderQueueInterface.class)
                .receive(message("testOrder", "k", new HashMap<>()), new ConsumeOrderContext()));
    }
}
