/*
 * The lock service bean, holding the Redisson client that its locks are taken through.
 */
package com.obvetix.cbt.autoconfigure.redis

import org.redisson.api.RedissonClient

class RedissonLockService {
    private final RedissonClient redissonClient

    RedissonLockService(RedissonClient redissonClient) {
        this.redissonClient = redissonClient
    }
}
