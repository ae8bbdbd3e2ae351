/*
 * Builds the Spring LDAP beans from the settings bound under cybertrans.ldap. It makes a context
 * source carrying the credentials, the search base, the read-only flag and a single server URL,
 * and a template that wraps whichever ContextSource bean the context ends up holding. Each bean is
 * skipped when the application already defines its own.
 */
package com.obvetix.cbt.autoconfigure.ldap

import groovy.transform.CompileStatic
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean
import org.springframework.boot.context.properties.EnableConfigurationProperties
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.Configuration
import org.springframework.core.env.Environment
import org.springframework.ldap.core.ContextSource
import org.springframework.ldap.core.LdapOperations
import org.springframework.ldap.core.LdapTemplate
import org.springframework.ldap.core.support.LdapContextSource

@CompileStatic
@Configuration
@EnableConfigurationProperties([LdapProperties])
class LdapAutoConfiguration {

    private final LdapProperties properties

    private final Environment environment

    LdapAutoConfiguration(LdapProperties properties, Environment environment) {
        this.properties = properties
        this.environment = environment
    }

    @Bean
    @ConditionalOnMissingBean
    LdapContextSource ldapContextSource() {
        LdapContextSource source = new LdapContextSource()
        source.userDn = properties.username
        source.password = properties.password
        source.anonymousReadOnly = properties.anonymousReadOnly
        source.base = properties.base
        // Only one URL can come from the properties, so this array always has exactly one entry.
        source.urls = new String[]{properties.url}
        return source
    }
    @Bean
    @ConditionalOnMissingBean(LdapOperations.class)
    LdapTemplate ldapTemplate(ContextSource contextSource) {
        return new LdapTemplate(contextSource)
    }

}
