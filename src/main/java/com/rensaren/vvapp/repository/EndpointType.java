/*
 * Pairs each endpoint kind with a fixed path segment, which getPath returns.
 */
package com.rensaren.vvapp.repository;

public enum EndpointType {

    LESSON("lessons"),
    USER("users");

    private final String path;

    EndpointType(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }
}
