/*
 * Mutable holder for one text value in a public field, with no behavior.
 */
package net;

public class ContextString {
	public String text;
}
