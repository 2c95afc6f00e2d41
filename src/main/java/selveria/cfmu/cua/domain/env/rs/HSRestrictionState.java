/*
 * Models a restriction state in the exchange model by adding four attributes to
 * HSPTRestrictionState: two enum values and two booleans that may be left undefined. Each
 * primitive boolean is paired with a null flag, so an unset value is kept apart from false, and
 * its getter throws UndefinedPrimitiveFieldException while the flag is set. Equality, validation,
 * copying and delta computation each handle the inherited attributes through the superclass first,
 * then hand each own attribute to its AttributeEngine in the static Engine.instance. Those engine
 * fields are only assigned in Engine.initialise, so it must have run before any of these methods
 * use them. Validation and delta store their results in the given context, keyed by this object or
 * by the (this, to) pair, so a graph that reaches the same object again reuses the stored result.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.HSClassification;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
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
import selveria.cfmu.cua.domain.env.VerticalLimitReferenceType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Adds the classification, vertical limit reference and two nullable boolean flags to the
 * inherited restriction state; all four take part in equality, validation, copy and delta, but not
 * in hashCode.
 */
public class HSRestrictionState extends HSPTRestrictionState {

  private static final long serialVersionUID = 1L;

  /** type identifier */
  public static final String TYPE_ID = "_env_rs_HSRestrictionState";

  public String typeId() {
    return TYPE_ID;
  }

  /**
   * <p>delta identity of this object</p>
   *
   * @return the current instance
   */
  public Object deltaId() {
    // The object itself is its delta identity, so two states are matched by reference rather than
    // by any key attribute.
    return this;
  }

  /**
   * <p>
   * HSRestrictionState is a concrete class but it could be possible to
   * extend it, in that case the super class type id is returned.
   * </p>
   */
  public String typeId(final Class<?> invokerClass) {
    // Returns TYPE_ID both for this class and for its direct superclass, and defers to the
    // superclass for any other class. For example, an invoker of HSPTRestrictionState.class gets
    // "_env_rs_HSRestrictionState", while a subclass invoker falls through to super.typeId.
    return invokerClass == HSRestrictionState.class ||
        invokerClass == HSRestrictionState.class.getSuperclass() ? TYPE_ID
                                                                : super.typeId(invokerClass);
  }
  /**
   * Nullable enum reference; null itself means unset, so unlike the booleans it needs no separate
   * flag.
   */
  private HSClassification _hSClassification;

  /** HSClassification setter */
  public void setHSClassification(final HSClassification _hSClassification) {
    this._hSClassification = _hSClassification;
  }

  /** HSClassification getter */
  public HSClassification getHSClassification() {
    return _hSClassification;
  }
  private VerticalLimitReferenceType _verticalLimitReference;

  /** VerticalLimitReference setter */
  public void setVerticalLimitReference(final VerticalLimitReferenceType _verticalLimitReference) {
    this._verticalLimitReference = _verticalLimitReference;
  }

  /** VerticalLimitReference getter */
  public VerticalLimitReferenceType getVerticalLimitReference() {
    return _verticalLimitReference;
  }
  /**
   * Meaningful only while _fraArrivalDepartureNull is false; otherwise the getter refuses to
   * return it.
   */
  private boolean _fraArrivalDeparture;

  /** FraArrivalDeparture setter */
  public void setFraArrivalDeparture(final boolean _fraArrivalDeparture) {
    this._fraArrivalDeparture = _fraArrivalDeparture;
    // Clearing the flag is what makes the value defined, so setting false is recorded as a real
    // false rather than as unset.
    _fraArrivalDepartureNull = false;
  }

  /** FraArrivalDeparture getter */
  public boolean getFraArrivalDeparture() {
    if (_fraArrivalDepartureNull) {
      throw new UndefinedPrimitiveFieldException("fraArrivalDeparture");
    }

    return _fraArrivalDeparture;
  }

  /** FraArrivalDeparture nullifier */
  public void setFraArrivalDepartureNull() {
    // Only raises the flag; the old boolean stays in the field, but the getter throws and delta
    // treats the value as null until the setter is called again.
    _fraArrivalDepartureNull = true;
  }

