package com.drasatec.dc;

import com.drasatec.data.MasteryCard;
import com.drasatec.reader.MasteryCardReader;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Single MIDlet that builds every screen once in the constructor and switches between them in
 * commandAction by comparing Command instances, so each Command must be created once and reused.
 */
public class CardDisplay extends MIDlet implements CommandListener {
	
	// main window properties
	Display display;
	/**
	 * One-based number of the card on the view screen; card names are "card" plus this number,
	 * e.g. 7 gives "card7". The navigation methods step it back when a card cannot be opened.
	 */
	private int currentCard;
	
	// welcome screen properties
	List lstWelcome;
	/**
	 * Order must match the cases in the btnWelSelect branch: 0 opens the cards, 1 the About
	 * screen.
	 */
	String[] welcomeitems={"View Cards", "About"};
	Command btnWelSelect;
	Command btnMainExit;
	
	// view screen properties
	Form frmView;
	StringItem lblquote;
	StringItem lbltext;
	StringItem lblmapp;
	StringItem lblpapp;
	StringItem lblhist;
	StringItem lbldoc;
	Command btnViewHome; 
	Command btnViewEnd;
	Command btnViewNext;
	Command btnViewPrev;
	Command btnSendSMS;
	Command btnViewBack;
	Command btnGoto;
	Command btnViewSearch;
	
	// goto screen properties
	Form frmGoto;
	TextField txtgoto;
	Command btnMoveto;
	Command btnGotoCancel;
	
	// about screen properties
	Form frmAbout;
	StringItem lblabout;
	String about="SoftCards\nDoctrine and Covenants Edition\n"
			+ "Developed by Jordan Ellery\n\n";
	Command btnAboutBack;
	
	// SMS select form properties
	List lstSMSOptions;
	String[] smsitems={"Quote Only", 
			"Text Only", 
			"Historical Setting Only", 
			"Doctrinal Teaching Only",
			"Missionary Application Only", 
			"Personal Application Only", 
			"Quote and Text Only",
			"Quote and Historical Setting Only",
			"Quote and Doctrinal Setting Only",
			"Quote and Missionary Application Only",
			"Quote and Personal Application Only",
			"Text and Historical Setting Only",
			"Text and Doctrinal Setting Only",
			"Text and Missionary Application Only",
			"Text and Personal Application Only",
			"Historical and Doctrinal Setting Only",
			"Historical and Missionary Application Only",
			"Historical and Personal Application Only",
			"Doctrinal Setting and Missionary Application Only",
			"Doctrinal Setting and Personal Application Only",
			"Missionary and Personal Application Only"};
	
	/**
	 * Labels of the MULTIPLE list. Position i must hold the section that getDataForSMS returns for
	 * i; reordering one without the other sends the wrong text.
	 */
	String[] smsitems1={"Quote", 
			"Text",
			"Historical Setting",
			"Doctrinal Teaching",
			"Missionary Application",
			"Personal Application"};	
	Command btnSMSSelect;
	Command btnSMSBack;
	
	// SMS send form properties
	Form frmSMS;
	TextField txtSMS;
	TextField txtdest;
	Command btnSMSSend;
	Command btnSMSCancel;
    
    // alert properties
    Alert alert;
    Command cmdYes;
    Command cmdNo;

    //search form properties
    Form frmSearch;
    TextField txtSearch;
    Command btnSearch;
    Command btnSrchCancel;
    Command btnShowResults;
    
    // search results properties
    List lstSearchResults;
    Command btnsrGo;
    Command btnsrBack;

    // constants
    static final int ACTION_TYPE_NEXT=0;
	static final int ACTION_TYPE_PREVIOUS=1;
	static final int ACTION_TYPE_HOME=3;
	static final int ACTION_TYPE_END=4;
	/**
	 * Highest card number; cards are named card1 to card25. The Move-to field takes at most two
	 * digits, so a count above 99 would need a wider field.
	 */
	static final int CARDCOUNT=25;
	
