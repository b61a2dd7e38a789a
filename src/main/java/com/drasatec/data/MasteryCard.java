/*
 * Holds one card's six text sections and its name as plain fields behind the section accessors.
 * The name is fixed when the card is built, and toString returns it.
 */
package com.drasatec.data;

public class MasteryCard implements ICardSections {

	/**
	 * Each section starts as an empty string, so its getter returns "" until it is set, but any
	 * setter will store null if given it.
	 */
	private String quote="";
	private String text="";
	private String docteach="";
	private String hist="";
	private String misapp="";
	private String perapp="";
	/**
	 * No setter exists, so only a constructor sets the name; the no-argument constructor leaves it
	 * as "".
	 */
	private String cname;

	public MasteryCard(String cardname) {	
		cname=cardname;
	}

	public MasteryCard() {	
		cname="";
	}

	public String getDoctrinalTeaching() {
		return docteach;
	}
	public String getHistoricalSetting() {
		return hist;
	}
	public String getMissionaryApplication() {
		return misapp;
	}
	public String getPersonalApplication() {
		return perapp;
	}
	public String getQuote() {
		return quote;
	}
	public void setQuote(String val) {
		quote=val;
	}
	public String getText() {
		return text;
	}
	public void setDoctrinalTeaching(String val) {
		docteach=val;
	}
	public void setHistoricalSetting(String val) {
		hist=val;
	}
	public void setMissionaryApplication(String val) {
		misapp=val;
	}
	public void setPersonalApplication(String val) {
		perapp=val;
	}
	public void setText(String val) {
		text=val;
	}
	public String getCardName(){
		return cname;
	}
	/**
	 * Returns the name alone, so a card turned into text shows as its name, such as "card3".
	 */
	public String toString(){
		return getCardName();
	}

}
