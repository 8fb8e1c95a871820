package com.dravetor.daneshjo.adapter;

/**
 * The types of item that can show in the list
 *
 */
public enum ItemType
{
    /**
     * The ordinals serve as list view type ids, so adding or reordering constants changes the ids
     * and the type count.
     */
    PROFILE_ITEM, DETAIL_ITEM, HEADER_ITEM, MESSAGE_ITEM;
}
