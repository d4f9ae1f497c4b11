package com.st.stellar.ai.aiComponent.impl;

import com.st.stellar.ai.aiComponent.AIComponent;
import com.st.stellar.ai.aiComponent.Actions;
import com.st.stellar.ai.aiComponent.CompressionType;
import com.st.stellar.ai.aiComponent.ModeType;
import com.st.stellar.ai.aiComponent.Network;
import com.st.stellar.ai.aiComponent.NetworkType;
import com.st.stellar.ai.aiComponent.OptimizationType;
import com.st.stellar.ai.aiComponent.StellarType;

import java.util.Objects;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xtend2.lib.StringConcatenation;

/**
 * Builds the multi-line summary text shown for the AI component.
 */
public class ActionsImpl extends MActionsImpl implements Actions {
	
	@Override
	public String getDescription() {
		
		String desc = "";
		
		// Assumes an AIComponent container. A null container fails at getNetworks, and another
		// container type fails the cast.
		AIComponent aiComponent = (AIComponent) this.eContainer;
		
		EList<Network> networks = aiComponent.getNetworks();
		for (Network network : networks) {
			boolean enabled = network.isEnabled();
			if (Boolean.valueOf(enabled) == Boolean.valueOf(true)) {
				String name = network.getName();
				NetworkType type = network.getType();
				CompressionType compression = network.getCompression();
				OptimizationType optimization = network.getOptimization();
				String filePath = network.getFilePath();
				String macc = network.getMacc();
				
				// Only the first enabled network adds the header. Later ones get just a newline
				// before their line.
				int length = desc.length();
				boolean hasDesc = length > 0;
				if (hasDesc) {
					desc = desc + "\n";
				} else {
					desc = desc + "Enabled networks:\n";
				}
				// When either NPU flag is set, compression and optimization are left out of the
				// network line.
				if ((!(aiComponent.getMcu().isNeuralArt() || aiComponent.getMcu().isNeuralArtEC()))) {
					StringConcatenation _builder = new StringConcatenation();
					_builder.append("\t");
					_builder.append("Name: ");
					_builder.append(name, "\t");
					_builder.append(", Type: ");
					_builder.append(type, "\t");
					_builder.append(", Compression: ");
					_builder.append(compression, "\t");
					_builder.append(", Optimization: ");
					_builder.append(optimization, "\t");
					_builder.append(", Model path: ");
					_builder.append(filePath, "\t");
					_builder.append(", Complexity: ");
					_builder.append(macc, "\t");
					desc = desc + _builder;
				} else {
					StringConcatenation _builder_1 = new StringConcatenation();
					_builder_1.append("\t");
					_builder_1.append("Name: ");
					_builder_1.append(name, "\t");
					_builder_1.append(", Type: ");
					_builder_1.append(type, "\t");
					_builder_1.append(", Model path: ");
					_builder_1.append(filePath, "\t");
					_builder_1.append(", Complexity: ");
					_builder_1.append(macc, "\t");
					desc = desc + _builder_1;
				}
			}
		}
		
		// desc is still empty only if no network was enabled, so the validation section appears
		// only under a network list.
		boolean _isEmpty = desc.isEmpty();
		if (_isEmpty) {
			desc = "No network enabled.";
		} else {
			desc = desc + "\n";
			desc = desc + "Network enabled for validation on target:\n";
			boolean _isEnabled = aiComponent.getValidate().isEnabled();
			if (_isEnabled) {
				StringConcatenation _builder_2 = new StringConcatenation();
				_builder_2.append("\t");
				_builder_2.append("Name: ");
				String _networkToValidate = aiComponent.getValidate().getNetworkToValidate();
				_builder_2.append(_networkToValidate, "\t");
				desc = desc + _builder_2;
			} else {
				StringConcatenation _builder_3 = new StringConcatenation();
				_builder_3.append("\t");
				_builder_3.append("No network to validate.");
				desc = desc + _builder_3;
			}
		}
		// The API and target sections are always appended, even after "No network enabled.".
		desc = desc + "\nEmbedded Inference Client API:\n";
		final ModeType configuration = aiComponent.getApi().getConfiguration();
		final boolean legacy = Objects.equals(configuration, ModeType.LEGACY);
		if (legacy) {
			StringConcatenation _builder_1 = new StringConcatenation();
			_builder_1.append("\t");
			_builder_1.append("Legacy (deprecated)");
			desc = desc + _builder_1;
		} else {
			StringConcatenation _builder_2 = new StringConcatenation();
			_builder_2.append("\t");
			_builder_2.append("St-ai (default)");
			desc = desc + _builder_2;
		}
		desc = desc + "\nTarget device:\n";
		StringConcatenation _builder_4 = new StringConcatenation();
		_builder_4.append("\t");
		_builder_4.append("MCU: ");
		// Appended through toString, so the uppercase literal is shown, e.g. "MCU: SR6P3".
		StellarType _stellarMcu = aiComponent.getMcu().getStellarMcu();
		_builder_4.append(_stellarMcu, "\t");
		desc = desc + _builder_4;
		// The two flags are checked independently. If both are set, both NPU suffixes follow the
		// MCU name.
		final boolean neuralArt = aiComponent.getMcu().isNeuralArt();
		final boolean neuralArtOn = neuralArt;
		if (neuralArtOn) {
			StringConcatenation _builder_5 = new StringConcatenation();
			_builder_5.append(" ");
			_builder_5.append("+ NPU (Epoch Controller disabled)");
			desc = desc + _builder_5;
		}
		final boolean neuralArtEC = aiComponent.getMcu().isNeuralArtEC();
		final boolean neuralArtEcOn = neuralArtEC;
		if (neuralArtEcOn) {
			StringConcatenation _builder_6 = new StringConcatenation();
			_builder_6.append(" ");
			_builder_6.append("+ NPU (Epoch Controller enabled)");
			desc = desc + _builder_6;
		}
		
		return desc;
	}
	
}
