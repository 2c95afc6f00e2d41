/*
 * Holds a ready status made of two StatusYesNo enum attributes and an int revised taxi time, whose
 * absence is tracked by a separate flag. Equality, copying, validation and delta computation all
 * delegate per attribute to the attribute engines that the nested Engine singleton builds in
 * initialise. Validation and delta walk the object graph through a context that records visited
 * objects or pairs and caches their results, so repeated or cyclic visits are not recomputed.
 * Delta comparison can be narrowed by a per-type policy that selects attributes and their delta
 * algorithms.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Model class whose three attributes are named by the Attributes enum.
 */
public class ReadyStatus implements ModelClass

{

  private static final long serialVersionUID = 1L;

  /**
   * Compared in delta to detect an object of another type, used as the key for the class delta
   * policy, and attached to validation errors.
   */
  public static final String TYPE_ID = "_atfcm_ReadyStatus";

  public String typeId()

  {

    return TYPE_ID;

  }

  /**
   * The object itself is its delta id, so delta identity is this instance rather than a key built
   * from attribute values.
   */
  public Object deltaId()

  {

    return this;

  }

  /**
   * Ignores the invoker class and returns TYPE_ID.
   */
  public String typeId(Class<?> invokerClass)

  {

    return typeId();

  }

  /**
   * Names the attributes; ClassDeltaPolicy uses these constants to select which attributes are
   * compared.
   */
  public static enum Attributes implements Versioned

  {

    readyForImprovement,

    readyToDepart,

    revisedTaxiTime;

    /**
     * Each attribute reports support for every NM version, so no attribute is filtered by version.
     */
    public boolean isSupportedBy(final NMVersion nmVersion)

    {

      return true;

    }
  }

  /**
   * Null until set; passed unchanged to the attribute engines for equals, validation, copy and
   * delta.
   */
  private StatusYesNo _readyForImprovement;

  private StatusYesNo _readyToDepart;

  /**
   * Meaningful only while _revisedTaxiTimeNull is false; otherwise a stored 0 cannot be told apart
   * from an unset value.
   */
  private int _revisedTaxiTime;

  /**
   * Starts true, so a new instance has no revised taxi time; each reader of _revisedTaxiTime in
   * this class consults this flag.
   */
  private boolean _revisedTaxiTimeNull = true;

  public void setReadyForImprovement(final StatusYesNo readyForImprovement)

  {

    this._readyForImprovement = readyForImprovement;

  }

  public StatusYesNo getReadyForImprovement()

  {

    return _readyForImprovement;

  }

  public void setReadyToDepart(final StatusYesNo readyToDepart)

  {

    this._readyToDepart = readyToDepart;

  }

  public StatusYesNo getReadyToDepart()

  {

    return _readyToDepart;

  }

  /**
   * Stores the value and clears the null flag, e.g. setRevisedTaxiTime(5) makes
   * isRevisedTaxiTimeNull false and getRevisedTaxiTime return 5.
   */
  public void setRevisedTaxiTime(final int revisedTaxiTime)

  {

    this._revisedTaxiTime = revisedTaxiTime;

    _revisedTaxiTimeNull = false;

  }

  public int getRevisedTaxiTime()

  {

    // Reading an unset value throws instead of returning the default 0.
    if (_revisedTaxiTimeNull)

    {

      throw new UndefinedPrimitiveFieldException("revisedTaxiTime");

    }

    return _revisedTaxiTime;

  }

  public void setRevisedTaxiTimeNull()

  {

    // Only raises the flag; the old int stays in the field, is ignored by the getter and by delta,
    // and is copied along by deepCopy.
    _revisedTaxiTimeNull = true;

  }

  public boolean isRevisedTaxiTimeNull()

  {

    return _revisedTaxiTimeNull;

  }

  /**
   * Standard implementation of ModelObject.hashCode().
   */

  public int hashCode()

  {

    // Every instance hashes to 0, which keeps hashCode consistent with the attribute-based equals
    // but puts all instances in one hash bucket.
    final int code = 0;

    return code;

  }

  /**
   * Standard implementation of ModelObject.equals().
   *
   * <p>
   * <em>Note</em>: This implementation delegates to {@code deepEquals()}.
   * </p>
   */

  public final boolean equals(final Object o)

