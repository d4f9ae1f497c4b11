/*
 * Stores one network's settings as plain fields, each paired with a default constant that is both
 * its starting value and what eUnset restores. Every setter assigns the field, then notifies any
 * attached listeners with the feature ID MAIPackageImpl gave that attribute. customLayer is the
 * only reference and follows the containment protocol: detach the old child, attach the new one,
 * set the field, then dispatch the notifications together. The reflective switches map feature IDs
 * onto the same getters and setters, so XMI loading, copying and direct calls all run the same
 * code.
 */
package com.st.stellar.ai.aiComponent.impl;

import com.st.stellar.ai.aiComponent.CompressionType;
import com.st.stellar.ai.aiComponent.CustomLayerSettings;
import com.st.stellar.ai.aiComponent.MAIPackage;
import com.st.stellar.ai.aiComponent.Network;
import com.st.stellar.ai.aiComponent.NetworkType;
import com.st.stellar.ai.aiComponent.OptimizationType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Feature IDs are 0 name, 1 enabled, 2 type, 3 compression, 4 optimization, 5 filePath, 6 macc,
 * 7 allocateInputs, 8 allocateOutputs, 9 allocateActivations, 10 allocateStates, 11 splitWeights,
 * 12 classifier, 13 extraOptions, 14 customLayer (a containment).
 */
public class NetworkImpl extends MinimalEObjectImpl.Container implements Network {

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	/**
	 * Networks start disabled; since false is also the default, eIsSet is true only for enabled
	 * networks, and only they write the flag to XMI.
	 */
	protected static final boolean ENABLED_EDEFAULT = false;

	protected boolean enabled = ENABLED_EDEFAULT;

	/**
	 * KERAS is both the starting value and the unset value, so a KERAS network is saved without a
	 * type attribute and reloads as KERAS through this initializer.
	 */
	protected static final NetworkType TYPE_EDEFAULT = NetworkType.KERAS;

	protected NetworkType type = TYPE_EDEFAULT;

	/**
	 * NONE plays the same role for compression: left out when saved, restored by the field
	 * initializer when loaded.
	 */
	protected static final CompressionType COMPRESSION_EDEFAULT = CompressionType.NONE;

	protected CompressionType compression = COMPRESSION_EDEFAULT;

	/**
	 * BALANCED is likewise the starting and unset value of optimization.
	 */
	protected static final OptimizationType OPTIMIZATION_EDEFAULT = OptimizationType.BALANCED;

	protected OptimizationType optimization = OPTIMIZATION_EDEFAULT;

	/**
	 * filePath, macc and extraOptions default to null, so any non-null String, empty ones
	 * included, counts as set.
	 */
	protected static final String FILE_PATH_EDEFAULT = null;

	protected String filePath = FILE_PATH_EDEFAULT;

	protected static final String MACC_EDEFAULT = null;

	protected String macc = MACC_EDEFAULT;

	/**
	 * All six flags from here on start false, so each is saved only while true.
	 */
	protected static final boolean ALLOCATE_INPUTS_EDEFAULT = false;

	protected boolean allocateInputs = ALLOCATE_INPUTS_EDEFAULT;

	protected static final boolean ALLOCATE_OUTPUTS_EDEFAULT = false;

	protected boolean allocateOutputs = ALLOCATE_OUTPUTS_EDEFAULT;

	protected static final boolean ALLOCATE_ACTIVATIONS_EDEFAULT = false;

	protected boolean allocateActivations = ALLOCATE_ACTIVATIONS_EDEFAULT;

	protected static final boolean ALLOCATE_STATES_EDEFAULT = false;

	protected boolean allocateStates = ALLOCATE_STATES_EDEFAULT;

	protected static final boolean SPLIT_WEIGHTS_EDEFAULT = false;

	protected boolean splitWeights = SPLIT_WEIGHTS_EDEFAULT;

	protected static final boolean CLASSIFIER_EDEFAULT = false;

