package com.facebook.ads;

/**
 * A plain stand-in for the Audience Network SDK, for running under Robolectric here; written from
 * the calls of App and FBHelper. The ad handed to the listener callbacks.
 */
public interface Ad {
}
