package com.openfeint.api;

/** Stand-in for the OpenFeint SDK: the game's name and keys. */
public class OpenFeintSettings {
	public final String name;

	public OpenFeintSettings(String name, String productKey, String productSecret, String appId) {
		this.name = name;
	}
}
