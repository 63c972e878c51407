// Stand-in for Google Play billing's client helper (Inventory): what the user owns; with the
// stand-in billing nothing is owned.
package com.talnevia.processcalculator.util;

public class Inventory {
}
