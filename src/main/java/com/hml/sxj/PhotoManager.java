/*
 * Routes an activity result back to the game: only the photo pick's request code is handled, and
 * the game is told either the picked image's Uri string or cancel.
 */
package com.hml.sxj;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

/** Hands the result of the game's photo pick back to the game. */
public class PhotoManager {

    /** The request code of the photo pick that the game starts. */
    public static final int PHOTO_REQUEST_CODE = 1001;

    public static void DealWithPhotoResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PHOTO_REQUEST_CODE) {
            return;
        }
        // Any other result code, or an OK result with no data or no data Uri, sends the game
        // nothing.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            UnityPlayer.UnitySendMessage("SDKGameObject", "OnPhoto", data.getData().toString());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            UnityPlayer.UnitySendMessage("SDKGameObject", "OnPhoto", "cancel");
        }
    }
}
