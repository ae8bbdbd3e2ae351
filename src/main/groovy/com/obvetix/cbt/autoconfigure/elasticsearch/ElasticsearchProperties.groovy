/*
 * Binds cybertrans.elasticsearch settings; hosts is a comma-separated URL list, and a set username
 * turns on basic authentication.
 */
package com.obvetix.cbt.autoconfigure.elasticsearch

import org.springframework.boot.context.properties.ConfigurationProperties

@ConfigurationProperties(prefix = "cybertrans.elasticsearch")
class ElasticsearchProperties {
    String hosts
    String username
    String password
    Map<String, String> properties = new HashMap<String, String>()
}
