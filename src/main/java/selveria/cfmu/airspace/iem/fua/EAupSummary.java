/*
 * Holds one summary record made of a validity period, a release timestamp, a sequence number and a
 * uid, and supplies deep equality, validation, deep copying and attribute-by-attribute delta
 * computation for it. Each of those operations walks the four attributes in the same fixed order
 * and hands each one to its AttributeEngine in the shared Engine.instance. Adding an attribute
 * therefore means touching the field, the Attributes enum, Engine.initialise and every
 * per-attribute method. The two primitive attributes carry a companion null flag, and every
 * operation passes the value and the flag together. Validation and delta record visited objects or
 * pairs in their context, so each one in a graph is processed once per call.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Provides a summary of Eaup status for supplied AUP/UUP regions.
 */

public class EAupSummary 
    implements ModelClass
{

  //--------------------------------------------------------------------------
  //	member variables
  //--------------------------------------------------------------------------

  private static final long serialVersionUID = 1L;
  /**
   * Identifier returned by typeId. delta compares it with the other object's id before it compares
   * attributes, and deltaAttributes looks up its delta policy under the same string.
   */
  public static final String TYPE_ID = "airspace_fua_EAupSummary";
  
  public String typeId() {
    return TYPE_ID;
  }
  
  /**
   * The object itself serves as its delta identity.
   */
  public Object deltaId() {
  	return this;
  }
  
	/**
	 * The invoking class is ignored, and every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass) {
    return typeId();
  }
  
  /**
   * Time period to check AirspaceCandidateRegion objects
   */
  private DateTimePeriod _validity;
  /**
   * A timestamp that indicates the date and time the AUP/UUP was released.
   */
  private long _releaseTime;
  /**
   * Starts true, so getReleaseTime throws until setReleaseTime has been called. setReleaseTimeNull
   * sets it back to true without clearing the stored value.
   */
  private boolean _releaseTimeNull = true;
  /**
   * Indicates the sequence of release.
   */
  private short _sequenceNumber;
  /**
   * Same scheme as the release time flag: it is true until setSequenceNumber runs, and
   * getSequenceNumber throws while it is true.
   */
  private boolean _sequenceNumberNull = true;
  /**
   * UID of the eaup
   */
  private String _uid;
  
  
  //--------------------------------------------------------------------------
  //
  // Setters / Getters
  //
  //--------------------------------------------------------------------------

  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Sets the validity
   * @param validity new value
   */
  public void setValidity(DateTimePeriod validity) { _validity = validity ; };
  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Returns the validity
   */
  public DateTimePeriod getValidity() { return _validity ; }
  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Sets the releaseTime
   * @param releaseTime new value
   */
  public void setReleaseTime(long releaseTime) { _releaseTime = releaseTime ; _releaseTimeNull = false ;};
  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Returns the releaseTime
   * @throws UndefinedPrimitiveFieldException if the field is not defined
   */
  public long getReleaseTime() { if (_releaseTimeNull) { throw new UndefinedPrimitiveFieldException("releaseTime"); } return _releaseTime ; }
  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Sets an undefined value for the releaseTime
   */
  public void setReleaseTimeNull() { _releaseTimeNull = true; };
  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Returns true iff the releaseTime is undefined
   */
  public boolean isReleaseTimeNull() { return _releaseTimeNull; }
  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Sets the sequenceNumber
   * @param sequenceNumber new value
   */
  public void setSequenceNumber(short sequenceNumber) { _sequenceNumber = sequenceNumber ; _sequenceNumberNull = false ;};
  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Returns the sequenceNumber
   * @throws UndefinedPrimitiveFieldException if the field is not defined
   */
  public short getSequenceNumber() { if (_sequenceNumberNull) { throw new UndefinedPrimitiveFieldException("sequenceNumber"); } return _sequenceNumber ; }
  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Sets an undefined value for the sequenceNumber
   */
  public void setSequenceNumberNull() { _sequenceNumberNull = true; };
  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Returns true iff the sequenceNumber is undefined
   */
  public boolean isSequenceNumberNull() { return _sequenceNumberNull; }
  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Sets the uid
   * @param uid new value
   */
  public void setUid(String uid) { _uid = uid ; };
  /**
   * <em><b>[from EAupSummary]</b></em><br>
   * Returns the uid
   */
  public String getUid() { return _uid ; }

  
  //--------------------------------------------------------------------------
  //
  // Public methods
  //
  //--------------------------------------------------------------------------

  /**
   * <em><b>[from Object]</b></em><br>
   * Redefines hashCode to ensure it is consistent with deepEquals() method.
   *
   * @return an int value for this object
   */
  public int hashCode() {
    // Every instance hashes to 0, so two objects that deepEquals finds equal always share a hash
    // code, whatever their field values.
    int code = 0;
    return code;
  }

  /**
   * <em><b>[from Object]</b></em><br>
   * Redefines equality to ensure it is equivalent to an invocation of the
   * deepEquals() method.
   *
   * @param o the other object with which to test equality
   *
   * @return true iff this object and the other are equal
   */
  public final boolean equals(Object o) {
    // Anything that is not a ComplexModelObject is unequal. Otherwise the comparison runs
    // deepEquals with a fresh IEM equals context.
    if (o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    } else {
      return false;
    }
  }

  /**
   * Version 24.0.0, used as the default by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

  public final ClassTypeValidationError validate(String role) {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version) {
    // Builds a context in the default validation context with the given role. Validation then goes
    // through the visited check in the versioned validate.
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
  }

  public ClassTypeValidationError validate(ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Starts a fresh IEM delta context, so visited pairs are tracked only within this one call.
   */
  public final ClassTypeDelta delta(ModelObject other) {
    return delta(other, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Same as deepCopy with a fresh IEM copy context.
   */
  public EAupSummary copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
    // Identical references are equal at once, and an object of another class is unequal. Fields
    // are compared in declaration order, and the && chain stops at the first mismatch. For the two
    // primitives, the null flags go along with the values, so the engine receives both whether
    // each side is defined and its value.
    boolean equals = this == o;
    if (!equals && o instanceof EAupSummary) {
	EAupSummary that = (EAupSummary) o;
	equals = 
	    Engine.instance._validity.deepEquals(_validity, that._validity, context) &&
				Engine.instance._releaseTime.deepEquals(_releaseTime, _releaseTimeNull, that._releaseTime, that._releaseTimeNull, context) &&
				Engine.instance._sequenceNumber.deepEquals(_sequenceNumber, _sequenceNumberNull, that._sequenceNumber, that._sequenceNumberNull, context) &&
				Engine.instance._uid.deepEquals(_uid, that._uid, context);
    }

    return equals;
  }

  public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // An object already seen in this context returns its recorded result instead of being
    // validated again. This keeps shared or cyclic references from being checked twice or looping.
    if (context.wasVisited(this)) {
				error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
				// The object is marked visited before validateClass runs, so a re-entry to it
				// during its own validation takes the branch above. The result is recorded only
				// after validation returns.
				context.setVisited(this);
				error = validateClass(context, version);
				context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
    ClassTypeValidationError error = null;

    // A version this class does not support yields an error carrying that version formatted to
    // three components. Attribute errors are still collected afterwards.
    if (!isSupportedBy(version)) {
				error = new ClassTypeValidationError();
				error.setUnsupportedVersion(version.format(3));
    }

    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;

    // Combines the class-level error and the attribute errors under this type id. No element or
    // named error groups are supplied.
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
    // The list starts null and is passed through AttributeEngine.add once per attribute, in
    // declaration order, so the result holds whatever errors the four engines report.
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add(errors, Engine.instance._validity.validate(_validity, context, version));
    // The null flag travels with the primitive value, so its engine can tell an undefined release
    // time from a set one.
    errors = AttributeEngine.add(errors, Engine.instance._releaseTime.validate(_releaseTime, _releaseTimeNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._sequenceNumber.validate(_sequenceNumber, _sequenceNumberNull, context, version));
    errors = AttributeEngine.add(errors, Engine.instance._uid.validate(_uid, context, version));

    return errors;
  }

  public EAupSummary deepCopy(CopyContext context) {
    // A new instance starts with both null flags true, and deepCopyAttributes then overwrites
    // every field.
    EAupSummary copy = new EAupSummary();
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(EAupSummary copy, CopyContext context) {
    // The period and the uid go through their engines with the shared copy context, while the
    // primitives are assigned directly.
    copy._validity = (DateTimePeriod) Engine.instance._validity.deepCopy(_validity, context);
    copy._releaseTime = _releaseTime;
   	// Without copying the flag, a defined value would read as undefined in the copy, because a new
   	// instance starts with the flag true.
   	copy._releaseTimeNull = _releaseTimeNull;
    copy._sequenceNumber = _sequenceNumber;
   	copy._sequenceNumberNull = _sequenceNumberNull;
    copy._uid = (String) Engine.instance._uid.deepCopy(_uid, context);
  }

  public ClassTypeDelta delta(ModelObject other, DeltaContext context) {
    ClassTypeDelta delta = null;

    // The visited key is the pair of this object and other, so comparing the same two objects
    // again in this context reuses the stored delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, other);
    if (context.wasVisited(identityPair)) {
				delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
				context.setVisited(identityPair);

				// Comparing against null gives a delta whose null part reads false on this side
				// and true on the other.
				if (other == null) {
						delta = new ClassTypeDelta();
						BooleanTypeDelta nullDelta = new BooleanTypeDelta();
						nullDelta.setLeft(Boolean.FALSE);
						nullDelta.setRight(Boolean.TRUE);
						delta.setNullDelta(nullDelta);
				} else if (!typeId().equals(other.typeId())) {
						// Objects with different type ids are not compared attribute by attribute.
						// The delta records only the two ids.
						delta = new ClassTypeDelta();
						StringTypeDelta typeIdDelta = new StringTypeDelta();
						typeIdDelta.setLeft(typeId());
						typeIdDelta.setRight(other.typeId());
						delta.setTypeIdDelta(typeIdDelta);
				} else {
						// Any object whose typeId equals TYPE_ID is cast here. A null list from
						// deltaAttributes means no attribute differs, and the delta then stays
						// null.
						List<AttributeDelta> attributeDeltaList = deltaAttributes((EAupSummary) other, context);
						if (attributeDeltaList != null) {
								delta = new ClassTypeDelta();
								delta.setTypeId(typeId());
								AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
								attributeDeltaList.toArray(attributeDeltas);
								delta.setAttributeDeltas(attributeDeltas);
						}
				}

				// Only a non-null delta is recorded as the details for the pair.
				if (delta != null) {
						context.setVisitedDetails(identityPair, delta);
				}
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(EAupSummary that, DeltaContext context) {
    List<AttributeDelta> deltas = null;

    // The policy is looked up under this class's type id. Without one, all four attributes are
    // compared with each engine's default algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy("airspace_fua_EAupSummary");
    if (classPolicy == null) {

	deltas = AttributeEngine.add(deltas, Engine.instance._validity.delta(_validity, that._validity, context));
	// An undefined primitive is passed as null. For example, an undefined release time here
	// against 5 on the other side becomes delta(null, 5L).
	deltas = AttributeEngine.add(deltas, Engine.instance._releaseTime.delta(_releaseTimeNull ? null : _releaseTime, that._releaseTimeNull ? null : that._releaseTime, context));
	deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(_sequenceNumberNull ? null : _sequenceNumber, that._sequenceNumberNull ? null : that._sequenceNumber, context));
	deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(_uid, that._uid, context));

    } else {

	// With a policy, only the attributes it lists are compared, each with the algorithm the policy
	// assigns to it, and unlisted attributes never appear in the result.
	if (classPolicy.containsAttribute(EAupSummary.Attributes.validity)) {
	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupSummary.Attributes.validity);
	deltas = AttributeEngine.add(deltas, Engine.instance._validity.delta(_validity, that._validity, algorithm, context));
    }
	if (classPolicy.containsAttribute(EAupSummary.Attributes.releaseTime)) {
	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupSummary.Attributes.releaseTime);
	deltas = AttributeEngine.add(deltas, Engine.instance._releaseTime.delta(_releaseTimeNull ? null : _releaseTime, that._releaseTimeNull ? null : that._releaseTime, algorithm, context));
    }
	if (classPolicy.containsAttribute(EAupSummary.Attributes.sequenceNumber)) {
	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupSummary.Attributes.sequenceNumber);
	deltas = AttributeEngine.add(deltas, Engine.instance._sequenceNumber.delta(_sequenceNumberNull ? null : _sequenceNumber, that._sequenceNumberNull ? null : that._sequenceNumber, algorithm, context));
    }
	if (classPolicy.containsAttribute(EAupSummary.Attributes.uid)) {
	TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupSummary.Attributes.uid);
	deltas = AttributeEngine.add(deltas, Engine.instance._uid.delta(_uid, that._uid, algorithm, context));
    }
	}

    return deltas;
  }

  /**
   * Keys naming the four attributes, used by delta policies and by the attribute engines to refer
   * to them.
   */
  public enum Attributes implements Versioned {
    validity,
    releaseTime,
    sequenceNumber,
    uid;

    /**
     * Reports every attribute as supported for any version.
     */
    public boolean isSupportedBy(NMVersion version) {
      boolean supported = true;

      return supported;
    }

  }

  /**
   * Returns true for every version, so validateClass adds no unsupported-version error for this
   * class.
   */
  public boolean isSupportedBy(NMVersion version) {
    boolean supported = true;

    return supported;
  }

  
  public static class Engine
      extends ClassEngine
  {
    /**
     * The single engine, registered as neither abstract nor final. The methods above read their
     * attribute engines through this instance.
     */
    public static final Engine instance = new Engine(EAupSummary.class, false, false);
    
    /**
     * These four attribute engines are assigned only in initialise, so it must have run before any
     * copy, equality, validation or delta call uses them.
     */
    public AttributeEngine<Attributes> _validity;
		public AttributeEngine<Attributes> _releaseTime;
		public AttributeEngine<Attributes> _sequenceNumber;
		public AttributeEngine<Attributes> _uid;

    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
      super(type, isAbstract, isFinal);
    }
  
    protected void initialise() 
    {
      super.initialise();

			// One affecting-contexts set is shared by all four attribute engines. Each engine gets
			// its own empty maps of contextual engines and optionality, so its default type engine
			// applies in every context.
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      // The validity period is handled as a nested class through DateTimePeriod's own engine.
      TypeEngine defaultEngine = new ClassTypeEngine(DateTimePeriod.Engine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _validity = new AttributeEngine<Attributes>(Attributes.validity, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      
			// The long release time is handled as a date-time through the date-time engine.
			TypeEngine defaultEngine1 = new TypedefTypeEngine(DateTimeEngine.instance);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality1 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _releaseTime = new AttributeEngine<Attributes>(Attributes.releaseTime, true, defaultEngine1, contextualEngines1, contextualOptionality1, affectingContexts);
      
			// The sequence number uses a short engine built with null and false options.
			TypeEngine defaultEngine2 = new ShortTypeEngine(null, null, false, false);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality2 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _sequenceNumber = new AttributeEngine<Attributes>(Attributes.sequenceNumber, true, defaultEngine2, contextualEngines2, contextualOptionality2, affectingContexts);
      
			// The uid uses a string engine for the IEM model.
			TypeEngine defaultEngine3 = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality3 = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _uid = new AttributeEngine<Attributes>(Attributes.uid, true, defaultEngine3, contextualEngines3, contextualOptionality3, affectingContexts);
		}
    
    /**
     * Returns a fresh instance with both primitive fields undefined.
     */
    public EAupSummary create() {
      return new EAupSummary();
    }

  }

}
