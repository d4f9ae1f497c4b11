/*
 * Tests how commands for analyze, generate, validate and version are built and run.
 * processAICommand turns a network and the shared AIParam into an argument array, or into null
 * plus a console message when a rule fails. run launches that array, ValidateNetworkRunnable runs
 * validation under a progress monitor, and swapEndianess rewrites generated byte arrays. AIParam
 * is a single shared instance, so every test first calls use() to point it at its own component
 * and the demo project. Command paths are resolved against getWorkingDir(), which the expected
 * strings rebuild.
 */
package com.st.stellar.components.ai.commands.impl;

import static com.st.stellar.ai.Workspace.clearConsole;
import static com.st.stellar.ai.Workspace.console;
import static com.st.stellar.ai.Workspace.load;
import static com.st.stellar.ai.Workspace.project;
import static com.st.stellar.ai.Workspace.write;
import static com.st.stellar.ai.Workspace.xmi;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.st.stellar.ai.aiComponent.AIComponent;
import com.st.stellar.ai.aiComponent.ModeType;
import com.st.stellar.ai.aiComponent.Network;
import com.st.stellar.ai.aiComponent.NetworkType;
import com.st.stellar.ai.aiComponent.StellarType;
import com.st.stellar.ai.aiComponent.ValidationType;
import com.st.stellar.components.ai.commands.AINetParam;
import com.st.stellar.components.ai.commands.AIParam;
import com.st.stellar.components.ai.commands.AIValidateNetParam;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.junit.jupiter.api.Test;

class CommandsTest {

	/**
	 * Always names the network net1 and marks it enabled tflite. more is inserted raw before the
	 * closing "/>".
	 */
	private static String network(String filePath, String more) {
		return "<networks name=\"net1\" enabled=\"true\" type=\"tflite\" filePath=\"" + filePath + "\" " + more + "/>";
	}

	/**
	 * AIParam.getInstance() is shared by all tests. Without this reset, commands would read the
	 * model and project of whichever test ran before.
	 */
	private static AIParam use(AIComponent component) throws Exception {
		AIParam aiParam = AIParam.getInstance();
		aiParam.setAppModel(component);
		aiParam.setProject(project());
		clearConsole();
		return aiParam;
	}

	/**
	 * The deadline is fixed when the monitor is created. For example, cancelAfter(1000) reports
	 * canceled on any isCanceled call made after one second, which lets a test stop a running
	 * process without a dialog.
	 */
	private static NullProgressMonitor cancelAfter(long millis) {
		long end = System.currentTimeMillis() + millis;
		return new NullProgressMonitor() {
			@Override
			public boolean isCanceled() {
				return System.currentTimeMillis() > end;
			}
		};
	}

	private static String line(AICommandImpl command, String name, Network network) {
		String[] aiCmd = command.processAICommand(name, new AINetParam(network));
		// null is passed through so rejected cases can be asserted. Joining with spaces hides
		// argument boundaries, so optionRules checks the array itself.
		return aiCmd == null ? null : String.join(" ", aiCmd);
	}

	@Test
	void toolVersion() throws Exception {
		AIParam aiParam = use(load("version.ai", xmi("", "", "", "")));
		// version takes no network parameter, so null is passed.
		assertTrue(new AIToolCommandImpl(aiParam, "version").run(null));
		assertTrue(console("\n").startsWith("stedgeai stand-in 1.0.0"));
	}

