package com.alrato.chat.holder;

/**
 * The user followed or unfollowed someone; as an EmptyMarkerH it also reaches that event's
 * subscribers, whose follow counts are then stale.
 */
public final class FollowActionEvent extends EmptyMarkerH {
}
