/*
 * Pairs a call ID string with a VoIP call message in two public fields.
 */
package unnamed;

import io.rong.voipkit.message.VoIPCallMessage;

public class CallMessageHolder {
  public String callId;
  
  public VoIPCallMessage message;
}
