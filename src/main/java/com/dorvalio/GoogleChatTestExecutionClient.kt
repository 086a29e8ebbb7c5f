/*
 * Posts staging test-run results to a Google Chat webhook as TEST_EXECUTION cards, one for success
 * and one for failure. Each card has a single button pointing at the run's report. Both methods
 * build through GoogleChatClient.Builder with the webhook.url system property or the built-in
 * default, and send immediately.
 */
package com.dorvalio

import com.dorvalio.model.ActionButton

class GoogleChatTestExecutionClient {
    private val url =
        System.getProperty("webhook.url", "https://chat.googleapis.com/v1/spaces/SPACE_ID/messages?key=API_KEY&token=WEBHOOK_TOKEN")

    /**
     * TEST_EXECUTION adds no divider, so the text sits directly above the button.
     */
    fun sendSuccessReport() {
        GoogleChatClient.Builder(url)
            .type(MessageType.TEST_EXECUTION)
            .title("Wheelhouse App - Staging")
            .subtitle("API Automation Workflow Report")
            .description("<b>API is working fine. Nothing to worry about. \uD83E\uDDD8</b>")
            .actionButtons(
                listOf(
                    ActionButton(
                        "https://ci.example/sample-org/report-project/runs/1/artifacts/1",
                        "View Report",
                        textColor = "#92C458"
                    )
                )
            )
            .build()
            .sendMessage()
    }

    /**
     * Red is applied in two places: the description wraps its own text in a font tag, while the
     * button gets its color through textColor.
     */
    fun sendFailureReport() {
        GoogleChatClient.Builder(url)
            .type(MessageType.TEST_EXECUTION)
            .title("Wheelhouse App - Staging")
            .subtitle("API Automation Workflow Report")
            .description("<font color=\"#C62828\"><b>API failure detected. Please check report for more details. \uD83D\uDEA8\uD83D\uDEA8\uD83D\uDEA8</b></font>")
            .actionButtons(
                listOf(
                    ActionButton(
                        "https://ci.example/sample-org/report-project/runs/1/artifacts/1",
                        "View Report",
                        textColor = "#C62828"
                    )
                )
            )
            .build()
            .sendMessage()
    }
}

/**
 * Each call builds and posts its own card, so the two messages go out in this order. An I/O
 * failure in the first call exits the process before the second is sent.
 */
fun main() {
    GoogleChatTestExecutionClient().sendSuccessReport()
    GoogleChatTestExecutionClient().sendFailureReport()
}
