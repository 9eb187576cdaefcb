/*
 * Resolves an XTemplates template path first against the generated interface's package through
 * GWT's resources oracle (org.syrino.client with t.html gives org/syrino/client/t.html), then as
 * given on the context class loader's classpath.
 */
package org.syrino.rebind;

import java.io.InputStream;

import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.sencha.gxt.core.rebind.XTemplatesGenerator;

/** GXT's XTemplates generator, reading templates as GWT 2.8 allows. */
public class TemplatesGenerator extends XTemplatesGenerator {
	@Override
	protected InputStream getTemplateResource(GeneratorContext context, JClassType toGenerate, TreeLogger logger,
			String markerPath) {
		InputStream local = context.getResourcesOracle().getResourceAsStream(
				toGenerate.getPackage().getName().replace('.', '/') + "/" + markerPath);
		// If both lookups fail, null goes back to the generator.
		return local != null ? local
				: Thread.currentThread().getContextClassLoader().getResourceAsStream(markerPath);
	}
}
