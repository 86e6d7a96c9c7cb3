package com.tapjoy;

/** Stand-in for the Tapjoy SDK: an item of the virtual goods store. */
public class VGStoreItem {
}
