/*
 * Compression levels a network may use, bridged into Ecore by MAIPackageImpl.eEnum, which adds one
 * EEnum literal per constant in declaration order.
 */
package com.st.stellar.ai.aiComponent;

import org.eclipse.emf.common.util.Enumerator;

public enum CompressionType implements Enumerator {

	/**
	 * The literal is the value that the XMI file holds and that the AI tool takes.
	 */
	NONE(0, "NONE", "none"), LOSSLESS(1, "LOSSLESS", "lossless"), LOW(2, "LOW", "low"), MEDIUM(3, "MEDIUM", "medium"), HIGH(4, "HIGH", "high");

	/**
	 * Equals the declaration index, 0 to 4, and becomes the EEnum literal's value.
	 */
	private final int value;

	private final String name;

	private final String literal;

	private CompressionType(int value, String name, String literal) {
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