  /** FraArrivalDeparture null state test */
  public boolean isFraArrivalDepartureNull() {
    return _fraArrivalDepartureNull;
  }
  /**
   * Starts true, so a new instance has the boolean undefined rather than false, and
   * getFraArrivalDeparture throws until it is set.
   */
  private boolean _fraArrivalDepartureNull = true;
  private boolean _enableFraPointGeneration;

  /** EnableFraPointGeneration setter */
  public void setEnableFraPointGeneration(final boolean _enableFraPointGeneration) {
    this._enableFraPointGeneration = _enableFraPointGeneration;
    _enableFraPointGenerationNull = false;
  }

  /** EnableFraPointGeneration getter */
  public boolean getEnableFraPointGeneration() {
    // Same rule as fraArrivalDeparture: reading an unset value is an error rather than a default
    // false.
    if (_enableFraPointGenerationNull) {
      throw new UndefinedPrimitiveFieldException("enableFraPointGeneration");
    }

    return _enableFraPointGeneration;
  }

  /** EnableFraPointGeneration nullifier */
  public void setEnableFraPointGenerationNull() {
    _enableFraPointGenerationNull = true;
  }

  /** EnableFraPointGeneration null state test */
  public boolean isEnableFraPointGenerationNull() {
    return _enableFraPointGenerationNull;
  }
  /**
   * Starts true, so enableFraPointGeneration is undefined on a new instance until its setter runs.
   */
  private boolean _enableFraPointGenerationNull = true;

  /**
   * Basic object hashing
   */
  public int hashCode() {
    // Only the inherited hash is used, so objects that differ only in the four attributes declared
    // here get the same hash; that stays consistent with deepEquals, which still tells them apart.
    int code = super.hashCode();

    return code;
  }

