/*
 * Checks that the LDAP auto-configuration steps back for an application's own LdapOperations.
 */
package com.obvetix.cbt.autoconfigure.ldap

import org.junit.jupiter.api.Test
import org.springframework.boot.autoconfigure.AutoConfigurations
import org.springframework.boot.test.context.runner.ApplicationContextRunner
import org.springframework.ldap.core.ContextSource
import org.springframework.ldap.core.LdapOperations
import org.springframework.ldap.core.LdapTemplate

import static org.junit.jupiter.api.Assertions.assertSame

class LdapAutoConfigurationTests {

    @Test
    void applicationsOwnLdapOperationsIsKept() {
        // The context source is a stub that returns null; the template is never queried, only
        // compared by identity.
        def own = new LdapTemplate({ null } as ContextSource)
        // assertSame shows that the auto-configuration kept the application's own bean. getBean by
        // type would also fail if a second LdapOperations had been added beside it.
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(LdapAutoConfiguration))
                .withBean("ownLdapOperations", LdapOperations, { own })
                .run { assertSame(own, it.getBean(LdapOperations)) }
    }
}