    // constants for card items
    static final int QUOTE_DATA=0;
    static final int TEXT_DATA=1;
    static final int HISTORY_DATA=3;
    static final int DOCTRINE_DATA=4;
    static final int MISSIONARY_DATA=5;
    static final int PERSONAL_DATA=6;
    	
    public CardDisplay() {	
		
		
        // main menu initiation
        lstWelcome=new List("Welcome to Scripture Cards", Choice.IMPLICIT, welcomeitems, null);            
		btnWelSelect=new Command("Select", Command.ITEM, 0);
		btnMainExit=new Command("Exit", Command.EXIT, 1);
		lstWelcome.setSelectCommand(btnWelSelect);       
		lstWelcome.setCommandListener(this);
		lstWelcome.addCommand(btnMainExit);
	
	    // view screen initiation
		frmView= new Form("No Card Selected");
		lblquote=new StringItem("Quote:", "");
	    lbltext=new StringItem("Text:", "");
	    lblmapp=new StringItem("Missionary Application:", "");
	    lbldoc=new StringItem("Doctrinal Teaching:","");
	    lblhist=new StringItem("Historical Setting:", "");
	    lblpapp=new StringItem("Personal Application:", "");
	    btnViewHome = new Command("Home",Command.SCREEN,0);
	    btnViewEnd = new Command("End",Command.SCREEN,3);
	    btnViewBack = new Command("Back",Command.BACK,7);
	    btnViewNext = new Command("Next", Command.SCREEN,1);
	    btnViewPrev = new Command("Previous",Command.SCREEN,2);
	    btnSendSMS = new Command("Send as SMS",Command.SCREEN,4);
	    btnGoto = new Command("Move to", Command.SCREEN, 5);
	    btnViewSearch = new Command("Search", Command.SCREEN, 6);
		frmView.append(lblquote);
	    frmView.append(lbltext);
	    frmView.append(lblhist);
	    frmView.append(lbldoc);
	    frmView.append(lblmapp);
	    frmView.append(lblpapp);		
		frmView.addCommand(btnViewHome); 
		frmView.addCommand(btnViewNext);
		frmView.addCommand(btnViewPrev);
		frmView.addCommand(btnViewEnd);
		frmView.addCommand(btnSendSMS);
		frmView.addCommand(btnGoto);
		frmView.addCommand(btnViewSearch);
		frmView.addCommand(btnViewBack);
		frmView.setCommandListener(this);
		
		// goto screen initiation
		frmGoto = new Form("Move to...");
		// Two digits cover every card up to CARDCOUNT. NUMERIC input may include a minus sign,
		// which is why btnMoveto also checks for a value above zero.
		txtgoto = new TextField("Move to:", "1", 2, TextField.NUMERIC);
		btnGotoCancel = new Command("Cancel", Command.CANCEL,0);
		btnMoveto = new Command("Go", Command.OK,1);
		frmGoto.append(txtgoto);
		frmGoto.addCommand(btnMoveto);
		frmGoto.addCommand(btnGotoCancel);
		frmGoto.setCommandListener(this);
		
		// about screen initiation
		frmAbout = new Form("About");
		about+="Doctrine and Covenants\n"
			+"and Church History\n"
			+"Scripture Mastery Cards\n\n"
			+"\u00a9 2002 by Intellectual Reserve, Inc.\n"
			+"All rights reserved. Printed in the USA.\n"
			+"English approval: 9/02. 32356";
		lblabout = new StringItem("",about);
		btnAboutBack = new Command("Back", Command.BACK, 0);
		frmAbout.append(lblabout);
		frmAbout.addCommand(btnAboutBack);
		frmAbout.setCommandListener(this);
		
		// smsselect form initiation
		lstSMSOptions=new List("Select", Choice.MULTIPLE, smsitems1, null);
		// The list is MULTIPLE, so Select reads every checked flag rather than a single selected
		// index.
		btnSMSSelect = new Command("Select",Command.ITEM, 0);
		btnSMSBack = new Command("Back",Command.BACK, 1);
		lstSMSOptions.addCommand(btnSMSSelect);
		lstSMSOptions.addCommand(btnSMSBack);
		lstSMSOptions.setCommandListener(this);
			
		
		// smsform initiation
		frmSMS = new Form("Send SMS");
		// Allows far more than one 160-character SMS; longer text is only warned about, never cut.
		txtSMS = new TextField("Your Message:","",2000,TextField.ANY);
		txtdest = new TextField("Destination:","",15,TextField.PHONENUMBER);
		btnSMSSend = new Command("Send", Command.SCREEN,0);
		btnSMSCancel = new Command("Cancel", Command.CANCEL,1);
		frmSMS.append(txtdest);
		frmSMS.append(txtSMS);
		frmSMS.addCommand(btnSMSSend);
		frmSMS.addCommand(btnSMSCancel);
		frmSMS.setCommandListener(this);
		
		// alert form initiation
		cmdNo = new Command("No",Command.CANCEL,1);
		cmdYes = new Command("Yes",Command.SCREEN,2);
        
		// search form initiation
		frmSearch = new Form("Search...");
		txtSearch = new TextField("Type a word to find:","",160,TextField.ANY);
		btnSearch = new Command("Find",Command.SCREEN,1);
		btnSrchCancel= new Command("Cancel",Command.SCREEN,2);
		btnShowResults = new Command("View Search Results",Command.SCREEN,3);
		frmSearch.append(txtSearch);
		frmSearch.addCommand(btnSearch);
		frmSearch.addCommand(btnShowResults);
		frmSearch.addCommand(btnSrchCancel);
        frmSearch.setCommandListener(this);
		
        // search results form initiation
		// Starts empty and is refilled by each Find, so View Search Results before any search
		// shows an empty list.
		lstSearchResults= new List("Search Results:", Choice.IMPLICIT);
		btnsrGo = new Command("Go",Command.SCREEN,1);
		btnsrBack = new Command("Back",Command.BACK,2);
		lstSearchResults.setSelectCommand(btnsrGo);
		lstSearchResults.addCommand(btnsrBack);
		lstSearchResults.setCommandListener(this);
		
		// set display to first card
		currentCard=1;		
		
    }
    
