/*
 * An empty final class with no fields or methods.
 */
package com.alrato.chat.ui;

public final class Placeholder {

}
