/*
 * Checks the ready-made senders, which take their webhook from the webhook.url system property
 * rather than from arguments. The sent helper points that property at the mock server before each
 * send. clearUrl removes it after every test so it does not carry into other tests.
 */
package com.dorvalio

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GoogleChatSendersTest {
    /**
     * The property is set before the client is constructed, so it is in place whether it is read
     * at construction or at send time.
     */
    private fun sent(send: () -> Unit) = postedCard { url -> System.setProperty("webhook.url", url); send() }

    @AfterEach
    fun clearUrl() {
        System.clearProperty("webhook.url")
    }

    @Test
    fun `release announcements`() {
        val production = sent { GoogleChatAppReleaseClient().releaseProductionBuild() }
        val staging = sent { GoogleChatAppReleaseClient().releaseStagingBuild() }
        // Production and staging cards share one layout and differ only in the title's environment
        // name and the suffix of the second button's label.
        for ((card, env, suffix) in listOf(Triple(production, "Production", "Release"), Triple(staging, "Staging", "Tag"))) {
            assertEquals("APP_RELEASE", card["cardId"].asString)
            assertEquals("Wheelhouse App - $env", card.header()["title"].asString)
            assertEquals(listOf("textParagraph", "divider", "buttonList"), card.widgetKinds())
            assertTrue(card.paragraph().startsWith("<b>Release Note:</b>"))
            val (download, link) = card.buttons()
            assertEquals("Download", download["text"].asString)
            assertTrue(download.has("color"))
            // Here the font tag sits on the second button, unlike the command-line card, where it
            // colours the first.
            assertEquals("<font color=\"#92C458\">v1.3.3-rc.1 $suffix</font>", link["text"].asString)
        }
    }

    @Test
    fun `test run reports`() {
        val success = sent { GoogleChatTestExecutionClient().sendSuccessReport() }
        val failure = sent { GoogleChatTestExecutionClient().sendFailureReport() }
        // Success and failure reports differ only in the font colour of their single button.
        for ((card, color) in listOf(success to "#92C458", failure to "#C62828")) {
            assertEquals("TEST_EXECUTION", card["cardId"].asString)
            assertFalse("divider" in card.widgetKinds())
            assertEquals("<font color=\"$color\">View Report</font>", card.buttons().single()["text"].asString)
        }
    }
}
