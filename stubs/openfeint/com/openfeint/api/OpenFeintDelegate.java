package com.openfeint.api;

/** Stand-in for the OpenFeint SDK: receives its events, of which the stand-in sends none. */
public abstract class OpenFeintDelegate {
}
