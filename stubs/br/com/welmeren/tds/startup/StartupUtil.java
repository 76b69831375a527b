/*
 * Stand-in: substitui o StartupUtil do plug-in de startup do produto, que nao se tem aqui.
 * Stand-in for the product's startup plug-in, which can't be had here; only the member this
 * plug-in calls.
 */
package br.com.welmeren.tds.startup;

public final class StartupUtil {

	private StartupUtil() {
	}

	/**
	 * Indica se a JVM roda em Windows, pela propriedade os.name.
	 * 
	 * @return true em Windows.
	 */
	public static boolean isWindows() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}
}
