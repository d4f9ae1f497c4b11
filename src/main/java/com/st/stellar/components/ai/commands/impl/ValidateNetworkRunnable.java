/*
 * Runs a network validation with an external command-line tool from an Eclipse progress dialog.
 * run appends the serial device option and, for input or input-output validation, the -vi/-vo data
 * files, then starts a worker thread only if no step has failed. The worker merges the tool's
 * stderr into stdout and forwards each line, on the UI thread, to the console stream and to
 * listeners registered with addObserver. The caller's thread polls the progress monitor until the
 * worker ends or the user cancels, which stops the tool. _result is the verdict shared by both
 * threads, read through getResult once run returns.
 */
package com.st.stellar.components.ai.commands.impl;

import com.st.stellar.ai.aiComponent.ValidationType;
import com.st.stellar.components.ai.commands.AINetParam;
import com.st.stellar.components.ai.commands.AIParam;
import com.st.stellar.components.ai.commands.AIValidateNetParam;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.MessageConsoleStream;
import org.eclipse.ui.progress.UIJob;

/**
 * Appends device and validation-file arguments to the command, runs it on a background thread and
 * streams its stdout and stderr to the console and to "text" listeners.
 */
public class ValidateNetworkRunnable implements IRunnableWithProgress {
	/**
	 * Written by both the caller's thread and the worker thread.
	 */
	Boolean _result = null;
	private String _taskName;
	private MessageConsoleStream _out;
	private MessageConsoleStream _err;
	protected PropertyChangeSupport _pcs = null;
	/**
	 * The command grows in run as options are appended; the worker thread gets the final array.
	 */
	private String _aiCmd[];
	private AINetParam _aiNetParam;
	
	public final static String ID_CONSOLE_VIEW = "org.eclipse.ui.console.ConsoleView";
	
	/**
	 * The incoming result gates the launch; run only ever sets it to false, never to true: on a
	 * file error, a cancel or the tool's nonzero exit code.
	 */
	public ValidateNetworkRunnable(String aiCmd[], AINetParam aiNetParam, Boolean result, String taskName, MessageConsoleStream out, MessageConsoleStream err) {
		_result = result;
		_taskName = taskName;
		_out = out;
		_err = err;
		_aiCmd = aiCmd;
		_aiNetParam = aiNetParam;
		_pcs = new PropertyChangeSupport(this);
	}
	
	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		monitor.beginTask(_taskName, IProgressMonitor.UNKNOWN);
		
