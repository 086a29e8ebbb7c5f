/*
 * Builds a card message from command-line arguments and posts it through GoogleChatClient.
 * kotlinx-cli exposes the options as delegated properties, which hold values only after
 * parser.parse runs, so every read of them comes after that call. Repeated action and actionUrl
 * options are paired by position into ActionButtons. The builder then sends these together with
 * the other options.
 */
package com.dorvalio

import com.dorvalio.model.ActionButton
import kotlinx.cli.ArgParser
import kotlinx.cli.ArgType
import kotlinx.cli.default
import kotlinx.cli.multiple
import kotlinx.cli.required

class GoogleChatMessenger {
    fun send(args: Array<String>) {
        val parser = ArgParser("Google Chat Manager")
        val url by parser.option(ArgType.String, "url", description = "Google Chat Webhook Url").required()
        // Type names are the lowercase enum constants, and typeVariant matches them ignoring case,
        // so both "APP_RELEASE" and "app_release" select APP_RELEASE.
        val typeName: (MessageType) -> String = { it.toString().lowercase() }
        val typeVariant: (String) -> MessageType = { value ->
            MessageType.values().firstOrNull { typeName(it).equals(value, ignoreCase = true) }
                ?: throw IllegalArgumentException("No enum constant $value")
        }
        val type by parser
            .option(
                ArgType.Choice(MessageType.values().toList(), typeVariant, typeName),
                shortName = "type",
                description = "Specify type for message formatting"
            )
            .default(MessageType.TEST_EXECUTION)
        val title: String by parser.option(ArgType.String, "title", description = "Chat message title").required()
        val subtitle: String by parser.option(ArgType.String, "subtitle", description = "Chat message subtitle")
            .required()
        val imageUrl: String? by parser.option(ArgType.String, "imageUrl", description = "Chat message image")
        val description: String? by parser.option(
            ArgType.String, "desc", description = "Chat message detail description"
        )
        val actions: List<String> by parser.option(
            ArgType.String,
            "action",
            description = "Chat message action"
        ).multiple()
        val actionUrls: List<String> by parser.option(
            ArgType.String,
            "actionUrl",
            description = "Chat message action url"
        ).multiple()
        // Missing required options or an unknown type value are reported by the parser here,
        // before any button or message is built.
        parser.parse(args)

        val actionList = mutableListOf<ActionButton>()
        // Even-indexed actions get colored text, odd ones a colored background
        actions.forEachIndexed { index, button ->
            val isEven = index % 2 == 0
            // An action with no url at the same index gets an empty url, and urls beyond the
            // action count are ignored. For actions A, B and C, A and C get colored text while B
            // gets a colored background.
            actionList.add(
                ActionButton(
                    actionUrls.getOrNull(index) ?: "",
                    button,
                    textColor = if (isEven) "#92C458" else null,
                    backgroundColor = if (!isEven) "#92C458" else null
                ))
        }

        GoogleChatClient.Builder(url)
            .type(type)
            .title(title)
            .subtitle(subtitle)
            .imageUrl(imageUrl)
            .description(description)
            .actionButtons(actionList)
            .build()
            .sendMessage()
    }
}
