/*
 * Checks the cards GoogleChatMessenger posts from command-line arguments by capturing the single
 * POST sent to a mock webhook and walking its JSON. postedCard runs a send callback against a
 * fresh MockWebServer and returns the first cardsV2 entry. The JsonObject extensions drill from
 * that entry into the header, the first section's widgets and the buttons. GoogleChatSendersTest
 * reuses the same helpers.
 */
package com.dorvalio

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.squareup.okhttp.mockwebserver.MockResponse
import com.squareup.okhttp.mockwebserver.MockWebServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

/**
 * Runs send against a MockWebServer standing in for the webhook, and returns the cardsV2[0] it was posted.
 */
fun postedCard(send: (url: String) -> Unit): JsonObject {
    val server = MockWebServer()
    // Only one response is queued, so the helper expects the sender to make exactly one request;
    // takeRequest reads the first one received.
    server.enqueue(MockResponse().setBody("{}"))
    server.start()
    try {
        // The path and query only make the URL look like a webhook; the test checks just the
        // method and the body.
        send(server.url("/v1/spaces/AAA/messages?key=k&token=t").toString())
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        return JsonParser.parseString(request.utf8Body).asJsonObject["cardsV2"].asJsonArray[0].asJsonObject
    } finally {
        // Shutting down in finally frees the server even when send or an assertion throws.
        server.shutdown()
    }
}

fun JsonObject.header(): JsonObject = this["card"].asJsonObject["header"].asJsonObject

fun JsonObject.paragraph(): String = widgets()[0].asJsonObject["textParagraph"].asJsonObject["text"].asString

fun JsonObject.widgets(): JsonArray = this["card"].asJsonObject["sections"].asJsonArray[0].asJsonObject["widgets"].asJsonArray

/**
 * single() throws unless each widget object has exactly one key, so every widget must be of
 * exactly one kind.
 */
fun JsonObject.widgetKinds(): List<String> = widgets().map { it.asJsonObject.keySet().single() }

fun JsonObject.link(): String = this["onClick"].asJsonObject["openLink"].asJsonObject["url"].asString

/**
 * This assumes the buttonList is the last widget of the first section, which holds for both card
 * layouts.
 */
fun JsonObject.buttons(): List<JsonObject> =
    widgets().last().asJsonObject["buttonList"].asJsonObject["buttons"].asJsonArray.map { it.asJsonObject }

class GoogleChatMessengerTest {
    /**
     * The --url pair always comes first, ahead of the test's own arguments.
     */
    private fun sendArgs(vararg args: String) = postedCard { url -> GoogleChatMessenger().send(arrayOf("--url", url, *args)) }

    @Test
    fun `app release card from the command line`() {
        val card = sendArgs(
            "--type", "app_release", "--title", "Release", "--subtitle", "Build 40", "--desc", "Notes",
            "--action", "Download", "--actionUrl", "https://a.example/1",
            "--action", "Tag", "--actionUrl", "https://a.example/2"
        )
        assertEquals("APP_RELEASE", card["cardId"].asString)
        val header = card.header()
        assertEquals("Release", header["title"].asString)
        assertEquals("Build 40", header["subtitle"].asString)
        assertEquals("https://drive.google.com/uc?export=download&id=FILE_ID", header["imageUrl"].asString)
        assertEquals(listOf("textParagraph", "divider", "buttonList"), card.widgetKinds())
        assertEquals("Notes", card.paragraph())

        // The first button is coloured through a font tag in its text and has no color field,
        // while the second has a plain label and an RGBA color object.
        val (first, second) = card.buttons()
        assertEquals("<font color=\"#92C458\">Download</font>", first["text"].asString)
        assertFalse(first.has("color"))
        assertEquals("https://a.example/1", first.link())
        assertEquals("Tag", second["text"].asString)
        val color = second["color"].asJsonObject
        // The hex pairs 92, C4 and 58 of #92C458 become 146/255, 196/255 and 88/255, with alpha 1.
        assertEquals(listOf(146 / 255f, 196 / 255f, 88 / 255f, 1f),
            listOf("red", "green", "blue", "alpha").map { color[it].asFloat })
        assertEquals("https://a.example/2", second.link())
    }

    @Test
    fun `defaults and unpaired actions`() {
        // Without --type the card id falls back to TEST_EXECUTION. Without --desc there is no
        // paragraph or divider, but an empty buttonList is still present.
        val plain = sendArgs("--title", "Run", "--subtitle", "Report")
        assertEquals("TEST_EXECUTION", plain["cardId"].asString)
        assertEquals(listOf("buttonList"), plain.widgetKinds())
        assertEquals(emptyList<JsonObject>(), plain.buttons())

        val unpaired = sendArgs("--title", "Run", "--subtitle", "Report",
            "--action", "One", "--actionUrl", "https://a.example/1", "--action", "Two")
        // Actions and URLs pair by order, so a trailing --action with no URL still yields a button
        // whose link is empty.
        assertEquals(listOf("https://a.example/1", ""),
            unpaired.buttons().map { it.link() })
    }
}
