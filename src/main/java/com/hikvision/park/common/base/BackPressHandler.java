/*
 * Lets a fragment take the back press first; returning true means it consumed the press.
 */
package com.hikvision.park.common.base;

/**
 * A fragment in ui_container that may consume the back press before its activity handles it.
 */
public interface BackPressHandler {

    boolean shouldInterceptBackPress();
}
