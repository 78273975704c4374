/*
 * Holds one process-wide static token string, which stays null until some code assigns it.
 */
package com.fendafen;

public class CacheHolder {

	public static String token;
}
