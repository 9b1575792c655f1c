/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.alrato.chat.download;

public interface DownloadMarker {
}
