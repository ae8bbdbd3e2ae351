/*
 * Checks the rules of the Elasticsearch auto-configuration: the enabled switch, host parsing and
 * the parse error that fails the start, and basic credentials sent only when a username is set.
 */
package com.obvetix.cbt.autoconfigure.elasticsearch

import com.sun.net.httpserver.HttpServer
import org.elasticsearch.client.Request
import org.elasticsearch.client.RestHighLevelClient
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.extension.ExtendWith
import org.springframework.boot.autoconfigure.AutoConfigurations
import org.springframework.boot.test.context.runner.ApplicationContextRunner
import org.springframework.boot.test.system.CapturedOutput
import org.springframework.boot.test.system.OutputCaptureExtension

import static org.junit.jupiter.api.Assertions.assertEquals
import static org.junit.jupiter.api.Assertions.assertNotNull
import static org.junit.jupiter.api.Assertions.assertTrue

/**
 * Captures standard output so that a test can look for text the configuration logged.
 */
@ExtendWith(OutputCaptureExtension)
class ElasticsearchConfigurationTests {

    /**
     * Loads only ElasticsearchConfiguration. Each withPropertyValues call returns a new runner, so
     * the settings of one run never carry into another.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(ElasticsearchConfiguration))

    @Test
    void givesNoClientUnlessEnabled() {
        // A host without enabled=true gives no client, so the switch is off unless it is set.
        runner.withPropertyValues("cybertrans.elasticsearch.hosts=http://localhost:9200").run {
            assertTrue(it.getBeansOfType(RestHighLevelClient).isEmpty())
        }
    }

    @Test
    void parsesHyphenatedHostsAndFailsTheStartOnABadOne(CapturedOutput output) {
        runner.withPropertyValues("cybertrans.elasticsearch.enabled=true",
                "cybertrans.elasticsearch.hosts=http://es-node-1:9200").run {
            // A hyphenated hostname must come through whole as the node's host name.
            assertEquals("es-node-1", it.getBean(RestHighLevelClient).lowLevelClient.nodes[0].host.hostName)
        }
        // A host with no scheme makes the start fail. The runner records this as startupFailure
        // instead of throwing.
        runner.withPropertyValues("cybertrans.elasticsearch.enabled=true",
                "cybertrans.elasticsearch.hosts=localhost:9200").run {
            assertNotNull(it.startupFailure)
        }
        // Checked after both runs, because the captured output keeps everything logged during the
        // test.
        assertTrue(output.out.contains("Elasticsearch host parse error"))
    }

    @Test
    void sendsBasicCredentialsOnlyWhenUsernameIsSet() {
        def authorizations = []
        // Port 0 lets the system pick a free port, which is read back below.
        def server = HttpServer.create(new InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            authorizations << exchange.requestHeaders.getFirst("Authorization")
            // A length of -1 sends the response with no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            def hosts = "cybertrans.elasticsearch.hosts=http://localhost:" + server.address.port
            // The run with credentials comes first, so its header is the first entry in
            // authorizations.
            [["cybertrans.elasticsearch.username=elastic", "cybertrans.elasticsearch.password=changeme"], []].each { credentials ->
                runner.withPropertyValues(["cybertrans.elasticsearch.enabled=true", hosts, *credentials] as String[]).run {
                    // One real request per run records exactly two headers in all.
                    it.getBean(RestHighLevelClient).lowLevelClient.performRequest(new Request("GET", "/"))
                }
            }
        } finally {
            // Delay 0 stops the server without waiting for open exchanges.
            server.stop(0)
        }
        // The expected header is "Basic " followed by the Base64 of username:password; the run
        // without a username must send no header.
        assertEquals(["Basic " + "elastic:changeme".bytes.encodeBase64(), null], authorizations)
    }
}
