/*
 * Adds the four Validate settings to the network copy, taken once at construction, so one object
 * carries everything on-target validation reads.
 */
package com.st.stellar.components.ai.commands;

import com.st.stellar.ai.aiComponent.Network;
import com.st.stellar.ai.aiComponent.Validate;
import com.st.stellar.ai.aiComponent.ValidationType;

/**
 * A network's settings with the validation-on-target settings that ValidateNetworkRunnable reads.
 */
public class AIValidateNetParam extends AINetParam {

	public String com;
	public ValidationType dataType;
	public String customInputFile;
	public String customOutputFile;

	public AIValidateNetParam(Network network, Validate validate) {
		super(network);
		// When the setting is unset, Validate returns its default "Auto".
		com = validate.getCom();
		dataType = validate.getDataType();
		customInputFile = validate.getCustomInputFile();
		customOutputFile = validate.getCustomOutputFile();
	}

}
