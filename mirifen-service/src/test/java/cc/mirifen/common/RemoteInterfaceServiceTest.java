/*
 * Boots the application and checks the startup result on two counts: how many types under
 * cc.mirifen carry @RemoteInterfaceService, and that no HttpInvokerProxyFactoryBean bean ended up
 * in the context.
 */
package cc.mirifen.common;

import static org.junit.Assert.assertEquals;

import cc.mirifen.ServiceApplication;
import cc.mirifen.common.rpc.RemoteInterfaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.reflections.Reflections;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * startup: RemoteInterfaceServiceHandle finds the @RemoteInterfaceService interfaces and, with service.my_service
 * naming this program's own service, registers no HttpInvoker proxy for them.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = ServiceApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public class RemoteInterfaceServiceTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void noRemoteProxyIsRegisteredForTheProgramsOwnService() {
        // Reflections scans the classpath under the cc.mirifen prefix. Adding or removing an
        // annotated interface anywhere there changes this count of 14.
        assertEquals(14, new Reflections("cc.mirifen").getTypesAnnotatedWith(RemoteInterfaceService.class).size());
        // An empty name array means no proxy factory bean was registered for any of those
        // interfaces.
        assertEquals(0, context.getBeanNamesForType(HttpInvokerProxyFactoryBean.class).length);
    }
}
