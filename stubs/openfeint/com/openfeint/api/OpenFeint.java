package com.openfeint.api;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the OpenFeint SDK (leaderboards and achievements), whose service cannot be had
 * here. Scores and achievements are kept in memory for the program's run; the Dashboard prints
 * them.
 */
public class OpenFeint {
	public static final Map<String, Long> scores = new LinkedHashMap<String, Long>();
	public static final Set<String> achievements = new LinkedHashSet<String>();

	public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
		System.out.println("OpenFeint stand-in: " + settings.name);
	}

	/** Keeps the best score of each leaderboard. */
	public static void submitScore(String leaderboard, long score) {
		Long best = scores.get(leaderboard);
		if (best == null || score > best)
			scores.put(leaderboard, score);
	}

	public static void unlockAchievement(String id) {
		achievements.add(id);
	}
}
