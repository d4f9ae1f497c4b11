/*
 * Adds nothing to MMcu; MAIFactoryImpl builds it as MMcuImpl.
 */
package com.st.stellar.ai.aiComponent;

public interface Mcu extends MMcu {
}
