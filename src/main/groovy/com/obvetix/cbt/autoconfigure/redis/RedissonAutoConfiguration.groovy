/*
 * Creates a Redisson client and a lock service on top of it, but only when Redisson is on the
 * classpath and after the Redis auto-configuration has run.
 */
package com.obvetix.cbt.autoconfigure.redis

import com.obvetix.cbt.config.redisson.RedissonClientFactory

import org.redisson.api.RedissonClient
import org.springframework.beans.factory.ObjectProvider
import org.springframework.boot.autoconfigure.AutoConfigureAfter
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration
import org.springframework.boot.autoconfigure.data.redis.RedisProperties
import org.springframework.boot.context.properties.EnableConfigurationProperties
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration

@Configuration
@EnableConfigurationProperties([RedisProperties])
@ConditionalOnClass([RedissonClient.class])
@AutoConfigureAfter([RedisAutoConfiguration.class])
class RedissonAutoConfiguration {

    private final RedissonClientFactory redissonClientFactory

    RedissonAutoConfiguration(ObjectProvider<RedisProperties> redisProperties) {
        // getIfUnique yields null when there is no RedisProperties bean or more than one, and that
        // null goes straight to the factory.
        redissonClientFactory = new RedissonClientFactory(redisProperties.getIfUnique())
    }

    @Bean
    @ConditionalOnMissingBean(RedissonClient.class)
    RedissonClient redissonClient() {
        // The factory is built eagerly in the constructor, but a client is created here only if no
        // other RedissonClient bean exists.
        return redissonClientFactory.createRedissonClient()
    }

    @Bean
    RedissonLockService redissonLockService(RedissonClient redissonClient) {
        return new RedissonLockService(redissonClient)
    }
}
