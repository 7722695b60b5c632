// Stand-in for helper-redis's Redis (the helper-redis plug-in is not available here).
package me.lucko.helper.redis;

import me.lucko.helper.messaging.Messenger;
import me.lucko.helper.terminable.Terminable;
import redis.clients.jedis.Jedis;

public interface Redis extends Messenger, Terminable {

    Jedis getJedis();

    @Override
    void close();
}
