/*
 * Copies one Network's settings into public fields when it is constructed. Later changes to the
 * model do not reach the copy. The field names are the ones processAICommand reads.
 */
package com.st.stellar.components.ai.commands;

import com.st.stellar.ai.aiComponent.CompressionType;
import com.st.stellar.ai.aiComponent.Network;
import com.st.stellar.ai.aiComponent.NetworkType;
import com.st.stellar.ai.aiComponent.OptimizationType;

/**
 * A network's settings as AICommandImpl.processAICommand reads them.
 */
public class AINetParam {

	public String name;
	public String modelPath;
	public NetworkType type;
	public CompressionType compression;
	public OptimizationType optimization;
	public boolean alloc_in;
	public boolean alloc_out;
	public boolean alloc_act;
	public boolean alloc_states;
	public boolean split_weights;
	public boolean classifier;
	public boolean customlayer_enable;
	public String customlayer_file;
	public String extra_options;

	public AINetParam(Network network) {
		name = network.getName();
		modelPath = network.getFilePath();
		type = network.getType();
		compression = network.getCompression();
		optimization = network.getOptimization();
		alloc_in = network.isAllocateInputs();
		alloc_out = network.isAllocateOutputs();
		alloc_act = network.isAllocateActivations();
		alloc_states = network.isAllocateStates();
		split_weights = network.isSplitWeights();
		classifier = network.isClassifier();
		// Without a custom layer, customlayer_enable stays false and customlayer_file stays null.
		if (network.getCustomLayer() != null) {
			customlayer_enable = network.getCustomLayer().isEnabled();
			customlayer_file = network.getCustomLayer().getFilePath();
		}
		extra_options = network.getExtraOptions();
	}

}
