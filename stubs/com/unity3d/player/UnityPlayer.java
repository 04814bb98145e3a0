// Stand-in for the Unity engine's player: where the engine hands a message to the game's scripts,
// this logs it under the tag "Unity" as "object.method: message".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String object, String method, String message) {
        // Unity would call the named method on the GameObject of that name; here no GameObject is
        // looked up and no script runs, so only the log line comes of it.
        Log.i("Unity", object + "." + method + ": " + message);
    }
}
