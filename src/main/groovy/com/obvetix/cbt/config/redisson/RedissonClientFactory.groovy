/*
 * Builds a Redisson client for a single Redis server from Spring Boot's Redis settings: the
 * host and port, the password and the database.
 */
package com.obvetix.cbt.config.redisson

import org.redisson.Redisson
import org.redisson.api.RedissonClient
import org.redisson.config.Config
import org.springframework.boot.autoconfigure.data.redis.RedisProperties

class RedissonClientFactory {
    private final RedisProperties redisProperties

    RedissonClientFactory(RedisProperties redisProperties) {
        this.redisProperties = redisProperties
    }

    RedissonClient createRedissonClient() {
        Config config = new Config()
        config.useSingleServer()
                .setAddress("redis://" + redisProperties.host + ":" + redisProperties.port)
                .setPassword(redisProperties.password)
                .setDatabase(redisProperties.database)
        return Redisson.create(config)
    }
}
