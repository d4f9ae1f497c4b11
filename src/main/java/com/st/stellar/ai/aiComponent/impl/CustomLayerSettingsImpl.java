/*
 * Stores the enabled flag and file path of a network's custom layer, with false and null as
 * defaults. Setters notify listeners with feature IDs 0 and 1, and the reflective switches map
 * those IDs to the same setters, so generic EMF code and direct calls behave alike.
 */
package com.st.stellar.ai.aiComponent.impl;

import com.st.stellar.ai.aiComponent.CustomLayerSettings;
import com.st.stellar.ai.aiComponent.MAIPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Feature IDs are 0 enabled, 1 filePath.
 */
public class CustomLayerSettingsImpl extends MinimalEObjectImpl.Container implements CustomLayerSettings {

	/**
	 * false is both the starting value and the value eUnset restores, so eIsSet is true only while
	 * the flag is on.
	 */
	protected static final boolean ENABLED_EDEFAULT = false;

	protected boolean enabled = ENABLED_EDEFAULT;

	protected static final String FILE_PATH_EDEFAULT = null;

	protected String filePath = FILE_PATH_EDEFAULT;

	protected CustomLayerSettingsImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MAIPackage.Literals.CUSTOM_LAYER_SETTINGS;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean newEnabled) {
		boolean oldEnabled = enabled;
		enabled = newEnabled;
		if (eNotificationRequired()) {
			// The boolean overload of ENotificationImpl keeps the values primitive; listeners read
			// them with getOldBooleanValue and getNewBooleanValue.
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldEnabled, enabled));
		}
	}

	@Override
	public String getFilePath() {
		return filePath;
	}

	@Override
	public void setFilePath(String newFilePath) {
		String oldFilePath = filePath;
		filePath = newFilePath;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldFilePath, filePath));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return isEnabled();
		case 1:
			return getFilePath();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			// newValue must be a non-null Boolean; unboxing null throws NullPointerException.
			setEnabled((Boolean) newValue);
			return;
		case 1:
			setFilePath((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			setEnabled(ENABLED_EDEFAULT);
			return;
		case 1:
			setFilePath(FILE_PATH_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return enabled != ENABLED_EDEFAULT;
		case 1:
			// With a null default this is filePath != null, so an empty path still counts as set
			// and is saved.
			return FILE_PATH_EDEFAULT == null ? filePath != null : !FILE_PATH_EDEFAULT.equals(filePath);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (enabled: ");
		result.append(enabled);
		result.append(", filePath: ");
		result.append(filePath);
		result.append(')');
		return result.toString();
	}

}
