/*
 * Validates an AI component model through EMF's validator hooks. The validateX overrides record
 * the component, network, Validate or CustomLayerSettings being checked in fields. The name and
 * path checks read those fields to know their context. validateAIComponent must run first so the
 * duplicate-name check can see all sibling networks. The network, Validate and CustomLayerSettings
 * fields are set only while their element's own validation runs and are restored afterwards. A
 * path is judged by the innermost context (validation data, custom layer JSON or network model
 * files), and it must also exist on disk relative to the owning project.
 */
package com.st.stellar.ai.component.validation;

import com.google.common.collect.HashMultimap;
import com.st.stellar.ai.aiComponent.AIComponent;
import com.st.stellar.ai.aiComponent.CustomLayerSettings;
import com.st.stellar.ai.aiComponent.MAIPackage;
import com.st.stellar.ai.aiComponent.Network;
import com.st.stellar.ai.aiComponent.NetworkType;
import com.st.stellar.ai.aiComponent.Validate;
import com.st.stellar.ai.aiComponent.util.AIValidator;
import com.st.stellar.ai.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ListExtensions;

public class MyValidator extends AIValidator {
        /**
         * Shared instance; every call made through it reads and writes the same context fields
         * below.
         */
        public static final MyValidator INSTANCE = new MyValidator();
        
        /**
         * Set by validateAIComponent and not cleared afterwards; until it is set,
         * checkNoDuplicatedNetwork reports no duplicates.
         */
        private AIComponent currentComponent;
        private final static String ISSUE_CODE_PREFIX  = "com.st.stellar.ai.component.";
        private final static String DUPLICATED_ELEMENT = ISSUE_CODE_PREFIX + "duplicatedElement";
        private final static String WRONG_PATH         = ISSUE_CODE_PREFIX + "wrongPath";
        
        /**
         * Returns false when the name is null, empty or contains a space, or when any two networks
         * of the current component share a name. 'my net' fails on the space, while 'Net1' passes
         * only if no sibling is named 'net1' in any letter case.
         */
        public boolean validateNetworkName_checkName(String networkName, DiagnosticChain diagnostics, Map<Object, Object> context) {
        	// Runs the duplicate check first, over the whole component and not just this name, so
        	// its errors are added even when this name is fine.
        	boolean res = checkNoDuplicatedNetwork(diagnostics, context);
                if(networkName == null || networkName.isEmpty() || networkName.contains(" ")) {
                	if (diagnostics != null) {
                        String valueLabel = EObjectValidator.getValueLabel(MAIPackage.Literals.NETWORK_NAME, networkName, context);
                        diagnostics.add
                        (createDiagnostic
                            (Diagnostic.ERROR,
                             "com.st.stellar.ai.aiComponent",
                             0,
                             "_UI_GenericConstraint_diagnostic",
                             new Object[] { "checkName", valueLabel },
                             new Object[] { networkName },
                             context));
                    }
                	// res is cleared even without a diagnostics chain, so callers that pass null
                	// still get the verdict.
                	res = false;
                }
                return res;
        }
        
        public boolean validateAIComponent(AIComponent aiComponent, DiagnosticChain diagnostics, Map<Object, Object> context) {
                // Records the component before the inherited checks run, because the name check
                // reached from them needs the component's network list.
                currentComponent = aiComponent;
                return super.validateAIComponent(aiComponent, diagnostics, context);
        }

