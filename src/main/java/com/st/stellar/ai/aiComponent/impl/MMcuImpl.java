/*
 * Stores MCU settings as an EMF object: a device type, a left image, three NPU-related booleans
 * and a description. Each setter stores the new value and, when listeners are attached, sends a
 * SET notification carrying the old and new values. The reflective eGet, eSet, eUnset and eIsSet
 * methods route by feature ID: 0 device, 1 image, 2 NPU enable, 3 NeuralArt, 4 NeuralArtEC, 5
 * description. Any other ID goes to the superclass.
 */
package com.st.stellar.ai.aiComponent.impl;

import com.st.stellar.ai.aiComponent.MAIPackage;
import com.st.stellar.ai.aiComponent.Mcu;
import com.st.stellar.ai.aiComponent.StellarType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public class MMcuImpl extends MinimalEObjectImpl.Container implements Mcu {

	/**
	 * Default device, also stored when setStellarMcu receives null, so stellarMcu stays non-null
	 * after any set.
	 */
	protected static final StellarType STELLAR_MCU_EDEFAULT = StellarType.SR5E1;

	protected StellarType stellarMcu = STELLAR_MCU_EDEFAULT;

	/**
	 * imageLeft has no setter, and eSet and eUnset have no case for feature 1, so those calls go
	 * to the superclass.
	 */
	protected static final String IMAGE_LEFT_EDEFAULT = "";

	protected String imageLeft = IMAGE_LEFT_EDEFAULT;

	protected static final boolean NPU_IS_ENABLE_EDEFAULT = false;

	protected boolean npuIsEnable = NPU_IS_ENABLE_EDEFAULT;

	protected static final boolean NEURAL_ART_EDEFAULT = false;

	protected boolean neuralArt = NEURAL_ART_EDEFAULT;

	protected static final boolean NEURAL_ART_EC_EDEFAULT = false;

	protected boolean neuralArtEC = NEURAL_ART_EC_EDEFAULT;

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	protected MMcuImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reports the MCU metaclass from the package literals as this object's type.
		return MAIPackage.Literals.MCU;
	}

	@Override
	public String getImageLeft() {
		return imageLeft;
	}

	@Override
	public boolean isNpuIsEnable() {
		return npuIsEnable;
	}

	@Override
	public void setNpuIsEnable(boolean newNpuIsEnable) {
		boolean oldNpuIsEnable = npuIsEnable;
		npuIsEnable = newNpuIsEnable;
		// The notification object is built only when someone listens; its feature ID 2 must match
		// the NPU case in the reflective switches.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldNpuIsEnable, npuIsEnable));
		}
	}

	@Override
	public boolean isNeuralArt() {
		return neuralArt;
	}

	@Override
	public void setNeuralArt(boolean newNeuralArt) {
		boolean oldNeuralArt = neuralArt;
		neuralArt = newNeuralArt;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldNeuralArt, neuralArt));
		}
	}

	@Override
	public boolean isNeuralArtEC() {
		return neuralArtEC;
	}

	@Override
	public void setNeuralArtEC(boolean newNeuralArtEC) {
		boolean oldNeuralArtEC = neuralArtEC;
		neuralArtEC = newNeuralArtEC;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldNeuralArtEC, neuralArtEC));
		}
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDescription, description));
		}
	}

	@Override
	public StellarType getStellarMcu() {
		return stellarMcu;
	}

	@Override
	public void setStellarMcu(StellarType newStellarMcu) {
		StellarType oldStellarMcu = stellarMcu;
		// Null becomes the default, so eSet(0, null) stores SR5E1, and a notification reports
		// SR5E1 as the new value.
		stellarMcu = newStellarMcu == null ? STELLAR_MCU_EDEFAULT : newStellarMcu;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldStellarMcu, stellarMcu));
		}
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Boolean results are autoboxed; resolve and coreType are not used for these six features.
		switch (featureID) {
		case 0:
			return getStellarMcu();
		case 1:
			return getImageLeft();
		case 2:
			return isNpuIsEnable();
		case 3:
			return isNeuralArt();
		case 4:
			return isNeuralArtEC();
		case 5:
			return getDescription();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		// Each cast expects the feature's type; a null for features 2 to 4 throws
		// NullPointerException when it is unboxed.
		switch (featureID) {
		case 0:
			setStellarMcu((StellarType) newValue);
			return;
		case 2:
			setNpuIsEnable((Boolean) newValue);
			return;
		case 3:
			setNeuralArt((Boolean) newValue);
			return;
		case 4:
			setNeuralArtEC((Boolean) newValue);
			return;
		case 5:
			setDescription((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Unsetting writes the default through the setter, so listeners receive a SET
		// notification, not an UNSET one.
		switch (featureID) {
		case 0:
			setStellarMcu(STELLAR_MCU_EDEFAULT);
			return;
		case 2:
			setNpuIsEnable(NPU_IS_ENABLE_EDEFAULT);
			return;
		case 3:
			setNeuralArt(NEURAL_ART_EDEFAULT);
			return;
		case 4:
			setNeuralArtEC(NEURAL_ART_EC_EDEFAULT);
			return;
		case 5:
			setDescription(DESCRIPTION_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// A feature counts as set only when it differs from its default; setting NeuralArt back to
		// false makes eIsSet(3) false again.
		switch (featureID) {
		case 0:
			return stellarMcu != STELLAR_MCU_EDEFAULT;
		case 1:
			// Null-safe comparison with the default; a null imageLeft counts as set because the
			// default is not null.
			return IMAGE_LEFT_EDEFAULT == null ? imageLeft != null : !IMAGE_LEFT_EDEFAULT.equals(imageLeft);
		case 2:
			return npuIsEnable != NPU_IS_ENABLE_EDEFAULT;
		case 3:
			return neuralArt != NEURAL_ART_EDEFAULT;
		case 4:
			return neuralArtEC != NEURAL_ART_EC_EDEFAULT;
		case 5:
			// The default description is null, so any non-null description counts as set.
			return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form, without field values.
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (StellarMcu: ");
		result.append(stellarMcu);
		result.append(", imageLeft: ");
		result.append(imageLeft);
		result.append(", NpuIsEnable: ");
		result.append(npuIsEnable);
		result.append(", NeuralArt: ");
		result.append(neuralArt);
		result.append(", NeuralArtEC: ");
		result.append(neuralArtEC);
		result.append(", description: ");
		result.append(description);
		result.append(')');
		return result.toString();
	}

}
