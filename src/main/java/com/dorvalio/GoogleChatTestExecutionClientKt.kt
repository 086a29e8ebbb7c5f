package com.dorvalio

fun main() {
    // Sends both reports back to back, each as its own HTTP post.
    GoogleChatTestExecutionClient().sendSuccessReport()
    GoogleChatTestExecutionClient().sendFailureReport()
}
