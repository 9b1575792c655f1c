/*
 * Stand-in for the NetEase IM SDK's recorder types (com.netease.nimlib.sdk.media.record).
 */
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC
}
