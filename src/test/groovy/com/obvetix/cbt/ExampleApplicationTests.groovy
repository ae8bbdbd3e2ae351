/*
 * Runs the example application's context and checks what each auto-configuration of the library
 * gave it from the settings in application.properties.
 */
package com.obvetix.cbt

import com.obvetix.cbt.autoconfigure.redis.RedissonLockService
import com.obvetix.cbt.autoconfigure.redis.domain.TemporaryInfo
import com.obvetix.cbt.config.properties.JingdongProperties
import com.obvetix.cbt.config.properties.TaobaoProperties
import com.obvetix.cbt.general.TtxSession
import org.elasticsearch.client.RestHighLevelClient
import org.junit.jupiter.api.Test
import org.redisson.api.RedissonClient
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.boot.autoconfigure.EnableAutoConfiguration
import org.springframework.boot.test.context.SpringBootTest
import org.springframework.context.ApplicationContext
import org.springframework.core.io.support.SpringFactoriesLoader
import org.springframework.ldap.core.AttributesMapper
import org.springframework.ldap.core.LdapTemplate
import org.springframework.ldap.core.support.LdapContextSource

import static org.junit.jupiter.api.Assertions.assertEquals
import static org.junit.jupiter.api.Assertions.assertNotNull
import static org.junit.jupiter.api.Assertions.assertTrue

/**
 * Boots the whole context found from ExampleApplication with the settings in
 * application.properties, and all tests share it; the LDAP and Redis tests talk to real servers,
 * so those servers must be reachable at the configured addresses.
 */
@SpringBootTest
class ExampleApplicationTests {

    @Autowired
    ApplicationContext context

    @Test
    void registersTheThreeAutoConfigurations() {
        // These are the class names listed under the EnableAutoConfiguration key in the
        // spring.factories files on the classpath; containsAll lets other libraries add their own
        // entries without failing the check.
        def names = SpringFactoriesLoader.loadFactoryNames(EnableAutoConfiguration, getClass().classLoader)
        assertTrue(names.containsAll([
                "com.obvetix.cbt.autoconfigure.elasticsearch.ElasticsearchConfiguration",
                "com.obvetix.cbt.autoconfigure.ldap.LdapAutoConfiguration",
                "com.obvetix.cbt.autoconfigure.redis.RedissonAutoConfiguration"]))
    }

    @Test
    void elasticsearchClientHoldsBothHosts() {
        def hosts = context.getBean(RestHighLevelClient).lowLevelClient.nodes*.host
        assertEquals(["http://localhost:9200", "https://localhost:9243"], hosts*.toURI())
    }

    @Test
    void ldapTemplateFindsTheExampleEntries() {
        // The context source returns its URLs as an array, so it is turned into a List before the
        // equality check.
        assertEquals(["ldap://localhost:33389"], context.getBean(LdapContextSource).urls as List)
        // The mapper keeps the first value of each entry's cn attribute. The expected list
        // therefore means exactly one person entry, named Alice, under ou=people.
        def names = context.getBean(LdapTemplate).search("ou=people", "(objectClass=person)", { it.get("cn").get() } as AttributesMapper)
        assertEquals(["Alice"], names)
    }

    @Test
    void taobaoAndJingdongSettingsAreBound() {
        def taobao = context.getBean(TaobaoProperties)
        def jingdong = context.getBean(JingdongProperties)
        // SDKUrl is read under that exact property name.
        assertEquals(["taobao-key", "taobao-secret", "http://localhost/taobao/sdk"], [taobao.appKey, taobao.appSecret, taobao.SDKUrl])
        assertEquals(["jingdong-key", "http://localhost/jingdong/redirect", "http://localhost/jingdong/auth"],
                [jingdong.appKey, jingdong.redirectUrl, jingdong.authUrl])
    }

    @Test
    void temporaryInfoRoundTripsThroughRedis() {
        // The lock service only has to exist here; the round trip below goes straight through the
        // Redisson client.
        assertNotNull(context.getBean(RedissonLockService))
        def bucket = context.getBean(RedissonClient).<TemporaryInfo<String>> getBucket("cbt-test:temporary-info")
        bucket.set(new TemporaryInfo<String>(session: new TtxSession(), information: "payload"))
        // getAndDelete reads the value and removes the key in one step, so the test leaves nothing
        // behind and every run starts from an empty key.
        def stored = bucket.getAndDelete()
        assertEquals("payload", stored.information)
        // The session must come back as a TtxSession after being stored in and read back from
        // Redis.
        assertTrue(stored.session instanceof TtxSession)
    }
}
