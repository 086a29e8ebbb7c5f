/*
 * Defines the two message kinds, test execution and app release, as enum constants.
 */
package com.dorvalio

enum class MessageType {
    TEST_EXECUTION,
    APP_RELEASE
}
