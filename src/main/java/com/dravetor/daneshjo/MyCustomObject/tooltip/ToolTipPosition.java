package com.dravetor.daneshjo.MyCustomObject.tooltip;

/**
 * Where a tooltip shows against its anchor view.
 */
public enum ToolTipPosition {
    /** Above the anchor. */
    TOP
}
