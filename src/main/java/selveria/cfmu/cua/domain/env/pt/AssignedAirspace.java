/*
 * Holds the five attributes of an assigned airspace: an airspace type enum, an altitude range, an
 * identifying header, an entry/exit flag and a usage string. Equality, validation, deep copy and
 * delta comparison all work attribute by attribute through the AttributeEngine objects held by the
 * singleton Engine, and those engines are created in Engine.initialise(). Validation and delta
 * store each result in the context they are given, so an object or pair that is reached twice
 * during one walk is processed only once. The convenience overloads supply an IEM context and
 * CURRENT_VERSION before delegating to the full variants.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.AirspaceType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AssignedAirspace implements ModelClass
{
  private static final long serialVersionUID = 1L;

  /**
   * Returned by typeId() and also used as the key for looking up the class delta policy in
   * deltaAttributes.
   */
  public static final String TYPE_ID = "_env_pt_AssignedAirspace";

  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its identity when deltas are matched.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * Gives the same id whichever class is asking, because this class has no model superclass to
   * answer for.
   */
  public String typeId(final Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * AirspaceType airspaceType : single-valued
   */
  private AirspaceType _airspaceType;

  public void setAirspaceType(final AirspaceType _airspaceType)
  {
    this._airspaceType = _airspaceType;
  }

  public AirspaceType getAirspaceType()
  {
    return _airspaceType;
  }

  /**
   * AltitudeRange altitudeRange : single-valued
   */
  private AltitudeRange _altitudeRange;

  public void setAltitudeRange(final AltitudeRange _altitudeRange)
  {
    this._altitudeRange = _altitudeRange;
  }

  public AltitudeRange getAltitudeRange()
  {
    return _altitudeRange;
  }

  /**
   * EnvObjectHeader asIdentification : single-valued
   */
  private EnvObjectHeader _asIdentification;

  public void setAsIdentification(final EnvObjectHeader _asIdentification)
  {
    this._asIdentification = _asIdentification;
  }

  public EnvObjectHeader getAsIdentification()
  {
    return _asIdentification;
  }

  /**
   * boolean entryExit : single-valued
   */
  private boolean _entryExitNull = true;

  /**
   * The primitive value is meaningful only while _entryExitNull is false, and that flag starts
   * true, so a new object reports entryExit as undefined until setEntryExit is called.
   */
  private boolean _entryExit;

  public void setEntryExit(final boolean _entryExit)
  {
    this._entryExit = _entryExit;
    // Marks the attribute as defined, so the getter stops throwing.
    _entryExitNull = false;
  }

  public boolean getEntryExit()
  {
    // An unset value throws instead of returning the default false, so callers that may meet an
    // unset attribute should check isEntryExitNull first.
    if (_entryExitNull)
    {
      throw new UndefinedPrimitiveFieldException("entryExit");
    }
    return _entryExit;
  }

  public void setEntryExitNull()
  {
    // Only the flag is reset and the old primitive value stays in the field, which is why
    // equality, validation, copy and delta all read the flag together with the value.
    _entryExitNull = true;
  }

  public boolean isEntryExitNull()
  {
    return _entryExitNull;
  }

  /**
   * String usage : single-valued
   */
  private String _usage;

  public void setUsage(final String _usage)
  {
    this._usage = _usage;
  }

  public String getUsage()
  {
    return _usage;
  }

  /**
   * {@inheritDoc}
   *
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    // Every instance hashes to 0, which stays consistent with the field-by-field equals because
    // any two equal objects then share a hash.
    int code = 0;
    return code;
  }

  /**
   * {@inheritDoc}
   *
   * @see ModelObject#equals(java.lang.Object)
   */
  @Override
  public final boolean equals(final Object o)
  {
    // Non-model objects are never equal; model objects are compared deeply with a fresh IEM
    // context, and equals is final so subclasses cannot change this rule.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject) o,
                        new EqualsContext(ExchangeModelType.IEM));
    }
    return false;
  }

  public static enum Attributes implements Versioned
  {
    /**
     * The constants name the attributes, key the AttributeEngine instances and are used to ask a
     * ClassDeltaPolicy which attributes it covers.
     */
    airspaceType, altitudeRange, asIdentification, entryExit, usage;

    public boolean isSupportedBy(final NMVersion version)
    {
      // Every attribute is reported as supported by every version.
      boolean isSupported = true;
      return isSupported;
    }

  }

  /**
   * The version used by the validate overloads that take none.
   */
  private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24,
                                                                                     0,
                                                                                     0 });

  /**
   * {@inheritDoc}
   *
   * @see ModelObject#validate(java.lang.String)
   */
  @Override
  public final ClassTypeValidationError validate(final String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  @Override
  public final ClassTypeValidationError validate(final String role,
      final NMVersion version)
  {
    // Wraps the role in a ValidateContext that uses the IEM model and the DEFAULT validation
    // context.
    return validate(new ValidateContext(ExchangeModelType.IEM,
                                        ValidationContext.DEFAULT,
                                        role),
                    version);
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * {@inheritDoc}
   *
   * @see ModelObject#delta(ModelObject)
   */
  @Override
  public final ClassTypeDelta delta(final ModelObject o)
  {
    // A fresh DeltaContext means the visited pairs and the policies start empty for this
    // comparison.
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * {@inheritDoc}
   *
   * @see ModelObject#copy()
   */
  @Override
  public AssignedAirspace copy()
  {
    // Uses a fresh CopyContext, so each call starts from an empty copy context.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  public boolean deepEquals(final ComplexModelObject o,
      final EqualsContext context)
  {
    // The same reference is equal at once; otherwise the other object must be an AssignedAirspace,
    // so null or any other type gives false.
    boolean equals = this == o;
    if (!equals && o instanceof AssignedAirspace)
    {
      final AssignedAirspace that = (AssignedAirspace) o;
      // Attributes are compared in declaration order and && stops at the first mismatch. entryExit
      // passes both null flags so the engine can tell an unset attribute from one set to false.
      equals = Engine.instance._airspaceType.deepEquals(_airspaceType, that._airspaceType, context)
               && Engine.instance._altitudeRange.deepEquals(_altitudeRange, that._altitudeRange, context)
               && Engine.instance._asIdentification.deepEquals(_asIdentification, that._asIdentification, context)
               && Engine.instance._entryExit.deepEquals(_entryExit,
                                                        _entryExitNull,
                                                        that._entryExit,
                                                        that._entryExitNull,
                                                        context)
               && Engine.instance._usage.deepEquals(_usage, that._usage, context);
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context,
                                           final NMVersion version)
  {
    ClassTypeValidationError error = null;

    // When this object has already been validated in this context, the stored result is returned
    // instead of validating again. This stops endless recursion through shared or cyclic
    // references.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError) context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before its attributes are validated, so a reference that
      // leads back to it during validateClass hits the visited branch instead of recursing.
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(final ValidateContext context,
                                                   final NMVersion version)
  {
    ClassTypeValidationError error = null;

    // An unsupported version creates the error object, but attribute validation below still runs
    // and its results are merged into the same error.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    final List<AttributeValidationError> attributeValidationErrorList =
      validateAttributes(context, version);

    // This class has no element-level errors and no extra named errors, so null is passed for
    // both.
    String[] emElementErrorsStr = null;

    Map<String, List<ValidationError>> validationErrorsStr =
      null;

    return ClassTypeEngine.add(typeId(),
                               error,
                               attributeValidationErrorList,
                               emElementErrorsStr,
                               validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context,
                                                            final NMVersion version)
  {
    // Starts as null and is reassigned from each add call, so whatever list AttributeEngine.add
    // returns is carried on to the next attribute.
    List<AttributeValidationError> errors = null;

    errors =
      AttributeEngine.add(errors,
                          Engine.instance._airspaceType.validate(_airspaceType, context, version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._altitudeRange.validate(_altitudeRange, context, version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._asIdentification.validate(_asIdentification, context, version));
    // The null flag is passed along with the primitive so that presence can be judged on
    // definedness rather than on the value false.
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._entryExit.validate(_entryExit, _entryExitNull, context, version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._usage.validate(_usage, context, version));

    return errors;
  }

  @Override
  public AssignedAirspace deepCopy(final CopyContext context)
  {
    final AssignedAirspace copy = new AssignedAirspace();
    // Attributes are copied in a separate protected step, so this method only has to choose the
    // concrete class to create.
    deepCopyAttributes(copy, context);
    return copy;
  }

  protected void deepCopyAttributes(final AssignedAirspace copy,
                                    final CopyContext context)
  {
    // Reference attributes go through their engines with the shared context; the casts are needed
    // because the engines return a plain Object.
    copy._airspaceType =
      (AirspaceType) Engine.instance._airspaceType.deepCopy(_airspaceType, context);
    copy._altitudeRange =
      (AltitudeRange) Engine.instance._altitudeRange.deepCopy(_altitudeRange, context);
    copy._asIdentification =
      (EnvObjectHeader) Engine.instance._asIdentification.deepCopy(_asIdentification, context);
    // The primitive value and its null flag are copied together, so an unset entryExit stays unset
    // in the copy.
    copy._entryExit = _entryExit;
    copy._entryExitNull = _entryExitNull;
    copy._usage = (String) Engine.instance._usage.deepCopy(_usage, context);
  }

  @Override
  public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The pair (this, o) is the memo key, so comparing the same two objects again in one context
    // returns the stored delta.
    final IdentityPair<ModelObject> identityPair =
      new IdentityPair<ModelObject>(this, o);

    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
    }
    else
    {
      // The pair is marked visited before the attributes are compared, so cyclic references back
      // to the same pair stop at the visited branch.
      context.setVisited(identityPair);

      if (o == null)
      {
        // Comparing against null records only a null delta: left FALSE and right TRUE, meaning
        // this side is present and the other side is null.
        delta = new ClassTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);

        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // Different type ids record only the two ids, for example "_env_pt_AssignedAirspace"
        // against another class id; attributes are not compared.
        delta = new ClassTypeDelta();

        final StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());

        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // Reached only when the type ids match, which is what the cast to AssignedAirspace relies
        // on.
        final List<AttributeDelta> attributeDeltaList =
          deltaAttributes((AssignedAirspace) o, context);

        // A null list from deltaAttributes leaves delta null, so the method returns null and
        // stores nothing for this pair.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());

          final AttributeDelta[] attributeDeltas =
            new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);

          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null deltas are stored as visited details.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final AssignedAirspace that,
                                                 final DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    // The policy is looked up by TYPE_ID, and it decides which attributes are compared and with
    // which algorithm.
    final ClassDeltaPolicy classPolicy =
      context.getPolicy(TYPE_ID);

    // Without a policy every attribute is compared with its default algorithm
    if (classPolicy == null)
    {
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._airspaceType.delta(_airspaceType, that._airspaceType, context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._altitudeRange.delta(_altitudeRange, that._altitudeRange, context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._asIdentification.delta(_asIdentification,
                                                                    that._asIdentification,
                                                                    context));
      // The primitive is boxed, or replaced by null when unset, so the delta engine sees a missing
      // value rather than a stale false or true.
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._entryExit.delta(_entryExitNull ? null : Boolean.valueOf(_entryExit),
                                                             that._entryExitNull ? null : Boolean.valueOf(that._entryExit),
                                                             context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._usage.delta(_usage, that._usage, context));
    }
    else
    {
      // With a policy, only the attributes it lists are compared, each using the algorithm the
      // policy gives for it; an attribute it does not list never produces a delta.
      if (classPolicy.containsAttribute(Attributes.airspaceType))
      {
        final TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.airspaceType);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._airspaceType.delta(_airspaceType,
                                                                  that._airspaceType,
                                                                  algorithm,
                                                                  context));
      }
      if (classPolicy.containsAttribute(Attributes.altitudeRange))
      {
        final TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.altitudeRange);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._altitudeRange.delta(_altitudeRange,
                                                                   that._altitudeRange,
                                                                   algorithm,
                                                                   context));
      }
      if (classPolicy.containsAttribute(Attributes.asIdentification))
      {
        final TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.asIdentification);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._asIdentification.delta(_asIdentification,
                                                                      that._asIdentification,
                                                                      algorithm,
                                                                      context));
      }
      if (classPolicy.containsAttribute(Attributes.entryExit))
      {
        final TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.entryExit);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._entryExit.delta(_entryExitNull ? null : Boolean.valueOf(_entryExit),
                                                               that._entryExitNull ? null : Boolean.valueOf(that._entryExit),
                                                               algorithm,
                                                               context));
      }
      if (classPolicy.containsAttribute(Attributes.usage))
      {
        final TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.usage);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._usage.delta(_usage, that._usage, algorithm, context));
      }
    }

    return deltas;
  }

  // / <editor-fold defaultstate="collapsed" desc="Engine access methods">

  public static class Engine extends ClassEngine
  {

    /**
     * A single shared engine, built when the class is loaded; by the constructor's parameter names
     * this class is neither abstract nor final.
     */
    public final static Engine instance =
      new Engine(AssignedAirspace.class, false, false);

    protected Engine(final Class<?> type, final boolean isAbstract,
        final boolean isFinal)
    {
      // The raw Class cast makes the argument match the superclass constructor's parameter type.
      super((Class) type, isAbstract, isFinal);
    }

    /**
     * These are null until initialise() runs, and every deep operation on AssignedAirspace reads
     * them through Engine.instance.
     */
    public AttributeEngine<Attributes> _airspaceType;

    public AttributeEngine<Attributes> _altitudeRange;

    public AttributeEngine<Attributes> _asIdentification;

    public AttributeEngine<Attributes> _entryExit;

    public AttributeEngine<Attributes> _usage;

    @Override
    protected void initialise()
    {
      super.initialise();

      // One empty set is shared by all five attribute engines.
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // Each attribute gets its base type engine plus empty maps of contextual engines and
      // optionality, so no validation context overrides the base behaviour.
      final TypeEngine airspaceTypeEngine =
        new EnumTypeEngine(AirspaceType.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> airspaceTypeContextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> airspaceTypeContextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _airspaceType =
        new AttributeEngine<Attributes>(Attributes.airspaceType,
                                        true,
                                        airspaceTypeEngine,
                                        airspaceTypeContextualEngines,
                                        airspaceTypeContextualOptionality,
                                        affectingContexts);

      final TypeEngine altitudeRangeEngine =
        new ClassTypeEngine(AltitudeRange.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> altitudeRangeContextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> altitudeRangeContextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _altitudeRange =
        new AttributeEngine<Attributes>(Attributes.altitudeRange,
                                        true,
                                        altitudeRangeEngine,
                                        altitudeRangeContextualEngines,
                                        altitudeRangeContextualOptionality,
                                        affectingContexts);

      final TypeEngine asIdentificationEngine =
        new ClassTypeEngine(EnvObjectHeader.Engine.instance);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> asIdentificationContextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> asIdentificationContextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _asIdentification =
        new AttributeEngine<Attributes>(Attributes.asIdentification,
                                        true,
                                        asIdentificationEngine,
                                        asIdentificationContextualEngines,
                                        asIdentificationContextualOptionality,
                                        affectingContexts);

      final TypeEngine entryExitEngine = new BooleanTypeEngine();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> entryExitContextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> entryExitContextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _entryExit =
        new AttributeEngine<Attributes>(Attributes.entryExit,
                                        true,
                                        entryExitEngine,
                                        entryExitContextualEngines,
                                        entryExitContextualOptionality,
                                        affectingContexts);

      // The usage string engine is built for the IEM model; the remaining arguments are passed as
      // null or false.
      final TypeEngine usageEngine =
        new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> usageContextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> usageContextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _usage =
        new AttributeEngine<Attributes>(Attributes.usage,
                                        true,
                                        usageEngine,
                                        usageContextualEngines,
                                        usageContextualOptionality,
                                        affectingContexts);

    }

    @Override
    public AssignedAirspace create()
    {
      // A factory that gives a blank instance, with entryExit unset.
      return new AssignedAirspace();
    }

  }

  /**
   * Returns whether the specified NM version supports this class or not.
   *
   * @param version NMVersion to be checked
   * @return true if this class is supported by the specified version
   */
  public boolean isSupportedBy(final NMVersion version)
  {
    // Every version is reported as supporting this class, so validateClass never records an
    // unsupported version.
    boolean isSupported = true;
    return isSupported;
  }

  // / </editor-fold>

}
