/*
 * Stand-in for the phone's Wireless Messaging API (javax.wireless.messaging), which no registry
 * serves: only what CardDisplay and the SMS stand-in use.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

	public abstract void setPayloadText(String data);

	public abstract String getPayloadText();

}
