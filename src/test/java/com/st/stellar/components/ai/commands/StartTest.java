/*
 * Runs the .ai context-menu commands end to end. Each command is executed through the workbench
 * handler service, with the .ai file as the current selection. The result is read by waiting for
 * marker text in the AI console, so each run first clears the console. A valid file drives the
 * version, analyze, generate and validate commands in turn. A file with an invalid network name
 * must stop at validation without running the tool.
 */
package com.st.stellar.components.ai.commands;

import static com.st.stellar.ai.Workspace.clearConsole;
import static com.st.stellar.ai.Workspace.console;
import static com.st.stellar.ai.Workspace.project;
import static com.st.stellar.ai.Workspace.write;
import static com.st.stellar.ai.Workspace.xmi;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.ISources;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.jupiter.api.Test;

class StartTest {

	/**
	 * Runs the command as the IDE does when it is picked in the .ai file's context menu.
	 */
	private static String run(String command, String file, String expected) throws Exception {
		// Clearing first keeps the wait below from matching text printed by the previous command.
		clearConsole();
		IHandlerService handlers = PlatformUI.getWorkbench().getService(IHandlerService.class);
		// The context holds only the selection that the handler reads. The command ID is
		// AICommandHandler.ID_PREFIX followed by the short name, such as "analyze".
		IEvaluationContext context = handlers.createContextSnapshot(false);
		context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, new StructuredSelection(project().getFile(file)));
		ICommandService commands = PlatformUI.getWorkbench().getService(ICommandService.class);
		handlers.executeCommandInContext(
				new ParameterizedCommand(commands.getCommand(AICommandHandler.ID_PREFIX + command), null), null, context);
		// Returns the console text once expected appears, or after the ten-second wait.
		return console(expected);
	}

	@Test
	void menuCommandsOnAnAiFile() throws Exception {
		write("start/net1.tflite", "TFL3");
		String networks = "<networks name=\"net1\" enabled=\"true\" type=\"tflite\" filePath=\"start/net1.tflite\"/>"
				+ "<networks name=\"net2\" type=\"onnx\" filePath=\"start/net1.tflite\"/>";
		write("start.ai", xmi(networks, "stellarMcu=\"SR6P3\"", "enabled=\"true\" networkToValidate=\"net1\"", ""));
		// The component summary is printed before the tool's own output.
		assertTrue(run("version", "start.ai", "stedgeai stand-in").startsWith("Enabled networks:\n"));
		assertTrue(run("analyze", "start.ai", "analyze: net1").contains("MCU: SR6P3"));
		assertTrue(run("generate", "start.ai", "written:").contains("net1_data.c"));
		// generate writes its sources under app/cfg in the project.
		assertTrue(project().getFile("app/cfg/net1.h").exists());
		// With no com attribute, the device argument falls back to serial at 115200 with no port.
		// Only the network named in networkToValidate is used.
		String validate = run("validate", "start.ai", "classifier: no");
		assertTrue(validate.contains("device: serial:115200") && !validate.contains("net2"), validate);

		write("bad.ai", xmi(networks.replace("net2", "my net"), "", "", ""));
		// A model that fails validation is reported on the console, and the tool never starts, so
		// no tool output appears.
		String bad = run("analyze", "bad.ai", "constraint");
		assertTrue(bad.contains("The 'checkName' constraint is violated on 'my net'") && !bad.contains("stedgeai"), bad);
	}

}
