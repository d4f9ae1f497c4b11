/*
 * Stores a component's name and its contained parts, and keeps EMF's container links and change
 * notifications consistent when parts are replaced. Each single-valued part has a public set
 * method that detaches the old child, attaches the new one, updates the field through its basicSet
 * method, and sends every resulting notification at once. The reflective eGet, eSet, eUnset and
 * eIsSet switches route feature IDs to those methods, and eInverseRemove is the path a child takes
 * back into this object when it leaves for another container. Feature numbers here must equal the
 * order of features in MAIPackageImpl.
 */
package com.st.stellar.ai.aiComponent.impl;

import com.st.stellar.ai.aiComponent.AIComponent;
import com.st.stellar.ai.aiComponent.Actions;
import com.st.stellar.ai.aiComponent.Api;
import com.st.stellar.ai.aiComponent.MAIPackage;
import com.st.stellar.ai.aiComponent.Mcu;
import com.st.stellar.ai.aiComponent.Network;
import com.st.stellar.ai.aiComponent.Validate;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * Feature IDs are 0 name, 1 networks, 2 mcu, 3 validate, 4 api, 5 actions. All but name are
 * containments, so each contained object has this component as its container.
 */
public class AIComponentImpl extends MinimalEObjectImpl.Container implements AIComponent {

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	/**
	 * Created on the first getNetworks call and null until then, which eIsSet treats the same as
	 * an empty list.
	 */
	protected EList<Network> networks;

	protected Mcu mcu;

	protected Validate validate;

	protected Api api;

	protected Actions actions;

