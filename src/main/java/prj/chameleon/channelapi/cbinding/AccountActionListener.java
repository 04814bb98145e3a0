package prj.chameleon.channelapi.cbinding;

import prj.chameleon.channelapi.IAccountActionListener;

/** The account listener that the game hands to login. */
public interface AccountActionListener extends IAccountActionListener {
}
