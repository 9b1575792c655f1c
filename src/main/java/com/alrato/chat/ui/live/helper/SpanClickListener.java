/*
 * Marker type with no methods; LinkSpan stores the one LifeUrlTextView passes.
 */
package com.alrato.chat.ui.live.helper;

public interface SpanClickListener {
}
