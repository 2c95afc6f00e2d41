/*
 * Holds a set of route restrictions as an exchange model object: two strings, an int, four string
 * arrays and three booleans. Equality, validation, deep copy and delta computation each walk the
 * ten attributes in one fixed order and hand every attribute to its own AttributeEngine in the
 * nested Engine singleton. Each primitive attribute has a companion Null flag, so an unset value
 * can be told apart from 0 or false. Validation and delta record their result in the passed
 * context, keyed by the object or by the object pair, so a second visit returns the stored result
 * instead of recomputing it.
 */
package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * A plain mutable bean plus model operations; every field starts unset, and callers fill it
 * through the setters or through the engine's create followed by setters.
 */
public class ProposeRouteRestrictions implements ModelClass
{
	//
	// static fields
	//
	private static final long serialVersionUID = 1L;

	/**
	 * Returned by typeId, compared in delta to detect a different class on the other side, and
	 * used in deltaAttributes as the key for looking up a per-class delta policy.
	 */
	public static final String TYPE_ID = "_flight_shared_ProposeRouteRestrictions";

	//
	// fields (with stored values)
	//
  private String _adepFreeze;
  private String _adesFreeze;
  /**
   * Meaningful only while _maxNumberNull is false; while the flag is true, the stored int is
   * ignored by getMaxNumber and delta.
   */
  private int _maxNumber;
	/**
	 * Starts true, so a fresh instance reports maxNumber as unset until setMaxNumber is called.
	 */
	private boolean _maxNumberNull = true;
  /**
   * The array setters and getters store and return the caller's array reference as is, so later
   * changes to that array by the caller show up in this object.
   */
  private String[] _viaPoints;
  private String[] _avoidPoints;
  private String[] _viaAirspaces;
  private String[] _avoidAirspaces;
  private boolean _radCompliant;
	/**
	 * The three boolean Null flags follow the same rule as _maxNumberNull: true until the matching
	 * setter runs, and true again after the matching setXxxNull call.
	 */
	private boolean _radCompliantNull = true;
  private boolean _useF15;
	private boolean _useF15Null = true;
  private boolean _allowDct;
	private boolean _allowDctNull = true;

	//
	// methods
	//
	public String typeId() {
		return TYPE_ID;
	}

  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId()
	{
		return this;
	}

	/**
	 * The invoker class is ignored; every caller gets TYPE_ID.
	 */
	public String typeId(final Class<?> invokerClass) {
		return typeId();
	}

	//
	// methods (BEGIN - attribute methods)
	//
  public void setAdepFreeze(String _adepFreeze){
		this._adepFreeze=_adepFreeze;
  }

	public String getAdepFreeze(){
		return _adepFreeze;
	}

  public void setAdesFreeze(String _adesFreeze){
		this._adesFreeze=_adesFreeze;
  }

	public String getAdesFreeze(){
		return _adesFreeze;
	}

  public void setMaxNumber(int _maxNumber){
		this._maxNumber=_maxNumber;
		// Clearing the flag here is what makes getMaxNumber return the value instead of throwing.
		this._maxNumberNull = false;
  }

	/**
	 * Throws UndefinedPrimitiveFieldException on a new instance or after setMaxNumberNull, so
	 * callers that cannot be sure the value was set should check isMaxNumberNull first.
	 */
	public int getMaxNumber() {
		if (_maxNumberNull) {
			throw new UndefinedPrimitiveFieldException("maxNumber");
		}
		return _maxNumber;
	}

	/**
	 * Only raises the flag; the old int stays in _maxNumber but is hidden from the getter and from
	 * delta, and deepCopy carries both the value and the flag.
	 */
	public void setMaxNumberNull() {
		this._maxNumberNull = true;
	}

	public boolean isMaxNumberNull() {
		return this._maxNumberNull;
	}

  public void setViaPoints(String[] _viaPoints){
		this._viaPoints=_viaPoints;
  }

	public String[] getViaPoints(){
		return _viaPoints;
	}

