/*
 * Stand-in for the GrowingIO marker annotation (com.growingio.android.sdk.instrumentation.Instrumented)
 * put on classes and methods whose events the agent hooks.
 */
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
