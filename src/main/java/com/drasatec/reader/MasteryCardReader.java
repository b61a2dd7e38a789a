/*
 * Loads mastery cards from classpath resources laid out as "/<card>/<field>" and searches them for
 * a phrase. open stores the card name and checks that its history resource can be read. read then
 * builds a new card from six field resources through readDetails and readData, and getCard returns
 * it. The stored name and card are shared state, so open must come before read, and each search
 * overwrites both.
 */
package com.drasatec.reader;

import com.drasatec.data.MasteryCard;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class MasteryCardReader {

	/**
	 * Starts as an empty card, so getCard returns a card even before any read.
	 */
	MasteryCard onecard;

	private String cardName;

	public MasteryCardReader() {
		onecard = new MasteryCard();
	}

	public boolean open(String name) {
		try {
			setCardName(name);
			// reading one byte of the history resource checks that the card exists
			DataInputStream dstr = new DataInputStream(getClass()
					.getResourceAsStream(
							new StringBuffer("/").append(getCardName()).append(
									"/history").toString()));
			dstr.read();
			dstr.close();
			return true;
		} catch (Exception e) {
			System.out.println("at open:" + e.getMessage());
			return false;
		}
	}

	private void setCardName(String cname) {
		this.cardName = cname;
	}

	public String getCardName() {
		return this.cardName;
	}

	/**
	 * Every call fills a new card named after the opened card, which getCard then returns.
	 */
	public void read() {
		try {
			onecard = new MasteryCard(getCardName());
			onecard.setQuote(readDetails("quote"));
			onecard.setText(readDetails("text"));
			onecard.setMissionaryApplication(readDetails("mission"));
			onecard.setPersonalApplication(readDetails("personal"));
			onecard.setDoctrinalTeaching(readDetails("doctrine"));
			onecard.setHistoricalSetting(readDetails("history"));
		} catch (Exception e) {
			System.out.println("at read:" + e.getMessage());
		}

	}

	/**
	 * Turns any failure into "", so one missing field does not stop read from filling the
	 * remaining fields.
	 */
	private String readDetails(String resourcename) {
		try {
			return readData(resourcename);
		} catch (Exception e) {
			System.out.println("from readdetails:" + e.getMessage());
			return "";
		}
	}

	private String readData(String res) {

		InputStream is = getClass().getResourceAsStream(
				new StringBuffer("/").append(getCardName()).append("/")
						.append(res).toString());

		try {

			StringBuffer sb = new StringBuffer();
			int chr;
			// Each byte is cast straight to a char, so text is decoded one byte per character; a
			// multi-byte UTF-8 character comes out as several chars.
			while ((chr = is.read()) != -1)
				sb.append((char) chr);
			is.close();
			return sb.toString();
		} catch (Exception e) {
			// Reached when the resource is absent, because read on a null stream throws; the field
			// then gets "", so a search still reads the other cards.
			System.out.println("Unable to create stream");
			return "";
		}

	}

	public MasteryCard getCard() {
		return this.onecard;

	}

	/**
	 * Tries card1 through cardCount inclusive, so cardCount 3 tries card1, card2 and card3, and
	 * skips any card whose open fails. Returns the names of matching cards, or null if an
	 * exception escapes.
	 */
	public Vector findItem(int cardCount, String item) {
		try {
			Vector items = new Vector();
			System.out.println("Started search...");
			for (int i = 1; i <= cardCount; i++) {
				if (this.open("card" + String.valueOf(i))) {
					this.read();
					MasteryCard card = this.getCard();

					if (stringContains(card.getHistoricalSetting(), item)
							|| stringContains(card.getDoctrinalTeaching(), item)
							|| stringContains(card.getMissionaryApplication(),
									item)
							|| stringContains(card.getPersonalApplication(),
									item)
							|| stringContains(card.getQuote(), item)
							|| stringContains(card.getText(), item)) {
						items.addElement("card" + String.valueOf(i));

					}

				}
			}
			return items;
		} catch (Exception e) {
			System.out.println("from finditem: " + e.getMessage());
			return null;
		}

	}

	/**
	 * The upper bound is exclusive, so cardFrom 1 and cardTo 4 try card1 to card3. Returns the
	 * matching card objects rather than their names; each is distinct because read builds a new
	 * card.
	 */
	public Vector findItem(int cardFrom, int cardTo, String item) {
		try {
			Vector items = new Vector();

			for (int i = cardFrom; i < cardTo; i++) {
				if (this.open("card" + String.valueOf(i))) {
					this.read();
					MasteryCard card = this.getCard();
					if (stringContains(card.getHistoricalSetting(), item)
							|| stringContains(card.getDoctrinalTeaching(), item)
							|| stringContains(card.getMissionaryApplication(),
									item)
							|| stringContains(card.getPersonalApplication(),
									item)
							|| stringContains(card.getQuote(), item)
							|| stringContains(card.getText(), item)) {
						items.addElement(card);

					}

				}
			}
			return items;
		} catch (Exception e) {
			System.out.println("from finditem: " + e.getMessage());
			return null;
		}

	}

	/**
	 * Case-insensitive substring test; an empty subString matches every card, since indexOf("") is
	 * 0.
	 */
	private boolean stringContains(String mainString, String subString) {
		return mainString.toLowerCase().indexOf(subString.toLowerCase()) >= 0;
	}

}
