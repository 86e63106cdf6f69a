/*
 * Reads and writes plain clipboard text through the activity held by PlatformKuaiwan, so that
 * activity must be set before either method runs.
 */
package com.game.platform;

import android.content.Context;
import android.text.ClipboardManager;

public class AppUtils {
    /**
     *  获取剪贴板内容.
     */
    public static String getClipText(){
        ClipboardManager clipboard = (ClipboardManager) PlatformKuaiwan.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard.getText();
        // A clipboard with no text gives an empty string, never null.
        return text == null ? "" : text.toString();
    }

    /**
     * 设置剪贴板内容.
     */
    public static void setClipText(final String content) {
        // The write is posted to the UI thread and this returns at once; a failure is only
        // printed, not reported back.
        PlatformKuaiwan.getGameActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    ClipboardManager clipboard = (ClipboardManager) PlatformKuaiwan.getGameActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
