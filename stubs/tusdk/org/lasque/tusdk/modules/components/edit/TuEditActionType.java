package org.lasque.tusdk.modules.components.edit;

/**
 * Stand-in for TuSDK's TuEditActionType (org.lasque.tusdk, not served here): the edit tools.
 */
public enum TuEditActionType {
    TypeAdjust, TypeFilter, TypeSticker
}