        /**
         * Checks that the input is unique in its parent's children
         * if there are at least 2 networks with the same name
         * they should all be flagged as duplicates
         */
        public boolean checkNoDuplicatedNetwork(DiagnosticChain diagnostics, Map<Object, Object> context) {
                // Without a recorded component there is nothing to compare, so the check passes.
                if(currentComponent==null) {
                        return true;
                }
                
                final HashMultimap<String, Network> multiMap = HashMultimap.create();
                for(Network e : currentComponent.getNetworks()) {
                        // A network with no name yet has no name to share.
                        if(e.getName() == null)
                                continue;
                        // Keys are lower-cased with a fixed locale, so 'Model' and 'MODEL' clash,
                        // and the result does not depend on the user's default locale.
                        multiMap.put(e.getName().toLowerCase(Locale.ENGLISH), e);
                }
                
                boolean res = true;
                for(Map.Entry<String, Collection<Network>> entry : multiMap.asMap().entrySet()) {
                        final Collection<Network> duplicates = entry.getValue();
                        // A group of two or more is a clash, and every member gets its own error,
                        // so networks named 'a' and 'A' yield two diagnostics.
                        if(duplicates.size() > 1) {
                                for(Network d : duplicates) {
                                    if (diagnostics != null) {
                                        final String valueLabel = EObjectValidator.getValueLabel(MAIPackage.Literals.NETWORK_NAME, d.getName(), context);
                                        diagnostics.add
                                            (createDiagnostic
                                                (Diagnostic.ERROR,
                                                 DUPLICATED_ELEMENT,
                                                 0,
                                                 "_UI_GenericConstraint_diagnostic",
                                                 new Object[] { "checkName", valueLabel },
                                                 new Object[] { d.getName() },
                                                 context));
                                    }
                                    res = false;
                                }
                        }
                }
                
                return res;
        }
        
        
        /**
         * Network whose validation is in progress. validateNetwork saves the previous value and
         * restores it in a finally block, so nested calls see the right network and the field is
         * reset even if validation throws.
         */
        private Network currentNetwork;
        
        public boolean validateNetwork(Network network, DiagnosticChain diagnostics, Map<Object, Object> context) {
                boolean result = false;
                final Network previousNetwork = this.currentNetwork;
                this.currentNetwork = network;
                try
                {
                        result = super.validateNetwork(network, diagnostics, context);
                }
                finally
                {
                        this.currentNetwork= previousNetwork;
                }
                return result;
        }
        
        /**
         * Validate element whose validation is in progress; checkPath gives it precedence over the
         * other contexts.
         */
        private Validate currentValidate;
        
        public boolean validateValidate(Validate validate, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = false;
		// Saved and restored like currentNetwork; while set, checkPath treats every path as
		// validation data.
		final Validate previousValidate = this.currentValidate;
		this.currentValidate = validate;
		try
		{
			result = super.validateValidate(validate, diagnostics, context);
		}
		finally
		{
			this.currentValidate = previousValidate;
		}
		return result;
	}
        
        /**
         * Custom layer settings in progress; when this is set and no Validate is, checkPath
         * accepts only existing .json files.
         */
        private CustomLayerSettings currentCustomLayerSettings;
        
	public boolean validateCustomLayerSettings(CustomLayerSettings customLayerSettings, DiagnosticChain diagnostics, Map<Object, Object> context) {
		boolean result = false;
		final CustomLayerSettings previousCustomLayerSettings = this.currentCustomLayerSettings;
		this.currentCustomLayerSettings = customLayerSettings;
		try
		{
			result = super.validateCustomLayerSettings(customLayerSettings, diagnostics, context);
		}
		finally
		{
			this.currentCustomLayerSettings = previousCustomLayerSettings;
		}
		return result;
	}
        
        /**
         * Checks the path against the network in progress and, on failure, adds a WRONG_PATH error
         * carrying the path as its value.
         */
        public boolean validatePath_checkPath(final String path, final DiagnosticChain diagnostics, final Map<Object, Object> context) {
                boolean res = checkPath(currentNetwork, path, diagnostics, context);
                if(!res && (diagnostics != null)) {
                        final String valueLabel = EObjectValidator.getValueLabel(MAIPackage.Literals.PATH, path, context);
                         diagnostics.add
                            (createDiagnostic
                                (Diagnostic.ERROR,
                                 WRONG_PATH,
                                 0,
                                 "_UI_GenericConstraint_diagnostic",
                                 new Object[] { "checkPath", valueLabel },
                                 new Object[] { path },
                                 context));
                    }
                
                return res;
        }
        
        /**
         * Picks the rule from the context in a fixed order: an empty location fails, then
         * Validate, then custom layer settings, then the network. The chain and map parameters are
         * not used.
         */
        public boolean checkPath(Network network, String location, DiagnosticChain chain, Map<Object, Object> map) {
                if(location == null || location.isEmpty())
                        return false;
                
                if(currentValidate != null) {
                        return checkValidationDataPath(location);
                }
                
                if(currentCustomLayerSettings != null) {
        		return checkCustomLayerPath(location);
		}
                
                // Outside every context there is nothing to check against, so any non-empty path
                // passes.
                if(network == null)
                        return true;
                
                
                return checkNetworkModelPath(network, location);
        }
        
