/*
 * Declares the six text sections of a scripture card (quote, text, historical setting, doctrinal
 * teaching, missionary application and personal application), each as a string getter and setter,
 * and MasteryCard implements them.
 */
package com.drasatec.data;

public interface ICardSections {

	public abstract String getDoctrinalTeaching();

	public abstract void setHistoricalSetting(String val);
	public abstract void setDoctrinalTeaching(String val);
	public abstract void setMissionaryApplication(String val);
	public abstract void setPersonalApplication(String val);
	public abstract void setText(String val);
	public abstract void setQuote(String val);

	public abstract String getHistoricalSetting();

	public abstract String getMissionaryApplication();

	public abstract String getPersonalApplication();

	public abstract String getQuote();

	public abstract String getText();

}
