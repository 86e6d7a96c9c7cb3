package com.openfeint.api.ui;

import com.openfeint.api.OpenFeint;

/** Stand-in for the OpenFeint dashboard: prints the scores and achievements it holds. */
public class Dashboard {
	public static void open() {
		System.out.println("OpenFeint dashboard: scores " + OpenFeint.scores + ", achievements " + OpenFeint.achievements);
	}
}
