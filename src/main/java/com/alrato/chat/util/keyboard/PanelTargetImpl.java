/*
 * A PanelTarget that keeps the helper it was made for and adds no behaviour.
 */
package com.alrato.chat.util.keyboard;

final class PanelTargetImpl
        implements PanelTarget {
    final KeyboardPanelHelper owner;

    PanelTargetImpl(KeyboardPanelHelper owner) {
        this.owner = owner;
    }
}
