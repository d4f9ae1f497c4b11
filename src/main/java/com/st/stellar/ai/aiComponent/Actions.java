/*
 * Only a getter exists; MActionsImpl serves it reflectively as feature 0.
 */
package com.st.stellar.ai.aiComponent;

import org.eclipse.emf.ecore.EObject;

/**
 * Derived, read-only description: a summary of the whole component.
 */
public interface Actions extends EObject {

	String getDescription();

}
