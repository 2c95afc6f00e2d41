/*
 * Holds two attributes, a nested AdDataReply and an UpdatePeriodStatus value, and implements
 * equality, validation, deep copy and difference computation over them. Each operation goes
 * through the attribute engines kept in the nested Engine singleton, which Engine.initialise
 * builds, and visits the period, data source and runway data in that fixed order. Validation and
 * delta both record what they have visited in the caller's context before descending, and store
 * the result afterwards. The short overloads build a fresh IEM context for each call and fall back
 * to CURRENT_VERSION when no version is given.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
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
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Period;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Aerodrome data reply.
 */
public class AdDataReply implements ModelClass
{
  // ====================================================================================================================
  // == serial version UID ==
  private static final long serialVersionUID = 1L;
  // == end of serial version UID ==
  // ====================================================================================================================


  public static final String TYPE_ID = "_atfcm_AdDataReply";

  /**
   * Always returns the constant TYPE_ID, whatever the runtime class; delta compares these strings
   * to decide whether two objects are of the same type before it casts and compares attributes.
   */
  @Override
  public String typeId()
  {
    return AdDataReply.TYPE_ID;
  }


  /**
   * The object itself is its delta identity, so two distinct instances with equal attributes still
   * have different identities.
   */
  @Override
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoker class is not read, so the result matches typeId() for every argument.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  // ====================================================================================================================
  // == attributes ==

  private Period _period;
  /**
   * Attribute values are held as plain references, and null is allowed for each of them.
   */
  private DataSource _dataSource;
  private RunwayData[] _runwayData;

  public void setPeriod(Period data)
  {
    _period = data;
  }

  public Period getPeriod()
  {
    return _period;
  }

  public void setDataSource(DataSource data)
  {
    _dataSource = data;
  }

  public DataSource getDataSource()
  {
    return _dataSource;
  }

  /**
   * Stores the caller's array itself, not a copy, so later writes to that array through either
   * reference show up in this reply.
   */
  public void setRunwayData(RunwayData[] data)
  {
    _runwayData = data;
  }

  public RunwayData[] getRunwayData()
  {
    // Hands out the internal array, so writing into it changes this reply without a setter call.
    return _runwayData;
  }

  // == end of attributes ==
  // ====================================================================================================================


  @Override
  public int hashCode()
  {
    int code = 0;
    // to be implemented
    return code;
  }

  /**
   * Checks whether this object has the same attribute values as the specified <code>object</code>, using in the
   * comparison semantic attribute engines. This method cannot be overridden: for customisation purpose, see methods
   * <code>deepEquals</code> of attribute engines against which objects of this class are compared.
   */
  @Override
  public final boolean equals(Object o)
  {
    // Any ComplexModelObject is passed to deepEquals with a new IEM equals context; every other
    // argument, null included, gives false because instanceof is false for null.
    if (o instanceof ComplexModelObject)
    {
      return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
    }
    else
    {
      return false;
    }
  }

  /**
   * Default version for the validate overloads that take no version, built once when the class is
   * loaded.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    // Builds a new IEM validate context for each call, using ValidationContext.DEFAULT and the
    // given role, so visited state is never carried over from an earlier call.
    return (ClassTypeValidationError)validate(
      new ValidateContext(ExchangeModelType.IEM,
                          ValidationContext.DEFAULT,
                          role),
      version);
  }

  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  public final ClassTypeDelta delta(ModelObject o)
  {
    // Each call gets a new IEM delta context, so the outcome follows the rules of
    // delta(ModelObject, DeltaContext) below, including a null result.
    return (ClassTypeDelta)delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  public AdDataReply copy()
  {
    // Deep copy under a new IEM copy context shared by all the nested attribute copies of this one
    // call.
    return (AdDataReply)deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Checks whether <code>object</code> has the same attribute values as this object, comparing each attribute with
   * its attribute engine. This method is overridable: the customised version must compare attributes (potentially
   * using inherited <code>deepEquals</code>) and/or compare fields.
   */
  public boolean deepEquals(ComplexModelObject object, EqualsContext context)
  {
    // The same reference gives true at once, without consulting any engine; a null argument fails
    // the instanceof test below and gives false.
    boolean equals = (this == object);

    if (!equals && (object instanceof AdDataReply))
    {
      final AdDataReply o = (AdDataReply)object;

      // Attributes are compared in the order period, dataSource, runwayData, and && stops at the
      // first mismatch, so later engines are not called. A subclass instance passes the instanceof
      // check and is judged on these three attributes only.
      equals = (
        Engine.instance._period.deepEquals(_period, o._period, context) &&
        Engine.instance._dataSource.deepEquals(_dataSource, o._dataSource, context) &&
        Engine.instance._runwayData.deepEquals(_runwayData, o._runwayData, context));
    }

    return equals;
  }

