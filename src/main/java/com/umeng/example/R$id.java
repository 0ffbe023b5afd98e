/*
 * Maps view names to integer ids in one class of constants. Unlike the drawable constants, the
 * numbers do not follow name order: umeng_common_notification is 2131099726 while
 * umeng_common_notification_controller is 2131099723. The fifteen values cover 2131099722 to
 * 2131099736 with no repeats, so nothing should be inferred from a name's position.
 */
package com.umeng.example;

public final class R$id {
    public static final int umeng_common_icon_view = 2131099722;
    public static final int umeng_common_notification = 2131099726;
    public static final int umeng_common_notification_controller = 2131099723;
    public static final int umeng_common_progress_bar = 2131099729;
    public static final int umeng_common_progress_text = 2131099728;
    public static final int umeng_common_rich_notification_cancel = 2131099725;
    public static final int umeng_common_rich_notification_continue = 2131099724;
    public static final int umeng_common_title = 2131099727;
    public static final int umeng_update_content = 2131099732;
    public static final int umeng_update_id_cancel = 2131099735;
    public static final int umeng_update_id_check = 2131099733;
    public static final int umeng_update_id_close = 2131099731;
    public static final int umeng_update_id_ignore = 2131099736;
    public static final int umeng_update_id_ok = 2131099734;
    public static final int umeng_update_wifi_indicator = 2131099730;
}
