/*
 * Root of the model: a named component owning a list of networks plus one Mcu, Validate, Api and
 * Actions each, implemented by AIComponentImpl.
 */
package com.st.stellar.ai.aiComponent;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface AIComponent extends EObject {

	String getName();

	void setName(String value);

	EList<Network> getNetworks();

	Mcu getMcu();

	void setMcu(Mcu value);

	Validate getValidate();

	void setValidate(Validate value);

	Api getApi();

	void setApi(Api value);

	Actions getActions();

	void setActions(Actions value);

}