	@Test
	void analyzeNetwork() throws Exception {
		write("analyze/net1.tflite", "TFL3 model");
		// The file path is the folder "analyze", and the single model file inside it is picked.
		AIComponent component = load("analyze.ai", xmi(network("analyze", "extraOptions=\"--opt 'a b'\""),
				"stellarMcu=\"SR6P3E\" neuralArt=\"true\"", "", "configuration=\"LEGACY\""));
		AIParam aiParam = use(component);
		String dir = aiParam.getWorkingDir();
		assertTrue(new AIToolCommandImpl(aiParam, "analyze").run(new AINetParam(component.getNetworks().get(0))));
		String text = console("analyze: net1");
		assertTrue(text.contains("The 'legacy' embedded inference C-API is marked as DEPRECATED."), text);
		// In the expected line, the SR6P3E NPU option points to a JSON file under getAIPath(), and
		// the legacy API adds "--c-api legacy". The model path becomes absolute under the working
		// dir, and "'a b'" ends up as "a b" with its quotes removed.
		assertTrue(text.contains("stedgeai analyze --target sr6p3e --st-neural-art allmems--O3@" + aiParam.getAIPath()
				+ "targets/stellar/resources/NPU/SR6P3E/neural_art_app.json --c-api legacy -m " + dir
				+ "/analyze/net1.tflite --name net1 --type tflite --workspace " + dir + "/app/ws/ --output " + dir
				+ "/app/cfg/ --no-inputs-allocation --no-outputs-allocation --opt a b\n"), text);
		// 10 bytes is the length of the "TFL3 model" content written above.
		assertTrue(text.contains("analyze: net1 (tflite) for sr6p3e: 1 model file(s), 10 bytes"), text);

		component.getNetworks().get(0).setFilePath("nowhere");
		clearConsole();
		// A path that does not exist makes run return false before the tool is started.
		assertFalse(new AIToolCommandImpl(aiParam, "analyze").run(new AINetParam(component.getNetworks().get(0))));
		text = console("Network processing stopped.");
		assertTrue(text.contains("net1: AI Model Files not found!!! Network processing stopped.") && !text.contains("stedgeai"), text);
	}

	@Test
	void generateNetwork() throws Exception {
		write("generate/net1.tflite", "ABCDEFGH");
		AIComponent component = load("generate.ai", xmi(network("generate/net1.tflite", "splitWeights=\"true\""), "", "", ""));
		AIParam aiParam = use(component);
		// Deleting app first proves that the files checked below come from this run.
		project().getFolder("app").delete(true, null);
		assertTrue(new AIToolCommandImpl(aiParam, "generate").run(new AINetParam(component.getNetworks().get(0))));
		assertTrue(console("weights kept apart").contains(" --split-weights"));
		for (String file : new String[] { "net1.c", "net1.h", "net1_data.c" }) {
			assertTrue(project().getFile("app/cfg/" + file).exists(), file);
		}
	}