	/**
	 * Protected, so code outside the package and its subclasses obtains instances through
	 * MAIFactoryImpl.create.
	 */
	protected AIComponentImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MAIPackage.Literals.AI_COMPONENT;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Notifies whenever a listener is attached, even if the name is unchanged; 0 is the feature ID
	 * listeners use to look the attribute back up.
	 */
	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
		}
	}

	@Override
	public EList<Network> getNetworks() {
		if (networks == null) {
			// The list is bound to feature 1, so adding a network makes this component its
			// container, and removing one clears that link.
			networks = new EObjectContainmentEList<Network>(Network.class, this, 1);
		}
		return networks;
	}

	@Override
	public Mcu getMcu() {
		return mcu;
	}

	/**
	 * Only swaps the field and queues a SET notification on msgs, creating the chain when msgs is
	 * null; it leaves the children's container links alone, so only setMcu and eInverseRemove,
	 * which handle those links themselves, should call it.
	 */
	public NotificationChain basicSetMcu(Mcu newMcu, NotificationChain msgs) {
		Mcu oldMcu = mcu;
		mcu = newMcu;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldMcu, newMcu);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setMcu(Mcu newMcu) {
		// Replacement runs in order: the old child drops its container, the new child is attached
		// here and leaves any earlier container, the field changes, then all queued notifications
		// go out together.
		if (newMcu != mcu) {
			NotificationChain msgs = null;
			if (mcu != null) {
				// With no EOpposite, EMF addresses the container side as EOPPOSITE_FEATURE_BASE
				// minus the feature ID; minus 2 names mcu.
				msgs = ((InternalEObject) mcu).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
			}
			if (newMcu != null) {
				msgs = ((InternalEObject) newMcu).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
			}
			msgs = basicSetMcu(newMcu, msgs);
			// msgs stays null when no step produced a notification, for example when nothing is
			// listening.
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			// Setting the same object again changes nothing but still sends a SET whose old and
			// new values are equal.
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newMcu, newMcu));
		}
	}

	@Override
	public Validate getValidate() {
		return validate;
	}

	public NotificationChain basicSetValidate(Validate newValidate, NotificationChain msgs) {
		Validate oldValidate = validate;
		validate = newValidate;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldValidate, newValidate);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setValidate(Validate newValidate) {
		// Follows setMcu's order with feature ID 3, so the same container and notification rules
		// hold for validate; setApi and setActions do the same with 4 and 5.
		if (newValidate != validate) {
			NotificationChain msgs = null;
			if (validate != null) {
				msgs = ((InternalEObject) validate).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			}
			if (newValidate != null) {
				msgs = ((InternalEObject) newValidate).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			}
			msgs = basicSetValidate(newValidate, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newValidate, newValidate));
		}
	}

	@Override
	public Api getApi() {
		return api;
	}

	public NotificationChain basicSetApi(Api newApi, NotificationChain msgs) {
		Api oldApi = api;
		api = newApi;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldApi, newApi);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setApi(Api newApi) {
		if (newApi != api) {
			NotificationChain msgs = null;
			if (api != null) {
				msgs = ((InternalEObject) api).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			}
			if (newApi != null) {
				msgs = ((InternalEObject) newApi).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			}
			msgs = basicSetApi(newApi, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newApi, newApi));
		}
	}

	@Override
	public Actions getActions() {
		return actions;
	}

	public NotificationChain basicSetActions(Actions newActions, NotificationChain msgs) {
		Actions oldActions = actions;
		actions = newActions;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 5, oldActions, newActions);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setActions(Actions newActions) {
		if (newActions != actions) {
			NotificationChain msgs = null;
			if (actions != null) {
				msgs = ((InternalEObject) actions).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			}
			if (newActions != null) {
				msgs = ((InternalEObject) newActions).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 5, null, msgs);
			}
			msgs = basicSetActions(newActions, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 5, newActions, newActions));
		}
	}

	/**
	 * Called on this container when a child leaves, for example when its Validate is set on
	 * another component: the positive feature ID says which field or list to clear, without
	 * calling back into the child.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
		case 1:
			// basicRemove drops the network from the list without notifying it, since the child
			// has already handled its own side.
			return ((InternalEList<?>) getNetworks()).basicRemove(otherEnd, msgs);
		case 2:
			return basicSetMcu(null, msgs);
		case 3:
			return basicSetValidate(null, msgs);
		case 4:
			return basicSetApi(null, msgs);
		case 5:
			return basicSetActions(null, msgs);
		}
		// ID 0 is an attribute, so it falls through to the superclass like any unknown ID.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * The cases ignore resolve and coreType; case 1 returns the live networks list, so edits to
	 * the result change this component.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0:
			return getName();
		case 1:
			return getNetworks();
		case 2:
			return getMcu();
		case 3:
			return getValidate();
		case 4:
			return getApi();
		case 5:
			return getActions();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Feature 1 replaces the whole list: clear detaches every current network, then addAll
	 * attaches each element; eSet(1, List.of(a, b)) on a component holding [c] leaves [a, b], with
	 * c no longer contained.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0:
			setName((String) newValue);
			return;
		case 1:
			getNetworks().clear();
			getNetworks().addAll((Collection<? extends Network>) newValue);
			return;
		case 2:
			setMcu((Mcu) newValue);
			return;
		case 3:
			setValidate((Validate) newValue);
			return;
		case 4:
			setApi((Api) newValue);
			return;
		case 5:
			setActions((Actions) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Returns each feature to its empty state: name to null, networks cleared, parts detached
	 * through the same set methods, so container links and notifications follow.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0:
			setName(NAME_EDEFAULT);
			return;
		case 1:
			getNetworks().clear();
			return;
		case 2:
			setMcu((Mcu) null);
			return;
		case 3:
			setValidate((Validate) null);
			return;
		case 4:
			setApi((Api) null);
			return;
		case 5:
			setActions((Actions) null);
			return;
		}
		super.eUnset(featureID);
	}

	/**
	 * By default XMI saving writes only the features for which this returns true.
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0:
			// NAME_EDEFAULT is null, so this reduces to name != null; an empty name still counts
			// as set.
			return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		case 1:
			// An empty list, whether never created or cleared, counts as unset.
			return networks != null && !networks.isEmpty();
		case 2:
			return mcu != null;
		case 3:
			return validate != null;
		case 4:
			return api != null;
		case 5:
			return actions != null;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * A proxy prints only the superclass form, which for an EMF proxy includes its URI; otherwise
	 * the name is appended, e.g. (name: demo), and a null name prints as null.
	 */
	@Override
	public String toString() {
		if (eIsProxy()) {
			return super.toString();
		}

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

}
