/*
 * ChannelInterface wraps the game's listener to clear the stored token before passing this call
 * on.
 */
package prj.chameleon.channelapi;

/** Told when the channel signs the account out on its own side. */
public interface IAccountActionListener {
    void onAccountLogout();
}
