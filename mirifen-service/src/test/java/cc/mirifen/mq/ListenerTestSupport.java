package cc.mirifen.mq;

import cc.mirifen.ServiceApplication;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.mall.iservice.jms.MessageQueueInterface;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * Hands a message to the listener bean named by its tag, the way MessageQueueService's consumer does, with the
 * message built as MessageQueueService builds it (body by ObjectConvert.toBytes, the param's key).
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ListenerTestSupport {

    @Autowired
    protected ApplicationContext context;
    @Autowired
    protected JdbcTemplate jdbc;
    @Value("${ons.topic}")
    private String topic;

    protected Message message(String tag, String key, Object body) {
        Message message = new Message(topic, tag, ObjectConvert.toBytes(body));
        message.setKey(key);
        return message;
    }

    /** true: consumed (CommitMessage); false: to be delivered again (ReconsumeLater). */
    protected boolean receive(String tag, String key, Object body) {
        return context.getBean(tag, MessageQueueInterface.class).receive(message(tag, key, body), new ConsumeContext());
    }
}
