/*
 * Holds the application name, also used as WildCraft's log tag.
 */
package com.belritia.wildcraft;

public class Globals {
    public static final String sApplicationName = "WildCraft";
}
