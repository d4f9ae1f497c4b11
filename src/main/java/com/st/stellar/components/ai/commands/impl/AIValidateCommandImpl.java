/*
 * Builds the validate command line and passes it, with the network settings, to a
 * ValidateNetworkRunnable. The command's result is whatever that runnable reports once the dialog
 * closes.
 */
package com.st.stellar.components.ai.commands.impl;

import com.st.stellar.components.ai.commands.AINetParam;
import com.st.stellar.components.ai.commands.AIParam;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Validation on the target: ValidateNetworkRunnable runs in a cancellable progress dialog. The
 * network must come as an AIValidateNetParam.
 */
public class AIValidateCommandImpl extends AICommandImpl {

	public AIValidateCommandImpl(AIParam aiParam) {
		super(aiParam);
	}

	@Override
	public boolean run(AINetParam aiNetParam) {
		ValidateNetworkRunnable runnable = new ValidateNetworkRunnable(processAICommand("validate", aiNetParam),
				aiNetParam, true, "Validating " + aiNetParam.name + " on target", out, err);
		try {
			// The first true runs the runnable off the UI thread, the second allows cancelling,
			// and the call blocks until the runnable ends. An exception thrown inside the runnable
			// arrives wrapped in InvocationTargetException.
			new ProgressMonitorDialog(Display.getDefault().getActiveShell()).run(true, true, runnable);
		} catch (InvocationTargetException | InterruptedException e) {
			err.println(e.getMessage());
			return false;
		}
		// The result is read only after run returns, so the runnable has finished by then.
		return runnable.getResult();
	}

}
