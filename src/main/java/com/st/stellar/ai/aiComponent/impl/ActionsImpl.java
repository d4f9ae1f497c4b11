/*
 * Builds a readable summary of the AI setup from the AIComponent that contains this actions
 * object. It lists each enabled network, then the network chosen for validation on target, the
 * inference client API mode, and the target MCU with any NPU mode. The container is cast to
 * AIComponent without a check, so this object must sit inside one. That component's mcu, validate
 * and api must be non-null, or the calls on them throw.
 */
package com.st.stellar.ai.aiComponent.impl;

import com.st.stellar.ai.aiComponent.AIComponent;
import com.st.stellar.ai.aiComponent.Actions;
import com.st.stellar.ai.aiComponent.CompressionType;
import com.st.stellar.ai.aiComponent.ModeType;
import com.st.stellar.ai.aiComponent.Network;
import com.st.stellar.ai.aiComponent.NetworkType;
import com.st.stellar.ai.aiComponent.OptimizationType;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtend2.lib.StringConcatenation;

public class ActionsImpl extends MActionsImpl implements Actions {
	
	@Override
	public String getDescription() {
		
		// desc also acts as a flag: while it is empty, no enabled network has been written yet.
		String desc = "";
		
		AIComponent aiComponent = (AIComponent) this.eContainer;
		
		EList<Network> networks = aiComponent.getNetworks();
		for (Network network : networks) {
			if (network.isEnabled()) {
				String name = network.getName();
				NetworkType type = network.getType();
				CompressionType compression = network.getCompression();
				OptimizationType optimization = network.getOptimization();
				String filePath = network.getFilePath();
				String macc = network.getMacc();
				
				// The header goes before the first enabled network, and a newline separates later
				// ones; two enabled networks give header, line one, newline, line two.
				if (desc.length() > 0) {
					desc = desc + "\n";
				} else {
					desc = desc + "Enabled networks:\n";
				}
				// When neither NPU mode is on, the line also shows compression and optimization;
				// when NeuralArt or NeuralArtEC is set, those two fields are left out.
				if ((!(aiComponent.getMcu().isNeuralArt() || aiComponent.getMcu().isNeuralArtEC()))) {
					StringConcatenation builder = new StringConcatenation();
					builder.append("\t");
					builder.append("Name: ");
					// The append with an indentation argument prefixes a tab to each extra line of
					// a multi-line value, so that value stays under this entry.
					builder.append(name, "\t");
					builder.append(", Type: ");
					builder.append(type, "\t");
					builder.append(", Compression: ");
					builder.append(compression, "\t");
					builder.append(", Optimization: ");
					builder.append(optimization, "\t");
					builder.append(", Model path: ");
					builder.append(filePath, "\t");
					builder.append(", Complexity: ");
					builder.append(macc, "\t");
					desc = desc + builder;
				} else {
					StringConcatenation builder = new StringConcatenation();
					builder.append("\t");
					builder.append("Name: ");
					builder.append(name, "\t");
					builder.append(", Type: ");
					builder.append(type, "\t");
					builder.append(", Model path: ");
					builder.append(filePath, "\t");
					builder.append(", Complexity: ");
					builder.append(macc, "\t");
					desc = desc + builder;
				}
			}
		}
		
		// Validation details appear only when at least one network is enabled; otherwise the whole
		// network part becomes a fixed message.
		if (desc.isEmpty()) {
			desc = "No network enabled.";
		} else {
			desc = desc + "\n";
			desc = desc + "Network enabled for validation on target:\n";
			if (aiComponent.getValidate().isEnabled()) {
				StringConcatenation builder = new StringConcatenation();
				builder.append("\t");
				builder.append("Name: ");
				builder.append(aiComponent.getValidate().getNetworkToValidate(), "\t");
				desc = desc + builder;
			} else {
				StringConcatenation builder = new StringConcatenation();
				builder.append("\t");
				builder.append("No network to validate.");
				desc = desc + builder;
			}
		}
		// The API and target sections are appended in every case, whether or not a network is
		// enabled.
		desc = desc + "\nEmbedded Inference Client API:\n";
		// Every mode other than LEGACY is reported as the default API.
		if (aiComponent.getApi().getConfiguration() == ModeType.LEGACY) {
			StringConcatenation builder = new StringConcatenation();
			builder.append("\t");
			builder.append("Legacy (deprecated)");
			desc = desc + builder;
		} else {
			StringConcatenation builder = new StringConcatenation();
			builder.append("\t");
			builder.append("St-ai (default)");
			desc = desc + builder;
		}
		desc = desc + "\nTarget device:\n";
		StringConcatenation targetBuilder = new StringConcatenation();
		targetBuilder.append("\t");
		targetBuilder.append("MCU: ");
		targetBuilder.append(aiComponent.getMcu().getStellarMcu(), "\t");
		desc = desc + targetBuilder;
		// The two NPU checks are independent, so with both flags set, both suffixes are appended.
		if (aiComponent.getMcu().isNeuralArt()) {
			StringConcatenation builder = new StringConcatenation();
			builder.append(" ");
			builder.append("+ NPU (Epoch Controller disabled)");
			desc = desc + builder;
		}
		if (aiComponent.getMcu().isNeuralArtEC()) {
			StringConcatenation builder = new StringConcatenation();
			builder.append(" ");
			builder.append("+ NPU (Epoch Controller enabled)");
			desc = desc + builder;
		}
		
		return desc;
	}
	
}
