/*
 * An enabled flag and a file path, contained by a Network as its customLayer.
 */
package com.st.stellar.ai.aiComponent;

import org.eclipse.emf.ecore.EObject;

public interface CustomLayerSettings extends EObject {

	boolean isEnabled();

	void setEnabled(boolean value);

	String getFilePath();

	void setFilePath(String value);

}
