/*
 * Models an update to a restriction's state: ten optional attribute updates added on top of what
 * EnvObjectStateUpdate holds. Deep copy, deep equality, validation and delta computation all
 * handle these attributes one at a time, through the AttributeEngine fields of the shared
 * Engine.instance, always in the order the fields are declared. Validation and delta record each
 * visited object or object pair in their context before recursing. This lets shared or cyclic
 * references reuse a stored result instead of being processed again. The Engine's attribute fields
 * are assigned only in initialise, so every engine-backed operation here depends on initialise
 * having run first.
 */
package selveria.cfmu.cua.domain.env.update.rs;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.rs.DependentApplicability;
import selveria.cfmu.cua.domain.env.update.BooleanUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;
import selveria.cfmu.cua.domain.env.update.ExtSpecialDayTimeTableArrayUpdate;
import selveria.cfmu.cua.domain.env.update.StringUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Each of the ten attributes appears in the same order in the field list, the Attributes enum, the
 * Engine fields, Engine.initialise, deepEquals, validateAttributes, deepCopyAttributes and
 * deltaAttributes. Adding or removing an attribute means changing all of these places together.
 */
public class RestrictionStateUpdate extends EnvObjectStateUpdate {

  /**
   * Java serialization compares this value when reading a stream, so changing it makes instances
   * serialized under the old value unreadable.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Returned by typeId() and compared with the other object's id in delta. Also the key for the
   * ClassDeltaPolicy lookup in deltaAttributes. It spells the first Discriminator constant, so
   * discriminator() maps an instance of this exact class to that constant.
   */
  public static final String TYPE_ID = "_env_update_rs_RestrictionStateUpdate";

  private StringUpdate _operationalGoal;
  private StringUpdate _textualDescription;
  /**
   * Unlike the other attributes, this one is a plain RestrictionEnabledType rather than an update
   * wrapper, and its engine in initialise is an EnumTypeEngine rather than a ClassTypeEngine.
   */
  private RestrictionEnabledType _enabled;
  private BooleanUpdate _duringApplicability;
  private ExtSpecialDayTimeTableArrayUpdate _eventApplicabilities;
  private BooleanUpdate _externallyAvailable;
  private BooleanUpdate _airborneOnly;
  private BooleanUpdate _isAutoDSTChangeEnabled;
  /**
   * Held as a DependentApplicability value, not an update wrapper. It sits beside the separate
   * BooleanUpdate _removeDependentApplicability, and each has its own engine.
   */
  private DependentApplicability _dependentApplicability;
  private BooleanUpdate _removeDependentApplicability;

  /**
   * Constant names must match type id strings exactly, because discriminator() converts the id
   * with valueOf.
   */
  public enum Discriminator {
    _env_update_rs_RestrictionStateUpdate, _env_update_rs_TpAircraftTypeRestrictionStateUpdate, _env_update_rs_SsrRestrictionStateUpdate, _env_update_rs_DctLimitRestrictionStateUpdate, _env_update_rs_HSPTRestrictionStateUpdate, _env_update_rs_ErrorManagementRestrictionStateUpdate
  }

  /**
   * For a plain RestrictionStateUpdate, typeId(RestrictionStateUpdate.class) returns TYPE_ID,
   * giving the first constant. A null value throws NullPointerException. An id that matches no
   * constant makes valueOf throw IllegalArgumentException.
   */
  public static Discriminator discriminator( RestrictionStateUpdate value ) {
    return Discriminator.valueOf( value.typeId( RestrictionStateUpdate.class ) );
  }

