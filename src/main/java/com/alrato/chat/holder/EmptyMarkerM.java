/*
 * Declares no fields or methods, so an instance carries nothing beyond its class.
 */
package com.alrato.chat.holder;

public final class EmptyMarkerM {

}