        /**
         * Accepts one file, or for Keras exactly two. Entries are split on ';', trimmed, and blank
         * ones are dropped, so 'w.h5 ; cfg.json ;' gives ['w.h5', 'cfg.json'], while ' ; ' gives
         * an empty list, which fails.
         */
        public boolean checkNetworkModelPath(Network network, String location) {
                final Functions.Function1<String, String> trimmer = (String it) -> it.trim();
                final Functions.Function1<String, Boolean> nonEmpty = (String it) -> !it.isEmpty();
                final List<String> locations = IterableExtensions.toList(IterableExtensions.filter(
                                ListExtensions.map(Arrays.asList(location.split(";")), trimmer), nonEmpty));
                if(locations.isEmpty())
                        return false;
                
                if(locations.size() > 1) {
                        // there are multi network files
                        // we should only accept for KERAS a weight and configuration files
                        
                        if(!Objects.equals(network.getType(), NetworkType.KERAS) ||
                           locations.size() > 2){
                                return false;
                         }
                        
                        // The pair may come in either order: 'cfg.json;w.hdf5' passes as well as
                        // 'w.hdf5;cfg.json', but two .h5 files fail.
                        final boolean validKerasPair = (isKerasWeightsFile(locations.get(0)) && isKerasConfigFile(locations.get(1))) 
							|| 
							(isKerasWeightsFile(locations.get(1)) && isKerasConfigFile(locations.get(0)));
                        if(!validKerasPair)
                                return false;
                }
                
                for(String currentLocation : locations) {
                        // A lone Keras entry must be a full model file (.h5, .hdf5 or .keras);
                        // other network types have no extension rule here, only the existence
                        // check below.
                        if(locations.size() == 1) {
                                if(Objects.equals(network.getType(), NetworkType.KERAS)) {
                                        if(!isValidKerasSingleFile(currentLocation)) {
                                                return false;
                                        }
                                }
                        }
                        
                        // Every entry, including both members of a Keras pair, must exist.
                        if(!isExistingProjectFile(network, currentLocation)) {
                                return false;
                        }
                }
                
                return true;
        }
        
        /**
         * Validation data must be .npz, .csv or .npy in any letter case and must exist relative to
         * the Validate's project.
         */
        public boolean checkValidationDataPath(String location) {
                if(!hasExtension(location, ".npz", ".csv", ".npy")) {
                        return false;
                }
                
                return isExistingProjectFile(currentValidate, location);
        }

        public boolean checkCustomLayerPath(String location) {
                if(!hasExtension(location, ".json")) {
                        return false;
                }
                
                return isExistingProjectFile(currentCustomLayerSettings, location);
        }
        
        /**
         * Relative locations are joined onto the on-disk location of the owner's project, so
         * 'data/x.npz' under project folder P becomes P/data/x.npz; absolute ones are used as
         * given. The path must pass Eclipse Path's syntax check before existence is tested.
         */
        public boolean isExistingProjectFile(EObject owner, String location) {
                File file = new File(location);
                if(!file.isAbsolute()) {
                        file = new File(Utils.getProject(owner).getLocation().toOSString() + File.separator + location);
                }
                
                final String fileName = file.getPath();
                if(!new Path(fileName).isValidPath(fileName))
                        return false;

                return file.exists();
        }
        
        /**
         * Only the location is lower-cased, so the extensions passed in must already be lower
         * case; 'MODEL.H5' matches '.h5'.
         */
        public boolean hasExtension(String location, String... extensions) {
                final String normalizedLocation = location.toLowerCase(Locale.ENGLISH);
                return IterableExtensions.exists(Arrays.asList(extensions),
                                (String it) -> normalizedLocation.endsWith(it));
        }
        
        public boolean isValidKerasSingleFile(String location) {
                return hasExtension(location, ".h5", ".hdf5",".keras");
        }
        
        /**
         * Weights and configuration files are told apart only by extension: .h5/.hdf5 versus
         * .json.
         */
        public boolean isKerasWeightsFile(String location) {
                return hasExtension(location, ".h5", ".hdf5");
        }
        
        public boolean isKerasConfigFile(String location) {
                return hasExtension(location, ".json");
        }
}