	protected boolean classifier = CLASSIFIER_EDEFAULT;

	protected static final String EXTRA_OPTIONS_EDEFAULT = null;

	protected String extraOptions = EXTRA_OPTIONS_EDEFAULT;

	/**
	 * Has no default constant: an absent custom layer is null, and eIsSet reports the reference as
	 * set whenever an object is attached.
	 */
	protected CustomLayerSettings customLayer;

	protected NetworkImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MAIPackage.Literals.NETWORK;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		// Feature ID 0 must equal the name attribute's position in MAIPackageImpl, since listeners
		// look the feature up by this number.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
		}
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean newEnabled) {
		boolean oldEnabled = enabled;
		enabled = newEnabled;
		// A SET is sent even if the flag did not change, as long as a listener is attached.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldEnabled, enabled));
		}
	}

	@Override
	public NetworkType getType() {
		return type;
	}

	@Override
	public void setType(NetworkType newType) {
		NetworkType oldType = type;
		type = newType;
		// null is not rejected; storing it makes eIsSet(2) true because null differs from KERAS.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldType, type));
		}
	}

	@Override
	public CompressionType getCompression() {
		return compression;
	}

	@Override
	public void setCompression(CompressionType newCompression) {
		CompressionType oldCompression = compression;
		compression = newCompression;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldCompression, compression));
		}
	}

	@Override
	public OptimizationType getOptimization() {
		return optimization;
	}

	@Override
	public void setOptimization(OptimizationType newOptimization) {
		OptimizationType oldOptimization = optimization;
		optimization = newOptimization;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldOptimization, optimization));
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
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldFilePath, filePath));
		}
	}

	@Override
	public String getMacc() {
		return macc;
	}

	@Override
	public void setMacc(String newMacc) {
		String oldMacc = macc;
		macc = newMacc;
		// macc is stored as given; nothing here parses or checks it.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldMacc, macc));
		}
	}

	@Override
	public boolean isAllocateInputs() {
		return allocateInputs;
	}

	@Override
	public void setAllocateInputs(boolean newAllocateInputs) {
		boolean oldAllocateInputs = allocateInputs;
		allocateInputs = newAllocateInputs;
		// IDs 7 to 12 for the flags follow the array order in MAIPackageImpl; swapping two names
		// there would tie these notifications to the wrong attributes.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldAllocateInputs, allocateInputs));
		}
	}

	@Override
	public boolean isAllocateOutputs() {
		return allocateOutputs;
	}

	@Override
	public void setAllocateOutputs(boolean newAllocateOutputs) {
		boolean oldAllocateOutputs = allocateOutputs;
		allocateOutputs = newAllocateOutputs;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldAllocateOutputs, allocateOutputs));
		}
	}

	@Override
	public boolean isAllocateActivations() {
		return allocateActivations;
	}

	@Override
	public void setAllocateActivations(boolean newAllocateActivations) {
		boolean oldAllocateActivations = allocateActivations;
		allocateActivations = newAllocateActivations;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldAllocateActivations, allocateActivations));
		}
	}

	@Override
	public boolean isAllocateStates() {
		return allocateStates;
	}

	@Override
	public void setAllocateStates(boolean newAllocateStates) {
		boolean oldAllocateStates = allocateStates;
		allocateStates = newAllocateStates;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldAllocateStates, allocateStates));
		}
	}

	@Override
	public boolean isSplitWeights() {
		return splitWeights;
	}

	@Override
	public void setSplitWeights(boolean newSplitWeights) {
		boolean oldSplitWeights = splitWeights;
		splitWeights = newSplitWeights;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldSplitWeights, splitWeights));
		}
	}

	@Override
	public boolean isClassifier() {
		return classifier;
	}

	@Override
	public void setClassifier(boolean newClassifier) {
		boolean oldClassifier = classifier;
		classifier = newClassifier;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldClassifier, classifier));
		}
	}

	@Override
	public String getExtraOptions() {
		return extraOptions;
	}

	@Override
	public void setExtraOptions(String newExtraOptions) {
		String oldExtraOptions = extraOptions;
		extraOptions = newExtraOptions;
		// extraOptions is stored as given; nothing here splits or checks it.
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldExtraOptions, extraOptions));
		}
	}

	@Override
	public CustomLayerSettings getCustomLayer() {
		return customLayer;
	}

	/**
	 * Changes only the field and queues notification 14 on msgs; container links are left to
	 * setCustomLayer or to the child that calls eInverseRemove.
	 */
	public NotificationChain basicSetCustomLayer(CustomLayerSettings newCustomLayer, NotificationChain msgs) {
		CustomLayerSettings oldCustomLayer = customLayer;
		customLayer = newCustomLayer;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 14, oldCustomLayer, newCustomLayer);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setCustomLayer(CustomLayerSettings newCustomLayer) {
		// Example: moving settings s from network A to network B with B.setCustomLayer(s) makes s
		// leave A through A.eInverseRemove with ID 14; B then stores s, and the SETs queued for A
		// and B are dispatched together.
		if (newCustomLayer != customLayer) {
			NotificationChain msgs = null;
			if (customLayer != null) {
				// EOPPOSITE_FEATURE_BASE - 14 tells the old child that its container link through
				// this feature is ending.
				msgs = ((InternalEObject) customLayer).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
			}
			if (newCustomLayer != null) {
				msgs = ((InternalEObject) newCustomLayer).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 14, null, msgs);
			}
			msgs = basicSetCustomLayer(newCustomLayer, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			// Setting the same object again only sends a SET with equal old and new values.
			eNotify(new ENotificationImpl(this, Notification.SET, 14, newCustomLayer, newCustomLayer));
		}
	}

	/**
	 * Entered when the contained settings move to another container; only feature 14 holds a
	 * child, so every other ID goes to the superclass.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case 14:
			return basicSetCustomLayer(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * Boolean features come back boxed; resolve and coreType are not consulted.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getName();
		case 1:
			return isEnabled();
		case 2:
			return getType();
		case 3:
			return getCompression();
		case 4:
			return getOptimization();
		case 5:
			return getFilePath();
		case 6:
			return getMacc();
		case 7:
			return isAllocateInputs();
		case 8:
			return isAllocateOutputs();
		case 9:
			return isAllocateActivations();
		case 10:
			return isAllocateStates();
		case 11:
			return isSplitWeights();
		case 12:
			return isClassifier();
		case 13:
			return getExtraOptions();
		case 14:
			return getCustomLayer();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Each case casts newValue to the feature's type: enum features expect the Java constant,
	 * which MAIFactoryImpl.createFromString supplies when loading, and boolean features need a
	 * non-null Boolean, since unboxing null throws NullPointerException.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setName((String) newValue);
			return;
		case 1:
			setEnabled((Boolean) newValue);
			return;
		case 2:
			setType((NetworkType) newValue);
			return;
		case 3:
			setCompression((CompressionType) newValue);
			return;
		case 4:
			setOptimization((OptimizationType) newValue);
			return;
		case 5:
			setFilePath((String) newValue);
			return;
		case 6:
			setMacc((String) newValue);
			return;
		case 7:
			setAllocateInputs((Boolean) newValue);
			return;
		case 8:
			setAllocateOutputs((Boolean) newValue);
			return;
		case 9:
			setAllocateActivations((Boolean) newValue);
			return;
		case 10:
			setAllocateStates((Boolean) newValue);
			return;
		case 11:
			setSplitWeights((Boolean) newValue);
			return;
		case 12:
			setClassifier((Boolean) newValue);
			return;
		case 13:
			setExtraOptions((String) newValue);
			return;
		case 14:
			setCustomLayer((CustomLayerSettings) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Restores the EDEFAULT values through the setters, so listeners see each change; customLayer
	 * is detached from its settings object.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			setName(NAME_EDEFAULT);
			return;
		case 1:
			setEnabled(ENABLED_EDEFAULT);
			return;
		case 2:
			setType(TYPE_EDEFAULT);
			return;
		case 3:
			setCompression(COMPRESSION_EDEFAULT);
			return;
		case 4:
			setOptimization(OPTIMIZATION_EDEFAULT);
			return;
		case 5:
			setFilePath(FILE_PATH_EDEFAULT);
			return;
		case 6:
			setMacc(MACC_EDEFAULT);
			return;
		case 7:
			setAllocateInputs(ALLOCATE_INPUTS_EDEFAULT);
			return;
		case 8:
			setAllocateOutputs(ALLOCATE_OUTPUTS_EDEFAULT);
			return;
		case 9:
			setAllocateActivations(ALLOCATE_ACTIVATIONS_EDEFAULT);
			return;
		case 10:
			setAllocateStates(ALLOCATE_STATES_EDEFAULT);
			return;
		case 11:
			setSplitWeights(SPLIT_WEIGHTS_EDEFAULT);
			return;
		case 12:
			setClassifier(CLASSIFIER_EDEFAULT);
			return;
		case 13:
			setExtraOptions(EXTRA_OPTIONS_EDEFAULT);
			return;
		case 14:
			setCustomLayer((CustomLayerSettings) null);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * True exactly when a field differs from its default; enum fields compare by identity, which
	 * is exact for enum constants.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case 1:
			return enabled != ENABLED_EDEFAULT;
		case 2:
			return type != TYPE_EDEFAULT;
		case 3:
			return compression != COMPRESSION_EDEFAULT;
		case 4:
			return optimization != OPTIMIZATION_EDEFAULT;
		case 5:
			return FILE_PATH_EDEFAULT == null ? filePath != null : !FILE_PATH_EDEFAULT.equals(filePath);
		case 6:
			return MACC_EDEFAULT == null ? macc != null : !MACC_EDEFAULT.equals(macc);
		case 7:
			return allocateInputs != ALLOCATE_INPUTS_EDEFAULT;
		case 8:
			return allocateOutputs != ALLOCATE_OUTPUTS_EDEFAULT;
		case 9:
			return allocateActivations != ALLOCATE_ACTIVATIONS_EDEFAULT;
		case 10:
			return allocateStates != ALLOCATE_STATES_EDEFAULT;
		case 11:
			return splitWeights != SPLIT_WEIGHTS_EDEFAULT;
		case 12:
			return classifier != CLASSIFIER_EDEFAULT;
		case 13:
			return EXTRA_OPTIONS_EDEFAULT == null ? extraOptions != null : !EXTRA_OPTIONS_EDEFAULT.equals(extraOptions);
		case 14:
			// Any attached settings object counts, even one that is disabled and has no path.
			return customLayer != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * Lists every attribute but not customLayer; enums print their literals, so a TF_LITE network
	 * left otherwise at defaults shows type: tflite, compression: none, optimization: balanced.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", enabled: ");
		result.append(enabled);
		result.append(", type: ");
		result.append(type);
		result.append(", compression: ");
		result.append(compression);
		result.append(", optimization: ");
		result.append(optimization);
		result.append(", filePath: ");
		result.append(filePath);
		result.append(", macc: ");
		result.append(macc);
		result.append(", allocateInputs: ");
		result.append(allocateInputs);
		result.append(", allocateOutputs: ");
		result.append(allocateOutputs);
		result.append(", allocateActivations: ");
		result.append(allocateActivations);
		result.append(", allocateStates: ");
		result.append(allocateStates);
		result.append(", splitWeights: ");
		result.append(splitWeights);
		result.append(", classifier: ");
		result.append(classifier);
		result.append(", extraOptions: ");
		result.append(extraOptions);
		result.append(')');
		return result.toString();
	}

}