  /**
   * Validates this object; an object already visited in <code>context</code> returns its earlier result, which
   * handles circular references.
   *
   * @param version The NM version with which to check validation.
   */
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion version)
  {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs, so a reference cycle that leads back
    // here during attribute validation takes the visited branch instead of recursing without end.
    // The result is stored only after validateClass returns.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      context.setVisited(this);
      error = validateClass(context, version);
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                      NMVersion version)
  {
    ClassTypeValidationError error = null;

    // Only when the version check fails is a class-level error created, holding the formatted
    // version; otherwise error stays null and only attribute errors are passed on.
    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // The class-level error and the attribute error list are merged under this type's id; the last
    // two arguments are passed as null here.
    return ClassTypeEngine.add(typeId(),
                               error,
                               validateAttributes(context, version),
                               null,
                               null);

  }


  private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                            NMVersion version)
  {
    // Starts as null and is replaced by the return value of each AttributeEngine.add call, in the
    // order period, dataSource, runwayData; the caller receives whatever the last call returned.
    List<AttributeValidationError> errors = null;

    errors =
      AttributeEngine.add(
        errors,
        Engine.instance._period.validate(
          _period,
          context,
          version));
    errors =
    AttributeEngine.add(
      errors,
      Engine.instance._dataSource.validate(
        _dataSource,
        context,
        version));
    errors =
    AttributeEngine.add(
      errors,
      Engine.instance._runwayData.validate(
        _runwayData,
        context,
        version));

    return errors;
  }


  /**
   * Copies this object deeply, attribute by attribute.
   */
  public AdDataReply deepCopy(CopyContext context)
  {
    // The new instance comes from the no-argument constructor, so its fields are null until
    // deepCopyAttributes fills them.
    final AdDataReply object = new AdDataReply();
    deepCopyAttributes(object, context);
    return object;
  }

  /**
   * Deep copies all attributes into <code>other</code>.
   * This method is called by <code>deepCopy</code> and can be overridden to customise the copy.
   */
  protected void deepCopyAttributes(AdDataReply other, CopyContext context)
  {
    // Fields are written directly, bypassing the setters. The engine copies come back untyped,
    // hence the casts, and each receives the same context as the outer copy.
    other._period = (Period)(Engine.instance._period.deepCopy(_period, context));
    other._dataSource = (DataSource)(Engine.instance._dataSource.deepCopy(_dataSource, context));
    other._runwayData = (RunwayData[])(Engine.instance._runwayData.deepCopy(_runwayData, context));
  }

  /**
   * Computes the differences between this object and <code>object</code>. Value differences are computed by
   * algorithms associated to the attributes of this type. Pairs already visited in <code>context</code> return their
   * earlier result, which handles circular references.
   */
  public ClassTypeDelta delta(ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;
    // The key is the pair (this, o), so comparing this object against different partners is
    // tracked as separate entries in the context.
    final IdentityPair<ModelObject> p = new IdentityPair<ModelObject>(this, o);
    if (context.wasVisited(p))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(p);
    }
    else
    {
      context.setVisited(p);
      // Example: a.delta(null) gives a delta whose null delta has left FALSE and right TRUE,
      // meaning only the right-hand side is null.
      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else
      {
        // When the type ids differ, only the two ids are recorded and no attribute is compared;
        // the cast in the else branch depends on this check.
        if (!typeId().equals(o.typeId()))
        {
          delta = new ClassTypeDelta();
          StringTypeDelta typeIdDelta = new StringTypeDelta();
          typeIdDelta.setLeft(this.typeId());
          typeIdDelta.setRight(o.typeId());
          delta.setTypeIdDelta(typeIdDelta);
        }
        else
        {
          final List<AttributeDelta> attrDeltas = deltaAttributes((AdDataReply)o, context);

          // If deltaAttributes returns null, delta stays null and that null is what the method
          // returns.
          if (attrDeltas != null)
          {
            delta = new ClassTypeDelta();
            delta.setTypeId(typeId());

            AttributeDelta[] deltas = new AttributeDelta[attrDeltas.size()];
            attrDeltas.toArray(deltas);
            delta.setAttributeDeltas(deltas);
          }
        }
      }

      // Only non-null results are stored as visited details; the pair stays marked as visited in
      // either case.
      if (delta != null)
      {
        context.setVisitedDetails(p, delta);
      }
    }

    return delta;
  }


  protected List<AttributeDelta> deltaAttributes(AdDataReply o, DeltaContext context)
  {
    List<AttributeDelta> deltas = null;

    ClassDeltaPolicy classDeltaPolicy = context.<AdDataReply.Attributes>getPolicy(AdDataReply.TYPE_ID);
    // Without a policy for TYPE_ID, every attribute is compared with its engine's default
    // algorithm. With a policy, only the attributes it contains are compared, each with the
    // algorithm the policy names. Example: a policy listing only runwayData yields at most one
    // attribute delta and never checks period or dataSource.
    if (classDeltaPolicy == null)
    {
      deltas =
        AttributeEngine.add(
          deltas,
          Engine.instance._period.delta(
            _period,
            o._period,
            context));
      deltas =
      AttributeEngine.add(
        deltas,
        Engine.instance._dataSource.delta(
          _dataSource,
          o._dataSource,
          context));
      deltas =
      AttributeEngine.add(
        deltas,
        Engine.instance._runwayData.delta(
          _runwayData,
          o._runwayData,
          context));
    }
    else
    {
      if (classDeltaPolicy.containsAttribute(Attributes.period))
      {
        TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.period);

        deltas =
          AttributeEngine.add(
            deltas,
            Engine.instance._period.delta(
              _period,
              o._period,
              algorithm,
              context));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.dataSource))
      {
        TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.dataSource);

        deltas =
          AttributeEngine.add(
            deltas,
            Engine.instance._dataSource.delta(
              _dataSource,
              o._dataSource,
              algorithm,
              context));
      }
      if (classDeltaPolicy.containsAttribute(Attributes.runwayData))
      {
        TypeDeltaAlgorithm algorithm =
          classDeltaPolicy.getTypeDeltaAlgorithm(Attributes.runwayData);

        deltas =
          AttributeEngine.add(
            deltas,
            Engine.instance._runwayData.delta(
              _runwayData,
              o._runwayData,
              algorithm,
              context));
      }
    }

    return deltas;
  }

  // ====================================================================================================================
  // == inner classes ==

  /**
   * Enumeration of the attributes of this type.
   */
  public enum Attributes implements Versioned
  {
// == enum header ==

    period,
    dataSource,
    /**
     * The constants name the three attributes. The policy checks in deltaAttributes use them as
     * keys, and the attribute engines are labelled with them.
     */
    runwayData;


// == end of enum header ==

    public boolean isSupportedBy(NMVersion version)
    {
      // Every attribute counts as supported, whatever the version.
      return  true;

    }
  }

  /**
   * The argument is not read; true comes back for every version.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Class engine allowing access to all type engines used in the generated methods present in this class.
   */
  public static class Engine extends ClassEngine
  {

    /**
     * The single shared engine is created when the class loads. Its attribute engine fields stay
     * null until initialise runs, and the methods above dereference them without a null check.
     */
    public static final Engine instance = new Engine(AdDataReply.class, false, false);

    // == attribute engines ==

    public AttributeEngine<Attributes> _period;
    /**
     * One engine per attribute, each named after the field of AdDataReply it serves.
     */
    public AttributeEngine<Attributes> _dataSource;
    public AttributeEngine<Attributes> _runwayData;


    // == end of attribute engines ==

    protected Engine(Class<?> type,
                     boolean isAbstract,
                     boolean isFinal)
    {
      super(type, isAbstract, isFinal);
    }


    /**
     * super.initialise runs first, then the engines are built in the same order as the Attributes
     * constants.
     */
    protected void initialise()
    {
      super.initialise();

      // This one set is passed to all three attribute engines; nothing is added to it here.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
        new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();


      // == attribute initialisation header ==
                TypeEngine defaultEngine = new ClassTypeEngine(
         Period.Engine.instance
        );

      // Each attribute receives newly built maps, so no two attribute engines share a map
      // instance.
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _period = new AttributeEngine<Attributes>(
        Attributes.period,
        false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
         // The defaultEngine variable is reused. Here dataSource is given an enum engine over
         // DataSource's engine.
         defaultEngine = new EnumTypeEngine(
         DataSource.Engine.instance
        );

      contextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _dataSource = new AttributeEngine<Attributes>(
        Attributes.dataSource,
        false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
         // Runway data uses an array engine whose element engine is a class engine over
         // RunwayData's engine; the remaining arguments are passed exactly as shown.
         defaultEngine = new ArrayTypeEngine(
          null,
          null,
          false,
          false,
          false,
          false,
          new ClassTypeEngine(
         RunwayData.Engine.instance
)
        );

      contextualEngines =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

      contextualOptionality =
        new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

      _runwayData = new AttributeEngine<Attributes>(
        Attributes.runwayData,
        false,
        defaultEngine,
        contextualEngines,
        contextualOptionality,
        affectingContexts);
      // == end of attribute initialisation header ==
                }

    /**
     * Returns an instance whose three attributes are all null.
     */
    public AdDataReply create()
    {
      return new AdDataReply();
    }


  }

  // == end of inner classes ==
  // ====================================================================================================================
}
