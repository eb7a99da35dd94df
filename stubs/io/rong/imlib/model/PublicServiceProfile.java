/*
 * Stand-in for the chat SDK's public service profile: the name shown for a public service
 * conversation.
 */
package io.rong.imlib.model;

public class PublicServiceProfile {

    private String name;

    public PublicServiceProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