  {

    // Only ComplexModelObject arguments are compared deeply, each with a fresh IEM context;
    // anything else, including null, is unequal.
    if (o instanceof ComplexModelObject)

    {

      return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));

    }

    else

    {

      return false;

    }

  }

  /**
   * Version 24.0.0, used by the overloads that take no NMVersion.
   */
  private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

  public final ClassTypeValidationError validate(final String role)

  {

    return validate(role, CURRENT_VERSION);

  }

  public final ClassTypeValidationError validate(final String role, final NMVersion nmVersion)

  {

    // Starts a fresh IEM context in the default validation context, so no visited state is shared
    // with earlier calls.
    return validate(new ValidateContext(ExchangeModelType.IEM,
        ValidationContext.DEFAULT, role), nmVersion);

  }

  public ClassTypeValidationError validate(final ValidateContext context)

  {

    return validate(context, CURRENT_VERSION);

  }

  public final ClassTypeDelta delta(final ModelObject obj)

  {

    // A fresh IEM delta context per call means no visited pairs carry over between calls.
    return delta(obj, new DeltaContext(ExchangeModelType.IEM));

  }

  public ReadyStatus copy()

  {

    // Copies through a fresh IEM copy context.
    return deepCopy(new CopyContext(ExchangeModelType.IEM));

  }

  @SuppressWarnings("unchecked")
  public boolean deepEquals(final ComplexModelObject obj, final EqualsContext context)

  {

    // Identity shortcut; a different object can be equal only if it is a ReadyStatus whose
    // attributes match.
    boolean equals = this == obj;

    if (!equals && obj instanceof ReadyStatus)

    {

      final ReadyStatus ob = (ReadyStatus) obj;

      // Compares attributes in order and stops at the first mismatch; revisedTaxiTime passes both
      // ints and both null flags to its engine.
      equals = Engine.instance._readyForImprovement.deepEquals(_readyForImprovement, ob._readyForImprovement, context)
          && Engine.instance._readyToDepart.deepEquals(_readyToDepart, ob._readyToDepart, context)
          && Engine.instance._revisedTaxiTime.deepEquals(_revisedTaxiTime, _revisedTaxiTimeNull, ob._revisedTaxiTime, ob._revisedTaxiTimeNull, context);

    }

    return equals;

  }

  @SuppressWarnings("unchecked")
  public ClassTypeValidationError validate(final ValidateContext context, final NMVersion nmVersion)

  {

    ClassTypeValidationError validationError = null;

    // A repeat visit returns the error cached for this object, so a shared or cyclic reference is
    // validated once per context.
    if (context.wasVisited(this))

    {

      validationError = (ClassTypeValidationError) context.getVisitedDetails(this);

    }

    else

    {

      // Marked before validateClass runs, so a cycle leading back here takes the cached branch
      // instead of recursing without end.
      context.setVisited(this);

      validationError = validateClass(context, nmVersion);

      context.setVisitedDetails(this, validationError);

    }

    return validationError;

  }

  protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion nmVersion)

  {

    ClassTypeValidationError validationError = null;

    // isSupportedBy in this class returns true, so this branch applies only if a subclass
    // overrides it.
    if (!this.isSupportedBy(nmVersion))

    {

      validationError = new ClassTypeValidationError();

      validationError.setUnsupportedVersion(nmVersion.format(3));

    }

    // Attribute errors are gathered even after an unsupported-version error.
    final java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrors = validateAttributes(context, nmVersion);

    String[] emElementErrors = null;

    Map<String, java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> emElementStrErrors = null;

    // Merges the class-level error and the attribute errors under this type id; no element errors
    // are passed for this type.
    validationError = selveria.cfmu.common.em.engine.ClassTypeEngine.add(typeId(), validationError, attributeValidationErrors, emElementErrors,

    emElementStrErrors);

    return validationError;

  }

  private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion nmVersion)

  {

    java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attrErrors = null;

    // The list starts null and each call passes the current list and takes back the result,
    // accumulating one attribute's errors at a time.
    attrErrors = selveria.cfmu.common.em.engine.AttributeEngine.add(attrErrors, Engine.instance._readyForImprovement.validate(_readyForImprovement, context,

    nmVersion));

    attrErrors = selveria.cfmu.common.em.engine.AttributeEngine.add(attrErrors, Engine.instance._readyToDepart.validate(_readyToDepart, context,

    nmVersion));

    // The null flag goes with the int, so an unset revised taxi time is validated as absent rather
    // than as 0.
    attrErrors = selveria.cfmu.common.em.engine.AttributeEngine.add(attrErrors, Engine.instance._revisedTaxiTime.validate(_revisedTaxiTime, _revisedTaxiTimeNull,

    context, nmVersion));

    return attrErrors;

  }

  public ReadyStatus deepCopy(final CopyContext context)

  {

    // The context is passed on to the attribute engines while the new instance is filled field by
    // field.
    final ReadyStatus target = new ReadyStatus();

    deepCopyAttributes(target, context);

    return target;

  }

  protected void deepCopyAttributes(final ReadyStatus target, final CopyContext context)

  {

    // Enum attributes are copied through their engines and cast back to StatusYesNo.
    target._readyForImprovement = (StatusYesNo) Engine.instance._readyForImprovement.deepCopy(_readyForImprovement, context);

    target._readyToDepart = (StatusYesNo) Engine.instance._readyToDepart.deepCopy(_readyToDepart, context);

    // The int and its null flag are copied as a pair, so an unset value stays unset in the copy.
    target._revisedTaxiTime = _revisedTaxiTime;
    target._revisedTaxiTimeNull = _revisedTaxiTimeNull;

  }

  public ClassTypeDelta delta(final ModelObject obj, final DeltaContext context)

  {

    ClassTypeDelta delta = null;

    // Memoises by the pair of this object and obj, so comparing the same two objects again in one
    // context returns the stored delta.
    final IdentityPair<ModelObject> pair = new IdentityPair<ModelObject>(this, obj);

    if (context.wasVisited(pair))

    {

      delta = (ClassTypeDelta) context.getVisitedDetails(pair);

    }

    else

    {

      context.setVisited(pair);

      // A null right side gives a delta holding only a null delta (left false, right true);
      // attributes are not compared.
      if (obj == null)

      {

        // Class1 \ null
        delta = new ClassTypeDelta();

        final BooleanTypeDelta nullDelta = new BooleanTypeDelta();

        nullDelta.setLeft(false);

        nullDelta.setRight(true);

        delta.setNullDelta(nullDelta);

      }

      else if (!typeId().equals(obj.typeId()))

      {

        // Class1 \ Class2
        delta = new ClassTypeDelta();

        // A different type id gives a delta with only the two type ids; attributes are not
        // compared, so the cast below is reached only when type ids match.
        final StringTypeDelta typeIdDelta = new StringTypeDelta();

        typeIdDelta.setLeft(typeId());

        typeIdDelta.setRight(obj.typeId());

        delta.setTypeIdDelta(typeIdDelta);

      }

      else

      {

        // With matching type ids the attribute deltas decide: when deltaAttributes returns null,
        // no delta is built and the method returns null.
        final java.util.List<AttributeDelta> attrDeltas = deltaAttributes((ReadyStatus) obj, context);

        if (attrDeltas != null)

        {

          delta = new ClassTypeDelta();

          delta.setTypeId(typeId());

          // Copies the list into an array sized to it for the delta.
          final AttributeDelta[] attrDeltaArr = new AttributeDelta[attrDeltas.size()];

          attrDeltas.toArray(attrDeltaArr);

          delta.setAttributeDeltas(attrDeltaArr);

        }

      }

      // Only a non-null delta is stored; an equal pair is marked visited without stored details.
      if (delta != null)

      {

        context.setVisitedDetails(pair, delta);

      }

    }

    return delta;

  }

  protected java.util.List<AttributeDelta> deltaAttributes(final ReadyStatus obj, final DeltaContext context)

  {

    java.util.List<AttributeDelta> deltaAttrs = null;

    // With no policy, every attribute is compared by the default algorithm; a policy limits
    // comparison to its listed attributes and supplies each one's algorithm.
    final ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);

    if (classPolicy == null)

    {

      deltaAttrs = selveria.cfmu.common.em.engine.AttributeEngine.add(deltaAttrs, Engine.instance._readyForImprovement.delta(_readyForImprovement,
          obj._readyForImprovement, context));

      deltaAttrs = selveria.cfmu.common.em.engine.AttributeEngine.add(deltaAttrs, Engine.instance._readyToDepart.delta(_readyToDepart, obj._readyToDepart,
          context));

      // The int is boxed, or replaced by null when its flag is set, so two unset values compare as
      // nulls whatever ints they hold; e.g. 5 on one side and unset on the other compares 5 with
      // null.
      deltaAttrs = selveria.cfmu.common.em.engine.AttributeEngine.add(deltaAttrs, Engine.instance._revisedTaxiTime.delta(

      _revisedTaxiTimeNull ? null : _revisedTaxiTime, obj._revisedTaxiTimeNull ? null : obj._revisedTaxiTime, context));

    }

    else

    {

      // Attributes absent from the policy are skipped and produce no delta.
      if (classPolicy.containsAttribute(Attributes.readyForImprovement))

      {

        final TypeDeltaAlgorithm typePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.readyForImprovement);

        deltaAttrs = selveria.cfmu.common.em.engine.AttributeEngine.add(deltaAttrs, Engine.instance._readyForImprovement.delta(_readyForImprovement,
            obj._readyForImprovement, typePolicy, context));

      }

      if (classPolicy.containsAttribute(Attributes.readyToDepart))

      {

        final TypeDeltaAlgorithm typePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.readyToDepart);

        deltaAttrs = selveria.cfmu.common.em.engine.AttributeEngine.add(deltaAttrs, Engine.instance._readyToDepart.delta(_readyToDepart, obj._readyToDepart,
            typePolicy, context));

      }

      if (classPolicy.containsAttribute(Attributes.revisedTaxiTime))

      {

        final TypeDeltaAlgorithm typePolicy = classPolicy.getTypeDeltaAlgorithm(Attributes.revisedTaxiTime);

        deltaAttrs = selveria.cfmu.common.em.engine.AttributeEngine.add(deltaAttrs, Engine.instance._revisedTaxiTime.delta(

        _revisedTaxiTimeNull ? null : _revisedTaxiTime, obj._revisedTaxiTimeNull ? null : obj._revisedTaxiTime, typePolicy, context));

      }

    }

    return deltaAttrs;

  }

  /**
   * {@inheritDoc}
   */

  public boolean isSupportedBy(final NMVersion nmVersion)

  {

    // Supports every NM version; validateClass depends on this for its version check.
    return true;

  }

  /**
   * Static traverser class for the ReadyStatus object.
   */

  public static class Engine extends ClassEngine

  {

    /**
     * Shared engine whose attribute engine fields are read by the instance methods above; built
     * with false for both the abstract and the final flags.
     */
    public static final Engine instance = new Engine(ReadyStatus.class, false, false);

    /* Attribute engines */

    public AttributeEngine<Attributes> _readyForImprovement;

    public AttributeEngine<Attributes> _readyToDepart;

    public AttributeEngine<Attributes> _revisedTaxiTime;

    /**
     * The constructor.
     */

    protected Engine(final Class<?> cls, final boolean isAbstract, final boolean isFinal)

    {

      super((Class) cls, isAbstract, isFinal);

    }

    protected void initialise()

    {

      // Runs the superclass initialisation first, then builds one attribute engine per attribute.
      super.initialise();

      // class ReadyStatus
      final HashSet<selveria.cfmu.common.em.engine.ValidationContext> validationContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

      // attribute readyForImprovement

      TypeEngine _readyForImprovementEngine = null;
      // Each enum attribute gets an EnumTypeEngine around the StatusYesNo engine, its per-context
      // value engine and presence maps start empty, and all three attributes share one
      // validationContexts set.
      final StatusYesNo.Engine defValueEngine_readyForImprovement = StatusYesNo.Engine.instance;
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> valueEngines_readyForImprovement = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> attributePresences_readyForImprovement = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _readyForImprovementEngine = new selveria.cfmu.common.em.engine.EnumTypeEngine(defValueEngine_readyForImprovement);
      // The boolean passed here is false for both enum attributes and true only for the int-backed
      // revisedTaxiTime.
      _readyForImprovement = new AttributeEngine(Attributes.readyForImprovement, false, _readyForImprovementEngine, valueEngines_readyForImprovement,
          attributePresences_readyForImprovement, validationContexts);
      // attribute readyToDepart

      TypeEngine _readyToDepartEngine = null;
      final StatusYesNo.Engine defValueEngine_readyToDepart = StatusYesNo.Engine.instance;
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> valueEngines_readyToDepart = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> attributePresences_readyToDepart = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      _readyToDepartEngine = new selveria.cfmu.common.em.engine.EnumTypeEngine(defValueEngine_readyToDepart);
      _readyToDepart = new AttributeEngine(Attributes.readyToDepart, false, _readyToDepartEngine, valueEngines_readyToDepart, attributePresences_readyToDepart,
          validationContexts);
      // attribute revisedTaxiTime

      TypeEngine _revisedTaxiTimeEngine = null;
      final TimeElapsedEngine defValueEngine_revisedTaxiTime = TimeElapsedEngine.instance;
      final Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> valueEngines_revisedTaxiTime = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
      final Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> attributePresences_revisedTaxiTime = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
      // revisedTaxiTime is wrapped in a typedef engine around TimeElapsedEngine instead of an enum
      // engine.
      _revisedTaxiTimeEngine = new selveria.cfmu.common.em.engine.TypedefTypeEngine(defValueEngine_revisedTaxiTime);
      _revisedTaxiTime = new AttributeEngine(Attributes.revisedTaxiTime, true, _revisedTaxiTimeEngine, valueEngines_revisedTaxiTime,
          attributePresences_revisedTaxiTime, validationContexts);
    }

    public ReadyStatus create()

    {

      // Creates an empty instance with revised taxi time unset.
      return new ReadyStatus();

    }

  }

}
