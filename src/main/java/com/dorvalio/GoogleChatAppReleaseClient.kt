/*
 * Posts app release announcements to a Google Chat webhook as cards. Each card is built through
 * GoogleChatClient.Builder with the APP_RELEASE type, a fixed HTML release note and two action
 * buttons, then sent at once. The webhook address is read once per instance from the webhook.url
 * system property, falling back to the built-in default. Running main sends only the production
 * card.
 */
package com.dorvalio

import com.dorvalio.model.ActionButton

class GoogleChatAppReleaseClient {
    /**
     * Read when the instance is created, so setting the property afterwards does not change an
     * existing instance.
     */
    private val url =
        System.getProperty("webhook.url", "https://chat.googleapis.com/v1/spaces/SPACE_ID/messages?key=API_KEY&token=WEBHOOK_TOKEN")

    fun releaseProductionBuild() {
        // APP_RELEASE makes sendMessage place a divider between the note and the buttons. Line
        // breaks are written as <br> tags inside the text. The first button gets a colored
        // background and the second gets colored text.
        GoogleChatClient.Builder(url)
            .type(MessageType.APP_RELEASE)
            .title("Wheelhouse App - Production")
            .subtitle("AppBuild Deployment")
            .description("<b>Release Note:</b>" +
                    "<br>Sprint 2 Deliverables" +
                    "<br>" +
                    "<br>EC-21: Tablet Feedback from patient" +
                    "<br>EC-43: Fixed scrolling issue in sitcoms" +
                    "<br>EC-49: Added ACE assessment" +
                    "<br>EC-51: Added BAM assessment" +
                    "<br>EC-60: Reset Engage Settings when a tablet is unassigned")
            .actionButtons(
                listOf(
                    ActionButton("https://downloads.example/ota-download/40", "Download", backgroundColor = "#92C458"),
                    ActionButton("https://releases.example/sample-project/tag/v1.3.3-rc.1", "v1.3.3-rc.1 Release", textColor = "#92C458"),
                )
            )
            .build()
            .sendMessage()
    }

    /**
     * Same card as the production release, except the title says "Staging" instead of "Production"
     * and the second button label ends in "Tag" instead of "Release".
     */
    fun releaseStagingBuild() {
        // Both methods carry the release note verbatim, so changing the note means editing each
        // copy.
        GoogleChatClient.Builder(url)
            .type(MessageType.APP_RELEASE)
            .title("Wheelhouse App - Staging")
            .subtitle("AppBuild Deployment")
            .description("<b>Release Note:</b>" +
                    "<br>Sprint 2 Deliverables" +
                    "<br>" +
                    "<br>EC-21: Tablet Feedback from patient" +
                    "<br>EC-43: Fixed scrolling issue in sitcoms" +
                    "<br>EC-49: Added ACE assessment" +
                    "<br>EC-51: Added BAM assessment" +
                    "<br>EC-60: Reset Engage Settings when a tablet is unassigned")
            .actionButtons(
                listOf(
                    ActionButton("https://downloads.example/ota-download/40", "Download", backgroundColor = "#92C458"),
                    ActionButton("https://releases.example/sample-project/tag/v1.3.3-rc.1", "v1.3.3-rc.1 Tag", textColor = "#92C458"),
                )
            )
            .build()
            .sendMessage()
    }
}

/**
 * Sends a single card per run. An I/O failure during sending prints the trace and ends the process
 * with code 101.
 */
fun main() {
    GoogleChatAppReleaseClient().releaseProductionBuild()
}
