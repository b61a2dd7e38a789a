/*
 * Checks MasteryCardReader on the bundled cards: opening one card by name, reading its six fields,
 * and searching for a word. findItem with a count returns the names of matching cards as strings,
 * while the form with a range returns MasteryCard objects. The search ignores case, since "Storm"
 * and "storm" both find cards.
 */
package com.drasatec.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import com.drasatec.data.MasteryCard;

public class MasteryCardReaderTest {

	@Test
	public void openReadAndFindByName() {
		MasteryCardReader reader = new MasteryCardReader();
		// There is no card26, so open returns false.
		assertFalse(reader.open("card26"));
		assertTrue(reader.open("card5"));
		reader.read();
		MasteryCard card = reader.getCard();
		assertEquals("Card 5 quote: the meadow waits for patient hands", card.getQuote());
		assertEquals("Card 5 text: a short study passage about the meadow", card.getText());
		assertEquals("Card 5 history: first told in a season of river", card.getHistoricalSetting());
		assertEquals("Card 5 doctrine: the meadow shows that small efforts grow", card.getDoctrinalTeaching());
		assertEquals("Card 5 mission: share the lesson of the meadow kindly", card.getMissionaryApplication());
		assertEquals("Card 5 personal: today I will think about the meadow", card.getPersonalApplication());

		Vector found = reader.findItem(25, "Storm");
		assertEquals(3, found.size());
		assertEquals("card2", found.elementAt(0));
		assertEquals("card12", found.elementAt(1));
		assertEquals("card22", found.elementAt(2));
		// Searching only the first 12 cards leaves out card22, so 2 of the 3 matches remain.
		assertEquals(2, reader.findItem(12, "storm").size());
		assertEquals(0, reader.findItem(25, "zebra").size());
	}

	@Test
	public void findItemInRangeGivesEachMatchingCard() {
		// card7 also contains "river" (the app finds 4 matches), yet only cards 4 to 6 come back,
		// so the end of the range is excluded.
		Vector found = new MasteryCardReader().findItem(4, 7, "river");
		assertEquals(3, found.size());
		for (int i = 0; i < 3; i++) {
			MasteryCard card = (MasteryCard) found.elementAt(i);
			assertEquals("card" + (4 + i), card.toString());
			assertTrue(card.getQuote().startsWith("Card " + (4 + i) + " quote:"));
		}
		// No card from 8 on matches, and an end of 26, beyond the last card, still returns an
		// empty result.
		assertEquals(0, new MasteryCardReader().findItem(8, 26, "river").size());
	}
}
