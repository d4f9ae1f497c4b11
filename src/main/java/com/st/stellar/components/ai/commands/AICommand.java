package com.st.stellar.components.ai.commands;

/**
 * One run of the AI tool.
 */
public interface AICommand {

	/**
	 * Runs the tool for the network, which the version command ignores, and tells whether it
	 * succeeded.
	 */
	boolean run(AINetParam aiNetParam);

}
