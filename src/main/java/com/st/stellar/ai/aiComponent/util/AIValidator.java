/*
 * Checks AIComponent model objects and values for EMF's Diagnostician, which calls validate(int,
 * ...) with each classifier's ID. Every object type runs the standard EObjectValidator
 * constraints, and the network name and path data types each go through a single named constraint
 * method. Results are combined by the caller.
 */
package com.st.stellar.ai.aiComponent.util;

import com.st.stellar.ai.aiComponent.AIComponent;
import com.st.stellar.ai.aiComponent.CustomLayerSettings;
import com.st.stellar.ai.aiComponent.MAIPackage;
import com.st.stellar.ai.aiComponent.Network;
import com.st.stellar.ai.aiComponent.Validate;

import java.util.Map;

import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.EObjectValidator;

/**
 * Dispatches by the classifier IDs of MAIPackage. The two data type constraints, checkName and
 * checkPath, accept everything here: a subclass implements them.
 */
public class AIValidator extends EObjectValidator {

	@Override
	protected EPackage getEPackage() {
		// The base class uses this package to decide whether an object's classifier is handled
		// here before it calls validate with the classifier ID.
		return MAIPackage.eINSTANCE;
	}

	@Override
	protected boolean validate(int classifierID, Object value, DiagnosticChain diagnostics,
			Map<Object, Object> context) {
		// The casts rely on these IDs matching MAIPackage's classifier order; for example, if ID 1
		// were not Network, the cast would throw ClassCastException.
		switch (classifierID) {
		case 0:
			return validateAIComponent((AIComponent) value, diagnostics, context);
		case 1:
			return validateNetwork((Network) value, diagnostics, context);
		case 3:
			return validateValidate((Validate) value, diagnostics, context);
		case 5:
			return validateCustomLayerSettings((CustomLayerSettings) value, diagnostics, context);
		case 2:
		case 4:
		case 6:
			// Mcu, Api and Actions have no constraint of their own.
			return validate_EveryDefaultConstraint((EObject) value, diagnostics, context);
		case 13:
			return validateNetworkName((String) value, diagnostics, context);
		case 14:
			return validatePath((String) value, diagnostics, context);
		}
		// IDs 7 to 12, and any ID not listed, pass with true and add no diagnostic.
		return true;
	}

	public boolean validateAIComponent(AIComponent aiComponent, DiagnosticChain diagnostics,
			Map<Object, Object> context) {
		// Returns false when a default constraint such as multiplicity fails. When diagnostics is
		// null it stops at the first failure; otherwise it runs every check and records each
		// problem.
		return validate_EveryDefaultConstraint(aiComponent, diagnostics, context);
	}

	public boolean validateNetwork(Network network, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(network, diagnostics, context);
	}

	public boolean validateValidate(Validate validate, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(validate, diagnostics, context);
	}

	public boolean validateCustomLayerSettings(CustomLayerSettings customLayerSettings,
			DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validate_EveryDefaultConstraint(customLayerSettings, diagnostics, context);
	}

	public boolean validateNetworkName(String networkName, DiagnosticChain diagnostics,
			Map<Object, Object> context) {
		// The result is exactly that of the one constraint, so a rejection must be added in
		// checkName.
		return validateNetworkName_checkName(networkName, diagnostics, context);
	}

	public boolean validateNetworkName_checkName(String networkName, DiagnosticChain diagnostics,
			Map<Object, Object> context) {
		return true;
	}

	public boolean validatePath(String path, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return validatePath_checkPath(path, diagnostics, context);
	}

	/**
	 * Returns true for any value, including null.
	 */
	public boolean validatePath_checkPath(String path, DiagnosticChain diagnostics, Map<Object, Object> context) {
		return true;
	}

}
