/*
 * The example application: a Spring Boot application that loads this library from its settings
 * in application.properties, prints what each auto-configuration gave it, and closes again.
 */
package com.obvetix.cbt

import com.obvetix.cbt.config.properties.JingdongProperties
import com.obvetix.cbt.config.properties.TaobaoProperties
import org.elasticsearch.client.RestHighLevelClient
import org.redisson.api.RedissonClient
import org.springframework.boot.SpringApplication
import org.springframework.boot.autoconfigure.SpringBootApplication
import org.springframework.ldap.core.LdapTemplate

@SpringBootApplication
class ExampleApplication {

    static void main(String[] args) {
        def context = SpringApplication.run(ExampleApplication, args)
        println "Elasticsearch hosts: " + context.getBean(RestHighLevelClient).lowLevelClient.nodes*.host
        println "LDAP entries: " + context.getBean(LdapTemplate).list("ou=people")
        println "Redis ping: " + context.getBean(RedissonClient).nodesGroup.pingAll()
        println "Taobao app key: " + context.getBean(TaobaoProperties).appKey
        println "Jingdong app key: " + context.getBean(JingdongProperties).appKey
        context.close()
    }
}
