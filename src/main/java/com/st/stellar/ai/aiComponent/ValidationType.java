/*
 * Kinds of data used for validation, from random data to input plus output data; literals equal
 * names, so saved values read the same as the constants.
 */
package com.st.stellar.ai.aiComponent;

import org.eclipse.emf.common.util.Enumerator;

public enum ValidationType implements Enumerator {

	/**
	 * The literal is the value that the XMI file holds and that the AI tool takes.
	 */
	RANDOM_DATA(0, "RANDOM_DATA", "RANDOM_DATA"), INPUT_DATA(1, "INPUT_DATA", "INPUT_DATA"), INPUT_OUTPUT_DATA(2, "INPUT_OUTPUT_DATA", "INPUT_OUTPUT_DATA");

	/**
	 * Declaration index, 0 to 2, used as the EEnum literal value.
	 */
	private final int value;

	private final String name;

	private final String literal;

	private ValidationType(int value, String name, String literal) {
		this.value = value;
		this.name = name;
		this.literal = literal;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	public String getLiteral() {
		return literal;
	}

	@Override
	public String toString() {
		return literal;
	}

}
