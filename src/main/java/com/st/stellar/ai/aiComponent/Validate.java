/*
 * Validation settings of a component: an enabled flag, the name of the network to check, a com
 * value, the kind of data used, and custom input and output file paths.
 */
package com.st.stellar.ai.aiComponent;

import org.eclipse.emf.ecore.EObject;

public interface Validate extends EObject {

	boolean isEnabled();

	void setEnabled(boolean value);

	String getNetworkToValidate();

	void setNetworkToValidate(String value);

	String getCom();

	void setCom(String value);

	ValidationType getDataType();

	void setDataType(ValidationType value);

	String getCustomInputFile();

	void setCustomInputFile(String value);

	String getCustomOutputFile();

	void setCustomOutputFile(String value);

}
