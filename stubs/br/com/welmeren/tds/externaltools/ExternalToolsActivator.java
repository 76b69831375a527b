/*
 * Stand-in: substitui o activator do plug-in de ferramentas externas do produto, que nao se tem
 * aqui. Stand-in for the product's external tools plug-in, which can't be had here; only the
 * members this plug-in calls.
 */
package br.com.welmeren.tds.externaltools;

import java.io.File;

public final class ExternalToolsActivator {

	private static final ExternalToolsActivator DEFAULT = new ExternalToolsActivator();

	private ExternalToolsActivator() {
	}

	/**
	 * Recupera a instancia.
	 * 
	 * @return ExternalToolsActivator
	 */
	public static ExternalToolsActivator getDefault() {
		return DEFAULT;
	}

	/**
	 * Caminho absoluto onde estaria a biblioteca nativa: o diretorio de trabalho da JVM.
	 * Absolute path where the native library would lie, in the JVM's working directory.
	 * 
	 * @return Caminho da DLL.
	 */
	public String getJNIDll() {
		return new File(System.getProperty("user.dir"), System.mapLibraryName("jsenhap")).getAbsolutePath();
	}
}