    /**
     * Shows a timed alert for four seconds, then switches to next.
     */
    public void showSplashScreen(Display d, Displayable next) {
        /* Use this method to show a welcome message or a splash screen */
    	Image logo=null;
    	try {
    		logo=Image.createImage("/sm.JPG");
    	}
    	catch(Exception e) {
    		System.out.println("from logo: "+e.getMessage());
    	}
        // If the image cannot be loaded, logo stays null and the alert shows text only.
        Alert a=new Alert("Scripture Mastery", "Loading cards....",logo, null);
        a.setTimeout(4000);
        d.setCurrent(a, next);
    }

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {}

	protected void pauseApp() {}

	protected void startApp() throws MIDletStateChangeException {
		// show the splash screen  to the user
		try {
			// startApp runs again on each resume from pause, so the Display is fetched once while
			// the splash is shown on every start.
			if(display==null) {
				display = Display.getDisplay(this);
			}
			showSplashScreen(display,lstWelcome);			
		}
		catch(Exception ee){System.out.println(ee.getMessage());}
	}
	
	/**
	 * Central handler for every screen and the exit alert; branches are tried in order and the
	 * first matching Command wins.
	 */
	public void commandAction(Command c, Displayable d) {
		if(c==btnWelSelect) {
			switch(lstWelcome.getSelectedIndex()) {
				    case 0: {   
	                    // currentCard starts at 1, so a value above 1 means the user has moved
	                    // past the first card this session; at 1 the first card is reloaded
	                    // through the home action.
	                    if(currentCard>1) { 
	                        // current card is already loaded,
	                        // if you are not viewing that card
	                        // go back to that card
	                        display.setCurrent(frmView);
	                    }
	                    else {
	                        // no card has been viewed in this session
	                        // take the user to the first
	                        // show the data from the begining
	                        switchCards(ACTION_TYPE_HOME);
		                    display.setCurrent(frmView);	
	                    }                        
	                    break;
	                }
		            case 1: 
		                display.setCurrent(frmAbout);
		                break;		            	                
			}
		}else if(c==btnAboutBack) display.setCurrent(lstWelcome);
        else if(c==btnViewHome) {
            // show first card
            switchCards(ACTION_TYPE_HOME);
        }
        else if(c==btnViewEnd) {
            // show last card
            switchCards(ACTION_TYPE_END);
        }
		else if(c==btnViewNext) {
		    switchCards(ACTION_TYPE_NEXT);
		}
		else if(c==btnViewPrev) {
		    switchCards(ACTION_TYPE_PREVIOUS);
		}
		else if(c==btnMainExit) {
		    confirmExitApp();
		}
		else if(c==cmdYes) exitApp();
		else if(c==cmdNo) display.setCurrent(lstWelcome);
		else if(c==btnViewBack) {
		    display.setCurrent(lstWelcome);
		}
		else if (c== btnGoto) {
			// An emptied field is refilled with the current card number so Go has a value to
			// parse.
			if(txtgoto.getString().length()==0)
				txtgoto.setString(String.valueOf(currentCard));
			display.setCurrent(frmGoto);
		}
		else if(c==btnGotoCancel) display.setCurrent(frmView);
		else if(c==btnMoveto) {
			if(txtgoto.getString().length()==0) {
				showErrorMessage("Please enter a card number");
				return;
			}
			int cnum = Integer.parseInt(txtgoto.getString());
			// Out-of-range numbers keep the current card; with CARDCOUNT 25, both 0 and 26 are
			// rejected.
			if(cnum<=CARDCOUNT && cnum>0) {
				currentCard=cnum;								
				showThisCard("card"+String.valueOf(cnum));
				display.setCurrent(frmView);
			}
			else {
				// card does not exist
				// advise user and do not switch
				showErrorMessage("Card does not exist\nPlease try again");
			}
		}
		else if(c==btnViewSearch) {
			display.setCurrent(frmSearch);
		}
		else if(c==btnSearch) {
			// A query of only spaces does nothing and the search form stays shown; the untrimmed
			// text is what gets searched.
			if((txtSearch.getString().trim().length())!=0) {
	    	    // show results on a form
	    	    Vector results =
			            new MasteryCardReader().findItem(CARDCOUNT,txtSearch.getString());
			    // A null result counts as a failed search, unlike an empty Vector, which is listed
			    // under the title "No results".
			    if(results!=null) {
				    // show results on a form
	    	        lstSearchResults.deleteAll();

	    	        // tell user how much you found where
				    if(results.size()==0) lstSearchResults.setTitle("No results");
				    else if(results.size()==1) lstSearchResults.setTitle("1 result");
				    else lstSearchResults.setTitle(String.valueOf(results.size())+" results");

				   // append nicely
				   for(int i=0;i<results.size();i++) {
	                   // Each entry's text is later passed to showThisCard as a card name, so each
	                   // result's toString must yield one, as MasteryCard.toString does.
	                   lstSearchResults.append(results.elementAt(i).toString(),null);
		           }	

				   // show list and leave
				   display.setCurrent(lstSearchResults);
	    	    	return;
	    	        }
			    else {
			    	// report to user that the search failed
			        showErrorMessage("Please refine your search...");
			    }
			}
		}
		else if(c==btnSrchCancel) {
			display.setCurrent(frmView);
		}
		else if(c==btnsrBack) {
			display.setCurrent(frmSearch);
		}
		else if(c==btnsrGo) {
		    // With no entries, getSelectedIndex returns -1 and getString throws; the catch leaves
		    // the results list on screen.
		    try {
		    	// from search, show the selected card; its name is "card" plus its number
			    currentCard=Integer.parseInt(lstSearchResults.getString(lstSearchResults.getSelectedIndex()).substring(4));
			    showThisCard(lstSearchResults.getString(lstSearchResults.getSelectedIndex()));
			    display.setCurrent(frmView);
			}
			catch(Exception e) {
				System.out.println("from Go: "+e.getMessage());
			}
		}
		else if(c==btnShowResults) {
			display.setCurrent(lstSearchResults);
		}
		else if(c==btnSendSMS) {
			display.setCurrent(lstSMSOptions);
		}
		else if(c==btnSMSBack) {
            // returning back to view
			display.setCurrent(frmView);
		}
		else if(c==btnSMSCancel) {
            // returning back to select options
			display.setCurrent(lstSMSOptions);
		}
		else if(c==btnSMSSelect) {
			// One flag per list entry, in smsitems1 order; getSelectedFlags fills the array in
			// place.
			boolean[] selected = new boolean[lstSMSOptions.size()];	
	        lstSMSOptions.getSelectedFlags(selected);	        
	        displaySMSForm(selected,lstSMSOptions.size());	        
		}
		else if(c==btnSMSSend) {
			if(txtdest.getString().length()==0) 
				showErrorMessage("Please enter a destination number");
			else if(txtSMS.getString().length()==0)
				showErrorMessage("Your message body is empty!!");
			else sendSMS(txtSMS.getString(), txtdest.getString());
		}
	}
	