	@Test
	void validateOnTarget() throws Exception {
		for (String file : new String[] { "net1.tflite", "in.npy", "out.npy", "out.csv", "in.txt" }) {
			write("validate/" + file, "data");
		}
		AIComponent component = load("validate.ai", xmi(network("validate/net1.tflite", "classifier=\"true\""), "",
				"enabled=\"true\" networkToValidate=\"net1\" com=\"COM3\" dataType=\"INPUT_OUTPUT_DATA\""
						+ " customInputFile=\"validate/in.npy\" customOutputFile=\"validate/out.npy\"", ""));
		AIParam aiParam = use(component);
		String dir = aiParam.getWorkingDir();
		AIValidateNetParam param = new AIValidateNetParam(component.getNetworks().get(0), component.getValidate());
		assertTrue(new AIValidateCommandImpl(aiParam).run(param));
		String text = console("classifier: yes");
		// COM3 appears in the device argument as serial:COM3:115200, and the custom input and
		// output files follow -vi and -vo with absolute paths.
		assertTrue(text.contains(" --mode target --no-inputs-allocation --no-outputs-allocation --classifier -d serial:COM3:115200 -vi "
				+ dir + "/validate/in.npy -vo " + dir + "/validate/out.npy\n"), text);

		// Auto drops the port from the device argument, and random data drops -vi and -vo, as the
		// first line asserted below shows.
		param.com = "Auto";
		param.dataType = ValidationType.RANDOM_DATA;
		AICommandImpl validate = new AIValidateCommandImpl(aiParam);
		ValidateNetworkRunnable runnable = new ValidateNetworkRunnable(validate.processAICommand("validate", param), param, true,
				"validate", AICommandImpl.out, AICommandImpl.err);
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(null);
		List<String> lines = new ArrayList<>();
		// The observer receives each output line as the event's new value, and the first line is
		// the command itself. Cancelling on that first line makes the run end with a false result.
		runnable.addObserver(event -> {
			lines.add((String) event.getNewValue());
			dialog.getProgressMonitor().setCanceled(true);
		});
		dialog.run(true, true, runnable);
		assertFalse(runnable.getResult());
		assertTrue(lines.get(0).endsWith("--classifier -d serial:115200"), lines.toString());

		// A tool that fills its error pipe still ends, and a cancel ends the tool.
		ValidateNetworkRunnable noisy = new ValidateNetworkRunnable(new String[] { "sh", "-c", "printf '%070000d\\n' 7 >&2" }, param,
				true, "validate", AICommandImpl.out, AICommandImpl.err);
		// The ten-second cancel only bounds the test, and a true result means the process ended on
		// its own.
		noisy.run(cancelAfter(10000));
		assertTrue(noisy.getResult());
		ValidateNetworkRunnable slow = new ValidateNetworkRunnable(new String[] { "sh", "-c", "exec sleep 60" }, param, true,
				"validate", AICommandImpl.out, AICommandImpl.err);
		// exec replaces the shell with sleep, so the child's command ends in "sleep". After the
		// one-second cancel, the loop polls for up to five seconds until no such child remains.
		slow.run(cancelAfter(1000));
		long end = System.currentTimeMillis() + 5000;
		while (ProcessHandle.current().children().anyMatch(child -> child.info().command().orElse("").endsWith("sleep"))
				&& System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		// Fails if the run reports success or the child outlived the five-second poll.
		assertFalse(slow.getResult() || System.currentTimeMillis() >= end);
	}

	@Test
	void validationFileRules() throws Exception {
		write("rules/net1.tflite", "model");
		AIComponent component = load("rules.ai", xmi(network("rules/net1.tflite", ""), "", "", ""));
		AIParam aiParam = use(component);
		AIValidateNetParam param = new AIValidateNetParam(component.getNetworks().get(0), component.getValidate());
		// The arguments are built once. The file checks run inside the runnable before anything is
		// launched, so the same array serves every case.
		String[] aiCmd = new AIValidateCommandImpl(aiParam).processAICommand("validate", param);
		// Each case gives the data type, the input file, the output file and the expected message.
		// A .txt input and a missing input are rejected for INPUT_DATA, and a .csv output and a
		// missing output for INPUT_OUTPUT_DATA.
		String[][] cases = { { "INPUT_DATA", "in.txt", null, "Wrong AI Validate Custom Input File type!!!" },
				{ "INPUT_DATA", null, null, "AI Validate Custom Input File not found!!!" },
				{ "INPUT_OUTPUT_DATA", "in.npy", "out.csv", "Wrong AI Validate Custom Output File type!!!" },
				{ "INPUT_OUTPUT_DATA", "in.npy", null, "AI Validate Custom Output File not found!!!" } };
		for (String[] rule : cases) {
			param.dataType = ValidationType.valueOf(rule[0]);
			param.customInputFile = rule[1];
			param.customOutputFile = rule[2];
			ValidateNetworkRunnable runnable = new ValidateNetworkRunnable(aiCmd, param, true, "validate", AICommandImpl.out,
					AICommandImpl.err);
			runnable.run(new NullProgressMonitor());
			assertFalse(runnable.getResult());
			assertTrue(console(rule[3]).contains(rule[3]), rule[3]);
		}
		// No case reached the validate tool command.
		assertFalse(console("").contains("stedgeai validate"));
	}

	@Test
	void targetAndNpuRules() throws Exception {
		write("npu/net1.tflite", "model");
		AIComponent component = load("npu.ai", xmi(network("npu/net1.tflite", ""), "stellarMcu=\"SR6P3\" neuralArt=\"true\"", "", ""));
		Network network = component.getNetworks().get(0);
		AICommandImpl command = new AIToolCommandImpl(use(component), "analyze");
		// SR6P3 with the NPU enabled is rejected with null and a console message.
		assertNull(line(command, "analyze", network));
		assertTrue(console("wrong target").contains("Neural-ART Accelerator has been enabled for a wrong target!"));

		component.getMcu().setStellarMcu(StellarType.SR6P3E);
		// On SR6P3E the NPU option goes into analyze and generate but not into validate.
		assertTrue(line(command, "generate", network).contains(" --st-neural-art allmems--O3@"));
		assertFalse(line(command, "validate", network).contains("--st-neural-art"));
		component.getMcu().setNeuralArtEC(true);
		// With the EC flag the optimization tag gains an "-ec" suffix.
		assertTrue(line(command, "analyze", network).contains(" --st-neural-art allmems--O3-ec@"));
		component.getMcu().setNeuralArt(false);
		// The EC flag alone still selects the NPU option and still suppresses --compression.
		String npu = line(command, "analyze", network);
		assertTrue(npu.contains(" --st-neural-art allmems--O3-ec@") && !npu.contains("--compression"), npu);

		component.getMcu().setNeuralArtEC(false);
		// With both NPU flags off, the default "--compression none" returns.
		assertTrue(line(command, "analyze", network).contains(" --compression none --workspace"));
	}

	@Test
	void modelFileRules() throws Exception {
		for (String file : new String[] { "k.h5", "k.json", "k.keras", "folder/k.h5", "folder/k.json", "one/a.tflite" }) {
			write("files/" + file, "model");
		}
		AIComponent component = load("files.ai", xmi(network("", ""), "", "", ""));
		Network network = component.getNetworks().get(0);
		AICommandImpl command = new AIToolCommandImpl(use(component), "analyze");
		String dir = AIParam.getInstance().getWorkingDir() + "/files/";
		// Each case gives the type, the path and either an expected fragment or a message starting
		// with "net1:". Keras takes a .json and an .h5 file, each with its own -m in the order
		// given. A folder resolves to the model files it holds. Three keras files are too many,
		// and so are two tflite files in one folder. ONNX rejects a .tflite file, and
		// files/a.tflite does not exist.
		Object[][] cases = { { NetworkType.KERAS, "files/k.json; files/k.h5", "-m " + dir + "k.json -m " + dir + "k.h5 --name" },
				{ NetworkType.KERAS, "files/folder", " --name" }, { NetworkType.TF_LITE, "files/one", "-m " + dir + "one/a.tflite --name" },
				{ NetworkType.KERAS, "files/k.keras;files/k.h5", "net1: Wrong AI Model File extension!!!" },
				{ NetworkType.KERAS, "files/k.h5;files/k.json;files/k.keras", "net1: Too many AI Model Files!!!" },
				{ NetworkType.ONNX, "files/one", "net1: Wrong AI Model File extension!!!" },
				{ NetworkType.TF_LITE, "files/folder", "net1: Too many AI Model Files!!!" },
				{ NetworkType.TF_LITE, "files/a.tflite;files/k.h5", "net1: AI Model Files not found!!!" },
				{ NetworkType.TF_LITE, "", "net1: AI Model Files Path not specified!!!" } };
		for (Object[] rule : cases) {
			network.setType((NetworkType) rule[0]);
			network.setFilePath((String) rule[1]);
			String aiCmd = line(command, "analyze", network);
			String expected = (String) rule[2];
			// A "net1:" prefix marks a rejected case. Clearing the console afterwards keeps the
			// next case from matching this message.
			if (expected.startsWith("net1:")) {
				assertNull(aiCmd, expected);
				assertTrue(console(expected).contains(expected), expected);
				clearConsole();
			} else {
				assertTrue(aiCmd.contains(expected), aiCmd);
			}
		}
	}

	@Test
	void optionRules() throws Exception {
		write("options/k.h5", "model");
		write("options/net1.tflite", "model");
		// The XML entities make extraOptions read --opt "a b" 'c"d'.
		AIComponent component = load("options.ai", xmi("<networks name=\"net1\" enabled=\"true\" type=\"keras\" filePath=\"options/k.h5\""
				+ " optimization=\"time\" allocateInputs=\"true\" allocateActivations=\"true\" allocateStates=\"true\" classifier=\"true\""
				+ " extraOptions=\"--opt &quot;a b&quot; 'c&quot;d'\"><customLayer enabled=\"true\" filePath=\"layer.json\"/></networks>",
				"", "", ""));
		Network network = component.getNetworks().get(0);
		AICommandImpl command = new AIToolCommandImpl(use(component), "analyze");
		String[] aiCmd = command.processAICommand("analyze", new AINetParam(network));
		// Double quotes group "a b", and single quotes keep the inner double quote as a literal
		// character.
		assertArrayEquals(new String[] { "--opt", "a b", "c\"d" }, Arrays.copyOfRange(aiCmd, aiCmd.length - 3, aiCmd.length));
		String analyze = String.join(" ", aiCmd);
		// allocateInputs removes --no-inputs-allocation while outputs keep theirs. The custom
		// layer path is resolved against the working dir.
		assertTrue(analyze.contains(" --optimization time ") && !analyze.contains("--no-inputs-allocation")
				&& analyze.contains(" --no-outputs-allocation --allocate-activations --allocate-states --custom "
						+ AIParam.getInstance().getWorkingDir() + "/layer.json --opt"), analyze);
		assertTrue(line(command, "validate", network).contains(" --classifier "));

		component.getApi().setConfiguration(ModeType.LEGACY);
		network.setType(NetworkType.TF_LITE);
		network.setFilePath("options/net1.tflite");
		network.setOptimization(com.st.stellar.ai.aiComponent.OptimizationType.BALANCED);
		String legacy = line(command, "analyze", network);
		// Under the legacy API the optimization, allocation, custom layer and classifier options
		// are all left out.
		assertTrue(legacy.contains(" --c-api legacy ") && !legacy.contains("--optimization") && !legacy.contains("--allocate")
				&& !legacy.contains("--custom") && !legacy.contains("--classifier"), legacy);
		// The console still holds the message printed by the earlier calls made under the default
		// API.
		assertTrue(console("C-API").contains("The 'st-ai' embedded inference C-API is used."));
	}

	@Test
	void swapEndianess() throws Exception {
		// Eight bytes split over lines of five and three, with 0x7 written as a single digit.
		Path source = write("swap/net_data.c", "const unsigned char net_data[] = {\n\t0x41, 0x42, 0x43, 0x44, 0x45,\n\t0x46, 0x7, 0x48,\n};\n");
		Path target = source.resolveSibling("swapped.c");
		AICommandImpl command = new AIToolCommandImpl(use(load("swap.ai", xmi("", "", "", ""))), "generate");
		// Every group of four bytes is reversed, for example 41 42 43 44 becomes 44 43 42 41.
		// Output lines are regrouped four bytes each, indented four spaces, with each byte padded
		// to two hex digits.
		assertTrue(command.swapEndianess(source.toString(), target.toString()));
		assertEquals("const unsigned char net_data[] = {\n    0x44, 0x43, 0x42, 0x41,\n    0x48, 0x07, 0x46, 0x45,\n};\n",
				Files.readString(target));

		Files.writeString(source, "const unsigned char net_data[] = {\n\t0x41, 0x42, 0x43, 0x7,");
		// A file cut off without the closing brace still succeeds, and the output stops after the
		// last full group.
		assertTrue(command.swapEndianess(source.toString(), target.toString()));
		assertEquals("const unsigned char net_data[] = {\n    0x07, 0x43, 0x42, 0x41,\n", Files.readString(target));

		Files.writeString(source, "const unsigned char net_data[] = {\n\t0x41, 0x42, 0x43,\n};\n");
		// Three bytes are not a multiple of four, so the swap fails.
		assertFalse(command.swapEndianess(source.toString(), target.toString()));
		Files.writeString(source, "/* no data */\n");
		// A file without the array, and a missing source file, both make it return false.
		assertFalse(command.swapEndianess(source.toString(), target.toString()));
		assertFalse(command.swapEndianess(source + ".missing", target.toString()));
	}

}
