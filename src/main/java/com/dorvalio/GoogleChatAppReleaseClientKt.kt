package com.dorvalio

fun main() {
    // Running this entry point sends only the production release card.
    GoogleChatAppReleaseClient().releaseProductionBuild()
}
