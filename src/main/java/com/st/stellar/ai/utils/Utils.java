/*
 * Provides static helpers for the AI commands: fixed console colours, a lookup of a named
 * MessageConsole, and the workspace project that owns a model object. findConsole returns the same
 * console for the same name on later calls, so the output of successive commands accumulates in
 * one console view.
 */
package com.st.stellar.ai.utils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.MessageConsole;

public class Utils {

	public static final Color DEFAULT_MESSAGE = new Color(0, 0, 160);

	public static final Color DEFAULT_OUTPUT = new Color(0, 0, 0);

	public static final Color DEFAULT_ERROR = new Color(200, 0, 0);

	public static final Color DEFAULT_WARNING = new Color(200, 100, 0);

	/**
	 * The console manager's MessageConsole of that name, created and added when missing.
	 */
	public static MessageConsole findConsole(String name) {
		IConsoleManager manager = ConsolePlugin.getDefault().getConsoleManager();
		for (IConsole console : manager.getConsoles()) {
			// A console of another type with the same name is skipped, and a MessageConsole is
			// created beside it; a null name throws when equals is called.
			if (console instanceof MessageConsole && name.equals(console.getName())) {
				return (MessageConsole) console;
			}
		}
		MessageConsole console = new MessageConsole(name, null);
		manager.addConsoles(new IConsole[] { console });
		return console;
	}

	public static void activateConsole(MessageConsole console) {
		console.activate();
	}

	/**
	 * The workspace project that holds the object's resource, a platform:/resource/project/... URI.
	 */
	public static IProject getProject(EObject object) {
		// Segment 0 of a platform resource URI is "resource" and segment 1 is the project name;
		// for example, platform:/resource/demo/model.ai gives demo. The object must belong to a
		// resource, or eResource() returns null.
		return ResourcesPlugin.getWorkspace().getRoot().getProject(object.eResource().getURI().segment(1));
	}

}