  public void setAvoidPoints(String[] _avoidPoints){
		this._avoidPoints=_avoidPoints;
  }

	public String[] getAvoidPoints(){
		return _avoidPoints;
	}

  public void setViaAirspaces(String[] _viaAirspaces){
		this._viaAirspaces=_viaAirspaces;
  }

	public String[] getViaAirspaces(){
		return _viaAirspaces;
	}

  public void setAvoidAirspaces(String[] _avoidAirspaces){
		this._avoidAirspaces=_avoidAirspaces;
  }

	public String[] getAvoidAirspaces(){
		return _avoidAirspaces;
	}

  public void setRadCompliant(boolean _radCompliant){
		this._radCompliant=_radCompliant;
		// Same pattern as maxNumber: setting a value clears the flag, and getRadCompliant throws
		// while the flag is set.
		this._radCompliantNull = false;
  }

	/**
	 * Returns false only when false was actually set; an unset value throws rather than defaulting
	 * to false.
	 */
	public boolean getRadCompliant() {
		if (_radCompliantNull) {
			throw new UndefinedPrimitiveFieldException("radCompliant");
		}
		return _radCompliant;
	}

	public void setRadCompliantNull() {
		this._radCompliantNull = true;
	}

	public boolean isRadCompliantNull() {
		return this._radCompliantNull;
	}

  public void setUseF15(boolean _useF15){
		this._useF15=_useF15;
		this._useF15Null = false;
  }

	/**
	 * Throws UndefinedPrimitiveFieldException("useF15") while unset.
	 */
	public boolean getUseF15() {
		if (_useF15Null) {
			throw new UndefinedPrimitiveFieldException("useF15");
		}
		return _useF15;
	}

	public void setUseF15Null() {
		this._useF15Null = true;
	}

	public boolean isUseF15Null() {
		return this._useF15Null;
	}

  public void setAllowDct(boolean _allowDct){
		this._allowDct=_allowDct;
		this._allowDctNull = false;
  }

	/**
	 * Throws UndefinedPrimitiveFieldException("allowDct") while unset.
	 */
	public boolean getAllowDct() {
		if (_allowDctNull) {
			throw new UndefinedPrimitiveFieldException("allowDct");
		}
		return _allowDct;
	}

	public void setAllowDctNull() {
		this._allowDctNull = true;
	}

	public boolean isAllowDctNull() {
		return this._allowDctNull;
	}

	//
	// methods (BEGIN - equals, hashCode, validate, delta, deltaAttributes, copy, deepCopy, deepCopyAttributes)
	//
	@Override
	public int hashCode() {
		// Every instance hashes to 0, so objects that are equal under the field-based equals below
		// still share a hash code, whatever their field values.
		final int code = 0;
		return code;
	}

	@Override
	public final boolean equals(final Object o) {
		// Any ComplexModelObject is passed on to deepEquals with a fresh IEM equals context;
		// deepEquals returns false unless the other object is this same reference or a
		// ProposeRouteRestrictions with matching attributes.
		if (o instanceof ComplexModelObject) {
			return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
		}
		return false;
	}

