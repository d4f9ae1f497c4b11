/*
 * Holds an Api's configuration with STAI as its default, sends a SET notification on each change,
 * and exposes the field through the reflective switches as feature ID 0.
 */
package com.st.stellar.ai.aiComponent.impl;

import com.st.stellar.ai.aiComponent.Api;
import com.st.stellar.ai.aiComponent.MAIPackage;
import com.st.stellar.ai.aiComponent.ModeType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Feature ID 0 is configuration.
 */
public class ApiImpl extends MinimalEObjectImpl.Container implements Api {

	/**
	 * STAI is both the starting value and the value eUnset restores; eIsSet compares by identity,
	 * which is exact for enum constants, so an Api left on STAI is not written to XMI.
	 */
	protected static final ModeType CONFIGURATION_EDEFAULT = ModeType.STAI;

	protected ModeType configuration = CONFIGURATION_EDEFAULT;

	protected ApiImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MAIPackage.Literals.API;
	}

	@Override
	public ModeType getConfiguration() {
		return configuration;
	}

	/**
	 * null is accepted and stored; eIsSet then reports the feature as set, since null differs from
	 * STAI.
	 */
	@Override
	public void setConfiguration(ModeType newConfiguration) {
		ModeType oldConfiguration = configuration;
		configuration = newConfiguration;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldConfiguration, configuration));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getConfiguration();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setConfiguration((ModeType) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			setConfiguration(CONFIGURATION_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return configuration != CONFIGURATION_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Prints the mode's literal, for example (configuration: LEGACY).
	 */
	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (configuration: ");
		result.append(configuration);
		result.append(')');
		return result.toString();
	}

}