	/* displaySMSForm: as menu item is selected,
	 * copy the corresponding data into the SMS send 
	 * form.  Show the send form after.
	 * @param selectedItem is the index of the data combination to send
	 */
	private void displaySMSForm(int selectedItem) {
		String msg="";
		switch(selectedItem) {
		    case 0: // quote
		            msg=lblquote.getText();
		            break;
		    case 1: // text
	            msg=lbltext.getText();
	            break;
		    case 2: // history
	            msg=lblhist.getText();
	            break;
		    case 3: // doctrine
	            msg=lbldoc.getText();
	            break;
		    case 4: // missionary
	            msg=lblmapp.getText();
	            break;
		    case 5: // personal
	            msg=lblpapp.getText();
	            break;
		    case 6: // quote and text
	            msg=lblquote.getText()+"\n"+lbltext.getText();
	            break;
		    case 7: // quote and history
	            msg=lblquote.getText()+"\n"+lblhist.getText();
	            break;
		    case 8: // quote and doctrine
	            msg=lblquote.getText()+"\n"+lbldoc.getText();
	            break;
		    case 9: // quote and missionary
	            msg=lblquote.getText()+"\n"+lblmapp.getText();
	            break;
		    case 10: // quote and personal
	            msg=lblquote.getText()+"\n"+lblpapp.getText();
	            break;
		    case 11: // text and history
	            msg=lbltext.getText()+"\n"+lblhist.getText();
	            break;
		    case 12: // text and doctrine
	            msg=lbltext.getText()+"\n"+lbldoc.getText();
	            break;
		    case 13: // text and missionary
	            msg=lbltext.getText()+"\n"+lblmapp.getText();
	            break;
		    case 14: // text and personal
	            msg=lbltext.getText()+"\n"+lblpapp.getText();
	            break;
		    case 15: // history and doctrine
	            msg=lblhist.getText()+"\n"+lbldoc.getText();
	            break;
		    case 16: // history and missionary
	            msg=lblhist.getText()+"\n"+lblmapp.getText();
	            break;
		    case 17: // history and personal
	            msg=lblhist.getText()+"\n"+lblpapp.getText();
	            break;
		    case 18: // doctrine and missionary
	            msg=lbldoc.getText()+"\n"+lblmapp.getText();
	            break;
		    case 19: // doctrine and personal
	            msg=lbldoc.getText()+"\n"+lblpapp.getText();
	            break;
		    case 20: // missionary and personal
	            msg=lblmapp.getText()+"\n"+lblpapp.getText();
	            break;
		}
		if(msg.length()>=160) showErrorMessage("Your message contains "
				+"more than 160 characters.\nIt may cost you"
				+ " extra to send this message.");
		txtSMS.setString(msg);
		display.setCurrent(frmSMS);
	}
	/* displaySMSForm: as menu items are selected,
	 * copy the corresponding data into the SMS send 
	 * form.  Show the send form after.
	 * @param selectedFlags is an array of the 
	 * selected options of data from the form
	 */
	private void displaySMSForm(boolean[] selectedFlags, int totalSize) {
		// Sections are joined in list order, each followed by a newline; quote "A" and text "B"
		// give "A\nB\n", 4 characters.
		String msg="";
		for(int i=0;i<totalSize;i++) {
			msg=msg+(selectedFlags[i]?getDataForSMS(i)+"\n":"");			
		}
		// Selecting only empty sections yields whitespace alone, which is treated as no selection.
		if(msg.trim().length()==0) {
			showErrorMessage("Please make a selection");
		}
		else {
			// 160 is the length of one plain SMS, and the newlines count: two 80-character
			// sections give 162. The text goes into the form either way; the form is shown first so
			// the warning returns to it.
			txtSMS.setString(msg);
			display.setCurrent(frmSMS);
			if(msg.length()>=160) showErrorMessage("Your message contains "
					+"more than 160 characters.\nIt may cost you"
					+ " extra to send this message.");
		}
	}
	
