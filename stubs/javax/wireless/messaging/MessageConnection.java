/*
 * Stand-in for the phone's Wireless Messaging API (javax.wireless.messaging), which no registry
 * serves: only what CardDisplay and the SMS stand-in use.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

	public static final String TEXT_MESSAGE = "text";

	public abstract Message newMessage(String type);

	public abstract int numberOfSegments(Message msg);

	public abstract void send(Message msg) throws IOException;

}
