package com.dravetor.daneshjo.MyCustomObject.tooltip;

/**
 * What closes a tooltip before its timeout.
 */
public enum ToolTipEvent {
    /** A touch on the tooltip itself. */
    TouchInside
}