	/* getDataForSMS: as menu items are selected,
	 * get the corresponding data for the SMS string
	 * @param itemType is an integer representing the item to select
	 * @return a string value of the selection made
	 */
	private String getDataForSMS(int itemType) {
		String thedata="";
		// Case numbers follow the smsitems1 order; any other index contributes an empty section.
		switch(itemType) {
		    case 0: thedata=lblquote.getText();
		            break;
		    case 1: thedata=lbltext.getText();
	                break;
		    case 2: thedata=lblhist.getText();
                    break;
		    case 3: thedata=lbldoc.getText();
	                break;
		    case 4: thedata=lblmapp.getText();
                    break;
		    case 5: thedata=lblpapp.getText();
                    break;
            default: thedata="";
            		 break;
		}		
		return thedata;
	}
	
	/* switchCards: function to navigate through
	 * the various activities that can happen 
	 * on the view screen. 
	 * It calls the correspondense functions for 
	 * the needed tasks
	 */
	public void switchCards(int action) {
		// Any other action value is ignored and the view stays unchanged.
		switch(action) {
		    case ACTION_TYPE_NEXT: showNextCard();
				break;
		    case ACTION_TYPE_PREVIOUS: showPreviousCard();
				break;
		    case ACTION_TYPE_HOME: showHomeCard();
				break;
		    case ACTION_TYPE_END: showEndCard();
				break;
		}
	}
	
