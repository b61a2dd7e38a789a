/*
 * Stand-in for the phone's Wireless Messaging API (javax.wireless.messaging), which no registry
 * serves: only what CardDisplay and the SMS stand-in use.
 */
package javax.wireless.messaging;

public interface Message {

	/** The number the message goes to. */
	public abstract String getAddress();

}
