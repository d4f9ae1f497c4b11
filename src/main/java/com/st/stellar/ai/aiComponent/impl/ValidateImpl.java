/*
 * Holds the on-target validation settings of an AI component as an EMF model object with six
 * attributes. Each setter stores the new value, then sends a SET notification carrying the feature
 * ID and the old and new values to any listening adapters. The reflective methods eGet, eSet,
 * eUnset and eIsSet map feature IDs 0 to 5 onto these same accessors and hand any other ID to the
 * superclass. Because eUnset goes through the setters, a reset notifies like any other change.
 * Because eIsSet compares against the defaults, a value equal to its default counts as not set.
 */
package com.st.stellar.ai.aiComponent.impl;

import com.st.stellar.ai.aiComponent.MAIPackage;
import com.st.stellar.ai.aiComponent.Validate;
import com.st.stellar.ai.aiComponent.ValidationType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Feature IDs are 0 enabled, 1 networkToValidate, 2 com, 3 dataType, 4 customInputFile, 5
 * customOutputFile.
 */
public class ValidateImpl extends MinimalEObjectImpl.Container implements Validate {

	protected static final boolean ENABLED_EDEFAULT = false;

	protected boolean enabled = ENABLED_EDEFAULT;

	protected static final String NETWORK_TO_VALIDATE_EDEFAULT = null;

	protected String networkToValidate = NETWORK_TO_VALIDATE_EDEFAULT;

	/**
	 * This is the only string attribute with a non-null default, so eIsSet compares it with
	 * equals. Explicitly setting "Auto" therefore reads as not set, and eUnset brings back "Auto"
	 * rather than null.
	 */
	protected static final String COM_EDEFAULT = "Auto";

	protected String com = COM_EDEFAULT;

	/**
	 * Enum values are singletons, so eIsSet can compare this one with != instead of equals.
	 */
	protected static final ValidationType DATA_TYPE_EDEFAULT = ValidationType.RANDOM_DATA;

	protected ValidationType dataType = DATA_TYPE_EDEFAULT;

	protected static final String CUSTOM_INPUT_FILE_EDEFAULT = null;

	protected String customInputFile = CUSTOM_INPUT_FILE_EDEFAULT;

	protected static final String CUSTOM_OUTPUT_FILE_EDEFAULT = null;

	protected String customOutputFile = CUSTOM_OUTPUT_FILE_EDEFAULT;

	protected ValidateImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MAIPackage.Literals.VALIDATE;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean newEnabled) {
		// The old value is captured before the assignment so the notification can carry both
		// values; eNotificationRequired skips building the notification when nothing is listening.
		boolean oldEnabled = enabled;
		enabled = newEnabled;
		if (eNotificationRequired()) {
			// The ID 0 here must match case 0 in the reflective switches; the two booleans are
			// boxed into the notification.
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldEnabled, enabled));
		}
	}

	@Override
	public String getNetworkToValidate() {
		return networkToValidate;
	}

	@Override
	public void setNetworkToValidate(String newNetworkToValidate) {
		String oldNetworkToValidate = networkToValidate;
		networkToValidate = newNetworkToValidate;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldNetworkToValidate, networkToValidate));
		}
	}

	@Override
	public String getCom() {
		return com;
	}

	@Override
	public void setCom(String newCom) {
		String oldCom = com;
		com = newCom;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldCom, com));
		}
	}

	@Override
	public ValidationType getDataType() {
		return dataType;
	}

	@Override
	public void setDataType(ValidationType newDataType) {
		ValidationType oldDataType = dataType;
		dataType = newDataType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldDataType, dataType));
		}
	}

	@Override
	public String getCustomInputFile() {
		return customInputFile;
	}

	@Override
	public void setCustomInputFile(String newCustomInputFile) {
		String oldCustomInputFile = customInputFile;
		customInputFile = newCustomInputFile;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldCustomInputFile, customInputFile));
		}
	}

	@Override
	public String getCustomOutputFile() {
		return customOutputFile;
	}

	@Override
	public void setCustomOutputFile(String newCustomOutputFile) {
		String oldCustomOutputFile = customOutputFile;
		customOutputFile = newCustomOutputFile;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldCustomOutputFile, customOutputFile));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return isEnabled();
		case 1:
			return getNetworkToValidate();
		case 2:
			return getCom();
		case 3:
			return getDataType();
		case 4:
			return getCustomInputFile();
		case 5:
			return getCustomOutputFile();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			// Values are cast to the feature's type, so a value of the wrong type throws
			// ClassCastException. For feature 0, a null value also fails, when the Boolean is
			// unboxed.
			setEnabled((Boolean) newValue);
			return;
		case 1:
			setNetworkToValidate((String) newValue);
			return;
		case 2:
			setCom((String) newValue);
			return;
		case 3:
			setDataType((ValidationType) newValue);
			return;
		case 4:
			setCustomInputFile((String) newValue);
			return;
		case 5:
			setCustomOutputFile((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			// Each reset calls the setter with the default, so adapters see an ordinary SET from
			// the current value back to the default.
			setEnabled(ENABLED_EDEFAULT);
			return;
		case 1:
			setNetworkToValidate(NETWORK_TO_VALIDATE_EDEFAULT);
			return;
		case 2:
			setCom(COM_EDEFAULT);
			return;
		case 3:
			setDataType(DATA_TYPE_EDEFAULT);
			return;
		case 4:
			setCustomInputFile(CUSTOM_INPUT_FILE_EDEFAULT);
			return;
		case 5:
			setCustomOutputFile(CUSTOM_OUTPUT_FILE_EDEFAULT);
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
			// With a null default, any non-null string, even an empty one, counts as set.
			return NETWORK_TO_VALIDATE_EDEFAULT == null ? networkToValidate != null : !NETWORK_TO_VALIDATE_EDEFAULT.equals(networkToValidate);
		case 2:
			return COM_EDEFAULT == null ? com != null : !COM_EDEFAULT.equals(com);
		case 3:
			return dataType != DATA_TYPE_EDEFAULT;
		case 4:
			return CUSTOM_INPUT_FILE_EDEFAULT == null ? customInputFile != null : !CUSTOM_INPUT_FILE_EDEFAULT.equals(customInputFile);
		case 5:
			return CUSTOM_OUTPUT_FILE_EDEFAULT == null ? customOutputFile != null : !CUSTOM_OUTPUT_FILE_EDEFAULT.equals(customOutputFile);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy's attributes have not been loaded, so only the superclass's identity text is
		// printed.
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (enabled: ");
		result.append(enabled);
		result.append(", networkToValidate: ");
		result.append(networkToValidate);
		result.append(", com: ");
		result.append(com);
		result.append(", dataType: ");
		result.append(dataType);
		result.append(", customInputFile: ");
		result.append(customInputFile);
		result.append(", customOutputFile: ");
		result.append(customOutputFile);
		result.append(')');
		return result.toString();
	}

}
