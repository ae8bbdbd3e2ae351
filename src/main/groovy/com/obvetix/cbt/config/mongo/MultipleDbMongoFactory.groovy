/*
 * Keeps the supplied MongoProperties in a final field and has no other behaviour.
 */
package com.obvetix.cbt.config.mongo

import org.springframework.boot.autoconfigure.mongo.MongoProperties

class MultipleDbMongoFactory {
    private final MongoProperties mongoProperties

    MultipleDbMongoFactory(MongoProperties mongoProperties) {
        this.mongoProperties = mongoProperties
    }
}
