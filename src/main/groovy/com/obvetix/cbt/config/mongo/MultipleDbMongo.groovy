/*
 * Holds mutable maps, all starting empty, of Mongo clients and databases keyed by String, plus
 * GridFS buckets grouped under an outer key and then a name.
 */
package com.obvetix.cbt.config.mongo

import com.mongodb.MongoClient
import com.mongodb.client.MongoDatabase
import com.mongodb.client.gridfs.GridFSBucket

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class MultipleDbMongo {
    private static Logger logger = LoggerFactory.getLogger(getClass())

    Map<String, MongoClient> clients = [:]
    Map<String, MongoDatabase> databases = [:]
    Map<String, Map<String, GridFSBucket>> gridFSBucketsMap = [:]
}
