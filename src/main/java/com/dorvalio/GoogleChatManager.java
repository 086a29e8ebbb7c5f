/*
 * Prints a greeting, then hands the command-line arguments unchanged to a new
 * GoogleChatMessenger's send method.
 */
package com.dorvalio;

public class GoogleChatManager {
    public static void main(final String[] args) {
        System.out.println("Hello world");
        new GoogleChatMessenger().send(args);
    }
}
