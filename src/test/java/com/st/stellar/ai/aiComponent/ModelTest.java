/*
 * Tests the model behind .ai files. They cover MCU enum lookups, Mcu change notifications and
 * reflective access, the summary text that Actions builds from the networks, validate, api and mcu
 * elements, and the name and path constraints Diagnostician reports. Each test writes its own
 * uniquely named .ai and data files into the shared demo project and loads a fresh component. All
 * assertions compare exact message text, so changing a constraint's wording or a summary label
 * breaks them.
 */
package com.st.stellar.ai.aiComponent;

import static com.st.stellar.ai.Workspace.errors;
import static com.st.stellar.ai.Workspace.load;
import static com.st.stellar.ai.Workspace.project;
import static com.st.stellar.ai.Workspace.write;
import static com.st.stellar.ai.Workspace.xmi;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.junit.jupiter.api.Test;

class ModelTest {

	/**
	 * Always marks the network enabled; the name, type and file path are inserted raw as attribute
	 * values.
	 */
	private static String network(String name, String type, String filePath) {
		return "<networks name=\"" + name + "\" enabled=\"true\" type=\"" + type + "\" filePath=\"" + filePath + "\"/>";
	}

	@Test
	void stellarTypeLookups() throws Exception {
		// Loaded from XMI so the literal is parsed from the attribute text, not only through the
		// Java API.
		assertSame(StellarType.SR6P3E, load("lookup.ai", xmi("", "stellarMcu=\"SR6P3E\"", "", "")).getMcu().getStellarMcu());
		// get(String) matches the literal exactly, so the uppercase form is found and the
		// lowercase one is not. getByName behaves the other way round and matches only the
		// lowercase name.
		assertSame(StellarType.SR6P3, StellarType.get("SR6P3"));
		assertNull(StellarType.get("sr6p3"));
		assertSame(StellarType.SR6G7, StellarType.getByName("sr6g7"));
		assertNull(StellarType.getByName("SR6G7"));
		// Every value must round-trip through its integer value, while 8 maps to no value.
		for (StellarType type : StellarType.VALUES) {
			assertSame(type, StellarType.get(type.getValue()));
		}
		assertNull(StellarType.get(8));
	}

	@Test
	void mcuRules() throws Exception {
		Mcu mcu = load("mcu.ai", xmi("", "stellarMcu=\"SR6G3\" neuralArt=\"true\"", "", "")).getMcu();
		List<Notification> seen = new ArrayList<>();
		mcu.eAdapters().add(new AdapterImpl() {
			@Override
			public void notifyChanged(Notification notification) {
				seen.add(notification);
			}
		});
		// Setting null falls back to SR5E1 rather than storing null. The notification reports
		// SR6G3 as the old value and SR5E1 as the new one.
		mcu.setStellarMcu(null);
		assertSame(StellarType.SR5E1, mcu.getStellarMcu());
		assertEquals(List.of(StellarType.SR6G3, StellarType.SR5E1), List.of(seen.get(0).getOldValue(), seen.get(0).getNewValue()));
		EStructuralFeature ec = MAIPackage.Literals.MCU.getEStructuralFeature("neuralArtEC");
		mcu.eSet(ec, true);
		assertTrue(mcu.isNeuralArtEC() && mcu.eIsSet(ec) && (Boolean) mcu.eGet(ec));
		// The second notification comes from the reflective eSet and carries neuralArtEC's feature
		// ID for this class.
		assertEquals(ec.getFeatureID(), seen.get(1).getFeatureID(mcu.getClass()));
		mcu.eUnset(ec);
		assertFalse(mcu.eIsSet(ec));
		// After the null fallback stellarMcu counts as unset, because it holds its default SR5E1.
		assertFalse(mcu.eIsSet(MAIPackage.Literals.MCU.getEStructuralFeature("stellarMcu")));
		// imageLeft cannot be changed through eSet and is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> mcu.eSet(MAIPackage.Literals.MCU.getEStructuralFeature("imageLeft"), "x"));
		// imageLeft prints as empty and description as null.
		assertTrue(mcu.toString().endsWith(
				" (StellarMcu: SR5E1, imageLeft: , NpuIsEnable: false, NeuralArt: true, NeuralArtEC: false, description: null)"));
	}

