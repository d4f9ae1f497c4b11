/*
 * Lists the supported Stellar devices as an EMF enumerator, each with an integer value, a
 * lower-case name and an upper-case literal. There are three lookups: by literal through toString,
 * by name, or by integer through a switch over the VALUE constants. Each lookup returns null when
 * nothing matches.
 */
package com.st.stellar.ai.aiComponent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum StellarType implements Enumerator {

	SR5E1(0, "sr5e1", "SR5E1"), SR6P3(1, "sr6p3", "SR6P3"), SR6P3E(2, "sr6p3e", "SR6P3E"), SR6P6(3, "sr6p6",
			"SR6P6"), SR6P7(4, "sr6p7",
					"SR6P7"), SR6G3(5, "sr6g3", "SR6G3"), SR6G6(6, "sr6g6", "SR6G6"), SR6G7(7, "sr6g7", "SR6G7");

	/**
	 * These constants must equal the first constructor argument of the matching constant, because
	 * get(int) switches on them.
	 */
	public static final int SR5E1_VALUE = 0;

	public static final int SR6P3_VALUE = 1;

	public static final int SR6P3E_VALUE = 2;

	public static final int SR6P6_VALUE = 3;

	public static final int SR6P7_VALUE = 4;

	public static final int SR6G3_VALUE = 5;

	public static final int SR6G6_VALUE = 6;

	public static final int SR6G7_VALUE = 7;

	/**
	 * Both string lookups scan this private array, while VALUES exposes it only through an
	 * unmodifiable list view.
	 */
	private static final StellarType[] VALUES_ARRAY = new StellarType[] { SR5E1, SR6P3, SR6P3E, SR6P6, SR6P7, SR6G3,
			SR6G6, SR6G7 };

	public static final List<StellarType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Compares against toString, which returns the literal, so get("SR6P3") returns SR6P3 but
	 * get("sr6p3") returns null; a null literal also yields null.
	 */
	public static StellarType get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			StellarType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Matches the lower-case name, so getByName("sr6g7") returns SR6G7, and a null or upper-case
	 * name returns null.
	 */
	public static StellarType getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			StellarType result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Values outside 0 to 7 fall through the switch and return null.
	 */
	public static StellarType get(int value) {
		switch (value) {
		case SR5E1_VALUE:
			return SR5E1;
		case SR6P3_VALUE:
			return SR6P3;
		case SR6P3E_VALUE:
			return SR6P3E;
		case SR6P6_VALUE:
			return SR6P6;
		case SR6P7_VALUE:
			return SR6P7;
		case SR6G3_VALUE:
			return SR6G3;
		case SR6G6_VALUE:
			return SR6G6;
		case SR6G7_VALUE:
			return SR6G7;
		}
		return null;
	}

	private final int value;

	private final String name;

	private final String literal;

	private StellarType(int value, String name, String literal) {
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
