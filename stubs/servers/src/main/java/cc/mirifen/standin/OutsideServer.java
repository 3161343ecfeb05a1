// Stand-in for the outside services that the programs call by fixed host name: WeChat (official account,
// mini program, mini shop), WeChat Pay, enterprise WeChat, DingTalk, YouShu, Kuaidi100, 51tracking, SF, YTO, ZTO,
// JD logistics (JOS), CMB pay and bills, Jiandaoyun, the Tencent and AMap map APIs, Aliyun OSS and the SMS gateway.
// It listens on 127.0.0.1:443 (HTTPS) and 127.0.0.1:80 and answers by Host and path (OutsideRoutes); every call
// is logged on standard output (host, path, body). At start it writes into its folder (first argument, default
// ~/.mirifen/outside):
//   hosts           the hosts file for -Djdk.net.hosts.file: these names, localhost and this machine's name;
//   server.p12      a self-signed certificate for these names, made with keytool (made again when the names change);
//   truststore.p12  that certificate alone, for -Djavax.net.ssl.trustStore (password changeit);
//   refund_cert.p12 the merchant certificate for WeChat Pay refunds (made once): a PKCS12 key pair whose store and
//                   key password is the seeded merchant id, as HttpRequest.wechatRefundHttps loads it.
package cc.mirifen.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.Executors;

public class OutsideServer {

    /** The names the code and weixin-popular 2.8.25 call, and those the settings point at (OSS, SF, YTO, ZTO, JD). */
    static final String[] HOSTS = {
            "api.weixin.qq.com", "file.api.weixin.qq.com", "mp.weixin.qq.com", "open.weixin.qq.com",
            "api.mch.weixin.qq.com", "qyapi.weixin.qq.com", "oapi.dingtalk.com", "zhls.qq.com", "test.zhls.qq.com",
            "poll.kuaidi100.com", "www.kuaidi100.com", "api.51tracking.com", "u-openapi.calvorio.com",
            "sfapi.sf-express.com", "openapi.yto.net.cn", "japi.zto.com", "api.jd.com",
            "ipaynow.acquire.cmbchina.com", "mch.aggreg.cmbchina.com", "api.jiandaoyun.com",
            "apis.map.qq.com", "restapi.amap.com",
            "oss-cn-hangzhou.aliyuncs.com", "mirifen.oss-cn-hangzhou.aliyuncs.com"};

    static final char[] PASS = "changeit".toCharArray();

    /** The merchant id of the seeded WeChat Pay rows (db/zz_seed.sql), the password of the refund certificate. */
    static final String MCH_ID = "mch_local";

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args.length > 0 ? args[0] : System.getProperty("user.home") + "/.mirifen/outside");
        Files.createDirectories(dir);
        OutsideRoutes routes = new OutsideRoutes(dir.resolve("oss"));

        String machine = InetAddress.getLocalHost().getHostName();
        String hosts = "127.0.0.1 localhost\n" + InetAddress.getLocalHost().getHostAddress() + " " + machine + "\n"
                + "127.0.0.1 " + String.join(" ", HOSTS) + "\n";
        Path hostsFile = dir.resolve("hosts");
        Path keyStore = dir.resolve("server.p12");
        Path trustStore = dir.resolve("truststore.p12");
        boolean same = Files.exists(hostsFile) && new String(Files.readAllBytes(hostsFile), StandardCharsets.UTF_8).equals(hosts);
        if (!same || !Files.exists(keyStore) || !Files.exists(trustStore)) {
            Files.deleteIfExists(keyStore);
            Files.deleteIfExists(trustStore);
            StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
            for (String h : HOSTS) {
                san.append(",dns:").append(h);
            }
            Path cert = dir.resolve("server.pem");
            keytool("-genkeypair", "-alias", "outside", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=outside stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", keyStore.toString(), "-storepass", new String(PASS));
            keytool("-exportcert", "-rfc", "-alias", "outside", "-keystore", keyStore.toString(),
                    "-storepass", new String(PASS), "-file", cert.toString());
            keytool("-importcert", "-noprompt", "-alias", "outside", "-file", cert.toString(), "-storetype", "PKCS12",
                    "-keystore", trustStore.toString(), "-storepass", new String(PASS));
            Files.write(hostsFile, hosts.getBytes(StandardCharsets.UTF_8));
        }
        Path refundCert = dir.resolve("refund_cert.p12");
        if (!Files.exists(refundCert)) {
            keytool("-genkeypair", "-alias", MCH_ID, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + MCH_ID, "-storetype", "PKCS12", "-keystore", refundCert.toString(), "-storepass", MCH_ID);
        }

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore.toFile())) {
            ks.load(in, PASS);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", ex -> handle(routes, ex));
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        log("outside stand-in on 127.0.0.1:443 and :80; hosts file " + hostsFile + ", trust store " + trustStore);
    }

    static void keytool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, cmd, 1, args.length);
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + String.join(" ", args));
        }
    }

    static void handle(OutsideRoutes routes, HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            String shown = new String(body, StandardCharsets.UTF_8);
            log(ex.getRequestMethod() + " " + host + path + (query == null ? "" : "?" + query)
                    + (body.length == 0 ? "" : " body=" + (shown.length() > 2000 ? shown.substring(0, 2000) + "..." : shown)));
            OutsideRoutes.Answer a = routes.answer(host, ex.getRequestMethod(), path, query, body);
            for (Map.Entry<String, String> h : a.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.getResponseHeaders().set("Content-Type", a.type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(a.status, head ? -1 : a.body.length == 0 ? -1 : a.body.length);
            if (!head && a.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(a.body);
                }
            }
            log("  -> " + a.status + " " + (a.type.startsWith("image") || a.type.startsWith("application/octet")
                    ? a.body.length + " bytes " + a.type : new String(a.body, StandardCharsets.UTF_8)));
        } catch (Exception e) {
            log("  -> error " + e);
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the exchange is closed below
            }
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static synchronized void log(String s) {
        System.out.println(LocalDateTime.now() + " " + s);
        System.out.flush();
    }
}
