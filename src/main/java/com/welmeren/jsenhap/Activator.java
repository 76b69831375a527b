/*
 * Eclipse plug-in activator that keeps the running instance in a static field, set once the bundle
 * starts and cleared before it stops.
 */
package com.welmeren.jsenhap;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {

	private static Activator plugin;
	
	static Activator getDefault() {
		return plugin;
	}

	@Override
	public final void start(final BundleContext context) throws Exception {
		super.start(context);
		plugin = this;

	}

	@Override
	public final void stop(final BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}
}
