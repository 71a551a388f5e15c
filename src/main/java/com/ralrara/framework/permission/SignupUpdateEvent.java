/*
 * Immutable event carrying two strings, a sign-up's kind and its new state, both fixed in the
 * constructor.
 */
package com.ralrara.framework.permission;

/**
 * EventBus event telling the sign-up screens that a sign-up changed: its kind and its new state.
 */
public class SignupUpdateEvent {
    private final String type;
    private final String state;

    public SignupUpdateEvent(String type, String state) {
        this.type = type;
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }
}
