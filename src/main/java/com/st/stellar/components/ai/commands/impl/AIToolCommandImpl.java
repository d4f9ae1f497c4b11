/*
 * Builds the command line with processAICommand and starts it. A helper thread drains stderr while
 * the calling thread drains stdout, so neither pipe can fill up and block the process. Once both
 * streams end, the method waits for the exit code and refreshes the explorer. A null command line
 * returns false without starting anything.
 */
package com.st.stellar.components.ai.commands.impl;

import com.st.stellar.components.ai.commands.AINetParam;
import com.st.stellar.components.ai.commands.AIParam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.ui.console.MessageConsoleStream;

/**
 * The version, analyze and generate commands: the tool's stdout goes to the console's out stream
 * and its stderr to err, and the result tells whether it exited with 0.
 */
public class AIToolCommandImpl extends AICommandImpl {

	private final String command;

	public AIToolCommandImpl(AIParam aiParam, String command) {
		super(aiParam);
		this.command = command;
	}

	@Override
	public boolean run(AINetParam aiNetParam) {
		String[] aiCmd = processAICommand(command, aiNetParam);
		if (aiCmd == null) {
			return false;
		}
		try {
			Process process = new ProcessBuilder(aiCmd).start();
			showConsoleView();
			Thread errors = new Thread(() -> copy(process.getErrorStream(), err));
			errors.start();
			copy(process.getInputStream(), out);
			// Joining before waitFor ensures every stderr line is printed before the result is
			// returned.
			errors.join();
			int exitCode = process.waitFor();
			updateExplorer();
			return exitCode == 0;
		} catch (IOException | InterruptedException e) {
			err.println(e.getMessage());
			return false;
		}
	}

	private static void copy(InputStream input, MessageConsoleStream stream) {
		// Closing the reader also closes the process stream. A read error is printed to the same
		// console stream and ends the copy.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
			String line;
			while ((line = reader.readLine()) != null) {
				stream.println(line);
			}
		} catch (IOException e) {
			stream.println(e.getMessage());
		}
	}

}
