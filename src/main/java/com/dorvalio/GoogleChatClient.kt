/*
 * Turns message settings into a Google Chat card message and posts it as JSON over HTTP to a
 * webhook. A Builder collects optional fields, and build copies them into an immutable client,
 * filling in blanks and defaults. sendMessage assembles one card with one section of widgets: the
 * description text unless it is blank, a divider for APP_RELEASE, then a button row. send
 * serializes the message with Gson, prints the JSON and the response body, and exits the process
 * on an I/O failure.
 */
package com.dorvalio

import com.google.gson.GsonBuilder
import com.dorvalio.design.Button
import com.dorvalio.design.ButtonAction
import com.dorvalio.design.ButtonClick
import com.dorvalio.design.ButtonLayout
import com.dorvalio.design.ButtonList
import com.dorvalio.design.Card
import com.dorvalio.design.CardHeader
import com.dorvalio.design.CardLayout
import com.dorvalio.design.CardSection
import com.dorvalio.design.Divider
import com.dorvalio.design.GoogleChatMessage
import com.dorvalio.design.Text
import com.dorvalio.design.TextLayout
import com.dorvalio.design.Widget
import com.dorvalio.design.toColor
import com.dorvalio.model.ActionButton
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody
import com.squareup.okhttp.Response
import java.io.IOException
import kotlin.system.exitProcess

class GoogleChatClient private constructor(builder: Builder) {
    private val url: String
    private val type: MessageType
    private val defaultImageUrl =
        "https://drive.google.com/uc?export=download&id=FILE_ID"

    private val title: String
    private val subtitle: String
    private val description: String?
    private val imageUrl: String
    private val actionButtons: List<ActionButton>

    init {
        url = builder.url
        type = builder.type
        // A missing title or subtitle becomes an empty string. The description stays nullable so
        // that sendMessage can leave out the text widget.
        title = builder.title ?: ""
        subtitle = builder.subtitle ?: ""
        description = builder.description
        imageUrl = builder.imageUrl ?: defaultImageUrl
        this.actionButtons = builder.actionButtons ?: emptyList()
    }

    class Builder(val url: String) {
        /**
         * Defaults to TEST_EXECUTION, so a card gets no divider unless APP_RELEASE is set.
         */
        var type: MessageType = MessageType.TEST_EXECUTION
            private set
        var title: String? = null
            private set
        var subtitle: String? = null
            private set
        var imageUrl: String? = null
            private set
        var description: String? = null
            private set
        var actionButtons: List<ActionButton>? = null
            private set

        /**
         * Each setter returns the same builder through apply, so calls chain in any order, and a
         * later call overwrites an earlier one.
         */
        fun title(title: String) = apply { this.title = title }
        fun subtitle(subtitle: String) = apply { this.subtitle = subtitle }
        fun type(type: MessageType) = apply { this.type = type }
        fun description(description: String?) = apply { this.description = description }
        fun imageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl }
        fun actionButtons(actionButtons: List<ActionButton>) = apply { this.actionButtons = actionButtons }

        fun build() = GoogleChatClient(this)
    }

    fun sendMessage() {
        val widgets: MutableList<Widget> = mutableListOf()
        // sections holds this same list, so widgets added below still land in the card's single
        // section.
        val sections = mutableListOf(CardSection(widgets))

        // A null, empty or whitespace-only description adds no text widget.
        if (!description.isNullOrBlank()) {
            widgets.add(TextLayout(text = Text(text = description)))
        }
        if (type == MessageType.APP_RELEASE) widgets.add(Divider())
        // A button with textColor has its label wrapped in a font tag: textColor "#92C458" with
        // action "Download" gives <font color="#92C458">Download</font>. backgroundColor is
        // converted by toColor, and a null stays null.
        val buttons = actionButtons.map {
            val actionButtonText =
                if (it.textColor != null) "<font color=\"${it.textColor}\">${it.action}</font>" else it.action
            Button(
                text = actionButtonText,
                color = it.backgroundColor?.toColor(),
                onClick = ButtonClick(ButtonAction(
                url = it.url)))
        }
        // The button row is added even when actionButtons is empty, giving an empty ButtonList.
        widgets.add(ButtonLayout(ButtonList(buttons)))

        val cardHeader = CardHeader(title = title, subtitle = subtitle, imageUrl = imageUrl)

        // The card id is the enum constant's name, for example APP_RELEASE.
        val cards = listOf(CardLayout(cardId = type.name, card = Card(cardHeader, sections)))

        val message = GoogleChatMessage(cards = cards)

        return send(url, message)
    }

    private fun send(url: String, message: GoogleChatMessage) {
        val httpClient = OkHttpClient()
        try { // Create JSON using GSON
            val json = GsonBuilder().setPrettyPrinting().create().toJson(message)
            println(json)
            val mediaType = MediaType.parse("application/json")
            val request = Request.Builder()
                .url(url)
                .post(RequestBody.create(mediaType, json))
                .addHeader("content-type", "application/json")
                .build()
            // execute blocks until the reply arrives. Whatever status the webhook returns, its
            // body is printed and the method returns normally.
            val response: Response = httpClient.newCall(request).execute()
            val respStr = response.body().string()
            println(respStr)
        } catch (ex: IOException) {
            ex.printStackTrace()
            // Only IOException is caught here, and it ends the whole JVM with exit code 101.
            exitProcess(101)
        }
    }
}
