// Stand-in for helper-redis's RedisProvider service (the helper-redis plug-in is not available here).
package me.lucko.helper.redis;

public interface RedisProvider {

    Redis getRedis(RedisCredentials credentials);
}
