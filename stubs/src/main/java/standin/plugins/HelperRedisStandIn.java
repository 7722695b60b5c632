// Stand-in for the helper-redis plug-in: helper's real AbstractMessenger carried over Redis pub/sub with Jedis.
package standin.plugins;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.lucko.helper.messaging.AbstractMessenger;
import me.lucko.helper.redis.Redis;
import me.lucko.helper.redis.RedisCredentials;
import me.lucko.helper.redis.RedisProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;
import redis.clients.jedis.BinaryJedisPubSub;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Protocol;
import standin.Out;

public class HelperRedisStandIn extends JavaPlugin implements RedisProvider {

    private static volatile JedisRedis latest;

    /** Sends a String on the channel through the most recently created messenger (the plug-in's). */
    public static void publish(String channel, String text) {
        latest.getChannel(channel, String.class).sendMessage(text);
    }

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(RedisProvider.class, this, this, ServicePriority.Normal);
    }

    @Override
    public Redis getRedis(RedisCredentials credentials) {
        String password = credentials.getPassword();
        JedisPool pool = password == null || password.isEmpty()
                ? new JedisPool(credentials.getAddress(), credentials.getPort())
                : new JedisPool(new JedisPoolConfig(), credentials.getAddress(), credentials.getPort(), Protocol.DEFAULT_TIMEOUT, password);
        return latest = new JedisRedis(pool, new Subscriber());
    }

    /** Holds the subscriptions helper asks for and hands incoming messages to the messenger. */
    private static final class Subscriber extends BinaryJedisPubSub {

        // Always subscribed, so the connection stays open while helper has no channels.
        private static final byte[] IDLE = "standin:idle".getBytes(UTF_8);
        private final Set<String> channels = ConcurrentHashMap.newKeySet();
        private AbstractMessenger messenger;

        synchronized void add(String channel) {
            channels.add(channel);
            if (isSubscribed())
                subscribe(channel.getBytes(UTF_8));
        }

        synchronized void remove(String channel) {
            channels.remove(channel);
            if (isSubscribed())
                unsubscribe(channel.getBytes(UTF_8));
        }

        synchronized void stop() {
            if (isSubscribed())
                unsubscribe();
        }

        @Override
        public synchronized void onSubscribe(byte[] channel, int subscribedChannels) {
            if (Arrays.equals(channel, IDLE))
                channels.forEach(name -> subscribe(name.getBytes(UTF_8)));
        }

        @Override
        public void onMessage(byte[] channel, byte[] message) {
            messenger.registerIncomingMessage(new String(channel, UTF_8), message);
        }
    }

    private static final class JedisRedis extends AbstractMessenger implements Redis {

        private final JedisPool pool;
        private final Subscriber subscriber;
        private volatile boolean closed;

        JedisRedis(JedisPool pool, Subscriber subscriber) {
            super((channel, message) -> {
                try (Jedis jedis = pool.getResource()) {
                    jedis.publish(channel.getBytes(UTF_8), message);
                }
            }, subscriber::add, subscriber::remove);
            this.pool = pool;
            this.subscriber = subscriber;
            subscriber.messenger = this;
            Thread thread = new Thread(this::listen, "helper-redis subscriber");
            thread.setDaemon(true);
            thread.start();
        }

        private void listen() {
            while (!closed) {
                try (Jedis jedis = pool.getResource()) {
                    jedis.subscribe(subscriber, Subscriber.IDLE);
                } catch (Exception e) {
                    if (closed)
                        return;
                    Out.print("[log] Redis subscriber: " + e.getMessage());
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                }
            }
        }

        @Override
        public Jedis getJedis() {
            return pool.getResource();
        }

        @Override
        public void close() {
            closed = true;
            subscriber.stop();
            pool.close();
        }
    }
}