	/* showNextCard function used to show the next card
	 * if already at the last card, the function will
	 * switch to the home card
	 */
	private void showNextCard() {
		
		// From the last card, Next wraps round to card 1.
		if(currentCard>=CARDCOUNT) switchCards(ACTION_TYPE_HOME);
		else {
		    currentCard++;		
		    String cardname = "card"+String.valueOf(currentCard);
		    // If the next card cannot be opened, the counter is stepped back so currentCard still
		    // names the card on screen.
		    if (cardExists(cardname)) showThisCard(cardname);
		    else {
		    	// card does not exist
		    	currentCard--;
		    }
		} 
	}	
	
	/* showPreviousCard function used to show the previous card
	 * if the previous card does not exist, the current card
	 * stays shown
	 */
	private void showPreviousCard() {
		
		if(currentCard<=0) switchCards(ACTION_TYPE_HOME);
		else {
		    // From card 1 this asks for "card0"; if that cannot be opened, the counter is restored
		    // and card 1 stays shown.
		    currentCard--;		
		    String cardname = "card"+String.valueOf(currentCard);
		    if (cardExists(cardname)) showThisCard(cardname);
		    else {
		    	// card does not exist
		    	currentCard++;
		    }
		} 
	}
	
	/* showHomeCard function used to show the first card
	 */
	private void showHomeCard() {
		currentCard=1; // set counter to first card
		showThisCard("card1");		
	}
	
	/* showEndCard()
	 * shows the last card that can be shown
	 */
	private void showEndCard() {
                String cardname = "card" + CARDCOUNT;
		// The last card is shown only if it opens; otherwise currentCard and the screen are left
		// as they were.
		if (cardExists(cardname)) {
                    currentCard = CARDCOUNT;
                    showThisCard(cardname);
                }
	}
	
