/*
 * Settings for one network: its name, type, compression and optimization enums, a model file path,
 * allocation and other boolean flags, free-form extra options, and optional custom-layer settings,
 * implemented by NetworkImpl.
 */
package com.st.stellar.ai.aiComponent;

import org.eclipse.emf.ecore.EObject;

public interface Network extends EObject {

	String getName();

	void setName(String value);

	boolean isEnabled();

	void setEnabled(boolean value);

	NetworkType getType();

	void setType(NetworkType value);

	CompressionType getCompression();

	void setCompression(CompressionType value);

	OptimizationType getOptimization();

	void setOptimization(OptimizationType value);

	String getFilePath();

	void setFilePath(String value);

	String getMacc();

	void setMacc(String value);

	boolean isAllocateInputs();

	void setAllocateInputs(boolean value);

	boolean isAllocateOutputs();

	void setAllocateOutputs(boolean value);

	boolean isAllocateActivations();

	void setAllocateActivations(boolean value);

	boolean isAllocateStates();

	void setAllocateStates(boolean value);

	boolean isSplitWeights();

	void setSplitWeights(boolean value);

	boolean isClassifier();

	void setClassifier(boolean value);

	String getExtraOptions();

	void setExtraOptions(String value);

	/**
	 * A containment: setting a CustomLayerSettings moves it under this network and clears the
	 * container of the one it replaces.
	 */
	CustomLayerSettings getCustomLayer();

	void setCustomLayer(CustomLayerSettings value);

}
