/*
 * Stand-in for the phone's SMS network: MicroEmulator's Connector.open("sms://<number>") loads
 * this class. A sent message is not sent anywhere; it is written to standard output as one line
 * "SMS to <number>: <text>", which is what the emulator's user sees of it. An address that is not a
 * phone number is refused, as the network would.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {

	private String number;

	/** The network takes a number of digits, with or without a leading "+", and no other address. */
	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		number = name.substring("sms://".length());
		if (!number.matches("\\+?[0-9]+"))
			throw new IllegalArgumentException("invalid address: " + number);
		return this;
	}

	public Message newMessage(String type) {
		return new Text(number);
	}

	/** One message holds 160 characters; each part of a longer one holds 153. */
	public int numberOfSegments(Message msg) {
		int length = ((TextMessage) msg).getPayloadText().length();
		return length <= 160 ? 1 : (length + 152) / 153;
	}

	public void send(Message msg) throws IOException {
		System.out.println("SMS to " + msg.getAddress() + ": " + ((TextMessage) msg).getPayloadText());
	}

	public void close() {
	}

	static class Text implements TextMessage {

		private final String address;
		private String text;

		Text(String address) {
			this.address = address;
		}

		public String getAddress() {
			return address;
		}

		public void setPayloadText(String data) {
			text = data;
		}

		public String getPayloadText() {
			return text;
		}
	}
}
