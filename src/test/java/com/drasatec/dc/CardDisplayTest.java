/*
 * Starts CardDisplay headless in MicroEmulator and plays a user's part by calling its
 * commandAction with each command and the screen it belongs to, then checks which screen shows and
 * what its labels hold. Every step goes through act, which waits in current for the display thread
 * to finish the screen changes asked for before anything is asserted. The tests share the MIDlet's
 * state (the last card shown, the last search results, the SMS form), so each test begins on the
 * screen where the one before it ended. Timed alerts and text from the sending thread are awaited
 * by polling with short sleeps and a bounded number of tries.
 */
package com.drasatec.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives CardDisplay as MicroEmulator runs it: the MIDlet's own commands on the screens that show
 * them. One emulator serves every test, so they run in name order and Exit comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CardDisplayTest {

	/**
	 * Set once in startEmulator and used by every test and helper.
	 */
	static CardDisplay midlet;
	/**
	 * Taken at start-up, before the splash times out and hands on, so j1 can still inspect it
	 * later.
	 */
	static Displayable splash;

	@BeforeClass
	public static void startEmulator() throws Exception {
		// The in-memory record store keeps no data between runs, and the system class loader loads
		// the MIDlet with the same loader as this test, so the cast below works.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"com.drasatec.dc.CardDisplay" });
		midlet = (CardDisplay) MIDletBridge.getCurrentMIDlet();
		splash = current();
	}

	/** The screen shown once the display has handled every screen change asked for so far. */
	static Displayable current() throws InterruptedException {
		// One round waits for the work queued before it; the second round also waits for any work
		// that the first round's work queued in turn.
		for (int i = 0; i < 2; i++) {
			final CountDownLatch done = new CountDownLatch(1);
			midlet.display.callSerially(new Runnable() {
				public void run() {
					done.countDown();
				}
			});
			// Fails instead of hanging if the display thread does not run the call within 5
			// seconds.
			assertTrue("the display answers", done.await(5, TimeUnit.SECONDS));
		}
		return midlet.display.getCurrent();
	}

	/**
	 * The command is given straight to the handler with the screen named here, so it acts even
	 * when another screen is showing.
	 */
	static void act(javax.microedition.lcdui.Command c, Displayable d) throws InterruptedException {
		midlet.commandAction(c, d);
		current();
	}

	/** The text of the alert shown, waiting for one that a sending thread raises. */
	static String alertText() throws InterruptedException {
		Displayable d = current();
		// Up to 50 polls of 100 ms, about 5 seconds, because a sending thread can raise the alert
		// after act has returned.
		for (int i = 0; i < 50 && !(d instanceof Alert); i++) {
			Thread.sleep(100);
			d = current();
		}
		assertTrue("an alert is shown", d instanceof Alert);
		return ((Alert) d).getString();
	}

	static void viewCard(int number) throws InterruptedException {
		midlet.txtgoto.setString(String.valueOf(number));
		act(midlet.btnMoveto, midlet.frmGoto);
		assertShowsCard(number);
	}

	/** Waits for a timed alert to hand on to the expected screen. */
	static void assertLeadsTo(Displayable expected) throws InterruptedException {
		// Up to 60 polls of 100 ms, about 6 seconds, which leaves time for a timed alert to
		// expire.
		for (int i = 0; i < 60 && current() != expected; i++)
			Thread.sleep(100);
		assertSame(expected, current());
	}

	static void assertShowsCard(int number) throws InterruptedException {
		assertSame(midlet.frmView, current());
		// The title has no space before the number, e.g. "Now at card7".
		assertEquals("Now at card" + number, midlet.frmView.getTitle());
		assertTrue(midlet.lblquote.getText().startsWith("Card " + number + " quote:"));
	}

	@Test
	public void j1StartShowsSplashThenWelcome() throws Exception {
		Alert a = (Alert) splash;
		assertEquals("Loading cards....", a.getString());
		assertNotNull(a.getImage());
		assertLeadsTo(midlet.lstWelcome);
		assertEquals("View Cards", midlet.lstWelcome.getString(0));
		assertEquals("About", midlet.lstWelcome.getString(1));
	}

	@Test
	public void j2AboutAndBack() throws Exception {
		midlet.lstWelcome.setSelectedIndex(1, true);
		act(midlet.btnWelSelect, midlet.lstWelcome);
		assertSame(midlet.frmAbout, current());
		assertTrue(midlet.lblabout.getText().startsWith("SoftCards\n"));
		act(midlet.btnAboutBack, midlet.frmAbout);
		assertSame(midlet.lstWelcome, current());
	}

	@Test
	public void j3ViewCardsShowsFirstThenLastShown() throws Exception {
		midlet.lstWelcome.setSelectedIndex(0, true);
		act(midlet.btnWelSelect, midlet.lstWelcome);
		assertShowsCard(1);
		assertEquals("Card 1 text: a short study passage about the acorn", midlet.lbltext.getText());
		assertEquals("Card 1 history: first told in a season of quiet change", midlet.lblhist.getText());
		assertTrue(midlet.lbldoc.getText().startsWith("Card 1 doctrine:"));
		assertTrue(midlet.lblmapp.getText().startsWith("Card 1 mission:"));
		assertTrue(midlet.lblpapp.getText().startsWith("Card 1 personal:"));
		// Moving on to card 2 and then leaving shows that View Cards resumes at the last card
		// shown instead of card 1.
		act(midlet.btnViewNext, midlet.frmView);
		act(midlet.btnViewBack, midlet.frmView);
		act(midlet.btnWelSelect, midlet.lstWelcome);
		assertShowsCard(2);
	}

	@Test
	public void j4NextPreviousHomeEnd() throws Exception {
		act(midlet.btnViewHome, midlet.frmView);
		assertShowsCard(1);
		// Previous on card 1 stays on card 1, while Next on the last card wraps round to card 1
		// below.
		act(midlet.btnViewPrev, midlet.frmView);
		assertShowsCard(1);
		for (int n = 2; n <= CardDisplay.CARDCOUNT; n++) {
			act(midlet.btnViewNext, midlet.frmView);
			assertShowsCard(n);
		}
		act(midlet.btnViewNext, midlet.frmView);
		assertShowsCard(1);
		act(midlet.btnViewEnd, midlet.frmView);
		// Expects 25 cards, the same count that makes 26 out of range in j5.
		assertShowsCard(25);
		act(midlet.btnViewPrev, midlet.frmView);
		assertShowsCard(24);
		act(midlet.btnViewBack, midlet.frmView);
		assertSame(midlet.lstWelcome, current());
		act(midlet.btnWelSelect, midlet.lstWelcome);
		assertShowsCard(24);
	}

	@Test
	public void j5MoveTo() throws Exception {
		act(midlet.btnGoto, midlet.frmView);
		assertSame(midlet.frmGoto, current());
		viewCard(25);
		// The view form is showing, but viewCard hands the command to the go-to form directly, so
		// the move still happens.
		viewCard(1);
		act(midlet.btnViewNext, midlet.frmView);
		assertShowsCard(2);
		act(midlet.btnGoto, midlet.frmView);
		// An empty entry, 0 and 26 are each refused with an alert, and after them Cancel still
		// shows card 2.
		midlet.txtgoto.setString("");
		act(midlet.btnMoveto, midlet.frmGoto);
		assertEquals("Please enter a card number", alertText());
		midlet.txtgoto.setString("0");
		act(midlet.btnMoveto, midlet.frmGoto);
		assertTrue(alertText().startsWith("Card does not exist"));
		midlet.txtgoto.setString("26");
		act(midlet.btnMoveto, midlet.frmGoto);
		assertTrue(alertText().startsWith("Card does not exist"));
		act(midlet.btnGotoCancel, midlet.frmGoto);
		assertShowsCard(2);
	}

	static void find(String word) throws InterruptedException {
		midlet.txtSearch.setString(word);
		act(midlet.btnSearch, midlet.frmSearch);
	}

	@Test
	public void j6Search() throws Exception {
		act(midlet.btnViewSearch, midlet.frmView);
		assertSame(midlet.frmSearch, current());
		// Upper-case "RIVER" finds 4 cards, so the search ignores case; results are listed by card
		// name, card4 first and card7 fourth.
		find("RIVER");
		assertSame(midlet.lstSearchResults, current());
		assertEquals("4 results", midlet.lstSearchResults.getTitle());
		assertEquals("card4", midlet.lstSearchResults.getString(0));
		assertEquals("card7", midlet.lstSearchResults.getString(3));
		act(midlet.btnsrBack, midlet.lstSearchResults);
		assertSame(midlet.frmSearch, current());
		find("zebra");
		assertEquals("No results", midlet.lstSearchResults.getTitle());
		act(midlet.btnsrBack, midlet.lstSearchResults);
		// A search made only of spaces runs no search and the search form stays shown.
		find("   ");
		assertSame(midlet.frmSearch, current());
		find("17");
		assertEquals("1 result", midlet.lstSearchResults.getTitle());
		act(midlet.btnsrBack, midlet.lstSearchResults);
		// Shows the results of the last search ("17") again without searching anew.
		act(midlet.btnShowResults, midlet.frmSearch);
		assertSame(midlet.lstSearchResults, current());
		midlet.lstSearchResults.setSelectedIndex(0, true);
		act(midlet.btnsrGo, midlet.lstSearchResults);
		assertShowsCard(17);
		act(midlet.btnViewSearch, midlet.frmView);
		// Cancel returns to card 17, and Next continues from there to 18.
		act(midlet.btnSrchCancel, midlet.frmSearch);
		assertShowsCard(17);
		act(midlet.btnViewNext, midlet.frmView);
		assertShowsCard(18);
	}

	/**
	 * Polls the captured output for up to 5 seconds, because the message is sent on another
	 * thread; the whole output is returned.
	 */
	static String sent(ByteArrayOutputStream out, String line) throws InterruptedException {
		for (int i = 0; i < 50 && out.toString().indexOf(line) < 0; i++)
			Thread.sleep(100);
		return out.toString();
	}

	@Test
	public void j7SendAsSms() throws Exception {
		viewCard(3);
		act(midlet.btnSendSMS, midlet.frmView);
		assertSame(midlet.lstSMSOptions, current());
		act(midlet.btnSMSSelect, midlet.lstSMSOptions);
		assertEquals("Please make a selection", alertText());
		// Items 1 and 0 both stay selected, giving a body of the quote then the text, each ending
		// in a newline.
		midlet.lstSMSOptions.setSelectedIndex(1, true);
		midlet.lstSMSOptions.setSelectedIndex(0, true);
		act(midlet.btnSMSSelect, midlet.lstSMSOptions);
		assertSame(midlet.frmSMS, current());
		String msg = midlet.lblquote.getText() + "\n" + midlet.lbltext.getText() + "\n";
		assertEquals(msg, midlet.txtSMS.getString());
		// The star is not a digit, so the SMS connection refuses the address and the MIDlet
		// reports that it could not send.
		midlet.txtdest.setString("555*0100");
		act(midlet.btnSMSSend, midlet.frmSMS);
		assertEquals("Your message could not be sent", alertText());
		midlet.txtdest.setString("");
		act(midlet.btnSMSSend, midlet.frmSMS);
		assertEquals("Please enter a destination number", alertText());
		midlet.txtdest.setString("5550100");
		midlet.txtSMS.setString("");
		act(midlet.btnSMSSend, midlet.frmSMS);
		assertEquals("Your message body is empty!!", alertText());
		midlet.txtSMS.setString(msg);
		// The SMS connection prints each sent message to standard output, so it is captured here;
		// the finally block restores the stream even if the check fails.
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			act(midlet.btnSMSSend, midlet.frmSMS);
			String line = "SMS to 5550100: " + msg;
			assertTrue(sent(out, line).indexOf(line) >= 0);
		} finally {
			System.setOut(stdout);
		}
		act(midlet.btnSMSCancel, midlet.frmSMS);
		assertSame(midlet.lstSMSOptions, current());
		// Adding items 2 and 3 makes a body longer than 160 characters, so a timed warning appears
		// before the SMS form.
		midlet.lstSMSOptions.setSelectedIndex(2, true);
		midlet.lstSMSOptions.setSelectedIndex(3, true);
		act(midlet.btnSMSSelect, midlet.lstSMSOptions);
		assertTrue(alertText().startsWith("Your message contains more than 160 characters."));
		assertLeadsTo(midlet.frmSMS);
		assertEquals(msg + midlet.lblhist.getText() + "\n" + midlet.lbldoc.getText() + "\n",
				midlet.txtSMS.getString());
		act(midlet.btnSMSCancel, midlet.frmSMS);
		// Back from the options list returns to card 3, the card the message came from.
		act(midlet.btnSMSBack, midlet.lstSMSOptions);
		assertShowsCard(3);
	}

	@Test
	public void j8ExitAsksNoThenYesEnds() throws Exception {
		// Exit asks for confirmation first, and No keeps the MIDlet on the welcome list.
		act(midlet.btnMainExit, midlet.lstWelcome);
		assertEquals("Exit SoftCards?", alertText());
		act(midlet.cmdNo, current());
		assertSame(midlet.lstWelcome, current());
		act(midlet.btnMainExit, midlet.lstWelcome);
		// Called without act's wait, because Yes ends the MIDlet; a null context from MIDletBridge
		// shows that it was destroyed.
		midlet.commandAction(midlet.cmdYes, current());
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
