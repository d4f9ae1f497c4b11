/*
 * Declares the model interface for an MCU: a read-only left image, three NPU-related flags, an
 * editable description and the selected Stellar device type.
 */
package com.st.stellar.ai.aiComponent;

import org.eclipse.emf.ecore.EObject;

public interface MMcu extends EObject {

	String getImageLeft();

	boolean isNpuIsEnable();

	void setNpuIsEnable(boolean value);

	boolean isNeuralArt();

	void setNeuralArt(boolean value);

	boolean isNeuralArtEC();

	void setNeuralArtEC(boolean value);

	String getDescription();

	void setDescription(String value);

	StellarType getStellarMcu();

	void setStellarMcu(StellarType value);

}
