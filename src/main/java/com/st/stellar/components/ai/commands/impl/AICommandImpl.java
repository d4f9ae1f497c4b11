/*
 * Builds the argument array for an external AI tool run from one network's settings and the shared
 * application model, and reports every refusal on an Eclipse console. The constructor binds four
 * colored message streams, which are static and shared by all instances, so it must run before any
 * method that prints. processAICommand checks the target and NPU flags, adds the target and API
 * options, collects model files either from an explicit path list or by listing a folder, and then
 * appends the remaining flags. It returns null after printing an error when any check fails.
 * swapEndianess rewrites a hex array file, and updateExplorer refreshes the workspace project.
 */
package com.st.stellar.components.ai.commands.impl;

import com.st.stellar.ai.aiComponent.ModeType;
import com.st.stellar.ai.aiComponent.NetworkType;
import com.st.stellar.ai.aiComponent.StellarType;
import com.st.stellar.ai.utils.Utils;
import com.st.stellar.components.ai.commands.AICommand;
import com.st.stellar.components.ai.commands.AINetParam;
import com.st.stellar.components.ai.commands.AIParam;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.eclipse.ui.progress.UIJob;

public abstract class AICommandImpl implements AICommand {

	/**
	 * The four streams are static, so every constructor call replaces them for all instances with
	 * fresh streams on the same console; before the first constructor call they are null.
	 */
	protected static MessageConsoleStream msg;
	protected static MessageConsoleStream out;
	protected static MessageConsoleStream err;
	protected static MessageConsoleStream warn;


	/**
	 * Per-instance parameters that processAICommand reads for the MCU, API mode, tool path, AI
	 * path and working directory; updateExplorer and the workspace folder name use
	 * AIParam.getInstance() instead.
	 */
	private AIParam _AIParam = null ;
	public static final String ID_CONSOLE_VIEW = "org.eclipse.ui.console.ConsoleView"; //$NON-NLS-1$