	/* cardExists: function to check for the 
	 * existence of the card to be shown.
	 * @param cardname is the string of the
	 * card name to look for
	 */
	private boolean cardExists(String cardname) {
		// Opens a throwaway reader only to test; no data is read here, and showThisCard opens the
		// card again.
		return new MasteryCardReader().open(cardname);		
	}
	
	/* showThisCard: function to place the data from
	 * the named card on the controls
	 * on the view screen
	 * @param cardname is the name of the card to show
	 */
	private void showThisCard(String cardname) {
		// Fills only the six labels and the form title; callers set currentCard themselves.
		// Exceptions are printed, not shown.
		try {
			MasteryCardReader reader = new MasteryCardReader();
			// If the card cannot be opened, the previous card's text stays and a warning alert
			// names the missing card.
			if(reader.open(cardname)) {
    		    // populate screen
    			reader.read();
    		    MasteryCard card = reader.getCard();
    		    lblmapp.setText(card.getMissionaryApplication());
    		    lblquote.setText(card.getQuote());
    		    lbltext.setText(card.getText());
    		    lbldoc.setText(card.getDoctrinalTeaching());
    		    lblhist.setText(card.getHistoricalSetting());
    		    lblpapp.setText(card.getPersonalApplication());    		   
		        frmView.setTitle("Now at "+cardname);
			}
			else {
				// error reading
				System.out.println("could not find resource...");
	        	showErrorMessage("could not find "+cardname);
			}
		}
		catch(Exception e) {
			System.out.println("at show this card....\n"+e.getMessage());
		}
	}
	
	   /* confirmExitApp: asks the user to confirm before leaving the app
     */
    private void confirmExitApp() {
        // ask if sure to exit                    
        alert=new Alert("Confirm", "Exit SoftCards?", null, AlertType.CONFIRMATION);
        // FOREVER keeps the confirmation up until Yes or No is chosen; No returns to the welcome
        // list whatever screen was current before.
        alert.setTimeout(Alert.FOREVER);
        alert.addCommand(cmdNo);
        alert.addCommand(cmdYes);
        alert.setCommandListener(this);
        Display.getDisplay(this).setCurrent(alert);
    }

    public void showErrorMessage(String msg) {    
        // Shown for three seconds; an alert set without a next screen returns to the screen that
        // was current before it.
        alert = new Alert(null,msg,null, AlertType.WARNING);
        alert.setTimeout(3000);
        display.setCurrent(alert);
    }
    /* exitApp: closes the app
     */
    public void exitApp() {
        try {            
        	// setCurrent(null) asks for the application to move to the background; destroyApp is
        	// called here because notifyDestroyed does not call it.
        	display.setCurrent(null);
            destroyApp(true);
            notifyDestroyed();      
        }        
        catch (Exception e) {        		
        	
        }
    }
    
    /**
     * Hold the last sendSMS arguments; each sending thread copies them when it is made.
     */
    String themessage;
    String thedest;
	public void sendSMS(String msg, String destination) {
	      themessage = msg;
	      thedest = destination;
        // send on a separate thread so the UI is not blocked
        Thread msgThread = new Thread()
        {
            // copied as the thread is made, so a later Send cannot change this one's message
            String text = themessage, number = thedest;
            public void run()
            {
                MessageConnection smsconn = null;
                try {                	
                    String addr 
                           = "sms://"+number;
                    smsconn 
                           = (MessageConnection)Connector.open(addr,Connector.WRITE);
                    TextMessage msg 
                           = (TextMessage)smsconn.newMessage(MessageConnection.TEXT_MESSAGE);
                    msg.setPayloadText(text);
                    smsconn.numberOfSegments(msg);
                    smsconn.send(msg);
                }
                catch(Exception e) {
                    // A failure is printed and shown to the user; a sent message shows nothing.
                    System.out.println(e.getMessage());
                    showErrorMessage("Your message could not be sent");
                }
                finally {
                    // the connection is closed whether or not the message went
                    try { if(smsconn!=null) smsconn.close(); } catch(Exception e) {}
                }
            }
        };
        msgThread.setPriority(Thread.NORM_PRIORITY);
        msgThread.start();
	}
    
}
