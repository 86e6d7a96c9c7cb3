/*
 * Checks the crystal and full-game icons on the mode screen, and how Tapjoy points reach the
 * crystal count without unlocking modes. Also checks the high-score name dialog, openGameModel
 * with and without a matching id, and the text each Tapjoy callback prints.
 */
package com.fentera.diamondlite;

import android.app.AlertDialog;
import android.widget.EditText;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.VGStoreItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CrystalTest extends GameCase {
	@Test
	public void theCrystalIconShowsCrystalshowAndTheAdFreeIconTheFullGame() {
		modes();
		tap(40, 450);
		assertEquals("GameMenu SelectMode Crystalshow", stack());
		// split yields two pieces only when the message appears once with output after it, so one
		// tap asks for the offer wall once.
		assertEquals(2, out(() -> tap(200, 400)).split("no offer wall").length);//once a tap
		tap(600, 400);
		assertEquals("GameMenu SelectMode", stack());
		tap(40, 367);
		assertEquals("market://details?id=com.fentera.diamond", opened());
		// getNextStartedActivity removes what it returns, so null proves the tap started only one
		// activity.
		assertNull(opened());//once a tap
	}

	@Test
	public void onlyEarnedPointsAddCrystalsAndAHundredLeaveTheModesLocked() {
		modes();
		assertTrue(out(() -> TapjoyConnect.getTapjoyConnectInstance().getTapPoints(frame)).contains("getUpdatePoints 0 "));
		assertEquals(0, GameConfig.Highscore[11]);
		frame.earnedTapPoints(100);
		assertEquals(100, GameConfig.Highscore[11]);
		// These are the same two mode buttons as in ModeTest; each opens an unlock warning that
		// the tap at 400, 312 closes.
		for (int x : new int[] {602, 556}) {
			tap(x, x == 602 ? 229 : 399);
			tap(400, 210);//where the crystals would buy the mode
			assertEquals("GameMenu SelectMode GameWarning", stack());
			tap(400, 312);
		}
		// Twenty more frames show that nothing reopens and no crystals are spent.
		frames(20);
		assertEquals("GameMenu SelectMode", stack());
		assertEquals(100, GameConfig.Highscore[11]);
		assertFalse(GameConfig.isOpenClassic || GameConfig.isOpenEndless);
	}

	@Test
	public void theNameDialogCutsTheNameAndPutsTheScoreInItsPlace() {
		GameConfig.Highscore = new int[] {90, 80, 70, 60, 50, 40, 30, 20, 10, 5, 3, 1};
		GameFrame.score = 85;
		GameFrame.mingci = 1;
		frame.showDialog(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText name = (EditText) shadowOf(dialog).getView();
		// The field keeps at most eight characters of what is typed.
		name.setText("ABCDEFGHIJKL");
		assertEquals("ABCDEFGH", name.getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// 85 at place 1 pushes 80 and everything below it down one, and the last score, 1, drops
		// off.
		assertArrayEquals(new int[] {90, 85, 80, 70, 60, 50, 40, 30, 20, 10, 5, 3}, GameConfig.Highscore);
		GameConfig.Highscore = new int[12];
		// Reloading after a wipe shows that the click also saved the list.
		GameFrame.loadGame();
		assertEquals(85, GameConfig.Highscore[1]);
	}

	@Test
	public void openGameModelNeedsTheModelIdAndGotoMenuOpensTheMenu() {
		frame.openGameModel("1");
		assertEquals("GameLogo", stack());
		frame.openGameModel("" + PaopaoApplication.i_modelid);
		assertEquals("Game", stack());
		frame.gotoMenu();
		assertEquals("GameMenu", stack());
	}

	@Test
	public void tapjoyCallbacksReportWhatTheyGot() {
		String said = out(() -> {
			frame.getUpdatePoints("crystals", 7);
			frame.getUpdatePointsFailed("no network");
			frame.getAwardPointsResponse("crystals", 3);
			frame.getAwardPointsResponseFailed("no network");
			frame.onDownLoad(new VGStoreItem());
		});
		for (String s : new String[] {"getUpdatePoints 7", "getUpdatePointsFailed", "getAwardPointsResponse !", "getAwardPointsResponseFailed", "onDownLoad"})
			assertTrue(s, said.contains(s));
	}
}
