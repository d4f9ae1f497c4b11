/*
 * Entry point to the Ecore metamodel: the namespace constants, the singleton package, and typed
 * handles to its classifiers.
 */
package com.st.stellar.ai.aiComponent;

import com.st.stellar.ai.aiComponent.impl.MAIPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;

/**
 * Classifier IDs are 0 AIComponent, 1 Network, 2 Mcu, 3 Validate, 4 Api, 5 CustomLayerSettings, 6
 * Actions, 7 StellarType, 8 NetworkType, 9 CompressionType, 10 OptimizationType, 11 ModeType, 12
 * ValidationType, 13 NetworkName, 14 Path.
 */
public interface MAIPackage extends EPackage {

	String eNAME = "aiComponent";

	String eNS_URI = "com.st.stellar.ai.aiComponent";

	String eNS_PREFIX = "aiComponent";

	/**
	 * Reading any member of this interface first runs MAIPackageImpl.init, which builds and
	 * registers the package during interface initialization.
	 */
	MAIPackage eINSTANCE = MAIPackageImpl.init();

	/**
	 * Each constant is fetched by position, so it stays right only while createPackageContents
	 * adds classifiers in the documented ID order; the enums at 7 to 12 have no handle here.
	 */
	interface Literals {

		EClass AI_COMPONENT = (EClass) eINSTANCE.getEClassifiers().get(0);

		EClass NETWORK = (EClass) eINSTANCE.getEClassifiers().get(1);

		EClass MCU = (EClass) eINSTANCE.getEClassifiers().get(2);

		EClass VALIDATE = (EClass) eINSTANCE.getEClassifiers().get(3);

		EClass API = (EClass) eINSTANCE.getEClassifiers().get(4);

		EClass CUSTOM_LAYER_SETTINGS = (EClass) eINSTANCE.getEClassifiers().get(5);

		EClass ACTIONS = (EClass) eINSTANCE.getEClassifiers().get(6);

		EDataType NETWORK_NAME = (EDataType) eINSTANCE.getEClassifiers().get(13);

		EDataType PATH = (EDataType) eINSTANCE.getEClassifiers().get(14);

	}

}