		// The parameter object must be an AIValidateNetParam, otherwise this cast throws
		// ClassCastException.
		AIValidateNetParam aiValidateNetParam = (AIValidateNetParam) _aiNetParam;
		if (_aiCmd != null) {
			String aiValidateComArgument[];
			// A named port gives, for com 'COM3', '-d serial:COM3:115200'; 'Auto' leaves the port
			// out and passes only the baud rate.
			if (!aiValidateNetParam.com.equals("Auto")) {
				aiValidateComArgument = new String[2];
				aiValidateComArgument[0] = "-d";
				aiValidateComArgument[1] = "serial:"+aiValidateNetParam.com+":115200";
				_aiCmd = AICommandImpl.concateneString(_aiCmd,aiValidateComArgument);
			}
			else {
				aiValidateComArgument = new String[2];
				aiValidateComArgument[0] = "-d";
				aiValidateComArgument[1] = "serial:115200";
				_aiCmd = AICommandImpl.concateneString(_aiCmd,aiValidateComArgument);
			}
			// Relative validation file paths are resolved against this working directory.
			String base = AIParam.getInstance().getWorkingDir();
			// Other validation types add no data files.
			if(aiValidateNetParam.dataType == ValidationType.INPUT_DATA || aiValidateNetParam.dataType == ValidationType.INPUT_OUTPUT_DATA) {
				if (aiValidateNetParam.customInputFile != null) {
					// This extension test is case-sensitive, so 'in.NPZ' is reported as a wrong
					// type.
					if (aiValidateNetParam.customInputFile.endsWith(".npz") ||
							aiValidateNetParam.customInputFile.endsWith(".csv") ||
							aiValidateNetParam.customInputFile.endsWith(".npy")) {
						String aiValidateInputArgument[] = new String[2];
						aiValidateInputArgument[0] = "-vi";
						aiValidateInputArgument[1] = resolveValidationFilePath(base, aiValidateNetParam.customInputFile);
						_aiCmd = AICommandImpl.concateneString(_aiCmd,aiValidateInputArgument);
					}
					else {
						_err.println("Wrong AI Validate Custom Input File type!!! Network validation stopped.");
						_result = false;
					}
				}
				else {
					_err.println("AI Validate Custom Input File not found!!! Network validation stopped.");
					_result = false;
				}
				// The output file is checked even when the input step already failed, so both
				// errors can be printed in one run.
				if (aiValidateNetParam.dataType == ValidationType.INPUT_OUTPUT_DATA) {
					if(aiValidateNetParam.customOutputFile != null) {
						// input and output files must share the same type
						if (aiValidateNetParam.customInputFile != null && (
								(aiValidateNetParam.customInputFile.endsWith(".npz") && aiValidateNetParam.customOutputFile.endsWith(".npz")) ||
								(aiValidateNetParam.customInputFile.endsWith(".csv") && aiValidateNetParam.customOutputFile.endsWith(".csv")) ||
								(aiValidateNetParam.customInputFile.endsWith(".npy") && aiValidateNetParam.customOutputFile.endsWith(".npy")))) {
							String aiValidateOutputArgument[] = new String[2];
							aiValidateOutputArgument[0] = "-vo";
							aiValidateOutputArgument[1] = resolveValidationFilePath(base, aiValidateNetParam.customOutputFile);
							_aiCmd = AICommandImpl.concateneString(_aiCmd,aiValidateOutputArgument);
						}
						else {
							_err.println("Wrong AI Validate Custom Output File type!!! Network validation stopped.");
							_result = false;
						}
					}
					else {
						_err.println("AI Validate Custom Output File not found!!! Network validation stopped.");
						_result = false;
					}
				}
			}
			// Launches only if no check above cleared the result; the console is brought forward
			// after a 100 ms delay.
			if (_result) {
				CommandExecutionThread thread = new CommandExecutionThread(_aiCmd);
				showConsoleView(100);
				thread.start();
				// Polls until cancel or thread end. Cancelling clears the thread's flag, ends the
				// tool and marks the run failed.
				while(!monitor.isCanceled() && thread.isAlive()) {}
				if(monitor.isCanceled()) {
					thread.close();
					_result = false;
				}
			}
		}
		else {
			// With no command there is nothing to run, so the run counts as failed.
			_result = false;
		}
		
	}
	
	/**
	 * Absolute paths are kept; a relative one is appended to the working directory, so '/w' and
	 * 'data/in.npz' give '/w/data/in.npz'.
	 */
	private String resolveValidationFilePath(String workingDir, String configuredPath) {
		File resolvedPath = new File(configuredPath);
		if (!resolvedPath.isAbsolute()) {
			resolvedPath = new File(workingDir + File.separator + configuredPath);
		}
		return resolvedPath.getPath();
	}

	
	/**
	 * Meant to be read after run returns; unless the run was cancelled, the worker has ended by
	 * then, so its exit-code verdict is included.
	 */
	public Boolean getResult() {
		return _result;
	}
	
	private class CommandExecutionThread extends Thread {
		/**
		 * running is cleared by close to stop reading and waiting; process is published for close,
		 * which may be called from the caller's thread.
		 */
		private volatile Boolean running;
		private volatile Process process;
		private String _aiCmd[];
		
		public CommandExecutionThread(String aiCmd[]) {
			_aiCmd = aiCmd;
			setName("ValidationThread");
		}
		
		@Override
		public synchronized void start() {
			// Sets running before the thread starts, so its loops never see the unset flag.
			running = true;
			super.start();
		}
		
		public void close() {
			running = false;
			// Ends the tool, so a reader blocked on its output sees the end of the stream.
			if (process != null) process.destroy();
		}
		
		@Override
		public void run() {
			if (_aiCmd != null) {
				// Echoes the full command line to standard output before launching.
				for (String string : _aiCmd) {
					System.out.print(string +" ");
				}
				System.out.println("");
				ProcessBuilder probuilder = new ProcessBuilder(_aiCmd);
				// The error output is read with the output, so a full error pipe never blocks the
				// tool.
				probuilder.redirectErrorStream(true);
				try {
					showConsoleView();
					Process p = probuilder.start();
					process = p;

			        BufferedReader reader =
	                         new BufferedReader(new InputStreamReader(p.getInputStream()));

			        String line;
			        // Stops on end of stream or close(), so the lines that the tool wrote just
			        // before it exited are shown too. stderr comes in the same stream.
			        while ((line = reader.readLine())!= null && (running)) {
			        	final String l = line;
			        	Display.getDefault().asyncExec(new Runnable() {
							@Override
							public void run() {
								 _out.println(l);
								_pcs.firePropertyChange("text", null, l);
							}
			        	});
			        }
			        reader.close();
			        // After the stream ends, waits in 100 ms steps for the tool to exit, unless
			        // close is called.
			        while(running && p.isAlive()) {
			        	p.waitFor(100, TimeUnit.MILLISECONDS);
			        }
			        // A tool that exited with an error fails the run.
			        if (!p.isAlive() && p.exitValue() != 0) _result = false;
			        try {
						// Pauses two seconds before the refresh; an interrupt only cuts the pause
						// short.
						Thread.sleep(2000);
					}
					catch (InterruptedException e) {
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The explorer is refreshed even when the tool failed to start.
				AICommandImpl.updateExplorer();
				System.out.println("Done");
			}
		}
	}
	
	protected void showConsoleView() {
		showConsoleView(0);
	}
	
	protected void showConsoleView(long delay) {
		// The job runs on the UI thread after the given delay in milliseconds. It opens the
		// console view if it is not open, or else brings it to the top. With no active window it
		// does nothing, and a failure to open the view is ignored.
		UIJob updateConsole = new UIJob("showConsole") {
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				final IWorkbenchWindow ww = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (ww != null) {
					IWorkbenchPage page = ww.getActivePage();
					IViewPart part = page.findView(ID_CONSOLE_VIEW);
					if (part == null) {
						try {
							page.showView(ID_CONSOLE_VIEW);
						} catch (PartInitException e) {
						}
					} else {
						page.bringToTop(part);
					}
				}
				return Status.OK_STATUS;
			}
		};
		
		updateConsole.schedule(delay);
	}
	
	/**
	 * Listeners receive each output line as the new value of a 'text' event with a null old value;
	 * only lines read after registration are delivered.
	 */
	public void addObserver(PropertyChangeListener listener) {
        _pcs.addPropertyChangeListener("text", listener);
    }
}
