/*
 * Checks single game rules against Library, DialogModule and the story texts. Each test sets the
 * static state it reads, such as the module stack or the firework slots.
 */
package com.fentera.diamondlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;

import static org.junit.Assert.*;

public class RulesTest extends GameCase {
	@Test
	public void collisionTestCountsTheEdgesIn() {
		// Points exactly on the bounds count as hits, while 9 (one below 10) and 41 (one above 40)
		// miss.
		assertTrue(Library.CollisionTest(10, 20, 10, 20, 30, 40));
		assertTrue(Library.CollisionTest(30, 40, 10, 20, 30, 40));
		assertFalse(Library.CollisionTest(9, 30, 10, 20, 30, 40));
		assertFalse(Library.CollisionTest(20, 41, 10, 20, 30, 40));
	}

	@Test
	public void aNegativeScaleMirrorsTheImageInPlace() {
		Bitmap bar = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
		bar.setPixel(0, 0, Color.RED);
		Bitmap screen = Bitmap.createBitmap(20, 1, Bitmap.Config.ARGB_8888);
		// Scale -1 flips the 4-pixel bar inside its own box at x 10, so its pixel 0 lands at
		// 10+3=13 and both 10 and 14 stay empty.
		Library.drawImage(new Canvas(screen), bar, 10, 0, -1, 1, 255, 0, 0, 0);
		assertEquals(Color.RED, screen.getPixel(13, 0));
		assertEquals(0, screen.getPixel(10, 0));
		assertEquals(0, screen.getPixel(14, 0));
	}

	@Test
	public void theStoryTurnsPagesBeforeLinesAndThenStartsTheGame() {
		DialogModule story = new DialogModule(0);
		GameManager.ResetToRunModule(story);
		// The leading digit of each line marks the speaker; 200 words push the first line onto
		// several pages.
		story.str = new String[] {"1" + "word ".repeat(200), "0the end"};
		story.initString(story.str[0]);
		int pages = story.textBox.page();
		assertTrue(pages > 1);
		for (String line : story.textBox.lines)
			assertTrue(line, story.textBox.paint.measureText(line) <= story.textWidth);
		for (int i = 1; i < pages; i++)
			tap(400, 400);
		assertEquals(0, story.index);
		assertEquals(pages - 1, story.currentPage);
		// Past the last page, a tap moves to the next line, whose leading 0 shows up as touxiang.
		tap(400, 400);
		assertEquals(1, story.index);
		assertEquals(0, story.touxiang);
		tap(400, 400);
		assertEquals("Game", stack());
	}

	@Test
	public void everyStoryLineNamesItsSpeaker() {
		for (String[] world : Language.SYSTEM_Dlg4[GameConfig.gamelanguage])
			for (String line : world)
				assertTrue(line, line.charAt(0) == '0' || line.charAt(0) == '1');
	}

	@Test
	public void fireworksTakeTheFirstFreeSlotAndBurnOut() {
		Library.yanhua = new int[10][];
		Library.yanhua[0] = new int[9];
		// Slot 0 is already taken, so the firework goes into slot 1; its second update reports it
		// burnt out.
		Library.addyanhua(-1, 2, 100, 100, 25, 25, 15, false);
		assertNotNull(Library.yanhua[1]);
		assertFalse(Library.updateyanhua(Library.yanhua[1]));
		assertTrue(Library.updateyanhua(Library.yanhua[1]));
	}
}
