// Stand-in for the Aliyun ONS server: runs the Apache RocketMQ name server (127.0.0.1:9876) and broker
// (127.0.0.1:10911, its fast channel :10909, its HA port :10912) fetched by pom.xml, in one JVM, every listening
// socket on 127.0.0.1 (RocketMQ 4.9.7 has no setting for that). scripts/services.sh starts it:
//   java -Drocketmq.home.dir=stubs/ons -Duser.home=<data folder> -cp <jars> stubs/ons/OnsServer.java
import io.netty.bootstrap.ServerBootstrap;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.broker.BrokerStartup;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.namesrv.NamesrvStartup;
import org.apache.rocketmq.remoting.netty.NettyRemotingServer;

public class OnsServer {

    /** Binds where RocketMQ asks, but on 127.0.0.1. */
    static class LoopbackBootstrap extends ServerBootstrap {
        @Override
        public ServerBootstrap localAddress(SocketAddress address) {
            return super.localAddress(loopback(address));
        }
    }

    static SocketAddress loopback(Object address) {
        return new InetSocketAddress("127.0.0.1", ((InetSocketAddress) address).getPort());
    }

    static Object field(Class<?> type, Object target, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        if (value != null) {
            f.set(target, value);
        }
        return f.get(target);
    }

    static void onLoopback(Object server) throws Exception {
        field(NettyRemotingServer.class, server, "serverBootstrap", new LoopbackBootstrap());
    }

    public static void main(String[] args) throws Exception {
        NamesrvController namesrv = NamesrvStartup.createNamesrvController(new String[0]);
        if (!namesrv.initialize()) {
            System.exit(1);
        }
        onLoopback(namesrv.getRemotingServer());
        Runtime.getRuntime().addShutdownHook(new Thread(namesrv::shutdown));
        namesrv.start();

        BrokerController broker = BrokerStartup.createBrokerController(args);
        onLoopback(broker.getRemotingServer());
        onLoopback(field(BrokerController.class, broker, "fastRemotingServer", null));
        Object ha = field(broker.getMessageStore().getClass(), broker.getMessageStore(), "haService", null);
        Object accept = field(ha.getClass(), ha, "acceptSocketService", null);
        field(accept.getClass(), accept, "socketAddressListen", loopback(field(accept.getClass(), accept, "socketAddressListen", null)));
        BrokerStartup.start(broker);
    }
}
