/*
 * The two API configurations an Api may select; STAI, value 0, is the value ApiImpl starts with
 * and treats as unset.
 */
package com.st.stellar.ai.aiComponent;

import org.eclipse.emf.common.util.Enumerator;

public enum ModeType implements Enumerator {

	/**
	 * The literal is the value that the XMI file holds and that the AI tool takes.
	 */
	STAI(0, "STAI", "STAI"), LEGACY(1, "LEGACY", "LEGACY");

	private final int value;

	private final String name;

	private final String literal;

	private ModeType(int value, String name, String literal) {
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

	/**
	 * Returns the literal, which for both constants equals the name.
	 */
	@Override
	public String toString() {
		return literal;
	}

}
