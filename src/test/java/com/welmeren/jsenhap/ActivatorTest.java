/*
 * Checks that starting the activator with a proxy BundleContext, whose every method returns null,
 * publishes it as the shared default instance, and that stopping it clears that default to null
 * again.
 */
package com.welmeren.jsenhap;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.osgi.framework.BundleContext;

public class ActivatorTest {

	@Test
	public void startSetsDefaultAndStopClearsIt() throws Exception {
		// Contexto sem bundle / a context with no bundle, as Plugin.start reads it.
		BundleContext context = (BundleContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { BundleContext.class }, (proxy, method, arguments) -> null);
		Activator activator = new Activator();
		activator.start(context);
		assertSame(activator, Activator.getDefault());
		activator.stop(context);
		assertNull(Activator.getDefault());
	}
}
