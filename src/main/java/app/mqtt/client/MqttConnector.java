package app.mqtt.client;

import app.mqtt.MqttConnectionState;

import com.jeremyliao.liveeventbus.LiveEventBus;

import f.g.a.a.c.c0.e.f_2;
import f.g.a.a.c.i;
import f.g.a.a.c.r_2;
import f.g.a.a.c.s_2;
import f.g.a.a.c.t_2;
import f.g.a.b.k.d;
import f.g.a.b.k.e;
import f.g.a.b.m.c;
import f.g.a.b.m.h.e.g;
import f.g.a.b.m.h.e.h;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManagerFactory;

public final class MqttConnector extends MqttConnectionState {

    public f.g.a.b.m.b mqtt5Client;

    public f.g.a.b.m.a asyncClient;

    public String host = "mqtt.example";

    /*
     * Builds a blocking MQTT 5 client with simple authentication, TLS, automatic reconnect
     * (3 s initial, 10 s maximum delay) and listeners that publish the connection state.
     */
    public final void connect(String clientId, String userName, String userToken) {
        // The builder chain sets the client id, user name and token password, then host:28883, TLS
        // with the default trust store and the reconnect delays, then adds the disconnect and
        // connect listeners.
        t_2.a configBuilder = new t_2.a();
        s_2 clientBuilder = new s_2(configBuilder);
        clientBuilder.j_2 = f.g.a.a.c.x.a.j(clientId);
        f_2.a authBuilder = (f_2.a) clientBuilder.r();
        authBuilder.c(userName);
        h passwordBuilder = (g.a) authBuilder;
        // The token is sent as the bytes of this encoding.
        byte[] bytes = userToken.getBytes(t.v.a.a);
        f.g.a.b.m.b blocking = ((c) ((c) ((c) ((f.g.a.b.k.b) ((f.g.a.b.k.b) ((c) ((f.g.a.b.d) ((c) ((c) ((g.a) passwordBuilder.b(bytes))
                .a()).e(this.host).f(28883)).b().a(defaultTrustManagerFactory())).b()).c().b(3L, TimeUnit.SECONDS))
                .c(10L, TimeUnit.SECONDS)).a()).g(new f.g.a.b.k.g() {
                    @Override
                    public final void a(f.g.a.b.k.f_2 it) {
                        String message = "服务器mqtt断开连接" + it.a();
                        MqttConnector.this.setState("disconnected");
                        // postValue can be called from a non-main thread, which these listener
                        // callbacks may run on.
                        MqttConnector.this.stateLiveData.postValue("disconnected");
                        // Subscribers to "mqtt_connect" get FALSE on every disconnect and TRUE on
                        // every connect.
                        LiveEventBus.get("mqtt_connect").post(Boolean.FALSE);
                    }
                })).a(new e() {
                    @Override
                    public final void a(d it) {
                        MqttConnector.this.setState("connected");
                        MqttConnector.this.stateLiveData.postValue("connected");
                        LiveEventBus.get("mqtt_connect").post(Boolean.TRUE);
                    }
                })).d();
        // Each call replaces both client fields. The previous clients are not disconnected here.
        this.mqtt5Client = blocking;
        r_2 rVar = ((i) blocking).a_4;
        if (rVar != null) {
            f.g.a.a.c.h iVar = new f.g.a.a.c.h(rVar);
            this.asyncClient = iVar;
            return;
        }
        // A missing config raises a NullPointerException, and asyncClient keeps its old value.
        throw null;
    }

    private static TrustManagerFactory defaultTrustManagerFactory() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CAs.
            factory.init((KeyStore) null);
            return factory;
        } catch (GeneralSecurityException e) {
            // Wrapped so connect() needs no checked-exception handling.
            throw new IllegalStateException(e);
        }
    }
}