	/**
	 * syncExec blocks until the UI thread has created and colored the streams, so the streams are
	 * ready when the constructor returns, even when it is called off the UI thread.
	 */
	public AICommandImpl(AIParam aiParam){
		_AIParam = aiParam ;
		final MessageConsole console = Utils.findConsole("AI Console");
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				Utils.activateConsole(console);
				msg = console.newMessageStream();
				msg.setColor(Utils.DEFAULT_MESSAGE);
				out = console.newMessageStream();
				out.setColor(Utils.DEFAULT_OUTPUT);
				err = console.newMessageStream();
				err.setColor(Utils.DEFAULT_ERROR);
				warn = console.newMessageStream();
				warn.setColor(Utils.DEFAULT_WARNING);
			}
		});
	}

	protected void showConsoleView() {
		showConsoleView(0);
	}

	/**
	 * Runs as a UIJob after delay milliseconds because view operations need the UI thread; the job
	 * reports OK status in every branch.
	 */
	protected void showConsoleView(long delay) {
		new UIJob("showConsole") { //$NON-NLS-1$
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				IWorkbenchWindow ww= PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				// With no active workbench window nothing is shown.
				if (ww != null) {
					IWorkbenchPage page= ww.getActivePage();
					IViewPart part= page.findView(ID_CONSOLE_VIEW);
					// findView returns null when the console view is not open; showView then opens
					// it, otherwise the open view is brought to the front.
					if (part == null) {
						try{
							page.showView(ID_CONSOLE_VIEW);
						}catch(PartInitException e){

						}
					} else {
						page.bringToTop(part);
					}
				}
				return Status.OK_STATUS;
			}
		}.schedule(delay);
	}


	/**
	 * Copies sourceFile to destinationFile and reverses the byte order inside each 4-byte group of
	 * the hex array. Lines before the first line containing "0x" are copied as they are. The array
	 * is every following line that contains "0x". Lines after the array are copied as they are.
	 * Returns false if the source is missing, if the first line already holds hex, if no line holds
	 * hex, or if the value count is not a multiple of 4.
	 */
	public boolean swapEndianess(String sourceFile, String destinationFile) {
		try {

			String string;
			List<Integer> ints = new ArrayList<Integer>();
			File networdDataFile = new File(sourceFile);
			if (!networdDataFile.exists()) return false;

			BufferedReader bufferedReader = new BufferedReader(new FileReader(sourceFile));
			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(destinationFile));

			// Becomes true only when at least one line without "0x" comes before the array, which
			// is how a first line already holding hex is refused.
			boolean linesBeforeArray = false;

			while ( (string = bufferedReader.readLine()) != null) {
				if (!string.contains("0x")) {
					linesBeforeArray = true;
					bufferedWriter.write(string);
					bufferedWriter.newLine();
				} else {
					break;
				}
			}

			// On this refusal the destination file has already been created and holds the header
			// lines copied so far.
			if (linesBeforeArray == false || string == null) {
				bufferedReader.close();
				bufferedWriter.close();
				return false;
			}

			if (string.contains("0x")) {
				do {
					// Whitespace is removed before splitting on commas, so "0x01, 0x02, 0x03,
					// 0x04," yields the tokens 0x01..0x04; String.split drops the trailing empty
					// token left by a final comma.
					string = string.replaceAll("\\s+","");
					String[] tabStr = string.split(",");
					for(int i=0;i<tabStr.length;i++) {
						// Each token loses its "0x" prefix and is parsed as base 16, so "0x1A"
						// becomes 26.
						ints.add(Integer.parseInt(tabStr[i].replace("0x",""),16));
					}

				} while((string = bufferedReader.readLine()) != null && string.contains("0x"));
			}


			// Values are swapped in groups of four, so a count such as 6 is refused before
			// anything of the array is written.
			if ((ints.size() % 4) != 0) {
				bufferedReader.close();
				bufferedWriter.close();
				return false;
			}

			// Each group is written in reverse order, so 1, 2, 3, 4 becomes the line "    0x04,
			// 0x03, 0x02, 0x01,"; the array is reformatted to four values per line whatever its
			// original layout.
			for (int i=0; i < ints.size(); i=i+4) {
				String byte0 = null;
				// toHexString gives lowercase digits with no leading zero, so a one-digit value is
				// padded: 10 prints as "0x0a", while 300 prints as "0x12c" with no truncation.
				if (Integer.toHexString(ints.get(i+3)).length() == 1) {
					byte0 = "0x0" + Integer.toHexString(ints.get(i+3));
				} else {
					byte0 = "0x" + Integer.toHexString(ints.get(i+3));
				}

				String byte1 = null;
				if (Integer.toHexString(ints.get(i+2)).length() == 1) {
					byte1 = "0x0" + Integer.toHexString(ints.get(i+2));
				} else {
					byte1 = "0x" + Integer.toHexString(ints.get(i+2));
				}

				String byte2 = null;
				if (Integer.toHexString(ints.get(i+1)).length() == 1) {
					byte2 = "0x0" + Integer.toHexString(ints.get(i+1));
				} else {
					byte2 = "0x" + Integer.toHexString(ints.get(i+1));
				}

				String byte3 = null;
				if (Integer.toHexString(ints.get(i)).length() == 1) {
					byte3 = "0x0" + Integer.toHexString(ints.get(i));
				} else {
					byte3 = "0x" + Integer.toHexString(ints.get(i));
				}

				bufferedWriter.write("    " + byte0 + ", " + byte1 + ", " + byte2 + ", " + byte3 + ",");
				bufferedWriter.newLine();
			}

			// string now holds the first line after the array, or null when the array ends the file.
			// That line and every later line are copied unchanged.
			if (string == null || string.contains("0x") == false) {
				while (string != null) {
					bufferedWriter.write(string);
					bufferedWriter.newLine();
					string = bufferedReader.readLine();
				}
				bufferedReader.close();
				bufferedWriter.close();
				return true;
			} else {
				bufferedReader.close();
				bufferedWriter.close();
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Synchronizes the whole resource tree of the current project with the file system, so files
	 * written on disk show up in the workspace; it does nothing when no app model or project is
	 * set.
	 */
	public static void updateExplorer() {
		if (AIParam.getInstance().getAppModel() != null) {
			IProject project = AIParam.getInstance().getProject();
			if(null != project){
				try {
					project.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Returns the full argument array with the tool path first and the subcommand second, or null
	 * once an error has been printed. The "version" command needs only the tool path and ignores
	 * aiParam. Every other command needs both the app model and aiParam.
	 */
	protected String[] processAICommand(String command, AINetParam aiParam) {

		String[] aiCmd;

		if (command.equals("version")){
			aiCmd = new String[] {_AIParam.getAITool(),"--tools-version"};
		} else {
			// Neural-ART flags are refused for the seven listed targets, so among the targets
			// accepted below only SR6P3E may have an NPU flag set.
			if (((_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR5E1) ||
					(_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6P3) ||
					(_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6P6) ||
					(_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6P7) ||
					(_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6G3) ||
					(_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6G6) ||
					(_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6G7)) && (_AIParam.getAppModel().getMcu().isNeuralArt() || _AIParam.getAppModel().getMcu().isNeuralArtEC())) {
				err.println("Neural-ART Accelerator has been enabled for a wrong target! Please update the target/NPU and try again.");
				return null;
			}

			aiCmd = new String[] {_AIParam.getAITool(),command};
			String workingDir = _AIParam.getWorkingDir();

			// Checked before the path is split or resolved, since both need a non-empty string.
			if (aiParam.modelPath == null || aiParam.modelPath.isEmpty()) {
				err.println(aiParam.name + ": AI Model Files Path not specified!!! Network processing stopped.");
				return null;
			}

			// Each supported MCU type maps to its lowercase target name, for example SR6P7 gives
			// "--target sr6p7"; any other type stops processing here.
			if (_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR5E1) {
				String[] aTargetArgument = {"--target","sr5e1"};
				aiCmd = concateneString(aiCmd,aTargetArgument);
			} else if (_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6P3) {
				String[] aTargetArgument = {"--target","sr6p3"};
				aiCmd = concateneString(aiCmd,aTargetArgument);
			} else if (_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6P3E) {
				String[] aTargetArgument = {"--target","sr6p3e"};
				aiCmd = concateneString(aiCmd,aTargetArgument);
			} else if (_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6P6) {
				String[] aTargetArgument = {"--target","sr6p6"};
				aiCmd = concateneString(aiCmd,aTargetArgument);
			} else if (_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6P7) {
				String[] aTargetArgument = {"--target","sr6p7"};
				aiCmd = concateneString(aiCmd,aTargetArgument);
			} else if (_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6G3) {
				String[] aTargetArgument = {"--target","sr6g3"};
				aiCmd = concateneString(aiCmd,aTargetArgument);
			} else if (_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6G6) {
				String[] aTargetArgument = {"--target","sr6g6"};
				aiCmd = concateneString(aiCmd,aTargetArgument);
			} else if (_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6G7) {
				String[] aTargetArgument = {"--target","sr6g7"};
				aiCmd = concateneString(aiCmd,aTargetArgument);
			} else {
				err.println("Target device not supported!!! Network processing stopped.");
				return null;
			}

			// Only analyze and generate on SR6P3E get an NPU profile. The EC flag picks the
			// "-O3-ec" profile whether or not the plain flag is also set. With neither flag set,
			// no profile is added. The AI path is joined with no separator, so it needs a trailing
			// one to form the JSON path.
			if (((command.equals("analyze")) || (command.equals("generate"))) && (_AIParam.getAppModel().getMcu().getStellarMcu() == StellarType.SR6P3E))
			{
				if (_AIParam.getAppModel().getMcu().isNeuralArt() && !_AIParam.getAppModel().getMcu().isNeuralArtEC()) {

					String stedgeai_path = _AIParam.getAIPath();
					String npu_profile = "allmems--O3@" + stedgeai_path + "targets"+"/stellar"+"/resources"+"/NPU"+"/SR6P3E"+"/neural_art_app.json";
					String[] NpuProfileArgument = {"--st-neural-art",npu_profile};
					aiCmd = concateneString(aiCmd,NpuProfileArgument);

				} else if (!_AIParam.getAppModel().getMcu().isNeuralArt() && _AIParam.getAppModel().getMcu().isNeuralArtEC()) {

					String stedgeai_path = _AIParam.getAIPath();
					String npu_profile = "allmems--O3-ec@" + stedgeai_path + "targets"+"/stellar"+"/resources"+"/NPU"+"/SR6P3E"+"/neural_art_app.json";
					String[] NpuProfileArgument = {"--st-neural-art",npu_profile};
					aiCmd = concateneString(aiCmd,NpuProfileArgument);

				} else if (_AIParam.getAppModel().getMcu().isNeuralArt() && _AIParam.getAppModel().getMcu().isNeuralArtEC()) {

					String stedgeai_path = _AIParam.getAIPath();
					String npu_profile = "allmems--O3-ec@" + stedgeai_path + "targets"+"/stellar"+"/resources"+"/NPU"+"/SR6P3E"+"/neural_art_app.json";
					String[] NpuProfileArgument = {"--st-neural-art",npu_profile};
					aiCmd = concateneString(aiCmd,NpuProfileArgument);

				}
			}

			// STAI mode adds no option, and any other mode adds "--c-api legacy"; the same mode
			// check later gates the activation and state allocation flags.
			if (_AIParam.getAppModel().getApi().getConfiguration() == ModeType.STAI) {
				msg.println("The 'st-ai' embedded inference C-API is used.\n");
			} else {
				String[] aiLegacyApisArgument = {"--c-api","legacy"};
				aiCmd = concateneString(aiCmd,aiLegacyApisArgument);
				msg.println("The 'legacy' embedded inference C-API is marked as DEPRECATED. It will no longer be fully tested or maintained in the futur release. It is recommended to use the new 'st-ai' C-API.\n");
			}

			// An explicit file list takes precedence. It is either a semicolon-separated list, or
			// a single path naming an existing file. An empty result means the path is treated as
			// a folder.
			List<File> explicitModelFiles = getExplicitModelFiles(workingDir, aiParam.modelPath);
			if (!explicitModelFiles.isEmpty()) {
				// Explicit files are checked for existence and by the same extension rules as
				// folder mode before any "-m" option is added.
				if (!areValidExplicitModelFiles(aiParam, explicitModelFiles)) {
					return null;
				}

				for (File modelFile : explicitModelFiles) {
					String[] aiModelFilesArgument = {"-m", modelFile.getPath()};
					aiCmd = concateneString(aiCmd,aiModelFilesArgument);
				}
			} else {
				// Folder mode resolves a relative path against the working directory, just as
				// explicit files do.
				File modelFilesFolder = resolveModelPath(workingDir, aiParam.modelPath);
				if(!modelFilesFolder.exists()){
					err.println(aiParam.name + ": AI Model Files not found!!! Network processing stopped.");
					return null;
				}


				// Only the files of the folder are listed, so subfolders are left out. The listing
				// order comes from File.listFiles.
				File [] listOfModelFiles = modelFilesFolder.listFiles(File::isFile);
				int numOfModelFiles = listOfModelFiles.length;
				// An empty folder is refused here, so the type checks below see at least one file.
				if (numOfModelFiles == 0) {
					err.println(aiParam.name + ": AI Model Files not found!!! Network processing stopped.");
					return null;
				}

				// KERAS accepts one .h5, .hdf5 or .keras file, or an .h5/.hdf5 weights file plus a
				// .json file in either listing order. TF_LITE and ONNX each accept exactly one
				// file with their own extension. A second file gets the "Too many" message.
				switch(aiParam.type) {
				case KERAS:
					if (numOfModelFiles == 1) {
						if (listOfModelFiles[0].getName().endsWith(".h5") || listOfModelFiles[0].getName().endsWith(".hdf5") || listOfModelFiles[0].getName().endsWith(".keras")) {
							// OK
						} else {
							err.println(aiParam.name + ": Wrong AI Model File extension!!! Network processing stopped.");
							return null;
						}
					} else if (numOfModelFiles == 2) {
						if ((listOfModelFiles[0].getName().endsWith(".h5") || listOfModelFiles[0].getName().endsWith(".hdf5")) && (listOfModelFiles[1].getName().endsWith(".json"))) {
							// OK
						} else if ((listOfModelFiles[1].getName().endsWith(".h5") || listOfModelFiles[1].getName().endsWith(".hdf5")) && (listOfModelFiles[0].getName().endsWith(".json"))) {
							// OK
						} else {
							err.println(aiParam.name + ": Wrong AI Model File extension!!! Network processing stopped.");
							return null;
						}
					} else {
						err.println(aiParam.name + ": Too many AI Model Files!!! Network processing stopped.");
						return null;
					}
					break;
				case TF_LITE:
					if (numOfModelFiles != 1) {
						err.println(aiParam.name + ": Too many AI Model Files!!! Network processing stopped.");
						return null;
					} else {
						if (listOfModelFiles[0].getName().endsWith(".tflite")) {
							// OK
						} else {
							err.println(aiParam.name + ": Wrong AI Model File extension!!! Network processing stopped.");
							return null;
						}
					}
					break;
				case ONNX:
					if (numOfModelFiles != 1) {
						err.println(aiParam.name + ": Too many AI Model Files!!! Network processing stopped.");
						return null;
					} else {
						if (listOfModelFiles[0].getName().endsWith(".onnx")) {
							// OK
						} else {
							err.println(aiParam.name + ": Wrong AI Model File extension!!! Network processing stopped.");
							return null;
						}
					}
					break;
				default:
					err.println(aiParam.name + ": AI Network Type not supported!!! Network processing stopped.");
					return null;
				}

				// Every listed file becomes its own "-m" option, in listing order.
				for (int i = 0; i< numOfModelFiles; i++)
				{
					String[] aiModelFilesArgument = {"-m",modelFilesFolder.getPath() + File.separator + listOfModelFiles[i].getName()};
					aiCmd = concateneString(aiCmd,aiModelFilesArgument);
				}
			}

			String[] aiNetworkNameArgument = {"--name",aiParam.name};
			aiCmd = concateneString(aiCmd,aiNetworkNameArgument);

			String[] aiTypeArgument = {"--type",aiParam.type.getLiteral()};
			aiCmd = concateneString(aiCmd,aiTypeArgument);

			// With either NPU flag set, compression and optimization options are left out.
			if (_AIParam.getAppModel().getMcu().isNeuralArt() || _AIParam.getAppModel().getMcu().isNeuralArtEC()) {
				// Don't add compression/optimization if Neural-ART selected
			} else {
				String[] aiCompressionArgument = {"--compression",aiParam.compression.getLiteral()};
				aiCmd = concateneString(aiCmd,aiCompressionArgument);

				if(aiParam.optimization.getLiteral() !=  "balanced") { //$NON-NLS-1$
					String[] aiOptimizationArgument = {"--optimization",aiParam.optimization.getLiteral()};
					aiCmd = concateneString(aiCmd,aiOptimizationArgument);
				}
			}

			// The workspace and output folders are both under the working directory in a folder
			// named after the app model, for example "/w/app/ws/" and "/w/app/cfg/" for working
			// dir "/w" and app "app".
			String folderName = AIParam.getInstance().getAppModel().getName();
			String[] aiWorkSpaceArgument = {"--workspace",workingDir + File.separator + folderName + File.separator + "ws" + File.separator};
			aiCmd = concateneString(aiCmd,aiWorkSpaceArgument);
			String[] aiOutputArgument = {"--output",workingDir + File.separator + folderName + File.separator + "cfg" + File.separator};
			aiCmd = concateneString(aiCmd,aiOutputArgument);

			// Validation is run with "--mode target".
			if(command.equals("validate")) { //$NON-NLS-1$
				String[] aiModeArgument = {"--mode","target"};
				aiCmd = concateneString(aiCmd,aiModeArgument);
			}

			// Input and output buffers are allocated by default; each cleared flag adds its own
			// "--no-...-allocation" option.
			if (!aiParam.alloc_in) {
				String[] aiAllocateInputsArgument = {"--no-inputs-allocation"};
				aiCmd = concateneString(aiCmd,aiAllocateInputsArgument);
			}

			if (!aiParam.alloc_out) {
				String[] aiAllocateOutputsArgument = {"--no-outputs-allocation"};
				aiCmd = concateneString(aiCmd,aiAllocateOutputsArgument);
			}

			// Add '--split-weights' for 'generate' and 'validate'
			if((command.equals("generate") || command.equals("validate")) && aiParam.split_weights == true) { //$NON-NLS-1$
				String[] aiSplitWeightsArgument = { "--split-weights" }; //$NON-NLS-1$
				aiCmd = concateneString(aiCmd, aiSplitWeightsArgument);
			}

			// Activation and state allocation options are added only with no NPU flag set, the
			// flag on, and the STAI API.
			if (_AIParam.getAppModel().getMcu().isNeuralArt() || _AIParam.getAppModel().getMcu().isNeuralArtEC()) {
				// Don't add allocate-activations/states if Neural-ART selected
			} else {
				if (aiParam.alloc_act) {
					if (_AIParam.getAppModel().getApi().getConfiguration() == ModeType.STAI) {
						String[] aiAllocateActivationsArgument = {"--allocate-activations"};
						aiCmd = concateneString(aiCmd,aiAllocateActivationsArgument);
					}
				}

				if (aiParam.alloc_states) {
					if (_AIParam.getAppModel().getApi().getConfiguration() == ModeType.STAI) {
						String[] aiAllocateStatesArgument = {"--allocate-states"};
						aiCmd = concateneString(aiCmd,aiAllocateStatesArgument);
					}
				}
			}

			// A custom layer file is used only for KERAS networks and is always resolved relative
			// to the working directory, never as an absolute path.
			if ((aiParam.customlayer_enable) && (aiParam.type == NetworkType.KERAS)){
				String[] aiCustomLayerArgument = {"--custom",workingDir + File.separator + aiParam.customlayer_file};
				aiCmd = concateneString(aiCmd,aiCustomLayerArgument);
			}

			if (command.equals("validate")) { //$NON-NLS-1$
				if (aiParam.classifier) {
					String[] aiClassifierArgument = {"--classifier"}; //$NON-NLS-1$
					aiCmd = concateneString(aiCmd, aiClassifierArgument);
				}
			}

			// Extra options go last, so they follow every generated option; they are tokenized
			// with shell-like quoting rather than split on each space.
			if ((aiParam.extra_options != null) && (!aiParam.extra_options.isEmpty())) {
				String[] aiExtraOptionsArgument = splitCommandLineArguments(aiParam.extra_options);
				aiCmd = concateneString(aiCmd, aiExtraOptionsArgument);
			}
		}
		return aiCmd;

	}

	/**
	 * An absolute path is returned as given; a relative one is joined to the working directory, so
	 * "models/net.tflite" under "/w" gives "/w/models/net.tflite".
	 */
	private File resolveModelPath(String workingDir, String modelPath) {
		File resolvedPath = new File(modelPath);
		if (!resolvedPath.isAbsolute()) {
			resolvedPath = new File(workingDir + File.separator + modelPath);
		}
		return resolvedPath;
	}

	/**
	 * With two or more semicolon pieces, each non-blank piece is trimmed and resolved, and
	 * existence is left to areValidExplicitModelFiles. "a.h5; b.json" gives two files. "a.h5;"
	 * splits to a single piece because split drops trailing empties, so it goes down the
	 * single-path branch untrimmed. A single path counts only when it is an existing regular file,
	 * so a folder yields an empty list.
	 */
	private List<File> getExplicitModelFiles(String workingDir, String modelPath) {
		List<File> explicitModelFiles = new ArrayList<>();
		String[] modelPaths = modelPath.split(";");

		if (modelPaths.length > 1) {
			for (String currentModelPath : modelPaths) {
				if (!currentModelPath.isBlank()) {
					explicitModelFiles.add(resolveModelPath(workingDir, currentModelPath.trim()));
				}
			}
			return explicitModelFiles;
		}

		File resolvedModelPath = resolveModelPath(workingDir, modelPath);
		if (resolvedModelPath.isFile()) {
			explicitModelFiles.add(resolvedModelPath);
		}

		return explicitModelFiles;
	}

	/**
	 * Called only with a non-empty list. A missing entry is reported before any extension check.
	 * KERAS allows one or two files, and more than two are refused as too many. A KERAS entry with
	 * a wrong extension falls through to the shared extension error.
	 */
	private boolean areValidExplicitModelFiles(AINetParam aiParam, List<File> explicitModelFiles) {
		for (File modelFile : explicitModelFiles) {
			if (!modelFile.exists() || !modelFile.isFile()) {
				err.println(aiParam.name + ": AI Model Files not found!!! Network processing stopped.");
				return false;
			}
		}

		switch(aiParam.type) {
		case KERAS:
			if (explicitModelFiles.size() == 1) {
				if (isKerasSingleModelFile(explicitModelFiles.get(0))) {
					return true;
				}
			} else if (explicitModelFiles.size() == 2) {
				if ((isKerasWeightsFile(explicitModelFiles.get(0)) && isKerasConfigFile(explicitModelFiles.get(1)))
						|| (isKerasWeightsFile(explicitModelFiles.get(1)) && isKerasConfigFile(explicitModelFiles.get(0)))) {
					return true;
				}
			} else {
				err.println(aiParam.name + ": Too many AI Model Files!!! Network processing stopped.");
				return false;
			}
			err.println(aiParam.name + ": Wrong AI Model File extension!!! Network processing stopped.");
			return false;
		case TF_LITE:
			if ((explicitModelFiles.size() == 1) && explicitModelFiles.get(0).getName().endsWith(".tflite")) { //$NON-NLS-1$
				return true;
			}
			// TF_LITE and ONNX share this reporting: more than one file is "Too many", and one
			// file with the wrong extension is "Wrong AI Model File extension".
			if (explicitModelFiles.size() > 1) {
				err.println(aiParam.name + ": Too many AI Model Files!!! Network processing stopped.");
			} else {
				err.println(aiParam.name + ": Wrong AI Model File extension!!! Network processing stopped.");
			}
			return false;
		case ONNX:
			if ((explicitModelFiles.size() == 1) && explicitModelFiles.get(0).getName().endsWith(".onnx")) { //$NON-NLS-1$
				return true;
			}
			if (explicitModelFiles.size() > 1) {
				err.println(aiParam.name + ": Too many AI Model Files!!! Network processing stopped.");
			} else {
				err.println(aiParam.name + ": Wrong AI Model File extension!!! Network processing stopped.");
			}
			return false;
		default:
			err.println(aiParam.name + ": AI Network Type not supported!!! Network processing stopped.");
			return false;
		}
	}

	private boolean isKerasSingleModelFile(File modelFile) {
		return modelFile.getName().endsWith(".h5")
				|| modelFile.getName().endsWith(".hdf5")
				|| modelFile.getName().endsWith(".keras");
	}

	private boolean isKerasWeightsFile(File modelFile) {
		return modelFile.getName().endsWith(".h5") || modelFile.getName().endsWith(".hdf5");
	}

	private boolean isKerasConfigFile(File modelFile) {
		return modelFile.getName().endsWith(".json");
	}

	/**
	 * Returns a new array holding first's elements followed by second's; neither input is
	 * modified, so each append in processAICommand allocates a fresh array.
	 */
	public static String[] concateneString (String[] first, String[] second) {
		int length = first.length + second.length;
		String[] result = new String[length];
		System.arraycopy(first, 0, result, 0, first.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}

	/**
	 * Splits on whitespace outside quotes and drops the quote characters themselves. A single or
	 * double quote opens a span that only the same character closes, and the other kind is kept
	 * literally inside it. For example, --opt "a b" x'y z' gives --opt, a b and xy z. Empty quotes
	 * add no argument, and an unclosed quote runs to the end of the string.
	 */
	static String[] splitCommandLineArguments(String rawOptions) {
		List<String> arguments = new ArrayList<String>();
		StringBuilder currentArgument = new StringBuilder();
		boolean inQuotes = false;
		char quoteCharacter = '\0';

		for (int i = 0; i < rawOptions.length(); i++) {
			char currentCharacter = rawOptions.charAt(i);

			if (currentCharacter == '"' || currentCharacter == '\'') {
				if (inQuotes && currentCharacter == quoteCharacter) {
					inQuotes = false;
					quoteCharacter = '\0';
				} else if (!inQuotes) {
					inQuotes = true;
					quoteCharacter = currentCharacter;
				} else {
					currentArgument.append(currentCharacter);
				}
			} else if (Character.isWhitespace(currentCharacter) && !inQuotes) {
				if (currentArgument.length() > 0) {
					arguments.add(currentArgument.toString());
					currentArgument.setLength(0);
				}
			} else {
				currentArgument.append(currentCharacter);
			}
		}

		// Flushes the last argument, which has no whitespace after it to end it.
		if (currentArgument.length() > 0) {
			arguments.add(currentArgument.toString());
		}

		return arguments.toArray(new String[arguments.size()]);
	}

}
