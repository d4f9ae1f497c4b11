/*
 * Reflective access for Actions: feature 0 is served by calling the abstract getDescription.
 */
package com.st.stellar.ai.aiComponent.impl;

import com.st.stellar.ai.aiComponent.Actions;
import com.st.stellar.ai.aiComponent.MAIPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Feature ID 0 is description: derived, so it is neither stored nor set, and ActionsImpl computes
 * it.
 */
public abstract class MActionsImpl extends MinimalEObjectImpl.Container implements Actions {

	@Override
	protected EClass eStaticClass() {
		return MAIPackage.Literals.ACTIONS;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getDescription();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			// Recomputes the description on every call, so the feature counts as set exactly when
			// that result is not null.
			return getDescription() != null;
		}
		return super.eIsSet(featureID);
	}

}
