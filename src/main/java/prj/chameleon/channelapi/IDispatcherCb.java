/*
 * Every channel answer, success or failure, arrives through onFinished; ChannelInterface treats 0
 * as success.
 */
package prj.chameleon.channelapi;

import org.json.JSONObject;

/** Answers a channel call: a result code and its data (null where there is none). */
public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