	@Test
	void actionsDescription() throws Exception {
		// net1 carries a macc value of 1200. "off" has no enabled attribute and so stays out of
		// the summary. net2 sets non-default compression and optimization.
		String networks = network("net1", "tflite", "m/net1.tflite").replace("/>", " macc=\"1200\"/>")
				+ "<networks name=\"off\" type=\"onnx\" filePath=\"m.onnx\"/>"
				+ network("net2", "keras", "k.h5").replace("/>", " compression=\"high\" optimization=\"ram\"/>");
		AIComponent component = load("summary.ai", xmi(networks, "stellarMcu=\"SR6P3\"",
				"enabled=\"true\" networkToValidate=\"net1\"", "configuration=\"LEGACY\""));
		// Unset compression and optimization print their defaults, none and balanced. A network
		// without macc prints an empty Complexity.
		assertEquals("Enabled networks:\n"
				+ "\tName: net1, Type: tflite, Compression: none, Optimization: balanced, Model path: m/net1.tflite, Complexity: 1200\n"
				+ "\tName: net2, Type: keras, Compression: high, Optimization: ram, Model path: k.h5, Complexity: \n"
				+ "Network enabled for validation on target:\n\tName: net1\n"
				+ "Embedded Inference Client API:\n\tLegacy (deprecated)\nTarget device:\n\tMCU: SR6P3",
				component.getActions().getDescription());

		// With the NPU options on, network lines drop Compression and Optimization and disabled
		// validation reads "No network to validate.". The STAI configuration prints as "St-ai
		// (default)", and the MCU line gets one suffix per enabled NPU option.
		component.getMcu().setNeuralArt(true);
		component.getMcu().setNeuralArtEC(true);
		component.getValidate().setEnabled(false);
		component.getApi().setConfiguration(ModeType.STAI);
		assertTrue(component.getActions().getDescription().startsWith("Enabled networks:\n"
				+ "\tName: net1, Type: tflite, Model path: m/net1.tflite, Complexity: 1200\n"));
		assertTrue(component.getActions().getDescription().endsWith("\tNo network to validate.\n"
				+ "Embedded Inference Client API:\n\tSt-ai (default)\nTarget device:\n"
				+ "\tMCU: SR6P3 + NPU (Epoch Controller disabled) + NPU (Epoch Controller enabled)"));

		// With no network enabled, the whole network section collapses to the single line "No
		// network enabled.".
		component.getNetworks().forEach(network -> network.setEnabled(false));
		assertTrue(component.getActions().getDescription().startsWith("No network enabled.\nEmbedded Inference Client API:"));
	}

	@Test
	void networkNameChecks() throws Exception {
		// The name check does not depend on this file's content.
		write("names/net.tflite", "TFL3");
		// net1 and NET1 are both flagged, so names clash regardless of case. "my net" contains a
		// space and "" is empty. The last network has no name at all, which yields a
		// required-feature error instead of checkName.
		AIComponent component = load("names.ai", xmi(network("net1", "tflite", "names/net.tflite")
				+ network("NET1", "tflite", "names/net.tflite") + network("my net", "tflite", "names/net.tflite")
				+ network("", "tflite", "names/net.tflite") + "<networks enabled=\"true\"/>", "", "", ""));
		String errors = errors(component);
		for (String name : new String[] { "'net1'", "'NET1'", "'my net'", "''" }) {
			assertTrue(errors.contains("'checkName' constraint is violated on " + name), errors);
		}
		assertTrue(errors.contains("The required feature 'name' of"), errors);
		// Index 4 gives the nameless network a name. Once every name is unique and free of spaces,
		// validation returns the empty string.
		List<String> mended = List.of("net1", "net2", "my_net", "net4", "net5");
		for (int i = 0; i < mended.size(); i++) {
			component.getNetworks().get(i).setName(mended.get(i));
		}
		assertEquals("", errors(component));
	}

	@Test
	void modelPathChecks() throws Exception {
		// Only these files exist, so paths/missing.tflite stays absent.
		for (String file : new String[] { "net.tflite", "k.h5", "k.json", "k.keras" }) {
			write("paths/" + file, "model");
		}
		String absolute = project().getLocation().append("paths/net.tflite").toOSString();
		// k1 is a keras network given a .tflite file. t1 is missing, k3 lists three files, t2
		// gives a tflite network a second file, and k4 holds only separators. A "; " separator
		// with a space, as in k2, is accepted.
		AIComponent component = load("paths.ai", xmi(network("k1", "keras", "paths/net.tflite")
				+ network("t1", "tflite", "paths/missing.tflite") + network("k2", "keras", "paths/k.json; paths/k.h5")
				+ network("k3", "keras", "paths/k.h5;paths/k.json;paths/k.keras")
				+ network("t2", "tflite", "paths/net.tflite;paths/k.json") + network("k4", "keras", " ; ")
				+ network("k5", "keras", "paths/k.keras") + network("o1", "onnx", absolute), "", "", ""));
		String errors = errors(component);
		for (String bad : new String[] { "paths/net.tflite", "paths/missing.tflite", "paths/k.h5;paths/k.json;paths/k.keras",
				"paths/net.tflite;paths/k.json", " ; " }) {
			assertTrue(errors.contains("'checkPath' constraint is violated on '" + bad + "'"), errors);
		}
		// Exactly five errors, so k2, k5 and the absolute path of o1 raise none.
		assertEquals(5, errors.lines().count(), errors);
	}

	@Test
	void validationDataAndCustomLayerPathChecks() throws Exception {
		for (String file : new String[] { "k.h5", "in.NPZ", "in.txt", "layer.json", "layer.py" }) {
			write("data/" + file, "data");
		}
		String layer = "<networks name=\"k\" enabled=\"true\" type=\"keras\" filePath=\"data/k.h5\">"
				+ "<customLayer enabled=\"true\" filePath=\"data/layer.json\"/></networks>";
		// The second network copies the first but is named k2 and points its custom layer at the
		// .py file.
		AIComponent component = load("data.ai", xmi(layer + layer.replace("\"k\"", "\"k2\"").replace(".json", ".py"), "",
				"customInputFile=\"data/in.txt\" customOutputFile=\"data/in.NPZ\"", ""));
		// A .json custom layer and an uppercase .NPZ output are accepted, while a .py layer and a
		// .txt input are rejected. Network errors come before the validate element's.
		assertEquals("The 'checkPath' constraint is violated on 'data/layer.py'\n"
				+ "The 'checkPath' constraint is violated on 'data/in.txt'", errors(component));
		// A missing input file is flagged as well, with the path as written.
		component.getValidate().setCustomInputFile("data/missing.csv");
		assertTrue(errors(component).endsWith("violated on 'data/missing.csv'"));
	}

}