  @Override
  public String typeId() {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta id; no attribute value is used as an identifying key.
   */
  @Override
  public Object deltaId() {
    return this;
  }

  /**
   * Answers TYPE_ID when asked on behalf of this class or of its direct superclass, and defers
   * every other invoker to super. Example: typeId(RestrictionStateUpdate.class) and
   * typeId(EnvObjectStateUpdate.class) both give "_env_update_rs_RestrictionStateUpdate"; any
   * other class goes up the hierarchy.
   */
  @Override
  public String typeId( Class<?> invokerClass ) {
    if ( ( invokerClass != RestrictionStateUpdate.class ) && ( invokerClass != RestrictionStateUpdate.class.getSuperclass() ) ) {
      return super.typeId( invokerClass );
    } else {
      return TYPE_ID;
    }
  }

  /**
   * Setters store the given reference without copying, so later changes to the passed update
   * object are visible through this one; use copy() when an independent value is needed.
   */
  public void setOperationalGoal( StringUpdate _operationalGoal ) {
    this._operationalGoal = _operationalGoal;
  }

  public StringUpdate getOperationalGoal() {
    return this._operationalGoal;
  }

  public void setTextualDescription( StringUpdate _textualDescription ) {
    this._textualDescription = _textualDescription;
  }

  public StringUpdate getTextualDescription() {
    return this._textualDescription;
  }

  public void setEnabled( RestrictionEnabledType _enabled ) {
    this._enabled = _enabled;
  }

  public RestrictionEnabledType getEnabled() {
    return this._enabled;
  }

  public void setDuringApplicability( BooleanUpdate _duringApplicability ) {
    this._duringApplicability = _duringApplicability;
  }

  public BooleanUpdate getDuringApplicability() {
    return this._duringApplicability;
  }

  public void setEventApplicabilities( ExtSpecialDayTimeTableArrayUpdate _eventApplicabilities ) {
    this._eventApplicabilities = _eventApplicabilities;
  }

  public ExtSpecialDayTimeTableArrayUpdate getEventApplicabilities() {
    return this._eventApplicabilities;
  }

  public void setExternallyAvailable( BooleanUpdate _externallyAvailable ) {
    this._externallyAvailable = _externallyAvailable;
  }

  public BooleanUpdate getExternallyAvailable() {
    return this._externallyAvailable;
  }

  public void setAirborneOnly( BooleanUpdate _airborneOnly ) {
    this._airborneOnly = _airborneOnly;
  }

  public BooleanUpdate getAirborneOnly() {
    return this._airborneOnly;
  }

  public void setIsAutoDSTChangeEnabled( BooleanUpdate _isAutoDSTChangeEnabled ) {
    this._isAutoDSTChangeEnabled = _isAutoDSTChangeEnabled;
  }

  public BooleanUpdate getIsAutoDSTChangeEnabled() {
    return this._isAutoDSTChangeEnabled;
  }

  public void setDependentApplicability( DependentApplicability _dependentApplicability ) {
    this._dependentApplicability = _dependentApplicability;
  }

  public DependentApplicability getDependentApplicability() {
    return this._dependentApplicability;
  }

  public void setRemoveDependentApplicability( BooleanUpdate _removeDependentApplicability ) {
    this._removeDependentApplicability = _removeDependentApplicability;
  }

  public BooleanUpdate getRemoveDependentApplicability() {
    return this._removeDependentApplicability;
  }

  /**
   * Only the superclass hash is used; none of the ten attributes here contribute, so objects that
   * differ only in these attributes get the same hash code.
   */
  @Override
  public int hashCode() {
    int code = super.hashCode();
    return code;
  }

  /**
   * A fresh CopyContext for the IEM exchange model is built on every call, so nothing tracked by a
   * context is shared between copies made by separate calls.
   */
  @Override
  public RestrictionStateUpdate copy() {
    return deepCopy( new CopyContext( ExchangeModelType.IEM ) );
  }

  /**
   * The same instance is equal at once. Otherwise the superclass comparison must succeed first,
   * then o must be a RestrictionStateUpdate. After that, each attribute is compared through its
   * engine in declaration order, stopping at the first mismatch. If super agrees but o is of
   * another type, the result stays false.
   */
  @Override
  public boolean deepEquals( ComplexModelObject o, EqualsContext context ) {
    boolean equals = this == o;
    if ( !equals ) {
      if ( super.deepEquals( o, context ) ) {
        if ( o instanceof RestrictionStateUpdate ) {
          RestrictionStateUpdate that = (RestrictionStateUpdate) o;
          equals =
            Engine.instance._operationalGoal.deepEquals( this._operationalGoal, that._operationalGoal, context ) &&
            Engine.instance._textualDescription.deepEquals( this._textualDescription, that._textualDescription, context ) &&
            Engine.instance._enabled.deepEquals( this._enabled, that._enabled, context ) &&
            Engine.instance._duringApplicability.deepEquals( this._duringApplicability, that._duringApplicability, context ) &&
            Engine.instance._eventApplicabilities.deepEquals( this._eventApplicabilities, that._eventApplicabilities, context ) &&
            Engine.instance._externallyAvailable.deepEquals( this._externallyAvailable, that._externallyAvailable, context ) &&
            Engine.instance._airborneOnly.deepEquals( this._airborneOnly, that._airborneOnly, context ) &&
            Engine.instance._isAutoDSTChangeEnabled.deepEquals( this._isAutoDSTChangeEnabled, that._isAutoDSTChangeEnabled, context ) &&
            Engine.instance._dependentApplicability.deepEquals( this._dependentApplicability, that._dependentApplicability, context ) &&
            Engine.instance._removeDependentApplicability.deepEquals( this._removeDependentApplicability, that._removeDependentApplicability, context );
        }
      }
    }
    return equals;
  }

  /**
   * Marking this object visited before validateClass runs means that a reference path leading back
   * to it during its own validation takes the visited branch instead of recursing again. The error
   * found is stored afterwards, so later visits reuse it without revalidating.
   */
  @Override
  public ClassTypeValidationError validate( ValidateContext context, NMVersion version ) {
    ClassTypeValidationError error = null;
    if ( context.wasVisited( this ) ) {
      error = (ClassTypeValidationError) context.getVisitedDetails( this );
    } else {
      context.setVisited( this );
      error = validateClass( context, version );
      context.setVisitedDetails( this, error );
    }
    return error;
  }

  /**
   * Combines the superclass error with this class's attribute errors under this object's typeId().
   * The EM-element and final-validator slots are passed as null, so the only new errors from this
   * class come from validateAttributes.
   */
  @Override
  protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version ) {
    ClassTypeValidationError error = super.validateClass( context, version );

    // Validate attributes
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes( context, version );

    // Validate EM:
    String[] emElementErrorsStr = null;

    // Final validator:
    Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add( typeId(),
                                error,
                                attributeValidationErrorList,
                                emElementErrorsStr,
                                validationErrorsStr );
  }

