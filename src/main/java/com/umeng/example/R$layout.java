/*
 * Integer ids for two layouts, numbered one after the other.
 */
package com.umeng.example;

public final class R$layout {
    public static final int umeng_common_download_notification = 2130903051;
    public static final int umeng_update_dialog = 2130903052;
}
