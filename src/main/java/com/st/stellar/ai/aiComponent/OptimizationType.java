/*
 * Optimization targets for a network; BALANCED, value 0, is NetworkImpl's default, so a balanced
 * network leaves the attribute out of saved XMI.
 */
package com.st.stellar.ai.aiComponent;

import org.eclipse.emf.common.util.Enumerator;

public enum OptimizationType implements Enumerator {

	/**
	 * The literal is the value that the XMI file holds and that the AI tool takes.
	 */
	BALANCED(0, "BALANCED", "balanced"), TIME(1, "TIME", "time"), RAM(2, "RAM", "ram");

	/**
	 * Matches declaration order, 0 to 2, and becomes the EEnum literal's value.
	 */
	private final int value;

	private final String name;

	private final String literal;

	private OptimizationType(int value, String name, String literal) {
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
