/*
 * Shows a dialog asking the player to rate the game. Rate opens this app's store page and "No,
 * thanks" declines; both go through rated, which sets the in-memory flag, writes "dontshowagain"
 * and saves the game. Later only closes the dialog, so the question can come back.
 */
package com.fentera.diamondlite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

// 请求评分
public class AppRater {
	/**
	 * editor may be null; then only the static flag and the saved game keep the answer.
	 */
	public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Rate this game");
		builder.setMessage("If you enjoy playing, please take a moment to rate it. Thanks for your support!");
		builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The market link is built from this package's own name.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
				rated(editor);
			}
		});
		// later just closes
		builder.setNeutralButton("Later", null);
		builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				rated(editor);
			}
		});
		builder.show();
	}

	// rated or declined: not asked again
	static void rated(SharedPreferences.Editor editor) {
		GameConfig.isRate = true;
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			// commit writes the preference at once rather than in the background.
			editor.commit();
		}
		GameFrame.saveGame();
	}
}