  /**
   * The list starts as null and each attribute's validation result is folded in with
   * AttributeEngine.add, in declaration order. The returned list may still be null, and
   * validateClass passes it on unchanged.
   */
  private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version ) {
    List<AttributeValidationError> errors = null;

    errors = AttributeEngine.add( errors, Engine.instance._operationalGoal.validate( this._operationalGoal, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._textualDescription.validate( this._textualDescription, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._enabled.validate( this._enabled, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._duringApplicability.validate( this._duringApplicability, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._eventApplicabilities.validate( this._eventApplicabilities, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._externallyAvailable.validate( this._externallyAvailable, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._airborneOnly.validate( this._airborneOnly, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._isAutoDSTChangeEnabled.validate( this._isAutoDSTChangeEnabled, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._dependentApplicability.validate( this._dependentApplicability, context, version ) );
    errors = AttributeEngine.add( errors, Engine.instance._removeDependentApplicability.validate( this._removeDependentApplicability, context, version ) );

    return errors;
  }

  /**
   * Always constructs a RestrictionStateUpdate, whatever the runtime class of this, then fills it
   * through deepCopyAttributes.
   */
  @Override
  public RestrictionStateUpdate deepCopy( CopyContext context ) {
    RestrictionStateUpdate copy = new RestrictionStateUpdate();
    deepCopyAttributes( copy, context );
    return copy;
  }

  /**
   * super copies the inherited state first. Each field is then copied by its own attribute engine
   * and cast back to the field's declared type, which relies on the engine returning the same type
   * it was given.
   */
  protected void deepCopyAttributes( RestrictionStateUpdate copy, CopyContext context ) {
    super.deepCopyAttributes( copy, context );
    copy._operationalGoal = (StringUpdate) Engine.instance._operationalGoal.deepCopy( this._operationalGoal, context );
    copy._textualDescription = (StringUpdate) Engine.instance._textualDescription.deepCopy( this._textualDescription, context );
    copy._enabled = (RestrictionEnabledType) Engine.instance._enabled.deepCopy( this._enabled, context );
    copy._duringApplicability = (BooleanUpdate) Engine.instance._duringApplicability.deepCopy( this._duringApplicability, context );
    copy._eventApplicabilities = (ExtSpecialDayTimeTableArrayUpdate) Engine.instance._eventApplicabilities.deepCopy( this._eventApplicabilities, context );
    copy._externallyAvailable = (BooleanUpdate) Engine.instance._externallyAvailable.deepCopy( this._externallyAvailable, context );
    copy._airborneOnly = (BooleanUpdate) Engine.instance._airborneOnly.deepCopy( this._airborneOnly, context );
    copy._isAutoDSTChangeEnabled = (BooleanUpdate) Engine.instance._isAutoDSTChangeEnabled.deepCopy( this._isAutoDSTChangeEnabled, context );
    copy._dependentApplicability = (DependentApplicability) Engine.instance._dependentApplicability.deepCopy( this._dependentApplicability, context );
    copy._removeDependentApplicability = (BooleanUpdate) Engine.instance._removeDependentApplicability.deepCopy( this._removeDependentApplicability, context );
  }

  /**
   * Four outcomes. A pair already visited returns its stored delta. A null o gives a null-delta. A
   * different type id gives a type-id delta with no attribute comparison. A matching id gives
   * attribute deltas, or null when deltaAttributes returns null. Only a non-null delta is stored,
   * so a pair found equal is marked visited with no details recorded.
   */
  @Override
  public ClassTypeDelta delta( ModelObject o, DeltaContext context ) {
    ClassTypeDelta delta = null;
    // Visited tracking is keyed on this ordered pair, so comparing a with b and b with a are
    // tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );

    if ( context.wasVisited( identityPair ) ) {
      delta = (ClassTypeDelta) context.getVisitedDetails( identityPair );
    } else {
      context.setVisited( identityPair );

      // This side is present and the other is null, recorded as left FALSE and right TRUE in a
      // BooleanTypeDelta; no attributes are compared.
      if ( o == null ) {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft( Boolean.FALSE );
        nullDelta.setRight( Boolean.TRUE );
        delta.setNullDelta( nullDelta );
      } else if ( !typeId().equals( o.typeId() ) ) {
        // The ids differ, for example this class's id against a subclass's id. Only the two ids
        // are recorded, left from this and right from o, and no attribute deltas are computed.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();

        typeIdDelta.setLeft( typeId() );
        typeIdDelta.setRight( o.typeId() );
        delta.setTypeIdDelta( typeIdDelta );
      } else {
        // The cast relies on equal type ids; an object of another class that reports this same id
        // would throw ClassCastException here.
        List<AttributeDelta> attributeDeltaList = deltaAttributes( (RestrictionStateUpdate) o, context );

        // A null list is taken to mean no attribute differences, leaving delta null.
        if ( attributeDeltaList != null ) {
          delta = new ClassTypeDelta();
          delta.setTypeId( typeId() );

          // The array is sized to the list, so three changed attributes give a three-element
          // attribute delta array.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray( attributeDeltas );
          delta.setAttributeDeltas( attributeDeltas );
        }
      }

      // A null delta is not stored, so a pair with no differences leaves no details in the
      // context.
      if ( delta != null ) {
        context.setVisitedDetails( identityPair, delta );
      }
    }

    return delta;
  }

  /**
   * super contributes inherited-attribute deltas first. The policy is looked up by TYPE_ID, not
   * typeId(), so a call reaching this method from a subclass still uses this class's policy key.
   * With no policy, all ten attributes are compared with each engine's default algorithm. With a
   * policy, only the attributes it contains are compared, using the algorithm it assigns to each.
   */
  protected List<AttributeDelta> deltaAttributes( RestrictionStateUpdate that, DeltaContext context ) {
    List<AttributeDelta> deltas = super.deltaAttributes( that, context );
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy( TYPE_ID );

    if ( classPolicy == null ) {
      deltas = AttributeEngine.add( deltas, Engine.instance._operationalGoal.delta( this._operationalGoal, that._operationalGoal, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._textualDescription.delta( this._textualDescription, that._textualDescription, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._enabled.delta( this._enabled, that._enabled, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._duringApplicability.delta( this._duringApplicability, that._duringApplicability, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._eventApplicabilities.delta( this._eventApplicabilities, that._eventApplicabilities, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._externallyAvailable.delta( this._externallyAvailable, that._externallyAvailable, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._airborneOnly.delta( this._airborneOnly, that._airborneOnly, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._isAutoDSTChangeEnabled.delta( this._isAutoDSTChangeEnabled, that._isAutoDSTChangeEnabled, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._dependentApplicability.delta( this._dependentApplicability, that._dependentApplicability, context ) );
      deltas = AttributeEngine.add( deltas, Engine.instance._removeDependentApplicability.delta( this._removeDependentApplicability, that._removeDependentApplicability, context ) );
    } else {
      // Example: a policy listing only enabled and airborneOnly adds at most two deltas here, and
      // differences in the other eight attributes are not reported.
      if ( classPolicy.containsAttribute( Attributes.operationalGoal ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.operationalGoal );
        deltas = AttributeEngine.add( deltas, Engine.instance._operationalGoal.delta( this._operationalGoal, that._operationalGoal, algorithm, context ) );
      }

      if ( classPolicy.containsAttribute( Attributes.textualDescription ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.textualDescription );
        deltas = AttributeEngine.add( deltas, Engine.instance._textualDescription.delta( this._textualDescription, that._textualDescription, algorithm, context ) );
      }

      if ( classPolicy.containsAttribute( Attributes.enabled ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.enabled );
        deltas = AttributeEngine.add( deltas, Engine.instance._enabled.delta( this._enabled, that._enabled, algorithm, context ) );
      }

      if ( classPolicy.containsAttribute( Attributes.duringApplicability ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.duringApplicability );
        deltas = AttributeEngine.add( deltas, Engine.instance._duringApplicability.delta( this._duringApplicability, that._duringApplicability, algorithm, context ) );
      }

      if ( classPolicy.containsAttribute( Attributes.eventApplicabilities ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.eventApplicabilities );
        deltas = AttributeEngine.add( deltas, Engine.instance._eventApplicabilities.delta( this._eventApplicabilities, that._eventApplicabilities, algorithm, context ) );
      }

      if ( classPolicy.containsAttribute( Attributes.externallyAvailable ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.externallyAvailable );
        deltas = AttributeEngine.add( deltas, Engine.instance._externallyAvailable.delta( this._externallyAvailable, that._externallyAvailable, algorithm, context ) );
      }

      if ( classPolicy.containsAttribute( Attributes.airborneOnly ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.airborneOnly );
        deltas = AttributeEngine.add( deltas, Engine.instance._airborneOnly.delta( this._airborneOnly, that._airborneOnly, algorithm, context ) );
      }

      if ( classPolicy.containsAttribute( Attributes.isAutoDSTChangeEnabled ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.isAutoDSTChangeEnabled );
        deltas = AttributeEngine.add( deltas, Engine.instance._isAutoDSTChangeEnabled.delta( this._isAutoDSTChangeEnabled, that._isAutoDSTChangeEnabled, algorithm, context ) );
      }

      if ( classPolicy.containsAttribute( Attributes.dependentApplicability ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.dependentApplicability );
        deltas = AttributeEngine.add( deltas, Engine.instance._dependentApplicability.delta( this._dependentApplicability, that._dependentApplicability, algorithm, context ) );
      }

      if ( classPolicy.containsAttribute( Attributes.removeDependentApplicability ) ) {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm( Attributes.removeDependentApplicability );
        deltas = AttributeEngine.add( deltas, Engine.instance._removeDependentApplicability.delta( this._removeDependentApplicability, that._removeDependentApplicability, algorithm, context ) );
      }
    }

    return deltas;
  }

  // *******************************************************************************
  // Enums
  // *******************************************************************************
  public enum Attributes
    implements Versioned {
    /**
     * Constants name attributes for ClassDeltaPolicy lookups and for each AttributeEngine
     * constructed in initialise.
     */
    period, operationalGoal, textualDescription, enabled, duringApplicability, eventApplicabilities, externallyAvailable, airborneOnly, isAutoDSTChangeEnabled, dependentApplicability, removeDependentApplicability
    ;

    /**
     * Every constant is reported as supported by any NMVersion, including null, since the argument
     * is not read.
     */
    @Override
    public boolean isSupportedBy( NMVersion version ) {
      return true;
    }
  }

  /**
   * The class itself is reported as supported by every NMVersion; the argument is not read.
   */
  @Override
  public boolean isSupportedBy( NMVersion version ) {
    return true;
  }

  /**
   * Holds one AttributeEngine per attribute of this class. These engines do the comparing,
   * copying, validating and delta work that the instance methods delegate to. A single shared
   * instance serves every RestrictionStateUpdate object.
   */
  public static class Engine
    extends EnvObjectStateUpdate.Engine {

    /**
     * Created eagerly when the class loads, with isAbstract and isFinal both false. Its attribute
     * fields stay null until initialise runs, and any method above that reads them before then
     * throws NullPointerException.
     */
    public static final Engine instance = new Engine( RestrictionStateUpdate.class, false, false );

    // -------------------------------------------------------------------------
    // Attributes
    // -------------------------------------------------------------------------
    public AttributeEngine<Attributes> _operationalGoal;
    public AttributeEngine<Attributes> _textualDescription;
    public AttributeEngine<Attributes> _enabled;
    public AttributeEngine<Attributes> _duringApplicability;
    public AttributeEngine<Attributes> _eventApplicabilities;
    public AttributeEngine<Attributes> _externallyAvailable;
    public AttributeEngine<Attributes> _airborneOnly;
    public AttributeEngine<Attributes> _isAutoDSTChangeEnabled;
    public AttributeEngine<Attributes> _dependentApplicability;
    public AttributeEngine<Attributes> _removeDependentApplicability;

    // -------------------------------------------------------------------------
    // Factory methods
    // -------------------------------------------------------------------------
    protected Engine( Class<?> type, boolean isAbstract, boolean isFinal ) {
      // The constructor is protected so engines of subclasses can pass their own class to this
      // chain.
      super( type, isAbstract, isFinal );
    }

    /**
     * super.initialise runs first so inherited attribute engines exist. Then each attribute gets a
     * default type engine matching its field type, fresh empty maps for contextual engines and
     * optionality, the shared affectingContexts set, and the same true flag in all ten cases.
     */
    @SuppressWarnings("unchecked")
	@Override
    protected void initialise() {
      super.initialise();

      // One set shared by all ten attribute engines, whereas the two maps are recreated for each
      // attribute so entries for one attribute never appear under another.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // Populate the attributes:
      TypeEngine defaultEngine = new ClassTypeEngine( StringUpdate.Engine.instance );
      // Both maps are left empty here, so every attribute relies only on its default engine.
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _operationalGoal = new AttributeEngine<Attributes>( Attributes.operationalGoal,
                                                          true,
                                                          defaultEngine,
                                                          contextualEngines,
                                                          contextualOptionality,
                                                          affectingContexts );

      defaultEngine = new ClassTypeEngine( StringUpdate.Engine.instance );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _textualDescription = new AttributeEngine<Attributes>( Attributes.textualDescription,
                                                             true,
                                                             defaultEngine,
                                                             contextualEngines,
                                                             contextualOptionality,
                                                             affectingContexts );

      // The enum-valued attribute uses an EnumTypeEngine over RestrictionEnabledType's engine,
      // unlike the class-typed attributes around it.
      defaultEngine = new EnumTypeEngine( RestrictionEnabledType.Engine.instance );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _enabled = new AttributeEngine<Attributes>( Attributes.enabled,
                                                  true,
                                                  defaultEngine,
                                                  contextualEngines,
                                                  contextualOptionality,
                                                  affectingContexts );

      defaultEngine = new ClassTypeEngine( BooleanUpdate.Engine.instance );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _duringApplicability = new AttributeEngine<Attributes>( Attributes.duringApplicability,
                                                              true,
                                                              defaultEngine,
                                                              contextualEngines,
                                                              contextualOptionality,
                                                              affectingContexts );

      defaultEngine = new ClassTypeEngine( ExtSpecialDayTimeTableArrayUpdate.Engine.instance );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _eventApplicabilities = new AttributeEngine<Attributes>( Attributes.eventApplicabilities,
                                                               true,
                                                               defaultEngine,
                                                               contextualEngines,
                                                               contextualOptionality,
                                                               affectingContexts );

      defaultEngine = new ClassTypeEngine( BooleanUpdate.Engine.instance );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _externallyAvailable = new AttributeEngine<Attributes>( Attributes.externallyAvailable,
                                                              true,
                                                              defaultEngine,
                                                              contextualEngines,
                                                              contextualOptionality,
                                                              affectingContexts );

      defaultEngine = new ClassTypeEngine( BooleanUpdate.Engine.instance );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _airborneOnly = new AttributeEngine<Attributes>( Attributes.airborneOnly,
                                                       true,
                                                       defaultEngine,
                                                       contextualEngines,
                                                       contextualOptionality,
                                                       affectingContexts );

      defaultEngine = new ClassTypeEngine( BooleanUpdate.Engine.instance );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _isAutoDSTChangeEnabled = new AttributeEngine<Attributes>( Attributes.isAutoDSTChangeEnabled,
                                                                 true,
                                                                 defaultEngine,
                                                                 contextualEngines,
                                                                 contextualOptionality,
                                                                 affectingContexts );

      // DependentApplicability is a class value, so it is wrapped in a ClassTypeEngine like the
      // update wrappers.
      defaultEngine = new ClassTypeEngine( DependentApplicability.Engine.instance );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _dependentApplicability = new AttributeEngine<Attributes>( Attributes.dependentApplicability,
                                                                 true,
                                                                 defaultEngine,
                                                                 contextualEngines,
                                                                 contextualOptionality,
                                                                 affectingContexts );

      // The engine for _removeDependentApplicability is the last one built and uses the same
      // BooleanUpdate default engine as the other boolean updates.
      defaultEngine = new ClassTypeEngine( BooleanUpdate.Engine.instance );
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _removeDependentApplicability = new AttributeEngine<Attributes>( Attributes.removeDependentApplicability,
                                                                       true,
                                                                       defaultEngine,
                                                                       contextualEngines,
                                                                       contextualOptionality,
                                                                       affectingContexts );
    }

    /**
     * Returns a new instance whose ten attributes are all null, as left by the implicit
     * constructor.
     */
    @Override
    public RestrictionStateUpdate create() {
      return new RestrictionStateUpdate();
    }
  }
}
