/*
 * Replacement for a utility class of the iQiyi game plugin (com.iqiyigame.plugin.utils), which
 * cannot be had here: the members that the widgets call, doing their work for real.
 */
package com.iqiyigame.plugin.utils;

public class GameConfigs {
    /**
     * Whether the floating menu may show a message badge; true until the menu has shown one.
     */
    public static boolean showMsgTips = true;
}
