package selveria.cfmu.cua.domain.flight.shared;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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
import selveria.cfmu.cua.domain.flight.ifps.MessageError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Result of a rejected filing: the IFPS errors, the processed flight plan and the profile restrictions.
 */
public class FilingResultRejected implements ModelClass {

  /**
    * Constant used for serializing the object.
    */
  private static final long serialVersionUID = 1L;

  /**
    * Type ID defined for this class.
    * @return the type ID
    */
  public String typeId() {
    return TYPE_ID;
  }

  /**
    * The type ID defined for this class, this represents the value used to identify this class in an IEM model.
    */
  public static final String TYPE_ID = "_flight_shared_FilingResultRejected";

  /**
    * {@inheritDoc}
    */
  public Object deltaId() {
    // The object itself serves as its delta identity.
    return this;
  }

  /**
    * Type ID defined for this class, independent of the invoker.
    * 
    * @param invokerClass The context from which this method has been initiated. Can be <CODE>null</CODE>.
    *                     
    * @return the type ID
    */
  public String typeId(final Class<?> invokerClass) {
    // The invoker is ignored; the type ID is the same in every context.
    return typeId();
  }
  /** 
    * IFPS errors 
    */
  public void setIfpsErrors(final MessageError[] value) {
    // The array reference is stored as given, not copied. Later changes to the caller's array show
    // up in this object.
    _ifpsErrors = value;
  }

  /** 
    * IFPS errors 
    */
  public MessageError[] getIfpsErrors() {
    // This returns the internal array itself, so changes to it alter this object.
    return _ifpsErrors;
  }

  /** 
    * Processed flight plan 
    */
  public void setFlightPlan(final ExtendedFlightPlan value) {
    _flightPlan = value;
  }

  /** 
    * Processed flight plan 
    */
  public ExtendedFlightPlan getFlightPlan() {
    return _flightPlan;
  }

  /** 
    * Profile restrictions 
    */
  public void setRestrictionProfile(final ProfileRestriction[] value) {
    _restrictionProfile = value;
  }

  /** 
    * Profile restrictions 
    */
  public ProfileRestriction[] getRestrictionProfile() {
    return _restrictionProfile;
  }

  /**
    * Returns a constant hash code, which stays consistent with the deep equality.
    * @return the hash code
    */
  @Override
  public int hashCode() {
    // The hash code is a constant 0 because equals compares the mutable attributes deeply; any
    // field-based hash would change when a setter runs. All instances therefore share one bucket
    // in hash-based collections.
    int code = 0;
    return code;
  }

