/*
 * Holds one setting, the ModeType configuration, which starts as STAI in ApiImpl.
 */
package com.st.stellar.ai.aiComponent;

import org.eclipse.emf.ecore.EObject;

public interface Api extends EObject {

	ModeType getConfiguration();

	void setConfiguration(ModeType value);

}
