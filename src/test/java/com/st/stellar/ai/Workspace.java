/*
 * Test helpers that set up a project named "demo" in the running workbench and write files into it
 * on disk. After each write the workspace is refreshed so that resources and platform URIs can see
 * the new file. The helpers also load an .ai file's root component through EMF, turn Diagnostician
 * results into message text, and wait for the AI console to show some text. write and load call
 * project() every time, so tests can use them in any order. console pumps the SWT event loop of
 * Display.getDefault(), so it has to run on the UI thread.
 */
package com.st.stellar.ai;

import com.st.stellar.ai.aiComponent.AIComponent;
import com.st.stellar.ai.utils.Utils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.console.MessageConsole;

/**
 * A workspace project "demo" with files written as a user would, components loaded from .ai
 * files in it, and the AI console's text.
 */
public class Workspace {

	/**
	 * Returns the same "demo" project on every call. It is created only on first use and opened on
	 * each call, so callers always get an open project.
	 */
	public static IProject project() throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("demo");
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		return project;
	}

	public static Path write(String path, String content) throws Exception {
		// The relative path, such as "paths/net.tflite", is resolved against the project's
		// location on disk, and any missing parent folders are created first.
		Path file = Path.of(project().getLocation().toOSString(), path);
		Files.createDirectories(file.getParent());
		Files.writeString(file, content);
		// The file was written outside the workspace API, so without this refresh workspace
		// lookups such as getFile(...).exists() would not see it.
		project().refreshLocal(IResource.DEPTH_INFINITE, null);
		return file;
	}

	/**
	 * An .ai file with these networks, and mcu, validate and api elements with these attributes.
	 */
	public static String xmi(String networks, String mcu, String validate, String api) {
		// The arguments are spliced in unescaped. networks is element markup, while the other
		// three are attribute text placed inside empty elements, so an empty string gives a bare
		// element such as "<mcu />".
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<aiComponent:AIComponent xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\""
				+ " xmlns:aiComponent=\"com.st.stellar.ai.aiComponent\" name=\"app\">\n" + networks + "\n<mcu " + mcu
				+ "/>\n<validate " + validate + "/>\n<api " + api + "/>\n<actions/>\n</aiComponent:AIComponent>\n";
	}

	public static AIComponent load(String name, String xmi) throws Exception {
		write(name, xmi);
		// A fresh ResourceSetImpl on each call means a file rewritten under the same name is
		// parsed again rather than taken from an earlier load.
		return (AIComponent) new ResourceSetImpl()
				.getResource(URI.createPlatformResourceURI("/demo/" + name, true), true).getContents().get(0);
	}

	/**
	 * The messages of the problems that Diagnostician finds, one a line; a bad value gives those
	 * of its violated constraints.
	 */
	public static String errors(AIComponent component) {
		// A failed constraint on a value arrives as a diagnostic with children, so it is replaced
		// by those children while childless diagnostics are kept. With no problems at all the
		// result is the empty string.
		return Diagnostician.INSTANCE.validate(component).getChildren().stream()
				.flatMap(d -> d.getChildren().isEmpty() ? Stream.of(d) : d.getChildren().stream()).map(d -> d.getMessage())
				.collect(Collectors.joining("\n"));
	}

	public static void clearConsole() {
		// Waiting until the document is empty keeps a later console(expected) call from matching
		// text left over from an earlier command.
		Utils.findConsole("AI Console").clearConsole();
		console("");
	}

	/**
	 * The AI console's text once it holds the expected text, or after ten seconds.
	 */
	public static String console(String expected) {
		MessageConsole console = Utils.findConsole("AI Console");
		// The deadline is 10000 ms. An empty expected string means waiting for the document to
		// become empty; otherwise the wait lasts until the text contains expected.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end
				&& (expected.isEmpty() ? console.getDocument().getLength() > 0 : !console.getDocument().get().contains(expected))) {
			if (!Display.getDefault().readAndDispatch()) {
				// With no pending events, a 20 ms timer wakes sleep() so the condition is checked
				// again at least that often.
				Display.getDefault().timerExec(20, () -> { });
				Display.getDefault().sleep();
			}
		}
		// Returns the text even when the wait timed out, so callers assert on its content
		// themselves.
		return console.getDocument().get();
	}

}
