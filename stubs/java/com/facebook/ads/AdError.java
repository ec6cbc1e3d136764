package com.facebook.ads;

/**
 * A plain stand-in for the Audience Network SDK, for running under Robolectric here; written from
 * the calls of App and FBHelper.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