  /**
   * Basic object copy
   */
  public HSRestrictionState copy() {
    // Starts a fresh CopyContext for the IEM model type, so nothing is shared with any copy done
    // elsewhere.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * <p>Deep equality for HSRestrictionState object</p>
   */
  public boolean deepEquals(final ComplexModelObject other,
                            final EqualsContext ctx) {
    // basic shortcuts
    boolean isEqual = (this == other);

    // Inherited attributes are compared by the superclass first, and the instanceof test guards
    // the cast below; the identity shortcut skips all of it when other is this object.
    if (!isEqual && super.deepEquals(other, ctx) &&
          other instanceof HSRestrictionState) {
      final HSRestrictionState that = (HSRestrictionState) other;

      // The && chain stops at the first attribute that differs; each boolean goes in with its null
      // flag, so the engine sees whether each side is defined and not only the stored value.
      isEqual =
          Engine.instance._hSClassification.deepEquals(_hSClassification,
                                                       that._hSClassification,
                                                       ctx) &&
          Engine.instance._verticalLimitReference.deepEquals(_verticalLimitReference,
                                                             that._verticalLimitReference,
                                                             ctx) &&
          Engine.instance._fraArrivalDeparture.deepEquals(_fraArrivalDeparture,
                                                          _fraArrivalDepartureNull,
                                                          that._fraArrivalDeparture,
                                                          that._fraArrivalDepartureNull,
                                                          ctx) &&
          Engine.instance._enableFraPointGeneration.deepEquals(_enableFraPointGeneration,
                                                               _enableFraPointGenerationNull,
                                                               that._enableFraPointGeneration,
                                                               that._enableFraPointGenerationNull,
                                                               ctx);
    }

    return isEqual;
  }

  /**
   * <p>Standard validation entry point for an object</p>
   *
   * @param version exchange model version number
   */
  public ClassTypeValidationError validate(final ValidateContext ctx,
                                           final NMVersion version) {
    ClassTypeValidationError error = null;

    // The object is marked visited before validateClass runs, so a reference cycle leading back
    // here takes this branch and gets whatever details the context holds at that point instead of
    // recursing.
    if (ctx.wasVisited(this)) {
      error = (ClassTypeValidationError) ctx.getVisitedDetails(this);
    } else {
      ctx.setVisited(this);

      error = validateClass(ctx, version);

      // Stores the result so that later visits of the same object in this context return it
      // without validating again.
      ctx.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext ctx,
      final NMVersion version) {
    // Starts from the inherited class errors, then merges in the errors of this class's own
    // attributes.
    ClassTypeValidationError error = super.validateClass(ctx, version);

    final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(ctx,
        version);

    // This class contributes no element-level or named validation errors, so both slots are passed
    // as null.
    final String[] emElementErrorsStr = null;
    final Map<String, List<ValidationError>> validationErrorsStr = null;

    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
      emElementErrorsStr, validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(
      final ValidateContext ctx, final NMVersion version) {
    // The list starts as null and AttributeEngine.add folds in each attribute's result in turn;
    // the booleans pass their null flags so the engine can check whether the value is present.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors,
        Engine.instance._hSClassification.validate(_hSClassification, ctx,
          version));
    errors = AttributeEngine.add(errors,
        Engine.instance._verticalLimitReference.validate(_verticalLimitReference,
          ctx, version));
    errors = AttributeEngine.add(errors,
        Engine.instance._fraArrivalDeparture.validate(_fraArrivalDeparture,
          _fraArrivalDepartureNull, ctx, version));
    errors = AttributeEngine.add(errors,
        Engine.instance._enableFraPointGeneration.validate(_enableFraPointGeneration,
          _enableFraPointGenerationNull, ctx, version));

    return errors;
  }

  /**
   * <p>Deep copy for HSRestrictionState object</p>
   */
  public HSRestrictionState deepCopy(final CopyContext ctx) {
    // Builds a new instance and fills it through deepCopyAttributes, so subclasses can override
    // that method and reuse the inherited steps.
    final HSRestrictionState copy = new HSRestrictionState();

    deepCopyAttributes(copy, ctx);    

    return copy;
  }

  /**
   * <p>Copy of HSRestrictionState object attributes</p>
   */
  protected void deepCopyAttributes(final HSRestrictionState copy,
                                    final CopyContext ctx) {
    // The superclass copies the inherited attributes before this class's own ones are set.
    super.deepCopyAttributes(copy, ctx);

    // The enum values are copied through their attribute engines with the same context as the rest
    // of the copy.
    copy._hSClassification = (HSClassification) Engine.instance._hSClassification.deepCopy(_hSClassification,
                                                                                           ctx);
    copy._verticalLimitReference = (VerticalLimitReferenceType) Engine.instance._verticalLimitReference.deepCopy(_verticalLimitReference,
                                                                                                                 ctx);
    // Each boolean is copied together with its null flag, so an undefined value stays undefined in
    // the copy.
    copy._fraArrivalDeparture = _fraArrivalDeparture;
    copy._fraArrivalDepartureNull = _fraArrivalDepartureNull;
    copy._enableFraPointGeneration = _enableFraPointGeneration;
    copy._enableFraPointGenerationNull = _enableFraPointGenerationNull;
  }

  /**
   * <p>Delta creation between two objects of the same type</p>
   */
  public ClassTypeDelta delta(final ModelObject to, final DeltaContext ctx) {
    ClassTypeDelta delta = null;

    final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,
        to);

    // Deltas are keyed by the (this, to) pair, so the same pair met twice while walking the graph
    // returns the stored result.
    if (ctx.wasVisited(identityPair)) {
      delta = (ClassTypeDelta) ctx.getVisitedDetails(identityPair);
    } else {
      ctx.setVisited(identityPair);

      // A null target produces only a null delta, with left false and right true, meaning this
      // side is present and the other is absent.
      if (to == null) {
        // to is null
        delta = new ClassTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      } else if (!typeId().equals(to.typeId())) {
        // type id is different (ie: different dynamic types)
        delta = new ClassTypeDelta();

        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(to.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      } else {
        // The type ids match, so to is treated as an HSRestrictionState for the attribute
        // comparison.
        final List<AttributeDelta> attributeDeltaList = deltaAttributes((HSRestrictionState) to,
            ctx);

        // A null list means no attribute differs; delta then stays null and the method returns
        // null for the pair.
        if (attributeDeltaList != null) {
          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());

          final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // cache
      if (delta != null) {
        // Only non-null deltas are stored, but the pair is already marked visited, so a later call
        // for the same pair takes the visited branch and gets whatever the context holds for it.
        ctx.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final HSRestrictionState to,
                                                 final DeltaContext ctx) {
    // The inherited attribute deltas come first, and this class's own deltas are appended to the
    // same list.
    List<AttributeDelta> deltaList = super.deltaAttributes(to, ctx);

    // A policy registered for TYPE_ID limits which attributes are compared; with no policy, all
    // four are compared with their default algorithms.
    final ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) ctx.getPolicy(TYPE_ID);

    if (classPolicy == null) {
      // all attributes

      deltaList = AttributeEngine.add(deltaList,
          Engine.instance._hSClassification.delta(_hSClassification,
              to._hSClassification, ctx));
      deltaList = AttributeEngine.add(deltaList,
          Engine.instance._verticalLimitReference.delta(_verticalLimitReference,
              to._verticalLimitReference, ctx));
      // An undefined boolean is passed as null rather than its stale value; for example, this side
      // unset and the other side true becomes delta(null, true), so a value that has been set
      // shows up as a change.
      deltaList = AttributeEngine.add(deltaList,
          Engine.instance._fraArrivalDeparture.delta(_fraArrivalDepartureNull ? null
                                                                              : _fraArrivalDeparture,
              to._fraArrivalDepartureNull ? null
                                          : to._fraArrivalDeparture, ctx));
      deltaList = AttributeEngine.add(deltaList,
          Engine.instance._enableFraPointGeneration.delta(_enableFraPointGenerationNull
              ? null : _enableFraPointGeneration,
              to._enableFraPointGenerationNull ? null
                                               : to._enableFraPointGeneration,
              ctx));
    } else {
      // specific attributes
      TypeDeltaAlgorithm policy;

      // With a policy, only the attributes it names are compared, each with the algorithm the
      // policy gives for that attribute.
      if (classPolicy.containsAttribute(
            HSRestrictionState.Attributes.hSClassification)) {
        policy = classPolicy.getTypeDeltaAlgorithm(HSRestrictionState.Attributes.hSClassification);

        deltaList = AttributeEngine.add(deltaList,
            Engine.instance._hSClassification.delta(_hSClassification,
                to._hSClassification, policy, ctx));
      }

      if (classPolicy.containsAttribute(
            HSRestrictionState.Attributes.verticalLimitReference)) {
        policy = classPolicy.getTypeDeltaAlgorithm(HSRestrictionState.Attributes.verticalLimitReference);

        deltaList = AttributeEngine.add(deltaList,
            Engine.instance._verticalLimitReference.delta(_verticalLimitReference,
                to._verticalLimitReference, policy, ctx));
      }

      if (classPolicy.containsAttribute(
            HSRestrictionState.Attributes.fraArrivalDeparture)) {
        policy = classPolicy.getTypeDeltaAlgorithm(HSRestrictionState.Attributes.fraArrivalDeparture);

        deltaList = AttributeEngine.add(deltaList,
            Engine.instance._fraArrivalDeparture.delta(_fraArrivalDepartureNull ? null
                                                                                : _fraArrivalDeparture,
                to._fraArrivalDepartureNull ? null
                                            : to._fraArrivalDeparture, policy,
                ctx));
      }

      if (classPolicy.containsAttribute(
            HSRestrictionState.Attributes.enableFraPointGeneration)) {
        policy = classPolicy.getTypeDeltaAlgorithm(HSRestrictionState.Attributes.enableFraPointGeneration);

        deltaList = AttributeEngine.add(deltaList,
            Engine.instance._enableFraPointGeneration.delta(_enableFraPointGenerationNull
                ? null : _enableFraPointGeneration,
                to._enableFraPointGenerationNull ? null
                                                 : to._enableFraPointGeneration,
                policy, ctx));
      }
    }

    return deltaList;
  }

  /**
   * Enumeration of all HSRestrictionState attributes, inherited ones included.
   */
  public static enum Attributes
      implements Versioned {
    /**
     * Includes the inherited attributes as well as the four declared here; the constants serve as
     * the attribute keys for delta policies and attribute engines.
     */
    period, applicabilities, dependentApplicability,
    removeDependentApplicability, duringApplicability, enabled,
    eventApplicabilities, operationalGoal, restrictionType,
    textualDescription, autoDSTChangeEnabled, externallyAvailable,
    airborneOnly, condition, routing, flightPlanProcessing,
    hSClassification, verticalLimitReference, fraArrivalDeparture,
    enableFraPointGeneration;

    /** property availability (see Versioned) */
    public boolean isSupportedBy(final NMVersion version) {
      // No attribute depends on the model version; each one is reported as supported by every
      // NMVersion.
      return true;
    }
  }

  /** property availability (see Versioned) */
  public boolean isSupportedBy(final NMVersion version) {
    // The type as a whole is available in every version too.
    return true;
  }

  /**
   * <p>Type engine for HSRestrictionState type</p></br>
   */
  public static class Engine
      extends HSPTRestrictionState.Engine {
    /**
     * <p>Engine instance</p></br>
     */
    public static final HSRestrictionState.Engine instance = new HSRestrictionState.Engine(HSRestrictionState.class,
        false, false);
    /**
     * <p>All attributes engines</p></br>
     */
    public AttributeEngine<HSRestrictionState.Attributes> _hSClassification;
    public AttributeEngine<HSRestrictionState.Attributes> _verticalLimitReference;
    public AttributeEngine<HSRestrictionState.Attributes> _fraArrivalDeparture;
    public AttributeEngine<HSRestrictionState.Attributes> _enableFraPointGeneration;

    /**
     * <p>Protected constructor</p></br>
     */
    protected Engine(final Class<?> piType, final boolean piIsAbstract,
                     final boolean piIsFinal) {
      // The single instance passes false for both flags, marking the type as neither abstract nor
      // final.
      super(piType, piIsAbstract, piIsFinal);
    }

    /**
     * <p>Initialise the engine before use</p></br>
     */
    protected void initialise() {
      // The superclass engines are initialised first, so the inherited attribute engines exist
      // before the ones declared here.
      super.initialise();

      // shared by all attribute engines of this type
      final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      {
        // Each attribute engine gets its own empty per-context type and presence maps, while all
        // four share the one affectingContexts set built above.
        _hSClassification = new AttributeEngine<HSRestrictionState.Attributes>(HSRestrictionState.Attributes.hSClassification,
            true, new EnumTypeEngine(HSClassification.Engine.instance),
            new HashMap<ValidationContext, TypeEngine>(),
            new HashMap<ValidationContext, AttributePresence>(),
            affectingContexts);
      }

      {
        _verticalLimitReference = new AttributeEngine<HSRestrictionState.Attributes>(HSRestrictionState.Attributes.verticalLimitReference,
            true, new EnumTypeEngine(VerticalLimitReferenceType.Engine.instance),
            new HashMap<ValidationContext, TypeEngine>(),
            new HashMap<ValidationContext, AttributePresence>(),
            affectingContexts);
      }

      {
        // Both boolean attributes use a plain BooleanTypeEngine; their null state comes from the
        // flags that the calling methods pass in, not from the engine.
        _fraArrivalDeparture = new AttributeEngine<HSRestrictionState.Attributes>(HSRestrictionState.Attributes.fraArrivalDeparture,
            true, new BooleanTypeEngine(),
            new HashMap<ValidationContext, TypeEngine>(),
            new HashMap<ValidationContext, AttributePresence>(),
            affectingContexts);
      }

      {
        _enableFraPointGeneration = new AttributeEngine<HSRestrictionState.Attributes>(HSRestrictionState.Attributes.enableFraPointGeneration,
            true, new BooleanTypeEngine(),
            new HashMap<ValidationContext, TypeEngine>(),
            new HashMap<ValidationContext, AttributePresence>(),
            affectingContexts);
      }
    }

    /**
     * <p>Create a new instance of HSRestrictionState type</p></br>
     */
    public HSRestrictionState create() {
      // Returns a new instance with both boolean flags set to null and both enum references null.
      return new HSRestrictionState();
    }
  }
}