  /**
   * Version 24.0.0, used as the default by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24, 0, 0});

	public final ClassTypeValidationError validate(final String role) {
	  // Chains to the role-and-version overload with CURRENT_VERSION.
	  return validate(role, CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(final String role, final NMVersion version) {
	  // Builds a ValidateContext for the IEM exchange model with the DEFAULT validation context
	  // and the given role, then runs the memoised validation.
	  return validate(new ValidateContext(ExchangeModelType.IEM,
			  selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
	}

  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

	/**
	 * A fresh IEM DeltaContext per call, so no visited pairs are shared with other delta runs.
	 */
	public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
	}

  public ProposeRouteRestrictions copy() {
    // Always a deep copy through a fresh IEM CopyContext; the array attributes are copied through
    // their engines rather than shared by reference.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

	public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
		// Same reference is equal at once; otherwise the attributes are compared in declaration
		// order, and the && chain stops at the first attribute that differs.
		boolean equals = this == o;
		if (!equals
			&& o instanceof ProposeRouteRestrictions) {
			ProposeRouteRestrictions that = (ProposeRouteRestrictions)o;
			equals = Engine.instance._adepFreeze.deepEquals(this._adepFreeze, that._adepFreeze, context)
				&& Engine.instance._adesFreeze.deepEquals(this._adesFreeze, that._adesFreeze, context)
				&& Engine.instance._maxNumber.deepEquals(this._maxNumber, this._maxNumberNull, that._maxNumber, that._maxNumberNull, context)
				&& Engine.instance._viaPoints.deepEquals(this._viaPoints, that._viaPoints, context)
				&& Engine.instance._avoidPoints.deepEquals(this._avoidPoints, that._avoidPoints, context)
				&& Engine.instance._viaAirspaces.deepEquals(this._viaAirspaces, that._viaAirspaces, context)
				&& Engine.instance._avoidAirspaces.deepEquals(this._avoidAirspaces, that._avoidAirspaces, context)
				&& Engine.instance._radCompliant.deepEquals(this._radCompliant, this._radCompliantNull, that._radCompliant, that._radCompliantNull, context)
				&& Engine.instance._useF15.deepEquals(this._useF15, this._useF15Null, that._useF15, that._useF15Null, context)
				&& Engine.instance._allowDct.deepEquals(this._allowDct, this._allowDctNull, that._allowDct, that._allowDctNull, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// An object already seen in this context returns its stored error, which keeps shared or
		// cyclic references from being validated twice.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			// The object is marked visited before validateClass runs, so a re-entrant visit during
			// its own validation takes the visited branch instead of recursing.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// Version check
		if (!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		// Attribute checks
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		// Merges the class-level error, the attribute errors and the two null extras under this
		// typeId; the result may be null when nothing was reported.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}

	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
		// Starts null and is replaced by each AttributeEngine.add result in the fixed attribute
		// order; primitive attributes also pass their Null flag.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._adepFreeze.validate(this._adepFreeze, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._adesFreeze.validate(this._adesFreeze, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._maxNumber.validate(this._maxNumber, _maxNumberNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._viaPoints.validate(this._viaPoints, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._avoidPoints.validate(this._avoidPoints, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._viaAirspaces.validate(this._viaAirspaces, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._avoidAirspaces.validate(this._avoidAirspaces, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._radCompliant.validate(this._radCompliant, _radCompliantNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._useF15.validate(this._useF15, _useF15Null, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._allowDct.validate(this._allowDct, _allowDctNull, context, version));
		return errors;
	}

  public ProposeRouteRestrictions deepCopy(final CopyContext context) {
    // A blank instance with all Null flags true, which deepCopyAttributes then overwrites field by
    // field.
    final ProposeRouteRestrictions copy = new ProposeRouteRestrictions();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final ProposeRouteRestrictions copy, final CopyContext context) {
    copy._adepFreeze = (String)Engine.instance._adepFreeze.deepCopy(this._adepFreeze, context);
    copy._adesFreeze = (String)Engine.instance._adesFreeze.deepCopy(this._adesFreeze, context);
    // Primitive values and their Null flags are copied directly and together, so an unset
    // attribute stays unset in the copy.
    copy._maxNumber = _maxNumber;
    copy._maxNumberNull = _maxNumberNull;
    // Strings and arrays go through their attribute engine's deepCopy with the shared CopyContext,
    // and the Object result is cast back to the field type.
    copy._viaPoints = (String[])Engine.instance._viaPoints.deepCopy(this._viaPoints, context);
    copy._avoidPoints = (String[])Engine.instance._avoidPoints.deepCopy(this._avoidPoints, context);
    copy._viaAirspaces = (String[])Engine.instance._viaAirspaces.deepCopy(this._viaAirspaces, context);
    copy._avoidAirspaces = (String[])Engine.instance._avoidAirspaces.deepCopy(this._avoidAirspaces, context);
    copy._radCompliant = _radCompliant;
    copy._radCompliantNull = _radCompliantNull;
    copy._useF15 = _useF15;
    copy._useF15Null = _useF15Null;
    copy._allowDct = _allowDct;
    copy._allowDctNull = _allowDctNull;
  }

	public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
		ClassTypeDelta delta = null;
		// The visited key is the ordered pair (this, o), so comparing a against b and b against a
		// are recorded separately.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		// A pair already handled in this context returns its stored delta; a pair that produced no
		// delta has no stored details.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			// Marked visited before any comparison so that nested deltas reaching the same pair do
			// not recurse without end.
			context.setVisited(identityPair);
			if (o == null) {
				// A null other side yields only a null delta whose left is FALSE and right is
				// TRUE, meaning this side exists and the other is null.
				delta = new ClassTypeDelta();
				final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
				// Same type: per-attribute differences; if deltaAttributes returns null, delta
				// stays null and the method returns null.
				final List<AttributeDelta> attributeDeltaList = deltaAttributes((ProposeRouteRestrictions)o, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The list is copied into an array sized to the list, because ClassTypeDelta
					// takes an array.
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as visited details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(final ProposeRouteRestrictions that, final DeltaContext context) {
		List<AttributeDelta> deltas = null;
    // A policy registered under TYPE_ID in the context limits and tunes the comparison; without
    // one, all ten attributes are compared with the engines' default algorithm.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(ProposeRouteRestrictions.TYPE_ID);
    if (classPolicy == null) {
		deltas = AttributeEngine.add(deltas, Engine.instance._adepFreeze.delta(this._adepFreeze, that._adepFreeze, context));
		deltas = AttributeEngine.add(deltas, Engine.instance._adesFreeze.delta(this._adesFreeze, that._adesFreeze, context));
		// The conditional has a null branch, so the int is boxed to Integer and passed as null
		// when unset; for example, an unset maxNumber here against 5 on the other side calls
		// delta(null, 5, context).
		deltas = AttributeEngine.add(deltas, Engine.instance._maxNumber.delta(this._maxNumberNull ? null : this._maxNumber, that._maxNumberNull ? null : that._maxNumber, context));
		deltas = AttributeEngine.add(deltas, Engine.instance._viaPoints.delta(this._viaPoints, that._viaPoints, context));
		deltas = AttributeEngine.add(deltas, Engine.instance._avoidPoints.delta(this._avoidPoints, that._avoidPoints, context));
		deltas = AttributeEngine.add(deltas, Engine.instance._viaAirspaces.delta(this._viaAirspaces, that._viaAirspaces, context));
		deltas = AttributeEngine.add(deltas, Engine.instance._avoidAirspaces.delta(this._avoidAirspaces, that._avoidAirspaces, context));
		deltas = AttributeEngine.add(deltas, Engine.instance._radCompliant.delta(this._radCompliantNull ? null : this._radCompliant, that._radCompliantNull ? null : that._radCompliant, context));
		deltas = AttributeEngine.add(deltas, Engine.instance._useF15.delta(this._useF15Null ? null : this._useF15, that._useF15Null ? null : that._useF15, context));
		deltas = AttributeEngine.add(deltas, Engine.instance._allowDct.delta(this._allowDctNull ? null : this._allowDct, that._allowDctNull ? null : that._allowDct, context));
    } else {
      // With a policy, only the attributes it contains are compared, each with the
      // TypeDeltaAlgorithm the policy gives for that attribute; attributes left out of the policy
      // never appear in the result.
      if (classPolicy.containsAttribute(Attributes.adepFreeze)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adepFreeze);
        deltas = AttributeEngine.add(deltas, Engine.instance._adepFreeze.delta(this._adepFreeze, that._adepFreeze, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.adesFreeze)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.adesFreeze);
        deltas = AttributeEngine.add(deltas, Engine.instance._adesFreeze.delta(this._adesFreeze, that._adesFreeze, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.maxNumber)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxNumber);
        // Same null-when-unset boxing as the policy-free branch, so both branches treat unset
        // primitives alike.
        deltas = AttributeEngine.add(deltas, Engine.instance._maxNumber.delta(this._maxNumberNull ? null : this._maxNumber, that._maxNumberNull ? null : that._maxNumber, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.viaPoints)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.viaPoints);
        deltas = AttributeEngine.add(deltas, Engine.instance._viaPoints.delta(this._viaPoints, that._viaPoints, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.avoidPoints)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.avoidPoints);
        deltas = AttributeEngine.add(deltas, Engine.instance._avoidPoints.delta(this._avoidPoints, that._avoidPoints, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.viaAirspaces)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.viaAirspaces);
        deltas = AttributeEngine.add(deltas, Engine.instance._viaAirspaces.delta(this._viaAirspaces, that._viaAirspaces, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.avoidAirspaces)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.avoidAirspaces);
        deltas = AttributeEngine.add(deltas, Engine.instance._avoidAirspaces.delta(this._avoidAirspaces, that._avoidAirspaces, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.radCompliant)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.radCompliant);
        deltas = AttributeEngine.add(deltas, Engine.instance._radCompliant.delta(this._radCompliantNull ? null : this._radCompliant, that._radCompliantNull ? null : that._radCompliant, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.useF15)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.useF15);
        deltas = AttributeEngine.add(deltas, Engine.instance._useF15.delta(this._useF15Null ? null : this._useF15, that._useF15Null ? null : that._useF15, algorithm, context));
      }
      if (classPolicy.containsAttribute(Attributes.allowDct)) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.allowDct);
        deltas = AttributeEngine.add(deltas, Engine.instance._allowDct.delta(this._allowDctNull ? null : this._allowDct, that._allowDctNull ? null : that._allowDct, algorithm, context));
      }
    }
		return deltas;
	}

	//
	// inner types
	//
  public enum Attributes implements Versioned {
    adepFreeze,
    adesFreeze,
    maxNumber,
    viaPoints,
    avoidPoints,
    viaAirspaces,
    avoidAirspaces,
    radCompliant,
    useF15,
    allowDct;

    public boolean isSupportedBy(final NMVersion version) {
			// Returns true for every version, so no attribute is version-restricted.
			return true;
    }
  }

	/**
	 * Returns true for every version, which keeps validateClass from ever reporting an unsupported
	 * version.
	 */
	public boolean isSupportedBy(final NMVersion version) {
		return true;
	}

	public static class Engine extends ClassEngine {
		/**
		 * Created eagerly as a non-abstract, non-final class engine; the instance methods of the
		 * outer class read its attribute engines directly through this field.
		 */
		public static final Engine instance = new Engine(ProposeRouteRestrictions.class, false, false);

		/**
		 * These fields stay null until initialise assigns them, so the outer class's equals,
		 * validate, copy and delta need initialise to have run first.
		 */
		public AttributeEngine<Attributes> _adepFreeze;
		public AttributeEngine<Attributes> _adesFreeze;
		public AttributeEngine<Attributes> _maxNumber;
		public AttributeEngine<Attributes> _viaPoints;
		public AttributeEngine<Attributes> _avoidPoints;
		public AttributeEngine<Attributes> _viaAirspaces;
		public AttributeEngine<Attributes> _avoidAirspaces;
		public AttributeEngine<Attributes> _radCompliant;
		public AttributeEngine<Attributes> _useF15;
		public AttributeEngine<Attributes> _allowDct;

		protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		protected void initialise() {
			super.initialise();
			// One set of affecting contexts is shared by all ten attribute engines, while each
			// engine gets its own empty contextual-engine and optionality maps.
			final java.util.Set<ValidationContext> affectingContexts = new java.util.HashSet<ValidationContext>();
			// defaultEngine is reassigned before each attribute, so each AttributeEngine receives
			// a fresh type engine; the two string attributes get separate StringTypeEngine
			// instances.
			TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			final Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
			// The true argument is passed identically for all ten attributes.
			_adepFreeze = new AttributeEngine<Attributes>(Attributes.adepFreeze, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			final Map<ValidationContext, TypeEngine> contextualEngines1 = new java.util.HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality1 = new java.util.HashMap<ValidationContext, AttributePresence>();
			_adesFreeze = new AttributeEngine<Attributes>(Attributes.adesFreeze, true, defaultEngine, contextualEngines1, contextualOptionality1, affectingContexts);
			// maxNumber gets an int engine built with all null and false options.
			defaultEngine = new IntTypeEngine(null, null, false, false);
			final Map<ValidationContext, TypeEngine> contextualEngines2 = new java.util.HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality2 = new java.util.HashMap<ValidationContext, AttributePresence>();
			_maxNumber = new AttributeEngine<Attributes>(Attributes.maxNumber, true, defaultEngine, contextualEngines2, contextualOptionality2, affectingContexts);
			// Each of the four array attributes gets an array engine whose element engine is a
			// string engine configured like the ones for the plain string attributes.
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
			final Map<ValidationContext, TypeEngine> contextualEngines3 = new java.util.HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality3 = new java.util.HashMap<ValidationContext, AttributePresence>();
			_viaPoints = new AttributeEngine<Attributes>(Attributes.viaPoints, true, defaultEngine, contextualEngines3, contextualOptionality3, affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
			final Map<ValidationContext, TypeEngine> contextualEngines4 = new java.util.HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality4 = new java.util.HashMap<ValidationContext, AttributePresence>();
			_avoidPoints = new AttributeEngine<Attributes>(Attributes.avoidPoints, true, defaultEngine, contextualEngines4, contextualOptionality4, affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
			final Map<ValidationContext, TypeEngine> contextualEngines5 = new java.util.HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality5 = new java.util.HashMap<ValidationContext, AttributePresence>();
			_viaAirspaces = new AttributeEngine<Attributes>(Attributes.viaAirspaces, true, defaultEngine, contextualEngines5, contextualOptionality5, affectingContexts);
			defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
			final Map<ValidationContext, TypeEngine> contextualEngines6 = new java.util.HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality6 = new java.util.HashMap<ValidationContext, AttributePresence>();
			_avoidAirspaces = new AttributeEngine<Attributes>(Attributes.avoidAirspaces, true, defaultEngine, contextualEngines6, contextualOptionality6, affectingContexts);
			// The three flags radCompliant, useF15 and allowDct each get their own default
			// BooleanTypeEngine.
			defaultEngine = new BooleanTypeEngine();
			final Map<ValidationContext, TypeEngine> contextualEngines7 = new java.util.HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality7 = new java.util.HashMap<ValidationContext, AttributePresence>();
			_radCompliant = new AttributeEngine<Attributes>(Attributes.radCompliant, true, defaultEngine, contextualEngines7, contextualOptionality7, affectingContexts);
			defaultEngine = new BooleanTypeEngine();
			final Map<ValidationContext, TypeEngine> contextualEngines8 = new java.util.HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality8 = new java.util.HashMap<ValidationContext, AttributePresence>();
			_useF15 = new AttributeEngine<Attributes>(Attributes.useF15, true, defaultEngine, contextualEngines8, contextualOptionality8, affectingContexts);
			defaultEngine = new BooleanTypeEngine();
			final Map<ValidationContext, TypeEngine> contextualEngines9 = new java.util.HashMap<ValidationContext, TypeEngine>();
			final Map<ValidationContext, AttributePresence> contextualOptionality9 = new java.util.HashMap<ValidationContext, AttributePresence>();
			_allowDct = new AttributeEngine<Attributes>(Attributes.allowDct, true, defaultEngine, contextualEngines9, contextualOptionality9, affectingContexts);
		}

		/**
		 * Returns a blank instance with all references null and every Null flag true.
		 */
		public ProposeRouteRestrictions create() {
			return new ProposeRouteRestrictions();
		}
	}
}
