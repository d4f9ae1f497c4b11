/*
 * MAIPackage.eINSTANCE calls init once, which creates the package with its factory, fills in every
 * classifier and feature, freezes it and registers it with EMF. Each helper appends what it
 * creates to the owner's list, so position alone fixes the classifier IDs that MAIFactoryImpl
 * switches on and the feature IDs that the impl classes use in notifications and reflective
 * access. Inserting or moving one line shifts every later ID.
 */
package com.st.stellar.ai.aiComponent.impl;

import com.st.stellar.ai.aiComponent.AIComponent;
import com.st.stellar.ai.aiComponent.Actions;
import com.st.stellar.ai.aiComponent.Api;
import com.st.stellar.ai.aiComponent.CompressionType;
import com.st.stellar.ai.aiComponent.CustomLayerSettings;
import com.st.stellar.ai.aiComponent.MAIPackage;
import com.st.stellar.ai.aiComponent.Mcu;
import com.st.stellar.ai.aiComponent.ModeType;
import com.st.stellar.ai.aiComponent.Network;
import com.st.stellar.ai.aiComponent.NetworkType;
import com.st.stellar.ai.aiComponent.OptimizationType;
import com.st.stellar.ai.aiComponent.StellarType;
import com.st.stellar.ai.aiComponent.Validate;
import com.st.stellar.ai.aiComponent.ValidationType;
import com.st.stellar.ai.component.validation.MyValidator;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Builds the package in code. Classifiers and features are added in the order of the IDs that the
 * impl classes and AIValidator use.
 */
public class MAIPackageImpl extends EPackageImpl implements MAIPackage {

	/**
	 * Private, so init is the only way to create the package; the factory passed here becomes the
	 * package's factory instance, which EMF uses to create objects when loading.
	 */
	private MAIPackageImpl() {
		super(eNS_URI, new MAIFactoryImpl());
	}

	/**
	 * Builds, registers and freezes the package, and registers MyValidator as its validator.
	 */
	public static MAIPackage init() {
		// Each call builds a new package and replaces both registry entries, while eINSTANCE and
		// Literals keep the first one.
		MAIPackageImpl thePackage = new MAIPackageImpl();
		// Contents come first: freeze marks the package as complete, and registration should
		// publish a finished package.
		thePackage.createPackageContents();
		thePackage.freeze();
		// Registering under eNS_URI lets resources map this namespace to the package when they
		// load XMI.
		EPackage.Registry.INSTANCE.put(eNS_URI, thePackage);
		EValidator.Registry.INSTANCE.put(thePackage, MyValidator.INSTANCE);
		return thePackage;
	}

	private void createPackageContents() {
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);
		// Classes take IDs 0 to 6 in this order, matching the cases in MAIFactoryImpl.create.
		EClass aiComponent = eClass(AIComponent.class);
		EClass network = eClass(Network.class);
		EClass mcu = eClass(Mcu.class);
		EClass validate = eClass(Validate.class);
		EClass api = eClass(Api.class);
		EClass customLayerSettings = eClass(CustomLayerSettings.class);
		EClass actions = eClass(Actions.class);
		// Enums follow at 7 to 12, each filled with its Java constants.
		EEnum stellarType = eEnum(StellarType.class);
		EEnum networkType = eEnum(NetworkType.class);
		EEnum compressionType = eEnum(CompressionType.class);
		EEnum optimizationType = eEnum(OptimizationType.class);
		EEnum modeType = eEnum(ModeType.class);
		EEnum validationType = eEnum(ValidationType.class);
		// NetworkName and Path take 13 and 14, the positions MAIPackage.Literals reads.
		EDataType networkName = eDataType("NetworkName");
		EDataType path = eDataType("Path");
		// EString and EBoolean come from Ecore's own package and are not added here, so they take
		// no ID.
		EDataType string = EcorePackage.Literals.ESTRING;
		EDataType bool = EcorePackage.Literals.EBOOLEAN;

		// AIComponent's features take IDs 0 to 5 in this order, matching AIComponentImpl's
		// switches.
		eAttribute(aiComponent, "name", string);
		// An upper bound of -1 makes the reference unbounded, so networks is a list and eGet
		// returns an EList.
		eReference(aiComponent, "networks", network).setUpperBound(-1);
		eReference(aiComponent, "mcu", mcu);
		eReference(aiComponent, "validate", validate);
		eReference(aiComponent, "api", api);
		eReference(aiComponent, "actions", actions);

