/*
 * Acts as a single shared holder, set by the handler before each command, plus paths for the AI
 * tool derived from the environment. getWorkingDir needs setProject to have been called first.
 */
package com.st.stellar.components.ai.commands;

import com.st.stellar.ai.aiComponent.AIComponent;

import java.io.File;

import org.eclipse.core.resources.IProject;

/**
 * What the commands run on: the component, its project, and where the AI tool lies.
 */
public class AIParam {

	private static final AIParam INSTANCE = new AIParam();

	private AIComponent appModel;

	private IProject project;

	public static AIParam getInstance() {
		return INSTANCE;
	}

	public AIComponent getAppModel() {
		return appModel;
	}

	public void setAppModel(AIComponent appModel) {
		this.appModel = appModel;
	}

	public IProject getProject() {
		return project;
	}

	public void setProject(IProject project) {
		this.project = project;
	}

	public String getWorkingDir() {
		// The project's location on disk in the operating system's path form.
		return project.getLocation().toOSString();
	}

	/**
	 * The folder that STEDGEAI_CORE_DIR names, ending with a separator; empty when it is not set.
	 */
	public String getAIPath() {
		String path = System.getenv("STEDGEAI_CORE_DIR");
		if (path == null) {
			return "";
		}
		return path.endsWith(File.separator) ? path : path + File.separator;
	}

	public String getAITool() {
		// With STEDGEAI_CORE_DIR set to /opt/ai, this gives /opt/ai/Utilities/linux/stedgeai. When
		// the variable is unset, only the relative part is returned.
		return getAIPath() + "Utilities/linux/stedgeai";
	}

}
