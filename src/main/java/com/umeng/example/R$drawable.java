/*
 * Holds integer identifiers for drawable resources, one public static final int per name, so code
 * can refer to gradients, button backgrounds, selectors and dialog images by constant instead of
 * by number. The values run one after another from 2130837548 to 2130837571 in the alphabetical
 * order of the names, so every field has its own value and no two share one.
 */
package com.umeng.example;

public final class R$drawable {
    /**
     * Because these are compile-time constants, Java inlines them into the code that reads them,
     * so changing a number here does not reach callers that are already compiled until they are
     * rebuilt.
     */
    public static final int umeng_common_gradient_green = 2130837548;
    public static final int umeng_common_gradient_orange = 2130837549;
    public static final int umeng_common_gradient_red = 2130837550;
    public static final int umeng_update_btn_check_off_focused_holo_light = 2130837551;
    public static final int umeng_update_btn_check_off_holo_light = 2130837552;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837553;
    public static final int umeng_update_btn_check_on_focused_holo_light = 2130837554;
    public static final int umeng_update_btn_check_on_holo_light = 2130837555;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837556;
    public static final int umeng_update_button_cancel_bg_focused = 2130837557;
    public static final int umeng_update_button_cancel_bg_normal = 2130837558;
    public static final int umeng_update_button_cancel_bg_selector = 2130837559;
    public static final int umeng_update_button_cancel_bg_tap = 2130837560;
    public static final int umeng_update_button_check_selector = 2130837561;
    public static final int umeng_update_button_close_bg_selector = 2130837562;
    public static final int umeng_update_button_ok_bg_focused = 2130837563;
    public static final int umeng_update_button_ok_bg_normal = 2130837564;
    public static final int umeng_update_button_ok_bg_selector = 2130837565;
    public static final int umeng_update_button_ok_bg_tap = 2130837566;
    public static final int umeng_update_close_bg_normal = 2130837567;
    public static final int umeng_update_close_bg_tap = 2130837568;
    public static final int umeng_update_dialog_bg = 2130837569;
    public static final int umeng_update_title_bg = 2130837570;
    public static final int umeng_update_wifi_disable = 2130837571;
}
