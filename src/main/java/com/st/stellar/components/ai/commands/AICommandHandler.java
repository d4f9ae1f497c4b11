/*
 * Adapts the first selected element to an IFile, then loads it into a new ResourceSet on every
 * run, so the file is read fresh from disk. Only an ERROR diagnostic stops the command; warnings
 * let it go on. Before dispatching, the shared AIParam singleton is filled with the component and
 * its project, and the command objects read their inputs from it.
 */
package com.st.stellar.components.ai.commands;

import com.st.stellar.ai.aiComponent.AIComponent;
import com.st.stellar.ai.aiComponent.Network;
import com.st.stellar.ai.aiComponent.Validate;
import com.st.stellar.ai.utils.Utils;
import com.st.stellar.components.ai.commands.impl.AIToolCommandImpl;
import com.st.stellar.components.ai.commands.impl.AIValidateCommandImpl;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Serves the four AI commands on the selected .ai file: loads and validates the component, prints
 * its summary to the AI console, then runs the command whose ID ends with version, analyze,
 * generate or validate.
 */
public class AICommandHandler extends AbstractHandler {

	public static final String ID_PREFIX = "com.st.stellar.ai.component.";

	@Override
	public Object execute(ExecutionEvent event) {
		IFile file = Adapters.adapt(HandlerUtil.getCurrentStructuredSelection(event).getFirstElement(), IFile.class);
		Resource resource = new ResourceSetImpl()
				.getResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true), true);
		// The first root object is taken to be the AIComponent; another type would throw
		// ClassCastException.
		AIComponent component = (AIComponent) resource.getContents().get(0);
		MessageConsole console = Utils.findConsole("AI Console");
		Utils.activateConsole(console);
		MessageConsoleStream stream = console.newMessageStream();
		Diagnostic diagnostic = Diagnostician.INSTANCE.validate(component);
		if (diagnostic.getSeverity() == Diagnostic.ERROR) {
			// A bad value's constraints are the children of its diagnostic.
			for (Diagnostic problem : diagnostic.getChildren()) {
				stream.println(problem.getMessage());
				// Each constraint message is indented under the problem it belongs to.
				for (Diagnostic constraint : problem.getChildren()) {
					stream.println("\t" + constraint.getMessage());
				}
			}
			return null;
		}
		stream.println(component.getActions().getDescription());
		// The singleton is shared by every command run, so these setters overwrite whatever an
		// earlier run stored.
		AIParam aiParam = AIParam.getInstance();
		aiParam.setAppModel(component);
		aiParam.setProject(file.getProject());
		// The prefix and its trailing dot are cut off, so an ID of the prefix followed by generate
		// leaves generate.
		String command = event.getCommand().getId().substring(ID_PREFIX.length());
		if (command.equals("version")) {
			// The version command ignores the network, so null is passed.
			new AIToolCommandImpl(aiParam, command).run(null);
		} else if (command.equals("validate")) {
			Validate validate = component.getValidate();
			if (validate.isEnabled()) {
				for (Network network : component.getNetworks()) {
					// Every network whose name equals networkToValidate runs, so duplicate names
					// each run once. If validation is disabled, nothing runs and nothing is
					// printed.
					if (network.getName().equals(validate.getNetworkToValidate())) {
						new AIValidateCommandImpl(aiParam).run(new AIValidateNetParam(network, validate));
					}
				}
			}
		} else {
			// One command object serves every enabled network, and the boolean result of each run
			// is not used.
			AICommand aiCommand = new AIToolCommandImpl(aiParam, command);
			for (Network network : component.getNetworks()) {
				if (network.isEnabled()) {
					aiCommand.run(new AINetParam(network));
				}
			}
		}
		return null;
	}

}