		// Required, so a network with no name yet fails validation too: no value check sees it.
		eAttribute(network, "name", networkName).setLowerBound(1);
		eAttribute(network, "enabled", bool);
		eAttribute(network, "type", networkType);
		eAttribute(network, "compression", compressionType);
		eAttribute(network, "optimization", optimizationType);
		eAttribute(network, "filePath", path);
		eAttribute(network, "macc", string);
		// The six flags take feature IDs 7 to 12 in array order; extraOptions then gets 13 and
		// customLayer 14.
		for (String flag : new String[] { "allocateInputs", "allocateOutputs", "allocateActivations",
				"allocateStates", "splitWeights", "classifier" }) {
			eAttribute(network, flag, bool);
		}
		eAttribute(network, "extraOptions", string);
		eReference(network, "customLayer", customLayerSettings);

		// Mcu's features take IDs 0 to 5 in this order.
		eAttribute(mcu, "stellarMcu", stellarType);
		// Marked not changeable, so generic EMF code that checks isChangeable will not write
		// imageLeft.
		eAttribute(mcu, "imageLeft", string).setChangeable(false);
		eAttribute(mcu, "npuIsEnable", bool);
		eAttribute(mcu, "neuralArt", bool);
		eAttribute(mcu, "neuralArtEC", bool);
		eAttribute(mcu, "description", string);

		// Validate's features take IDs 0 to 5; the two custom files use the Path type.
		eAttribute(validate, "enabled", bool);
		eAttribute(validate, "networkToValidate", string);
		eAttribute(validate, "com", string);
		eAttribute(validate, "dataType", validationType);
		eAttribute(validate, "customInputFile", path);
		eAttribute(validate, "customOutputFile", path);

		eAttribute(api, "configuration", modeType);

		eAttribute(customLayerSettings, "enabled", bool);
		eAttribute(customLayerSettings, "filePath", path);

		// Derived and volatile, so no field backs it and MActionsImpl reads it through
		// getDescription; transient, so XMI never saves it; unchangeable, matching an interface
		// that has only a getter.
		EAttribute description = eAttribute(actions, "description", string);
		description.setDerived(true);
		description.setTransient(true);
		description.setVolatile(true);
		description.setChangeable(false);
	}

	/**
	 * Names the EClass after the interface's simple name and binds it to that interface; appending
	 * to getEClassifiers gives it the next classifier ID.
	 */
	private EClass eClass(Class<?> instanceClass) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(instanceClass.getSimpleName());
		eClass.setInstanceClass(instanceClass);
		getEClassifiers().add(eClass);
		return eClass;
	}

	/**
	 * Adds one literal per Java constant in declaration order, carrying each constant's value,
	 * name and literal, so a literal found while loading can hand back the constant itself.
	 */
	private EEnum eEnum(Class<? extends Enumerator> instanceClass) {
		EEnum eEnum = EcoreFactory.eINSTANCE.createEEnum();
		eEnum.setName(instanceClass.getSimpleName());
		eEnum.setInstanceClass(instanceClass);
		for (Enumerator literal : instanceClass.getEnumConstants()) {
			addEEnumLiteral(eEnum, literal);
		}
		getEClassifiers().add(eEnum);
		return eEnum;
	}

	/**
	 * A named data type whose values are plain Strings.
	 */
	private EDataType eDataType(String name) {
		EDataType eDataType = EcoreFactory.eINSTANCE.createEDataType();
		eDataType.setName(name);
		eDataType.setInstanceClass(String.class);
		getEClassifiers().add(eDataType);
		return eDataType;
	}

	/**
	 * Leaves multiplicity at 0..1 and sets no default literal; callers change bounds or flags on
	 * the returned attribute.
	 */
	private EAttribute eAttribute(EClass owner, String name, EClassifier type) {
		EAttribute eAttribute = EcoreFactory.eINSTANCE.createEAttribute();
		eAttribute.setName(name);
		eAttribute.setEType(type);
		owner.getEStructuralFeatures().add(eAttribute);
		return eAttribute;
	}

	/**
	 * A containment, single-valued unless the caller widens it.
	 */
	private EReference eReference(EClass owner, String name, EClass type) {
		EReference eReference = EcoreFactory.eINSTANCE.createEReference();
		eReference.setName(name);
		eReference.setEType(type);
		// No EOpposite is set, so the impl classes address a child's container side as
		// EOPPOSITE_FEATURE_BASE minus the feature ID.
		eReference.setContainment(true);
		owner.getEStructuralFeatures().add(eReference);
		return eReference;
	}

}
