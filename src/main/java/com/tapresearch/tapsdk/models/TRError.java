/*
 * Pairs a numeric error code with its text; both fields are final and either may be null.
 */
package com.tapresearch.tapsdk.models;

/**
 * A reported error: its code and its text.
 */
public final class TRError {

    public final Integer code;
    public final String description;

    public TRError(Integer code, String description) {
        this.code = code;
        this.description = description;
    }
}
