/*
 * Instantiates model objects for the package's classes and turns serialized enum text into Java
 * enum constants.
 */
package com.st.stellar.ai.aiComponent.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Creates the model objects by classifier ID: MMcuImpl for Mcu and ActionsImpl for Actions.
 */
public class MAIFactoryImpl extends EFactoryImpl {

	@Override
	public EObject create(EClass eClass) {
		// IDs 0 to 6 are the EClasses; the enum and data-type IDs 7 to 14, and any other class,
		// fall through to the exception.
		switch (eClass.getClassifierID()) {
		case 0:
			return new AIComponentImpl();
		case 1:
			return new NetworkImpl();
		case 2:
			return new MMcuImpl();
		case 3:
			return new ValidateImpl();
		case 4:
			return new ApiImpl();
		case 5:
			return new CustomLayerSettingsImpl();
		case 6:
			return new ActionsImpl();
		}
		throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
	}

	/**
	 * An enum attribute holds the Java enum constant, not the EEnumLiteral that EFactoryImpl reads.
	 */
	@Override
	public Object createFromString(EDataType eDataType, String stringValue) {
		Object value = super.createFromString(eDataType, stringValue);
		// Example: the XMI text tflite becomes NetworkType.TF_LITE, which NetworkImpl.eSet can
		// cast; values that are not enum literals pass through unchanged.
		return value instanceof EEnumLiteral ? ((EEnumLiteral) value).getInstance() : value;
	}

}
