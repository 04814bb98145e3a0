// Stand-in for the Unity engine's activity, which the Unity player cannot be had here to provide: a plain Activity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's own class creates the player view and passes lifecycle and input events to it; this one
 * overrides nothing, so subclasses get only what Activity itself does.
 */
public class UnityPlayerActivity extends Activity {
}
