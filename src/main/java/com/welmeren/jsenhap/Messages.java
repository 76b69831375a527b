package com.welmeren.jsenhap;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Textos externalizados do plug-in, lidos de messages.properties.
 * Externalized strings of the plug-in; a missing key answers "!key!".
 */
public final class Messages {

	private static final String BUNDLE_NAME = "com.welmeren.jsenhap.messages"; //$NON-NLS-1$

	/**
	 * Loaded once when the class initializes; a missing bundle makes that initialization fail, so
	 * every later call fails too.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	/**
	 * Recupera o texto da chave.
	 * 
	 * @param key
	 *            Chave do texto.
	 * @return Texto, ou "!key!" quando a chave nao existe.
	 */
	public static String getString(String key) {
		try {
			// A null key throws NullPointerException, which this catch does not take.
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
