/*
 * Build switches and the crash-report recipient used by MyApp's ACRA annotation.
 */
package com.mirinia.SMSIgnore.conf;

public class AppDebug {
	
	public static final boolean IS_RELEASE_BUILD = true;
	public static final boolean ADD_DELAY = false;
	
	public static final String ERROR_MAIL_ADDRESS = "crash-reports@mail.example";
}