  /**
    * Generate equals for this object.
    * @param o the Object to be compared.
    * @return boolean
    */
  @Override
  @SuppressWarnings("PMD.SimplifyBooleanReturns")
  public final boolean equals(final Object o) {
    // Any ComplexModelObject is accepted here, but deepEquals is true only for the same reference
    // or another FilingResultRejected with deeply equal attributes.
    if(o instanceof ComplexModelObject) {
      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }
  /**
   * This is the NM version used by the validate overloads that take no version.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  /**
    * Validate a class object returning an auto-generated tree of error objects against the current NM version.
    *
    * @param role the role this object has in the validation of a flight plan message.
    * @return error Error details if invalid
    */
  @Override
  public final ClassTypeValidationError validate(final String role) {
    return validate(role, CURRENT_VERSION);
  }

  /**
    * Validate a class object returning an auto-generated tree of error objects (with message compatibility for a given NM release version).
    * @param role the role this object has in the validation of a flight plan message.
    * @param nmVersion the particular NM release version against which to evaluate model-object support
    * @return error Error details if invalid
    */
  @Override
  public final ClassTypeValidationError validate(final String role, final NMVersion nmVersion) {
    return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), nmVersion);
  }

  /**
    * Validate a class object returning an auto-generated tree of error objects.
    *
    * @param context Contains context information for validation
    * @return error Error details if invalid
    */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context) {
    return validate(context, CURRENT_VERSION);
  }

  /**
    * Calculate the delta from a given class object returning an auto-generated set of delta objects.
    * @param o Object that's used to generate delta
    *
    * @return ClassDelta object if there deltas, else null
    */
  @Override
  public final ClassTypeDelta delta(final ModelObject o) {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
    * Calculate a copy for the target class.
    * @return Copy
    */
  @Override
  public FilingResultRejected copy() {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
    * Compares this object attribute by attribute with another model object.
    * @param o Model object to compare with
    * @param context Contains context information for the comparison
    *
    * @return boolean <CODE>true</CODE> if both objects are deeply equal
    */
  public boolean deepEquals(final ComplexModelObject o, final EqualsContext context) {
    // The identity check returns true before any attribute engine is consulted.
    boolean equals = this == o;
    if(!equals && o instanceof FilingResultRejected) {
      final FilingResultRejected that = (FilingResultRejected) o;
        // The three attributes are compared in declaration order and the chain stops at the first
        // difference.
        equals = FilingResultRejected.Engine.instance._ifpsErrors.deepEquals(_ifpsErrors, that._ifpsErrors, context) &&
                  FilingResultRejected.Engine.instance._flightPlan.deepEquals(_flightPlan, that._flightPlan, context) &&
                  FilingResultRejected.Engine.instance._restrictionProfile.deepEquals(_restrictionProfile, that._restrictionProfile, context);
    }
    return equals;
  }

  /**
    * Validate a class object returning an auto-generated tree of error objects.
    * Already visited objects return their previously computed result.
    *
    * @param context Contains context information for validation
    * @param nmVersion the particular NM release version against which to evaluate model-object support
    * @return error Error details if invalid
    */
  @Override
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion nmVersion) {
    ClassTypeValidationError error = null;
    // Results are cached per object in the context, so an object reached twice in one validation
    // pass is validated only once.
    if(context.wasVisited(this)) {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    } else {
      // The object is marked visited before its attributes are validated, so a reference back to
      // it during that recursion does not validate it again. Its cached result is stored only
      // after validateClass returns.
      context.setVisited(this);
      error = validateClass(context, nmVersion);
      context.setVisitedDetails(this, error);
    }
    return error;
  }

  /**
    * Validate a class object returning an auto-generated tree of error objects.
    *
    * @param context Contains context information for validation
    * @param nmVersion the particular NM release version against which to evaluate model-object support
    * @return error Error details if invalid
    */
  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion nmVersion) {
    ClassTypeValidationError error = null;
    // isSupportedBy always returns true for this class, so this error is never created here and
    // error stays null.
    if (!isSupportedBy(nmVersion)) {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(nmVersion.format(3));
    }

    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);

    // This class adds no element-level or keyed validation errors, so both are passed as null.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
  }

  /**
    * Validate a class object's attributes returning an auto-generated tree of error objects.
    *
    * @return error Error details if invalid
    * @param context Contains context information for validation
    * @param nmVersion the particular NM release version against which to evaluate model-object support
    */
  private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion nmVersion) {
    List<AttributeValidationError> errors = null;
    // Each attribute engine's result is merged into the list, which starts as null.
    errors = AttributeEngine.add(errors, FilingResultRejected.Engine.instance._ifpsErrors.validate(_ifpsErrors, context, nmVersion));
    errors = AttributeEngine.add(errors, FilingResultRejected.Engine.instance._flightPlan.validate(_flightPlan, context, nmVersion));
    errors = AttributeEngine.add(errors, FilingResultRejected.Engine.instance._restrictionProfile.validate(_restrictionProfile, context, nmVersion));
    return errors;
  }

  /**
    * Deep copy of this object.
    * @param context Contains context information for the copy
    *
    * @return Copy Returns a copy for the target class
    */
  @Override
  public FilingResultRejected deepCopy(final CopyContext context) {
    final FilingResultRejected copy = new FilingResultRejected();
    // The empty copy is created first, then each attribute is copied through its engine with the
    // same context.
    deepCopyAttributes(copy, context);
    return copy;
  }

  /**
    * Deep copy of the attributes into the given copy.
    * @param copy a class copy of a CUA object
    * @param context Contains context information for the copy
    */
  protected void deepCopyAttributes(final FilingResultRejected copy, final CopyContext context) {
    // These casts match the engine types registered in Engine.initialise: arrays of MessageError
    // and ProfileRestriction, and a single ExtendedFlightPlan.
    copy._ifpsErrors = (MessageError[]) FilingResultRejected.Engine.instance._ifpsErrors.deepCopy(_ifpsErrors, context); 
    copy._flightPlan = (ExtendedFlightPlan) FilingResultRejected.Engine.instance._flightPlan.deepCopy(_flightPlan, context); 
    copy._restrictionProfile = (ProfileRestriction[]) FilingResultRejected.Engine.instance._restrictionProfile.deepCopy(_restrictionProfile, context); 
  }

  /**
    * Calculate the delta from a given class object returning an auto-generated set of delta objects.
    * @param o Object that's used to generate delta
    * @param context Contains context information for the creation of the delta
    *
    * @return ClassDelta object if there deltas, else null
    */
  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context) {
    ClassTypeDelta delta = null;
    
    // Visited entries are keyed by the (this, o) pair, so the same pair compared again reads back
    // its earlier delta rather than recomputing it.
    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o); 
    if(context.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    } else {
      context.setVisited(identityPair);
  
      // A null argument gives a null delta with left FALSE and right TRUE: this side is present
      // and the other side is absent. No attributes are compared.
      if(o == null) {
        delta = new ClassTypeDelta();
        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      } else if(!typeId().equals(o.typeId())) {
        delta = new ClassTypeDelta();
        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      } else {
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((FilingResultRejected) o, context);
        // A null list means no attribute differs. The delta then stays null, so equal objects
        // produce no ClassTypeDelta.
        if(attributeDeltaList != null) {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      
      // Only non-null deltas are stored for the pair. A pair with no difference records nothing in
      // the context.
      if (delta != null) {
        context.setVisitedDetails(identityPair, delta);
      }
    }
    
    return delta;
  }

  /**
    * Create a delta for this class from a given class object.
    * @param that Object that's used to generate delta
    *
    * @return delta Returns the attribute deltas, or null if there are none
    * @param context Contains context information for the creation of the delta
    */
  protected List<AttributeDelta> deltaAttributes(final FilingResultRejected that, final DeltaContext context) {
    List<AttributeDelta> deltas = null;
      
    // Without a policy for this type, all three attributes are compared with their default
    // algorithm. With a policy, only the attributes it lists are compared, each with the algorithm
    // the policy gives for it.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
    
    if(classPolicy == null) {
      deltas = AttributeEngine.add(deltas, FilingResultRejected.Engine.instance._ifpsErrors.delta(_ifpsErrors, that._ifpsErrors, context));
      deltas = AttributeEngine.add(deltas, FilingResultRejected.Engine.instance._flightPlan.delta(_flightPlan, that._flightPlan, context));
      deltas = AttributeEngine.add(deltas, FilingResultRejected.Engine.instance._restrictionProfile.delta(_restrictionProfile, that._restrictionProfile, context));
    } else {
      if(classPolicy.containsAttribute(FilingResultRejected.Attributes.ifpsErrors)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(FilingResultRejected.Attributes.ifpsErrors);
        deltas = AttributeEngine.add(deltas, FilingResultRejected.Engine.instance._ifpsErrors.delta(_ifpsErrors, that._ifpsErrors, algorithm, context));
      }
      if(classPolicy.containsAttribute(FilingResultRejected.Attributes.flightPlan)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(FilingResultRejected.Attributes.flightPlan);
        deltas = AttributeEngine.add(deltas, FilingResultRejected.Engine.instance._flightPlan.delta(_flightPlan, that._flightPlan, algorithm, context));
      }
      if(classPolicy.containsAttribute(FilingResultRejected.Attributes.restrictionProfile)) {
        final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(FilingResultRejected.Attributes.restrictionProfile);
        deltas = AttributeEngine.add(deltas, FilingResultRejected.Engine.instance._restrictionProfile.delta(_restrictionProfile, that._restrictionProfile, algorithm, context));
      }
    }

    return deltas;
  } 
  
  /**
  * FilingResultRejected attributes.
  *
  */
  @SuppressWarnings("deprecation")
  public enum Attributes implements Versioned {
    /** 
    * IFPS errors 
    */
    ifpsErrors,
    /** 
    * Processed flight plan 
    */
    flightPlan,
    /** 
    * Profile restrictions 
    */
    restrictionProfile;

    /**
     * Every attribute is reported as supported in every NM version.
     */
    @Override
    public boolean isSupportedBy(final NMVersion nmAppVersion) {
      return true;
    }
  }

  /**
   * The class is supported in every NM version, so validateClass never reports an unsupported
   * version.
   */
  @Override
  public boolean isSupportedBy(final NMVersion nmVersion) {
    return true;
  }
  
  /** 
    * IFPS errors 
    */
  private MessageError[] _ifpsErrors;

  /** 
    * Processed flight plan 
    */
  private ExtendedFlightPlan _flightPlan;

  /** 
    * Profile restrictions 
    */
  private ProfileRestriction[] _restrictionProfile;

  /**
    * The class engine
    */
  public static class Engine extends ClassEngine {
    /**
     * This is the shared engine that all attribute operations in this class reach through
     * Engine.instance. The class is declared neither abstract nor final.
     */
    public static final Engine instance = new Engine(FilingResultRejected.class, false, false);
    public AttributeEngine<Attributes> _ifpsErrors;
    public AttributeEngine<Attributes> _flightPlan;
    public AttributeEngine<Attributes> _restrictionProfile;
    
    /**
      * Constructor; the engine is reached through the public static member instance.
      * @param type the model object class
      * @param isAbstract indicates whether this type is abstract
      * @param isFinal indicates whether this type is final (or it's a primitive)
      */
    protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal) {
      super((Class) type, isAbstract, isFinal);
    }
    
    /** 
      * Initialise the class engine
      */
    @Override
    protected void initialise() {
      super.initialise();
      // This single set is passed to all three attribute engines. Nothing is added to it here.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<>();

      /** 
      * IFPS errors 
      */
      {
        // Each array element is handled by the MessageError class engine.
        final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(MessageError.Engine.instance));
        // Both contextual maps stay empty, so no context-specific engine or presence rule is
        // registered for this attribute. The same holds for the other two attributes.
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
        _ifpsErrors = new AttributeEngine(Attributes.ifpsErrors, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      
      /** 
      * Processed flight plan 
      */
      {
        final TypeEngine defaultEngine = new ClassTypeEngine(ExtendedFlightPlan.Engine.instance);
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
        // The flight plan and restriction profile engines get true as their second argument, while
        // ifpsErrors gets false.
        _flightPlan = new AttributeEngine(Attributes.flightPlan, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
      
      /** 
      * Profile restrictions 
      */
      {
        final TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                new ClassTypeEngine(ProfileRestriction.Engine.instance));
        final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<>();
        final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<>();
        _restrictionProfile = new AttributeEngine(Attributes.restrictionProfile, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
      }
    }
      
    /**
     * Returns an instance with all three attributes null.
     */
    @Override
    public FilingResultRejected create() {
      return new FilingResultRejected();
    }
  }
}
